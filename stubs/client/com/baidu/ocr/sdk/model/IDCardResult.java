/* Plain stand-in for Baidu's OCR SDK (see OCR): never handed out, since nothing is recognised. */
package com.baidu.ocr.sdk.model;

public class IDCardResult {
}
