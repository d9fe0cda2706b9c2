/*
 * Holds one remote user's received audio as a fixed pool of frame slots plus two index lists:
 * audioEmptyList names free slots and audioFillList names slots holding data, each paired with its
 * own lock object. The sized constructor allocates every slot's byte array up front and puts all
 * indices on the empty list. The class itself never moves indices or takes the locks; callers do
 * that through the public fields or accessors.
 */
package com.talmerex.camerarecorder;

import com.talmerex.arcrtcengine.receiveinfo.AudioInfo;

import java.util.ArrayList;

public class LiveChatReceivedAudioData
{
    public  long    userId ;
    public LiveChatAudioInfo[]	auidoDataList ;
    public AudioInfo audioInfo;

    public  ArrayList<Integer>		audioFillList ;
    public  ArrayList<Integer>      audioEmptyList ;

    public  Object    audioFillLock;
    public  Object    audioEmptyLock;

    public  int    audioMaxSize = 0;
    public  int		mAudioSize = 0;


    /**
     * Lists, locks and the slot array stay null and both sizes stay 0, so this instance needs the
     * setters before it can serve as a pool.
     */
    public LiveChatReceivedAudioData()
    {
        userId = -1;
        audioInfo = null;
        auidoDataList = null;

        audioFillList = null;
        audioEmptyList = null;

        audioFillLock = null;
        audioEmptyLock = null;
    }

    public LiveChatReceivedAudioData(int maxSize ,long userID, AudioInfo info)
    {
        userId = userID ;
        audioInfo = info;
        audioMaxSize = maxSize;
        auidoDataList = new LiveChatAudioInfo[maxSize];
        audioFillList = new ArrayList<Integer>();
        audioEmptyList = new ArrayList<Integer>();
        audioFillLock = new Object();
        audioEmptyLock = new Object();

        // mAudioSize is three times the player's minimum buffer for the stream format. When the
        // format is unknown it falls back to 44100 Hz, 2 channels and 16 bits.
        if(audioInfo == null )
        {
            mAudioSize = 3*AudioOutput_LiveChat.getMinBufferSize(44100, 2, 16);
        }
        else
        {
            mAudioSize = 3*AudioOutput_LiveChat.getMinBufferSize((int)audioInfo.lSamplingRate, (int)audioInfo.lChannel,
                    (int)audioInfo.lBitsPerSample);
        }
        // Every slot array uses the fallback format's size whatever audioInfo says. For example,
        // maxSize 5 gives five arrays of SZ bytes, an empty list [0,1,2,3,4] and an empty fill
        // list.
        int SZ = 3*AudioOutput_LiveChat.getMinBufferSize(44100, 2, 16);

        for(int i=0;i<maxSize;i++)
        {
            LiveChatAudioInfo audioData = new LiveChatAudioInfo();
            audioData.audioData = new byte[SZ];
            auidoDataList[i] = audioData;
            audioEmptyList.add(new Integer(i));
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public LiveChatAudioInfo[] getAuidoDataList() {
        return auidoDataList;
    }

    public void setAuidoDataList(LiveChatAudioInfo[] auidoDataList) {
        this.auidoDataList = auidoDataList;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public ArrayList<Integer> getAudioFillList() {
        return audioFillList;
    }

    public void setAudioFillList(ArrayList<Integer> audioFillList) {
        this.audioFillList = audioFillList;
    }

    public ArrayList<Integer> getAudioEmptyList() {
        return audioEmptyList;
    }

    public void setAudioEmptyList(ArrayList<Integer> audioEmptyList) {
        this.audioEmptyList = audioEmptyList;
    }

    public Object getAudioFillLock() {
        return audioFillLock;
    }

    public void setAudioFillLock(Object audioFillLock) {
        this.audioFillLock = audioFillLock;
    }

    public Object getAudioEmptyLock() {
        return audioEmptyLock;
    }

    public void setAudioEmptyLock(Object audioEmptyLock) {
        this.audioEmptyLock = audioEmptyLock;
    }

    public int getAudioMaxSize() {
        return audioMaxSize;
    }

    public void setAudioMaxSize(int audioMaxSize) {
        this.audioMaxSize = audioMaxSize;
    }

    /**
     * Returns the scaled byte count computed in the constructor, not the length of any slot array.
     */
    public int getmAudioSize() {
        return mAudioSize;
    }

    public void setmAudioSize(int mAudioSize) {
        this.mAudioSize = mAudioSize;
    }

}
