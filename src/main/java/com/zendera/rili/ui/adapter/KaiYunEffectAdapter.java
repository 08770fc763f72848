/*
 * Shows a grid or list of effect entries, each with a title and an image loaded through Glide. The
 * adapter holds the list handed to its constructor and reads it by position when binding rows.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.LightInfoEntity;

import java.util.List;

public class KaiYunEffectAdapter extends RecyclerView.Adapter<KaiYunEffectAdapter.EffectViewHolder> {

    private Context mContext;
    private List<LightInfoEntity.LightEffectEntity> mList;

    public KaiYunEffectAdapter(Context context, List<LightInfoEntity.LightEffectEntity> list) {
        this.mContext = context;
        // The list is kept by reference and no setter replaces it, so rows change only through the
        // caller's list.
        this.mList = list;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_effect_layout, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // Skips positions past the end of the list and null entries. The image loads with the
        // application context, tying the request to the application lifecycle.
        if (mList != null && mList.size() > position) {
            LightInfoEntity.LightEffectEntity effectEntity = mList.get(position);
            if (effectEntity != null) {
                holder.mTv_title.setText(effectEntity.title);
                Glide.with(ZendeRaApplication.getInstance()).load(effectEntity.img).into(holder.mIv_icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public class EffectViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_icon;
        private TextView mTv_title;

        public EffectViewHolder(View itemView) {
            super(itemView);
            mIv_icon = itemView.findViewById(R.id.light_effect_icon);
            mTv_title = itemView.findViewById(R.id.light_effect_text);
        }
    }
}
