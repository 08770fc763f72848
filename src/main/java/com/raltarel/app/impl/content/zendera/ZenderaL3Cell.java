/*
 * Three-image ad cell from view_home_look_3 with a title, a row of three images, the source name
 * and the view count. initLocalView binds the views and clears the side margins of the title and
 * the image row. updateItem fills the views, loads the first three image URLs in order with Glide,
 * and greys the title for clicked ads.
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


public class ZenderaL3Cell extends ZenderaBaseCell {


    private TextView mTv_title;
    /**
     * Kept only so that its margins can be cleared in initLocalView.
     */
    private LinearLayout Consultation_ll_imgs;
    private ImageView mIv_img_1;
    private ImageView mIv_img_2;
    private ImageView mIv_img_3;
    public TextView mTv_name;
    public TextView mTv_readcount;

    public ZenderaL3Cell(Context context) {
        super(context);
    }

    public ZenderaL3Cell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenderaL3Cell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        if (item instanceof ZenderaAdItem) {
            FoGoodPosition info = ((ZenderaAdItem) item).getFoGood();
            mTv_title.setText(info.title);
            // imageLists needs at least three entries: indices 0, 1 and 2 go to mIv_img_1,
            // mIv_img_2 and mIv_img_3. A shorter list throws IndexOutOfBoundsException after the
            // title has already been set and the earlier loads have started.
            Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(mIv_img_1);
            Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(1)).into(mIv_img_2);
            Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(2)).into(mIv_img_3);
            setTextColor(info, mTv_title);
            mTv_name.setText(info.sourceName);
            mTv_readcount.setText(info.views);
        }
    }

    @Override
    void initLocalView(View bottomView) {
        mTv_title = bottomView.findViewById(R.id.Consultation_tv_content_1);
        Consultation_ll_imgs = bottomView.findViewById(R.id.Consultation_ll_imgs);
        mIv_img_1 = bottomView.findViewById(R.id.Consultation_imgs_1);
        mIv_img_2 = bottomView.findViewById(R.id.Consultation_imgs_2);
        mIv_img_3 = bottomView.findViewById(R.id.Consultation_imgs_3);
        mTv_name = bottomView.findViewById(R.id.Consultation_tv_name_1);
        mTv_readcount = bottomView.findViewById(R.id.Consultation_tv_readcount_1);

        clearMarginForRelativeContainer(mTv_title);
        // Clearing the row as well as the title lets the image row span the same width as the
        // title.
        clearMarginForRelativeContainer(Consultation_ll_imgs);
    }

    @Override
    int getCellLayout() {
        return R.layout.view_home_look_3;
    }
}
