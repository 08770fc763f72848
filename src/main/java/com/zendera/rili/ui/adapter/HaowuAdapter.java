/*
 * Shows product cards in a RecyclerView, each with an optional promotion label, effect text,
 * title, button text and image. Tapping a card turns its link into a NotifyEntity through
 * NotificationManager and hands it to SchemeSwitchManager to open the target screen. Margins
 * alternate by position parity so neighbouring cards get mirrored spacing.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.HaowuItemEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class HaowuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference and may be null, which getItemCount reports as zero cards.
     */
    private List<HaowuItemEntity> hlist;

    public HaowuAdapter(Context context, List<HaowuItemEntity> hlist) {
        this.context = context;
        this.hlist = hlist;
    }

    /**
     * Swaps the list reference only; no notify call is made here, so the view updates only after
     * the caller notifies.
     */
    public void setHlist(List<HaowuItemEntity> hlist) {
        this.hlist = hlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_haowu, parent, false);
        RecyclerView.ViewHolder viewHolder = new HaowuAdapter.HaowuItemHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HaowuItemEntity entity = hlist.get(position);
        HaowuItemHolder viewHolder = (HaowuItemHolder) holder;
        // Null and empty promotion text both hide the label. INVISIBLE keeps its space, and the
        // text is reset so a recycled card cannot keep an old label.
        if (entity.cuxiao != null && entity.cuxiao.length() > 0) {
            viewHolder.cuxiao_tv.setText(entity.cuxiao);
            viewHolder.cuxiao_fl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cuxiao_tv.setText("");
            viewHolder.cuxiao_fl.setVisibility(View.INVISIBLE);
        }
        viewHolder.gongxiao_tv.setText(entity.gongxiao);
        viewHolder.haowu_title_tv.setText(entity.title);
        viewHolder.haowu_action_tv.setText(entity.buttontxt);
        // Loads through the application context, so the request is not tied to the hosting
        // Activity's lifecycle.
        Glide.with(ZendeRaApplication.getInstance()).load(entity.img).into(viewHolder.haowuimage_iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(entity.link);
                // When jumpActivity returns null the tap does nothing; otherwise the card's title
                // overrides the entity's title before switching, along with a fixed label string.
                if (uri != null) {
                    NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                    if (notifyEntity != null) {
                        notifyEntity.setTitle(entity.title);
                        SchemeSwitchManager.switchActivity(context, notifyEntity, "首页吉祥好物");
                    }
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.content_rl.getLayoutParams();
        // Margins are set on every bind so recycled cards get values for their new position:
        // position 0 gets 15dp left and 10dp right, position 1 gets 10dp left and 15dp right, and
        // so on alternately.
        if (position % 2 == 0) {
            layoutParams.leftMargin = Tools.dp2px(context, 15);
            layoutParams.rightMargin = Tools.dp2px(context, 10);
        } else {
            layoutParams.leftMargin = Tools.dp2px(context, 10);
            layoutParams.rightMargin = Tools.dp2px(context, 15);
        }
    }

    @Override
    public int getItemCount() {
        return hlist != null ? hlist.size() : 0;
    }

    class HaowuItemHolder extends RecyclerView.ViewHolder {

        public TextView cuxiao_tv, gongxiao_tv, haowu_title_tv, haowu_action_tv;
        public ImageView haowuimage_iv;
        public RelativeLayout content_rl;
        public FrameLayout cuxiao_fl;

        public HaowuItemHolder(View itemView) {
            super(itemView);

            cuxiao_tv = itemView.findViewById(R.id.cuxiao_tv);
            gongxiao_tv = itemView.findViewById(R.id.gongxiao_tv);
            haowu_title_tv = itemView.findViewById(R.id.haowu_title_tv);
            haowu_action_tv = itemView.findViewById(R.id.haowu_action_tv);
            haowuimage_iv = itemView.findViewById(R.id.haowuimage_iv);
            content_rl = itemView.findViewById(R.id.content_rl);
            cuxiao_fl = itemView.findViewById(R.id.cuxiao_fl);

        }

    }
}
