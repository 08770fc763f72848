/*
 * Carries the download address and version number of a database resource, and both can only be
 * read through getters.
 */
package com.zendera.rili.entity;

public class DreamUpdateDbEntity {
    private String downUrl; // 数据库资源文件更新 下载地址
    private int version; // 对应版本号

    public String getDownUrl() {
        return downUrl;
    }

    public int getVersion() {
        return version;
    }

    /**
     * version is an int but is printed inside quotes like the string field, so a version of 3
     * shows as version='3'.
     */
    @Override
    public String toString() {
        return "DreamUpdateDbEntity{" +
                "downUrl='" + downUrl + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
