/*
 * Shows dream search results by name in a BaseAdapter. Tapping a result opens DreamDetailActivity
 * and records the entry in a history list stored as JSON in shared preferences under
 * dream_history. The history is read, updated and written back on every tap. It holds at most six
 * entries, newest first, and removes the first earlier copy with the same id before re-adding.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.R;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.ui.DreamDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DreamSearchAdapter extends BaseAdapter {
    private List<DreamEntity> mList = new ArrayList<>();
    private Context mContext;

    public DreamSearchAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DreamEntity> list) {
        // Adopts the caller's list object rather than copying it.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dream_search_list, null, false);
            viewHolder = new ViewHolder();
            viewHolder.mTv_title = (TextView) view.findViewById(R.id.dream_list_item_name_view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final DreamEntity entity = mList.get(i);
        // Cleared first so a reused row shows nothing when the entity is null.
        viewHolder.mTv_title.setText("");
        if (entity != null) {
            if(viewHolder!=null)
                viewHolder.mTv_title.setText(entity.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DreamDetailActivity.startActivity(mContext, entity);

                    //判断是否有重复项
                    String old_json = SharePreferenceUtils.getInstance().getStringData("dream_history");
                    Gson gson = new Gson();
                    // Gson returns null when no stored JSON is present, and that case falls
                    // through to a fresh list below.
                    List<DreamEntity> list = gson.fromJson(old_json, new TypeToken<List<DreamEntity>>() {}.getType());
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            DreamEntity entity_d = list.get(i);
                            // Only the first stored entry with the same id is removed, so a
                            // repeated search moves to the front instead of appearing twice.
                            if (entity.getId() == entity_d.getId()) {
                                list.remove(entity_d);
                                break;
                            }
                        }
                    } else {
                        list = new ArrayList<>(1);
                    }
                    // With six stored entries and a new id, inserting at index 0 gives seven, and
                    // subList then keeps the first six, dropping the oldest.
                    list.add(0, entity);
                    if (list.size() > 6)
                        list = list.subList(0, 6);
                    // The trimmed list replaces the previous stored value.
                    SharePreferenceUtils.getInstance().putStringConfig("dream_history", gson.toJson(list));
                }
            });
        }

        return view;
    }

    class ViewHolder {
        private TextView mTv_title;
        private ImageView mIv_delect;
    }
}
