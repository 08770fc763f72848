/*
 * Rewrites each outgoing OkHttp request to ask for an upgrade to cleartext HTTP/2 (h2c), replacing
 * any existing Connection and Upgrade headers with fixed values before passing the request on.
 */
package com.zendera.rili.net;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHttp2HeaderInterceptor implements Interceptor
{
    private Context context;
    public AddHttp2HeaderInterceptor(Context context)
    {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Removing first leaves each header with exactly one value, since addHeader appends rather
        // than replaces.
        Request.Builder builder = chain.request().newBuilder();
        builder.removeHeader("Connection");
        builder.removeHeader("Upgrade");

        builder.addHeader("Connection", "Upgrade, HTTP2-Settings");
        builder.addHeader("Upgrade", "h2c");

        Response response = null;
        if (chain != null)
            response = chain.proceed(builder.build());

        return response;
    }
}
