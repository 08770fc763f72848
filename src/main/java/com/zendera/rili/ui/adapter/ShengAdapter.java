/*
 * Feeds a list of CityEntity rows to an AdapterView. Each row is inflated from item_popular_city,
 * shows the text from getShengCn, and shows the location icon only when the entry's area code is
 * "-1". setData swaps the list without calling notifyDataSetChanged, so the caller has to do that
 * itself.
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

public class ShengAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityEntity> mList;

    public ShengAdapter(Context context, List<CityEntity> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only the reference is replaced, and the view will not refresh until the caller notifies it.
     */
    public void setData(List<CityEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // A null list is never indexed here, because getCount returns 0 and no position is
        // requested.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Every call inflates a new row instead of reusing convertView, so no state carries over
        // from another row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popular_city, null, false);
        TextView nameView = convertView.findViewById(R.id.popular_city_item_name_view);
        ImageView locationView = convertView.findViewById(R.id.popular_city_item_location_view);
        CityEntity entity = mList.get(i);
        CustomLog.e("putCityInfo1111",mList.toString());
        // The null check comes first, so an entry with no area code hides the icon instead of
        // throwing.
        if(entity.getAreaCode() != null && entity.getAreaCode().equals("-1")){
            locationView.setVisibility(View.VISIBLE);
        }else{
            locationView.setVisibility(View.GONE);
        }
        nameView.setText(entity.getShengCn());
        return convertView;
    }
}
