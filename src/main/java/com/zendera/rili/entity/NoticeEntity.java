package com.zendera.rili.entity;

public class NoticeEntity extends BaseNotice {

    /**
     * userchannel : news
     * orderid : 1649076270673
     * type : 2
     * title : 《2022版ゲーム脱出アプリ指導マニュアル》発売
     * desc : 【マニュアルの概要】脱出ゲームの大人気アプリ指導書が登場します。ヒントやまとめを完備した絶対不公開のヒント集です。これさえあれば、マスターになることも簡単です！
     * detailtitle : 2022版ゲーム脱出アプリ指導マニュアル
     * detaillink :
     * countnumber : 1
     * lasttime : 1649237944
     * updatetimeformat : 2022-04-07 15:16:30
     * lasttimeformat : 2022-04-11
     * startvc : d7465c94972fefa2
     * endvc : 97c77d714e4ede70
     * readflag:// 是否已读  // 1 已读 2 未读
     */

    public String userchannel;
    public String orderid;
    /**
     * Held as a String although the sample value is 2.
     */
    public String type;
    public String title;
    public String desc;
    public String downloadlink;
    public String img;
    public String detailtitle;
    public String detaillink;
    public int countnumber;
    /**
     * A second count, e.g. 1649237944. lasttimeformat and updatetimeformat are text that is
     * already formatted.
     */
    public long lasttime;
    public String updatetimeformat;
    public String lasttimeformat;
    public String startvc;
    public String endvc;
    /**
     * 1 means read and 2 means unread. The int default 0 is neither, so it signals a missing
     * value.
     */
    public int readflag;
}
