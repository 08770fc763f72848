/*
 * Lists saved articles and switches between two modes. In browse mode a tap opens the article in
 * WebViewActivity. In edit mode a tap toggles the row's radio button and records or drops the
 * article id. setEditState flips the mode and rebinds every row so the radio buttons appear or
 * hide. Each item's isSelect flag and mSelect_Ids are kept in step by the click handler and
 * delectSelectId. Rows come from replaceData, which swaps the list, or from setData, which
 * appends. After each toggle the first listener given to the constructor is called, and a long
 * press goes to the second one.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.R;
import com.zendera.rili.entity.CollectInfoEntity;
import com.zendera.rili.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder> {
    /**
     * Null until replaceData or setData runs; getItemCount treats null as zero rows.
     */
    public List<CollectInfoEntity.CollectInfo> mList;
    /**
     * Ids checked in edit mode, in the order they were checked. The field is public so the owning
     * screen can read it.
     */
    public List<String> mSelect_Ids = new ArrayList<>();
    private Context mContext;
    private boolean isEdit;
    private View.OnClickListener mOnDelectListener;
    private View.OnClickListener mOnLongClickListener;

    public CollectAdapter(Context context, View.OnClickListener onClickListener, View.OnClickListener mOnLongClickListener) {
        mContext = context;
        this.mOnDelectListener = onClickListener;
        this.mOnLongClickListener = mOnLongClickListener;
    }

    /**
     * Rebinds every row so the radio buttons show or hide for the new mode.
     */
    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void replaceData(List<CollectInfoEntity.CollectInfo> collect_entities) {
        // Keeps the caller's list object itself rather than a copy, so later setData calls append
        // into that same list.
        mList = collect_entities;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, or adopts the given list when none is held yet. On a non-null
     * list, a null argument makes addAll throw NullPointerException.
     */
    public void setData(List<CollectInfoEntity.CollectInfo> collect_entities) {
        if (mList != null) {
            mList.addAll(collect_entities);
        } else {
            mList = collect_entities;
        }
        notifyDataSetChanged();
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect, parent, false);
        return new CollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollectViewHolder holder, final int position) {
        if (mList.size() > position) {
            final CollectInfoEntity.CollectInfo collect_info = mList.get(position);
            holder.mTv_title.setText(collect_info.article_title);
            holder.mTv_time.setText(collect_info.active_time);
            Glide.with(mContext).load(collect_info.article_img).into(holder.mIv_img);

            // Returning true consumes the long press, so the click handler does not also run for
            // it.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongClickListener != null) {
                        mOnLongClickListener.onClick(view);
                    }
                    return true;
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The radio button, the item's isSelect flag and mSelect_Ids change together,
                    // and then the first constructor listener receives the tapped view.
                    if (isEdit) {
                        if (holder.mRadio_btn.isChecked()) {
                            holder.mRadio_btn.setChecked(false);
                            collect_info.isSelect = false;
                            // The id is removed through delectSelectId, which drops only its first
                            // occurrence.
                            delectSelectId(collect_info._id);
                            mOnDelectListener.onClick(view);
                        } else {
                            holder.mRadio_btn.setChecked(true);
                            collect_info.isSelect = true;
                            mSelect_Ids.add(collect_info._id);
                            mOnDelectListener.onClick(view);
                        }
                    } else {
                        // Type 20 opens with the third_party tag and also passes the title. Any
                        // other type opens with the consultation tag and no title.
                        if (collect_info.webviewtype == 20) {
                            WebViewActivity.startActivity(mContext, "third_party", collect_info.article_url, collect_info.article_title, collect_info.webviewtype);
                        } else {
                            WebViewActivity.startActivity(mContext, "consultation", collect_info.article_url, collect_info.webviewtype);
                        }
                    }
                }
            });
            // Holders are reused across rows, so the radio's checked state is restored from
            // isSelect on every bind.
            if (isEdit) {
                holder.mRadio_btn.setVisibility(View.VISIBLE);
                if (collect_info.isSelect) {
                    holder.mRadio_btn.setChecked(true);
                } else {
                    holder.mRadio_btn.setChecked(false);
                }
            } else {
                holder.mRadio_btn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class CollectViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_time;
        private ImageView mIv_img;
        private TextView mTv_title;
        private RadioButton mRadio_btn;

        public CollectViewHolder(View itemView) {
            super(itemView);
            mTv_time = (TextView) itemView.findViewById(R.id.collect_time);
            mIv_img = (ImageView) itemView.findViewById(R.id.collect_img);
            mTv_title = (TextView) itemView.findViewById(R.id.collect_title);
            mRadio_btn = (RadioButton) itemView.findViewById(R.id.collect_radio_btn);
        }
    }

    /**
     * Linear search that removes the first entry equal to _id and then stops. Null entries are
     * skipped, and an id that is not present leaves the list unchanged.
     */
    public void delectSelectId(String _id) {
        for (int i = 0; i < mSelect_Ids.size(); i++) {
            String id = mSelect_Ids.get(i);
            if (id != null && id.equals(_id)) {
                mSelect_Ids.remove(i);
                break;
            }
        }
    }
}
