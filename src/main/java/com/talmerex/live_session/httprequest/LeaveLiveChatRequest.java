/*
 * Posts the same seven field names in the same order as the join request, so the two differ only
 * in their class and in the "action" value the caller supplies. The reply comes back as a
 * JSONObject, or null.
 */
package com.talmerex.live_session.httprequest;

import org.json.JSONObject;

public class LeaveLiveChatRequest extends  ArcHttpRequest{
    public LeaveLiveChatRequest() {
        super("rest");
    }

    @Override
    protected Object doInBackground(Object... objects) {

        // Slot order is fixed: accessKey, action, version, signature, timestamp, id, uid; a
        // missing or null slot throws.
        String accessKey = objects[0].toString();
        String action = objects[1].toString();
        String version = objects[2].toString();
        String signature = objects[3].toString();
        String timestamp = objects[4].toString();
        String id = objects[5].toString();
        String uid = objects[6].toString();

        this.appendPostParameter("accessKey", accessKey);
        this.appendPostParameter("action", action);
        this.appendPostParameter("version", version);
        this.appendPostParameter("signature", signature);
        this.appendPostParameter("timestamp", timestamp);
        this.appendPostParameter("id", id);
        this.appendPostParameter("uid", uid);

        JSONObject json = requestPostDataJsonObject();

        if ( json != null) {
            return json;
        } else {
            return null;
        }
    }
}
