/*
 * Lists active weather alarms, each with a title, a description and a level image that Glide
 * fetches from the alarm's alarmImg. setData appends to the held list, so repeated calls add up,
 * and it triggers no redraw. The image request uses preload with no view target. The request
 * listener writes the result into the holder's JXImageView itself and falls back to a bundled
 * drawable on failure.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.widget.JXImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description <天气预警adapter>
 */
public class WeatherWarningAdapter extends RecyclerView.Adapter<WeatherWarningAdapter.StatutoryHolidayViewHolder> {

    private Context mContext;
    /**
     * Starts empty and is never replaced, so getItemCount needs no null check.
     */
    private List<WeatherNowEntity.Alarm> mDates = new ArrayList<>();
    private View.OnClickListener mOnClickListener;


    public WeatherWarningAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }


    /**
     * Adds to the entries already held instead of replacing them, and does not notify the
     * RecyclerView.
     */
    public void setData(List<WeatherNowEntity.Alarm> list) {
        mDates.addAll(list);
    }

    @Override
    public StatutoryHolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_warning_recycler_view, parent, false);
        return new StatutoryHolidayViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final StatutoryHolidayViewHolder holder, int position) {

        try {
        WeatherNowEntity.Alarm mAlarm = mDates.get(position);
            holder.warning_title.setText(mAlarm.title);
        holder.warning_desc.setText(mAlarm.txt);
        // A new token is created for each bind and stored on the item view, keyed by the image
        // view's id. Each Glide callback checks that the token still matches, so a holder rebound
        // to another alarm ignores a late result meant for the earlier one.
        final Object loadToken = new Object();
        holder.itemView.setTag(R.id.warning_level_image_view, loadToken);
        Glide.with(ZendeRaApplication.getInstance()).load(mAlarm.alarmImg).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A stale callback leaves the image alone. Returning false lets Glide continue its
                // own handling.
                if (holder.itemView.getTag(R.id.warning_level_image_view) != loadToken) {
                    return false;
                }
                // A failed load shows the bundled warning_conten_white drawable instead of leaving
                // the previous row's image.
                holder.warning_img.setImageResource(R.drawable.warning_conten_white);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (holder.itemView.getTag(R.id.warning_level_image_view) != loadToken) {
                    return false;
                }
                // getCurrent returns the drawable the resource currently shows. A missing result
                // falls back to the same bundled image used on failure.
                if(resource != null && resource.getCurrent() != null){
                    holder.warning_img.setImageDrawable(resource.getCurrent());
                }else{
                    holder.warning_img.setImageResource(R.drawable.warning_conten_white);
                }
                return false;
            }
        }).preload();

        }catch (Exception e){


        }



    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    /**
     * Holds the image, title and description views of one alarm row.
     */
    public class StatutoryHolidayViewHolder extends RecyclerView.ViewHolder {

        private JXImageView warning_img;
        private TextView warning_title,warning_desc;

        public StatutoryHolidayViewHolder(View itemView) {
            super(itemView);

            warning_img = (JXImageView) itemView.findViewById(R.id.warning_level_image_view);
            warning_title = (TextView) itemView.findViewById(R.id.warning_level_text_view);
            warning_desc = (TextView) itemView.findViewById(R.id.warning_text_view);
        }
    }

}
