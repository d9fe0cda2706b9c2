// Stands in for Baidu OCR's com.baidu.ocr.sdk.model.Word: one recognised field (none is ever recognised here).
package com.baidu.ocr.sdk.model;

public class Word {
}
