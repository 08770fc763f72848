package com.zendera.rili.entity;

import java.util.List;

/**
 * 个人中心工具条目实体类
 */
public class MyToolsEntity {
    public String title;// 标题
    public List<Tools> items;// 列表


    /**
     * A non-static inner class, so each Tools instance needs an enclosing MyToolsEntity.
     */
    public class Tools {
        public String icon;//："destory",//条目图标
        public int showlevel;//：3,   // 显示级别，1、2、3、4、5 最多展示第 4 级标题
        public String position;//："title_title",//标题模块放置的位置
        public String link;//：""//进入链接   账号 、相册 、时间片空 意见反馈

        public String title;//："销毁账号" 条目名称
        public int order;//：1 排序
        public int tip;//：1 角标  0 无   1 有

    }
}
