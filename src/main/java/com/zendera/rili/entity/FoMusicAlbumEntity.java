package com.zendera.rili.entity;

import java.io.Serializable;

/**
 * An album record that implements Serializable so it can be passed in serialized form; clicknum is
 * a string while the other counts are ints.
 */
public class FoMusicAlbumEntity implements Serializable {

    public String albumid;
    public String image;
    public int gongdevalue;
    public String type;
    public String desc;
    public String title;
    public String clicknum;
    public int usercollect;
    public int musiccount;

}
