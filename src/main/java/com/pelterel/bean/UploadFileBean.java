package com.pelterel.bean;

/**
 * 上传文件结果
 */
public class UploadFileBean {
}
