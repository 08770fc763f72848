package com.zendera.rili.utils;

import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.UserInfoEntity;

/**
 * The signed-in user's VIP state as the backend last sent it with the user's info.
 */
public class VipUtils {

    /**
     * True for a signed-in user the backend marks as VIP (is_vip 1) whose VIP is lifelong
     * (vip_level VIP_FOREVER) or whose expiry time (seconds) is still ahead.
     */
    public static boolean isVipUser() {
        return isVip(UserInfoManager.getInstance().getUserInfo(), System.currentTimeMillis());
    }

    static boolean isVip(UserInfoEntity user, long nowMillis) {
        if (user == null || user.getIs_vip() != 1) {
            return false;
        }
        return user.getVip_level() == UserInfoEntity.VIP_FOREVER || user.getVip_expire_time() * 1000L > nowMillis;
    }
}
