/*
 * Lists dream categories in a BaseAdapter, with each row showing the category name from
 * item_dream_object. setData swaps in the caller's list and redraws. A row tap posts a
 * DreamTypeEvent carrying that row's entity on the default EventBus.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.event.DreamTypeEvent;
import com.zendera.rili.sqlite.DreamTypeEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The dream categories of the dream home page. A tap posts the category, which opens its page.
 */
public class CustomDreamCategoryAdapter extends BaseAdapter {
    public List<DreamTypeEntity> mList = new ArrayList<>();
    private Context mContext;

    public CustomDreamCategoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list itself rather than a copy, so the caller's later changes appear on
     * the next redraw. The list must not be null, since getCount calls size on it.
     */
    public void setData(List<DreamTypeEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dream_object, null, false);
        }
        final DreamTypeEntity entity = mList.get(i);
        ((TextView) view.findViewById(R.id.common_dream_item_textview)).setText(entity.getName());
        // The listener is set again on every bind, so a recycled row always posts the entity at
        // its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DreamTypeEvent(entity));
            }
        });
        return view;
    }
}
