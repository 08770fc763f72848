/*
 * Ad cell built from view_home_look_2 that shows a title, one image, the source name and the view
 * count. initLocalView binds the four views when the base class inflates the layout. updateItem
 * fills them from the ad and loads the first image with Glide.
 */
package com.raltarel.app.impl.content.zendera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarel.feed.model.FeedItem;
import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.FoGoodPosition;


public class ZenderaL2Cell extends ZenderaBaseCell {

    private TextView mTv_title;
    public ImageView mIv_img;
    public TextView mTv_name;
    public TextView mTv_time;

    public ZenderaL2Cell(Context context) {
        super(context);
    }

    public ZenderaL2Cell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenderaL2Cell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        if (item instanceof ZenderaAdItem) {
            FoGoodPosition info = ((ZenderaAdItem) item).getFoGood();
            mTv_title.setText(info.title);
            mTv_name.setText(info.sourceName);
            // The view count goes into the view bound from Consultation_tv_readcount_1.
            mTv_time.setText(info.views);
            // imageLists must hold at least one entry, or get(0) throws. Glide is given the
            // application instance, so the load follows the application's lifecycle rather than
            // this cell's context.
            Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(mIv_img);
        }
    }

    @Override
    void initLocalView(View bottomView) {
        mTv_title = bottomView.findViewById(R.id.all_look_title_2);
        mIv_img = bottomView.findViewById(R.id.all_look_img_2);
        mTv_name = bottomView.findViewById(R.id.Consultation_tv_name_1);
        mTv_time = bottomView.findViewById(R.id.Consultation_tv_readcount_1);
    }

    @Override
    int getCellLayout() {
        return R.layout.view_home_look_2;
    }
}
