/*
 * Drives a registration form in which every text field has a clear icon, two password fields have
 * show/hide eye toggles, and a countdown button guards the verification-code request. The clear
 * icons are kept in step by two listeners per field: a focus listener set up in setFouc and a
 * TextWatcher added in onCreate. An OCR access token is requested when the screen is created, and
 * the callback records success in hasGotToken. Identity-card images come back through
 * onActivityResult, are turned into a file path and passed to recIDCard, which sends them for
 * recognition and logs the result.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.dranonex.jcy.R;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.TimeButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CjRegActivity extends BaseActivity {

    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.tv_jxs_dq)
    TextView tvJxsDq;
    @BindView(R.id.tv_jxs_qy)
    TextView tvJxsQy;
    @BindView(R.id.et_sjh)
    EditText etSjh;
    @BindView(R.id.iv_cancel_sjh)
    ImageView ivCancelSjh;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.iv_cancel_yzm)
    ImageView ivCancelYzm;
    @BindView(R.id.btn_yzm)
    TimeButton btnYzm;
    @BindView(R.id.tv_cj_gw)
    TextView tvCjGw;
    @BindView(R.id.iv_cancel_glyxm)
    ImageView ivCancelGlyxm;
    @BindView(R.id.et_glyxm)
    EditText etGlyxm;
    @BindView(R.id.et_zhmm)
    EditText etZhmm;
    @BindView(R.id.iv_cancel_zhmm)
    ImageView ivCancelZhmm;
    @BindView(R.id.iv_eye_zhmm)
    ImageView ivEyeZhmm;
    @BindView(R.id.et_zhmm_re)
    EditText etZhmmRe;
    @BindView(R.id.iv_cancel_zhmm_re)
    ImageView ivCancelZhmmRe;
    @BindView(R.id.iv_eye_zhmm_re)
    ImageView ivEyeZhmmRe;
    @BindView(R.id.iv_jxs_idcard)
    ImageView ivJxsIdcard;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Countdown length in seconds. onCreate sets it to 60, and 60 × 1000 = 60000 is passed to
     * setLenght, matching the "秒后重新获取" text.
     */
    private int time;

    /**
     * One watcher per EditText. Each one only shows or hides that field's clear icon, so none of
     * them holds any text.
     */
    private MyTextWathcer2 myTextWathcer2;
    private MyTextWathcer3 myTextWathcer3;
    private MyTextWathcer4 myTextWathcer4;
    private MyTextWathcer5 myTextWathcer5;
    private MyTextWathcer6 myTextWathcer6;

    /**
     * Matched against requestCode in onActivityResult to pick the branch and the card side
     * ("front" or "back").
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;

    /**
     * Starts false and is set true only inside the token success callback, which runs later than
     * onCreate. checkTokenStatus reads it to tell whether OCR calls can go ahead yet.
     */
    private boolean hasGotToken = false;
    /**
     * Tap counters for the two eye icons. Only their parity matters: an odd count shows plain text
     * and an even count masks it.
     */
    private int hitEyeNum = 0;
    private int hitReEyeNum = 0;
    private int hitBack = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cj_reg);
        // Binding has to come before setFouc and the addTextChangedListener calls below, because
        // those dereference the @BindView fields, which are null until bound.
        ButterKnife.bind(this);
        initAccessTokenWithAkSk();
        initHead();
        setFouc();

        myTextWathcer2 = new MyTextWathcer2();
        myTextWathcer3 = new MyTextWathcer3();
        myTextWathcer4 = new MyTextWathcer4();
        myTextWathcer5 = new MyTextWathcer5();
        myTextWathcer6 = new MyTextWathcer6();
        etSjh.addTextChangedListener(myTextWathcer2);
        etYzm.addTextChangedListener(myTextWathcer3);
        etGlyxm.addTextChangedListener(myTextWathcer4);
        etZhmm.addTextChangedListener(myTextWathcer5);
        etZhmmRe.addTextChangedListener(myTextWathcer6);

        //获取验证码的倒计时时间
        time = 60;
        // The button gets the application-wide countdownMap before onCreate is called on it, so
        // the countdown state lives in MyApplication rather than only in this view.
        btnYzm.setMap(MyApplication.countdownMap);
        btnYzm.onCreate();
        // The "before" text is shown while idle and the "after" text is shown during the
        // countdown. The length is in milliseconds, derived from time.
        btnYzm.setTextAfter("秒后重新获取").setTextBefore("获取验证码")
                .setLenght(time * 1000);
    }

    /**
     * 以AK，SK方式初始化
     */
    private void initAccessTokenWithAkSk() {
        // Token setup runs asynchronously. The result value is not kept; only the hasGotToken flag
        // records success. On failure the flag stays false and the error is only logged, so
        // checkTokenStatus keeps reporting that the token is missing.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtil.e("--AK--", "AK，SK方式获取token失败" + error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    private void initHead() {
        InitTitleLayout.getInstance().initByActivity(this,
                getResources().getString(R.string.title_cj_reg),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, 0, null);
    }

    /**
     * Returns the current flag and shows a short toast as a side effect when the token is not yet
     * available. Callers get false and the user sees the message at the same time.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_SHORT).show();
        }
        return hasGotToken;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择身份证正面照片后回调
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT  && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard("front", filePath);
        }

        // 选择身份证反面照片后回调
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard("back", filePath);
        }

        // The camera result carries no image data itself. The picture is read from FileUtil's save
        // file, and the "contentType" extra chooses the side. An empty extra, or any value other
        // than "IDCardFront" or "IDCardBack", leads to no recognition at all.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }

    /**
     * 根据Uri获取图片的绝对路径
     *
     * @param contentUri 需要转换的uri
     * @return 绝对路径
     */
    private String getRealPathFromURI(Uri contentUri) {
        // With no cursor the URI path is used as is. Otherwise the "_data" column of the first row
        // supplies the path. A provider with no such column or row gives the image's bytes, which
        // go to the save file.
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex("_data");
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
        }
        if (result == null) {
            // This is the same save file the camera branch reads, so a copied gallery image
            // replaces whatever was stored there before.
            File file = FileUtil.getSaveFile(getApplicationContext());
            try (InputStream in = getContentResolver().openInputStream(contentUri);
                 OutputStream out = new FileOutputStream(file)) {
                out.write(CusSelectPicActivity.readAll(in));
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
            // The save file's path is returned even if the copy threw, so recIDCard always gets a
            // path from this branch.
            result = file.getAbsolutePath();
        }
        return result;
    }

    private void recIDCard(String idCardSide, String mFilePath) {
        IDCardParams param = new IDCardParams();
        // The whole request is configured from the path and side alone. Direction detection lets
        // rotated photos be recognised, and the image is compressed at quality 20 before upload.
        param.setImageFile(new File(mFilePath));

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像压缩质量
        param.setImageQuality(20);

        // Recognition is asynchronous. On success the result and the file path are only written to
        // the log and no form field is filled. On error the user is asked to retry with a toast.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    LogUtil.e("--Msg-OK-", result.toString());
                    LogUtil.e("--Msg-OK-", mFilePath + "");
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtil.e("--Msg-Error-", error.getMessage());
                Toast.makeText(CjRegActivity.this,"未识别到身份证号，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*------------------岗位选择------------------*/
    private List<String> showGwjs() {
        // Builds a new list of four fixed role labels on each call, in display order, so a caller
        // can change its copy without affecting later calls.
        List<String> subject = new ArrayList<>();
        subject.add("岗位角色1");
        subject.add("岗位角色2");
        subject.add("岗位角色3");
        subject.add("岗位角色4");
        return subject;
    }

    /*
     * 释放内存资源
     */
    @Override
    protected void onDestroy() {
        // 释放内存资源
        CameraNativeHelper.release();
        // The OCR camera helper is released before the base class teardown. After that the
        // countdown button gets its own teardown and its timer is cleared.
        super.onDestroy();
        if (btnYzm != null) {
            btnYzm.onDestroy();
        }
        btnYzm.clearTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only BACK on ACTION_DOWN is acted on. Other keys go on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.e("-KeyDownBack-","返回");
            finish();
        }
        // BACK is reported as consumed, so the base class does not run its own back handling on
        // top of finish(). Every other key falls through to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_jxs_dq, R.id.tv_jxs_qy, R.id.iv_cancel_sjh,
            R.id.iv_cancel_yzm, R.id.btn_yzm, R.id.tv_cj_gw,
            R.id.iv_cancel_glyxm, R.id.iv_cancel_zhmm, R.id.iv_eye_zhmm,
            R.id.iv_cancel_zhmm_re, R.id.iv_eye_zhmm_re, R.id.iv_jxs_idcard,
            R.id.btn_submit})
    public void onViewClicked(View view) {
        // Several cases (region, area, role, ID-card photo, submit) only write a log line and
        // change no state.
        switch (view.getId()) {
            case R.id.tv_jxs_dq:
                LogUtil.e("---厂家Pop -","大区");
                break;
            case R.id.tv_jxs_qy:
                LogUtil.e("---厂家Pop -","区域");
                break;
            // Clearing the text also fires the field's TextWatcher, which sets the same
            // visibility. The explicit call keeps the icon state correct either way.
            case R.id.iv_cancel_sjh:
                etSjh.setText("");
                ivCancelSjh.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_yzm:
                etYzm.setText("");
                ivCancelYzm.setVisibility(View.GONE);
                break;
            case R.id.btn_yzm:
                // The phone-number check decides the flag handed to TimeButton. It is false for an
                // empty number or one that fails StringUtils.isMobileNO, and true only for a valid
                // number.
                if (StringUtils.isEmpty(etSjh.getText().toString())) {
                    Toast.makeText(CjRegActivity.this,"请输入认证手机号,来获取验证码",Toast.LENGTH_SHORT).show();
                    btnYzm.setFlag(false);
                } else {
                    if (!StringUtils.isMobileNO(etSjh.getText().toString())) {
                        Toast.makeText(CjRegActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                        btnYzm.setFlag(false);
                    } else {
                        btnYzm.setFlag(true);
                    }
                }
                break;
            case R.id.tv_cj_gw:
                LogUtil.e("---厂家注册  -","岗位");
                break;
            case R.id.iv_cancel_glyxm:
                etGlyxm.setText("");
                ivCancelGlyxm.setVisibility(View.GONE);
                break;
            // Password clear icons use INVISIBLE rather than GONE, so they keep their layout
            // space. The focus listeners and watchers for these two fields follow the same rule.
            case R.id.iv_cancel_zhmm:
                etZhmm.setText("");
                ivCancelZhmm.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_eye_zhmm:
                // Parity example: the first tap makes the count 1, which is odd, so the text is
                // shown with ic_eye_check. The second tap makes it 2, which is even, so the text
                // is masked again with ic_eye. Swapping the transformation method keeps the text
                // and changes only how it is displayed.
                hitEyeNum++;
                if(hitEyeNum%2 == 1){
                    ivEyeZhmm.setImageResource(R.drawable.ic_eye_check);
                    etZhmm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    ivEyeZhmm.setImageResource(R.drawable.ic_eye);
                    etZhmm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_cancel_zhmm_re:
                etZhmmRe.setText("");
                ivCancelZhmmRe.setVisibility(View.INVISIBLE);
                break;
            // Same toggle as above, but with its own counter, so the two password fields switch
            // independently.
            case R.id.iv_eye_zhmm_re:
                hitReEyeNum++;
                if(hitReEyeNum%2 == 1){
                    ivEyeZhmmRe.setImageResource(R.drawable.ic_eye_check);
                    etZhmmRe.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    ivEyeZhmmRe.setImageResource(R.drawable.ic_eye);
                    etZhmmRe.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_jxs_idcard:
                LogUtil.e("---厂家注册  -","拍照上传身份证");
                break;
            case R.id.btn_submit:
                LogUtil.e("---厂家注册  -","下一步");
                break;
        }
    }

    /**
     * Each listener shows the clear icon only while its field has focus and is not empty. Losing
     * focus always hides it. The TextWatchers can still show an icon while typing, so these two
     * listener sets together decide the final visibility.
     */
    private void setFouc() {
        etSjh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the current text decides visibility, so refocusing a filled
                // field brings its icon back.
                if(b){
                    if(StringUtils.isEmpty(etSjh.getText().toString())){
                        ivCancelSjh.setVisibility(View.GONE);
                    }else{
                        ivCancelSjh.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCancelSjh.setVisibility(View.GONE);
                }
            }
        });
        etYzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if(StringUtils.isEmpty(etYzm.getText().toString())){
                        ivCancelYzm.setVisibility(View.GONE);
                    }else{
                        ivCancelYzm.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCancelYzm.setVisibility(View.GONE);
                }
            }
        });
        etGlyxm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if(StringUtils.isEmpty(etGlyxm.getText().toString())){
                        ivCancelGlyxm.setVisibility(View.GONE);
                    }else{
                        ivCancelGlyxm.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCancelGlyxm.setVisibility(View.GONE);
                }
            }
        });
        etZhmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if(StringUtils.isEmpty(etZhmm.getText().toString())){
                        ivCancelZhmm.setVisibility(View.INVISIBLE);
                    }else{
                        ivCancelZhmm.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCancelZhmm.setVisibility(View.INVISIBLE);
                }
            }
        });
        etZhmmRe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if(StringUtils.isEmpty(etZhmmRe.getText().toString())){
                        ivCancelZhmmRe.setVisibility(View.INVISIBLE);
                    }else{
                        ivCancelZhmmRe.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCancelZhmmRe.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * After each edit, shows the phone field's clear icon when the text is not empty and removes
     * it (GONE) when it is. The watchers for the other fields follow the same pattern with their
     * own icons.
     */
    private class MyTextWathcer2 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!StringUtils.isEmpty(editable.toString())) {
                ivCancelSjh.setVisibility(View.VISIBLE);
            }else{
                ivCancelSjh.setVisibility(View.GONE);
            }
        }
    }
    private class MyTextWathcer3 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!StringUtils.isEmpty(editable.toString())) {
                ivCancelYzm.setVisibility(View.VISIBLE);
            }else{
                ivCancelYzm.setVisibility(View.GONE);
            }
        }
    }
    private class MyTextWathcer4 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!StringUtils.isEmpty(editable.toString())) {
                ivCancelGlyxm.setVisibility(View.VISIBLE);
            }else{
                ivCancelGlyxm.setVisibility(View.GONE);
            }
        }
    }
    private class MyTextWathcer5 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            // For the password field an empty text hides the icon with INVISIBLE, in line with its
            // clear button and focus listener.
            if (!StringUtils.isEmpty(editable.toString())) {
                ivCancelZhmm.setVisibility(View.VISIBLE);
            }else{
                ivCancelZhmm.setVisibility(View.INVISIBLE);
            }
        }
    }
    private class MyTextWathcer6 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!StringUtils.isEmpty(editable.toString())) {
                ivCancelZhmmRe.setVisibility(View.VISIBLE);
            }else{
                ivCancelZhmmRe.setVisibility(View.INVISIBLE);
            }
        }
    }
}
