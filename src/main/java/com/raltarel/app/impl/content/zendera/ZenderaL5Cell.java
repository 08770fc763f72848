/*
 * Single-image ad cell from view_home_look_5 with the same binding as the L4 cell: a title with
 * its clicked colour, the subtitle and the first image. It binds to different view ids in its own
 * layout. The base initView runs initLocalView to bind the views, and updateItem fills them from
 * the ad each time the cell is reused.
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


public class ZenderaL5Cell extends ZenderaBaseCell {


    private TextView mTv_title;
    public ImageView mIv_img;
    public TextView mTv_readcount;
    private LinearLayout inner_container_ll;

    public ZenderaL5Cell(Context context) {
        super(context);
    }

    public ZenderaL5Cell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenderaL5Cell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        if (item instanceof ZenderaAdItem) {
            FoGoodPosition info = ((ZenderaAdItem) item).getFoGood();
            mTv_title.setText(info.title);
            setTextColor(info, mTv_title);
            // The subtitle, not a view count, goes into the read-count view.
            mTv_readcount.setText(info.subtitle);
            // Glide loads the first URL through the application instance; an empty imageLists
            // makes get(0) throw.
            Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(mIv_img);

        }
    }

    @Override
    void initLocalView(View bottomView) {
        mTv_title = bottomView.findViewById(R.id.all_look_content_5);
        mIv_img = bottomView.findViewById(R.id.all_look_img_5);
        mTv_readcount = bottomView.findViewById(R.id.all_look_readcount_5);
        inner_container_ll = bottomView.findViewById(R.id.inner_container_ll);
        // Only the inner container's side margins are cleared, and the title and image inside it
        // take its full width.
        clearMarginForRelativeContainer(inner_container_ll);
    }

    @Override
    int getCellLayout() {
        return R.layout.view_home_look_5;
    }
}
