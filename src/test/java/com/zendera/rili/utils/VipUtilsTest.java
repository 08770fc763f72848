/*
 * Checks VipUtils.isVip on users parsed from JSON by Gson, all judged at the fixed clock NOW.
 */
package com.zendera.rili.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zendera.rili.entity.UserInfoEntity;

import org.junit.Test;

public class VipUtilsTest {
    /**
     * Epoch milliseconds, while the JSON expiries are seconds: 1700000060 lies 60 s after NOW and
     * 1699999999 one second before.
     */
    private static final long NOW = 1_700_000_000_000L;

    private static UserInfoEntity user(String json) {
        return new Gson().fromJson(json, UserInfoEntity.class);
    }

    @Test
    public void vipHoldsUntilItsExpiryUnlessLifelong() {
        assertTrue(VipUtils.isVip(user("{\"is_vip\":1,\"vip_level\":1000,\"vip_expire_time\":1700000060}"), NOW));
        assertFalse(VipUtils.isVip(user("{\"is_vip\":1,\"vip_level\":1000,\"vip_expire_time\":1699999999}"), NOW));
        // Level 10000 counts as VIP with a zero expiry, but is_vip 0 fails even with level 10000
        // and a far expiry.
        assertTrue(VipUtils.isVip(user("{\"is_vip\":1,\"vip_level\":10000,\"vip_expire_time\":0}"), NOW));
        assertFalse(VipUtils.isVip(user("{\"is_vip\":0,\"vip_level\":10000,\"vip_expire_time\":1800000000}"), NOW));
        assertFalse(VipUtils.isVip(null, NOW));
    }
}
