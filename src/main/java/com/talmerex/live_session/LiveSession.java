/*
 * Connects an Android app to a live room through a bound LiveSessionService socket, and to a set
 * of live-chat HTTP endpoints, all behind one process-wide LiveSession instance. start() registers
 * a receiver for the service's message, heartbeat and connect-success/failure broadcasts, passes
 * host, port and timeout to the service and binds to it; stop() undoes these steps. Room commands
 * go out as JSON byte arrays through the service binder, and commands made before the binder or
 * socket is ready wait in mSendMessageList until a connect-success broadcast flushes them. Server
 * notices come back as broadcasts, are parsed by JsonUtil and handed to LiveSessionInterface,
 * while each live-chat call signs its parameters and runs an HTTP request whose callback reports
 * to the same interface. A heartbeat chain runs every 5 seconds while the room status is 1001.
 */
package com.talmerex.live_session;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.talmerex.live_session.httprequest.BaseHttpRequest;
import com.talmerex.live_session.httprequest.CloseLiveChatRequest;
import com.talmerex.live_session.httprequest.CreateAgoraLiveChatRequest;
import com.talmerex.live_session.httprequest.CreateLiveChatRequest;
import com.talmerex.live_session.httprequest.HttpResponeCode;
import com.talmerex.live_session.httprequest.JoinLiveChatRequest;
import com.talmerex.live_session.httprequest.LeaveLiveChatRequest;
import com.talmerex.live_session.model.AgoraLiveChatInfo;
import com.talmerex.live_session.model.BaseNotice;
import com.talmerex.live_session.model.CloseLiveChatInfo;
import com.talmerex.live_session.model.CreateAgoraLiveChatInfo;
import com.talmerex.live_session.model.CreateLiveChatBaseInfo;
import com.talmerex.live_session.model.CreateLiveChatInfo;
import com.talmerex.live_session.model.JoinLiveChatInfo;
import com.talmerex.live_session.model.LeaveLiveChatInfo;
import com.talmerex.live_session.model.LiveBroadcastEnd;
import com.talmerex.live_session.model.LiveChatMember;
import com.talmerex.live_session.model.LiveChatNotice;
import com.talmerex.live_session.model.MessageAlert;
import com.talmerex.live_session.model.SystemNotice;
import com.talmerex.live_session.util.EncryptUtil;
import com.talmerex.live_session.util.JsonUtil;
import com.talmerex.live_session.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all session state in instance fields that are shared by the service-connection callbacks,
 * the heartbeat runnable, the broadcast receiver and the public methods. The platform delivers the
 * connection and receiver callbacks on the main thread, and mHandler posts to the looper of the
 * thread that built the instance, so these fields are read and written without locks.
 */
public class LiveSession
{
    /**
     * Log tag for both android.util.Log and LogUtil output from this class.
     */
    private static final String TAG = LiveSession.class.getSimpleName();

    // 单例
    private static LiveSession mLiveSession = null;

    // 上下文对象
    private Context mContext = null;
    
    // 服务器地址
    private String mServerAddress = "172.28.100.255";
    
    // 服务端口
    private int mServerPort = 2233;
    
    // 连接超时时间
    private int mConnectTimeout = 10000;

    //发送消息的时间
    private long sendTime=0;

    // 行为类型
    public int mAction = 0;

    // 类型
    private int mType = 0;
    
    // id参数
     private String mId = null;
    
    // 用户id
    private String mUserId = null;
    
    
    // 访问key
    public String mAccessKey = null;
    
    // 访问secret，用于生成接口签名
    private String mAccessSecret = null;
    
    // 服务
    private Intent mServiceIntent = null;
    /**
     * Binder proxy to the service. It is null until onServiceConnected runs and again after
     * onServiceDisconnected. enterLiveRoom queues its message while it is null; leaveLiveRoom and
     * heartbeat return false instead.
     */
    private ILiveSessionService mILiveSessionService = null;
    
    // 回调接口
    private LiveSessionInterface mLiveSessionInterface = null;
    
    // 直播间状态
    private int mLiveSessionStatus = 1000;
    
    // socket连接状态
    private  boolean mIsConnectSocket = false;
    /**
     * Set by leaveLiveRoom so that a connect-failed broadcast arriving while the room is being
     * left neither retries the connection nor reports lostConnectionToServer. enterLiveRoom and
     * the reconnect path in onServiceConnected clear it again.
     */
    private  boolean mIsLeavingRoom = false;
    
    // 服务是否启动
    private boolean mIsServiceStarted = false;
    
    //是否需要重新连接
    private boolean mbNeedReConnetServer=true;
    
    // 重连重试次数
    private int mRetryCount = 0;
    /**
     * Maximum number of back-to-back reconnect attempts made for one connect-failed broadcast.
     * mRetryCount goes back to 0 after a successful heartbeat or after the attempts run out.
     */
    private int RETRY_COUNT_MAX = 3;

    // 待发消息
    private ArrayList<byte[]> mSendMessageList = new ArrayList<byte[]>();
    
    /**
     * Built lazily by getHttpClient or start(), and released in stop() by shutdownHttpClient. That
     * method sets the field to null, so the next start() builds a fresh client.
     */
    private HttpClient mHttpClient = null;
    
