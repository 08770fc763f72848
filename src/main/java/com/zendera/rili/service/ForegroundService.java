/*
 * Posts and cancels the weather notification, guarded by the notify setting and the notice bar
 * option. Callers either use the showNotification overloads, which match incoming weather data
 * against the city WeatherHomeManager currently shows before posting, or getWeatherInfo, which
 * loads weather for that city itself: from the local cache when offline, or from the network.
 * LocalBinder hands out this instance.
 */
package com.zendera.rili.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherNowForecastEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.weather.weatherinterface.OnWeatherNowListenerIml;

public class ForegroundService {
	private LocalBinder mBinder = new LocalBinder();
	private static final String TAG = "ForegroundService";

	public class LocalBinder extends Binder {
		public ForegroundService getService() {
			return ForegroundService.this;
		}
	}

	/**
	 * Exceptions are swallowed. Id 9090 is the id notification2 posts under, so this call removes
	 * that notification.
	 */
	public void cancleNotification() {
		try {
			((NotificationManager) ZendeRaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(9090);
		} catch (Exception e) {
		}

	}

	public void showNotification() {

		// 分析要不要显示本地天气通知
		// 显示通知是在设置里
		if (GlobalConfigManager.getInstance().isDisplayNoticebar()) {
			// With no shown city, notification(null) is still called, which leaves
			// sendWeatherNotify to deal with the missing data.
			TempCityEntity cityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
			if (cityEntity != null) {
				notification(WeatherUtils.getWeatherNowLocal(cityEntity.areaCode));

			} else {
				notification(null);
			}
		}

	}

	public void showNotification(WeatherNowEntity data) {
		if (GlobalConfigManager.getInstance().isDisplayNoticebar()) {
			// 判断cid
			if (data != null) {
				TempCityEntity cityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
				WeatherNowEntity.City mmData = data.city;

				if (cityEntity != null && mmData != null) {
					if (mmData.cid != null && cityEntity.areaCode != null) {
						// Data for a city other than the shown one posts nothing. Only missing
						// city info falls back to notification(null).
						if (mmData.cid.equals(cityEntity.areaCode)) {
							notification(data);
						}
					}
				} else {
					notification(null);
				}
			} else {
				notification(null);
			}
		}
	}

	/**
	 * No notice bar check here, because notification2 makes that check itself.
	 */
	public void showNotification(WeatherNowForecastEntity data) {
		// 判断cid
		if (data != null) {
			TempCityEntity cityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
			WeatherNowEntity.City mmData = data.city;

			if (cityEntity != null && mmData != null) {
				if (mmData.cid != null && cityEntity.areaCode != null) {
					if (mmData.cid.equals(cityEntity.areaCode)) {
						notification2(data);

					}
				}
			} else {
				notification2(null);
			}
		} else {
			notification2(null);
		}

	}

	public void notification(WeatherNowEntity data) {

		try {
			// A notify setting of 0 turns weather notifications off, and failures while sending
			// are swallowed.
			if (SharePreferenceUtils.getInstance().getConfig("notify") == 0) {
				return;
			}

			com.zendera.rili.Manager.NotificationManager.sendWeatherNotify(ZendeRaApplication.getInstance(), data);
		} catch (Exception e) {
		}

	}

	public void notification2(WeatherNowForecastEntity data) {
		if (GlobalConfigManager.getInstance().isDisplayNoticebar()) {
			try {
				if (SharePreferenceUtils.getInstance().getConfig("notify") == 0) {
					return;
				}

				((NotificationManager) ZendeRaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).notify(9090, com.zendera.rili.Manager.NotificationManager.getWeatherNotify(ZendeRaApplication.getInstance(), data));

			} catch (Exception e) {
			}
		}

	}


	public void getWeatherInfo() {

		// Only the notify setting is checked here, not the notice bar option. If no city is shown,
		// nothing is posted.
		if (SharePreferenceUtils.getInstance().getConfig("notify") == 0) {
			return;
		}

		// 当前显示的城市
		TempCityEntity cityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();

		if (cityEntity != null) {
			// When offline, the cached weather is posted if present and no request is made.
			if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
				WeatherNowEntity mmData = WeatherUtils.getWeatherNowLocal(cityEntity.areaCode);
				if (mmData != null)
					notification(mmData);
				return;
			}
			OnWeatherNowListenerIml onWeatherListener = new OnWeatherNowListenerIml() {

				@Override
				public void onWeatherLoadLocal(WeatherNowEntity data) {
					super.onWeatherLoadLocal(data);

					// Both local and network results are posted when non-null, so one request can
					// post twice. Failures post nothing.
					if (data != null)
						notification(data);


				}

				@Override
				public void onWeatherLoadNetWork(WeatherNowEntity data) {
					super.onWeatherLoadNetWork(data);
					if (data != null)
						notification(data);

				}

				@Override
				public void onWeatherFail(String errorMessage, int err) {
					super.onWeatherFail(errorMessage, err);
				}
			};
			WeatherUtils.getNowWeather("ForegroundService", cityEntity.areaCode, onWeatherListener);
		}
	}
}
