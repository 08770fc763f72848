/*
 * Carries one update offer and is Serializable. It holds the version name and code as strings, a
 * title, text, a download URL, the upgrade type and a few counters.
 */
package com.zendera.rili.entity;

import java.io.Serializable;

/**
 * 更新信息
 */

public class UpdateInfoEntity implements Serializable {
    /**
     * Prints only the first six fields. versionCount, upgrade_branch, upgrade_version and
     * isClickUpdate are left out.
     */
    @Override
    public String toString() {
        return "UpdateInfoEntity{" +
                "vn='" + vn + '\'' +
                ", vc='" + vc + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", upgrade_type=" + upgrade_type +
                '}';
    }

    public String vn;  //    1.0.9
    public String vc;    //   3
    public String title;
    public String content;
    public String url;    //  另存为下载链接，第三方市场并不用
    //    "upgrade_type": 0    0 新包更新 ， 非0.则直接跳转market（如跳转到应用宝，华为等）
    public int upgrade_type; //是否需要打开市场 0 不需要 1需要
    public int versionCount; //弹窗出现次数

    public String upgrade_branch;

    public int upgrade_version;

    public int isClickUpdate; //用户点击去更新
}
