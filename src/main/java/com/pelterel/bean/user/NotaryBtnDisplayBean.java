/*
 * Read-only state for one button, held as three fields. OrderDetailOtherUserBean keeps one
 * instance each for its video, live and read buttons.
 */
package com.pelterel.bean.user;

import java.io.Serializable;

/**
 * 按钮状态：display 为 0 时隐藏，status 为 0 时不可用并提示 error
 */
public class NotaryBtnDisplayBean implements Serializable {
    private int display;
    private int status;
    private String error;

    public int getDisplay() {
        return display;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
