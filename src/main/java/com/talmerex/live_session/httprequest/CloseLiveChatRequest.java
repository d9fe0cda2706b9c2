/*
 * Request that posts seven positional arguments as form fields to the "rest" path and returns the
 * parsed reply. Run it as an async task with the arguments in the order read in doInBackground;
 * the reply or null reaches the callback through onPostExecute.
 */
package com.talmerex.live_session.httprequest;

import org.json.JSONObject;

 public class CloseLiveChatRequest extends ArcHttpRequest {

    public CloseLiveChatRequest() {
        super("rest");
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // Needs at least seven non-null arguments in this order; fewer throw
        // ArrayIndexOutOfBoundsException and a null throws NullPointerException.
        String accessKey = strings[0].toString();
        String action = strings[1].toString();
        String version = strings[2].toString();
        String signature = strings[3].toString();
        String timestamp = strings[4].toString();
        String id = strings[5].toString();
        String uid = strings[6].toString();
        appendPostParameter("accessKey", accessKey);
        appendPostParameter("action", action);
        appendPostParameter("version", version);
        appendPostParameter("signature", signature);
        appendPostParameter("timestamp", timestamp);
        appendPostParameter("id", id);
        appendPostParameter("uid", uid);

        // Null when the call failed, the status was not OK or the body was not JSON.
        JSONObject moJob = requestPostDataJsonObject();
        if (moJob != null) {
            return moJob;
        }
        return null;
    }
}
