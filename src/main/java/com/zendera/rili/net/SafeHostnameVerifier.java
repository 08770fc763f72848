package com.zendera.rili.net;

import com.zendera.rili.utils.CustomLog;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class SafeHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
        }

        CustomLog.e("证书服务器ip =" + hostname);
        // The hostname must appear inside one of these two strings and must match the peer
        // certificate according to the default hostname verifier.
        if (("https://api.example/".contains(hostname)
                || "https://app.example/".contains(hostname))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            return true;
        } else {
            return false;
        }
    }
}
