/*
 * Binds each ShenWishEntity to a row of R.layout.item_my_shen_wish. Each row shows an icon picked
 * by resource name from entity.num, the god name, a status tip, and up to three numbered wish
 * lines. The list is held in mList and changed through setData or addData, and neither method
 * notifies the RecyclerView, so the caller has to refresh it. onBindViewHolder reads mList by
 * position and returns early on a missing position or a null entry. Tapping a row opens
 * ShenMainActivity with a NotifyEntity that carries the god id.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ShenWishCenterEntity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class MyShenWishAdapter extends RecyclerView.Adapter<MyShenWishAdapter.MyWishViewHolder> {

    private Context mContext;
    /**
     * Public, and replaced or appended to in place; getItemCount reports 0 while it is null.
     */
    public List<ShenWishCenterEntity.ShenWishEntity> mList;
    private static final int LIGHT_TIMEER = 0x200;
    /**
     * Prefix joined with entity.num to form a drawable name, e.g. num 3 gives "wish_god_3".
     */
    public String DEFAULT = "wish_god_";

    public MyShenWishAdapter(Context context, List<ShenWishCenterEntity.ShenWishEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * A null or empty list is ignored, so the old rows stay; otherwise the given list is kept by
     * reference.
     */
    public void setData(List<ShenWishCenterEntity.ShenWishEntity> list) {
        if (list != null && list.size() > 0) {
            mList = list;
        }
    }

    /**
     * Appends into the current list in place. When there is no list yet, the given list itself
     * becomes mList, so later appends also change the caller's list. Null or empty input does
     * nothing.
     */
    public void addData(List<ShenWishCenterEntity.ShenWishEntity> list) {
        if (list != null && list.size() > 0) {
            if (mList != null) {
                mList.addAll(list);
            } else {
                mList = list;
            }
        }

    }

    @Override
    public MyWishViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_shen_wish, viewGroup, false);
        MyWishViewHolder viewHolder = new MyWishViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyWishViewHolder holder, int position) {
        // Returns without touching the views when the position is beyond the list, so the recycled
        // row keeps what it showed before.
        if (mList == null || mList.size() <= position)
            return;
        ShenWishCenterEntity.ShenWishEntity entity = mList.get(position);
        if (entity == null)
            return;

        // Tools.getDrawableId resolves the name. A result of 0 skips setImageResource, so the icon
        // keeps whatever the view last showed.
        int id = Tools.getDrawableId(DEFAULT+entity.num);
        if(id!=0) {
            holder.wish_icon.setImageResource(id);
        }
        holder.wish_shen_name.setText(entity.godname);
        holder.item_wish_status.setText(entity.tip);

        // When wishlist is null, all three wish rows and their divider lines are cleared and
        // hidden.
        if (entity.wishlist != null) {
            List<ShenWishCenterEntity.Wish> list = entity.wishlist;
            if (list.size() > 0) {
                ShenWishCenterEntity.Wish wish=list.get(0);
                StringBuilder sb = new StringBuilder();
                // With two or more wishes the first line is numbered. "心愿1：" is 4 characters, so
                // the span 0..4 colors just the prefix. A single wish gets the unnumbered
                // 3-character "心愿：" and the span 0..3.
                if (list.size() > 1) {
                    sb.append("心愿1：").append(wish.wish);
                    SpannableString ss = new SpannableString(sb.toString());
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C39F64")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.item_wish_one.setText(ss);
                } else {
                    sb.append("心愿：").append(wish.wish);
                    SpannableString ss = new SpannableString(sb.toString());
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C39F64")), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.item_wish_one.setText(ss);
                }
                holder.item_wish_one.setVisibility(View.VISIBLE);
            } else {
                holder.item_wish_one.setText("");
                holder.item_wish_one.setVisibility(View.GONE);
            }


            // Each later line and its divider are shown only when the list is long enough, and are
            // cleared and hidden otherwise, so a recycled row never keeps a wish from another
            // entity. For example, a list of 2 shows lines one and two and hides line three with
            // its divider.
            if (list.size() > 1) {
                ShenWishCenterEntity.Wish wish1=list.get(1);
                String str = wish1.wish;
                SpannableString ss = new SpannableString("心愿2：" + str);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C39F64")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.item_wish_two.setText(ss);
                holder.item_wish_two.setVisibility(View.VISIBLE);
                holder.item_wish_two_line.setVisibility(View.VISIBLE);
            } else {
                holder.item_wish_two.setText("");
                holder.item_wish_two.setVisibility(View.GONE);
                holder.item_wish_two_line.setVisibility(View.GONE);
            }

            if (list.size() > 2) {
                holder.item_wish_three.setVisibility(View.VISIBLE);
                ShenWishCenterEntity.Wish wish2=list.get(2);
                String str = wish2.wish;
                SpannableString ss = new SpannableString("心愿3：" + str);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C39F64")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.item_wish_three.setText(ss);
                holder.item_wish_three_line.setVisibility(View.VISIBLE);
            } else {
                holder.item_wish_three.setText("");
                holder.item_wish_three.setVisibility(View.GONE);
                holder.item_wish_three_line.setVisibility(View.GONE);
            }
        } else {
            holder.item_wish_one.setText("");
            holder.item_wish_one.setVisibility(View.GONE);
            holder.item_wish_two.setText("");
            holder.item_wish_two.setVisibility(View.GONE);
            holder.item_wish_two_line.setVisibility(View.GONE);
            holder.item_wish_three.setText("");
            holder.item_wish_three.setVisibility(View.GONE);
            holder.item_wish_three_line.setVisibility(View.GONE);
        }


        // A new listener is set on every bind, replacing the one from the row's previous entity;
        // it captures this binding's entity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotifyEntity notifyEntity = new NotifyEntity();
                notifyEntity.setUrl(entity.godid);
                // The type 27 and the label string are passed to ShenMainActivity.startActivity as
                // they are, with godid placed in the url field.
                notifyEntity.setType(27);
                ShenMainActivity.startActivity(mContext,notifyEntity,"我的心愿_迎神祈福");
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets text,
     * images and visibility.
     */
    public class MyWishViewHolder extends RecyclerView.ViewHolder {
        private ImageView wish_icon;
        private TextView wish_shen_name;
        private TextView item_wish_status;
        private TextView item_wish_one;
        private TextView item_wish_two;
        private TextView item_wish_three;
        private View item_wish_two_line;
        private View item_wish_three_line;

        public MyWishViewHolder(View itemView) {
            super(itemView);
            wish_icon = ((ImageView) itemView.findViewById(R.id.wish_icon));
            wish_shen_name = ((TextView) itemView.findViewById(R.id.wish_shen_name));
            item_wish_status = ((TextView) itemView.findViewById(R.id.item_wish_status));
            item_wish_one = ((TextView) itemView.findViewById(R.id.item_wish_one));
            item_wish_two = ((TextView) itemView.findViewById(R.id.item_wish_two));
            item_wish_three = ((TextView) itemView.findViewById(R.id.item_wish_three));
            item_wish_two_line = itemView.findViewById(R.id.item_wish_two_line);
            item_wish_three_line = itemView.findViewById(R.id.item_wish_three_line);
        }
    }

}
