/*
 * Handles the two buttons of the location-permission dialog shown by MainNewActivity. The open
 * button asks for location permission and, once it is granted, sets clickWeatherTab and starts
 * location. The ignore button sets clickWeatherTab and opens CityActivity. After either, it clears
 * the activity's dialog field.
 */
package com.zendera.rili;

import android.view.View;

import com.zendera.rili.ui.CityActivity;
import com.zendera.rili.ui.base.SharePermissionActivity;

class LocationPermissionClickListener implements View.OnClickListener {
    final MainNewActivity activity;

    LocationPermissionClickListener(MainNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_open_location_tv:
                //申请定位权限
                activity.checkPermissionLocation(new SharePermissionActivity.PermissionAllowListener() {
                    @Override
                    public void permissionAllow() {
                        activity.clickWeatherTab = true;
                        activity.startLocation2();
                    }

                    @Override
                    public void permissionCancel() {
                    }
                }, SharePermissionActivity.REQUEST_LOCATION_CODE);
                break;
            case R.id.btn_ignor_location_tv:
                activity.clickWeatherTab = true;
                CityActivity.startActivity(activity, true);
                break;
        }
        // This runs after every click, even for ids that match neither case, so the field never
        // points at a dialog once any button is pressed.
        activity.locationPermissionDialog = null;
    }
}
