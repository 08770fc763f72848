/*
 * Groups three sections as static nested classes with public fields and no logic: code-input text,
 * accept-invitation and generate-invitation. Each section has a title and a description, and the
 * last two also have an int display flag.
 */
package com.zendera.rili.entity;

import java.util.List;

public class InviteEntryEntity {

    public InputCodeDesc input_code_desc;
    public AcceptInvitation accept_invitation;
    public Invitation invitation;

    public static class InputCodeDesc {
        /**
         * title : 输入邀请码
         * desc : ["输入后可获得好友已VIP天数相同的时长奖励","预计可获得1个月的VIP天数，数值随好友变更"]
         */

        public String title;
        /**
         * Here desc is a list of lines, while AcceptInvitation and Invitation carry desc as a
         * single string.
         */
        public List<String> desc;
    }

    public static class AcceptInvitation {
        /**
         * title : 接受邀请
         * desc : 输入后可获得好友已VIP天数相同的时长奖励
         * display : 0
         */

        public String title;
        public String desc;
        /**
         * The display value is an int, and this class gives no meaning to it.
         */
        public int display;
    }

    public static class Invitation {
        /**
         * title : 生成邀请码
         * desc : 永远+VIP  邀请好友，好友兑换一个VIP月，与好友同时获得一个VIP月
         * display : 1
         */

        public String title;
        public String desc;
        public int display;
    }
}
