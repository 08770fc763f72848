package com.zendera.rili.entity;

/**
 * Holds one tool entry; all fields are public and read directly.
 */
public class BaseToolEntity {
        public String title;
       public int tip;//是否显示红点，本网页返回(true或false) 本APP遵循此字段信息做红点展现与消失 true： 显示，false： 不显示
        public String icon;
        public String link;
        public String position;//网页返回位置指示值 本APP做为局部刷新关联依据，指示服务端信息
}
