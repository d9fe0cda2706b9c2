/*
 * Sends requests through OkHttpUtils and hands each reply to a NetWorkDataProcessingCallBack on
 * success or to a NetWorkError on failure. Each callback receives the request path or a fixed key,
 * so one listener can serve several calls. post, get and postFile put HttpCode.URL before the path
 * and route by the reply's code: 1 goes to success, 10001 triggers a logout that opens
 * LoginActivity and then calls the error callback, and other values go to the error callback with
 * msg. signPost uses HttpCode.BASE_SIGNATURE and a boolean success field, the recording calls
 * treat code 0 as success, and downLoadFile writes to external storage.
 */
package com.pelterel.net;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.TokenBean;
import com.pelterel.util.ACache;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class Internet {
    private static final String TAG = Internet.class.getSimpleName();

    /**
     * @param body   接口路径，拼接在 HttpCode.URL 之后
     * @param params 请求参数
     */
    public static void post(final String body, Map<String, String> params, Map<String, String> hds, final NetWorkDataProcessingCallBack success, final NetWorkError netWorkError) {
        // The top activity is captured when the request is sent, not when the reply returns. It is
        // used to call BaseActivity.dismiss on error and as the source for starting LoginActivity
        // on code 10001.
        final Context context = ActivityUtils.getTopActivity();
        OkHttpUtils
                .post()
                .params(params)
                .headers(hds)
                .url(HttpCode.URL + body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only post dismisses here; get, postFile and signPost leave any dismiss
                        // to the caller.
                        if (context instanceof BaseActivity)
                            ((BaseActivity) context).dismiss();
                        // A cancelled call returns before netWorkError is invoked, so the caller
                        // gets no callback at all for it and must reset its own state.
                        if (call.isCanceled()) {
                            LogUtils.e("用户取消了这次请求");
                            call.cancel();
                            return;
                        }
                        // The error callback gets a fixed message and a null JSON object, and the
                        // toast or log below comes after it. A message exactly equal to timeout
                        // shows a toast, any other non-empty message is only logged, and an empty
                        // one does neither.
                        netWorkError.netWork(body, "异常操作", null);
                        if (StringUtils.isEmpty(e.getMessage()))
                            return;
                        if (e.getMessage().equals("timeout")) {
                            ToastUtils.showShort("请求超时!");
                        } else {
                            LogUtils.e("onError = " + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        JSONObject jsonObject;
                        try {
                            LogUtils.e("json", json);
                            jsonObject = new JSONObject(json);
                            // getInt throws JSONException when code is absent or not numeric. That
                            // lands in the catch below and reports 数据异常 rather than success or the
                            // server message. The isPost flag passed on is true whatever the HTTP
                            // method.
                            if (jsonObject.getInt("code") == 1) {
                                success.processingData(jsonObject, body, true);
                            } else if (jsonObject.getInt("code") == 10001) {
                                // Code 10001 clears the default SPUtils store and this context's
                                // ACache, then finishes whichever activity is on top when the
                                // reply arrives, which may not be the captured one. It then opens
                                // LoginActivity and still forwards msg to netWorkError after all
                                // that.
                                SPUtils.getInstance().clear();
                                ACache.get(context).clear();
                                ActivityUtils.getTopActivity().finish();
                                context.startActivity(new Intent(context, LoginActivity.class));
                                netWorkError.netWork(body, jsonObject.getString("msg"), jsonObject);
                            } else {
                                netWorkError.netWork(body, jsonObject.getString("msg"), jsonObject);
                            }
                        } catch (JSONException e) {
                            // Also reached when msg is missing on a code other than 1, since
                            // getString throws in that case too.
                            netWorkError.netWork(body, "数据异常", null);
                            e.printStackTrace();
                            LogUtils.e("数据异常 = " + e.getMessage());
                        }
                    }
                });
    }


    public static void get(final String body, Map<String, String> params, Map<String, String> hds, final NetWorkDataProcessingCallBack success, final NetWorkError netWorkError) {
        // Same flow as post, except that errors dismiss nothing on the captured activity and a
        // reply without a code field is treated as success.
        final Context context = ActivityUtils.getTopActivity();
        OkHttpUtils
                .get()
                .params(params)
                .headers(hds)
                .url(HttpCode.URL + body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in post, cancellation skips the error callback entirely.
                        if (call.isCanceled()) {
                            LogUtils.e("用户取消了这次请求");
                            call.cancel();
                            return;
                        }
                        netWorkError.netWork(body, "异常操作", null);
                        if (StringUtils.isEmpty(e.getMessage()))
                            return;
                        if (e.getMessage().equals("timeout")) {
                            ToastUtils.showShort("请求超时!");
                        } else {
                            LogUtils.e("onError = " + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        JSONObject jsonObject;
                        try {
                            LogUtils.e("json", json);
                            jsonObject = new JSONObject(json);
                            // Example: a reply of {"data":[]} has no code, so it goes straight to
                            // processingData, while {"code":0,"msg":"x"} goes to netWorkError with
                            // x.
                            if (jsonObject.has("code")) {
                                if (jsonObject.getInt("code") == 1) {
                                    success.processingData(jsonObject, body, true);
                                } else if (jsonObject.getInt("code") == 10001) {
                                    SPUtils.getInstance().clear();
                                    ACache.get(context).clear();
                                    ActivityUtils.getTopActivity().finish();
                                    context.startActivity(new Intent(context, LoginActivity.class));

                                    netWorkError.netWork(body, jsonObject.getString("msg"), jsonObject);
                                } else {
                                    netWorkError.netWork(body, jsonObject.getString("msg"), jsonObject);
                                }
                            } else {
                                success.processingData(jsonObject, body, true);
                            }
                        } catch (JSONException e) {
                            netWorkError.netWork(body, "数据异常", null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Overload without a path. The address is a fixed external REST endpoint rather than
     * HttpCode.URL, and onResponse below only logs the raw body without parsing it.
     */
    public static void get(Map<String, String> params, Map<String, String> headers, final NetWorkDataProcessingCallBack success, final NetWorkError netWorkError) {
        OkHttpUtils
                .get()
                .params(params)
                .headers(headers)
                .url("http://api.danghongyun.com/rest")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            LogUtils.e("用户取消了这次请求");
                            call.cancel();
                            return;
                        }
                        LogUtils.e("onError = " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtils.e("json = " + json);
                    }
                });
    }


    /**
     * Same reply handling as post. addFile sends file under the multipart field name file, and key
     * is the file name the server sees, not the field name. For example, key avatar.jpg uploads
     * the file as avatar.jpg in field file.
     */
    public static void postFile(final String body, String key, File file, Map<String, String> params, Map<String, String> hds, final NetWorkDataProcessingCallBack success, final NetWorkError netWorkError) {
        final Context context = ActivityUtils.getTopActivity();
        OkHttpUtils
                .post()
                .params(params)
                .addFile("file", key, file)
                .headers(hds)
                .url(HttpCode.URL + body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            LogUtils.e("用户取消了这次请求");
                            call.cancel();
                            return;
                        }
                        netWorkError.netWork(body, "异常操作", null);
                        if (StringUtils.isEmpty(e.getMessage()))
                            return;
                        if (e.getMessage().equals("timeout")) {
                            ToastUtils.showShort("请求超时!");
                        } else {
                            LogUtils.e("onError = " + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        JSONObject jsonObject;
                        try {
                            LogUtils.e("json", json);
                            jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("code") == 1) {
                                success.processingData(jsonObject, body, true);
                            } else if (jsonObject.getInt("code") == 10001) {
                                SPUtils.getInstance().clear();
                                ACache.get(context).clear();
                                ActivityUtils.getTopActivity().finish();
                                context.startActivity(new Intent(context, LoginActivity.class));

                                netWorkError.netWork(body, jsonObject.getString("msg"), jsonObject);
                            } else {
                                netWorkError.netWork(body, jsonObject.getString("msg"), jsonObject);
                            }
                        } catch (JSONException e) {
                            netWorkError.netWork(body, "数据异常", null);
                            e.printStackTrace();
                            LogUtils.e("数据异常 = " + e.getMessage());
                        }
                    }
                });
    }


    /**
     * Posts form parameters to HttpCode.BASE_SIGNATURE plus body, with no headers. The boolean
     * success decides the route. A failure's message comes from returnObject when present,
     * otherwise from message. A missing success field throws and is reported as 数据异常.
     */
    public static void signPost(final String body, Map<String, String> params, final NetWorkDataProcessingCallBack success, final NetWorkError netWorkError) {
        OkHttpUtils
                .post()
                .params(params)
                .url(HttpCode.BASE_SIGNATURE + body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            LogUtils.e("用户取消了这次请求");
                            call.cancel();
                            return;
                        }
                        netWorkError.netWork(body, "异常操作", null);
                        if (StringUtils.isEmpty(e.getMessage()))
                            return;
                        if (e.getMessage().equals("timeout")) {
                            ToastUtils.showShort("请求超时!");
                        } else {
                            LogUtils.e("onError = " + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        JSONObject jsonObject;
                        try {
                            LogUtils.e("json", json);
                            jsonObject = new JSONObject(json);
                            if (jsonObject.getBoolean("success")) {
                                success.processingData(jsonObject, body, true);
                            } else if (jsonObject.has("returnObject")) {
                                netWorkError.netWork(body, jsonObject.getString("returnObject"), jsonObject);
                            } else {
                                netWorkError.netWork(body, jsonObject.getString("message"), jsonObject);

                            }

                        } catch (JSONException e) {
                            netWorkError.netWork(body, "数据异常", null);
                            e.printStackTrace();
                            LogUtils.e("数据异常 = " + e.getMessage());
                        }
                    }
                });
    }


    /**
     * Downloads url with GET into the external storage root, using path as the file name inside
     * that root rather than as a directory. Failure, progress with total size, and the saved File
     * are each forwarded to the matching NetWorkDownLoadFile method.
     */
    public static void downLoadFile(String url, String path, NetWorkDownLoadFile netWorkDownLoadFile) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(SDCardUtils.getSDCardPathByEnvironment(), path)
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.a("downLoadsh" + e);
                        netWorkDownLoadFile.DownLoadError(call, e, id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        netWorkDownLoadFile.DownLoadInProgress(progress, total, id);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LogUtils.a("下载成功");
                        netWorkDownLoadFile.DownLoadSuccess(response, id);
                    }
                });
    }


    /**
     * Posts json as a raw application/json body to the recording service's start endpoint, with
     * token as a query parameter. Unlike the main API, success here is code 0, and both callbacks
     * receive the fixed key start instead of a path.
     */
    public static void startRecord(String json, String token, final NetWorkDataProcessingCallBack success, final NetWorkError netWorkError) {
        LogUtils.a("--startRecord---" + json);
        OkHttpUtils.postString()
                .url("http://imrecord.danghongyun.com/rest/start?token=" + token)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("---startRecord----onError----" + e.toString() + id);
                        // Cancellation is not checked here, so a cancelled call also reaches
                        // netWorkError.
                        netWorkError.netWork("start", "异常操作", null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("---startRecord----onResponse----" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // code, message and success are all read before the branch. A reply
                            // missing any of them therefore goes to the catch and reports 数据异常,
                            // even when code is 0.
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            boolean success1 = jsonObject.getBoolean("success");
                            if (code == 0) {
                                success.processingData(jsonObject, "start", true);
                            } else {
                                netWorkError.netWork("start", message, jsonObject);
                            }
                        } catch (JSONException e) {
                            netWorkError.netWork("start", "数据异常", null);
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Stops a recording session by putting sessionId into the path; the POST carries no
     * parameters. Replies are judged as in startRecord, with the key stop.
     */
    public static void stopReccord(String sessionId, String token, final NetWorkDataProcessingCallBack success, final NetWorkError netWorkError) {
        OkHttpUtils.post()
                .url("http://imrecord.danghongyun.com/rest/stop/" + sessionId + "?token=" + token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        LogUtils.e("---stopReccord----onError----" + e.toString());
                        // As with start, a cancelled call still reaches netWorkError, here with
                        // the key stop.
                        netWorkError.netWork("stop", "异常操作", null);

                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        LogUtils.e("---stopReccord----onResponse----" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            boolean success1 = jsonObject.getBoolean("success");
                            if (code == 0) {
                                success.processingData(jsonObject, "stop", true);
                            } else {
                                netWorkError.netWork("stop", message, jsonObject);
                            }
                        } catch (JSONException e) {
                            netWorkError.netWork("stop", "数据异常", null);
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Private helper that sends a GET to url with params and maps the reply onto TokenBean with
     * Gson. Errors are only logged.
     */
    private static void getToken(String url, Map<String, String> params) {
        OkHttpUtils.get()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            LogUtils.e("用户取消了这次请求");
                            call.cancel();
                            return;
                        }
                        LogUtils.e("onError = " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        TokenBean tokenBean = new Gson().fromJson(json, TokenBean.class);
                        String accessToken = tokenBean.getResult().getAccessToken();
                    }
                });
    }


}
