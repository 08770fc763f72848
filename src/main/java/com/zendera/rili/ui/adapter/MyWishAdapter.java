/*
 * Binds MyWishEntity rows, each showing an image loaded with Glide, the wish text, a formatted
 * title-and-duration line, and a status button. The button's text and background depend on whether
 * time remains before entity.expiretime. A server time passed with setData or addData is kept in
 * mServerTime, and a Handler started from the constructor raises it by one about every second, so
 * later binds and the detail screen see a moved-on time. Tapping a row copies that time into the
 * entity, opens LightWishDetailActivity and uploads an event.
 */
package com.zendera.rili.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.ui.LightWishDetailActivity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class MyWishAdapter extends RecyclerView.Adapter<MyWishAdapter.MyWishViewHolder> {

    private Context mContext;
    public List<MyWishEntity> mList;
    /**
     * Server time in the same unit as expiretime. It stays 0 until a non-empty list arrives, and
     * the ticker does not advance it while it is 0.
     */
    private long mServerTime;
    private static final int LIGHT_TIMEER = 0x200;

    public MyWishAdapter(Context context, List<MyWishEntity> list) {
        this.mContext = context;
        this.mList = list;
        // mHandler is a field initializer, which runs before this constructor body, so it already
        // exists when the first tick is queued.
        mHandler.sendEmptyMessage(LIGHT_TIMEER);
    }

    /**
     * Null or empty input is ignored together with its server time. The RecyclerView is not
     * notified here.
     */
    public void setData(List<MyWishEntity> list, long mServerTime) {
        if (list != null && list.size() > 0) {
            mList = list;
            this.mServerTime = mServerTime;
        }
    }

    public void addData(List<MyWishEntity> list, long mServerTime) {
        if (list != null && list.size() > 0) {
            if (mList != null) {
                mList.addAll(list);
            } else {
                mList = list;
            }
            // The newer page's server time replaces the ticked value.
            this.mServerTime = mServerTime;
        }

    }

    @Override
    public MyWishViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_wish, viewGroup, false);
        MyWishViewHolder viewHolder = new MyWishViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyWishViewHolder holder, int position) {
        if (mList == null || mList.size() <= position)
            return;
        MyWishEntity entity = mList.get(position);
        if (entity == null)
            return;

        Glide.with(ZendeRaApplication.getInstance()).load(entity.img).into(holder.wish_icon);
        holder.wish_content.setText(entity.yuanwang);
        String allTime = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.all_light_time),entity.title, entity.duration);
        holder.item_wish_time_all.setText(allTime);

        // The remaining time is multiplied by 1000 before Tools.computeHasTime; e.g. expiretime
        // 1060 and mServerTime 1000 pass 60000. A true result shows the look-detail button,
        // otherwise the add-oil one.
        if (Tools.computeHasTime((entity.expiretime - mServerTime) * 1000L)) {
            holder.item_wish_status.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.wish_look_detail));
            holder.item_wish_status.setBackgroundResource(R.drawable.shape_look_detail_bg);
        } else {
            holder.item_wish_status.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.add_light_oil));
            holder.item_wish_status.setBackgroundResource(R.drawable.shape_add_oil_btn_bg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written just before opening, so the detail screen receives the time as advanced
                // by the ticker, not the value it had at bind time.
                entity.serverTime=mServerTime;
                LightWishDetailActivity.startActivity(mContext,entity);
                EventUploadUtils.uploadSourceAction(mContext,"event_open_my_light_detail","我的心愿");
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

    public class MyWishViewHolder extends RecyclerView.ViewHolder {
        private ImageView wish_icon;
        private TextView wish_content;
        private TextView item_wish_time_all;
        private TextView item_wish_status;

        public MyWishViewHolder(View itemView) {
            super(itemView);
            wish_icon = ((ImageView) itemView.findViewById(R.id.wish_icon));
            wish_content = ((TextView) itemView.findViewById(R.id.wish_content));
            item_wish_time_all = ((TextView) itemView.findViewById(R.id.item_wish_time_all));
            item_wish_status = ((TextView) itemView.findViewById(R.id.item_wish_status));
        }
    }

    // Advances the server time by one second every second
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The tick ends once the owning activity is finishing or destroyed.
            if (mContext instanceof Activity && Tools.isActivityEnd((Activity) mContext)) {
                return;
            }
            if (mServerTime != 0) {
                mServerTime++;
            }
            // Requeues itself, so the one message from the constructor keeps the loop running
            // until the check above returns. The tick does not rebind any rows.
            mHandler.sendEmptyMessageDelayed(LIGHT_TIMEER, 1000);
        }
    };
}
