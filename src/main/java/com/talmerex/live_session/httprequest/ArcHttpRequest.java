/*
 * Abstract request that turns an action path into an https URL on address, or on a default host,
 * and unwraps JSON replies. A subclass passes the path to the constructor, appends parameters,
 * then calls one request method: it builds the URL, runs the GET or POST from BaseHttpRequest and
 * parses the body into a JSONObject. The array variants also copy the reply's code and msg into
 * errno and msg and return its data array. The HTTP client comes from the LiveSession singleton at
 * construction.
 */
package com.talmerex.live_session.httprequest;

import android.util.Log;

import com.talmerex.live_session.LiveSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description : 请求基类
 *
 */

public abstract class ArcHttpRequest extends BaseHttpRequest {

    /**
     * 错误码
     */
    public int errno;
    /**
     * Compare errno with this; optInt also yields 0 when the reply has no code.
     */
    public static final int ERR_OK = 0;

    /**
     * 错误信息
     */
    public String msg;

    protected String method = null;
    /**
     * address 如 xx.xxx.net
     */
    protected String address = null;
    private static int resolutionLevel = -1;

    /**
     * The shared client is fetched here, so LiveSession must be set up before any request is
     * built.
     */
    public ArcHttpRequest(String action) {
        super(LiveSession.getInstance().getHttpClient());
        method = action;
    }

    public ArcHttpRequest(String address, String action) {
        super(LiveSession.getInstance().getHttpClient());
        this.address = address;
        method = action;
    }


    void setRequestPathName(String action) {
        method = action;
    }

    void setRequestPathAddress(String address) {
        this.address = address;
    }

    /**
     * Uses the default host when none was given, then sets scheme, host and path on the shared
     * builder; query parameters appended earlier survive.
     */
    protected void buildRequestUrl() {
        if (this.address == null) {
            // 默认地址，不带协议头
            address = "api.stg.liveapi.example";
        }
        buildUrl("https", address, method);
    }

    /**
     * 返回 json 字符串
     *
     * @return
     */
    public String requestJsonGetResult() {
        // The URL must be built before executing, since the execute methods read the builder as it
        // stands.
        buildRequestUrl();
        return super.executeJsonGetResult();
    }

    /**
     * 请求获取data节点下的jsonArray对象
     *
     * @return
     */
    public JSONArray requestGetDataJsonArray() {
        JSONObject jo = executeDataJSONObject(requestJsonGetResult());
        return executeDataJsonArray(jo);
    }

    /**
     * 请求获取data节点下的jsonArray对象
     * 用post方式请求 可以提供更多的字段
     *
     * @return
     */
    public JSONArray requestPostDataJsonArray() {
        // POST variants send the form parameters gathered by appendPostParameter.
        buildRequestUrl();
        JSONObject jo = executeDataJSONObject(executePostResult());
        return executeDataJsonArray(jo);
    }

    /**
     * Fills errno and msg from "code" and "msg"; a null object leaves both unchanged and returns
     * null.
     */
    protected JSONArray executeDataJsonArray(JSONObject jo) {
        if (null != jo) {
            errno = jo.optInt("code");
            msg = jo.optString("msg");
            return jo.optJSONArray("data");
        }
        return null;
    }

    /**
     * 请求获取JSONObject对象
     *
     * @return
     */
    public JSONObject requestGetDataJsonObject() {
        // Unlike the array variants this leaves errno and msg unset; requestGetJsonObject does
        // exactly the same.
        return executeDataJSONObject(requestJsonGetResult());
    }


    /**
     * 请求获取json的JSONObject对象
     *
     * @return
     */
    public JSONObject requestGetJsonObject() {
        return executeDataJSONObject(requestJsonGetResult());
    }

    /**
     * 用post方式请求获取JSONObject对象
     *
     * @return
     */
    public JSONObject requestPostDataJsonObject() {
        buildRequestUrl();
        return executeDataJSONObject(executePostResult());
    }

    protected JSONObject executeDataJSONObject(String result) {
        Log.d("Response", "Response: " + result);

        // mResponeCode is never reset to OK by these methods, so one failed call makes every later
        // call on this instance return null.
        if (getResponeCode() == HttpResponeCode.HTTPRESPONE_OK) {

            try {
                // A body under 5 characters is treated as no JSON; a parse error is printed and
                // gives null.
                if (null != result && result.length() >= 5) {// 返回准确的json
                    return new JSONObject(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
                e.toString();
            }
            return null;
        }
        return null;
    }

    /**
     * 追加每个接口都需要的参数
     */
    protected void appendCommonParameter() {
    }
}
