/*
 * Serializable model of one feed item, with private fields behind getter and setter pairs. The
 * data fields are id, title, layout, image count and list, source, views, link, category,
 * description and publish date. It also keeps per-item flags: isQqAd, the adIndex slot, and
 * whether the item was clicked, shown or counted in view. The inner FeedExtData holds three string
 * lists for click, in-view and show tracking. FeedExtData has getters only, so its lists can't be
 * set through its methods.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class AllPeopleLook implements Serializable{
     private String id;// 头条连接id 广告连接id
     private String title;
     private String layout;
     /**
      * Stored apart from imageLists; nothing in this class keeps the count and the list size in
      * step.
      */
     private int imageCounts;
     private String sourceName;//来源
     private String pageViews;
     private String _link;//点击连接
     private String category;
     private String description;//介绍
     private String pubDateStr;//发布时间
     private boolean isQqAd;//是否是广点通广告
     /**
      * A plain int with no range checks in the setter.
      */
     private int adIndex;
    private boolean isClick;//是否已经点击广告
    private boolean isShowDC;//是否已经展示广告
     private List<String> imageLists;
     private FeedExtData feedExtData;
     /**
      * Changed only through setInViewStatics; unlike the other per-item flags, it appears in
      * toString.
      */
     private boolean isInViewStatics;

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public boolean isQqAd() {
        return isQqAd;
    }

    public void setQqAd(boolean qqAd) {
        isQqAd = qqAd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getPageViews() {
        return pageViews;
    }

    public void setPageViews(String pageViews) {
        this.pageViews = pageViews;
    }

    public String get_link() {
        return _link;
    }

    public void set_link(String _link) {
        this._link = _link;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getImageLists() {
        return imageLists;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageLists(List<String> imageLists) {
        this.imageLists = imageLists;
    }

    public String getPubDateStr() {
        return pubDateStr;
    }

    public void setPubDateStr(String pubDateStr) {
        this.pubDateStr = pubDateStr;
    }

     public FeedExtData getFeedExtData() {
         return feedExtData;
     }

     public void setFeedExtData(FeedExtData feedExtData) {
         this.feedExtData = feedExtData;
     }

     public boolean isInViewStatics() {
         return isInViewStatics;
     }

     public void setInViewStatics(boolean inViewStatics) {
         isInViewStatics = inViewStatics;
     }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isShowDC() {
        return isShowDC;
    }

    public void setShowDC(boolean showDC) {
        isShowDC = showDC;
    }

    /**
     * Prints the data fields, imageLists, feedExtData and isInViewStatics, but leaves out isQqAd,
     * adIndex, isClick and isShowDC.
     */
    @Override
    public String toString() {
        return "AllPeopleLook{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", layout='" + layout + '\'' +
                ", imageCounts=" + imageCounts +
                ", sourceName='" + sourceName + '\'' +
                ", pageViews='" + pageViews + '\'' +
                ", _link='" + _link + '\'' +
                ", category='" + category + '\'' +
                ", description='" + description + '\'' +
                ", pubDateStr='" + pubDateStr + '\'' +
                ", imageLists=" + imageLists +
                ", feedExtData=" + feedExtData +
                ", isInViewStatics=" + isInViewStatics +
                '}';
    }

    /**
     * As a non-static inner class, each FeedExtData keeps a reference to an enclosing
     * AllPeopleLook. That class is also Serializable, so serializing a FeedExtData writes its
     * enclosing item too.
     */
    public class FeedExtData implements Serializable{

        /**
         * clickDc : []
         * inView : []
         * showDc : []
         */

        private List<String> clickDc;
        private List<String> inView;
        private List<String> showDc;

        public List<String> getClickDc() {
            return clickDc;
        }

        public List<String> getInView() {
            return inView;
        }

        public List<String> getShowDc() {
            return showDc;
        }

         @Override
         public String toString() {
             return "FeedExtData{" +
                     "clickDc=" + clickDc +
                     ", inView=" + inView +
                     ", showDc=" + showDc +
                     '}';
         }
     }

}
