/*
 * Receives a parsed successful reply together with the request path or fixed key it answered.
 */
package com.pelterel.net;

import org.json.JSONObject;

public interface NetWorkDataProcessingCallBack {
     void processingData(JSONObject jsonObject, String id, boolean isPost);
}
