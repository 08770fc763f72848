/*
 * Mirrors RemindEntity as a plain Serializable object that is not a LitePal row, and adds
 * event_time. It holds the same reminder text, type, flag, start time, alarm and lunar switches,
 * date parts and sync fields under the same accessor names. Code moves between the two through
 * convertRemindEntity and RemindEntity.convertRemindTempEntity. BY_START_TIME orders instances by
 * startTime for sorting.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.Comparator;

public class RemindTempEntity implements Serializable {

    private String desc;//内容
    private String name;//备注
    private String type;
    private int flag;//标记的类型
    private int id;
    /**
     * repeatType and the date parts are public and are read directly by the converters on both
     * sides.
     */
    public int repeatType;
    private long startTime;
    private boolean isHasAlarm;
    private boolean isLunar;//是否是农历事件
    private String serverId;
    /**
     * Set only by the long constructor. The RemindEntity converter passes its startTime here, and
     * convertRemindEntity drops the value because RemindEntity has no such field.
     */
    public long event_time;
    private long localUpdateTime;//本地修改数据库的时间
    private int localDelete;//本地逻辑删除
    public boolean isSysRemind;//是否是系统订阅 true ：系统
    public String sysRemind_Id;

    public int mYear;
    public int mMonth;
    public int mDay;

    public RemindTempEntity() {
        this.event_time = event_time;
    }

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

    /**
     * Sets only event_time; startTime and every other field keep their defaults until their
     * setters run.
     */
    public RemindTempEntity(long event_time) {
        this.event_time = event_time;
    }

    /**
     * Soonest start first. It returns only the sign of the long difference, since casting the
     * millisecond gap to int could truncate it and flip the order.
     */
    public static final Comparator<RemindTempEntity> BY_START_TIME = new Comparator<RemindTempEntity>() {
        @Override
        public int compare(RemindTempEntity o1, RemindTempEntity o2) {
            // For example, start times 5000 and 2000 give diff 3000 and a result of 1, so the 5000
            // entry sorts after the 2000 one. Equal times give 0 and keep their relative order
            // under a stable sort.
            long diff = o1.getStartTime() - o2.getStartTime();
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            }
            return 0;
        }
    };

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
        return "RemindTempEntity{" +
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
                ", event_time=" + event_time +
                ", repeatType=" + repeatType +
                ", serverId='" + serverId + '\'' +
                ", localUpdateTime=" + localUpdateTime +
                ", localDelete=" + localDelete +
                '}';
    }

    /**
     * Copies every field except event_time into a new RemindEntity. A round trip from RemindEntity
     * and back therefore returns the same values, while an event_time set apart from startTime is
     * lost.
     */
    public RemindEntity convertRemindEntity() {
        RemindEntity entity = new RemindEntity();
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
