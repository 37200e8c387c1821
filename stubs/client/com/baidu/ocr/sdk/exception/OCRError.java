/* Plain stand-in for Baidu's OCR SDK (see OCR): the error handed to onError. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
