/*
 * Probes a URL with a single GET request on whichever thread runs it, then reports through
 * ConnectListener either whether the server accepts byte ranges plus the content length, or an
 * error message. While run executes it sets isRuning and records the running thread in worker, so
 * cancel called from another thread can interrupt it. The finally block clears worker and
 * disconnects on both the success and failure paths.
 */
package com.zendera.rili.downloadlibrary.core;

import com.zendera.rili.downloadlibrary.utilities.Constants;
import com.zendera.rili.utils.CustomLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类说明：连接线程处理类
 */
public class ConnectThread implements Runnable{

    private final String url;
    private final ConnectListener listener;
    /**
     * Volatile because isRuning() is read from other threads while run updates it.
     */
    private volatile boolean isRuning;
    /**
     * Non-null only while run is executing; the finally block resets it.
     */
    private volatile Thread worker;
    public ConnectThread(String url, ConnectListener connectListener){
        this.url=url;
        this.listener=connectListener;
    }

    @Override
    public void run() {
        HttpURLConnection connection=null;
        worker=Thread.currentThread();
        try {
            isRuning=true;
            CustomLog.e("ConnectThread responsecode111 = "+url);
            URL url1=new URL(url);
            connection= (HttpURLConnection) url1.openConnection();
            CustomLog.e("ConnectThread responsecode2222 = ");
            connection.setRequestMethod("GET");
            CustomLog.e("ConnectThread responsecode3333 = ");
            connection.setConnectTimeout(Constants.CONNECT_TIME);
            CustomLog.e("ConnectThread responsecode444 = ");
            connection.setReadTimeout(Constants.READ_TIME);
            CustomLog.e("ConnectThread responsecode555 = ");
            int responseCode=connection.getResponseCode();
            CustomLog.e("ConnectThread responsecode666 = ");
            // HttpURLConnection returns -1 here when the length is unknown or does not fit in an
            // int.
            int contentLength=connection.getContentLength();
            CustomLog.e("ConnectThread responsecode777 = ");
            CustomLog.e("ConnectThread responsecode1111 = "+responseCode);
            // Only status 200 counts as success; every other code, including 206, goes to onError.
            if (responseCode==HttpURLConnection.HTTP_OK){
                CustomLog.e("ConnectThread responsecode = "+responseCode);
                String has = connection.getHeaderField("Accept-Ranges");
                boolean hasBreakpoint;
                // The literal comes first, so a missing header (null) yields false instead of
                // throwing.
                if ("bytes".equals(has)){
                    hasBreakpoint=true;
                    CustomLog.e("是否支持断点续传");
                }else {
                    hasBreakpoint=false;
                }
                listener.onConnected(hasBreakpoint,contentLength);
            }else {
                listener.onError("server error: "+responseCode);
            }
            isRuning=false;
        }catch (IOException e){
            isRuning=false;
            listener.onError(e.getMessage());
            e.printStackTrace();
        }finally {
            worker=null;
            if (connection!=null){
                connection.disconnect();
            }
        }
    }

    public boolean isRuning() {
        return isRuning;
    }

    public void cancel(){
        // Copied to a local so that the finally block clearing worker between the check and the
        // interrupt cannot cause a NullPointerException.
        Thread t=worker;
        if (t!=null){
            t.interrupt();
        }
    }

    interface ConnectListener{
        /**
         * Called on the thread that ran run; total may be -1.
         */
        void onConnected(boolean supporteds,int total);
        void onError(String msg);
    }
}
