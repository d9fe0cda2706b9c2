/*
 * Base for asynchronous HTTP requests that collect a URL with query parameters in a Uri.Builder
 * and form fields in a list, then execute blocking calls through an Apache HttpClient. Each
 * execute method returns the response body or null and records what went wrong in mResponeCode as
 * failure, timeout or unknown. Subclasses append parameters and build the URL, then call an
 * execute method, normally from doInBackground; onPostExecute hands the result to the registered
 * callback. Replacing the URL with buildUrl(String) or buildFromUrl discards query parameters
 * appended before it.
 */
package com.talmerex.live_session.httprequest;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.talmerex.live_session.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * @Description : 请求基类
 *
 */

public abstract class BaseHttpRequest extends ParallelAsyncTask<Object, Object, Object> {

    /**
     * Holds scheme, authority, path and query; getUrl builds a fresh string from it on each call.
     */
    private Uri.Builder mBuilder = null;
    private HttpClient mHttpClient = null;

    protected BaseHttpRequest mRequest = null;
    protected HttpRequestCallback mCallback = null;
    /**
     * Created on first append; order is kept and duplicate keys are all sent.
     */
    private List<NameValuePair> mPostParamList;


    /**
     * Starts as OK and is only overwritten on failure, so it reflects the worst outcome so far,
     * not the last call.
     */
    protected HttpResponeCode mResponeCode = HttpResponeCode.HTTPRESPONE_OK;

    public interface HttpRequestCallback {
        public void OnRequestReturn(BaseHttpRequest request, Object returnObj);
    }

    public BaseHttpRequest(HttpClient client) {
        mBuilder = new Uri.Builder();
        mHttpClient = client;
    }

    public static void initBaseHttpRequest() {
    }

    public void setHttpRequestCallback(HttpRequestCallback callback) {
        mCallback = callback;
    }

    public HttpResponeCode getResponeCode() {
        return mResponeCode;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Object obj) {
        if (null != mCallback) {
            mCallback.OnRequestReturn(this, obj);
        }
    }

    /**
     * 追加GET参数
     *
     * @param key
     * @param value
     */
    protected void appendGetParameter(String key, String value) {
        // Empty or null keys are skipped; the value is appended as given.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * 追加POST参数
     *
     * @param key
     * @param value
     */
    protected void appendPostParameter(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mPostParamList == null) {
            mPostParamList = new ArrayList<>();
        }
        NameValuePair pair = new BasicNameValuePair(key, value);
        mPostParamList.add(pair);
    }

