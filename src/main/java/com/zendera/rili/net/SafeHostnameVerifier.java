package com.zendera.rili.net;

import com.zendera.rili.utils.CustomLog;

import javax.net.ssl.HostnameVerifier;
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
        // The result depends only on whether hostname appears inside one of these two strings. A
        // failure to read peer certificates is printed and does not change it.
        if ("https://api.example/".contains(hostname)
                || "https://app.example/".contains(hostname)) {
            return true;
        } else {
            return false;
        }
    }
}
