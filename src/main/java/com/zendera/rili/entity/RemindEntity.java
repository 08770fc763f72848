/*
 * Stores one reminder as a LitePal-persisted row and is Serializable so it can be passed whole. It
 * carries the text, type, flag, start time, alarm and lunar switches, the date split into mYear,
 * mMonth and mDay, and the sync fields serverId, localUpdateTime and localDelete.
 * convertRemindTempEntity copies every field into a RemindTempEntity, and
 * RemindTempEntity.convertRemindEntity copies them back, so a new field must be added to both
 * converters. RemindUploadEntity.convertFromLiteEntity reads it for upload.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RemindEntity extends LitePalSupport implements Serializable {

    private String desc;//内容
    private String name;
    private String type;
    private int flag;//标记的类型
    /**
     * Exposed through getAlarmId and setAlarmId rather than getId, and both converters copy it
     * under that name.
     */
    private int id;
    /**
     * repeatType, the date parts and the isSysRemind pair are public, so callers and converters
     * read them directly; repeatType has a setter but no getter.
     */
    public int repeatType;
    public int mYear;
    public int mMonth;
    public int mDay;
    private long startTime;
    private boolean isHasAlarm;
    private boolean isLunar;//是否是农历事件
    private String serverId;
    private long localUpdateTime;//本地修改数据库的时间
    /**
     * Has a setter but no getter, so inside this class it is read only by toString and
     * convertRemindTempEntity.
     */
    private int localDelete;//本地逻辑删除

    public boolean isSysRemind;//是否是系统订阅
    public String sysRemind_Id;//系统订阅事件 id

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }

    public void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isHasAlarm() {
        return isHasAlarm;
    }

    public void setHasAlarm(boolean hasAlarm) {
        isHasAlarm = hasAlarm;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getAlarmId() {
        return id;
    }

    public void setAlarmId(int id) {
        this.id = id;
    }

    public boolean isLunar() {
        return isLunar;
    }

    public void setLunar(boolean lunar) {
        isLunar = lunar;
    }

    public void setLocalDelete(int localDelete) {
        this.localDelete = localDelete;
    }

    @Override
    public String toString() {
        return "RemindEntity{" +
                "desc='" + desc + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", flag=" + flag +
                ", isHasAlarm=" + isHasAlarm +
                ", startTime=" + startTime +
                ", id=" + id +
                ", isLunar=" + isLunar +
                ", isSysRemind=" + isSysRemind +
                ", sysRemind_Id='" + sysRemind_Id + '\'' +
                ", mYear=" + mYear +
                ", mMonth=" + mMonth +
                ", mDay=" + mDay +
                ", repeatType=" + repeatType +
                ", serverId='" + serverId + '\'' +
                ", localUpdateTime=" + localUpdateTime +
                ", localDelete=" + localDelete +
                '}';
    }

    /**
     * Passes startTime to the constructor, so the copy's event_time equals this startTime, then
     * copies every remaining field one by one. For example, startTime 1000 gives both event_time
     * 1000 and startTime 1000 on the copy.
     */
    public RemindTempEntity convertRemindTempEntity() {
        RemindTempEntity entity = new RemindTempEntity(startTime);
        entity.setRepeatType(repeatType);
        entity.setHasAlarm(isHasAlarm);
        entity.setType(type);
        entity.setAlarmId(id);
        entity.setDesc(desc);
        entity.setLocalDelete(localDelete);
        entity.setFlag(flag);
        entity.setLocalUpdateTime(localUpdateTime);
        entity.setLunar(isLunar);
        entity.setStartTime(startTime);
        entity.setServerId(serverId);
        entity.setName(name);
        entity.mYear = mYear;
        entity.mMonth = mMonth;
        entity.mDay = mDay;
        entity.sysRemind_Id = sysRemind_Id;
        entity.isSysRemind = isSysRemind;
        return entity;
    }
}
