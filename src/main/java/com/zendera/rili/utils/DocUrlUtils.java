/*
 * Builds help-document URLs by joining Constant.USERCHANNEL, the current channel string from the
 * ZendeRaApplication singleton, and a fixed page file name with "/". Each builder reads the
 * channel on every call, so a channel change is picked up at once, and the builders differ only in
 * the page name.
 */
package com.zendera.rili.utils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.constant.Constant;

/**
 * 帮助文档链接的拼接
 */
public class DocUrlUtils {

    public static final String ff="";

    public static String buildPrivacyUrl(){
        // The local ff shadows the class constant of the same name, so the channel, not that
        // field, goes into the path.
        String ff=ZendeRaApplication.getInstance().getChannel();
        // For channel "abc" the result is USERCHANNEL + "/abc/privacypolicy.html"; a null channel
        // would be written into the path as "null".
        String url= Constant.USERCHANNEL+"/"+ff+"/privacypolicy.html";
        return url;
    }
    public static String buildServiceUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/service.html";
        return url;
    }
    public static String buildDisclaimerUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/disclaimer.html";
        return url;
    }
    public static String buildSdkUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/sdkprivacy.html";
        return url;
    }
    public static String buildSimpleUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/policy_brief.html";
        return url;
    }

    public static String buildCollectUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/info_list.html";
        return url;
    }

    public static String buildPermissionkUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/jurisdiction_list.html";
        return url;
    }

    public static String buildThirdShareUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/zendera_sharing_list.html";
        return url;
    }
    public static String buildVipUrl(){
        String ff=ZendeRaApplication.getInstance().getChannel();
        String url=Constant.USERCHANNEL+"/"+ff+"/member-service-agreement.html";
        return url;
    }
}
