package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One article of the health column; passed to the web pages as the "consultation_object" extra.
 */
public class HealthInfoEntity implements Serializable {
    private String title;
    private String sourceName;
    private String pageViews;
    private String _link;
    private List<String> imageLists;

    public String getTitle() {
        return title;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPageViews() {
        return pageViews;
    }

    public String get_link() {
        return _link;
    }

    public List<String> getImageLists() {
        return imageLists;
    }
}
