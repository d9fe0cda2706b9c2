/*
 * Stand-in for the recorder's native live chat engine (native library not available): no session can
 * be created or joined (-1), no user data ever arrives.
 */
package com.talmerex.camerarecorder;

import android.content.Context;

import com.talmerex.camerarecorder.encoder.ArcMediaCodec;

import java.util.ArrayList;

public class LiveChatJNI {

    public LiveChatJNI(Context context) {
    }

    public void validate(Context context, String accessKey, String accessSecret, String appKey) {
    }

    public boolean isInit() {
        return false;
    }

    public void setLiveChatMode(int mode) {
    }

    public void setCameraManager(CameraManager cameraManager) {
    }

    public void setRecordJni(RecordJNI recordJNI) {
    }

    public void setLiveChatListener(LiveChatListener listener) {
    }

    public void setMediaCodec(ArcMediaCodec mediaCodec) {
    }

    public void setAudioInfo(int streamId, int channels, int samplesPerFrame, int bitrate, int bitDepth, int encodeCodec) {
    }

    public void setVideoInfo(int streamId, int height, int encodeCodec, int fps, int bitrate, int videoQuality) {
    }

    public int createLiveChat(String roomName, String userName) {
        return -1;
    }

    public int joinLiveChat(String roomName, String userName, String token, int clientRole) {
        return -1;
    }

    public int startLiveChat() {
        return -1;
    }

    public int stopLiveChat() {
        return -1;
    }

    public int leaveLiveChat() {
        return -1;
    }

    public int kickOffLiveChat(String userId) {
        return -1;
    }

    public int removeLiveChatUser(String userId) {
        return -1;
    }

    public int pauseLiveChat() {
        return -1;
    }

    public int resumeLiveChat() {
        return -1;
    }

    public ArrayList<LiveChatInfo> getLiveChatList() {
        return new ArrayList<LiveChatInfo>();
    }

    public long getUserId(String userId) {
        return -1;
    }

    public LiveChatVideoInfo getOneVideoData(long userId) {
        return null;
    }

    public void setVideoDataUsedIndex(int index, long userId) {
    }

    public LiveChatAudioInfo getOneAudioData(long userId) {
        return null;
    }

    public void setAudioDataUsedIndex(int index, long userId) {
    }
}
