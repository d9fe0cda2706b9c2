/*
 * Runs one GET per call on a new thread and reports the body or the failure through
 * HttpCallbackListener. Both callbacks run on that worker thread, so a listener that touches UI
 * must switch threads itself.
 */
package com.talmerex.live_session.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	/**
	 * 定义一个接口，当下面的发送请求得到响应后，调用接口的两个方法
	 */
	public interface HttpCallbackListener {
		void onFinish(String response);//成功接收到返回数据

		void onError(Exception e);//请求数据异常
	}

	/**
	 * 因为HttpURLConnection网络请求不应该放在主线程里面，开启一个子线程进行请求
	 */
	public static void sendHttpRequest(final String address, final HttpCallbackListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL url = new URL(address);
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");
					// Each timeout is 8000 ms; a slow connect or read throws and ends up in
					// onError.
					connection.setConnectTimeout(8000);
					connection.setReadTimeout(8000);

					InputStream in = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder response = new StringBuilder();
					String line;
					// readLine drops line breaks, so a multi-line body arrives joined into one
					// line.
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					// With a null listener the request still runs, but its result is discarded.
					if (listener != null) {
						//成功接收到返回数据
						listener.onFinish(response.toString());
					}
				} catch (Exception e) {
					if (listener != null) {
						//数据请求异常
						listener.onError(e);
					}
				} finally {
					if (connection != null) {
						// This runs after either callback returns, so the connection stays open
						// while the listener runs.
						connection.disconnect();
					}
				}
			}
		}).start();
	}

}
