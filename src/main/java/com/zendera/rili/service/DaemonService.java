/*
 * Background service that only logs each lifecycle callback and defers to the default Service
 * behavior. It holds no state and does no work of its own.
 */
package com.zendera.rili.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zendera.rili.utils.CustomLog;

public class DaemonService extends Service {

	
	
	@Override
	public IBinder onBind(Intent intent) {
		CustomLog.e("PersistentService  onBind");
		 
		
		// Returning null means clients cannot bind to this service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CustomLog.e("PersistentService  onCreate");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		CustomLog.e("PersistentService  onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CustomLog.e("PersistentService  onStartCommand");
		// Delegating keeps the platform's default sticky restart mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		CustomLog.e("PersistentService onStart");
		super.onStart(intent, startId);
	}

	

	@Override
	public void onDestroy() {
		CustomLog.e("PersistentService onDestroy");
		super.onDestroy();
	}

}
