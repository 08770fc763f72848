/*
 * Holds the start-up configuration and contact info as two public fields, each returned by a plain
 * getter.
 */
package com.zendera.rili.entity;

/**
 * 启动获取配置信息
 */
public class StartConfigEntity {


    public ConfigEntity config_data;

    public ContactInfoEntity contact_info;

    public ConfigEntity getConfig_data() {
        return config_data;
    }

    public ContactInfoEntity getContact_info() {
        return contact_info;
    }
}
