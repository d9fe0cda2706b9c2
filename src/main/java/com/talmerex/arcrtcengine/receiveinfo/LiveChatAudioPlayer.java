/*
 * Plays one remote user's received PCM audio through an AudioOutput_LiveChat sink on its own
 * urgent-audio thread, and sends each chunk it plays to RecordJNI as echo-cancellation reference
 * data. The constructor builds and starts the sink from an AudioInfo, then starts AudioPlayThread,
 * which calls playOneFrame in a loop until told to exit. playOneFrame takes a packet for mUserId
 * from RecordJNI, plays it in 320-byte chunks, then returns the slot index with
 * setAudioDataUsedIndex; once a first packet has arrived, gaps are filled with silence. No audio
 * plays until setLiveChat supplies the RecordJNI, and stopAudio joins the thread before destroying
 * the sink.
 */
package com.talmerex.arcrtcengine.receiveinfo;

import android.util.Log;

import com.talmerex.arcrtcengine.jni.RecordJNI;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LiveChatAudioPlayer {
	private final static String TAG = "LiveChatAudioPlayer";
	/**
	 * Size in bytes of every sink Write and reference send in playOneFrame; writeTotalFrame counts
	 * each chunk as 320/2 = 160.
	 */
	static final int emptybufferSize = 320;
	private static final long intervalTime = 1000/25;
	private AudioOutput_LiveChat mAudioPlayer = null;
	private int mAudioSize = 0;
	/**
	 * Guard flags that let initAudioTrack and startAudio act only once until stopAudio clears
	 * them.
	 */
	private boolean m_isPlayerInited = false;
	private boolean m_isPlayerStarted = false;
	/**
	 * Array obtained from the sink with GetDataBuffer; each chunk is copied here before Write is
	 * called with the chunk length, and it is fetched again after every reallocAudioBuffer.
	 */
	private byte[] mAudioDataBuffer = null;
	private AudioPlayThread m_audioPlayThread = null;
	private RecordJNI mMeidaLiveChat = null;
	public  String  mUserId = null;
	private boolean m_bStreamMusic= false;
	private boolean bOpenLogOutput = true;
	byte temp3[] = new byte[1];
	DataInputStream dis = null;
	/// add for aec send ref
	byte emptyBuffer[]  = new byte[emptybufferSize];
	int playPos = 0;
	/**
	 * Running total of emptybufferSize/2 per chunk written, logged next to the sink's GetPosition
	 * so written and played amounts can be compared.
	 */
	int writeTotalFrame = 0;
	int playHeadPosition = 0 ;
	long audioTokenTime = 0;
	int sendRefRet = 0;
	/**
	 * Set by the first real packet; until then playOneFrame plays no silence, so nothing is
	 * written before the stream starts. Cleared by stopAudio.
	 */
	boolean bRecvFirstFarme = false;
	/**
	 * Playback starts at once; if audioInfo is null, initAudioTrack leaves the player not inited
	 * and startAudio returns without starting the thread.
	 */
	public LiveChatAudioPlayer(String userId, AudioInfo audioInfo, boolean nBStreamMusic) {
		mUserId = userId;
		m_bStreamMusic = nBStreamMusic;
		for(int i = 0; i < emptybufferSize; i++){
			emptyBuffer[i] = 0x00;
		}
		initAudioTrack(audioInfo);
		startAudio();
	}
	
	private void printLog(int iLevel, String msg){
		if(!bOpenLogOutput)	return;
		
		if (iLevel != 1)
			Log.i(TAG, msg);
		else
			Log.e(TAG, msg);
	}
	
	public void setLiveChat(RecordJNI meidaLiveChat){
		mMeidaLiveChat = meidaLiveChat;
	}
	
	/**
	 * mAudioSize is the sink's minimum buffer for the given rate, channels and bits; it is also
	 * the step by which playOneFrame grows the data array.
	 */
	private void initAudioTrack(AudioInfo audioInfo){
		if(m_isPlayerInited) {
			return;
		}
		
		if(mAudioPlayer != null)
			mAudioPlayer.Destroy();
		
		if(audioInfo == null)
			return;
		
		mAudioPlayer = new AudioOutput_LiveChat(m_bStreamMusic);
		
		mAudioSize = AudioOutput_LiveChat.getMinBufferSize((int)(audioInfo.lSamplingRate), (int)(audioInfo.lChannel), (int)(audioInfo.lBitsPerSample));
		mAudioPlayer.Create((int)(audioInfo.lSamplingRate), (int)(audioInfo.lChannel), (int)(audioInfo.lBitsPerSample), mAudioSize);
		  
		mAudioDataBuffer = mAudioPlayer.GetDataBuffer();
		m_isPlayerInited = true;
	}
	
	/**
	 * Starts the sink, then the playback thread, named after mUserId or, with no user, after its
	 * own thread id.
	 */
	private void startAudio(){
		// 开始播放
		if(!m_isPlayerInited)
			return;
		
		if(m_isPlayerStarted)
			return;
		
		if(mAudioPlayer != null){
			printLog(0, "startAudioPlayer !");
			mAudioPlayer.Start();
			m_isPlayerStarted = true;
		}
		
		if(m_audioPlayThread == null){
			m_audioPlayThread = new AudioPlayThread();
			if(mUserId != null)
				m_audioPlayThread.setName("APlayer-"+mUserId);
			else
				m_audioPlayThread.setName("APlayer-"+m_audioPlayThread.getId());
			m_audioPlayThread.start();
		}
	}
	
	private boolean playOneFrameFromFile(){		
		boolean ret = false;
		if(mMeidaLiveChat == null){
			printLog(0, "mMeidaLiveChat is null!\n");
			 ret = false;
			 return ret;
		}
		
		printLog(0, " mAudioDataBuffer.length= " + mAudioDataBuffer.length + "\n");
		ret = true;
		/// 从本地SD卡帝读取音频数据包
		if (dis == null){
        	try {
                dis=new DataInputStream(new FileInputStream("/sdcard/testAec.pcm"));
                
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
			int i = 0;
        	try {
				i = dis.read(temp3, 0, 1024000);
				printLog(0, "read length = " + i + " break \n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int maxframe = 1280;
		for (int nSendCount = 0; nSendCount < 50*16; nSendCount += 1 ) {
			
			if(mAudioPlayer != null && mAudioDataBuffer != null){
				if(mAudioDataBuffer.length <= maxframe){
					if(maxframe - mAudioDataBuffer.length > mAudioSize )
						mAudioPlayer.reallocAudioBuffer(maxframe);
					else
						mAudioPlayer.reallocAudioBuffer(mAudioDataBuffer.length + mAudioSize);
					mAudioDataBuffer = mAudioPlayer.GetDataBuffer();
				}
				
				System.arraycopy(temp3, nSendCount* maxframe, mAudioDataBuffer, 0, maxframe);
				// 调用接口播放
				printLog(0, "playOneFrame begin :   userId: " +  mUserId + " timestamp: "  );
				mMeidaLiveChat.JniSendAECRefData(mAudioDataBuffer, maxframe);
				int nPos = mAudioPlayer.Write(maxframe);				
				if ( nPos < 0 ) 
					ret = false;
				printLog(0, "playOneFrame after: pos = " + nPos +  " userId: " +  mUserId + " playsuccess: " + ret );
			}else{
				ret = false;
			}
		}
		
		return ret; 
		
	}
	
	/// 播放一帧音频数据
	private boolean playOneFrame(){	
		boolean ret = false;
		if(mMeidaLiveChat == null){
			printLog(0, "mMeidaLiveChat is null!\n");
			return ret;
		}
		
		// Null means no packet is queued for this user yet.
		LiveChatAudioInfo audioData = mMeidaLiveChat.getOneAudioData(mUserId);
		/// 未获取到音频包:此时可以选择继续等待解码器解析音频流，或者选择发送一包静音音频包
		if(audioData == null)
		{
			// Before the first packet, return false so the thread backs off instead of playing
			// silence.
			if(!bRecvFirstFarme){
				return ret;
			}
			
			ret = true;
			if(mAudioPlayer != null){
				/// 音频填入静音数据时，同时也要下发一包静音数据给MRP
				printLog(0, "playOneFrame1 start,  MiniBufSize = " + mAudioSize +  "\n");
				
				///1. 准备待播放数据
				System.arraycopy(emptyBuffer, 0, mAudioDataBuffer, 0, emptybufferSize);;
				
				///2. 调用音频播放接口
				playPos = mAudioPlayer.Write(emptybufferSize);
				if ( playPos < 0 ) {
					ret = false;
					printLog(0, "playPos = " + playPos + "\n");
				}
				
				///3. 调用发送接口
				sendRefRet = mMeidaLiveChat.JniSendAECRefData(emptyBuffer, emptybufferSize);
				if(sendRefRet != 0)
				{
					printLog(0, "playOneFrame send empty AECRef fail! refRet = " + sendRefRet + "\n");
				}
				writeTotalFrame += emptybufferSize/2;
				
				playHeadPosition = mAudioPlayer.GetPosition();
				printLog( 0, "playOneFrame1 end, writeTotalFrame: " + writeTotalFrame +  
						" playHeadPosition: " + playHeadPosition + " playPos = " + playPos + " audioTokenTime = " + audioTokenTime + "\n" );
			}else{
				printLog( 0, "playOneFrame AudioPlayer is null, miniBufSize = " + mAudioSize + "\n" );
			}
			return ret;
		}
		
		///3. 若有音频数据帧则，将该包数据填入声卡
		if(mAudioPlayer != null && mAudioDataBuffer != null && audioData != null){
			 
			// 判断音频包数据大小是否适配播放buffer的大小
			if(mAudioDataBuffer.length <= audioData.audioLenth){
				if(audioData.audioLenth - mAudioDataBuffer.length > mAudioSize )
					mAudioPlayer.reallocAudioBuffer((int)audioData.audioLenth);
				else
					mAudioPlayer.reallocAudioBuffer(mAudioDataBuffer.length + mAudioSize);
				mAudioDataBuffer = mAudioPlayer.GetDataBuffer();
			}	
			
			if(!bRecvFirstFarme){
				bRecvFirstFarme = true;
			}
			
			int count = 0;
			ret = true;
			///3. 按静音帧大小分段写入音频数据
			while(count < audioData.audioLenth){
				printLog(0, "playOneFrame start,  audioData.audioLenth = " + audioData.audioLenth +  " count: " + count + "\n");

				// The last chunk may be short; the rest of the 320 bytes is zeroed so every Write
				// and send uses the full chunk size.
				int chunkLen = (int)Math.min(emptybufferSize, audioData.audioLenth - count);
				System.arraycopy(audioData.audioData, count, mAudioDataBuffer, 0, chunkLen);
				System.arraycopy(emptyBuffer, 0, mAudioDataBuffer, chunkLen, emptybufferSize - chunkLen);
				// 调用接口播放
				playPos = mAudioPlayer.Write(emptybufferSize);				
				if ( playPos < 0 ) {
					ret = false;
					printLog( 0, "playPos = " + playPos + "\n" );
				}
				
				///4. 调用发送接口
				sendRefRet = mMeidaLiveChat.JniSendAECRefData(mAudioDataBuffer, emptybufferSize);
				if(sendRefRet != 0)
				{
					printLog(0, "playOneFrame sendAECRef fail! refRet = " + sendRefRet + "\n");
				}
				
				count += emptybufferSize;
				writeTotalFrame += emptybufferSize/2;
				
				playHeadPosition = mAudioPlayer.GetPosition();
				printLog( 0, "playOneFrame end, writeTotalFrame: " + writeTotalFrame +  " playHeadPosition: " + playHeadPosition + 
						" pos = " + playPos + " count: " +  count + "\n" );
			}
			
			// The slot goes back to RecordJNI only after all its bytes have been copied out of
			// audioData.
			mMeidaLiveChat.setAudioDataUsedIndex(audioData.index, mUserId);	
		}else{
			ret = false;
		}
		
		return ret;
		

	}
	
	/**
	 * Runs playOneFrame at urgent audio priority; exitThread sets the volatile flag, then waits on
	 * mLockObject until run reports bExited.
	 */
	private class AudioPlayThread extends Thread{
		
		private volatile boolean bNeedExit = false;
		private boolean bExited = false;
		private Object mLockObject = new Object();
		
		public AudioPlayThread(){
		}
		
		/**
		 * Blocks the caller until the loop ends its current frame; an interrupt ends the wait
		 * early.
		 */
		public void exitThread(){
			bNeedExit = true;
			synchronized (mLockObject) {
				try{
					printLog(0, "Start wait AudioPlayThread quit\n");
					while(!bExited)
						mLockObject.wait();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
			printLog(0, "End wait AudioPlayThread quit\n");
		}
		
		@Override
		public void run(){
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			printLog(0, "AudioPlayThread run \n");
			
			while(!bNeedExit){
				if(!playOneFrame()){
					try{
						printLog(0, "playOneFrame false sleep 10ms\n");
						Thread.sleep(10);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
			}
			
			// bExited is set and notified under the same lock the waiter checks it under, so the
			// signal cannot be missed.
			synchronized (mLockObject) {
				printLog(0, "AudioPlayThread quit and notify someone\n");
				bExited = true;
				mLockObject.notifyAll();
			}
			
			printLog(0, "AudioPlayThread exit \n");
			
		}
	}
	
	/**
	 * The thread is stopped first so playOneFrame no longer uses the sink while it is destroyed;
	 * the flags then return to not inited and not started.
	 */
	public void stopAudio() {
		if (m_audioPlayThread != null) {
			m_audioPlayThread.exitThread();
			m_audioPlayThread = null;
		}
		if (mAudioPlayer != null) {
			mAudioPlayer.Stop();
			mAudioPlayer.Destroy();
			mAudioPlayer = null;
			bRecvFirstFarme = false;
			mAudioDataBuffer = null;
			m_isPlayerInited = false;
			m_isPlayerStarted = false;
			Log.d(TAG, "stopAudioPlayer  !");
		}
	}

	public void openLog(boolean bOpenLog) {
		bOpenLogOutput = bOpenLog;		
	}
}
