/*
 * Holds certificate values next to the user's own entries for the same items (address and owner)
 * and a certificate type, as five independent Strings that stay null until set; unlike the other
 * beans here it is not Serializable.
 */
package com.pelterel.bean.user;

public class OcrRecognizeData {
    private String address;//权证地址
    /**
     * Free text; nothing restricts it to the three kinds listed.
     */
    private String cqlx;//权证类型(单独所有，共同共有，按份共有)
    private String property;//不动产权利人
    private String inputAddress;//输入的地址
    private String inputProperty;//输入的不动产权利人

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCqlx() {
        return cqlx;
    }

    public void setCqlx(String cqlx) {
        this.cqlx = cqlx;
    }

    public String getProperty() {
        return property;
    }

    public String getInputAddress() {
        return inputAddress;
    }

    public void setInputAddress(String inputAddress) {
        this.inputAddress = inputAddress;
    }

    public String getInputProperty() {
        return inputProperty;
    }

    public void setInputProperty(String inputProperty) {
        this.inputProperty = inputProperty;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
