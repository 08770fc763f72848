/*
 * Holds the most recent Baidu location fix in a process-wide singleton and turns it into
 * coordinate strings, an error code and address text for callers. registerLocation must run first,
 * because it creates the shared LocationService on the application object when absent;
 * startLocation and stopLocation use that service without a null check. Each fix reaches
 * mListener, which stores it in mLocation. On location type 61 or 161 the listener caches the
 * coordinates in preferences, stops locating and asks WeatherHomeManager for a city id. Other
 * types are counted, and on the fourth failed fix locating stops and a LocationEvent is posted on
 * the EventBus.
 */
package com.zendera.rili.location;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.event.LocationEvent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;

import org.greenrobot.eventbus.EventBus;

public class LocationManager {
	private static LocationManager mManager=new LocationManager();
	public static LocationManager getInstance(){
		return mManager;
	}
	/**
	 * 获取纬度
	 * 
	 */
	public String getLatitude() {
		// With no fix the latitude stays 0.0 and formats with five decimals, so 39.915123 gives
		// "39.91512" and no fix gives "0.00000"; only Double.MIN_VALUE uses one decimal. The
		// "0.0f" return is reached only if formatting throws.
		try {
			double latitude = 0.0;
			if(mLocation!=null){
				latitude = mLocation.getLatitude();
			}
			if (latitude == Double.MIN_VALUE) {
				return String.format("%.1f", latitude);
			}else {
				return String.format("%.5f", latitude);
			}
		} catch (Exception e) {
		}
		return "0.0f";
	}
	/**
	 * 获取经度
	 * 
	 */
	public String getLongitude() {
		// Same rules as getLatitude, applied to the longitude.
		try {

			double longitude = 0.0;
			if(mLocation!=null){
				longitude = mLocation.getLongitude();
			}
			if (longitude == Double.MIN_VALUE) {
				return String.format("%.1f", longitude);
			}else {
				return String.format("%.5f", longitude);
			}
		} catch (Exception e) {
		}
		return "0.0f";
	}
	
	/**
	 * Static and starting at -5000; getLocationCode overwrites it with the type of the stored fix,
	 * and the listener lowers it by one on each null result.
	 */
	private static int mLocationErrorCode=-5000;
	public  int  getLocationCode(){
		if(mLocation!=null){
			mLocationErrorCode=mLocation.getLocType();
		}
		return mLocationErrorCode;
	}
	
	/**
	 * Joins city, district and street with single spaces, keeping empty parts as empty strings;
	 * trim removes only the outer spaces, so a missing district gives "A  C" with two inner
	 * spaces. Returns null when no fix is held.
	 */
	public String getCityLocation(){
		String result = null;
		if (mLocation != null) {
			StringBuilder buffer=new StringBuilder("");
			buffer.append(TextUtils.isEmpty(mLocation.getCity())?"":mLocation.getCity());
			buffer.append(" ");
			buffer.append(TextUtils.isEmpty(mLocation.getDistrict())?"":mLocation.getDistrict());
			buffer.append(" ");
			buffer.append(TextUtils.isEmpty(mLocation.getStreet())?"":mLocation.getStreet());
			result = buffer.toString().trim();
		}
		return result;
	}
	/**
	 * Returns only the trimmed district, "" when it is empty, or null with no fix.
	 */
	public String getCityDistrictLocation(){
		String result = null;
		if (mLocation != null) {
			StringBuilder buffer=new StringBuilder("");
			buffer.append(TextUtils.isEmpty(mLocation.getDistrict())?"":mLocation.getDistrict());
			result = buffer.toString().trim();
		}
		return result;
	}
	public String getCityNormalLocation(){
		String result = null;
		if (mLocation != null) {
			StringBuilder buffer=new StringBuilder("");
			buffer.append(TextUtils.isEmpty(mLocation.getCity())?"":mLocation.getCity());
			buffer.append(" ");
			buffer.append(TextUtils.isEmpty(mLocation.getDistrict())?"":mLocation.getDistrict());
			result = buffer.toString().trim();
		}
		return result;
	}
	