    /**
     * Unlike the single-pair version this does not skip empty keys; a null map does nothing.
     */
    protected void appendGetParameter(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sets parts on the existing builder, so query parameters already appended are kept.
     */
    protected void buildUrl(String scheme, String authority, String path) {
        mBuilder.scheme(scheme);

        mBuilder.authority(authority);

        mBuilder.path(path);
    }

    /**
     * Both this and buildFromUrl replace the builder with one parsed from a full URL, dropping
     * earlier parameters.
     */
    protected void buildUrl(String result) {
        mBuilder = Uri.parse(result).buildUpon();
    }

    protected void buildFromUrl(String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    private String getUrl() {
        return mBuilder.build().toString();
    }

    private String getAuthority() {
        return mBuilder.build().getAuthority();
    }

    /**
     * 请求获取json的string
     *
     * @return
     */
    public String executeJsonGetResult() {
        // Reads the body through JsonUtil; on any failure the returned result stays null.
        String url = getUrl();
        if (null != mHttpClient && null != url) {

            Log.e("http request url", "http request url ===== " + url);

            HttpGet httpRequest = new HttpGet(url);
            HttpResponse response = null;
            String result = null;
            try {
                response = mHttpClient.execute(httpRequest);

                result = JsonUtil.getJsonStringFromHttpResponse(response);
                Log.e("http request url", "http request body ===== " + result);

            } catch (UnknownHostException e) {
                mResponeCode = HttpResponeCode.HTTPRESPONE_FAILURE;
                Log.e("http request url",
                        new StringBuilder(String.valueOf(getAuthority())).append(" can't arrived, please check network or host !")
                                .toString());
            } catch (Exception e) {
                // Example: a connect timeout throws before response is assigned, so TIMEOUT is
                // recorded; an error while reading a received body records UNKNOWN. Result is
                // still null whenever response is null, so the first branch always records
                // TIMEOUT.
                if (null == response) {
                    if (TextUtils.isEmpty(result))// 请求超时情况
                    {
                        mResponeCode = HttpResponeCode.HTTPRESPONE_TIMEOUT;
                        Log.e("http request url", new StringBuilder(String.valueOf(url)).append(" request timeout error !").toString());
                    }
                } else {
                    mResponeCode = HttpResponeCode.HTTPRESPONE_UNKNOWN;
                    Log.e("http request url", new StringBuilder(String.valueOf(url)).append(" request unkown error !").toString());
                }
            }

            return result;
        }

        return null;
    }

    /**
     * 请求获取string
     *
     * @return
     */
    public String executeGetResult() {
        String url = getUrl();
        if (null != mHttpClient && null != url) {
            HttpGet httpRequest = new HttpGet(url);
            HttpResponse response = null;
            String result = null;
            try {
                response = mHttpClient.execute(httpRequest);
                // Returns the raw body decoded as UTF-8, without the JSON handling used by
                // executeJsonGetResult.
                result = EntityUtils.toString(response.getEntity(), "UTF-8");

            } catch (UnknownHostException e) {
                mResponeCode = HttpResponeCode.HTTPRESPONE_FAILURE;
                Log.e("http request url",
                        new StringBuilder(String.valueOf(getAuthority())).append(" can't arrived, please check network or host !")
                                .toString());

            } catch (Exception e) {

                e.printStackTrace();
                // As in the other execute methods, an error after a response arrives is
                // recorded as UNKNOWN.
                if (null == response) {
                    if (TextUtils.isEmpty(result))// 请求超时情况
                    {
                        mResponeCode = HttpResponeCode.HTTPRESPONE_TIMEOUT;
                        Log.e("http request url", new StringBuilder(String.valueOf(url)).append(" request timeout error !").toString());
                    }
                } else {
                    mResponeCode = HttpResponeCode.HTTPRESPONE_UNKNOWN;
                    Log.e("http request url", new StringBuilder(String.valueOf(url)).append(" request unkown error !").toString());
                }
            }

            return result;
        }

        return null;
    }

    /**
     * 请求获取string
     *
     * @return
     */
    public String executePostResult() {
        String url = getUrl();
        if (null != mHttpClient && null != url) {
            Log.e("http post url", "executePostResult http request url ===== " + url);
            HttpPost httpRequest = new HttpPost(url);
            HttpResponse response = null;
            String result = null;

            try {
                // With no appended fields an empty form body is sent.
                httpRequest.setEntity(new UrlEncodedFormEntity(
                        mPostParamList != null ? mPostParamList : new ArrayList<NameValuePair>(), "UTF-8"));

                response = mHttpClient.execute(httpRequest);
                // A reply without an entity returns null while the code stays OK.
                if (response != null) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        result = EntityUtils.toString(entity, "UTF-8");
                    }
                }
            } catch (UnknownHostException e) {
                mResponeCode = HttpResponeCode.HTTPRESPONE_FAILURE;
                Log.e("http post url",
                        new StringBuilder(String.valueOf(getAuthority())).append(" can't arrived, please check network or host !")
                                .toString());

            } catch (Exception e) {
                if (null == response) {
                    if (TextUtils.isEmpty(result))// 请求超时情况
                    {
                        mResponeCode = HttpResponeCode.HTTPRESPONE_TIMEOUT;
                        Log.e("http post url", new StringBuilder(String.valueOf(url)).append(" request timeout error !").toString());
                    }
                } else {
                    mResponeCode = HttpResponeCode.HTTPRESPONE_UNKNOWN;
                    Log.e("http post url", new StringBuilder(String.valueOf(url)).append(" request unkown error !").toString());
                }
            }

            return result;
        }

        return null;

    }

    /**
     * 获取json
     *
     * @return String
     */
    public String executeJsonPostResult(byte[] body) {
        String url = getUrl();
        if (null != mHttpClient && null != url) {
            Log.e("http post url", "executeJsonPostResult http request url ===== " + url);
            HttpPost httpRequest = new HttpPost(url);
            HttpResponse response = null;
            String result = null;

            try {
                // A raw byte body takes precedence; form fields are used only when body is null.
                if (null != body) {
                    ByteArrayEntity be = new ByteArrayEntity(body);
                    httpRequest.setEntity(be);
                } else {
                    UrlEncodedFormEntity params = new UrlEncodedFormEntity(
                            mPostParamList != null ? mPostParamList : new ArrayList<NameValuePair>(), "UTF-8");
                    httpRequest.setEntity(params);
                }

                response = mHttpClient.execute(httpRequest);
                result = JsonUtil.getJsonStringFromHttpResponse(response);
            } catch (UnknownHostException e) {
                mResponeCode = HttpResponeCode.HTTPRESPONE_FAILURE;
                Log.e("http post url",
                        new StringBuilder(String.valueOf(getAuthority())).append(" can't arrived, please check network or host !")
                                .toString());

            } catch (Exception e) {
                if (null == response) {

                    if (TextUtils.isEmpty(result))// 请求超时情况
                    {
                        mResponeCode = HttpResponeCode.HTTPRESPONE_TIMEOUT;
                        Log.e("http post url", new StringBuilder(String.valueOf(url)).append(" request timeout !").toString());
                    }
                } else {
                    mResponeCode = HttpResponeCode.HTTPRESPONE_UNKNOWN;
                    Log.e("http post url", new StringBuilder(String.valueOf(url)).append(" request error !").toString());
                }
            }

            return result;
        }

        return null;
    }

    /**
     * Reads the stream line by line and appends "\n" after each, so the text always ends with a
     * newline and CRLF endings become LF. The stream is closed in the finally block even when
     * reading fails.
     */
    public static String convertStreamToString(final InputStream is) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 1024 * 512);
        } catch (UnsupportedEncodingException e1) {

            e1.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return sb.toString();
    }

}
