/*
 * Carries an app ID, a channel key and an app certificate as public string fields.
 */
package com.talmerex.live_session.model;

public class AgoraLiveChatInfo {
    public String agoraAppID;
    public String agoraChannelKey;
    public String agoraAppCertificate;
}
