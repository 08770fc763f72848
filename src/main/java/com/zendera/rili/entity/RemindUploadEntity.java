/*
 * Builds the upload form of a stored reminder from a RemindEntity through convertFromLiteEntity,
 * turning the alarm and lunar booleans into 1 or 0.
 */
package com.zendera.rili.entity;

public class RemindUploadEntity {

    /**
     * Defaults to 1 and is not changed here. RemindUploadIdentifyEntity has a field of the same
     * name that defaults to 0, and a value of 1 there makes its convert read newType and
     * repeatType.
     */
    public int newRemindType = 1;
    public String desc;
    public String name;
    public String type;
    private String newType;
    public int flag;
    public int ishasalarm;
    public long starttime;
    public int id;//本地的id 不是后台服务器提供的id
    public int islunar;
    public String server_id;//服务器ID，后台提供的
    private int repeatType;

    public static RemindUploadEntity convertFromLiteEntity(RemindEntity entity) {
        RemindUploadEntity uploadEntity = new RemindUploadEntity();
        uploadEntity.desc = entity.getDesc();
        uploadEntity.name = entity.getName();
        // type carries the repeat type as text, not the reminder type, which getType() copies
        // unchanged into newType; for example, repeatType 3 yields type "3".
        uploadEntity.type = entity.repeatType + "";
        uploadEntity.newType = entity.getType();
        uploadEntity.flag = entity.getFlag();
        uploadEntity.repeatType = entity.repeatType;
        if (entity.isHasAlarm()) {
            uploadEntity.ishasalarm = 1;
        } else {
            uploadEntity.ishasalarm = 0;
        }
        uploadEntity.starttime = entity.getStartTime();
        uploadEntity.id = entity.getAlarmId();
        if (entity.isLunar()) {
            uploadEntity.islunar = 1;
        } else {
            uploadEntity.islunar = 0;
        }
        uploadEntity.server_id = entity.getServerId();
        return uploadEntity;
    }

    @Override
    public String toString() {
        return "RemindUploadEntity{" +
                "desc='" + desc + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", flag=" + flag +
                ", ishasalarm=" + ishasalarm +
                ", starttime=" + starttime +
                ", alarmId=" + id +
                ", islunar=" + islunar +
                ", server_id=" + server_id +
                '}';
    }
}
