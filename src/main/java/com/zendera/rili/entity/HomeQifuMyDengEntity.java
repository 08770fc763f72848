/*
 * The featured lamp entry: display text, lighting time, button label, link and wish, all held as
 * strings.
 */
package com.zendera.rili.entity;

public class HomeQifuMyDengEntity {

    public String img;
    public String title;
    public String subtitle;
    public String lightingtime;
    public String buttonname;
    public String url;

    public String wish;// 愿望
}
