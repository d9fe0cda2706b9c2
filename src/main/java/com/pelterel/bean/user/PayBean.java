/*
 * Extends CheckBean's code and msg with a data object for a payment request. The data holds the
 * interface name and version, the transaction data, the merchant signature and certificate, and
 * the client type, each as a string.
 */
package com.pelterel.bean.user;

/**
 * 工行支付下单的回复
 */
public class PayBean extends CheckBean {
    /**
     * Nothing here guarantees data is present, so read getData only after checking the result code
     * from CheckBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String interfaceName;
        private String interfaceVersion;
        private String tranData;
        private String merSignMsg;
        private String merCert;
        private String clientType;

        public String getInterfaceName() {
            return interfaceName;
        }

        public String getInterfaceVersion() {
            return interfaceVersion;
        }

        public String getTranData() {
            return tranData;
        }

        public String getMerSignMsg() {
            return merSignMsg;
        }

        public String getMerCert() {
            return merCert;
        }

        public String getClientType() {
            return clientType;
        }
    }
}
