/*
 * Receives callbacks from the native layer, keeps a running list of the current session's members,
 * and forwards each event to an optional RtcMessageAction. A status of 0 counts as success. For
 * create and join events, a non-zero status is sent to onError instead of the matching success
 * method. onConnect records the user id that onJoinSession later uses to sort the list. For that
 * reason, onConnect must run before any join event, and the connect listener must be set before
 * the first connect. The member list is rebuilt on create and join, appended on a remote join, and
 * trimmed on a leave.
 */
package com.talmerex.rtcmessage.impl;

import com.talmerex.rtcmessage.LifeCircle;
import com.talmerex.rtcmessage.listener.CPlusCallback;
import com.talmerex.rtcmessage.listener.RtcMessageAction;
import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcMemberModel;
import com.talmerex.rtcmessage.utils.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class CPlusCallbackManager implements CPlusCallback {

	/**
	 * This is set only in onConnect. It is still null before the first connect, and the equals
	 * call in onJoinSession would then throw.
	 */
	private String mSelfUserId;

	LifeCircle.ConnectChangeListener mConnectChangeListener;
	
	RtcMessageAction mRtcMessageAction;
	
	/**
	 * Only the field reference is volatile. The callbacks mutate the list in place, and
	 * getSessionList hands out this same instance.
	 */
	private volatile List<RtcMemberModel> mSessionInfoList = new ArrayList<RtcMemberModel>();
	
	public CPlusCallbackManager() {
	}
	
	public void setOnConnectChangeListener(LifeCircle.ConnectChangeListener listener) {
		mConnectChangeListener = listener;
	}

    public void setRtcMessageAction(RtcMessageAction action) {
		mRtcMessageAction = action;
	}

	@Override
	public void onConnect(int status, String detail, String userId, RtcClientModel[] clients) {
        mSelfUserId = userId;
       
        if (mRtcMessageAction != null) {
			if (isSuccess(status)) {
				mRtcMessageAction.onConnect(status, detail, userId);
			} else {
				mRtcMessageAction.onError(status);
			}
		}
        // Not null-checked, so the listener must be set before the first onConnect. It is called
        // only when the status is success.
        if (isSuccess(status)) {
            mConnectChangeListener.onConnectSuccess();
        }
    }

	@Override
	public void onStatusChange(String userid, int status, String detail) {
		if (mRtcMessageAction!=null) {
			mRtcMessageAction.onStatusChange(userid,status,detail);
		}

	}
	
	@Override
	public void onCreateSession(int result, RtcClientModel creator, RtcMemberModel selfInfo, String sessionid) {
		
		// The list is reset and selfInfo is added even when result is non-zero.
		mSessionInfoList.clear();
		mSessionInfoList.add(selfInfo);
		
		if (mRtcMessageAction != null) {
			if (isSuccess(result)) {
				mRtcMessageAction.onCreateSession(result, creator, selfInfo, sessionid);
			} else {
				mRtcMessageAction.onError(result);
			}
		}
	}

	@Override
	public void onJoinSession(int result,int sessionid,RtcClientModel joiner,RtcMemberModel[] joinClients, String sessionID, boolean chatOn) {

		// The list is cleared even on a failed join. With a null joinClients it stays empty.
		mSessionInfoList.clear();
		if (joinClients != null) {
			for (int i = 0; i < joinClients.length; i++) {
				// own entry goes first
				if (mSelfUserId.equals(joinClients[i].getUserid())) {
					// For example, if joinClients holds users B, A and C and self is A, the list
					// becomes [A, B, C].
					mSessionInfoList.add(0, joinClients[i]);
				} else {
					mSessionInfoList.add(joinClients[i]);
				}
			}
		}
		
		if (mRtcMessageAction != null) {
			if (isSuccess(result)) {
				mRtcMessageAction.onJoinSession(result,sessionid,joiner,joinClients,sessionID,chatOn);
			} else {
				mRtcMessageAction.onError(result);
			}
		}
	}

	@Override
	public void onRecJoinSession(RtcClientModel joiner,RtcMemberModel selfInfo) {

		// This appends without checking for duplicates, so a repeated remote join adds a second
		// entry.
		mSessionInfoList.add(selfInfo);
		if (mRtcMessageAction != null) {
			mRtcMessageAction.onRecJoinSession(joiner,selfInfo);
		}
		
	}

	@Override
	public void onRecLeft(int sessionid, RtcClientModel quiter,int reason) {

		// The snapshot is taken before the removal, so the action receives the member list that
		// still includes the quitter.
		List<RtcMemberModel> clones = ArrayUtil.clone(mSessionInfoList);
		
		// Members are matched by userid, and only the first match is removed. If the quitter is
		// absent, the list is left unchanged.
		for (int i = 0; i < mSessionInfoList.size(); i++) {
			RtcMemberModel rtcClientModel = mSessionInfoList.get(i);
				
			if (rtcClientModel.getUserid().equals(quiter.getUserid())) {
				mSessionInfoList.remove(i);
				break;
			}
		}
		
		if (mRtcMessageAction != null) {
			mRtcMessageAction.onRecLeft(sessionid,quiter,clones,reason);
		}
		
	}

	@Override
	public void onMessage(int sessionid,RtcClientModel sender, String message) {

		if (mRtcMessageAction != null) {
			mRtcMessageAction.onMessage(sessionid,sender, message);
		}
		
	}

	@Override
	public void onError(int error) {
		if (mRtcMessageAction != null) {
			// Code 100 is routed to onInfo. Every other code goes to onError.
			if (isInfo(error)) {
				mRtcMessageAction.onInfo(error);
			} else {
				mRtcMessageAction.onError(error);
			}
		}
		
	}

	@Override
	public void onRecBeRemoved(String by, int type) {

	}
	

	@Override
	public void onInfo(int info) {
		if (mRtcMessageAction != null) {
			mRtcMessageAction.onInfo(info);
		}
	}
	

	
	@Override
	public void onMessageBack(int code,String tag,String fromUserId) {
		if (mRtcMessageAction != null) {
			mRtcMessageAction.onMessageBack(code, tag, fromUserId);
		}
	}

    @Override
    public List<RtcMemberModel> getSessionList() {
		// This returns the live list rather than a copy, so later callbacks change what the caller
		// holds.
		return mSessionInfoList;
	}

	private boolean isInfo(int error) {
        switch (error) {
            case 100:
                return true;
            default:
                return false;
        }
    }

	private boolean isSuccess(int error) {
		switch (error) {
			case 0:
				return true;
			default:
				return false;
		}
	}

}
