/*
 * Clears the splash activity's permission dialog reference when the permission description is
 * clicked, then posts a PermissionDescFinishEvent on the default EventBus so subscribers can
 * continue.
 */
package com.zendera.rili.ui;

import android.view.View;

import com.zendera.rili.event.PermissionDescFinishEvent;

import org.greenrobot.eventbus.EventBus;

class PermissionDescClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    PermissionDescClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        splashActivity.permissionDialog = null;
        EventBus.getDefault().post(new PermissionDescFinishEvent());
    }
}
