/*
 * Receives a reminder record in upload form and turns it into a RemindEntity through convert,
 * logging each step with CustomLog. newRemindType picks the layout: at 1, newType and repeatType
 * hold the type and repeat values; at its default 0, type is read according to flag. client_id,
 * userid and isdelete are printed by toString but not copied into the result.
 */
package com.zendera.rili.entity;

import com.zendera.rili.utils.CustomLog;

public class RemindUploadIdentifyEntity {

    public int newRemindType = 0;

    public String server_id;
    public int client_id;
    public String userid;
    public String name;
    public String desc;
    public String type;
    public String newType;
    public int repeatType;
    public int flag;
    public long starttime;
    public int islunar;
    public int isdelete;//0 正常 1 表示删除
    public int ishasalarm;

    @Override
    public String toString() {
        return "RemindUploadIdentifyEntity{" +
                "server_id='" + server_id + '\'' +
                ", client_id=" + client_id +
                ", userid='" + userid + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", type='" + type + '\'' +
                ", flag=" + flag +
                ", starttime=" + starttime +
                ", islunar=" + islunar +
                ", isdelete=" + isdelete +
                ", repeatType=" + repeatType +
                ", ishasalarm=" + ishasalarm +
                ", newType='" + newType + '\'' +
                ", newRemindType=" + newRemindType +
                '}';
    }

    /**
     * Builds a fresh RemindEntity, so localUpdateTime, localDelete, the date parts and the
     * isSysRemind pair stay at their defaults.
     */
    public RemindEntity convert() {
        CustomLog.e("当前更新老版本记事信息1==" + toString());
        RemindEntity entity = new RemindEntity();
        entity.setServerId(this.server_id);
        entity.setName(this.name);
        entity.setDesc(this.desc);
        // Copies the alarm only for 1 or 0; any other value leaves the default false. islunar
        // likewise becomes true only for exactly 1.
        if (this.ishasalarm == 1) {
            entity.setHasAlarm(true);
        } else if (this.ishasalarm == 0) {
            entity.setHasAlarm(false);
        }
        entity.setFlag(this.flag);
        if (this.newRemindType == 1) {
            entity.setType(this.newType);
            entity.setRepeatType(this.repeatType);
        } else {
            // With flag 1 the entity type becomes "0" and type is parsed as the repeat type. For
            // example, "7" gives repeatType 7, "abc" falls back to 0, and a null type leaves both
            // type and repeatType unset.
            if (entity.getFlag() == 1) {
                if (this.type != null) {
                    entity.setType("0");
                    CustomLog.e("当前更新老版本记事信息1==" + entity.getName());
                    try {
                        entity.setRepeatType(Integer.parseInt(this.type));
                    } catch (Exception e) {
                        CustomLog.e("当前更新老版本记事信息1==" + e.getMessage());
                        entity.setRepeatType(0);
                    }

                    CustomLog.e("当前更新老版本记事信息1==" + entity.toString());
                }
            } else {
                // Any other flag copies type unchanged and fixes repeatType at 365.
                entity.setRepeatType(365);
                entity.setType(this.type);
                CustomLog.e("当前更新老版本记事信息2==" + entity.toString());
            }
        }
        entity.setStartTime(this.starttime);
        entity.setLunar(this.islunar == 1);
        return entity;
    }

}
