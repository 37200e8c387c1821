/*
 * Turns an OCR error code string into a short Chinese toast for the user. The switch compares the
 * code by string equality against a fixed set of codes and shows one Toast.LENGTH_SHORT message
 * per match; any code not listed falls through to a generic message. Nothing is returned or
 * logged, so the only outcome is what the user sees on screen.
 */
package com.dranonex.jcy.utils;

import android.content.Context;
import android.widget.Toast;

public class OCRErrorToastUtils {
    /**
     * errorCode must be non-null, because a Java switch on a null String throws
     * NullPointerException. The context is only passed through to Toast.makeText.
     */
    public static void showErrorToast(Context context, String errorCode){
        // Matching is exact, so the code must be passed as its plain digits, e.g. "216200"; a
        // value with spaces or a prefix reaches the default branch.
        switch (errorCode){
            case "216401":
                // Each branch builds a new Toast, so several errors reported in a row are shown
                // one after another.
                Toast.makeText(context, "内部错误", Toast.LENGTH_SHORT).show();
                break;
            case "216200":
                Toast.makeText(context, "空的图片", Toast.LENGTH_SHORT).show();
                break;
            case "216201":
                Toast.makeText(context, "图片格式错误", Toast.LENGTH_SHORT).show();
                break;
            // This short code and "283505" show the same expired-token message.
            case "110":
                Toast.makeText(context, "Access Token过期失效,请重新获得有效的Token", Toast.LENGTH_SHORT).show();
                break;
            case "282000":
                Toast.makeText(context, "业务逻辑层内部错误", Toast.LENGTH_SHORT).show();
                break;
            case "216202":
                Toast.makeText(context, "图片大小错误", Toast.LENGTH_SHORT).show();
                break;
            case "216100":
                Toast.makeText(context, "非法参数", Toast.LENGTH_SHORT).show();
                break;
            case "283503":
                Toast.makeText(context, "请确认aip.licence文件存在于assets文件夹中", Toast.LENGTH_SHORT).show();
                break;
            case "216300":
                Toast.makeText(context, "DB错误", Toast.LENGTH_SHORT).show();
                break;
            case "216400":
                Toast.makeText(context, "后端系统错误", Toast.LENGTH_SHORT).show();
                break;
            case "216110":
                Toast.makeText(context, "APP ID不存在", Toast.LENGTH_SHORT).show();
                break;
            case "216111":
                Toast.makeText(context, "非法用户ID", Toast.LENGTH_SHORT).show();
                break;
            case "216102":
                Toast.makeText(context, "业务不支持", Toast.LENGTH_SHORT).show();
                break;
            case "282001":
                Toast.makeText(context, "业务逻辑层后端服务错误", Toast.LENGTH_SHORT).show();
                break;
            case "216630":
                Toast.makeText(context, "识别错误", Toast.LENGTH_SHORT).show();
                break;
            case "216631":
                Toast.makeText(context, "识别银行卡错误（通常为检测不到银行卡）", Toast.LENGTH_SHORT).show();
                break;
            case "216632":
                // This case is the only one that shows English text instead of Chinese.
                Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                break;
            case "216633":
                Toast.makeText(context, "识别身份证错误（通常为检测不到身份证）", Toast.LENGTH_SHORT).show();
                break;
            case "216634":
                Toast.makeText(context, "检测错误", Toast.LENGTH_SHORT).show();
                break;
            case "216635":
                Toast.makeText(context, "获取mask图片错误", Toast.LENGTH_SHORT).show();
                break;


            // The cases from here cover parameter, module and ID-card validation codes as well as
            // authorization and server errors. Their order does not matter, because every label is
            // distinct and every branch ends in break.
            case "216015":
                Toast.makeText(context, "模块关闭", Toast.LENGTH_SHORT).show();
                break;
            case "216101":
                Toast.makeText(context, "参数数量不够", Toast.LENGTH_SHORT).show();
                break;
            case "216103":
                Toast.makeText(context, "参数太长", Toast.LENGTH_SHORT).show();
                break;
            case "216500":
                Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
                break;
            case "216600":
                Toast.makeText(context, "身份证的ID格式错误", Toast.LENGTH_SHORT).show();
                break;
            case "216601":
                Toast.makeText(context, "身份证的ID和名字不匹配", Toast.LENGTH_SHORT).show();
                break;
            case "282100":
                Toast.makeText(context, "图片压缩转码错误", Toast.LENGTH_SHORT).show();
                break;
            case "283505":
                Toast.makeText(context, "Access Token过期失效,请重新获得有效的Token", Toast.LENGTH_SHORT).show();
                break;
            case "283506":
                Toast.makeText(context, "JNI加载异常,请确认开发包中的so库被正确加载", Toast.LENGTH_SHORT).show();
                break;
            case "283602":
                Toast.makeText(context, "时间戳不正确,请确保不要改变调用设备的本地时间", Toast.LENGTH_SHORT).show();
                break;
            case "283604":
                // Codes 283501, 283502 and 283604 all tell the user to fix the package name or
                // licence file in the console.
                Toast.makeText(context, "错误的PackageName或者BundleId,请在控制台中配置正确的包名，并确认使用了正确的授权文件", Toast.LENGTH_SHORT).show();
                break;
            case "283501":
                Toast.makeText(context, "授权文件不匹配,请在控制台中配置正确的包名，并确认使用了正确的授权文件", Toast.LENGTH_SHORT).show();
                break;
            case "283502":
                Toast.makeText(context, "BundleId不匹配,请在控制台中配置正确的包名，并确认使用了正确的授权文件", Toast.LENGTH_SHORT).show();
                break;
            case "283601":
                Toast.makeText(context, "身份验证错误,请在控制台中配置应用，并确认填写了正确的AK/SK，或使用了正确的授权文件", Toast.LENGTH_SHORT).show();
                break;
            case "283700":
                Toast.makeText(context, "服务器内部错误,请开发者在工单系统中提交错误信息中的logId，我们将尝试帮您排查错误原因", Toast.LENGTH_SHORT).show();
                break;
            case "283504":
                Toast.makeText(context, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
                break;








            // Catches every code not listed above, so each call shows exactly one toast.
            default:
                Toast.makeText(context, "OCR未知错误", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
