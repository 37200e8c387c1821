/* Plain stand-in for Baidu's OCR camera helper (see com.baidu.ocr.sdk.OCR): nothing to release. */
package com.baidu.ocr.ui.camera;

public class CameraNativeHelper {
    public static void release() {
    }
}
