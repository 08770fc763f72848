/*
 * Callbacks for app updates: the path of a downloaded APK, update info from two entry points
 * (updateApk and updateClickApk), the version name, and a no-update result.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.UpdateInfoEntity;

public interface SettingViewInterface {
    void downloadApkComplete(String filePathName);

    void updateApk(UpdateInfoEntity updateInfoEntity);

    void updateAppVersion(String versionName);

    void updateClickApk(UpdateInfoEntity updateInfoEntity);

    void noNeedUpdate();
}