    /**
     * 服务连接句柄
     */
    private ServiceConnection conn = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.w(TAG, "ServiceConnection : onServiceDisconnected");
            mILiveSessionService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.w(TAG, "ServiceConnection : onServiceConnected" + " mSendMessageList.size = "
                    + mSendMessageList.size());
            // The service binds asynchronously, so enterLiveRoom() queues its message when the
            // binder is still null. Those messages are replayed on connect.sucess after this reconnect.
            mILiveSessionService = ILiveSessionService.Stub.asInterface(service);
            // 有待发消息时先重连socket
            if (mSendMessageList.size() > 0)
            {
                try
                {
                    // Both flags are cleared before reconnect() so that the new socket starts out
                    // "not connected" and "not leaving". A connect failure during this reconnect
                    // is then retried instead of being ignored.
                    mIsConnectSocket = false;
                    mIsLeavingRoom = false;
                    mILiveSessionService.reconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // 发送消息
            while (mIsConnectSocket && mSendMessageList.size() > 0)
            {
                byte[] message = mSendMessageList.get(0);
                try
                {
                	sendTime=System.currentTimeMillis();
                    if(mILiveSessionService!=null)
                    	mILiveSessionService.sendMessage(message);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                mSendMessageList.remove(0);
            }
        }
    };
    
    // Handler
    private Handler mHandler = new Handler();
    
    /**
     * Self-rescheduling keep-alive. It runs only while mLiveSessionStatus is 1001 and re-posts
     * itself every 5 s, so the chain stops by itself at the first tick after the status changes.
     * Because every send stamps sendTime, a heartbeat goes out only after 5 s without any traffic.
     * For example, with the last send at t=0 s, a tick at t=3 s only re-posts, and the next tick
     * at t=8 s sends, since 8-0 >= 5.
     */
    private Runnable heartBeatRunnable = new Runnable()
    {
        @Override
        public void run()
        {
        	if (mLiveSessionStatus == 1001)
        	{
                if (System.currentTimeMillis()-sendTime >= 5 * 1000)
                {
                	// heartbeat() also returns false when there is no binder, so the null check
                	// before reconnect() is still needed on this path.
                	if (!heartbeat())
                    {
                        try
                        {
                            Log.w(TAG, "heartBeatRunnable : mILiveSessionService.reconnect() !");
                            if (mILiveSessionService != null)
                                mILiveSessionService.reconnect();
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // The runnable re-posts whether or not the heartbeat or reconnect succeeded; only
                // a status other than 1001 ends the loop.
                mHandler.postDelayed(this, 5 * 1000);
        	}
        }
    };
    
    /**
     * Dispatches the service's broadcasts by action string: server messages, heartbeat echoes,
     * connect failure and connect success. Only actions registered in registerReceiver() reach it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            LogUtil.d(TAG, "mLiveSessionInterface = " + mLiveSessionInterface );
            // The server payload arrives as a JSON string in the "message" extra. It is parsed
            // once into BaseNotice to pick a branch, and some branches parse it again into a more
            // specific model.
            if (action.equals("com.talmerex.action.message"))
            {
                // 回调场景、代表消息参数
                String data = intent.getStringExtra("message");
                BaseNotice baseNotice = JsonUtil.parseMessage(data);
                switch (baseNotice.mAction)
                {
                    // Enter-room reply. A non-zero result code sets the status to 1002. Zero sets
                    // it to 1001 and starts the heartbeat chain. The interface gets the server's
                    // reason text in both cases.
                    case 1:
                        // 如果回调状态码不为0代表进入直播间失败
                        if (baseNotice.mResCode != 0)
                        {
                            mLiveSessionStatus = 1002;
                        }
                        else 
                        {
                        	// 进入直播间成功，并发送心跳保活
                            mLiveSessionStatus = 1001;
                            // Posting rather than calling the runnable starts the chain on the
                            // handler's looper; from then on the runnable keeps re-posting itself
                            // while the status stays 1001.
                            mHandler.post(heartBeatRunnable);
                        }
                        if (baseNotice != null && mLiveSessionInterface != null)
                        {
                            mLiveSessionInterface.enterLiveRoomWithReason(baseNotice.mResMsg);
                        }
                        
                        break;

                    // Leave-room reply. Only a failure code changes the status, to 1002; a zero
                    // code leaves mLiveSessionStatus as it was.
                    case 2:
                        if (baseNotice.mResCode != 0)
                        {
                            mLiveSessionStatus = 1002;
                        }
                        if (baseNotice != null && mLiveSessionInterface != null)
                        {
                            mLiveSessionInterface.leaveLiveRoomWithReason(baseNotice.mResMsg);
                        }
                        break;

                    // Message alert. Its fields are copied into a map under the keys action, type,
                    // message, userId and amount, so the interface receives plain values instead
                    // of the model object.
                    case 101:
                        MessageAlert messageAlert = JsonUtil.parseMessageAlert(data);
                        HashMap<String, Object> messageAlertInfo = new HashMap<String, Object>();
                        messageAlertInfo.put("action", messageAlert.mAction);
                        messageAlertInfo.put("type", messageAlert.mType);
                        messageAlertInfo.put("message", messageAlert.mResMsg );
                        messageAlertInfo.put("userId", messageAlert.mUserId );
                        messageAlertInfo.put("amount", messageAlert.mAmount );
                        
                        if (messageAlert != null && mLiveSessionInterface != null)
                        {
                            mLiveSessionInterface.notificationsSentWithInfo(messageAlertInfo);
                        }
                        break;

                    // End of the broadcast; the interface receives both the reason text and the
                    // end type.
                    case 102:
                        LiveBroadcastEnd liveBroadcastEnd = JsonUtil.parseLiveBroadcastEnd(data);
                        if (liveBroadcastEnd != null && mLiveSessionInterface != null)
                        {
                            mLiveSessionInterface.liveBroadcastEndedWithReason(liveBroadcastEnd.mResMsg, liveBroadcastEnd.mEndType);
                        }
                        break;

                    case 103:
                        SystemNotice systemNotice = JsonUtil.parseSystemNotice(data);
                        if (systemNotice != null && mLiveSessionInterface != null)
                        {
                            mLiveSessionInterface.systemNoticeSentWithMessage(systemNotice.mResMsg);
                        }
                        break;

                    // Live-chat notice, dispatched again on its type: 0 join, 1 leave, 2 kick-off,
                    // 3 end, 4 service address changed.
                    case 2101:
                        LiveChatNotice liveChatNotice = JsonUtil.parseLiveChatNotice(data);
                        switch (liveChatNotice.mType)
                        {
                            case 0:
                                // The join notice is repackaged as a JoinLiveChatInfo. The socket
                                // path then hands joinLiveChatWithReason the same object type that
                                // the HTTP join callback builds, including channel and live-chat
                                // ids.
                                JoinLiveChatInfo jioninfo = new JoinLiveChatInfo();
                                jioninfo.code = liveChatNotice.mResCode;
                                jioninfo.message = liveChatNotice.mResMsg;
                                jioninfo.address = liveChatNotice.mAddress;
                                jioninfo.result = liveChatNotice.mMembers;
                                jioninfo.channelId = liveChatNotice.mChannelId;
                                jioninfo.livechatId = liveChatNotice.mLiveChatId;
                                if (liveChatNotice != null && mLiveSessionInterface != null)
                                {
                                    mLiveSessionInterface.joinLiveChatWithReason(liveChatNotice.mResCode, liveChatNotice.mResMsg,
                                            jioninfo);
                                }
                                break;

                            case 1:
                                if (liveChatNotice != null && mLiveSessionInterface != null)
                                {
                                    mLiveSessionInterface.leaveLiveChatWithReason(liveChatNotice.mResCode, liveChatNotice.mResMsg,
                                            liveChatNotice.mMembers);
                                }
                                break;
                                
                            case 3:
                                if (liveChatNotice != null && mLiveSessionInterface != null)
                                {
                                	mLiveSessionInterface.endLiveChatWithReason(liveChatNotice.mResCode, liveChatNotice.mResMsg,
                                			liveChatNotice.mMembers);
                                }
                                break;
                            // Kick-off and end notices pass the member list from the notice, not a
                            // parsed result object.
                            case 2:
                                if (liveChatNotice != null && mLiveSessionInterface != null)
                                {
                                	mLiveSessionInterface.kickOffLiveChatWithReason(liveChatNotice.mResCode, liveChatNotice.mResMsg,
                                			liveChatNotice.mMembers);
                                }
                                break;
                            // Service change carries the new address rather than a member list.
                            case 4:
                                if (liveChatNotice != null && mLiveSessionInterface != null)
                                {
                                	mLiveSessionInterface.liveChatServiceChanged(liveChatNotice.mResCode, liveChatNotice.mResMsg,
                                			liveChatNotice.mAddress);
                                }
                                break;

                            default:
                                break;

                        }

                    default:
                        break;
                }

            }
            else if (action.equals("com.talmerex.action.heartbeat"))
            {
                // 心跳广播无需处理
            }
            else if (action.equals("com.talmerex.action.connect.failed"))
            {
                // While a leave is in progress the failure is expected, so the whole
                // retry-and-report block is skipped.
                if (!mIsLeavingRoom)
                {
                    // 连接失败，尝试重连
                    if (mbNeedReConnetServer)
                    {
                        // Up to RETRY_COUNT_MAX (3) attempts, each a reconnect() followed by a
                        // heartbeat. The first heartbeat the binder reports as sent resets the
                        // counter and returns without notifying anyone. For example, if two
                        // attempts fail and the third succeeds, mRetryCount goes 0, 1, 2 and then
                        // back to 0. If all three fail, the loop ends with mRetryCount at 3 and
                        // falls through to report the loss.
                        while (mRetryCount < RETRY_COUNT_MAX)
                        {
                            try
                            {
                                Log.w(TAG, "OnReceive : HEART_CONNECT_FAIL_ACTION"
                                        + "  mILiveSessionService.reconnect();!");
                                // With no binder, heartbeat() also returns false, so the three
                                // attempts are used up without any reconnect and the loss is then
                                // reported.
                                if (mILiveSessionService != null)
                                    mILiveSessionService.reconnect();
                                
                                if (heartbeat())
                                {
                                    mRetryCount = 0;
                                    return;
                                } 
                                else
                                {
                                	mRetryCount++;
                                }
                            }
                            catch (RemoteException e)
                            {
                                e.printStackTrace();
                                mRetryCount++;
                            }
                        }
                    }
                    
                    // Reached when reconnecting is turned off or every attempt failed; the app is
                    // told the server connection is gone.
                    if ( mLiveSessionInterface != null)
                    {
                    	mLiveSessionInterface.lostConnectionToServer();
                    }
                    // Resetting the counter gives the next connect-failed broadcast a full budget
                    // of attempts; the socket is marked down so later flushes wait for a new
                    // connect success.
                    mRetryCount = 0;
                    mIsConnectSocket = false;
                }
            }
            else if (action.equals("com.talmerex.action.connect.sucess"))
            {
                // The socket is up, so every queued room command is sent in the order it was
                // queued.
                mIsConnectSocket = true;
                while (mSendMessageList.size() > 0)
                {
                    // The head message is removed after its send attempt even when the binder
                    // throws, so each queued message is tried exactly once and the loop cannot
                    // stall on a bad send.
                    byte[] message = mSendMessageList.get(0);
                    try
                    {
                    	// Stamping sendTime here also pushes back the next heartbeat, because the
                    	// runnable measures idle time from the last send of any kind.
                    	sendTime=System.currentTimeMillis();
                        if(mILiveSessionService!=null)
                        	mILiveSessionService.sendMessage(message);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    mSendMessageList.remove(0);
                }
            }

        }
    };
    
    /**
     * The authority check runs before any state is set. If it fails, the SecurityException leaves
     * getInstance's singleton null, and the next getInstance call tries construction again. The
     * constructor prepares the HTTP layer, the service intent and the log level, but it does not
     * bind; start() does that.
     */
    public LiveSession(Context context)
    {
    	if(!checkAuthority())
    	{
    		throw new SecurityException("SampleCorp: your license has already expired! please contact us for renewing!");
    	}
    	
        mContext = context;
        BaseHttpRequest.initBaseHttpRequest();
    	getHttpClient();
        mServiceIntent = new Intent(mContext, LiveSessionService.class);
        checkOpenLog();
    }
    
    /**
     * Builds a client with 10 s connect and socket-read timeouts, HTTP/1.1, UTF-8 content and
     * Expect: 100-continue. It waits at most 5 s for a pooled connection. The thread-safe
     * connection manager lets requests on several threads share one client, with plain sockets on
     * port 80 for http and SSL sockets on port 443 for https.
     */
    private HttpClient createHttpClient()
    {
        final BasicHttpParams params = new BasicHttpParams();

        // Default connection and socket timeout of 10 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, true);
        ConnManagerParams.setTimeout(params, 5000);

        // Register several supported protocol schemes.
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // Create an HttpClient with the thread-safe multipleconnection manager.
        final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

        final DefaultHttpClient result = new DefaultHttpClient(manager, params);

        return result;
    }
     
    /**
     * Closes every pooled connection and sets the field to null, so getHttpClient() or start()
     * will build a new client. It does nothing when no client exists.
     */
    private void shutdownHttpClient()
    {
        if(mHttpClient!=null && mHttpClient.getConnectionManager()!=null)
        {
            mHttpClient.getConnectionManager().shutdown();
            mHttpClient=null;
        }
    }
    
    /**
     * Lazy accessor: the client is created on first use and reused until shutdownHttpClient()
     * clears it.
     */
    public HttpClient getHttpClient()
    {
    	if (mHttpClient == null)
        {
    		mHttpClient = createHttpClient();
        }
    	return mHttpClient;
    }
    
    /**
     * Only the context passed on the first successful call is kept; later calls return the
     * existing instance and ignore their argument.
     */
    public static LiveSession getInstance(Context context)
    {
        if (mLiveSession == null)
        {
            mLiveSession = new LiveSession(context);
        }
        LogUtil.d(TAG, "mLiveSession = " + mLiveSession );
        return mLiveSession;
    }
    
    /**
     * Returns null until the context overload has built the instance.
     */
    public static LiveSession getInstance()
    {
        LogUtil.d(TAG, "mLiveSession = " + mLiveSession );
        return mLiveSession;
    }
    
    //检查授权期限，返回是否还有授权
    private boolean checkAuthority()
    {
    	// Starts false, so a date that cannot be parsed counts as no authority and the constructor
    	// throws.
    	boolean result=false;
    	SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
    	// When expiry is switched off in LessionCustomCfg, no date is checked at all.
    	if (!LessionCustomCfg.bExpires)
    	{
    		result=true;
    	}
    	else
    	{
    		try
    		{
    			// iExpireDate holds the date as the decimal digits YYYYMMDD. The year is v/10000,
    			// the month is (v/100)%100 and the day is v%100, joined with hyphens. The month
    			// and day are not zero-padded, which the lenient "yyyy-MM-dd" parse accepts.
    			Date exDate = simpleFormat.parse(String.valueOf(LessionCustomCfg.iExpireDate/10000)+"-"+(LessionCustomCfg.iExpireDate/100)%100+"-"+LessionCustomCfg.iExpireDate%100);
				Date now=new Date(System.currentTimeMillis());
				// The parsed date is midnight at the start of that day in the default time zone,
				// so authority ends as soon as the expiry day begins.
				result=now.before(exDate);
				
				if( result == true)
		    	{
		    		Log.d(TAG, "have authority");
		    	}else
		    	{
		    		Log.d(TAG, "did not  have authority");
		    	}
			} 
    		catch (ParseException e) 
			{
				e.printStackTrace();
			}
    	}
    	return result;
    }
    
    private void registerReceiver()
    {
        // These four actions are exactly the ones onReceive handles; any other broadcast the
        // service sends would not reach this receiver.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.talmerex.action.heartbeat");
        filter.addAction("com.talmerex.action.message");
        filter.addAction("com.talmerex.action.connect.sucess");
        filter.addAction("com.talmerex.action.connect.failed");
        // 注册BroadcastReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // From API 33 the flagged overload is used with RECEIVER_NOT_EXPORTED, so the receiver
            // only gets broadcasts sent from within this app.
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            mContext.registerReceiver(mReceiver, filter);
        }
    }
    
    private void unRegisterReceiver()
    {
        try
        {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // catching it lets stop() go on to release and unbind the service.
            mContext.unregisterReceiver(mReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 设置回调接口
     */
    public void setLiveSessionInterface(LiveSessionInterface liveSessionInterface)
    {
        // The HTTP callbacks in the live-chat methods call this interface without a null check, so
        // it has to be set before any of those calls. The broadcast paths check for null and skip
        // the callback.
        mLiveSessionInterface = liveSessionInterface;
    }

    /**
     * The address, port and timeout are only copied into LiveSessionService by start(), so changes
     * made through these setters apply at the next start().
     */
    public void setServerAddress(String address)
    {
        mServerAddress = address;
    }

    public void setServerPort(int port)
    {
        mServerPort = port;
    }

    public void setConnectTimeout(int connectTimeout)
    {
        mConnectTimeout = connectTimeout;
    }
    
    /**
     * Each key is read in its own try block, so a bad value for one key does not stop the others.
     * A key that is absent leaves the previous value. A key mapped to null throws inside its block
     * and also leaves the previous value. These values are captured when enterLiveRoom or
     * leaveLiveRoom builds its JSON, so later changes do not alter a message that is already
     * queued.
     */
    public void setParams(HashMap<String, Object> map)
    {
    	try 
        {
        	if (map.containsKey("type"))
        	{
        		// A null value becomes "" and a non-numeric value such as "abc" fails to parse;
        		// both throw NumberFormatException, which is caught, so mType keeps its value. For
        		// example, "3" sets mType to 3.
        		mType = Integer.parseInt(map.get("type")==null ? "":map.get("type").toString() );
        	}
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
        
        try 
        {
        	if (map.containsKey("id"))
        	{
        		mId = map.get("id").toString();
        	}
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
        
        try 
        {
        	if (map.containsKey("accessKey"))
        	{
        		mAccessKey = map.get("accessKey").toString();
        	}
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
        
        try 
        {
        	if (map.containsKey("accessSecret"))
        	{
        		mAccessSecret = map.get("accessSecret").toString();
        	}
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
        
        try 
        {
        	if (map.containsKey("userId"))
        	{
        		mUserId = map.get("userId").toString();
        	}
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
        
    }
    
    /**
     * 启动服务、注册广播接收器
     */
    public void start()
    {
        // The started flag makes repeated start() calls no-ops until stop() clears it.
        if (mIsServiceStarted)
        {
            return;
        }
        // 注册BroadcastReceiver
        registerReceiver();
        // Registering the receiver before binding means broadcasts the service sends once it is
        // bound and connecting reach onReceive.
        LiveSessionService.setHost(mServerAddress);
        LiveSessionService.setPort(mServerPort);
        LiveSessionService.setConnectTimeOut(mConnectTimeout);
        mContext.bindService(mServiceIntent, conn, Context.BIND_AUTO_CREATE);
        if (mHttpClient == null)
        {
        	// stop() shuts down and clears the HTTP client, so a start() that follows a stop()
        	// rebuilds it here.
        	mHttpClient = createHttpClient();
        }
        LogUtil.d(TAG, "start");
        mIsServiceStarted = true;
    }

    /**
     * 停止服务、取消广播接收器
     */
    public void stop()
    {
        if (!mIsServiceStarted)
        {
            return;
        }
        mHandler.removeMessages(5000);
        // Cancelling the pending runnable breaks the 5 s heartbeat chain, because the runnable
        // only continues by re-posting itself.
        mHandler.removeCallbacks(heartBeatRunnable);
        // 取消BroadcastReceiver
        unRegisterReceiver();
        try
        {
            if (mILiveSessionService != null)
            {
                // The service is asked to release its resources before unbinding, while the proxy
                // can still be used.
                mILiveSessionService.release();

            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        try
        {
            // Unbinding a connection that is not bound throws IllegalArgumentException; it is
            // caught so the HTTP client is still shut down and the started flag cleared.
            mContext.unbindService(conn);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        shutdownHttpClient();
        LogUtil.d(TAG, "stop");
        mIsServiceStarted = false;
    }

    /**
     * 进入直播间
     */
    public boolean enterLiveRoom()
    {
        // Without a binder the enter command is built from the current parameters and queued.
        // onServiceConnected then reconnects, and the connect-success broadcast sends it. The
        // false return means "not sent yet", not "rejected".
        if (mILiveSessionService == null)
        {
            LogUtil.e(TAG, "enterLiveRoom mILiveSessionService = " + mILiveSessionService + "!" );
            byte[] message = JsonUtil.getEnterLiveRoomJson( mId, mUserId, mType, mAccessKey, mAccessSecret);
            mSendMessageList.add(message);
            return false;
        }

        try
        {
            // Each enter starts a fresh socket: the connected flag is dropped and the not-leaving
            // state restored before reconnect(), so a failure on this new connection goes through
            // the retry path.
            mIsConnectSocket = false;
            mIsLeavingRoom = false;
            mILiveSessionService.reconnect();
            LogUtil.i(TAG, "enterLiveRoom reconnect !");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "enterLiveRoom reconnect error :  " + e.toString() + "!");
        }

        byte[] message = JsonUtil.getEnterLiveRoomJson(mId, mUserId, mType, mAccessKey, mAccessSecret);
        if (mIsConnectSocket)
        {
            try
            {
            	sendTime=System.currentTimeMillis();
            	
               // The result is whatever the service reports for the send; a RemoteException is
               // logged and reported as false.
               return mILiveSessionService.sendMessage(message);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
                LogUtil.e(TAG, "enterLiveRoom send message error :  " + e.toString() + "!");
                return false;
            }
        }
        // The command waits in the queue for the connect-success broadcast that follows the
        // reconnect above, and false is returned because nothing has been sent yet.
        mSendMessageList.add(message);
        
        return false;
    }
    
    public boolean leaveLiveRoom()
    {
        // Unlike enterLiveRoom, nothing is queued when the binder is missing; the leave is simply
        // not sent.
        if (mILiveSessionService == null)
        {
            LogUtil.e(TAG, "leaveLiveRoom mILiveSessionService = " + mILiveSessionService + "!" );
            return false;
        }
        
        byte[] message = JsonUtil.getLeaveLiveRoom(mId, mUserId);
        try
        {
            // Marking the room as leaving before the send means the socket drop that follows is
            // not treated as a lost connection.
            mIsConnectSocket = false;
            mIsLeavingRoom = true;
            sendTime=System.currentTimeMillis();
            LogUtil.i(TAG, "leaveLiveRoom send message sendTime :  " + sendTime );
            return mILiveSessionService.sendMessage(message);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "leaveLiveRoom send message error :  " + e.toString() + "!" );
            return false;
        }
    }
    
    /**
     * Sends one heartbeat frame and returns the service's send result. It returns false when there
     * is no binder or the binder throws. sendTime is stamped before the send, so even a failed
     * attempt holds the runnable off for the next 5 s.
     */
    private boolean heartbeat()
    {
        if (mILiveSessionService == null)
        {
            LogUtil.e(TAG, "heartbeat mILiveSessionService = " + mILiveSessionService + "!" );
            return false;
        }

        byte[] message = JsonUtil.getHeartBeat();
        try
        {
        	sendTime=System.currentTimeMillis();
        	
        	LogUtil.i(TAG, "heartbeat send message time :  " + sendTime );
            return mILiveSessionService.sendMessage(message);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "heartbeat send message error :  " + e.toString() + "!" );
            return false;
        }
    }
    
    
    /**
     * Reads the string parameters from the map; a missing key gives null, while a key mapped to
     * null throws NullPointerException here. It always returns false: the outcome comes later
     * through createLiveChatWithReason, called from the request callback.
     */
    public boolean createLiveChat(HashMap<String, Object> map)
    {
    	CreateLiveChatRequest createLiveChatRequest;
        
    	String accessKey = map.containsKey("accessKey") ? map
    			.get("accessKey").toString() : null;
    	String accessSecret = map.containsKey("accessSecret") ? map
    			.get("accessSecret").toString() : null;
    	String action = map.containsKey("action") ? map
    			.get("action").toString() : null;
    	String version = map.containsKey("version") ? map
    			.get("version").toString() : null;
    	String signature = map.containsKey("signature") ? map
    			.get("signature").toString() : null;
    	String timestamp = map.containsKey("timestamp") ? map
    			.get("timestamp").toString() : null;
    	String id = map.containsKey("id") ? map
    			.get("id").toString() : null;
    	String uId = map.containsKey("uId") ? map
    			.get("uId").toString() : null;
    	
    	// The signing text is the secret followed by key=value pairs in a fixed order with no
    	// separators, and the map's "id" is signed under the name channelId. For example, secret
    	// s, key k, action a, id 1, timestamp t, uId u and version v give
    	// "saccessKey=kaction=achannelId=1timestamp=tuid=uversion=v". A missing value appears as
    	// "null".
    	StringBuilder sBuffer = new StringBuilder(String.valueOf(accessSecret)).append(
    			"accessKey").append("=").append(accessKey)
    			.append("action").append("=").append(action)
    			.append("channelId").append("=").append(id)
    			.append("timestamp").append("=")
    			.append(timestamp).append("uid")
    			.append("=").append(uId)
    			.append("version").append("=")
    			.append(version);
    	
    	// With a secret, the signature is computed by EncryptUtil.hmacSHA256Encrypt with the
    	// secret as key. Without one, or if that call throws, the "signature" value from the map
    	// is sent unchanged.
    	if (accessSecret != null)
    	{
    		try 
    		{
				signature = EncryptUtil.hmacSHA256Encrypt(sBuffer.toString(), accessSecret);
			}
    		catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
		createLiveChatRequest = new CreateLiveChatRequest();
		createLiveChatRequest.setHttpRequestCallback(new BaseHttpRequest.HttpRequestCallback() 
		{
			
			@Override
			public void OnRequestReturn(BaseHttpRequest request, Object data)
			{
				LogUtil.i(TAG, "createLiveChat createLiveChatRequest OnRequestReturn data = " + data);
				CreateLiveChatInfo info = new CreateLiveChatInfo();
				HttpResponeCode code = request.getResponeCode();
		        // A successful HTTP exchange whose body is a JSON object reports the server's code
		        // and message. Only a zero code also passes a result holding the new chat's id and
		        // address.
		        if (code == HttpResponeCode.HTTPRESPONE_OK)
		        {
		            if (data != null && data instanceof JSONObject )
					{
						JSONObject jsonObject = (JSONObject) data;
						info.code = jsonObject.optInt("code");
						info.message = jsonObject.optString("message");
						
						if(info.code ==0 )
						{
							JSONObject jsonResult = jsonObject.optJSONObject("result");
							info.result = new CreateLiveChatBaseInfo();
							info.result.id = jsonResult.optString("id");
							info.result.address = jsonResult.optString("address");
							mLiveSessionInterface.createLiveChatWithReason(info.code, info.message, info.result);
						}
						else
						{
							mLiveSessionInterface.createLiveChatWithReason(info.code, info.message, null);
						}
					}
		        }
		        else
			    {
		        	// Transport outcomes are mapped to local codes: failure 1, timeout 2, unknown
		        	// 3. The callback then gets that code with a null message and a null result.
		        	// For example, a timed-out request reports code 2.
		        	if (code ==  HttpResponeCode.HTTPRESPONE_FAILURE )
		        	{
		        		info.code = 1;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_TIMEOUT )
		        	{
		        		info.code = 2;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_UNKNOWN )
		        	{
		        		info.code = 3;
		        	}
		        	mLiveSessionInterface.createLiveChatWithReason(info.code, null, null);
			    }
			}
	      });
	      // Only the computed signature goes on the request; the secret itself is not passed to
	      // executeOnPoolExecutor.
	      createLiveChatRequest.executeOnPoolExecutor(accessKey, action, version, signature, timestamp,id,uId);
	      LogUtil.i(TAG, "createLiveChat createLiveChatRequest excute ");
		return false;
    }
    
    /**
     * Same map-driven pattern as createLiveChat, but the request goes to the given server address
     * with appid, channel and keyType. The signature comes from EncryptUtil.generateSignature over
     * the whole map. It always returns false.
     */
    public boolean createAgroaLiveChat(String serverAddress, HashMap<String, Object> map)
    {
    	CreateAgoraLiveChatRequest createAgoraLiveChatRequest;
        
    	String accessKey = map.containsKey("accessKey") ? map
    			.get("accessKey").toString() : null;
    	String accessSecret = map.containsKey("accessSecret") ? map
    			.get("accessSecret").toString() : null;
    	String action = map.containsKey("action") ? map
    			.get("action").toString() : null;
    	String version = map.containsKey("version") ? map
    			.get("version").toString() : null;
    	String signature = map.containsKey("signature") ? map
    			.get("signature").toString() : null;
    	String timestamp = map.containsKey("timestamp") ? map
    			.get("timestamp").toString() : null;
    	String appid = map.containsKey("appid") ? map
    			.get("appid").toString() : null;
    	String channel = map.containsKey("channel") ? map
    			.get("channel").toString() : null;
    	String keyType = map.containsKey("keyType") ? map
    			.get("keyType").toString() : null;
    	
    	// 未使用，签名由map生成
    	StringBuilder sBuffer = new StringBuilder(String.valueOf(accessSecret)).append(
    			"accessKey").append("=").append(accessKey)
    			.append("action").append("=").append(action)
    			.append("appid").append("=").append(appid)
    			.append("channel").append("=").append(channel)
    			.append("keyType").append("=").append(keyType)
    			.append("timestamp").append("=")
    			.append(timestamp)
    			.append("version").append("=")
    			.append(version);
    	
    	if (accessSecret != null)
    	{
    		try 
    		{
				// If the signing call throws, the signature taken from the map is used instead.
				signature = EncryptUtil.generateSignature( map, accessSecret);
			}
    		catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
		createAgoraLiveChatRequest = new CreateAgoraLiveChatRequest(serverAddress);
		createAgoraLiveChatRequest.setHttpRequestCallback(new BaseHttpRequest.HttpRequestCallback() 
		{
			
			@Override
			public void OnRequestReturn(BaseHttpRequest request, Object data)
			{
				LogUtil.i(TAG, "createLiveChat createLiveChatRequest OnRequestReturn");
				CreateAgoraLiveChatInfo info = new CreateAgoraLiveChatInfo();
				HttpResponeCode code = request.getResponeCode();
		        if (code == HttpResponeCode.HTTPRESPONE_OK)
		        {
		            if (data != null && data instanceof JSONObject )
					{
						JSONObject jsonObject = (JSONObject) data;
						info.code = jsonObject.optInt("code");
						info.message = jsonObject.optString("message");
						
						if(info.code ==0 )
						{
							// On code 0 the Agora app id, channel key and app certificate are
							// copied from the result object; the channel key is read from the
							// field "ChannelKey".
							JSONObject jsonResult = jsonObject.optJSONObject("result");
							info.result = new AgoraLiveChatInfo();
							info.result.agoraAppID = jsonResult.optString("agoraAppID");
							info.result.agoraChannelKey = jsonResult.optString("ChannelKey");
							info.result.agoraAppCertificate = jsonResult.optString("agoraAppCertificate");
						}
						else
						{
							info.code = 0;
						}
					}
		        }
		        else
			    {
		        	if (code ==  HttpResponeCode.HTTPRESPONE_FAILURE )
		        	{
		        		info.code = 1;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_TIMEOUT )
		        	{
		        		info.code = 2;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_UNKNOWN )
		        	{
		        		info.code = 3;
		        	}
			    }
			}
	      });
		createAgoraLiveChatRequest.executeOnPoolExecutor(accessKey, action, version, signature, timestamp, appid, channel, keyType);
	      LogUtil.i(TAG, "createLiveChat createAgoraLiveChatRequest excute ");
		return false;
    }
    
    
    /**
     * Signs and sends a join request in the same way as createLiveChat, except that the id is
     * signed under the name "id". It always returns false; the outcome arrives through
     * joinLiveChatWithReason.
     */
    public boolean joinLiveChat(HashMap<String, Object> map)
    {
    	JoinLiveChatRequest joinLiveChatRequest;
        
    	String accessKey = map.containsKey("accessKey") ? map
    			.get("accessKey").toString() : null;
    	String accessSecret = map.containsKey("accessSecret") ? map
    			.get("accessSecret").toString() : null;
    	String action = map.containsKey("action") ? map
    			.get("action").toString() : null;
    	String version = map.containsKey("version") ? map
    			.get("version").toString() : null;
    	String signature = map.containsKey("signature") ? map
    			.get("signature").toString() : null;
    	String timestamp = map.containsKey("timestamp") ? map
    			.get("timestamp").toString() : null;
    	String id = map.containsKey("id") ? map
    			.get("id").toString() : null;
    	String uId = map.containsKey("uId") ? map
    			.get("uId").toString() : null;
    	
    	StringBuilder sBuffer = new StringBuilder(String.valueOf(accessSecret)).append(
    			"accessKey").append("=").append(accessKey)
    			.append("action").append("=").append(action)
    			.append("id").append("=").append(id)
    			.append("timestamp").append("=")
    			.append(timestamp).append("uid")
    			.append("=").append(uId)
    			.append("version").append("=")
    			.append(version);
    	
    	if (accessSecret != null)
    	{
    		try 
    		{
				signature = EncryptUtil.hmacSHA256Encrypt(sBuffer.toString(), accessSecret);
			}
    		catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
		joinLiveChatRequest = new JoinLiveChatRequest();
		joinLiveChatRequest.setHttpRequestCallback(new BaseHttpRequest.HttpRequestCallback() 
		{
			
			@Override
			public void OnRequestReturn(BaseHttpRequest request, Object data)
			{
				LogUtil.i(TAG, "joinLiveChat joinLiveChatRequest OnRequestReturn data = " + data);
				JoinLiveChatInfo info = new JoinLiveChatInfo();
				HttpResponeCode code = request.getResponeCode();
		        if (code == HttpResponeCode.HTTPRESPONE_OK)
		        {
		            if (data != null && data instanceof JSONObject )
					{
						JSONObject jsonObject = (JSONObject) data;
						info.code = jsonObject.optInt("code");
						if(info.code ==0 )
						{
							info.message = jsonObject.optString("message");
							JSONObject jsonResult = jsonObject.optJSONObject("result");
							
							info.address = jsonResult.optString("address");
							
							// Each member is read with uid from "uId", seq as a long and token as
							// an int. An entry that is not a JSON object throws JSONException,
							// which skips just that entry and keeps the rest.
							JSONArray jsone_array = jsonResult.optJSONArray("members");
							for (int j = 0; j < jsone_array.length(); j++) 
							{
								try
								{
									JSONObject data_obj = jsone_array.getJSONObject(j);
									LiveChatMember item = new LiveChatMember();
									item.uid = data_obj.optString("uId");
									item.seq = data_obj.optLong("seq");
									item.token = data_obj.optInt("token");
									info.result.add( item);
								} catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
							mLiveSessionInterface.joinLiveChatWithReason(info.code, info.message, info);
						}
						else
						{
							info.message = jsonObject.optString("message");
							mLiveSessionInterface.joinLiveChatWithReason(info.code, info.message, null);
						}
					}
					else
					{
						// An OK response without a JSON object body is reported as code 0 with no
						// message and no info, which is different from a real success, where info
						// is passed.
						info.code = 0;
						mLiveSessionInterface.joinLiveChatWithReason(info.code, null, null);
					}
		        }
		        else
			    {
		        	if (code ==  HttpResponeCode.HTTPRESPONE_FAILURE )
		        	{
		        		info.code = 1;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_TIMEOUT )
		        	{
		        		info.code = 2;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_UNKNOWN )
		        	{
		        		info.code = 3;
		        	}
		        	mLiveSessionInterface.joinLiveChatWithReason(info.code, null, null);
			    }
			}
	      });
		joinLiveChatRequest.executeOnPoolExecutor(accessKey, action, version, signature, timestamp,id,uId);
	      LogUtil.i(TAG, "joinLiveChat joinLiveChatRequest excute ");
		return false;
    }
    
    /**
     * Same signing and transport-code mapping as joinLiveChat. A successful response passes the
     * server's code and message to leaveLiveChatWithReason with a null member list.
     */
    public boolean leaveLiveChat(HashMap<String, Object> map)
    {
    	LeaveLiveChatRequest leaveLiveChatRequest;
        
    	String accessKey = map.containsKey("accessKey") ? map
    			.get("accessKey").toString() : null;
    	String accessSecret = map.containsKey("accessSecret") ? map
    			.get("accessSecret").toString() : null;
    	String action = map.containsKey("action") ? map
    			.get("action").toString() : null;
    	String version = map.containsKey("version") ? map
    			.get("version").toString() : null;
    	String signature = map.containsKey("signature") ? map
    			.get("signature").toString() : null;
    	String timestamp = map.containsKey("timestamp") ? map
    			.get("timestamp").toString() : null;
    	String id = map.containsKey("id") ? map
    			.get("id").toString() : null;
    	String uId = map.containsKey("uId") ? map
    			.get("uId").toString() : null;
    	
    	StringBuilder sBuffer = new StringBuilder(String.valueOf(accessSecret)).append(
    			"accessKey").append("=").append(accessKey)
    			.append("action").append("=").append(action)
    			.append("id").append("=").append(id)
    			.append("timestamp").append("=")
    			.append(timestamp).append("uid")
    			.append("=").append(uId)
    			.append("version").append("=")
    			.append(version);
    	
    	if (accessSecret != null)
    	{
    		try 
    		{
				signature = EncryptUtil.hmacSHA256Encrypt(sBuffer.toString(), accessSecret);
			}
    		catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
    	leaveLiveChatRequest = new LeaveLiveChatRequest();
    	leaveLiveChatRequest.setHttpRequestCallback(new BaseHttpRequest.HttpRequestCallback() 
		{
			
			@Override
			public void OnRequestReturn(BaseHttpRequest request, Object data)
			{
				LogUtil.i(TAG, "leaveLiveChat leaveLiveChatRequest OnRequestReturn data = " + data);
				LeaveLiveChatInfo info = new LeaveLiveChatInfo();
				HttpResponeCode code = request.getResponeCode();
		        if (code == HttpResponeCode.HTTPRESPONE_OK)
		        {
		            if (data != null && data instanceof JSONObject )
					{
						JSONObject jsonObject = (JSONObject) data;
						info.code = jsonObject.optInt("code");
						info.message = jsonObject.optString("message");
						mLiveSessionInterface.leaveLiveChatWithReason(info.code, info.message, null);
					}
					else
					{
						info.code = 0;
						mLiveSessionInterface.leaveLiveChatWithReason(info.code, null, null);
						
					}
		        }
		        else
			    {
		        	if (code ==  HttpResponeCode.HTTPRESPONE_FAILURE )
		        	{
		        		info.code = 1;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_TIMEOUT )
		        	{
		        		info.code = 2;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_UNKNOWN )
		        	{
		        		info.code = 3;
		        	}
					mLiveSessionInterface.leaveLiveChatWithReason(info.code, null, null);
			    }
			}
	      });
    	leaveLiveChatRequest.executeOnPoolExecutor(accessKey, action, version, signature, timestamp,id,uId);
	      LogUtil.i(TAG, "leaveLiveChat leaveLiveChatRequest excute ");
		return false;
    }
    
    
    /**
     * Uses the same LeaveLiveChatRequest and signing text as leaveLiveChat. Only the map's
     * parameters and the callback differ: results go to kickOffLiveChatWithReason.
     */
    public boolean kickOffLiveChat(HashMap<String, Object> map)
    {
    	LeaveLiveChatRequest leaveLiveChatRequest;
        
    	String accessKey = map.containsKey("accessKey") ? map
    			.get("accessKey").toString() : null;
    	String accessSecret = map.containsKey("accessSecret") ? map
    			.get("accessSecret").toString() : null;
    	String action = map.containsKey("action") ? map
    			.get("action").toString() : null;
    	String version = map.containsKey("version") ? map
    			.get("version").toString() : null;
    	String signature = map.containsKey("signature") ? map
    			.get("signature").toString() : null;
    	String timestamp = map.containsKey("timestamp") ? map
    			.get("timestamp").toString() : null;
    	String id = map.containsKey("id") ? map
    			.get("id").toString() : null;
    	String uId = map.containsKey("uId") ? map
    			.get("uId").toString() : null;
    	
    	StringBuilder sBuffer = new StringBuilder(String.valueOf(accessSecret)).append(
    			"accessKey").append("=").append(accessKey)
    			.append("action").append("=").append(action)
    			.append("id").append("=").append(id)
    			.append("timestamp").append("=")
    			.append(timestamp).append("uid")
    			.append("=").append(uId)
    			.append("version").append("=")
    			.append(version);
    	
    	if (accessSecret != null)
    	{
    		try 
    		{
				signature = EncryptUtil.hmacSHA256Encrypt(sBuffer.toString(), accessSecret);
			}
    		catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
    	leaveLiveChatRequest = new LeaveLiveChatRequest();
    	leaveLiveChatRequest.setHttpRequestCallback(new BaseHttpRequest.HttpRequestCallback() 
		{
			
			@Override
			public void OnRequestReturn(BaseHttpRequest request, Object data)
			{
				LogUtil.i(TAG, "kickOffLiveChat leaveLiveChatRequest OnRequestReturn data = " + data);
				LeaveLiveChatInfo info = new LeaveLiveChatInfo();
				HttpResponeCode code = request.getResponeCode();
		        if (code == HttpResponeCode.HTTPRESPONE_OK)
		        {
		            if (data != null && data instanceof JSONObject )
					{
						JSONObject jsonObject = (JSONObject) data;
						info.code = jsonObject.optInt("code");
						info.message = jsonObject.optString("message");
						mLiveSessionInterface.kickOffLiveChatWithReason(info.code, info.message, null);
					}
					else
					{
						info.code = 0;
						mLiveSessionInterface.kickOffLiveChatWithReason(info.code,null, null);
					}
		        }
		        else
			    {
		        	if (code ==  HttpResponeCode.HTTPRESPONE_FAILURE )
		        	{
		        		info.code = 1;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_TIMEOUT )
		        	{
		        		info.code = 2;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_UNKNOWN )
		        	{
		        		info.code = 3;
		        	}
					mLiveSessionInterface.kickOffLiveChatWithReason(info.code,null, null);
			    }
			}
	      });
    	leaveLiveChatRequest.executeOnPoolExecutor(accessKey, action, version, signature, timestamp,id,uId);
	      LogUtil.i(TAG, "kickOffLiveChat leaveLiveChatRequest excute ");
		return false;
    }
    
    /**
     * Same signing and transport-code mapping as the other live-chat calls. Results go to
     * endLiveChatWithReason, the same callback the socket's type-3 live-chat notice uses.
     */
    public boolean closeLiveChat(HashMap<String, Object> map)
    {
    	CloseLiveChatRequest closeLiveChatRequest;
        
    	String accessKey = map.containsKey("accessKey") ? map
    			.get("accessKey").toString() : null;
    	String accessSecret = map.containsKey("accessSecret") ? map
    			.get("accessSecret").toString() : null;
    	String action = map.containsKey("action") ? map
    			.get("action").toString() : null;
    	String version = map.containsKey("version") ? map
    			.get("version").toString() : null;
    	String signature = map.containsKey("signature") ? map
    			.get("signature").toString() : null;
    	String timestamp = map.containsKey("timestamp") ? map
    			.get("timestamp").toString() : null;
    	String id = map.containsKey("id") ? map
    			.get("id").toString() : null;
    	String uId = map.containsKey("uId") ? map
    			.get("uId").toString() : null;
    	
    	StringBuilder sBuffer = new StringBuilder(String.valueOf(accessSecret)).append(
    			"accessKey").append("=").append(accessKey)
    			.append("action").append("=").append(action)
    			.append("id").append("=").append(id)
    			.append("timestamp").append("=")
    			.append(timestamp).append("uid")
    			.append("=").append(uId)
    			.append("version").append("=")
    			.append(version);
    	
    	if (accessSecret != null)
    	{
    		try 
    		{
				signature = EncryptUtil.hmacSHA256Encrypt(sBuffer.toString(), accessSecret);
			}
    		catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	closeLiveChatRequest = new CloseLiveChatRequest();
    	closeLiveChatRequest.setHttpRequestCallback(new BaseHttpRequest.HttpRequestCallback() 
		{
			
			@Override
			public void OnRequestReturn(BaseHttpRequest request, Object data)
			{
				LogUtil.i(TAG, "closeLiveChat closeLiveChatRequest OnRequestReturn data = " + data);
				CloseLiveChatInfo info = new CloseLiveChatInfo();
				HttpResponeCode code = request.getResponeCode();
		        if (code == HttpResponeCode.HTTPRESPONE_OK)
		        {
		            if (data != null && data instanceof JSONObject )
					{
						JSONObject jsonObject = (JSONObject) data;
						info.code = jsonObject.optInt("code");
						info.message = jsonObject.optString("message");
						mLiveSessionInterface.endLiveChatWithReason(info.code, info.message, null);
					}
					else
					{
						info.code = 0;
						mLiveSessionInterface.endLiveChatWithReason(info.code, null, null);
					}
		        }
		        else
			    {
		        	if (code ==  HttpResponeCode.HTTPRESPONE_FAILURE )
		        	{
		        		info.code = 1;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_TIMEOUT )
		        	{
		        		info.code = 2;
		        	}
		        	else if (code ==  HttpResponeCode.HTTPRESPONE_UNKNOWN )
		        	{
		        		info.code = 3;
		        	}
					mLiveSessionInterface.endLiveChatWithReason(info.code, null, null);
			    }
			}
	      });
    	closeLiveChatRequest.executeOnPoolExecutor(accessKey, action, version, signature, timestamp,id,uId);
	      LogUtil.i(TAG, "closeLiveChat closeLiveChatRequest execute ! ");
		return false;
    }
    
    /**
     * Sets LogUtil's level from LessionCustomCfg.bOpenLog: Log.ERROR when the flag is set, and 0
     * otherwise. Which messages each level lets through is decided inside LogUtil.
     */
    private void checkOpenLog()
    {
    	if (LessionCustomCfg.bOpenLog)
    	{
    		LogUtil.setLoglevel(Log.ERROR);
    	}
    	else
    	{
    		LogUtil.setLoglevel(0);
    	}
    }
}
