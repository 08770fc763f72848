/*
 * Turns feed JSON for source 511 into ad items by taking the next ad for the requested position
 * from ZenderaAdManagerHolder, then maps that ad's layout code to one of six templates. createCell
 * later turns the template back into the matching cell class, so the layout-to-template mapping in
 * getItemViewTemplate and the template-to-cell mapping in createCell must stay in step. No detail
 * page is offered, because createPage returns null.
 */
package com.raltarel.app.impl.content.zendera;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.feed.manager.ContentManager;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.BaseCell;
import com.zendera.rili.entity.FoGoodPosition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds feed items and cells for source 511 and templates 210 to 215. The content comes from ads
 * held in ZenderaAdManagerHolder.
 */
public class ZenderaContentHandler implements ContentManager.IContentHandler {

    /**
     * Takes a Context but keeps no state; all ad data lives in ZenderaAdManagerHolder.
     */
    public ZenderaContentHandler(Context context) {
    }


    public static final int SOURCE_1 = 511;

    public static final int TEMPLATE_1 = 210;// L01
    public static final int TEMPLATE_2 = 211;// L02
    public static final int TEMPLATE_3 = 212;// L03
    public static final int TEMPLATE_4 = 213;// L04
    public static final int TEMPLATE_5 = 214;// L05
    public static final int TEMPLATE_6 = 215; // L06


    @Override
    public int[] getSupportSources() {
        return new int[]{SOURCE_1};
    }

    @Override
    public int[] getSupportTemplates() {
        return new int[]{TEMPLATE_1, TEMPLATE_2, TEMPLATE_3, TEMPLATE_4, TEMPLATE_5,TEMPLATE_6};
    }

    @Override
    public ExtFeedItem createItem(String json) {
        Log.d("jjj", "json:" + json);
        try {
            JSONObject jsObj = new JSONObject(json);
            // The value is discarded, but getInt throws JSONException when category is missing or
            // not numeric, which leads to the catch and a null result.
            jsObj.getInt("category");
            // Defaults to the app-inner pool; only a non-empty ext.position overrides it, so an
            // ext.position of lockscreen draws from the lock-screen pool.
            String position = "appinner";
            JSONObject extJson = jsObj.optJSONObject("ext");
            if (extJson != null) {
                String temp = extJson.optString("position");
                if (temp != null && temp.length() > 0) {
                    position = temp;
                }
            }
            // Each call advances the holder's rotation by one step; null means the pool is empty,
            // and then no item is produced.
            FoGoodPosition mFoGoodPosition = ZenderaAdManagerHolder.getZenderaAd(position);
            if(mFoGoodPosition!=null){
                ZenderaAdItem item = new ZenderaAdItem(mFoGoodPosition);
                item.setID("");
                item.setDType(SOURCE_1);
                int template = getItemViewTemplate(mFoGoodPosition);
                item.setTemplate(template);
                return item;
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return null;
    }

    private static int getItemViewTemplate(FoGoodPosition feedItem) {
        // Unknown or null layout codes fall back to TEMPLATE_1; for example, L03 gives 212 and L09
        // gives 210.
        int viewType = TEMPLATE_1;
        String layout = feedItem.layout;
        if("L01".equals(layout)){
            viewType = TEMPLATE_1;
        }else if("L02".equals(layout)){
            viewType = TEMPLATE_2;
        }else if("L03".equals(layout)){
            viewType = TEMPLATE_3;
        }else if("L04".equals(layout)){
            viewType = TEMPLATE_4;
        }else if("L05".equals(layout)){
            viewType = TEMPLATE_5;
        }else if("L06".equals(layout)){
            viewType = TEMPLATE_6;
        }

        return viewType;
    }

    @Override
    public BaseCell createCell(Context context, int itemViewType, int sourceId) {
        Log.d("cell", "template:" + itemViewType);
        // Any template outside 210 to 215 yields a null cell.
        if (itemViewType == TEMPLATE_1) {
            return new ZenderaL1Cell(context);
        }else if (itemViewType == TEMPLATE_2) {
            return new ZenderaL2Cell(context);
        }else if (itemViewType == TEMPLATE_3) {
            return new ZenderaL3Cell(context);
        }else if (itemViewType == TEMPLATE_4) {
            return new ZenderaL4Cell(context);
        }else if (itemViewType == TEMPLATE_5) {
            return new ZenderaL5Cell(context);
        }else if (itemViewType == TEMPLATE_6) {
            return new ZenderaL6Cell(context);
        }

        return null;
    }

    @Override
    public View createPage(Context context, FeedItem feedItem) {
        return null;
    }


}
