/*
 * Read-only holder for one contract template's number, name and path, all strings.
 */
package com.pelterel.bean.user;

/**
 * 合同模板
 */
public class TempContractBean {
    private String contractNo;
    private String name;
    private String path;

    public String getContractNo() {
        return contractNo;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
