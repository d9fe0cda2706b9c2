/*
 * Android bound service that keeps one TCP connection to HOST:PORT and exposes send, reconnect and
 * release to clients through the ILiveSessionService binder stub. Reconnect tears down the old
 * connection, then InitSocketThread connects with CONNECT_TIME_OUT and starts a ReadThread that
 * splits the stream into length-prefixed frames and broadcasts each as MESSAGE_ACTION. Writes run
 * one at a time on a single-thread executor, and connect, write and read failures all surface as
 * HEART_CONNECT_FAIL_ACTION broadcasts. Until reconnect has succeeded, queued sends find no socket
 * and are dropped, so reconnect must come first.
 */
package com.talmerex.live_session;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.talmerex.live_session.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description : 长连接
 *
 */

public class LiveSessionService extends Service {

    private static final String TAG = LiveSessionService.class.getSimpleName();
    //连接超时时间  默认 10s
    private static int CONNECT_TIME_OUT = 1000 * 10;
    //host地址
    private static String HOST = "172.28.100.255";
    //心跳时间
    public static final int HEART_BEAT_RATE = 1000 * 5;

    /**
     * Intent actions broadcast by this service; MESSAGE_ACTION carries each decoded frame in the
     * "message" extra.
     */
    public static final String HEART_BEAT_ACTION = "com.talmerex.action.heartbeat";
    public static final String MESSAGE_ACTION = "com.talmerex.action.message";

    /**
     * Sent after a connect succeeds, or on any connect, write or read failure; listeners decide
     * whether to call reconnect again.
     */
    public static final String HEART_CONNECT_SUCESS_ACTION = "com.talmerex.action.connect.sucess";
    public static final String HEART_CONNECT_FAIL_ACTION = "com.talmerex.action.connect.failed";

    //端口号
    public static int PORT = 2233;
    //当前socket
    private WeakReference<Socket> mSocket;
    //读线程
    private ReadThread mReadThread;

    //发送消息时间 毫秒
    private long sendTime = 0L;

    //发送线程池 单线程
    public ExecutorService sendThreadPool = Executors.newSingleThreadExecutor();

