// Stands in for Baidu OCR's com.baidu.ocr.sdk.model.IDCardResult: the fields read off an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word name;
    private Word idNumber;

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
