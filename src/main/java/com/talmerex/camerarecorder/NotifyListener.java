package com.talmerex.camerarecorder;

/**
 * Recorder info and error notifications passed on by {@link RecordJNI#PushCallBack}.
 */
public interface NotifyListener {
	void onInfo(int mainInfoId, int subInfoId);

	void onError(int mainErrorId, int subErrorId);
}
