/*
 * Plays one remote user's live-chat audio: the constructor creates and starts an output player
 * from the stream format, then a background thread keeps pulling that user's frames from the
 * attached LiveChatJNI, copies each into the player's buffer and writes it. Nothing plays until
 * setLiveChat supplies a source. While there is no source or no queued frame, the thread sleeps 10
 * ms between tries. stopAudio ends the thread and releases the player.
 */
package com.talmerex.camerarecorder;

import android.util.Log;

import com.talmerex.arcrtcengine.receiveinfo.AudioInfo;

/**
 * 连麦音频样本数据播放
 */
public class LiveChatAudioPlayer {

    private static final String TAG = "LiveChatAudioPlayer";

    private AudioOutput_LiveChat mAudioPlayer = null;
    private int mAudioSize = 0;
    private boolean m_isPlayerInited = false;
    private boolean m_isPlayerStarted = false;
    private byte[] mAudioDataBuffer = null;

    private AudioPlayThread m_audioPlayThread = null;
    /**
     * Volatile because setLiveChat and the play thread touch it from different threads;
     * playOneFrame reads it once into a local so it uses a single value throughout.
     */
    private volatile LiveChatJNI mMeidaLiveChat = null;
    public int mUserId = -1;

    public LiveChatAudioPlayer(int UserId, AudioInfo info)
    {
        mUserId = UserId;
        initAudioTrack(info);
        startAudio();
    }

    public void setLiveChat(LiveChatJNI liveChatJNI)
    {
        mMeidaLiveChat = liveChatJNI;
    }

    private void initAudioTrack(AudioInfo audioInfo)
    {
        // With a null audioInfo no player is created and m_isPlayerInited stays false, so
        // startAudio then returns at once and no play thread is started.
        if(m_isPlayerInited)
            return;

        if(mAudioPlayer!=null)
            mAudioPlayer.Destroy();

        if(null == audioInfo)
            return;

        mAudioPlayer = new AudioOutput_LiveChat();
        mAudioSize = AudioOutput_LiveChat.getMinBufferSize((int)audioInfo.lSamplingRate, (int)audioInfo.lChannel,
                (int)audioInfo.lBitsPerSample);
        // The player gets twice the minimum buffer size. mAudioSize keeps the minimum, which
        // playOneFrame uses as its growth step.
        mAudioPlayer.Create((int)audioInfo.lSamplingRate, (int)audioInfo.lChannel, (int)audioInfo.lBitsPerSample, 2 *mAudioSize);
        mAudioDataBuffer = mAudioPlayer.GetDataBuffer();
        m_isPlayerInited = true;
    }

    private void startAudio()
    {
        if(!m_isPlayerInited)
            return;

        if(m_isPlayerStarted)
            return;

        if(mAudioPlayer!=null)
        {
            Log.d(TAG, "startAudioPlayer  !");
            mAudioPlayer.Start();
            m_isPlayerStarted = true;
        }

        if(m_audioPlayThread == null)
        {
            m_audioPlayThread =  new AudioPlayThread();
            m_audioPlayThread.start();
        }

    }

    /**
     * Returns true only when a frame was written and Write gave a non-negative result. It returns
     * false when there is no source, no queued frame or a failed write, and the thread then backs
     * off.
     */
    private boolean playOneFrame()
    {
        boolean rst = false;
        LiveChatJNI liveChat = mMeidaLiveChat;
        if(liveChat == null)
            return false;
        LiveChatAudioInfo audioData = liveChat.getOneAudioData(mUserId);
        if(audioData == null)
            return  false;

        if(mAudioPlayer!=null)
        {
            // grow the output buffer when the frame does not fit
            if(mAudioDataBuffer.length <= audioData.audioLenth)
            {
                if(audioData.audioLenth - mAudioDataBuffer.length > mAudioSize)
                    mAudioPlayer.reallocAudioBuffer((int) audioData.audioLenth);
                else
                    mAudioPlayer.reallocAudioBuffer(mAudioDataBuffer.length+mAudioSize);

                // The array is fetched again after reallocating, so the copy below targets the
                // player's current buffer.
                mAudioDataBuffer = mAudioPlayer.GetDataBuffer();
            }

            System.arraycopy(audioData.audioData, 0, mAudioDataBuffer, 0, (int) audioData.audioLenth);
            Log.d(TAG, "playOneFrame begin : mAudioDataBuffer.len = " + mAudioDataBuffer.length + "; mAudioDataBuffer.length = "
                     +mAudioDataBuffer.length +  "; audioData.audioLenth = " + audioData.audioLenth);
            int pos = mAudioPlayer.Write((int) audioData.audioLenth);
            if(pos>=0)
                rst = true;
            Log.d(TAG, "playOneFrame after: pos = " + pos );

        }

        // The frame's index is reported back whether or not it was played, so a failed write still
        // returns the slot.
        liveChat.setAudioDataUsedIndex(audioData.index, mUserId);
        return rst;
    }

    /**
     * exitThread only sets a flag, so the thread leaves after its current playOneFrame call. The
     * player is stopped and its track released.
     */
    public void stopAudio()
    {

        if(m_audioPlayThread != null)
        {
            m_audioPlayThread.exitThread();
            m_audioPlayThread = null ;
        }

        if(mAudioPlayer!=null)
        {
            mAudioPlayer.Stop();
            mAudioPlayer.Destroy();
            m_isPlayerInited = false;
            m_isPlayerStarted = false;
            Log.d(TAG, "stopAudioPlayer  !");
        }

    }


    private class AudioPlayThread extends Thread
    {
        private  volatile boolean bNeedExit = false;

        public  void  exitThread()
        {
            bNeedExit = true;
        }

        @Override
        public void run() {
            Log.d(TAG, "AudioPlayThread run " +  "\n" );
            // Sleeping only after a failed try lets queued frames play back to back.
            while(!bNeedExit && !bNeedExit)
            {
                boolean bPlayRst = playOneFrame();
                if(!bPlayRst)
                {
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the loop goes on. Only exitThread ends
                        // it.
                        e.printStackTrace();
                    }
                }
            }

            Log.d(TAG, "AudioPlayThread exit " +  "\n" );
        }
    }


}
