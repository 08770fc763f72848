/*
 * Supplies city rows to an AdapterView: a row with isSelect set shows the label "定位" and a
 * location icon, and other rows show the city's area name. setData and addData only change the
 * list and do not notify, so the caller must call notifyDataSetChanged to redraw.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.utils.CustomLog;

import java.util.List;

/**
 * 热门城市适配器
 */
public class PopularAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityEntity> mList;

    public PopularAdapter(Context context, List<CityEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setData(List<CityEntity> list) {
        this.mList = list;
    }

    public void addData(List<CityEntity> list) {
        if (mList != null)
            mList.addAll(list);
        else
            mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Expects a non-null list and an index in range.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new row is inflated on every call, with no parent.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_popular_city, null, false);
        TextView item_activity_selectcity_name = itemView.findViewById(R.id.popular_city_item_name_view);
        ImageView item_activity_selectcity_location_view = itemView.findViewById(R.id.popular_city_item_location_view);

        CityEntity cityEntity = mList.get(i);
        // Logs the whole list once for each row drawn.
        CustomLog.e("putCityInfo1111", mList.toString());

        // The selected row shows a fixed label instead of its own area name.
        if (cityEntity.isSelect == true) {
            item_activity_selectcity_name.setText("定位");
            item_activity_selectcity_location_view.setVisibility(View.VISIBLE);
        } else {
            item_activity_selectcity_name.setText(cityEntity.getAreaName());
            item_activity_selectcity_location_view.setVisibility(View.GONE);
        }

        return itemView;
    }
}
