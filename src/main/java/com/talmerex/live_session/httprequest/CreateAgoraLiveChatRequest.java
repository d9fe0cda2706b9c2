package com.talmerex.live_session.httprequest;

import org.json.JSONObject;

public class CreateAgoraLiveChatRequest extends ArcHttpRequest {
    public CreateAgoraLiveChatRequest(String address) {
        super("rest");
        // drop the "http://" prefix and everything after the last '/'
        String miniAddress = address.substring(address.indexOf("http://") + 7, address.lastIndexOf("/"));
        this.setRequestPathAddress(miniAddress);
    }

    @Override
    protected Object doInBackground(Object... objects) {

        // Callers must pass at least eight non-null values in this exact order; fewer throws
        // ArrayIndexOutOfBoundsException and a null element throws NullPointerException on
        // toString.
        String accessKey = objects[0].toString();
        String action = objects[1].toString();
        String version = objects[2].toString();
        String signature = objects[3].toString();
        String timestamp = objects[4].toString();
        String appid = objects[5].toString();
        String channel = objects[6].toString();
        String keyType = objects[7].toString();

        this.appendGetParameter("accessKey", accessKey);
        this.appendGetParameter("action", action);
        this.appendGetParameter("version", version);
        this.appendGetParameter("signature", signature);
        this.appendGetParameter("timestamp", timestamp);
        this.appendGetParameter("appid", appid);
        this.appendGetParameter("channel", channel);
        this.appendGetParameter("keyType", keyType);

        JSONObject json = requestGetDataJsonObject();
        if ( json != null) {
            return json;
        } else {
            return null;
        }
    }
}
