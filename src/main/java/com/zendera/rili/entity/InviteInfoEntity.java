/*
 * Carries an invitation code, its expiry and a share text. Two static nested classes each hold a
 * title and a list of instruction lines: UseMethod and SuccessDesc.
 */
package com.zendera.rili.entity;

import java.util.List;

public class InviteInfoEntity {
    public UseMethod use_method;
    public SuccessDesc success_desc;
    /**
     * share_desc : 注册后获得VIP会员30天  我异常“欲罢不能”
     * invitation_code : a000000000
     * expire_time : 2084-08-14
     */

    public String share_desc;
    public String invitation_code;
    /**
     * expire_time is kept as a plain string, so any date comparison needs the caller to parse it
     * first.
     */
    public String expire_time;

    public static class UseMethod {
        /**
         * title : 邀请码使用方法
         * desc : ["输入【a000000000】","点击【输入邀请码，你将获得好友已开通VIP天数相同的时长奖励，有效期至2084-08-14】按钮","任务完成，你将得到好友已开通VIP天数相同的VIP权限"]
         */

        public String title;
        public List<String> desc;
    }

    public static class SuccessDesc {
        /**
         * title : 邀请成功条件
         * desc : ["新用户通过你分享的邀请码成功注册","新用户成功通过微信、支付宝授权手机号码，或通过手机号码授权手机号"]
         */

        public String title;
        public List<String> desc;
    }
}
