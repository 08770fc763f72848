/*
 * Supplies OkHttp clients: a new plain client per getInstance() call, and two lazily built cached
 * clients sharing timeouts, pool settings, a logging interceptor and JxDNS. The Context variant
 * also adds UserAgentInterceptor, so only its requests carry the injected parameters and
 * signatures. Both cached clients are created under the class lock with a double check, and every
 * call to either logs the process thread count.
 */
package com.zendera.rili.net;

import android.content.Context;
import android.util.Log;

import com.zendera.rili.Manager.JxDNS;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";

    private static OkHttpClient sInstance;
    private static OkHttpClient mStaitcClient;

    /**
     * 运辉在应用默认的okhttp
     *
     * @return
     */
    public static OkHttpClient getInstance() {
        // The local variable hides the static field, so nothing is cached and every call returns a
        // separate client with its own connection pool.
        OkHttpClient mStaitcClient = new OkHttpClient.Builder()
                .readTimeout(7676, TimeUnit.MILLISECONDS)
                .connectTimeout(7676, TimeUnit.MILLISECONDS).build();
        return mStaitcClient;
    }

    /**
     * 获取带插件数据的okhttp
     *
     * @param context
     * @return
     */
    public static OkHttpClient getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (sInstance == null) {
                    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
                    // Keeps up to 5 idle connections, each for 60 000 ms.
                    ConnectionPool connectionPool = new ConnectionPool(5, 60 * 1000, TimeUnit.MILLISECONDS);
                    // Interceptors run in the order added, so the logging one sees each request
                    // before UserAgentInterceptor rewrites its URL and headers.
                    sInstance = new OkHttpClient.Builder()
                            .readTimeout(7676, TimeUnit.MILLISECONDS)
                            .addInterceptor(new OkHttpInterceptor()//打印http请求日志信息
                                    .setLevel(level))
                            .addInterceptor(new UserAgentInterceptor())
                            .dns(new JxDNS())
                            .connectionPool(connectionPool)
                            .build();
                }
            }
        }

        Log.e("All thread size =", Thread.getAllStackTraces().size() + "");

        return sInstance;
    }

    /**
     * 获取okhttp
     *
     * @param statistics 用作区分，实际无意义
     * @return
     */
    public static OkHttpClient getInstance(int statistics) {
        if (mStaitcClient == null) {
            synchronized (OkHttpClientManager.class) {
                if (mStaitcClient == null) {
                    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
                    ConnectionPool connectionPool = new ConnectionPool(5, 60 * 1000, TimeUnit.MILLISECONDS);
                    // Same setup as the Context client minus UserAgentInterceptor; it is a
                    // separate cache, so the two clients never share connections.
                    mStaitcClient = new OkHttpClient.Builder()
                            .readTimeout(7676, TimeUnit.MILLISECONDS)
                            .addInterceptor(new OkHttpInterceptor()//打印http请求日志信息
                                    .setLevel(level))
                            .dns(new JxDNS())
                            .connectionPool(connectionPool)
                            .build();
                }
            }
        }

        Log.e("All thread size =", Thread.getAllStackTraces().size() + "");

        return mStaitcClient;
    }
}
