/*
 * Static front end over one shared BadgeManager for launcher icon badges. init must run first,
 * because addBadge and clearBadge call through the manager it creates. clearBadge cancels the
 * notification on Xiaomi devices and sets the count to 0 everywhere else. getBadgeNumberXM reads a
 * notification statically and works without init.
 */
package com.velnodor.badge;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

public class MobBadge {

	private static final String VERSION = "1.0";
	private static BadgeManager mBadgeManager;
	private static Context mContext;
	
	/**
	 * 角标初始化
	 * @param context 上下文对象（必填）
	 */
	public static void init(Context context) {
		mContext = context;
		mBadgeManager = new BadgeManager(context);
	}

	/**
	 * 添加桌面图标上显示的红点数量
	 * @param notification Notification对象（必填）
	 * @param badgeNumber 数量 （必填）
	 */
	public static boolean addBadge(Notification notification, int badgeNumber) {
		return mBadgeManager.setBadgeNumber(notification, badgeNumber);
	}
	
	/**
	 * 清除当前显示在桌面图标上的角标红点
	 */
	public static void clearBadge() {
		// The manufacturer check is case-insensitive. Off Xiaomi, a null notification with count 0
		// is what clears the badge.
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			mBadgeManager.cancelNotificationXM();
		}else {
			mBadgeManager.setBadgeNumber(null, 0);
		}
	}
	
	/**
	 * 获取红点数字
	 * @param notification 通知消息体
	 * @return 红点数字
	 */
	public static int getBadgeNumberXM(Notification notification) {
		return BadgeManager.getBadgeNumberXM(notification);
	}
}