    /**
     * The heartbeat runnable keeps rescheduling itself only while this equals 1001; it starts at
     * 1000 and changes only through setLiveSessionStatus.
     */
    private int mLiveSessionStatus = 1000;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Each binder call delegates to a service method, and all three report true whatever happens,
     * because sending, reconnecting and releasing complete later or always return true; real
     * outcomes arrive as broadcasts.
     */
    private ILiveSessionService.Stub iLiveSessionService = new ILiveSessionService.Stub() {
        @Override
        public boolean sendMessage(byte[] msg) throws RemoteException {
            return sendMsg(msg);
        }

        @Override
        public boolean reconnect() throws RemoteException {
            return reConnetSocket();
        }

        @Override
        public boolean release() throws RemoteException {
            return resetSocket();
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return iLiveSessionService;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * HOST and PORT are static and read at connect time, so a change applies only to the next
     * initSocket and leaves a live connection alone.
     */
    public static void setHost(String host) {
        HOST = host;
    }

    public static String getHost() {
        return HOST;
    }

    public static void setPort(int port) {
        PORT = port;
    }

    public static int getPort() {
        return PORT;
    }

    public static int getConnectTimeOut() {
        return CONNECT_TIME_OUT;
    }

    /**
     * Milliseconds handed to Socket.connect, where zero means wait without limit.
     */
    public static void setConnectTimeOut(int connectTimeOut) {
        CONNECT_TIME_OUT = connectTimeOut;
    }

    @Override
    public void onDestroy() {
        // The socket is closed first so the read thread leaves its blocking read; shutdown then
        // lets queued writes run but rejects later execute calls.
        resetSocket();
        sendThreadPool.shutdown();
        super.onDestroy();
    }

    /**
     * 在发送线程池中异步发送消息
     *
     * @param msg
     * @return
     */
    public boolean sendMsg(final byte[] msg) {
        // The pool has a single thread, so queued messages are written one at a time in order.
        sendThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A send queued before any connection exists finds mSocket null and is dropped
                // without a broadcast, although sendMsg already returned true.
                if (mSocket == null || mSocket.get() == null) {
                    return;
                }
                Socket socket = mSocket.get();
                try {
                    if (!socket.isClosed() && !socket.isOutputShutdown()) {
                        OutputStream os = socket.getOutputStream();
                        os.write(msg);
                        os.flush();
                        // Stamped only after a completed flush, on the pool thread; the heartbeat
                        // runnable measures the time since this value.
                        sendTime = System.currentTimeMillis();
                        LogUtil.i(TAG, "sendMsg: 发送成功的时间：" + sendTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failed socket is left open here; recovery is up to whoever handles the
                    // fail broadcast.
                    sendBroadcast(new Intent(HEART_CONNECT_FAIL_ACTION));
                }
            }
        });
        // True once queued; a write that fails later on the pool thread sends
        // HEART_CONNECT_FAIL_ACTION.
        return true;
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * service.
     */
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {

            // Any status other than 1001 ends the chain, since the runnable does not repost
            // itself; resetSocket also removes a pending post.
            if (mLiveSessionStatus == 1001) {

                //心跳监测
                long s = System.currentTimeMillis() - sendTime;
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };


    /**
     * Connecting blocks for up to CONNECT_TIME_OUT, so it runs on its own thread rather than the
     * caller's.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Connect failures are printed and a HEART_CONNECT_FAIL_ACTION broadcast is
                // sent for them.
                initSocket();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                sendBroadcast(new Intent(HEART_CONNECT_FAIL_ACTION));
            } catch (IOException e) {
                e.printStackTrace();
                sendBroadcast(new Intent(HEART_CONNECT_FAIL_ACTION));
            }
        }
    }

    /**
     * 开启socket
     *
     * @throws UnknownHostException
     * @throws IOException
     */
    private void initSocket() throws UnknownHostException, IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(HOST, PORT), CONNECT_TIME_OUT);
        // mSocket is set before the read thread starts and before the success broadcast, so a
        // listener that sends on success finds the socket. If connect throws, mSocket still points
        // at the socket closed by resetSocket and sends skip it.
        mSocket = new WeakReference<Socket>(socket);
        mReadThread = new ReadThread(socket);
        mReadThread.start();

        //连接socket成功之后广播
        Intent intent = new Intent(HEART_CONNECT_SUCESS_ACTION);
        sendBroadcast(intent);

        LogUtil.d(TAG, "initSocket  HOST = " + HOST + "; PORT =  " + PORT);

    }

    /**
     * 开启 socket
     *
     * @return
     */
    private boolean reConnetSocket() {
        // The old connection is released first so its reader stops; true is returned before the
        // new connect finishes.
        resetSocket();
        new InitSocketThread().start();
        LogUtil.d(TAG, "reConnetSocket start !");
        return true;
    }

    /**
     * 释放Socket
     *
     * @return
     */
    private boolean resetSocket() {
        // 首先移除心跳
        mHandler.removeCallbacks(heartBeatRunnable);
        //停止读取线程
        if (mReadThread != null && mReadThread.isStart) {
            // release clears isStart before closing, so the old reader's IOException path sends no
            // fail broadcast.
            mReadThread.release();
        }
        releaseLastSocket(mSocket);
        return true;
    }


    /**
     * The parameter shadows the field; a null or cleared reference is ignored, and an already
     * closed socket is not closed again.
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        if (mSocket != null) {
            try {
                Socket sk = mSocket.get();
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Closing the socket while read() blocks throws an IOException. That path sends no fail
     * broadcast when release() caused it.
     */
    public class ReadThread extends Thread {

        private WeakReference<Socket> mWeakSocket;
        private boolean isStart = true;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<>(socket);
        }

        /**
         * The flag must drop before the close, since closing wakes the blocked read with an
         * IOException that checks it.
         */
        public void release() {
            isStart = false;
            //释放连接
            releaseLastSocket(mWeakSocket);
        }

        @Override
        public void run() {
            super.run();
            // This local is the only strong reference to the socket here; every other holder is a
            // WeakReference.
            Socket socket = mWeakSocket.get();
            if (null != socket) {
                try {
                    InputStream is = socket.getInputStream();
                    // Starts at 4 KB and grows to fit the largest frame seen; it never shrinks.
                    byte[] buffer = new byte[1024 * 4];
                    int length = 0;
                    // Bytes currently held in buffer; a frame may span reads or share one read.
                    int filled = 0;
                    // Each read appends after the bytes already held at offset filled; the loop
                    // ends on close, input shutdown, release or end of stream (-1).
                    while (!socket.isClosed() && !socket.isInputShutdown()
                            && isStart && ((length = is.read(buffer, filled, buffer.length - filled)) != -1)) {
                        filled += length;
                        // Extracts every complete frame held in buffer, each starting at buffer[0].
                        while (filled >= 4) {
                            // 前4字节为大端序的消息长度
                            int len = ((buffer[3] & 0xff)) | ((buffer[2] & 0xff) << 8) | ((buffer[1] & 0xff) << 16) | ((buffer[0] & 0xff) << 24);
                            // Example: header bytes 00 00 01 2C give len 300, so a full frame
                            // needs 304 bytes. A header whose top bit is set gives a negative len
                            // and all buffered bytes are dropped.
                            if (len < 0) {
                                // Invalid length header; the buffered bytes are discarded.
                                filled = 0;
                                break;
                            }
                            // Example: len 10000 exceeds 4092, so the buffer becomes 10004 bytes
                            // with the filled bytes kept.
                            if (len > buffer.length - 4) {
                                buffer = Arrays.copyOf(buffer, len + 4);
                            }
                            if (filled < len + 4) {
                                break;
                            }
                            LogUtil.i(TAG, "收到服务器发送来的消息 length：" + len);
                            len = len + 4;
                            // Decoded with the platform default charset, and trim strips leading
                            // and trailing characters up to the space character.
                            String message = new String(Arrays.copyOfRange(buffer, 4, len)).trim();
                            LogUtil.i(TAG, "收到服务器发送来的消息：" + message);
                            Intent intent = new Intent(MESSAGE_ACTION);
                            intent.putExtra("message", message);
                            sendBroadcast(intent);
                            // Example: filled 310 and a 304-byte frame leave 6 bytes, moved to
                            // index 0 so the inner loop can test for another header.
                            filled -= len;
                            System.arraycopy(buffer, len, buffer, 0, filled);
                        }
                    }
                    // Leaving the loop without an exception, end of stream included, sends the
                    // fail broadcast whatever isStart holds.
                    LogUtil.i(TAG, "收到服务器发送来的消息出错：socket.isClosed() = "
                            + socket.isClosed() + "; socket.isInputShutdown() = "
                            + socket.isInputShutdown() + "; isStart = "
                            + isStart + "; length = " + length);
                    //读取结束，广播连接失败
                    Intent intent = new Intent(HEART_CONNECT_FAIL_ACTION);
                    sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only a reader that was not released reports the failure.
                    if (isStart) {
                        sendBroadcast(new Intent(HEART_CONNECT_FAIL_ACTION));
                    }
                }
            }
        }
    }

    public int getLiveSessionStatus() {
        return mLiveSessionStatus;
    }

    /**
     * Setting 1001 lets the heartbeat runnable keep rescheduling once it runs.
     */
    public void setLiveSessionStatus(int liveSessionStatus) {
        mLiveSessionStatus = liveSessionStatus;
    }
}
