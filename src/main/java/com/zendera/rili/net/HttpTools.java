/*
 * Performs blocking HTTP and HTTPS requests over HttpURLConnection, configured through setters on
 * an instance and then run by get, post or downloadFile. Each public request loops up to mTryTimes
 * times over excute, mapping IOException to NETWORK_ERROR and any other exception to OTHER_ERROR,
 * and reports the status to the listener after every attempt. excute applies the stored proxy,
 * timeouts, cache mode and headers, writes the body for POST, and reads the response fully into
 * memory or streams it into a caller's OutputStream. The static helpers wrap a one-off instance,
 * and the gzip helpers compress a POST body when Content-Encoding is "gzip".
 */
package com.zendera.rili.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public class HttpTools {
	/**
	 * Status values passed to downloadFinished and uploadFinished.
	 */
	public static final int OK = 0;
	public static final int NETWORK_ERROR = 1;
	public static final int SERVER_ERROR = 2;
	public static final int OTHER_ERROR = 3;
	public static final int COMPRESS_ERROR = 4;

	/**
	 * Callbacks run on the thread doing the request; download totals are -1 when the response
	 * length is unknown.
	 */
	public static interface BLHttpListener {
		public void uploadProgress(int uploadedLen, int total);

		public void downloadProgress(int downloadedLen, int total);

		public void downloadFinished(int statusCode);

		public void uploadFinished(int statusCode);
	}

	/**
	 * Writes the POST body itself to the connection's output stream; when set, it takes precedence
	 * over any InputStream body.
	 */
	public static interface BLPostHandler {
		public void doPost(OutputStream os) throws IOException;
	}

	private String mUrl;
	private Map<String, String> mHeaders = new HashMap<String, String>();
	private int mConnectTimeout = 30 * 1000;
	private int mReadTimeout = 90 * 1000;
	private BLHttpListener mListener;
	private BLPostHandler mPostHandler;
	/**
	 * Number of attempts; 0 or less skips the loop, so the request methods return null without
	 * trying.
	 */
	private int mTryTimes = 1;
	private Proxy mProxy;
	/**
	 * -1 leaves the connection's default caching, 0 disables and 1 enables it.
	 */
	private int mUseCacheMode = -1;

	public HttpTools(String url) {
		mUrl = url;
	}

	public void setUseCaches(boolean use) {
		if (use) {
			mUseCacheMode = 1;
		} else {
			mUseCacheMode = 0;
		}
	}

	public void setListener(BLHttpListener listener) {
		mListener = listener;
	}

	public void setPostHandler(BLPostHandler postHandler) {
		mPostHandler = postHandler;
	}

	public void setTryTimes(int tryTimes) {
		mTryTimes = tryTimes;
	}

	public void setHeader(String key, String value) {
		mHeaders.put(key, value);
	}

	public void setProxy(String host, int port) {
		if (host != null && port > 0) {
			mProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host,
					port));
		}
	}

	public void setProxy(Proxy proxy) {
		mProxy = proxy;
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
		mConnectTimeout = connectTimeout;
		mReadTimeout = readTimeout;
	}

	private boolean isGzipRequest() {
		// Only the exact value "gzip" counts, and the HashMap lookup matches the header name
		// case-sensitively.
		if (mHeaders.containsKey("Content-Encoding")) {
			return "gzip".equals(mHeaders.get("Content-Encoding"));
		}
		return false;
	}

	private void post(OutputStream os, InputStream is) throws IOException {
		// available() is exact for the ByteArrayInputStream that post(byte[]) passes, so total is
		// the body size.
		int total = is.available();
		if (mListener != null) {
			mListener.uploadProgress(0, total);
		}

		int count;
		byte[] buf = new byte[4096];
		int sent = 0;
		while ((count = is.read(buf, 0, buf.length)) != -1) {
			os.write(buf, 0, count);
			sent += count;
			if (mListener != null) {
				mListener.uploadProgress(sent, total);
			}
		}
		os.flush();
		// Closing the connection's output stream ends the request body before excute calls
		// connect.
		os.close();
	}

	private byte[] download(InputStream is, int total) throws IOException {
		// A zero or missing Content-Length (reported as -1) becomes -1, so listeners see one value
		// for unknown size.
		if (total <= 0) {
			total = -1;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		int receive = 0;
		if (mListener != null) {
			mListener.downloadProgress(0, total);
		}
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
			receive += count;
			if (mListener != null) {
				mListener.downloadProgress(receive, total);
			}
		}
		byte[] res = os.toByteArray();
		is.close();
		os.close();
		return res;
	}

	/**
	 * Streams into the caller's stream instead of memory and closes it; it returns true whenever
	 * no exception is thrown.
	 */
	private boolean download(InputStream is, OutputStream os, int total)
			throws IOException {
		if (total <= 0) {
			total = -1;
		}
		byte[] buffer = new byte[4096];
		int count;
		int receive = 0;
		if (mListener != null) {
			mListener.downloadProgress(0, total);
		}
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
			receive += count;
			if (mListener != null) {
				mListener.downloadProgress(receive, total);
			}
		}
		is.close();
		os.flush();
		os.close();
		return true;
	}

	/**
	 * Any protocol other than http or https leaves conn null and ends in an IOException.
	 * getInputStream throws for status codes of 400 and above, so such replies surface as an
	 * IOException that callers record as NETWORK_ERROR.
	 */
	private byte[] excute(String urlStr, String method, InputStream is)
			throws IOException {
		URL url = new URL(urlStr);
		String protocol = url.getProtocol();
		if (protocol == null || protocol.length() == 0) {
			throw new IOException("protocol is null");
		}
		HttpURLConnection conn = null;
		if (protocol.equals("http")) {
			if (mProxy != null) {
				conn = (HttpURLConnection) url.openConnection(mProxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
		} else if (protocol.equals("https")) {
			if (mProxy != null) {
				conn = (HttpsURLConnection) url.openConnection(mProxy);
			} else {
				conn = (HttpsURLConnection) url.openConnection();
			}
		}
		if (conn == null) {
			throw new IOException("connection is null");
		}
		conn.setConnectTimeout(mConnectTimeout);
		conn.setReadTimeout(mReadTimeout);
		conn.setRequestMethod(method);
		if (mUseCacheMode != -1) {
			conn.setUseCaches(mUseCacheMode == 1);
		}
		conn.setDoInput(true);

		for (String key : mHeaders.keySet()) {
			conn.setRequestProperty(key, mHeaders.get(key));
		}
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			if (mPostHandler != null) {
				mPostHandler.doPost(conn.getOutputStream());
			} else if (is != null) {
				post(conn.getOutputStream(), is);
				is.close();
			}
		}
		conn.connect();
		InputStream inputStream = conn.getInputStream();
		if (inputStream == null) {
			inputStream = conn.getErrorStream();
		}
		byte[] respBytes = download(inputStream, conn.getContentLength());
		conn.disconnect();
		return respBytes;
	}

	/**
	 * Unlike the in-memory variant, only status 200 counts; any other code disconnects and returns
	 * false instead of throwing.
	 */
	private boolean excute(String urlStr, String method, InputStream is,
			OutputStream os) throws IOException {
		URL url = new URL(urlStr);
		String protocol = url.getProtocol();
		if (protocol == null || protocol.length() == 0) {
			throw new IOException("protocol is null");
		}
		HttpURLConnection conn = null;
		if (protocol.equals("http")) {
			if (mProxy != null) {
				conn = (HttpURLConnection) url.openConnection(mProxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
		} else if (protocol.equals("https")) {
			if (mProxy != null) {
				conn = (HttpsURLConnection) url.openConnection(mProxy);
			} else {
				conn = (HttpsURLConnection) url.openConnection();
			}
		}
		if (conn == null) {
			throw new IOException("connection is null");
		}
		conn.setConnectTimeout(mConnectTimeout);
		conn.setReadTimeout(mReadTimeout);
		conn.setRequestMethod(method);
		if (mUseCacheMode != -1) {
			conn.setUseCaches(mUseCacheMode == 1);
		}
		conn.setDoInput(true);

		for (String key : mHeaders.keySet()) {
			conn.setRequestProperty(key, mHeaders.get(key));
		}
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			if (mPostHandler != null) {
				mPostHandler.doPost(conn.getOutputStream());
			} else if (is != null) {
				post(conn.getOutputStream(), is);
				is.close();

			}
		}
		conn.connect();
		int code = conn.getResponseCode();
		conn.getResponseMessage();
		if (code != 200) {
			conn.disconnect();
			return false;
		}
		InputStream inputStream = conn.getInputStream();
		if (inputStream == null) {
			return false;
		}
		boolean res = download(inputStream, os, conn.getContentLength());
		conn.disconnect();
		return res;
	}

	/**
	 * Returns the body of the first successful attempt, or null if all fail. downloadFinished
	 * fires after each attempt, so with mTryTimes 3 and one failure a listener sees NETWORK_ERROR,
	 * then OK.
	 */
	public byte[] get() {
		int status = OK;
		byte[] respBytes = null;
		for (int i = 0; i < mTryTimes; i++) {
			status = OK;
			try {
				respBytes = excute(mUrl, "GET", null);
			} catch (IOException e) {
				status = NETWORK_ERROR;
			} catch (Exception e) {
				status = OTHER_ERROR;
			}
			if (mListener != null) {
				mListener.downloadFinished(status);
			}
			if (status == OK) {
				break;
			}
		}
		return respBytes;
	}

	public byte[] post(byte[] sendBytes) {
		int status = OK;
		byte[] respBytes = null;
		// If compression fails, COMPRESS_ERROR is reported once and the Content-Encoding header is
		// dropped, so the uncompressed bytes are sent without claiming gzip.
		if (isGzipRequest()) {
			try {
				sendBytes = compress(sendBytes);
			} catch (Exception e) {
				status = COMPRESS_ERROR;
				if (mListener != null) {
					mListener.uploadFinished(status);
				}
				mHeaders.remove("Content-Encoding");
			}
		}
		for (int i = 0; i < mTryTimes; i++) {
			status = OK;
			try {
				// A new stream per attempt, because post reads the previous one to the end and
				// excute closes it.
				respBytes = excute(mUrl, "POST", new ByteArrayInputStream(
						sendBytes));
			} catch (IOException e) {
				status = NETWORK_ERROR;
			} catch (Exception e) {
				status = OTHER_ERROR;
			}
			if (mListener != null) {
				mListener.uploadFinished(status);
			}
			if (status == OK) {
				break;
			}
		}
		return respBytes;
	}

	public byte[] post(BLPostHandler postHandler) {
		// The handler stays set on this instance, so later post(byte[]) calls on the same object
		// write through it instead of their bytes.
		setPostHandler(postHandler);
		byte[] respBytes = null;
		int status = OK;
		for (int i = 0; i < mTryTimes; i++) {
			status = OK;
			try {
				respBytes = excute(mUrl, "POST", null);
			} catch (IOException e) {
				status = NETWORK_ERROR;
			} catch (Exception e) {
				status = OTHER_ERROR;
			}
			if (mListener != null) {
				mListener.uploadFinished(status);
			}
			if (status == OK) {
				break;
			}
		}
		return respBytes;
	}

	/**
	 * Any exception yields false; because the FileOutputStream is created first, a failed request
	 * can leave an empty or partial file at filePath.
	 */
	public boolean downloadFile(String filePath) {
		boolean res = false;
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(filePath);
			res = excute(mUrl, "GET", null, os);
		} catch (Exception e) {
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return res;
	}

	public static boolean downloadFile(String url, String filePath) {
		HttpTools hc = new HttpTools(url);
		// Gives file downloads a three-minute read timeout instead of the 90-second default.
		hc.setTimeout(30 * 1000, 3 * 60 * 1000);
		return hc.downloadFile(filePath);
	}

	public static byte[] post(String url, byte[] sendBytes) {
		return post(url, sendBytes, 1);
	}

	public static byte[] post(String url, byte[] sendBytes, int tryTimes) {
		HttpTools httpTools = new HttpTools(url);
		httpTools.setTryTimes(tryTimes);
		return httpTools.post(sendBytes);
	}

	/**
	 * Builds a URL-encoded query string in the map's iteration order, e.g. {a=1, b=null} gives
	 * "a=1&b="; a null map gives "". UTF-8 is always supported, so the catch is not reached in
	 * practice.
	 */
	public static String convertParam(Map<String, String> paramHashMap) {
		String param = "";
		if (paramHashMap != null) {
			StringBuffer paramBuffer = new StringBuffer();
			int index = 0;
			for (Iterator<String> iterator = paramHashMap.keySet().iterator(); iterator
					.hasNext();) {
				if (index > 0)
					paramBuffer.append("&");
				String key = iterator.next();
				String value = paramHashMap.get(key);
				try {
					paramBuffer.append(URLEncoder.encode(key, "UTF-8"))
							.append("=")
							.append(URLEncoder.encode(value == null ? ""
									: value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
				index++;
			}
			param = paramBuffer.toString();
		}
		return param;
	}

	/**
	 * Copies to the end of input, closing the input but leaving the output open for the caller.
	 */
	private static void copyWithoutOutputClosing(InputStream is, OutputStream os)
			throws IOException {
		int count;
		byte[] buf = new byte[4096];
		while ((count = is.read(buf, 0, buf.length)) != -1) {
			os.write(buf, 0, count);
		}
		os.flush();
		is.close();
	}

	private static final int BUFFER = 1024;

	/**
	 * The whole body is compressed in memory; the bytes are taken after compress has finished the
	 * gzip stream, so the trailer is included.
	 */
	private static byte[] compress(byte[] data) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		compress(bais, baos);
		byte[] output = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return output;
	}

	private static void compress(InputStream is, OutputStream os)
			throws Exception {
		GZIPOutputStream gos = new GZIPOutputStream(os);
		int count;
		byte data[] = new byte[BUFFER];
		while ((count = is.read(data, 0, BUFFER)) != -1) {
			gos.write(data, 0, count);
		}
		// finish writes the gzip trailer; close also closes the wrapped stream os.
		gos.finish();
		gos.close();
	}

}
