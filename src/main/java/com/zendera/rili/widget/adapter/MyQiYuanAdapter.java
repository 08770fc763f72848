/*
 * A RecyclerView adapter for the user's own wish records. Each row shows a title, a button label,
 * one of three image slots, a wish line and a highlighted running count. Which image slot is
 * filled, and which count text and span offsets are used, depend on the entity's type flags and on
 * whether the record belongs to the user. Tapping a row parses the entity's url into a navigation
 * target and hands it to SchemeSwitchManager. setData does not refresh the view, so the caller
 * must notify the adapter after supplying data.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.MyQiYuanEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class MyQiYuanAdapter extends RecyclerView.Adapter<MyQiYuanAdapter.MyQiYuanViewHolder> {

    /**
     * Stays null until setData runs; getItemCount then reports 0 rows.
     */
    private List<MyQiYuanEntity.QiYuanItemEntity> mList;

    private Context mContext;

    public MyQiYuanAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only stores the reference and sends no change notification, so the caller has to call
     * notifyDataSetChanged (or similar) for the rows to update.
     */
    public void setData(List<MyQiYuanEntity.QiYuanItemEntity> itemEntityList) {
        this.mList = itemEntityList;
    }

    /**
     * getItemViewType always returns 0, so the exception branch is reached only if that method is
     * changed without adding a matching case here.
     */
    @Override
    public MyQiYuanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_my_qiyuan, parent, false);
                return new MyQiYuanViewHolder(rootView);
        }
        throw new IllegalStateException("Unexpected value: " + viewType);
    }

    @Override
    public void onBindViewHolder(MyQiYuanViewHolder holder, int position) {
        if (mList != null) {
            // Guards against a list that shrank after the rows were laid out, because no
            // notification is sent when the list is replaced.
            if (mList.size() > position) {
                final MyQiYuanEntity.QiYuanItemEntity itemEntity = mList.get(position);
                if (itemEntity != null) {
                    holder.mTv_qiyuan_title.setText(itemEntity.title);
                    holder.mTv_item_wish_status.setText(itemEntity.buttontitle);
                    // Exactly one of the three image views receives the image. The other two are
                    // given a null load, which replaces any pending request and clears them, so a
                    // recycled row never keeps a picture from another item type.
                    if (itemEntity.isDeng()) {
                        CustomLog.e("当前item的类型" + itemEntity.isGroupLight());
                        if (itemEntity.isGroupLight()) {//群灯
                            Glide.with(ZendeRaApplication.getInstance()).load(itemEntity.img).into(holder.mIv_icon_deng_group);
                            Glide.with(ZendeRaApplication.getInstance()).load((String) null).into(holder.mIv_icon_deng);
                        } else {//普通灯
                            Glide.with(ZendeRaApplication.getInstance()).load(itemEntity.img).into(holder.mIv_icon_deng);
                            Glide.with(ZendeRaApplication.getInstance()).load((String) null).into(holder.mIv_icon_deng_group);
                        }
                        Glide.with(ZendeRaApplication.getInstance()).load((String) null).into(holder.mIv_icon);
                    } else {
                        Glide.with(ZendeRaApplication.getInstance()).load(itemEntity.img).into(holder.mIv_icon);
                        Glide.with(ZendeRaApplication.getInstance()).load((String) null).into(holder.mIv_icon_deng);
                        Glide.with(ZendeRaApplication.getInstance()).load((String) null).into(holder.mIv_icon_deng_group);
                    }
                    // For the user's own record the count is the entity's time field, shown after
                    // a 5-character label. The span starts at index 5 and covers the number's
                    // decimal digits; for time 12 it colours characters 5 to 7.
                    if (itemEntity.own == 1) {//是我自己的
                        String myWish = itemEntity.wish;
                        // The wish line is hidden when the wish is null or empty, so a recycled
                        // row does not keep another record's wish.
                        if (myWish != null && !"".equals(myWish)) {
                            holder.mTv_qiyuan_wish_content.setVisibility(View.VISIBLE);
                            holder.mTv_qiyuan_wish_content.setText("我的心愿：" + myWish);
                        } else {
                            holder.mTv_qiyuan_wish_content.setVisibility(View.GONE);
                        }
                        if (itemEntity.isFo()) {
                            SpannableString spannableString = new SpannableString("累计上香：" + itemEntity.time);
                            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 5, 5 + (itemEntity.time + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            holder.mTv_qiyuan_time.setText(spannableString);
                        } else {
                            SpannableString spannableString = new SpannableString("累计点亮：" + itemEntity.time);
                            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 5, 5 + (itemEntity.time + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            holder.mTv_qiyuan_time.setText(spannableString);
                        }
                    } else {//不是我自己的
                        // For other users' records the wish line is always hidden, and the count
                        // is num, shown after a 7-character label. For num 305 the colour span
                        // covers indices 7 to 10.
                        if (itemEntity.isFo()) {
                            holder.mTv_qiyuan_wish_content.setVisibility(View.GONE);
                            SpannableString spannableString = new SpannableString("累计恭请人数：" + itemEntity.num);
                            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 7, 7 + (itemEntity.num + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            holder.mTv_qiyuan_time.setText(spannableString);
                        } else {
                            holder.mTv_qiyuan_wish_content.setVisibility(View.GONE);
                            SpannableString spannableString = new SpannableString("累计点亮人数：" + itemEntity.num);
                            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 7, 7 + (itemEntity.num + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            holder.mTv_qiyuan_time.setText(spannableString);
                        }
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation runs only when Tools.fittleQuickClick() returns false, so
                            // a click it rejects does nothing.
                            if (!Tools.fittleQuickClick()) {
                                CustomLog.e("当前点击的时间戳==" + System.currentTimeMillis());
                                switchTargetPage(itemEntity);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Every row uses the single item_my_qiyuan layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyQiYuanViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_icon;

        private ImageView mIv_icon_deng;

        private ImageView mIv_icon_deng_group;

        private TextView mTv_item_wish_status;

        private TextView mTv_qiyuan_title;

        private TextView mTv_qiyuan_time;

        private TextView mTv_qiyuan_wish_content;

        public MyQiYuanViewHolder(View itemView) {
            super(itemView);
            mIv_icon = itemView.findViewById(R.id.item_my_qiyuan_icon);
            mIv_icon_deng = itemView.findViewById(R.id.item_my_qiyuan_icon_deng);
            mIv_icon_deng_group = itemView.findViewById(R.id.item_my_qiyuan_icon_deng_group);
            mTv_qiyuan_title = itemView.findViewById(R.id.item_my_qiyuan_title);
            mTv_qiyuan_wish_content = itemView.findViewById(R.id.item_my_qiyuan_wish_content);
            mTv_qiyuan_time = itemView.findViewById(R.id.item_my_qiyuan_time);
            mTv_item_wish_status = itemView.findViewById(R.id.item_wish_status);
        }
    }

    /**
     * Converts the entity's url into a NotifyEntity through NotificationManager.jumpActivity. It
     * then opens the matching screen, passing the fixed source label "祈福TAB我的祈福". Any exception
     * thrown during parsing or navigation is caught and ignored, so a bad url makes the tap do
     * nothing.
     */
    private void switchTargetPage(MyQiYuanEntity.QiYuanItemEntity itemEntity) {
        if (itemEntity != null) {
            try {
                Uri uri = Uri.parse(itemEntity.url);
                if (uri != null) {
                    NotifyEntity entity = NotificationManager.jumpActivity(uri);
                    entity.setTitle(entity.getTitle());
                    if (entity != null) {
                        SchemeSwitchManager.switchActivity(mContext, entity, "祈福TAB我的祈福");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}
