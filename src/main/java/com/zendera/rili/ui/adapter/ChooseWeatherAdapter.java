/*
 * Lists weather conditions as icon-and-text cells, of which at most one can be selected. The
 * selected index is kept in sel, where -1 means none. Tapping a cell toggles the selection,
 * reports selWeather or clearWeather to the listener, and redraws every cell, so that while one is
 * selected the other icons fade to half opacity. getSelCode reads the condition code of the
 * selected item, and setCodeList and clearSel both reset the selection.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherFeedbackListEntity;
import com.zendera.rili.weather.Constant;

import java.util.List;

public class ChooseWeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<WeatherFeedbackListEntity.FeedbackItem> codeList;
    /**
     * Position in codeList of the selected item, or -1 when nothing is selected. Because it is a
     * position, it must be reset whenever the list changes.
     */
    private int sel = -1;


    WeathChooseListener weathChooseListener;

    public ChooseWeatherAdapter(Context context) {
        this.context = context;
    }

    public interface WeathChooseListener {
        void selWeather();

        void clearWeather();
    }

    public void clearSel() {
        this.sel = -1;
        notifyDataSetChanged();
    }

    public String getSelCode() {
        // An empty string is returned when nothing is selected.
        String s = "";
        if (sel != -1) {
            s = codeList.get(sel).cond_code;
        }
        return s;
    }

    public void setCodeList(List<WeatherFeedbackListEntity.FeedbackItem> codeList) {
        this.codeList = codeList;
        // The selection is reset because an old index could point at a different item, or past the
        // end, of the new list.
        this.sel = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weather_choose, parent, false);
        return new WeatherChooseItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder inholder, final int position) {
        final WeatherFeedbackListEntity.FeedbackItem entity = codeList.get(position);
        WeatherChooseItemHolder holder = (WeatherChooseItemHolder) inholder;
        holder.weather_icon_iv.setImageResource(Constant.getWeatherIconRes(entity.cond_code));
        holder.weather_text_tv.setText(entity.cond_txt);


        // The handler captures the bound position. notifyDataSetChanged rebinds every cell, so
        // each handler is replaced after every change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected cell again deselects it, and tapping another cell moves the
                // selection there.
                if (sel == position) {
                    sel = -1;
                    if (weathChooseListener != null) {
                        weathChooseListener.clearWeather();
                    }
                } else {
                    sel = position;
                    if (weathChooseListener != null) {
                        weathChooseListener.selWeather();
                    }
                }

                // A full refresh is needed because the old and new selected cells change, and so
                // does the fading of all the others.
                notifyDataSetChanged();

            }
        });


        // With no selection, every icon shows at full opacity and no mark appears. With a
        // selection, only the selected cell shows the mark and the rest drop to 0.5 alpha.
        if (sel == -1) {
            holder.weather_sel_iv.setVisibility(View.INVISIBLE);
            holder.weather_icon_iv.setAlpha(1.0f);
        } else {

            if (sel == position) {
                holder.weather_icon_iv.setAlpha(1.0f);
                holder.weather_sel_iv.setVisibility(View.VISIBLE);
            } else {
                holder.weather_icon_iv.setAlpha(0.5f);
                holder.weather_sel_iv.setVisibility(View.INVISIBLE);
            }
        }



    }

    @Override
    public int getItemCount() {
        return codeList != null ? codeList.size() : 0;
    }


    class WeatherChooseItemHolder extends RecyclerView.ViewHolder {
        public TextView weather_text_tv;
        public ImageView weather_sel_iv;
        public ImageView weather_icon_iv;

        public WeatherChooseItemHolder(View view) {
            super(view);
            weather_text_tv = (TextView) view.findViewById(R.id.weather_text_tv);
            weather_sel_iv = (ImageView) view.findViewById(R.id.weather_sel_iv);
            weather_icon_iv = (ImageView) view.findViewById(R.id.weather_icon_iv);
        }
    }


    public void setWeathChooseListener(WeathChooseListener weathChooseListener) {
        this.weathChooseListener = weathChooseListener;
    }
}
