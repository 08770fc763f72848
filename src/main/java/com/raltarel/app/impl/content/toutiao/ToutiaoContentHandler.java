/*
 * Turns a JSON content description into an ad feed item and builds the views that display such
 * items. The constructor initialises the SDK holder. createItem then pulls a ready ad from that
 * holder and copies its title, description, images and interaction type into a feed item. The item
 * gets a template number derived from the ad's image mode. The feed later passes that number to
 * createCell to pick one of the four ad cells, and createPage picks a detail view from the item's
 * class. The supported templates and source listed at the end match the numbers used in createCell
 * and in the IDs.
 */
package com.raltarel.app.impl.content.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.feed.manager.ContentManager;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoContentHandler implements ContentManager.IContentHandler {
    public static final int SOURCE_1 = 508;
    public static final int TEMPLATE_1 = 202;
    public static final int TEMPLATE_2 = 203;
    public static final int TEMPLATE_3 = 204;
    public static final int TEMPLATE_4 = 205;

    /**
     * Maps the ad's interaction type to the attach button type. For example, type 2 or 3 gives
     * "1", 4 gives "3" and 5 gives "4". A null ad gives an empty string, and any other type falls
     * back to "1".
     */
    private static String getBtnType(TTFeedAd feedAd) {
        if (feedAd == null) {
            return "";
        }
        if (feedAd.getInteractionType() == 2 || feedAd.getInteractionType() == 3) {
            return "1";
        }
        if (feedAd.getInteractionType() == 4) {
            return "3";
        }
        if (feedAd.getInteractionType() == 5) {
            return "4";
        }
        return "1";
    }

    /**
     * Maps image mode to a cell template: modes 2, 3, 4 and 5 give 202, 203, 204 and 205. A null
     * ad or any other mode gives 100, which is neither in getSupportTemplates nor handled by
     * createCell.
     */
    private static int getItemViewTemplate(TTFeedAd feedAd) {
        if (feedAd == null) {
            return 100;
        }
        if (feedAd.getImageMode() == 2) {
            return 202;
        }
        if (feedAd.getImageMode() == 3) {
            return 203;
        }
        if (feedAd.getImageMode() == 4) {
            return 204;
        }
        if (feedAd.getImageMode() == 5) {
            return 205;
        }
        return 100;
    }

    /**
     * Example: an ad with image mode 3 is given template 203 by getItemViewTemplate and gets a
     * ToutiaoAdOneBigPicCell here; any template outside 202–205 gets null.
     */
    public View createCell(Context context, int template, int extra) {
        if (template == 202) {
            return new ToutiaoAdOnePicCell(context);
        }
        if (template == 203) {
            return new ToutiaoAdOneBigPicCell(context);
        }
        if (template == 204) {
            return new ToutiaoAdThreePicCell(context);
        }
        if (template == 205) {
            return new ToutiaoAdVideoCell(context);
        }
        return null;
    }

    /**
     * Chooses the detail view by the item's class; items of neither ad class get null.
     */
    public View createPage(Context context, FeedItem feedItem) {
        if (feedItem instanceof ToutiaoAdVideoItem) {
            return new ToutiaoSmallVideoAdItemView(context);
        }
        if (feedItem instanceof ToutiaoAdItem) {
            return new ToutiaoSmallAdItemView(context);
        }
        return null;
    }

    /**
     * The SDK holder is initialised as soon as the handler is built, before createItem asks it for
     * ads.
     */
    public ToutiaoContentHandler(Context context) {
        TTAdManagerHolder.init(context);
    }

    public ExtFeedItem createItem(String content) {
        try {
            JSONObject json = new JSONObject(content);
            int category = json.getInt("category");
            // This default slot ID is used unless the JSON has an "ext" object whose "adid" is
            // non-empty.
            String adId = "YOUR_AD_SLOT_ID";
            String extAdId = null;
            JSONObject ext = json.optJSONObject("ext");
            if (!(ext == null || (extAdId = ext.optString("adid")) == null || extAdId.length() <= 0)) {
                adId = extAdId;
            }
            Log.d("adidval","adidval:"+adId);
            // Only category 2 builds an item; any other category, and any JSON without an integer
            // "category", ends in the null return.
            if (category == 2) {
                // Template 123 is served by a draw-feed video ad
                if (json.optInt("template") == 123) {
                    // Template 123 takes the draw-feed path. If no draw-feed ad is available, the
                    // result is null rather than an exception.
                    TTDrawFeedAd drawFeedAd = TTAdManagerHolder.getTTDrawFeedAd();
                    if (drawFeedAd != null) {
                        ToutiaoAdVideoItem toutiaoAdVideoItem = new ToutiaoAdVideoItem();
                        toutiaoAdVideoItem.setTTFeedAd(drawFeedAd);
                        toutiaoAdVideoItem.setTitle(drawFeedAd.getDescription());
                        AuthorItem authorItem = new AuthorItem();
                        authorItem.setName(drawFeedAd.getTitle());
                        if (drawFeedAd.getIcon() != null) {
                            authorItem.setHead(drawFeedAd.getIcon().getImageUrl());
                        }
                        toutiaoAdVideoItem.setAuther(authorItem);
                        // The cover image is preferred. When it is missing or its URL is empty,
                        // the first image of the ad's image list is used, and with no images no
                        // picture is added.
                        TTImage videoCoverImage = drawFeedAd.getVideoCoverImage();
                        if (videoCoverImage == null || TextUtils.isEmpty(videoCoverImage.getImageUrl())) {
                            List<TTImage> images = drawFeedAd.getImageList();
                            if (images != null && images.size() > 0) {
                                toutiaoAdVideoItem.addPic(images.get(0).getImageUrl());
                            }
                        } else {
                            toutiaoAdVideoItem.addPic(videoCoverImage.getImageUrl());
                        }
                        toutiaoAdVideoItem.setTemplate(123);
                        // The ID is the source number 508, a tilde and the MD5 of the ad title, so
                        // two ads with the same title get the same ID.
                        toutiaoAdVideoItem.setID("508~" + BLMessageDigest.md5(drawFeedAd.getTitle()));
                        toutiaoAdVideoItem.setType(4);
                        toutiaoAdVideoItem.setDType(SOURCE_1);
                        return toutiaoAdVideoItem;
                    }
                    return null;
                }
                TTFeedAd feedAd = TTAdManagerHolder.getTTFeedAd(adId);
                BLLog.e("TTFeedAd--------------" + feedAd);
                if (feedAd == null) {
                    // Only JSONException is caught below, so this exception reaches the caller of
                    // createItem instead of turning into a null result.
                    throw new IllegalArgumentException("feed ad empty");
                }
                ToutiaoAdItem toutiaoAdItem = new ToutiaoAdItem();
                toutiaoAdItem.setTTFeedAd(feedAd);
                toutiaoAdItem.setTitle(feedAd.getDescription());
                // The feed date is the moment the item is built, not a time taken from the ad.
                toutiaoAdItem.setFeedDate(System.currentTimeMillis());
                TagItem tagItem = new TagItem();
                tagItem.setId(3);
                tagItem.setText("\u5e7f\u544a");
                tagItem.setAlign("l");
                List<TagItem> tagList = new ArrayList<>();
                tagList.add(tagItem);
                toutiaoAdItem.setTags(tagList);
                AttachItem attachItem = new AttachItem();
                attachItem.setTitle(feedAd.getTitle());
                attachItem.setBtnType(getBtnType(feedAd));
                toutiaoAdItem.setAttachItem(attachItem);
                List imageList = feedAd.getImageList();
                BLLog.e("pics--------------" + (imageList == null ? 0 : imageList.size()));
                if (imageList != null) {
                    // Every image URL is added in the order the SDK lists them; a null list adds
                    // none.
                    for (TTImage image : (List<TTImage>) imageList) {
                        toutiaoAdItem.addPic(image.getImageUrl());
                    }
                }
                // The template decides which cell createCell builds; an unmatched image mode
                // yields 100.
                toutiaoAdItem.setTemplate(getItemViewTemplate(feedAd));
                toutiaoAdItem.setID("508~" + BLMessageDigest.md5(feedAd.getTitle()));
                toutiaoAdItem.setType(4);
                toutiaoAdItem.setDType(SOURCE_1);
                return toutiaoAdItem;
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Lists the same four templates that createCell handles.
     */
    public int[] getSupportTemplates() {
        return new int[]{202, 203, 204, 205};
    }

    public int[] getSupportSources() {
        return new int[]{508};
    }
}
