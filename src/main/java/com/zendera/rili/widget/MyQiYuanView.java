/*
 * Shows the user's blessing summary: a vertical list of MyQiYuanEntity items through
 * MyQiYuanAdapter, plus two tappable panels for the merit score with its rank and for the wish
 * count. setData fills the list and builds the panel texts, coloring the rank or wish number with
 * SpannableString; a null entity leaves the view as it was. The view is its own click listener for
 * both panels: one opens LightGongdeActivity with a source label, the other opens MyWishActivity
 * and logs an event through Uploader.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.MyQiYuanEntity;
import com.zendera.rili.ui.LightGongdeActivity;
import com.zendera.rili.ui.MyWishActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.adapter.MyQiYuanAdapter;

/**
 * One onClick serves both panels and tells them apart by view id.
 */
public class MyQiYuanView extends RelativeLayout implements View.OnClickListener {
    private RecyclerView mQiYuan_recycleView;
    private LinearLayoutManager mManager;
    private MyQiYuanAdapter myQiYuanAdapter;
    private MyQiYuanEntity myQiYuanEntity;
    private TextView mTv_view_my_qiyuan_gongde_title;
    private TextView mTv_view_my_qiyuan_gongde_desc;
    private TextView mTv_view_my_qiyuan_wish_desc;
    private TextView mTv_view_my_qiyuan_wish_title;
    private LinearLayout mLl_wish_layout;
    private LinearLayout mLl_gongde_layout;

    public MyQiYuanView(Context context) {
        super(context);
        init();
    }

    public MyQiYuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyQiYuanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so the adapter and text views exist before setData; only the
     * two panels get click handling.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_qiyuan, this, true);
        mQiYuan_recycleView = findViewById(R.id.view_my_qiyuan_recycleview);
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mQiYuan_recycleView.setLayoutManager(mManager);
        myQiYuanAdapter = new MyQiYuanAdapter(getContext());
        mQiYuan_recycleView.setAdapter(myQiYuanAdapter);
        mTv_view_my_qiyuan_gongde_desc = findViewById(R.id.view_my_qiyuan_gongde_desc);
        mTv_view_my_qiyuan_gongde_title = findViewById(R.id.view_my_qiyuan_gongde_title);
        mTv_view_my_qiyuan_wish_desc = findViewById(R.id.view_my_qiyuan_wish_desc);
        mTv_view_my_qiyuan_wish_title = findViewById(R.id.view_my_qiyuan_wish_title);
        mLl_wish_layout = findViewById(R.id.view_my_wish_layout);
        mLl_gongde_layout = findViewById(R.id.view_my_qiyuan_layout);
        mLl_gongde_layout.setOnClickListener(this);
        mLl_wish_layout.setOnClickListener(this);
    }

    /**
     * The entity is kept in a field but only read here; both description texts are rebuilt on each
     * call, so an earlier rank or wish count never remains.
     */
    public void setData(MyQiYuanEntity myQiYuanEntity) {
        this.myQiYuanEntity = myQiYuanEntity;
        if (this.myQiYuanEntity != null) {
            if (myQiYuanAdapter != null) {
                myQiYuanAdapter.setData(myQiYuanEntity.items);
                myQiYuanAdapter.notifyDataSetChanged();

            }
            mTv_view_my_qiyuan_gongde_title.setText("功德值 " + this.myQiYuanEntity.gdscore);
            // A negative rank means not ranked; 0 and above get the styled text.
            if (this.myQiYuanEntity.gdrank < 0) {
                mTv_view_my_qiyuan_gongde_desc.setText("未进入排行榜");
            } else {
                SpannableString spannableString = new SpannableString("排行第 " + this.myQiYuanEntity.gdrank + " 名");
                // The span starts after the 4 characters of "排行第 " and covers the digits of the
                // rank. Example: rank 12 gives "排行第 12 名" with indices 4 to 6, coloring "12".
                spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 4, (this.myQiYuanEntity.gdrank + "").length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTv_view_my_qiyuan_gongde_desc.setText(spannableString);
            }
            //1. 心愿个数

            if (this.myQiYuanEntity.wishnum > 0) {
                SpannableString spannableString = new SpannableString("共 " + this.myQiYuanEntity.wishnum + " 条心愿");
                // The prefix "共 " is 2 characters, so wishnum 5 gives "共 5 条心愿" with the span over
                // index 2 to 3, coloring only "5".
                spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 2, (this.myQiYuanEntity.wishnum + "").length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTv_view_my_qiyuan_wish_desc.setText(spannableString);
            } else {
                mTv_view_my_qiyuan_wish_desc.setText("进入心愿中心");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // When Tools.fittleQuickClick() returns true the tap is ignored and no screen opens.
        if (Tools.fittleQuickClick())
            return;
        switch (v.getId()) {
            case R.id.view_my_qiyuan_layout:

                // The string passed along is a fixed label for where the screen was opened from.
                LightGongdeActivity.startActivity(getContext(), "祈福TAB我的祈福");
                break;
            case R.id.view_my_wish_layout:
                MyWishActivity.startActivity(getContext());
                // Only the wish panel logs an event, and it does so after the activity start is
                // requested.
                Uploader.onEventUnify(getContext(), "jsrl_qifo_openmyfish");
                break;
        }

    }
}
