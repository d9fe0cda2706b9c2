/*
 * Lists four outcome states for an HTTP request: ok, failure, timeout and unknown.
 */
package com.talmerex.live_session.httprequest;

public enum HttpResponeCode {
    HTTPRESPONE_OK,
    HTTPRESPONE_FAILURE,
    HTTPRESPONE_TIMEOUT,
    HTTPRESPONE_UNKNOWN,
}
