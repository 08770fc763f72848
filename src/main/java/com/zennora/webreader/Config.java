/*
 * Holds the reader settings copied from a Builder and derives the signed launch URL and the text
 * and icon colors for the H5 page from them. Each getSign call stamps a fresh timestamp, so
 * getTimeStamp reports the time of the most recent signing. getReaderLocal depends on that order
 * so the sign and timestamp in the URL match. Text and icon colors are worked out on first read
 * and cached in their fields, so later changes to the main color do not move them.
 */
package com.zennora.webreader;

import com.zendera.rili.utils.Tools;

public class Config {
    private String AppId, Out_id, appsecret, h5MainColor,textColor,iconColor;
    private int color;   //标题颜色
    private int download_style; //下载跳转方式
    /**
     * Stays 0 until getSign first runs; each getSign call overwrites it with the current time in
     * milliseconds.
     */
    private long timeStamp;
    private boolean isOpenLoadAnimate;

    public String getReaderLocal() {
        StringBuffer url = new StringBuffer();
        url.append("https://booksale.reader.example/?from=launch");
        url.append("&");
        url.append("app_id" + "=" + AppId);
        url.append("&");
        url.append("out_uid" + "=" + Out_id);
        url.append("&");
        // getSign must run before getTimeStamp here. It refreshes timeStamp, so the timestamp
        // appended next is the same one that went into the signature.
        url.append("sign" + "=" + getSign());
        url.append("&");
        url.append("timestamp" + "=" + getTimeStamp());
        WebReaderManager.getInstance().callBack(1027,"get reader address sucess : "+url.toString());
        return url.toString().trim();
    }


    public int getTitleBarColor() {
        return color;
    }

    public String getOut_id() {
        return Out_id;
    }

    public String getAppId() {
        return AppId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public int getDownload_style() {
        return download_style;
    }

    public boolean isOpenLoadAnimate() {
        return isOpenLoadAnimate;
    }

    /**
     * Concatenates appId, outId, the new timestamp and the secret with no separators, then hashes
     * the result with Tools.StringMD5. For example, "a1", "u9", 12345 and "s" give "a1u912345s". A
     * null field is appended as the text "null" by StringBuffer.
     */
    public String getSign() {
        timeStamp = System.currentTimeMillis();
        String origin = new StringBuffer().append(getAppId()).append(getOut_id()).append(getTimeStamp()).append(getAppsecret()).toString();
        String sign = Tools.StringMD5(origin);
        return sign;
    }



    public String getH5MainColor() {
        return h5MainColor;
    }


    /**
     * A textColor supplied through the builder wins. Otherwise a light main color (one that
     * Tools.isDark rejects) gives black text, and a dark or missing main color gives white. The
     * result is cached, so later calls skip the check.
     */
    public String getTextColor() {
        if (textColor != null) return  textColor;
        if (getH5MainColor() != null && !Tools.isDark(getH5MainColor())) {
            textColor = "#000000";
        } else {
            textColor = "#ffffff";
        }
        return textColor;
    }

    /**
     * With a light main color, the icon reuses textColor if that is non-empty, else a fixed red
     * fallback. So calling getTextColor first changes the outcome from the fallback to black. With
     * a dark or null main color, the icon takes h5MainColor itself. If that is null, nothing is
     * cached and the check repeats on the next call.
     */
    public String getIconColor() {
        if (iconColor != null) return iconColor;

        if (getH5MainColor() != null && !Tools.isDark(getH5MainColor())) {
            if(textColor!=null && !"".equals(textColor)){
                iconColor = textColor;
            }else{
                iconColor = "#c94636";
            }
        } else {
            iconColor = h5MainColor;
        }
        return iconColor;
    }

    /**
     * Copies each builder value once, so later changes to the builder do not reach this Config.
     * The constructor is protected, so code outside the package and subclasses creates a Config
     * through Builder.build.
     */
    protected Config(Builder builder) {
        this.AppId = builder.getAppId();
        this.Out_id = builder.getOut_id();
        this.appsecret = builder.getAppsecret();
        this.color = builder.getColor();
        this.download_style = builder.getDownload_style();
        this.isOpenLoadAnimate = builder.isOpenLoadAnimate();
        this.h5MainColor = builder.getH5MainColor();
        this.textColor = builder.getTextColor();
        this.iconColor = builder.getIconColor();
    }

    /**
     * Only setAppId, setOut_id and setH5MainColor return the builder for chaining. The other
     * setters return void and must be called as separate statements.
     */
    public static class Builder {
        protected String AppId, Out_id, appsecret;
        private String h5MainColor,textColor,iconColor;
        protected int download_style;
        private int color;
        private boolean isOpenLoadAnimate;

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getH5MainColor() {
            return h5MainColor;
        }

        public Builder setH5MainColor(String h5MainColor) {
            this.h5MainColor = h5MainColor;
            return this;
        }

        public int getDownload_style() {
            return download_style;
        }

        public void setDownload_style(int download_style) {
            this.download_style = download_style;
        }

        public String getAppsecret() {
            return appsecret;
        }

        public void setAppsecret(String appsecret) {
            this.appsecret = appsecret;
        }

        public String getOut_id() {
            return Out_id;
        }

        public Builder setOut_id(String out_id) {
            this.Out_id = out_id;
            return this;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getAppId() {
            return AppId;
        }

        public Builder setAppId(String appId) {
            this.AppId = appId;
            return this;
        }

        public boolean isOpenLoadAnimate() {
            return isOpenLoadAnimate;
        }

        public void setOpenLoadAnimate(boolean openLoadAnimate) {
            isOpenLoadAnimate = openLoadAnimate;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
