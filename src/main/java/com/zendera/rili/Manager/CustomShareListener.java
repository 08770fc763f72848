package com.zendera.rili.Manager;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享空实现
 */

public abstract class CustomShareListener implements UMShareListener {

    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t        错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    /**
     * Extra overload, not part of UMShareListener, for string error messages. Like the callbacks
     * above, it does nothing unless a subclass overrides it.
     */
    public void onError(String msg) {
    }
}
