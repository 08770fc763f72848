/*
 * Describes one rank entry: god_id, img, name, rank, a GongdeEntity.GongDeItem user list and two
 * display texts.
 */
package com.zendera.rili.entity;

import java.util.List;

public class ShenUserRankEntity {


    public String god_id;
    public String img;
    public String name;
    public int rank;
    public List<GongdeEntity.GongDeItem> userList;
    public String display_button_text;
    public String display_desc_text;
}
