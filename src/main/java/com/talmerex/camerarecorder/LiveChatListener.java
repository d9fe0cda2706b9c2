package com.talmerex.camerarecorder;

/**
 * Live chat events (e.g. 12291/12292: a user left) and errors.
 */
public interface LiveChatListener {
	boolean onLiveChatInfoCallback(int event, String user);

	boolean onLiveChatErrorCallback(int error, int code);
}
