/*
 * A label entry with image, title, id and int sort order; the id field is spelled biqoqianid.
 */
package com.zendera.rili.entity;

//全部摘抄左侧标签实体类
public class DigestMarkEntity {

    public String img;
    public String title;
    public String biqoqianid;
    public int order;

}
