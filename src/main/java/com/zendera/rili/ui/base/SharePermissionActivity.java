/*
 * Guards storage and location permission requests for subclass activities through EasyPermissions.
 * checkPermission2 returns true at once when both storage permissions are already held. Otherwise
 * it saves the listener and shows a tip dialog whose texts and icon come from defaults, overridden
 * by an optional meta map that buildShareMeta can build, and only its confirm button triggers the
 * system request. Results reach onRequestPermissionsResult, which hands them to EasyPermissions;
 * that library then calls onPermissionsGranted or onPermissionsDenied. A denial within 300 ms of
 * the request opens the settings dialog (or cancels, for location), while a slower denial asks
 * again through a second dialog. The listener and lastRequestTime are shared by all these
 * callbacks, so only the most recent request is tracked.
 */
package com.zendera.rili.ui.base;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.utils.CustomLog;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class SharePermissionActivity extends BaseActivity implements
		EasyPermissions.PermissionCallbacks {

	/**
	 * Request codes choose the dialog text and icon and how a denial is handled;
	 * REQUEST_SHARE_CODE has no branch of its own and takes the share defaults in every else path.
	 */
	public static int REQUEST_STORAGE_CODE = 101;
	public static int REQUEST_SHARE_CODE = 102;
	public static int REQUEST_DOWNLOAD_CODE=103;
	public static int REQUEST_LOCATION_CODE=104;
	/**
	 * System time in milliseconds of the last system permission request; onPermissionsDenied
	 * compares against it to tell an instant denial from one the user made.
	 */
	long lastRequestTime = 0;
	static final String[] PERMISSIONS_SELECT = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	static final String[] PERMISSION_LOCATION = {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION };

	/**
	 * checkPermission2 sets this only when permissions are missing, while checkPermissionLocation
	 * always sets it; each call replaces the earlier listener, so only the latest caller is
	 * notified.
	 */
	private PermissionAllowListener permissionAllowListener;
	public interface PermissionAllowListener{
		void permissionAllow();
		void permissionCancel();
	}
	/**
	 * Overrides only the description; the other entries repeat checkPermission2's defaults, and
	 * the icon id is stored as a decimal string because the map holds strings only.
	 */
	public static HashMap<String, String> buildShareMeta(String des){
		HashMap<String, String> map = new HashMap<>();
		String title = "请开启相册读取权限";
		String desc = des;
		String confirm = "确认授权";
		String cancel = "取消";
		int imgResId =R.mipmap.get_photos_permission_icon;

		map.put("meta_key_title", title);
		map.put("meta_key_desc", desc);
		map.put("meta_key_confirm_btn", confirm);
		map.put("meta_key_cancel_btn", cancel);
		map.put("meta_key_image_res_id", ""+imgResId);
		return map;
	}
	/**
	 * checkPermission2 tests only containsKey, so a null passed here replaces the matching default
	 * with null.
	 */
	public static HashMap<String, String> buildShareMeta(String title,String des,String confirm,String cancel,int imgResId){
		HashMap<String, String> map = new HashMap<>();

		map.put("meta_key_title", title);
		map.put("meta_key_desc", des);
		map.put("meta_key_confirm_btn", confirm);
		map.put("meta_key_cancel_btn", cancel);
		map.put("meta_key_image_res_id", ""+imgResId);
		return map;
	}

	public boolean checkPermission2(PermissionAllowListener permissionAllowListener, int requetCode) {
		return  checkPermission2(permissionAllowListener,requetCode,null);
	}
	/**
	 * A false return means the answer arrives later through the listener. Each key present in
	 * shareMeta overrides one default; for example, a map holding only meta_key_desc keeps the
	 * default title, buttons and icon.
	 */
	public boolean checkPermission2(PermissionAllowListener permissionAllowListener, final int requetCode, HashMap<String, String> shareMeta) {

		if (EasyPermissions.hasPermissions(this, PERMISSIONS_SELECT)) {

			return true;
		}
		this.permissionAllowListener = permissionAllowListener;
		String title = "请开启相册读取权限";
		String desc = "用于读取您相册里的图片";
		String confirm = "确认授权";
		String cancel = "取消";
		int imgResId =R.mipmap.get_photos_permission_icon;
		if (shareMeta != null) {
			if (shareMeta.containsKey("meta_key_title")) {
				title = shareMeta.get("meta_key_title");
			}
			if (shareMeta.containsKey("meta_key_desc")) {
				desc = shareMeta.get("meta_key_desc");
			}
			if (shareMeta.containsKey("meta_key_confirm_btn")) {
				confirm = shareMeta.get("meta_key_confirm_btn");
			}
			if (shareMeta.containsKey("meta_key_cancel_btn")) {
				cancel = shareMeta.get("meta_key_cancel_btn");
			}
			if (shareMeta.containsKey("meta_key_image_res_id")) {
				String imgResIdStr = shareMeta
						.get("meta_key_image_res_id");
				try {
					imgResId = Integer.parseInt(imgResIdStr);
				} catch (Exception e) {
					// keep the default icon
				}
			}

		}
		// Only a click on btn_open_location_tv starts the system request; this handler ignores
		// clicks on other views, and the listener is not called for them.
		DialogManager.getInstance().getPermissionTipDialog(this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId()== R.id.btn_open_location_tv)
				{
					// isDirect is true in every branch here, so requestPermission goes straight to
					// the system request and does not use the message and icon passed in.
					if (requetCode==REQUEST_STORAGE_CODE) {
						SharePermissionActivity.this.requestPermission(true, requetCode, ZendeRaApplication.getInstance().getString(R.string.request_picture), PERMISSIONS_SELECT, R.mipmap.permission_album);
					}
					else if(requetCode==REQUEST_DOWNLOAD_CODE)
					{
						SharePermissionActivity.this.requestPermission(true, requetCode, "", PERMISSIONS_SELECT, 0);
					}
					else {
						SharePermissionActivity.this.requestPermission(true, requetCode, ZendeRaApplication.getInstance().getString(R.string.request_share), PERMISSIONS_SELECT, R.mipmap.permission_share);
					}
				}


			}
		},title,desc,imgResId,confirm,cancel).show();
		return false;
	}

	/**
	 * Unlike checkPermission2, this saves the listener before the check and skips the tip dialog,
	 * asking for both location permissions directly.
	 */
	public  boolean checkPermissionLocation(PermissionAllowListener permissionAllowListener,final int requetCode)
	{
		this.permissionAllowListener = permissionAllowListener;
		if (EasyPermissions.hasPermissions(this, PERMISSION_LOCATION)) {
			CustomLog.e("当前点击无天气信息的布局7=="+PERMISSION_LOCATION[0]);
			return true;
		}
		this.requestPermission(true, requetCode, "", PERMISSION_LOCATION, 0);
		return false;

	}

	/**
	 * With isDirect true it stamps lastRequestTime and asks the system at once. With false it
	 * shows an explanatory dialog first: the album icon for the storage code and the share icon
	 * for every other code.
	 */
	private void requestPermission(boolean isDirect, final int requetCode, String shareMessage, final String[] permiss, int iconRes)
	{
		if (isDirect) {
			lastRequestTime = System.currentTimeMillis();
			EasyPermissions.requestPermissions(SharePermissionActivity.this, "获取权限", requetCode, permiss);
		}
		else {
			if (requetCode==REQUEST_STORAGE_CODE)
			{
				DialogManager.getInstance().getSinglePermisionDialog(this, R.mipmap.permission_album, 0, shareMessage, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (view.getId()==R.id.open_permission_tv)
						{
							lastRequestTime = System.currentTimeMillis();
							EasyPermissions.requestPermissions(SharePermissionActivity.this, "获取权限", requetCode, permiss);
						}
						else
						{
							// Any click other than open_permission_tv is reported to the listener
							// as a cancel.
							permissionAllowListener.permissionCancel();
						}
					}
				}).show();

			}
			else
			{
				DialogManager.getInstance().getSinglePermisionDialog(this, R.mipmap.permission_share, 0, shareMessage, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (view.getId()==R.id.open_permission_tv)
						{
							lastRequestTime = System.currentTimeMillis();
							EasyPermissions.requestPermissions(SharePermissionActivity.this, "获取权限", requetCode, permiss);
						}else {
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
		// The listener is told only when this callback lists exactly two granted permissions,
		// matching the two-entry storage and location arrays; a grant of just one does not call
		// permissionAllow.
		if (perms!=null&&perms.size()==2){
			CustomLog.e("当前点击无天气信息的布局9=="+perms.get(0));
			CustomLog.e("当前点击无天气信息的布局9=="+perms.get(1));
			if (permissionAllowListener!=null){
				permissionAllowListener.permissionAllow();
            }
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Example: a request stamped at 1000 and a denial at 1150 give a gap of 150, which is
		// under 300, so this branch runs; a denial at 2000 gives 1000 and falls through to ask
		// again. A denial in the same millisecond also falls through, because the check is strict.
		long current = System.currentTimeMillis();
		// a denial right after the request means the system dialog was not shown
		if (current > lastRequestTime && current - lastRequestTime < 300) {
			if (requestCode==REQUEST_LOCATION_CODE){
				if (permissionAllowListener!=null){
					permissionAllowListener.permissionCancel();
				}
			}else {

				// AppSettingsDialog sends the user to the app's system settings, and the return
				// comes back to onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
				new AppSettingsDialog.Builder(this)
						.setTitle("获取权限").setRationale("此功能需要存储权限，否则无法正常使用,请从设置里打开")
						.setPositiveButton("是").setNegativeButton("否").build()
						.show();
			}
			return;
		}
		// A slower denial asks again for the storage and share codes, showing the explanatory
		// dialog whose confirm button requests once more.
		if (requestCode == REQUEST_STORAGE_CODE) {
			requestPermission(false, requestCode, ZendeRaApplication.getInstance().getString(R.string.request_picture), PERMISSIONS_SELECT, R.mipmap.permission_album);
		}else if(requestCode==REQUEST_DOWNLOAD_CODE)
		{
			// nothing to do for download requests
		}
		else if(requestCode==REQUEST_LOCATION_CODE){
			if (permissionAllowListener!=null){
				permissionAllowListener.permissionCancel();
			}
		}
		else {
			requestPermission(false, requestCode, ZendeRaApplication.getInstance().getString(R.string.request_share), PERMISSIONS_SELECT, R.mipmap.permission_share);
		}
	}

	@Override
	public boolean shouldShowRequestPermissionRationale(
			String permission) {
		Log.e("aaa","permission:"+permission);
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// EasyPermissions splits the results into granted and denied lists and calls
		// onPermissionsGranted or onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
		for (int i=0;i<permissions.length;i++)
		{
			Log.e("aaa","permissions="+permissions[i]);
		}
		for (int i=0;i<grantResults.length;i++)
		{
			Log.e("aaa","grantResults="+grantResults[i]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from settings only the storage permissions are rechecked, whichever request
		// started the flow.
		if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && permissionAllowListener != null) {
			if (EasyPermissions.hasPermissions(this, PERMISSIONS_SELECT))
				permissionAllowListener.permissionAllow();
			else
				permissionAllowListener.permissionCancel();
		}
	}

}
