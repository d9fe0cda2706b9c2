package com.talmerex.arcrtcsdk.enums;

/**
 * 创建或加入
 */
public enum EnterType {

    /**
     * 创建
     */
    CREATE,

    /**
     * 加入
     */
    JOIN
}
