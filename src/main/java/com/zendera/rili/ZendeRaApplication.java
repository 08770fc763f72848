/*
 * Initialises the application once a stored privacy-consent flag is set, tracks its live
 * activities by simple class name, and notices when the app moves between foreground and
 * background. attachBaseContext prepares class loading and hooks; onCreate then runs preInit and
 * onPrivacyAgree, but only in the main process and only when the flag equals 1. onPrivacyAgree
 * sets up the sharing, analytics, push and ad SDKs, hands slow work to a thread pool, registers
 * receivers and lifecycle callbacks, and finally attaches the listener that forces a splash screen
 * after a long stay in the background. The lifecycle callbacks share the activity map, the
 * started-activity counter and the background timestamps with the splash-timeout check, and
 * boolean guards turn repeated initialisation calls into no-ops.
 */
package com.zendera.rili;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.FestivalUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.heytap.mcssdk.callback.PushAdapter;
import com.huawei.android.hms.agent.HMSAgent;
import com.zendera.rili.Manager.GlobalCacheManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.InitialManager;
import com.zendera.rili.Manager.ParamsNativeManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.baidu.BaiduAdManagerHolder;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.TaiChiConstant;
import com.zendera.rili.entity.ThirdPartyEntity;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.location.LocationService;
import com.zendera.rili.receiver.NotifyReceiver;
import com.zendera.rili.receiver.PowerConnectionReceiver;
import com.zendera.rili.receiver.TransferMessageReceiver;
import com.zendera.rili.service.ForegroundService;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.utils.CrashHelper;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.ForegroundUtil;
import com.zendera.rili.utils.LogUtils;
import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import com.zendera.rili.utils.PermissionCustomUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VersionUtil;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.AlmanacScrollView;
import com.elbebex.push.Push;
import com.elbebex.push.PushOption;
import com.meituan.android.walle.WalleChannelReader;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.velnodor.badge.MobBadge;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;

public class ZendeRaApplication extends Application {

	/**
	 * Assigned at the start of onCreate, so getInstance returns null for any caller that runs
	 * before that.
	 */
	private static ZendeRaApplication instance;

	public LocationService locationService;

	private String TAG = "ZendeRaApplication";

	/**
	 * Keyed by getSimpleName, so each class name holds at most one activity, and putting a second
	 * instance of the same class replaces the first. Only activities accepted by
	 * Tools.checkoutActivityIsZenderaPackage are ever stored.
	 */
	private HashMap<String, Activity> mAllActivity = new HashMap<String, Activity>();

	/**
	 * Five slots exist, but createShichengAlamView fills only index 0.
	 */
	public static AlmanacScrollView[] mShichengViews = new AlmanacScrollView[5];

	public static IWXAPI mWxApi;

	/**
	 * Makes preInit run its body at most once.
	 */
	boolean preInit = false;

	public static boolean isCanShowCalender = false;

	//是否展示过首页分享
	public static boolean isHomeAlmanacShare = false;

	//锁屏页面是否打开
	public static boolean isLockScreen = false;
	//第二屏页面是否打开
	public static boolean isSecondScreen = false;

	private NotifyReceiver mNotifyReceiver = new NotifyReceiver();

	/**
	 * Makes onPrivacyAgree run its body at most once per process.
	 */
	private boolean hasInitSdk = false;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the Application, so
	 * postDelay runs its runnables there.
	 */
	Handler mhandler = new Handler();

	/**
	 * The most recent activity seen by the created (package activities only), started or resumed
	 * callbacks; nothing shown clears it.
	 */
	public static Activity mTopActivity;

	/**
	 * Set when the class loads, and used only to log how long startup took by the time
	 * onPrivacyAgree runs.
	 */
	public static long startTime = System.currentTimeMillis();

	/**
	 * Stays true until the first resume of a MainNewActivity.
	 */
	private static boolean isFirstInit = true;

	/**
	 * Makes initPush register its receivers and lifecycle callbacks once, so the activity counter
	 * is not doubled by a second set of callbacks.
	 */
	public static boolean isInitPush = false;

