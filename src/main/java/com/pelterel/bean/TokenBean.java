/*
 * Nested reply: the token is read as getResult().getAccessToken(), and getResult() is null when
 * the reply has no result.
 */
package com.pelterel.bean;

/**
 * 第三方 token 接口回复
 */
public class TokenBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
