/*
 * Describes one music track through its ids, title, image, file details and per-user int flags.
 */
package com.zendera.rili.entity;

public class FoMusicEntity {

    public String albumid;
    public String musicid;
    public String title;
    public String image;
    public int usermusic;
    public String filetime;
    public long filesize;
    public String filepath;
    public String readnum;
    public int usercollect;

    /**
     * Leaves out image and usercollect; readnum is a string but is printed without quotes, unlike
     * the other string fields.
     */
    @Override
    public String toString() {
        return "FoMusicEntity{" +
                "albumid='" + albumid + '\'' +
                ", musicid='" + musicid + '\'' +
                ", title='" + title + '\'' +
                ", usermusic=" + usermusic +
                ", filetime='" + filetime + '\'' +
                ", filesize=" + filesize +
                ", filepath='" + filepath + '\'' +
                ", readnum=" + readnum +
                '}';
    }
}
