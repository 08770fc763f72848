// Stand-in for the in-house push SDK (not served): start options; the stand-in keeps none.
package com.elbebex.push;

public class PushOption {
    public void setAppId(String appId) {
    }

    public void setAeskey(String aesKey) {
    }

    public void setAesiv(String aesIv) {
    }

    public void setMd5key(String md5Key) {
    }

    public void setChannel(String channel) {
    }

    public void setOrigChanId(String origChanId) {
    }
}
