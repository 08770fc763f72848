/*
 * Shows a permission explanation screen with four status rows (storage, phone state, calendar,
 * location) and two buttons. One button closes the screen and posts a PermissionDescFinishEvent on
 * EventBus; the other opens a dialog that starts an EasyPermissions request for
 * Constant.PERMISSIONS. System results come back through onRequestPermissionsResult into
 * EasyPermissions, which calls onPermissionsDenied, and there the time since the request, held in
 * lastRequestTime, picks either a dialog pointing to system settings or a dialog that asks again.
 * Each time the window gains focus the rows are repainted from the live grant state, and the Back
 * key is swallowed so it cannot dismiss the screen.
 */
package com.zendera.rili.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.event.PermissionDescFinishEvent;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.PermissionCustomUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @FindViewById(R.id.permission_to_impower)
    private TextView mTv_permission_to_impower;
    @FindViewById(R.id.permission_to_later_btn)
    private TextView mTv_permission_to_later_btn;
    /**
     * Notification target read from the launching intent in initView; its from field is set to
     * "push" whenever one is found.
     */
    private NotifyEntity mNotifayEntity;
    private Handler mHandler = new Handler();

    /**
     * Request code handed to EasyPermissions and echoed back in the callbacks; the callbacks here
     * do not branch on it.
     */
    private final static int RC_LOCATION_CONTACTS_PERM = 124;

    @FindViewById(R.id.permission_calendar_layout)
    private RelativeLayout mRl_calendar_layout;
    @FindViewById(R.id.permission_location_layout)
    private RelativeLayout mRl_location_layout;
    @FindViewById(R.id.permission_storage_layout)
    private RelativeLayout mRl_storage_layout;
    @FindViewById(R.id.permission_devices_layout)
    private RelativeLayout mRl_devices_layout;

    @FindViewById(R.id.permission_calendar_status)
    private ImageView mIv_calendar_status;
    @FindViewById(R.id.permission_location_status)
    private ImageView mIv_location_status;
    @FindViewById(R.id.permission_storage_status)
    private ImageView mIv_storage_status;
    @FindViewById(R.id.permission_devices_status)
    private ImageView mIv_devices_status;

    /**
     * Wall-clock time of the latest requestPermission call, compared in onPermissionsDenied to
     * measure how quickly the denial arrived.
     */
    long lastRequestTime = 0;

    /**
     * Gates the focus-driven refresh in onWindowFocusChanged; it becomes true only if
     * checkouPermissionStatus returns true.
     */
    private boolean gotPermissionsGranted = false;

    /**
     * Starts this activity with the caller's own intent, so its data and extras such as FullUrl
     * and push reach initView. The launch is skipped when the application already reports an
     * activity with this class's simple name, which prevents a second copy.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!ZendeRaApplication.getInstance().isHasActivity(PermissionActivity.class.getSimpleName())) {
            CustomLog.e("当前启动了权限页面");
            intent.setClass(context, PermissionActivity.class);
            context.startActivity(intent);
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_permission;
    }


    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void initParms(Bundle params) {

    }


    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        // The @FindViewById fields are read on the next lines, so injection has to happen before
        // anything touches them.
        InijectUtils.inject(this);
        mTv_permission_to_impower.setOnClickListener(this);
        mTv_permission_to_later_btn.setOnClickListener(this);

        Intent mIntent = getIntent();
        mIntent.getScheme();
        // Resolution order: first try to build the entity from the intent's data URI, and only if
        // that yields null fall back to the serialized "push" extra.
        mNotifayEntity = NotificationManager.jumpActivity(mIntent.getData());

        if (mIntent != null && mNotifayEntity != null) {
            // A FullUrl extra is attached only to an entity built from the data URI;
            // PopHomeActivity writes the same key when it opens a tip link.
            String FullUrl = mIntent.getStringExtra("FullUrl");
            mNotifayEntity.setFullUrl(FullUrl);
        }
        if (mNotifayEntity == null) {
            mNotifayEntity = (NotifyEntity) mIntent.getSerializableExtra("push");
        }
        if (mNotifayEntity != null) {
            mNotifayEntity.from = "push";
        }


    }


    /**
     * 控件点击事件
     *
     * @param view
     */
    @Override
    public void widgetClick(View view) {
        // The authorize button closes the screen and then announces it through EventBus; the later
        // button shows one more explanation dialog before the system request.
        switch (view.getId()) {
            case R.id.permission_to_impower:
                PermissionActivity.this.finish();
                EventBus.getDefault().post(new PermissionDescFinishEvent());
                break;
            case R.id.permission_to_later_btn:
                try {
                    // Any exception while building or showing the dialog is caught below and
                    // dropped, leaving the screen unchanged; the dialog's click starts the system
                    // request.
                    DialogManager.getInstance().getPermissionDialog(PermissionActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermission();
                        }
                    }).show();
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * 检查权限
     *
     * @param permissions 权限列表，可以传入多个
     * @return true: 已经授权;  false:未授权;
     */
    public boolean checkPermission(String... permissions) {
        // True only when every listed permission is granted, so passing coarse and fine location
        // together requires both.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return true;
        }
        return false;
    }

    private void requestPermission() {
        // Timestamp taken right before the request so onPermissionsDenied can tell how long the
        // system took to answer.
        lastRequestTime = System.currentTimeMillis();
        EasyPermissions.requestPermissions(this, "获取权限", RC_LOCATION_CONTACTS_PERM, Constant.PERMISSIONS);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        long now = System.currentTimeMillis();
        Log.d("aaa", "gap:" + (now - lastRequestTime));
        // A denial that arrives less than 300 ms after the request is treated as immediate. For
        // example, a request at 10000 ms answered at 10120 ms gives a gap of 120 and shows the
        // settings dialog with the current state of each group. The now > lastRequestTime test
        // also rejects a clock that went backwards.
        if (now > lastRequestTime && now - lastRequestTime < 300) {

            boolean hasStorage = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasDevive = checkPermission(Manifest.permission.READ_PHONE_STATE);
            boolean hascalendar = checkPermission(Manifest.permission.WRITE_CALENDAR);
            boolean hasLocation = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

            DialogManager.getInstance().getSysPermissionSettingDialog(PermissionActivity.this, hasStorage, hascalendar
                    , hasLocation, hasDevive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens this app's system settings page through PermissionCustomUtils; the
                    // rows are repainted when the window regains focus afterwards.
                    PermissionCustomUtils.GoToSetting(PermissionActivity.this);
                }
            }).show();
        } else if (perms != null && perms.size() < Constant.PERMISSIONS.length) {
            // Slower denials show the re-ask dialog only when fewer permissions were denied than
            // Constant.PERMISSIONS holds, for example 2 of 5. A denial of all of them, or a null
            // list, shows nothing.
            DialogManager.getInstance().getImpowerPermissionDialog(PermissionActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermission();
                }
            }).show();
        }

        if (perms != null) {
            Log.d("aaa", "onPermissionsDenied:" + perms.size());
        } else {
            Log.d("aaa", "onPermissionsDenied");
        }
    }

    /**
     * Results must be passed on so the EasyPermissions callbacks fire; without this step
     * onPermissionsDenied would never run.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Answers false for every permission, so any check that asks this activity whether to show a
     * rationale is told no; the argument is only logged.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        Log.e("aaa", "permission:" + permission);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //do nothing
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Because Back is consumed, the only in-screen way out is the authorize button, which
            // finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("aaa", "当前状态permission:" + hasFocus + " flag:" + gotPermissionsGranted);
        // Runs on each focus gain, including the return from a system dialog or the settings
        // screen, while gotPermissionsGranted is false. As written, checkouPermissionStatus
        // returns false, so the flag stays false and the refresh repeats every time.
        if (hasFocus && !gotPermissionsGranted) {
            if (this.checkouPermissionStatus()) {
                gotPermissionsGranted = true;
            }
        }
    }

    /**
     * Repaints the four rows from the live grant state. Granted rows get the selected background
     * and the storaged icon, the others get the unselected background and the unstoraged icon, and
     * the icon is made visible either way. Returns needForceGo, which this method never changes
     * from false.
     */
    public boolean checkouPermissionStatus() {
        boolean needForceGo = false;
        boolean hasStorage = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasStorage) {
            mRl_storage_layout.setBackgroundResource(R.drawable.shape_permission_item_selected);
            mIv_storage_status.setVisibility(View.VISIBLE);
            mIv_storage_status.setImageResource(R.mipmap.authorization_icon_storaged);
        } else {
            mRl_storage_layout.setBackgroundResource(R.drawable.shape_permission_item_unselected);
            mIv_storage_status.setVisibility(View.VISIBLE);
            mIv_storage_status.setImageResource(R.mipmap.authorization_icon_unstoraged);
        }


        boolean hasDevive = checkPermission(Manifest.permission.READ_PHONE_STATE);
        if (hasDevive) {
            mRl_devices_layout.setBackgroundResource(R.drawable.shape_permission_item_selected);
            mIv_devices_status.setVisibility(View.VISIBLE);
            mIv_devices_status.setImageResource(R.mipmap.authorization_icon_storaged);
        } else {
            mRl_devices_layout.setBackgroundResource(R.drawable.shape_permission_item_unselected);
            mIv_devices_status.setVisibility(View.VISIBLE);
            mIv_devices_status.setImageResource(R.mipmap.authorization_icon_unstoraged);
        }


        boolean hasCalendar = checkPermission(Manifest.permission.WRITE_CALENDAR);
        if (hasCalendar) {
            mRl_calendar_layout.setBackgroundResource(R.drawable.shape_permission_item_selected);
            mIv_calendar_status.setVisibility(View.VISIBLE);
            mIv_calendar_status.setImageResource(R.mipmap.authorization_icon_storaged);
        } else {
            mRl_calendar_layout.setBackgroundResource(R.drawable.shape_permission_item_unselected);
            mIv_calendar_status.setVisibility(View.VISIBLE);
            mIv_calendar_status.setImageResource(R.mipmap.authorization_icon_unstoraged);
        }


        // Location counts as granted only when both coarse and fine location are held.
        boolean hasLocation = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocation) {
            mRl_location_layout.setBackgroundResource(R.drawable.shape_permission_item_selected);
            mIv_location_status.setVisibility(View.VISIBLE);
            mIv_location_status.setImageResource(R.mipmap.authorization_icon_storaged);
        } else {
            mRl_location_layout.setBackgroundResource(R.drawable.shape_permission_item_unselected);
            mIv_location_status.setVisibility(View.VISIBLE);
            mIv_location_status.setImageResource(R.mipmap.authorization_icon_unstoraged);
        }
        return needForceGo;


    }

    @Override
    public void finish() {
        super.finish();
    }


    private long lastTime = 0;
}
