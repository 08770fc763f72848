/*
 * Holds the explanation texts shown when album or storage access is requested before sharing,
 * saving or downloading, plus the parameter keys for the prompt dialog. Each build method passes a
 * title, a description, confirm and cancel labels and an icon resource to
 * SharePermissionActivity.buildShareMeta and returns the map that call builds.
 */
package com.zendera.rili.constant;

import com.zendera.rili.R;
import com.zendera.rili.ui.base.SharePermissionActivity;

import java.util.HashMap;

/**
 * 分享及保存相关的权限提示常量
 */
public class ShareConstant {
    // 分享按钮常量提示,提取出来方便管理
    public static final String HEADER_SHARE_PERM_DESC = "用于读取您相册里的图片并帮助您更换头像";
    /**
     * Many of these descriptions have identical text but are separate constants, so each can be
     * changed without affecting the others.
     */
    public static final String WIDGET_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String LIGHT_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String ALMANAC_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String HOLIDAY_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String WEATHER_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String TIME_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String EVENT_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String DREAM_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String FORTUNE_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String SAVE_SHARE_PERM_DESC = "用于将自动生成的精美内容截图保存到相册";
    public static final String DOWNLOAD_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String SHICHEN_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String LUOPAN_SHARE_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String NOTICE_SYS_PERM_DESC = "用于读取相册照片内容或者保存文件到本地";
    public static final String QQ_SHARE_PERM_DESC = "用于在分享前将分享内容截图并保存到相册";

    // 权限提示弹窗的参数key
    public static final String META_KEY_TITLE = "meta_key_title";
    public static final String META_KEY_DESC = "meta_key_desc";
    public static final String META_KEY_CONFIRM_BTN = "meta_key_confirm_btn";
    public static final String META_KEY_CANCEL_BTN = "meta_key_cancel_btn";
    public static final String META_KEY_IMAGE_RES_ID = "meta_key_image_res_id";

    /**
     * The description is typed in again rather than taken from QQ_SHARE_PERM_DESC, so editing that
     * constant does not change this dialog.
     */
    public static HashMap<String, String> buildQQMeta() {
        return SharePermissionActivity.buildShareMeta("请开启相册的读写权限",
                "用于在分享前将分享内容截图并保存到相册",
                "授权开启",
                "取消",
                R.mipmap.get_photos_permission_icon
        );
    }

    /**
     * Likewise repeats SAVE_SHARE_PERM_DESC as a literal; keep the two texts in step by hand.
     */
    public static HashMap<String, String> buildSaveMeta() {
        return SharePermissionActivity.buildShareMeta("请开启相册的读写权限",
                "用于将自动生成的精美内容截图保存到相册",
                "授权开启",
                "取消",
                R.mipmap.get_photos_permission_icon
        );
    }

    /**
     * Its description differs from DOWNLOAD_SHARE_PERM_DESC, so this dialog does not show that
     * constant.
     */
    public static HashMap<String, String> buildDownloadMeta() {
        return SharePermissionActivity.buildShareMeta("请开启设备的存储权限",
                "用于保存最新安装包并为您更新到最新版本",
                "确定开启",
                "取消",
                R.mipmap.get_photos_permission_icon
        );
    }

    /**
     * Its description ends with a newline, unlike the constants above, which adds a line break to
     * the shown text.
     */
    public static HashMap<String, String> buildCommonMeta() {
        return SharePermissionActivity.buildShareMeta("请开启设备文件的读写权限",
                "用于读取相册照片内容或者保存文件到本地\n",
                "授权开启",
                "取消",
                R.mipmap.get_photos_permission_icon
        );
    }
}
