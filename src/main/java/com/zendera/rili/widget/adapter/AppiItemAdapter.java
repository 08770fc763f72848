/*
 * Lists recommended apps as a title plus an icon that Glide loads. A click turns the item's link
 * into a Uri, and NotificationManager.jumpActivity converts it into a NotifyEntity. That entity is
 * given the item's title and handed to SchemeSwitchManager to open the matching screen.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.widget.RoundImageView;

import java.util.List;

public class AppiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HotAppEntity.APPEntity> mList;

    public AppiItemAdapter(Context context, List<HotAppEntity.APPEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, so viewType is ignored.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_app_item, parent, false);
        return new ToolViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding is caught and ignored. The row keeps its previous content.
        try {
            final HotAppEntity.APPEntity entity = mList.get(position);
            if(entity != null){
                ((ToolViewHolder) holder).mTv_content.setText(entity.title);
                // A nonzero resId means the icon ships as a local resource, and it takes priority
                // over the icon field. Only when resId is 0 is the icon field loaded.
                if(entity.resId != 0){
                    // Glide is given the application instance, so the load follows the
                    // application's lifetime rather than that of the screen hosting the list.
                    Glide.with(ZendeRaApplication.getInstance())
                            .load(entity.resId)
                            .into(((ToolViewHolder) holder).mIcon);
                }else {
                    Glide.with(ZendeRaApplication.getInstance())
                            .load(entity.icon)
                            .into(((ToolViewHolder) holder).mIcon);
                }
                // The listener is set anew on each bind, so a recycled row opens the link of the
                // entity it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse(entity.link);
                        if (uri != null) {
                            NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                            // A null result means the link maps to no known target, and the click
                            // then does nothing.
                            if (notifyEntity != null) {
                                // The item's title overrides the title on the converted entity
                                // before it is passed on to open a screen.
                                notifyEntity.setTitle(entity.title);
                                SchemeSwitchManager.switchActivity(mContext, notifyEntity);
                            }
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the icon and title views found in the inflated item layout.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIcon;
        private TextView mTv_content;

        public ToolViewHolder(View view) {
            super(view);
            this.mIcon = (RoundImageView) view.findViewById(R.id.tool_tool_icon);
            this.mTv_content = (TextView) view.findViewById(R.id.tool_tool_textView);
        }
    }
}
