/*
 * Shows city search results, one text row per entry, each displaying the entry's full name.
 * setData swaps in a new list and refreshes the view.
 */
package com.zendera.rili.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.SearchCitiyEntity;

import java.util.List;


public class CitySearchAdapter extends BaseAdapter {


    private Activity mContext;
    public List<SearchCitiyEntity> mList;


    public CitySearchAdapter(Activity context, List<SearchCitiyEntity> list) {

        mContext = context;
        mList = list;

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<SearchCitiyEntity> list) {

        if (mList != null) {
            // The previous list object is emptied before its reference is replaced, so anything
            // else holding that list sees it cleared.
            mList.clear();
        }

        mList = list;

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_search, parent, false);


        TextView cityName = view.findViewById(R.id.item_city);


        SearchCitiyEntity cityInfoBean = mList.get(position);
        // A null entry leaves the row with its layout's default text.
        if (cityInfoBean != null) {
            cityName.setText(cityInfoBean.full_name);

        }

        return view;
    }
}
