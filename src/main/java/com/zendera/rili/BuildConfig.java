package com.zendera.rili;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zendera.rili";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dev";
  public static final int VERSION_CODE = 2407190;
  public static final String VERSION_NAME = "1.9.5.26";
  public static final boolean SPALSH_AD_V8 = true;
  public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
  public static final String BAIDU_APPID = "YOUR_BAIDU_APPID";
  public static final String CERT_NAME = "com.zendera.rili.cert.pem";
  public static final String BD_TEMPLATE_LOCAL_HOME = "YOUR_BD_TEMPLATE_LOCAL_HOME_ID";
  public static final String CSJ_APPID = "YOUR_CSJ_APPID";
  public static final String TT_BANNERTEMPLATE_LOCAL_HOME = "YOUR_TT_BANNERTEMPLATE_LOCAL_HOME_ID";
  public static final String TT_FEEDTEMPLATE_LOCAL_ALMANAC = "YOUR_TT_FEEDTEMPLATE_LOCAL_ALMANAC_ID";
  public static final String TT_FEEDTEMPLATE_LOCAL_HOME = "YOUR_TT_FEEDTEMPLATE_LOCAL_HOME_ID";
  public static final String TT_FEEDTEMPLATE_LOCAL_WEATHER = "YOUR_TT_FEEDTEMPLATE_LOCAL_WEATHER_ID";
  public static final String TT_REWARD_VIDEO_AD_CODE_ID = "YOUR_TT_REWARD_VIDEO_AD_CODE_ID";
  public static final String TT_REWARD_VIDEO_DENG_AD_CODE_ID = "YOUR_TT_REWARD_VIDEO_SUB_AD_CODE_ID";
  public static final String TT_REWARD_VIDEO_DIALOG_AD_CODE_ID = "YOUR_TT_REWARD_VIDEO_SUB_AD_CODE_ID";
  public static final String TT_REWARD_VIDEO_FO_AD_CODE_ID = "YOUR_TT_REWARD_VIDEO_SUB_AD_CODE_ID";
  public static final String TT_REWARD_VIDEO_QIAN_AD_CODE_ID = "YOUR_TT_REWARD_VIDEO_SUB_AD_CODE_ID";
  public static final String TT_REWARD_VIDEO_YUAN_AD_CODE_ID = "YOUR_TT_REWARD_VIDEO_SUB_AD_CODE_ID";
  public static final String TT_SPLASH_AD_CODE_ID = "YOUR_TT_SPLASH_AD_CODE_ID";
}
