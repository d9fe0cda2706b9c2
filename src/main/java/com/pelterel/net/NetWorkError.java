/*
 * Receives failures with the request key, a message, and the reply JSON, or null when none was
 * parsed.
 */
package com.pelterel.net;

import org.json.JSONObject;

public interface NetWorkError {
    void netWork(String id, String msg, JSONObject jsonObject);
}
