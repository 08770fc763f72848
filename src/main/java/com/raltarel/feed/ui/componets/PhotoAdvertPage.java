/*
 * A gallery page that shows one ad: a GalleryAdCell centred on the page, plus a "related" label
 * with an arrow at the bottom right. The label is kept only on the last page, where it slides in
 * when the page is selected. Taps go to OpenHelper with fixed positions: 2000 for the cell body
 * and 2003 for its attach button. Download callbacks are forwarded to the cell, and both tap
 * listeners read adItem, which stays null until setData runs.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.ui.cells.GalleryAdCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.IDownloadCell;

public class PhotoAdvertPage extends PhotoAbsPage implements IDownloadCell {

    private GalleryAdCell adCell;
    private RelativeLayout relateLayout;
    private AdItem adItem;

    public PhotoAdvertPage(Context context) {
        super(context);
        inflate(context);
    }

    /**
     * Builds the whole view tree in code and is called once by the constructor.
     */
    public void inflate(Context context) {
        RelativeLayout scrollContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        addView(scrollContainer, lp);

        adCell = new GalleryAdCell(context);
        adCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // open reports the click itself; the host app is then told separately, with the
                // same position 2000.
                OpenHelper.open(getContext(), 2000, adItem);
                FeedApp.callHostApp("reportItemClick", adItem, 2000);
            }
        });
        adCell.setChildListener(new ICell.ICellChild() {

            @Override
            public void onClick(View subView, ICell cell) {
                // Only the attach info layout reacts; taps on other child views of the cell are
                // ignored here.
                if (subView.getId() == R.id.feed_item_attach_info_layout) {
                    OpenHelper.clickAttachButton(subView.getContext(), 2003, adItem);
                }
            }
        });

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlp.leftMargin = BLDensity.dp2px(15);
        rlp.rightMargin = BLDensity.dp2px(15);
        scrollContainer.addView(adCell, rlp);

        relateLayout = new RelativeLayout(context);
        relateLayout.setPadding(BLDensity.dp2px(0), BLDensity.dp2px(10), BLDensity.dp2px(0), BLDensity.dp2px(10));
        rlp = new RelativeLayout.LayoutParams(0, 0);
        // A fixed 120dp width, anchored to the right edge 93dp above the bottom.
        rlp.width = BLDensity.dp2px(120);
        rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.bottomMargin = BLDensity.dp2px(93);
        scrollContainer.addView(relateLayout, rlp);

        TextView relate = new TextView(context);
        relate.setText(R.string.appara_photo_relate);
        relate.setTextColor(getResources().getColor(R.color.araapp_framework_white_color));
        relate.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.dp2px(12));
        rlp = new RelativeLayout.LayoutParams(0, 0);
        rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Both the label and the arrow align to the right. The label's 10dp right margin leaves
        // the edge for the arrow, which sits 12dp lower.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.rightMargin = BLDensity.dp2px(10);
        relateLayout.addView(relate, rlp);

        ImageView arror = new ImageView(context);
        arror.setImageResource(R.drawable.araapp_feed_arrow_photo);
        rlp = new RelativeLayout.LayoutParams(0, 0);
        rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.topMargin = BLDensity.dp2px(12);
        relateLayout.addView(arror, rlp);
    }

    @Override
    public void onAppInstalled() {
        adCell.onAppInstalled();
    }

    @Override
    public void onDownloadStatusChanged(BLDownloadManager.DownloadItem item) {
        adCell.onDownloadStatusChanged(item);
    }

    /**
     * Animates only while the layout is INVISIBLE, which setData sets just for the last page; GONE
     * pages never animate. The 300 ms start offset delays the slide-in after selection.
     */
    public void onPageSelected() {
        if (relateLayout.getVisibility() == View.INVISIBLE) {
            Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.araapp_feed_slide_in_from_right);
            ani.setStartOffset(300L);
            ani.setAnimationListener(new ShowDismissAniListener(relateLayout, View.VISIBLE));
            relateLayout.startAnimation(ani);
        }
    }

    /**
     * last chooses INVISIBLE so onPageSelected can reveal the label later. Every other page gets
     * GONE and never shows it.
     */
    public void setData(AdItem item, boolean last) {
        adItem = item;
        adCell.updateItem(item);
        relateLayout.setVisibility(last ? View.INVISIBLE : View.GONE);
    }
}
