/*
 * Lists five permission groups (phone state, location, storage, calendar, camera), each with a
 * status label, and sends the user to the system settings page when any row is tapped. initView
 * looks up the views, wires up the rows and the back arrow, and fills in the descriptive tips
 * using the app name. Each onResume calls syncPerm, which rereads the grant state through
 * EasyPermissions, so a change made in settings shows up when the user comes back.
 */
package com.zendera.rili.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.PermissionCustomUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class PrivacySetting extends BaseActivity {
    /**
     * Status labels, assigned in initView and rewritten by syncPerm on every resume.
     */
    TextView setting_app_camera_perm_open, setting_app_device_perm_open, setting_app_location_perm_open, setting_app_storage_perm_open, setting_app_calendar_perm_open;

    /**
     * Starts the screen with no extras; nothing is read from the intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PrivacySetting.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initParms(Bundle params) {
    }

    @Override
    public void initView(View view) {
        setting_app_device_perm_open = (TextView) view.findViewById(R.id.setting_app_device_perm_open);
        setting_app_location_perm_open = (TextView) view.findViewById(R.id.setting_app_location_perm_open);
        setting_app_storage_perm_open = (TextView) view.findViewById(R.id.setting_app_storage_perm_open);
        setting_app_calendar_perm_open = (TextView) view.findViewById(R.id.setting_app_calendar_perm_open);
        setting_app_camera_perm_open = (TextView) view.findViewById(R.id.setting_app_camera_perm_open);

        ImageView title_back = (ImageView) view.findViewById(R.id.title_back);
        // The back arrow only finishes the screen.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacySetting.this.finish();
            }
        });
        RelativeLayout setting_app_device_perm_open_rl = (RelativeLayout) view.findViewById(R.id.setting_app_device_perm_open_rl);
        // Each row registers this activity as its click listener, and the clicks are handled in
        // widgetClick.
        setting_app_device_perm_open_rl.setOnClickListener(PrivacySetting.this);

        RelativeLayout setting_app_location_perm_open_rl = (RelativeLayout) view.findViewById(R.id.setting_app_location_perm_open_rl);
        setting_app_location_perm_open_rl.setOnClickListener(PrivacySetting.this);

        RelativeLayout setting_app_storage_perm_open_rl = (RelativeLayout) view.findViewById(R.id.setting_app_storage_perm_open_rl);
        setting_app_storage_perm_open_rl.setOnClickListener(PrivacySetting.this);

        RelativeLayout setting_app_calendar_perm_open_rl = (RelativeLayout) view.findViewById(R.id.setting_app_calendar_perm_open_rl);
        setting_app_calendar_perm_open_rl.setOnClickListener(PrivacySetting.this);

        RelativeLayout setting_app_camera_perm_open_rl = (RelativeLayout) view.findViewById(R.id.setting_app_camera_perm_open_rl);
        setting_app_camera_perm_open_rl.setOnClickListener(PrivacySetting.this);

        TextView setting_app_device_perm_open_tip = (TextView) view.findViewById(R.id.setting_app_device_perm_open_tip);
        TextView setting_app_location_perm_open_tip = (TextView) view.findViewById(R.id.setting_app_location_perm_open_tip);
        TextView setting_app_storage_perm_open_tip = (TextView) view.findViewById(R.id.setting_app_storage_perm_open_tip);
        TextView setting_app_calendar_perm_open_tip = (TextView) view.findViewById(R.id.setting_app_calendar_perm_open_tip);
        TextView setting_app_camera_perm_open_tip = (TextView) view.findViewById(R.id.setting_app_camera_perm_open_tip);

        // The tips are built in code from the app_name string resource, one sentence per
        // permission group.
        String appname = getResources().getString(R.string.app_name);

        setting_app_device_perm_open_tip.setText("允许" + appname + "查看电话信息");
        setting_app_location_perm_open_tip.setText("允许" + appname + "查看位置信息");
        setting_app_storage_perm_open_tip.setText("允许" + appname + "使用文件存储");
        setting_app_calendar_perm_open_tip.setText("允许" + appname + "获取日历信息");
        setting_app_camera_perm_open_tip.setText("允许" + appname + "使用相机功能");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncing on every resume picks up changes made on the settings screen that the rows
        // open.
        syncPerm();
    }

    /**
     * Each label shows the granted text when all of its permissions are held and the
     * go-to-settings text otherwise; a label that is still null is skipped.
     */
    private void syncPerm() {
        if (setting_app_device_perm_open != null) {
            boolean hasDevive = EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
            if (hasDevive) {
                setting_app_device_perm_open.setText("已开启");
            } else {
                setting_app_device_perm_open.setText("去设置");

            }
        }
        if (setting_app_location_perm_open != null) {
            // Location counts as granted only when both coarse and fine location are held.
            boolean hasLocation = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocation) {
                setting_app_location_perm_open.setText("已开启");
            } else {
                setting_app_location_perm_open.setText("去设置");

            }
        }
        if (setting_app_storage_perm_open != null) {
            boolean hasStorage = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStorage) {
                setting_app_storage_perm_open.setText("已开启");
            } else {
                setting_app_storage_perm_open.setText("去设置");

            }
        }
        if (setting_app_calendar_perm_open != null) {
            // Calendar counts as granted here only when both the write and the read calendar
            // permissions are held.
            boolean hasCalendar = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
            if (hasCalendar) {
                setting_app_calendar_perm_open.setText("已开启");
            } else {
                setting_app_calendar_perm_open.setText("去设置");

            }
        }
        if (setting_app_camera_perm_open != null) {
            boolean hasCamera = EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
            if (hasCamera) {
                setting_app_camera_perm_open.setText("已开启");
            } else {
                setting_app_camera_perm_open.setText("去设置");

            }
        }
    }

    @Override
    public void widgetClick(View v) {

        // All five rows lead to the same system settings page; this screen never requests a
        // permission itself.
        switch (v.getId()) {
            case R.id.setting_app_calendar_perm_open_rl:
            case R.id.setting_app_camera_perm_open_rl:
            case R.id.setting_app_device_perm_open_rl:
            case R.id.setting_app_location_perm_open_rl:
            case R.id.setting_app_storage_perm_open_rl:
                PermissionCustomUtils.GoToSetting(PrivacySetting.this);
                break;
        }
    }
}
