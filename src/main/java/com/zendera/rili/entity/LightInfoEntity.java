/*
 * Full details of one light as public fields on a Serializable object: owner, wish and target
 * text, counts, time values, lists of time options, marquee lines and effect entries, plus
 * template and image fields. toString prints most fields. It omits template, inner_prd_id,
 * kygxdetail, gdscore, ttlformat, is_use_new_template, bg_topic and light_imgs, so logs do not
 * show those values.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class LightInfoEntity implements Serializable {


    /**
     * title : 能源666
     * num : 108
     * subtitle : 魂光666
     * coin : 888
     * userid : 989
     * username : 用户0000000000
     * yuanwang : 恶魔手
     * deng_id : dmsmega
     * ups : 303
     * createtime : 1565442220
     * expiretime : 1567508940
     * ttl : 730
     * huanyuan : 888
     * sydx : 众生
     * sydxxq : 对象类型：按对象归属来分，有个体神祇，长寿父母、增福神、寿者相、财运大勇仙翁、福父母官、药师佛、白哈拉摩大王、无量寿佛、守财童子、不动明王、耕丰土地龙神、善财童子、吉祥天母、吉祥海龙王神、观世音菩萨、怙主铜阴桑轮佛母、福德六手佛母、寿神；集体神祇，北斗29星君、北斗七星、南斗6星、二十八星宿。
     * kygx : 修桥 修路 放生。修钟 对佛祖那是相当的虔诚，为此，把一腔的热情、精力都“押”在了他自己所认定的光明道路上。
     * desc : 《转灵经》云：原灵者、自高天降世、能转人之一世衰气、曰者复本、曰者返照、若闻其声一昼夜、延十二岁。其身香有气味、消散即去。《源灵经》云：原灵知我衰败、灭事达命万般事皆陈说者也。《太上开度经》灵钟、百宝嵌玉灵钟一尊，佩戴有避邪、驱邪作用，并能为您调理身心。
     * order : 1
     * is_up : 0
     * isSelect : false
     * yuanwangid : gouri
     * duration : -1
     * isAddLightOil : false
     * items : []
     * isGroupLight : false
     * list : []
     * type : default
     * gdgd : 这是一种功德
     * timedesc : 终生
     * server_time : 1566202013
     * paomadeng : []
     * kyitems : []
     */


    public String title;
    public String num;
    public String subtitle;
    public int coin;
    public String userid;
    public String username;
    public String yuanwang;
    public String deng_id;
    public int ups;
    public long createtime;
    public long expiretime;
    public int ttl;
    public int huanyuan;
    public String sydx;
    public String sydxxq;
    public String kygx;
    public String desc;
    public int order;
    /**
     * is_up is an int rather than a boolean, and this class attaches no meaning to its values.
     */
    public int is_up;
    public boolean isSelect;
    public String shareImg;
    public String yuanwangid;
    public long duration;
    public boolean isAddLightOil;
    /**
     * isGroupLight and type are separate fields that callers set independently, and nothing here
     * keeps them consistent.
     */
    public boolean isGroupLight;

    public int template;
    public int inner_prd_id;

    public String type;
    public String gdgd;
    public String timedesc;
    public String kygxdetail;// 供养电台用的额外字段 供养详情

    public int gdscore;//功德值
    /**
     * Each LightTimeEntity is Serializable, so this list serializes with the object as long as the
     * list implementation is serializable too.
     */
    public List<LightTimeEntity> items;
    public List<String> list;

    public long server_time;
    /**
     * birthday and gender are plain strings and are included in toString.
     */
    public String birthday;
    public String gender;

    public String ttlformat;// 分享 时间

    public List<String> paomadeng;


    // 供养神灵效果
    public List<LightEffectEntity> kyitems;

    public int is_use_new_template;
    public int bg_topic ;
    /**
     * Reuses LightRawEntity.LightImage, which is Serializable, so this field keeps the whole
     * object serializable.
     */
    public LightRawEntity.LightImage light_imgs;




    @Override
    public String toString() {
        return "LightInfoEntity{" +
                "title='" + title + '\'' +
                ", num='" + num + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", coin=" + coin +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", yuanwang='" + yuanwang + '\'' +
                ", deng_id='" + deng_id + '\'' +
                ", ups=" + ups +
                ", createtime=" + createtime +
                ", expiretime=" + expiretime +
                ", ttl=" + ttl +
                ", huanyuan=" + huanyuan +
                ", sydx='" + sydx + '\'' +
                ", sydxxq='" + sydxxq + '\'' +
                ", kygx='" + kygx + '\'' +
                ", desc='" + desc + '\'' +
                ", order=" + order +
                ", is_up=" + is_up +
                ", isSelect=" + isSelect +
                ", shareImg='" + shareImg + '\'' +
                ", yuanwangid='" + yuanwangid + '\'' +
                ", duration=" + duration +
                ", isAddLightOil=" + isAddLightOil +
                ", items=" + items +
                ", isGroupLight=" + isGroupLight +
                ", list=" + list +
                ", type='" + type + '\'' +
                ", gdgd='" + gdgd + '\'' +
                ", timedesc='" + timedesc + '\'' +
                ", server_time=" + server_time +
                ", paomadeng=" + paomadeng +
                ", kyitems=" + kyitems +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance holds a hidden reference to its enclosing
     * LightInfoEntity. Serializing an effect entry therefore also writes that enclosing object.
     */
    public class LightEffectEntity implements Serializable {
        public String img;
        public String title;
    }

}