	// 是否切换过后台
	private boolean isSwitchBackGround;

	/**
	 * instanceof also accepts subclasses of MainNewActivity; the result is false when no activity
	 * has been recorded yet.
	 */
	public boolean isTopMain() {
		if (mTopActivity == null) {
			return false;
		}
		if (mTopActivity instanceof MainNewActivity) {
			return true;
		}
		return false;
	}

	public void logActivities() {

		for (Map.Entry<String, Activity> entry : mAllActivity.entrySet()) {
		}
	}

	@Override
	public void onCreate() {

		CustomLog.e("应用初始化====== =" + System.currentTimeMillis());
		super.onCreate();
		instance = this;
		// Stays 0 if reading the preference throws, and then no SDK setup happens in onCreate.
		int key = 0;
		try
		{
			key = SharePreferenceUtils.getInstance().getConfig("key_show_privacy_dialog");
		}catch (Exception e){
            
        }
		Log.d("rili","key:" + key);
		// Secondary processes skip all initialisation even after consent has been given.
		if(key == 1 && isAppMainProcess()){
			preInit();
			if(key == 1){
				onPrivacyAgree();
			}
		}
	}

	/**
	 * Loads the HTTP access keys into Constant's static fields and copies the bundled databases
	 * before any SDK starts, so code that runs in onPrivacyAgree finds them ready.
	 */
	public void preInit(){
		if(preInit){
			return;
		}
		Log.d("rili","preInit");
		preInit = true;
		Tools.closeAndroidPDialog();
		Constant.DEFAULT_KEY_HTTP_REAL = ParamsNativeManager.getHttpAccessKey();
		Constant.DEFAULT_INFO_KEY_HTTP_REAL = ParamsNativeManager.getHttpInfoAccessKey();


		DBManager.initCopyLingQianDb();
		DBManager.initCopyDreamDb();
	}

	public static ZendeRaApplication getInstance() {
		if (null != instance)
			return instance;
		return null;
	}


