/*
 * Shows dream entries two per row in a BaseAdapter, so row i displays entries 2i and 2i+1, and
 * each name opens DreamDetailActivity on a tap. getCount rounds the half up, so an odd final entry
 * gets its own row with the second cell left blank. Row views are inflated once and their two text
 * views are cached in a ViewHolder stored in the view's tag.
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

public class DreamTypeAdapter extends BaseAdapter {
    private List<DreamEntity> mList = new ArrayList<>();
    private Context mContext;

    public DreamTypeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DreamEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling of size/2: 5 entries give 2 + 1 = 3 rows, and 4 entries give 2.
        return mList.size() % 2 == 0 ? mList.size() / 2 : mList.size() / 2 + 1;
    }

    @Override
    public Object getItem(int i) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dream_list, null, false);
            viewHolder = new ViewHolder();
            viewHolder.mTv_title1 = (TextView) view.findViewById(R.id.dream_list_textview_1);
            viewHolder.mTv_title2 = (TextView) view.findViewById(R.id.dream_list_textview_2);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Row 2 maps to entries 4 and 5. With 5 entries, index 5 is past the end, so only the
        // first cell is filled.
        int index1 = i * 2;
        int index2 = i * 2 + 1;
        final DreamEntity entity_1 = mList.get(index1);
        // Both names and the second cell's listener are reset because a reused view may still
        // carry an earlier row's names and click target.
        viewHolder.mTv_title1.setText("");
        viewHolder.mTv_title2.setText("");
        viewHolder.mTv_title2.setOnClickListener(null);
        if (entity_1 != null) {
            if(viewHolder!=null)
                viewHolder.mTv_title1.setText(entity_1.getName());
            viewHolder.mTv_title1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DreamDetailActivity.startActivity(mContext, entity_1);
                }
            });
        }
        // Because getCount rounds up, index1 always lies inside the list, but index2 is past the
        // end on the last row when the count is odd.
        if (index2 < mList.size()) {
            final DreamEntity entity_2 = mList.get(index2);
            if (entity_2 != null) {
                if(viewHolder!=null)
                    viewHolder.mTv_title2.setText(entity_2.getName());
                viewHolder.mTv_title2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DreamDetailActivity.startActivity(mContext, entity_2);
                    }
                });
            }
        }
        return view;
    }

    class ViewHolder {
        private TextView mTv_title1;
        private TextView mTv_title2;
    }
}
