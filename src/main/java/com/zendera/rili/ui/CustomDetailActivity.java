/*
 * Adds a storage-permission flow to a detail screen and reports the outcome to a caller-supplied
 * PermissionAllowListener. A caller invokes checkPermission2; if either permission is missing, the
 * listener is stored and EasyPermissions asks the system. Android's result is forwarded through
 * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied. A denial either opens
 * the app-settings dialog, whose return is checked in onActivityResult, or shows a custom dialog
 * that can ask again. The stored listener and lastRequestTime are the state these callbacks share.
 */
package com.zendera.rili.ui;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.raltarel.feed.ui.DetailActivity;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CustomDetailActivity extends DetailActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Code 101 selects the picture message and album icon in checkPermission2 and
     * onPermissionsDenied; any other code, such as 102, takes the share branch.
     */
    public static int REQUEST_STORAGE_CODE = 101;
    public static int REQUEST_SHARE_CODE = 102;
    static final String PERMISSIONS_SELECT[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionAllowListener permissionAllowListener;
    /**
     * Epoch milliseconds of the latest system request, set just before each call to
     * EasyPermissions.requestPermissions; 0 until the first request.
     */
    long lastRequestTime = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded for every request code, before the settings-return check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Returning from the app-settings screen, permissions are checked again, because no grant
        // or deny callback arrives for changes made there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && permissionAllowListener != null) {
            if (EasyPermissions.hasPermissions(this, PERMISSIONS_SELECT))
                permissionAllowListener.permissionAllow();
            else
                permissionAllowListener.permissionCancel();
        }
    }

    /**
     * Returns true at once when both permissions are already held, and then the listener is
     * neither stored nor called. Otherwise it returns false, and the answer arrives later through
     * the listener.
     */
    public boolean checkPermission2(PermissionAllowListener permissionAllowListener, int requestcode) {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_SELECT)) {
            return true;
        } else {
            this.permissionAllowListener = permissionAllowListener;
            if (requestcode == CustomDetailActivity.REQUEST_STORAGE_CODE) {
                requestPermission(true, requestcode, ZendeRaApplication.getInstance().getString(R.string.request_picture), PERMISSIONS_SELECT,R.mipmap.permission_album);
            } else {
                requestPermission(true, requestcode, ZendeRaApplication.getInstance().getString(R.string.request_share), PERMISSIONS_SELECT,R.mipmap.permission_share);
            }
            return false;
        }
    }
    /**
     * With direct true it asks the system immediately with a fixed rationale; with direct false it
     * first shows a custom dialog whose open button asks again and whose other views report a
     * cancel.
     */
    private void requestPermission(boolean direct, final int requestcode, String message, final String[] permissions,int iconres) {
        if (direct) {
            lastRequestTime = System.currentTimeMillis();
            EasyPermissions.requestPermissions(this, "获取权限", requestcode, permissions);
        } else {

            if(requestcode == CustomDetailActivity.REQUEST_STORAGE_CODE){
                DialogManager.getInstance().getSinglePermisionDialog(this,R.mipmap.permission_album,0, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.open_permission_tv) {
                            lastRequestTime = System.currentTimeMillis();
                            EasyPermissions.requestPermissions(CustomDetailActivity.this, "获取权限", requestcode, permissions);
                        } else {
                            permissionAllowListener.permissionCancel();
                        }
                    }
                }).show();
            }else{
                DialogManager.getInstance().getSinglePermisionDialog(this,R.mipmap.permission_share,0, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.open_permission_tv) {
                            lastRequestTime = System.currentTimeMillis();
                            EasyPermissions.requestPermissions(CustomDetailActivity.this, "获取权限", requestcode, permissions);
                        } else {
                            permissionAllowListener.permissionCancel();
                        }
                    }
                }).show();
            }
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("aaa","申请权限被允许="+requestCode);
        // Allow is reported only when both entries of PERMISSIONS_SELECT come back granted in one
        // callback; a partial grant stays silent here.
        if (perms != null && perms.size() == 2) {
            if (permissionAllowListener != null)
                permissionAllowListener.permissionAllow();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("aaa","CustomDetailActivity 申请权限被拒绝="+requestCode);
        long time = System.currentTimeMillis();
        Log.d("aaa", "gap:" + (time - lastRequestTime));
        // A denial right after the request means no system dialog was shown, so point the user to the settings
        if (time > lastRequestTime && (time - lastRequestTime) < 300)
            new AppSettingsDialog.Builder(CustomDetailActivity.this).setTitle("获取权限").setRationale("此功能需要存储权限，否则无法正常使用,请从设置里打开").setPositiveButton("是").setNegativeButton("否").build().show();
        else {
            if(requestCode == CustomDetailActivity.REQUEST_STORAGE_CODE){
                requestPermission(false, requestCode, ZendeRaApplication.getInstance().getString(R.string.request_picture), PERMISSIONS_SELECT,R.mipmap.permission_album);
            }else {
                requestPermission(false, requestCode, ZendeRaApplication.getInstance().getString(R.string.request_share), PERMISSIONS_SELECT,R.mipmap.permission_share);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        for(int i=0;i<permissions.length;i++){
            Log.e("aaa","permissions="+permissions[i]);
        }

        for(int i=0;i<grantResults.length;i++){
            Log.e("aaa","grantResults="+grantResults[i]);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        Log.e("aaa","permission:"+permission);
        // Reports false for every permission, logging each one asked about.
        return false;
    }

    public interface PermissionAllowListener {
        void permissionAllow();

        void permissionCancel();
    }

}