	/**
	 * Everything sits inside one try block, so an exception from the first registerReceiver also
	 * skips the second receiver and the lifecycle callbacks.
	 */
	public void initPush()
	{
		try {
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String pushId = intent.getStringExtra("push_client_id");
					// An empty or missing id leaves the stored "push_id" unchanged.
					if (pushId != null && !"".equals(pushId))
					{
						SharePreferenceUtils.getInstance().putStringConfig("push_id", pushId);
						CustomLog.e(TAG, "PUSH=" + pushId);
					}
				}
			}, new IntentFilter(
					"com.elbebex.push.action.GET_PUSH_ID"));

			IntentFilter passThroughIntentFilter = new IntentFilter();
			passThroughIntentFilter.addAction("com.elbebex.push.action.TRANSFER");
			passThroughIntentFilter.addAction("custome_action_name");
			registerReceiver(new TransferMessageReceiver(), passThroughIntentFilter);


			// These callbacks keep mAllActivity, mTopActivity, mFinalCount, mLastTime and
			// isSwitchBackGround up to date for the rest of the class.
			registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
					if (activity != null && activity.getClass() != null && activity.getClass().getSimpleName() != null) {

						// A newly created SplashActivity finishes the previous one recorded under
						// the same name before the map entry is replaced below.
						if (activity.getClass().getSimpleName() != null && activity.getClass().getSimpleName().equals("SplashActivity"))
						{
							Activity tmp = mAllActivity.get(activity.getClass().getSimpleName());
							if (tmp != null) {
								tmp.finish();
							}
						}
					}


					// A second MainNewActivity is not recorded while the first is still in the
					// map, so lookups keep returning the first instance.
					if ((mAllActivity.get(ZendeRaApplication.this.getmainActivityName()) != null && activity.getClass().getSimpleName().equals(ZendeRaApplication.this.getmainActivityName()))) {
						// activity 已存在
					} else {
						if (Tools.checkoutActivityIsZenderaPackage(activity)) {
							mAllActivity.put(activity.getClass().getSimpleName(),
									activity);
							mTopActivity = activity;
						}

					}
				}

				@Override
				public void onActivityStarted(Activity activity) {

					CustomLog.e("activity_life + onActivityStarted" + activity.getLocalClassName());
					mTopActivity = activity;
					// mFinalCount counts activities that are started but not yet stopped; a change
					// from 0 to 1 means the app has come back to the foreground.
					mFinalCount++;

					if (mFinalCount == 1) { // 说明从后台回到了前台
						//在后台超过一分钟则刷新天气
						if (mLastTime != 0 && System.currentTimeMillis() - mLastTime >= 1000 * 60) {
							WeatherUtils.refreshHomeWeatherInfo(true);
						}
						CustomLog.e("应用前后台切换=前台" + mLastTime + "," + System.currentTimeMillis());
					}

				}

				@Override
				public void onActivityResumed(Activity activity) {

					mTopActivity = activity;

					// Resuming the main activity clears the background flag; after that the flag
					// can only be set again by an isAppIsInBackground check.
					if ((isFirstInit || isSwitchBackGround) && activity instanceof MainNewActivity) {
						isSwitchBackGround = false;
						isFirstInit = false;
					}

					// Once set, the flag stays true until the main activity resumes, because it is
					// only recomputed while it is false.
					if (!isSwitchBackGround) {
						isSwitchBackGround = Tools.isAppIsInBackground(activity);
					}
					CustomLog.e("activity_life + onActivityResumed" + isSwitchBackGround);

				}

				@Override
				public void onActivityPaused(Activity activity) {

					CustomLog.e("activity_life + onActivityPaused" + activity.getLocalClassName());

				}

				@Override
				public void onActivityStopped(Activity activity) {
					if (!isSwitchBackGround) {
						isSwitchBackGround = Tools.isAppIsInBackground(activity);
					}
					CustomLog.e("activity_life + onActivityStopped" + Tools.isAppIsInBackground(activity));
					mFinalCount--;
					// The count reaching 0 means no activity is visible: the time is stored both
					// for the one-minute weather check and for the splash timeout, and location
					// updates are stopped.
					if (mFinalCount == 0) { // 说明从前台回到了后台
						mLastTime = System.currentTimeMillis();
						CustomLog.e("应用前后台切换=后台");
						LocationManager.getInstance().stopLocation();
						GlobalCacheManager.getInstance().setAppEnterBackgroundTime(System.currentTimeMillis());
					}
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

					CustomLog.e("activity_life + onActivitySaveInstanceState" + activity.getLocalClassName());

				}

				@Override
				public void onActivityDestroyed(Activity activity) {

					// The whole map is cleared only when the destroyed main activity is the
					// recorded instance, so destroying a duplicate main instance leaves the
					// tracked activities in place.
					if (activity.getClass().getSimpleName().equals(ZendeRaApplication.this.getmainActivityName())) {
						if (activity == ZendeRaApplication.this.getActivity(ZendeRaApplication.this.getmainActivityName())) {
							mAllActivity.remove(activity.getClass().getSimpleName());
							mAllActivity.clear();
						}

					} else {
						mAllActivity.remove(activity.getClass().getSimpleName());
					}
					// With no main activity recorded, the background time is reset to 0, which
					// turns off the splash timeout in startTimeoutSplash.
					if (ZendeRaApplication.this.getActivity(ZendeRaApplication.this.getmainActivityName()) == null) {
						GlobalCacheManager.getInstance().setAppEnterBackgroundTime(0);

					}
					if (mAllActivity.size() == 0) {
						VersionUtil.mVersion = null;
					}

					CustomLog.e("activity_life + onActivityDestroyed" + activity.getLocalClassName());

				}
			});
		}catch (Exception e){
            
        }
	}

	/**
	 * Logs almanac results for fixed dates; Calendar.set takes a zero-based month. The loop pairs
	 * each of the 12 two-hour periods, i, with its starting hour, i * 2, from 0 to 22.
	 */
	public void test() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2018,2,8);
		for (int i = 0; i < 12; i++) {
			String dz = HuangLiUtils.getStemsBranchHourAsString(calendar, i);
			String star = HuangLiUtils.jixiongStatusOfDateTime(calendar, i * 2);
			CustomLog.e(dz + "-" + star + " //" + i + "," + (i * 2));
		}
		CustomLog.e("test =","---------------------------------------");
		try {
			CustomLog.e("test =",HuangLiUtils.querySAByDay(calendar).toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		CustomLog.e("test =","---------------------------------------");
		CustomLog.e("test =",HuangLiUtils.jixiongStatusOfDateTime(calendar, 21));
		CustomLog.e("test =","---------------------------------------");
		CustomLog.e("test =",HuangLiUtils.getStemsBranchDayAsString(calendar));
		CustomLog.e("test =",HuangLiUtils.getTianGanMonth(calendar));
		java.util.Calendar calendar1 =java.util. Calendar.getInstance();
		// calendar is reused here, so differentDays and solarDiff measure from calendar1 to
		// calendar's new value, not to the one used above.
		calendar.set(2018,4,23);
		calendar1.set(1901,1,1);
		CustomLog.e("相隔test =",HuangLiUtils.differentDays(calendar1,calendar)+"天");
		CustomLog.e("test =", CalendarUtils.solarDiff(calendar1,calendar,5)+"天");
		Lunar lunar = new Lunar();
		lunar.isleap = false;
		lunar.lunarDay = 3;
		lunar.lunarMonth = 2;
		lunar.lunarYear = 2018;
		CustomLog.e("农历转公历",LunarSolarConverter.LunarToSolar(lunar).toString());
	}

	private int mFinalCount;

	/**
	 * 0 until the app first goes to the background; read by the foreground check in
	 * onActivityStarted.
	 */
	private long mLastTime;

	public boolean isHasActivity(String activityName) {
		return mAllActivity.get(activityName) != null;
	}

	/**
	 * Returns null when no activity is recorded under that simple class name.
	 */
	public Activity getActivity(String activityName) {
		CustomLog.e("Activitys ==" + mAllActivity.size() + "," + activityName);
		return mAllActivity.get(activityName);
	}

	public Activity getTopActivity(String activityName) {
		CustomLog.e("Activitys ==" + mAllActivity.size() + "," + activityName);
		return mAllActivity.get(activityName);
	}

	public Activity removeActivity(String activityName) {
		CustomLog.e("Activitys ==" + mAllActivity.size() + "," + activityName);
		return mAllActivity.get(activityName);
	}

	public int getTotalActivitySize() {
		return mAllActivity.size();
	}

	/**
	 * Returns early once slot 0 holds a view, and the loop runs only once, so at most one view is
	 * ever created.
	 */
	public void createShichengAlamView(Context context) {

		if (mShichengViews != null && mShichengViews[0] != null) {
			return;
		}

		for (int i = 0; i < 1; i++) {
			AlmanacScrollView view = new AlmanacScrollView(context,false);
			ZendeRaApplication.mShichengViews[i] = view;
		}
	}
	/**
	 * 将应用注册到微信
	 */
	private void registToWX() {
		// Any exception is swallowed, so mWxApi can stay null afterwards.
		try {

			mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
			mWxApi.registerApp("YOUR_WECHAT_APP_ID");
		}catch (Exception e){

		}
	}

	/**
	 * Called from the thread-pool task in onPrivacyAgree. The alarm-click action is added only
	 * when Tools.needRegisterAlarmReceiver allows it, and a receiver registered without a Handler
	 * gets its broadcasts on the main thread.
	 */
	public void registerNotify() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		//按需注册闹钟点击广播
		if(Tools.needRegisterAlarmReceiver()){
			filter.addAction("com.zendera.action.alarm.click");
		}

		this.registerReceiver(mNotifyReceiver, filter);
	}

	public void unRegisterNotify() {
		if (mNotifyReceiver != null) {
			this.unregisterReceiver(mNotifyReceiver);
		}
	}


	/**
	 * 关闭除主界面和开屏界面外的所有界面
	 */
	public void clearTopActivity() {
		// finish() only schedules destruction, so onActivityDestroyed removes the entries later,
		// not while this loop is still walking the key set. The main activity and any
		// SplashActivity are left running.
		try {
			if (mAllActivity != null) {
				Set<String> set = mAllActivity.keySet();
				for (String key : set) {
					if (key != null && !"".equals(key)
							&& getmainActivityName().equals(key) == false) {
						Activity value = mAllActivity.get(key);
						if (value instanceof SplashActivity == false) {
							value.finish();
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化基本功能
	 */
	private void initStartConfig() {
		// Called only so that the GlobalConfigManager singleton is created early; its return value
		// is not used.
		GlobalConfigManager.getInstance();
	}

	/*
	 * 判断主界面是否存在
	 */

	public boolean mainActivityStarted() {
		String mainName = getmainActivityName();
		return mAllActivity.get(mainName) != null;
	}

	/*
	 * 主界面名称
	 */
	public String getmainActivityName() {
		// This simple name is the key the main activity is stored under in mAllActivity.
		return MainNewActivity.class.getSimpleName();
	}

	public Class<?> mainActivityClass() {
		return MainNewActivity.class;
	}
	public Class<?> mainSimplActivityClass() {
		return MainSimpleActivity.class;
	}

	public Class<?> startActivityClass() {
		return SplashActivity.class;
	}

	/**
	 * 注册充电电量变化广播
	 * @param context
	 */

	public void registerBatteryReceiver(Context context) {
		// Each call registers a new receiver. ACTION_BATTERY_CHANGED is a sticky broadcast, so the
		// receiver gets the last battery state as soon as it is registered.
		try {
			PowerConnectionReceiver receiver = new PowerConnectionReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_POWER_CONNECTED);
			filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction(Intent.ACTION_BATTERY_LOW);
			filter.addAction(Intent.ACTION_BATTERY_OKAY);
			context.registerReceiver(receiver, filter);
		}catch (Exception e){

        }
	}

	/**
	 * Sets up every third-party SDK after consent. Quick configuration runs on the calling thread,
	 * and file, almanac and vendor-push work goes to the thread pool. The later steps read
	 * constants that preInit fills in, which is why onCreate calls preInit first.
	 */
	public void onPrivacyAgree() {
		if(hasInitSdk){
			return;
		}
		hasInitSdk = true;
		// The version string later becomes the Xiaomi push alias, and the version code becomes the
		// topic and tag for the Xiaomi and Meizu subscriptions.
		final String version = CustomUtils.getAppVersion(this);
		final String channelCode = CustomUtils.getAppVersionCode(this);
		HashSet<String> hashSet = new HashSet<String>() ;
		hashSet.add(channelCode);

		try {
			MobBadge.init(this);
		}catch (Exception e){

        }

		Constant.createAppFile();

		initStartConfig();
		// Read here but used only at the end, to configure Push.start.
		ThirdPartyEntity wifiEntity = ParamsNativeManager.getWifiEntity(new ThirdPartyEntity());

		CustomLog.e("启动该界面的时间Application====== =" + (System.currentTimeMillis() - startTime) );

		locationService = new LocationService(getApplicationContext());

		ThirdPartyEntity wxEntity = ParamsNativeManager.getWechatEntity(new ThirdPartyEntity());
		// Each sharing platform is configured only when ParamsNativeManager returns its entity; a
		// null entity simply leaves that platform out.
		if(wxEntity != null){
			PlatformConfig
					.setWeixin(wxEntity.appId, wxEntity.appSecret);
			PlatformConfig.setWXFileProvider("com.zendera.rili.fileprovider");
		}
		ThirdPartyEntity qqEntity = ParamsNativeManager.getQQEntity(new ThirdPartyEntity());
		if(qqEntity != null){
			PlatformConfig.setQQZone(qqEntity.appId, qqEntity.appSecret);
			PlatformConfig.setQQFileProvider("com.zendera.rili.fileprovider");
		}
		ThirdPartyEntity sinaEntity = ParamsNativeManager.getSinaEntity(new ThirdPartyEntity());
		if(sinaEntity != null){
			PlatformConfig.setSinaWeibo(sinaEntity.appId, sinaEntity.appSecret, sinaEntity.redirectUrl);
			PlatformConfig.setSinaFileProvider("com.zendera.rili.fileprovider");
		}

		ThirdPartyEntity umengEntity = ParamsNativeManager.getUmengEntity(new ThirdPartyEntity());
		if(umengEntity != null){
			// Analytics is pre-initialised and then initialised with the same app id and the
			// channel from getChannel.
			UMConfigure.preInit(this,umengEntity.appId,getChannel());
			UMConfigure.init(instance, umengEntity.appId, getChannel(),
					UMConfigure.DEVICE_TYPE_PHONE, "");
			MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
		}

		try {
			UMShareAPI.get(instance);
		}catch (NullPointerException e){

        }
		// This task runs off the calling thread, so the almanac data, the festival data, the
		// WeChat registration and the notify receiver may not be ready yet when onPrivacyAgree
		// returns.
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (!Constant.FILE_CACHE_LOCAL.exists()) {
					Constant.FILE_CACHE_LOCAL.mkdirs();
				}
				HuangLiUtils.initData(instance);
				try {
					FestivalUtils.getInstance(instance);
				} catch (IOException e) {
					e.printStackTrace();
				}
				registToWX();
				registerNotify();
				ThirdPartyEntity xmEntity = ParamsNativeManager.getXiaoMiEntity(new ThirdPartyEntity());
				if(xmEntity != null){
					try {
						// Registers only on Xiaomi phones, setting the alias to the app version
						// and subscribing to the version-code topic; any failure is swallowed.
						if(PermissionCustomUtils.isXiaoMiPhone()){
							MiPushClient.registerPush(instance, xmEntity.appId, xmEntity.appSecret);
							MiPushClient.setAlias(instance, version, null);

							/**版本标签订阅**/
							MiPushClient.subscribe(instance, channelCode, null);
						}
					}catch (Exception e){

					}
				}

				// Sends the Xiaomi SDK's log output to CustomLog under this class's tag; the SDK's
				// own tag is ignored.
				LoggerInterface newLogger = new LoggerInterface() {
					@Override
					public void setTag(String tag) {
						// ignore
					}

					@Override
					public void log(String content, Throwable t) {
						CustomLog.e(TAG, content, t);
					}

					@Override
					public void log(String content) {
						CustomLog.e(TAG, content);
					}
				};
				Logger.setLogger(instance, newLogger);
				// The Meizu push id read by getPushId is passed straight into the tag subscription
				// that follows the register call.
				if(MzSystemUtils.isBrandMeizu(instance)){
					ThirdPartyEntity mzEntity = ParamsNativeManager.getFlymeEntity(new ThirdPartyEntity());
					if(mzEntity != null){
						PushManager.register(instance,mzEntity.appId,mzEntity.appSecret);
						PushManager.subScribeTags(instance, mzEntity.appId, mzEntity.appSecret, PushManager.getPushId(instance), channelCode);
					}
				}

				WeatherUtils.send_Action_Update_All();
			}
		});

		if(!isInitPush){
			isInitPush = true;
			initPush();//初始化推送
		}

		try {
			// Runs only on Huawei devices that have the service installed; the init result is
			// logged under the failure message whatever its value.
			if(Tools.isHuawei() && Tools.isInstallHWService()){
				int result = HMSAgent.init(instance);
				CustomLog.e("华为push初始化失败2="+result);
			}
		} catch (Exception e) {
			CustomLog.e("华为push初始化失败="+e.getMessage());
		}

		//初始化 LitePal
		LitePal.initialize(instance);

		InitialManager.getInstance().initBGThread(this);//后台线程

		CustomUtils.getDHID();

		// The installed version code, compared below with the stored "app_version".
		final int nowCode = Tools.getVersionCode(ZendeRaApplication.this, this.getPackageName());

		// Maps wifiEntity into the push options: appSecret becomes the AES key, appSecret_two the
		// IV, and appSecret_md5 the MD5 key. The same channel is used both as the channel and as
		// the original channel.
		if(wifiEntity != null){
			PushOption pushCalendarOption = new PushOption();
			pushCalendarOption.setAesiv(wifiEntity.appSecret_two);
			pushCalendarOption.setAeskey(wifiEntity.appSecret);
			pushCalendarOption.setMd5key(wifiEntity.appSecret_md5);
			pushCalendarOption.setAppId(wifiEntity.appId);
			pushCalendarOption.setChannel(getChannel());
			pushCalendarOption.setOrigChanId(getChannel());
			Push.start(getApplicationContext(), pushCalendarOption);
		}
		CustomLog.e("应用初始化end====== =" + System.currentTimeMillis());
		getDeviceIDs();
		bindForegroundService(this);
		TTAdManagerHolder.init(this);
		BaiduAdManagerHolder.init(this);

		// Used only as a flag. It becomes -1 when both version codes are known and differ; for
		// example, nowCode 120 against a stored 110 gives -1, and then the weather pull tip is not
		// set. In every other case "home_weather_pulltip" is set to 1.
		long lastAppLaunchVersionCode = System.currentTimeMillis();

		int currentVersionCode = SharePreferenceUtils.getInstance().getConfig("app_version");

		if(nowCode != -1 && currentVersionCode != -1 && nowCode != currentVersionCode){
			lastAppLaunchVersionCode = -1;
		}


		if(lastAppLaunchVersionCode != -1){
			SharePreferenceUtils.getInstance().putConfig("home_weather_pulltip", 1);
		}

		TaiChiConstant.initSycnTaichi();

		registerBatteryReceiver(ZendeRaApplication.getInstance());

		try {
			Log.e("HeytapPushManager :", "start sdkversion:" + com.heytap.mcssdk.PushManager.getSDKVersion());
			// When push is supported, registers and logs the registration id 30 seconds later,
			// using a Handler on the calling thread's looper; any exception is logged, not
			// rethrown.
			if (com.heytap.mcssdk.PushManager.isSupportPush(this)) {
				com.heytap.mcssdk.PushManager.getInstance().register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushAdapter() {
					@Override
					public void onRegister(int i, String s) {
						super.onRegister(i, s);
						Log.e("HeytapPushManager" ,  "onRegister:" + i+","+s);
					}
				});
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.e("HeytapPushManager :", "reg_id:" + com.heytap.mcssdk.PushManager.getInstance().getRegisterID());
					}
				},30 * 1000);
			} else {
				Log.e("HeytapPushManager :", "no support");
			}
		}catch (Exception e){
			e.printStackTrace();
			Log.e("HeytapPushManager e:" , e.getMessage());
		}

		Log.d("init", "init sdk end");
		// Registered last, so the splash timeout only applies after all SDKs have been set up.
		checkForeground();

	}

	/**
	 * Shows the splash screen when the app has stayed in the background longer than the configured
	 * number of seconds. For example, a 30-second setting gives 30000 ms; leaving at T and
	 * returning at T+45000 gives 45000 > 30000, so the splash is shown. A timeout of 0 or a stored
	 * time of 0 turns the check off. The stored time is reset before the start so that the check
	 * does not fire twice, and FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
	 * Application context.
	 */
	private void startTimeoutSplash(Activity activity) {
		long startTime = System.currentTimeMillis();
		long lastStopTime = GlobalCacheManager.getInstance().getAppEnterBackgroundTime();
		long timegap = GlobalConfigManager.getInstance().getSplashTimeoutSeconds() * 1000L;

		Log.d("timegap",  "timegap:" + timegap + " startTime:" + startTime + " lastStopTime:" + lastStopTime);

		//后台停留超时则显示splash页面
		if (timegap != 0 && lastStopTime != 0 && startTime > lastStopTime && (startTime - lastStopTime) > timegap) {
			Log.d("ttt", "这里需要强制显示splash");
			GlobalCacheManager.getInstance().setAppEnterBackgroundTime(0);
			Intent switchIntent = new Intent();
			switchIntent.setClass(activity, SplashActivity.class);
			switchIntent.putExtra("switch_splash_tag", true);

			switchIntent.putExtra("timeout_splash_tag", 1);
			switchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(switchIntent);

			//上报超时开屏事件
			EventUploadUtils.uploadAction(getInstance(), "start_timeout_splash");
		}
	}

	private void checkForeground() {

		// A return to the foreground that lands on SplashActivity is ignored, so the splash screen
		// never triggers itself.
		ForegroundUtil.get(getInstance()).addListener(new ForegroundUtil.Listener() {
			@Override
			public void onBecameForeground(Activity activity) {
				LogUtils.debug("start", "onBecameForeground");
				if(activity != null && activity instanceof SplashActivity){
					LogUtils.debug("start", "开屏界面，忽略前台事件");
					return;
				}
				startTimeoutSplash(activity);
			}

			@Override
			public void onBecameBackground(Activity activity) {
				LogUtils.debug("start", "onBecameBackground");
			}
		});
	}

	public void postDelay(Runnable runnable,long delay){
		mhandler.postDelayed(runnable, delay);
	}

	public void getDeviceIDs() {

	}


	/**
	 * Falls back to "dev" when the channel is null or empty.
	 */
	public String getChannel() {
		String channel = WalleChannelReader.getChannel(getApplicationContext());
		if (TextUtils.isEmpty(channel)) {
			channel = "dev";
		}

		Log.e("sai","channel is:"+channel);
		return channel;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
		HookIActivityManager.getInstance().init();

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			CrashHelper.fixTimeoutException();
		}
	}

	/**
	 * Starts as "dev" and keeps that value when the package lookup fails or metaData is null. If
	 * metaData exists but has no "channel" key, getString returns null and null is returned.
	 */
	public String getMeta_data_Channel() {
		String channel = "dev";
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			channel = ai.metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CustomLog.e("channel=" + channel);
		return channel;
	}


	private ForegroundService mForegroundService;

	public void setForegroundService(ForegroundService foregroundService){
		this.mForegroundService = foregroundService;
	}

	public ForegroundService getForegroundService(){
		return mForegroundService;
	}


	/**
	 * Does nothing when the notice bar is turned off, and reuses an existing ForegroundService.
	 * Otherwise it builds a new one and calls showNotification directly; failures are only logged.
	 */
	public static void bindForegroundService(Context context)
	{
		if (GlobalConfigManager.getInstance().isDisplayNoticebar() == false)
		{

		}else
		{
			if (getInstance().getForegroundService() != null)
			{
				return;
			}
			try{
				getInstance().setForegroundService(new ForegroundService());
				getInstance().getForegroundService().showNotification();
			}catch (Exception e)
			{
				CustomLog.e("bindService",e.toString());
			}
		}
	}

	/**
	 * A process whose name cannot be found is treated as the main one, and so is any exception
	 * thrown before the name comparison. Otherwise the name must match the package name, ignoring
	 * case.
	 */
	public static boolean isAppMainProcess(){
		boolean isMain = true;
		try{
			int pid = android.os.Process.myPid();
			String processName = getAppNameByPID(getInstance(), pid);
			if (TextUtils.isEmpty(processName)) {
				return true;
			}

			isMain = "com.zendera.rili".equalsIgnoreCase(processName);
			if (isMain) {
				return true;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return isMain;
	}

	/**
	 * Walks the running app processes and returns the name of the one whose pid matches, or ""
	 * when there is none.
	 */
	public static String getAppNameByPID(Context context, int pid) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}

}