	/**
	 * Like getCityDistrictLocation but without trimming.
	 */
	public String getCityDistrict(){
		String result = null;
		if (mLocation != null) {
			result = TextUtils.isEmpty(mLocation.getDistrict())?"":mLocation.getDistrict();
		}
		return result;
	}

	/**
	 * Counts non-success fixes since the last startLocation or since the limit of four was last
	 * reached.
	 */
	private int locationErrorCount = 0;
	public BDLocation mLocation=null;

	/**
	 * Must run before startLocation, which expects the application's locationService to be set
	 * already.
	 */
	public void registerLocation()
	{
		LocationService mlocationService=ZendeRaApplication.getInstance().locationService;
		if(mlocationService==null){
			mlocationService=new LocationService(ZendeRaApplication.getInstance());
			ZendeRaApplication.getInstance().locationService=mlocationService;
		}
			/***
			 * 设置定位参数
			 */
		mlocationService.setLocationOption(mlocationService.getDefaultLocationClientOption());
			// 注册监听
		mlocationService.registerListener(mListener);
	}


	public void unRegisterLocation(){
		LocationService mlocationService=ZendeRaApplication.getInstance().locationService;
		if(mlocationService!=null){
		mlocationService.unregisterListener(mListener);
		}

	}

	/**
	 * flag only labels the log line. Resetting the counter gives each start a fresh allowance of
	 * four failed fixes.
	 */
	public  void startLocation(String flag){
		CustomLog.e("当前开启了定位=="+flag);
		locationErrorCount=0;
		LocationService mlocationService=ZendeRaApplication.getInstance().locationService;
		mlocationService.registerListener(mListener);
		mlocationService.start();
	}

	public  void stopLocation(){
		CustomLog.e("当前关闭了定位==");
		LocationService mlocationService=ZendeRaApplication.getInstance().locationService;
		mlocationService.unregisterListener(mListener);
		mlocationService.stop();
	}

	public  BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

		@Override

		public void onReceiveLocation(final BDLocation location) {//获取定位结果
			LocationEvent locationEvent = new LocationEvent();
			if ( null != location) {
				int code=location.getLocType();
				locationEvent.setError_code(location.getLocType());
				CustomLog.e("天气页面定位="+code);
				// The fix is stored even when it failed, so the getters and getLocationCode
				// reflect the latest result whatever its type.
				mLocation=location;
				// 61 and 161 are the only location types treated as success
				if(code==61||code==161){
					CustomLog.e("天气页面定位="+getCityLocation());
					locationEvent.setLocationSucess(true);
					WeatherHomeManager.getInstance().insertLocationCityInfo(location);//插入城市到城市列表
					String longitude= LocationManager.this.getLongitude();
					String latitude= LocationManager.this.getLatitude();
					if(longitude!=null&&longitude.length()>0&&latitude!=null&&latitude.length()>0){
						SharePreferenceUtils.getInstance().putStringConfig("cache_location_longtitude",longitude);
						SharePreferenceUtils.getInstance().putStringConfig("cache_location_latitude",latitude);
					}
					// Locating stops before the city id lookup, so one success ends the session.
					LocationManager.getInstance().stopLocation();
					WeatherHomeManager.getInstance().getCityId(locationEvent,location);
				}
				else
				{
					locationEvent.setLocationSucess(false);
					mLocationErrorCode=location.getLocType();
					locationErrorCount++;
					// Only the fourth failure in a row stops locating, resets the counter and
					// posts a failure event; earlier failures post nothing.
					if(locationErrorCount>=4){
						LocationManager.getInstance().stopLocation();
						locationErrorCount=0;
						EventBus.getDefault().post(locationEvent);
					}
				}
			}
			else {
				// A null result leaves mLocation unchanged and does not count toward the failure
				// limit; it only lowers the stored code, e.g. -5000 becomes -5001.
				mLocationErrorCode--;
				locationEvent.setLocationSucess(false);
			}
		}
	};

	/**
	 * Posts to the main looper so it can be called from any thread; the shown text is msg after a
	 * fixed failure prefix.
	 */
	public static void showToast(final String msg){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ZendeRaApplication.getInstance(), "定位失败="+msg, Toast.LENGTH_LONG).show();
			}
		});
	}
}
