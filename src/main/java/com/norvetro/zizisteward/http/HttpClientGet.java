/*
 * Builds the address on the calling thread and does the request on a new thread for each call.
 * Exactly one callback is posted back through a main-looper Handler. The results cross threads in
 * final locals, so the callback sees either a body or a MyError, never both.
 */
package com.norvetro.zizisteward.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.basic.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GET to the server (the "host" setting) with the map as the query. The request runs off the main
 * thread; the answer is handed to the callbacks on the main thread: HTTP 200 gives onSuccess with
 * the body, anything else, or no server, onFailure. Every caller passes null as url and false as
 * showDialog, so neither changes anything.
 */
public class HttpClientGet {

	public HttpClientGet(Context context, String url, Map<String, String> map, boolean showDialog,
			final CallBacks<String> callBacks) {
		// With host H and map {opt=221, uid=7}, the address is H/?opt=221&uid=7, with pairs in the
		// map's iteration order. An empty map leaves H/?.
		final String address = context.getString(R.string.host) + "/?" + query(map);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				MyError error = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					// getResponseCode sends the request and waits for the status; the two
					// 10-second timeouts bound connecting and reading.
					int code = connection.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						body = read(connection.getInputStream());
					} else {
						error = new MyError("服务器错误 " + code);
					}
					connection.disconnect();
				} catch (IOException e) {
					// A timeout or unreachable host lands here. The message may be null, and then
					// the default toast ends in "null".
					error = new MyError(e.getMessage());
				}
				final String result = body;
				final MyError myError = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (myError == null) {
							callBacks.onSuccess(result);
						} else {
							callBacks.onFailure(myError);
						}
					}
				});
			}
		}).start();
	}

	private static String query(Map<String, String> map) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// an account that is not saved yet is sent as empty
			String value = entry.getValue() == null ? "" : entry.getValue();
			// Every pair but the first gets a leading "&". Values are percent-encoded as UTF-8,
			// while keys go in as they are.
			query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
					.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		return query.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Bytes are decoded only after all have been read, so a multi-byte character split across
		// two 4096-byte reads stays whole.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static abstract class CallBacks<T> {

		public abstract void onSuccess(T result);

		/** Tells the user that the request failed. */
		public void onFailure(MyError error) {
			Toast.makeText(App.getInstance(), "网络请求失败：" + error.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
