/*
 * Immutable message whose only content is the path string given to its constructor.
 */
package com.pelterel.bean.event;

/**
 * 头像已上传，path 为地址
 */
public class TakePhotoEvent {
    private String path;

    public TakePhotoEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
