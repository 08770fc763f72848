/*
 * Feed cell that shows a ZenderaAdItem as a title, source name, read count and one image, using
 * the layout named in getCellLayout. initLocalView looks up the views from that layout and clears
 * margins on the title and the image row. updateItem then fills those views from the item's
 * position record.
 */
package com.raltarel.app.impl.content.zendera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.model.FeedItem;
import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.FoGoodPosition;
import com.zendera.rili.utils.Tools;

public class ZenderaL6Cell extends ZenderaBaseCell {

    private TextView       mTv_title;
    /**
     * Used only so that its margins can be cleared in initLocalView.
     */
    private LinearLayout   Consultation_ll_imgs;
    public TextView        mTv_name;
    public TextView      mTv_readcount;
    public ImageView mIv_img;

    public ZenderaL6Cell(Context context) {
        super(context);
    }

    public ZenderaL6Cell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenderaL6Cell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateItem(FeedItem item) {
        // Views are filled only for a ZenderaAdItem; for any other item type only the base class
        // update runs.
        super.updateItem(item);
        // The item's position record must be non-null and its image list non-empty, or the lookups
        // below throw.
        if (item instanceof ZenderaAdItem) {
            FoGoodPosition foGood = ((ZenderaAdItem) item).getFoGood();
            mTv_title.setText(foGood.title);
            setTextColor(foGood,mTv_title);
            mTv_name.setText(foGood.sourceName);
            mTv_readcount.setText(foGood.views);
            // Only the first image URL is loaded, as given. Glide
            // is bound to the application instance, so this load does not follow any activity
            // lifecycle.
            Glide.with(ZendeRaApplication.getInstance()).load(foGood.imageLists.get(0)).into(mIv_img);
        }
    }

    @Override
    void initLocalView(View view) {
        // updateItem writes to these fields, so they stay null until this lookup has run on the
        // inflated layout.
        mTv_title = view.findViewById(R.id.Consultation_tv_content_1);
        mIv_img = view.findViewById(R.id.Consultation_imgs_1);
        mTv_name = view.findViewById(R.id.Consultation_tv_name_1);
        mTv_readcount = view.findViewById(R.id.Consultation_tv_readcount_1);
        Consultation_ll_imgs = view.findViewById(R.id.Consultation_ll_imgs);
        // The title and the image row both have their margins cleared through the base-class
        // helper.
        clearMarginForRelativeContainer(mTv_title);
        clearMarginForRelativeContainer(Consultation_ll_imgs);
    }

    @Override
    int getCellLayout() {
        // The views looked up in initLocalView must exist in this layout.
        return R.layout.item_feed_6;
    }
}
