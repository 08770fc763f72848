/*
 * Holds ideaid, unitid, an image URL, a link and a list of image strings.
 */
package com.zendera.rili.entity;

import java.util.List;

public class SmartRecommendEntity {

    public String ideaid;
    public String unitid;
    public String imgurl;
    public String link;
    public List<String> imgs;
}
