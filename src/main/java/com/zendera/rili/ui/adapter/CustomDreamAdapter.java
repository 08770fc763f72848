/*
 * Lists dream entries in a BaseAdapter, shows each entry's name, and opens DreamDetailActivity for
 * that entry on a tap. Each row is inflated once, and its text view is cached in a ViewHolder kept
 * in the view's tag for reuse.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.ui.DreamDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomDreamAdapter extends BaseAdapter {
    private List<DreamEntity> mList = new ArrayList<>();
    private Context mContext;

    public CustomDreamAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DreamEntity> list) {
        // Appends rather than replaces, so repeated calls add up; the list starts empty with the
        // adapter.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than the entity at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dream_object, null, false);
            viewHolder = new ViewHolder();
            viewHolder.mTv_content = (TextView) view.findViewById(R.id.common_dream_item_textview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A reused view is re-pointed to the entity at this position: its text is set and its
        // click listener is replaced.
        final DreamEntity entity = mList.get(i);
        if (entity != null) {
            if (viewHolder != null)
                viewHolder.mTv_content.setText(entity.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DreamDetailActivity.startActivity(mContext, entity);
                }
            });
        }

        return view;
    }

    class ViewHolder {
        private TextView mTv_content;
    }
}
