/*
 * Shows a list of dream types and marks the chosen position through the TextView's selected state.
 * setData resets the choice to the first row. A tap moves the choice, redraws every row so the old
 * highlight clears, and then passes the tapped entity to the listener given at construction. That
 * listener must not be null, because onClick calls it directly.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.sqlite.DreamTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level titles of a dream category. One is selected (the first at start); a tap
 * selects it and reports it.
 */
public class DreamCategoryTypeAdapter extends BaseAdapter {

    public interface OnClickItemListener {
        void onItemClick(DreamTypeEntity dreamTypeEntity);
    }

    private List<DreamTypeEntity> mList = new ArrayList<>();
    private Context mContext;
    private OnClickItemListener mListener;
    /**
     * An index into mList, not an entity id. It is also 0 on an empty list, where no row matches
     * it.
     */
    private int mSelectPosition = 0;

    public DreamCategoryTypeAdapter(Context context, OnClickItemListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<DreamTypeEntity> list) {
        mList = list;
        mSelectPosition = 0;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dream_object, null, false);
        }
        TextView textView = view.findViewById(R.id.common_dream_item_textview);
        textView.setText(mList.get(i).getName());
        textView.setSelected(i == mSelectPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the listener runs, so a listener that calls
                // getSelectPosition already sees the tapped index.
                mSelectPosition = i;
                notifyDataSetChanged();
                mListener.onItemClick(mList.get(i));
            }
        });
        return view;
    }
}
