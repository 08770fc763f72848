/*
 * Fills RecyclerView rows with share-or-more entries, each an icon and a name, and reports taps to
 * one listener. The constructor fixes the list and a type code. Binding attaches a click handler
 * to each row, and that handler passes the type code and the tapped entry's id to the listener set
 * through setOnItemClickListener.
 */
package com.zendera.rili.widget.ShareMore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;

import java.util.ArrayList;
import java.util.List;

public class ShareOrMoreAdapter extends RecyclerView.Adapter<ShareOrMoreAdapter.ViewHolder> {

    private Context mContext;
    private String TAG = "ShareOrMoreAdapter";
    private List<ShareOrMoreEntity> mList;
    private int mType;

    public ShareOrMoreAdapter(Context context, List<ShareOrMoreEntity> list, int type) {
        mContext = context;
        mType = type;
        // A null list becomes an empty one, so getItemCount never dereferences null and no rows
        // are shown.
        if (list != null) {
            mList = list;
        } else {
            mList = new ArrayList<>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_or_more, parent, false);
        return new ShareOrMoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareOrMoreAdapter.ViewHolder holder, final int position) {
        if (mList != null && mList.size() > 0) {
            // Positions past the end of the list are skipped, leaving the recycled row showing
            // what it had before.
            if (position < mList.size()) {
                final ShareOrMoreEntity entity = mList.get(position);
                holder.mIv_icon.setImageResource(entity.getResId());
                holder.mTv_title.setText(entity.getName());
                holder.mLl_bound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after binding still gets
                        // taps; with none set, taps do nothing.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mType, entity.getId());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLl_bound;
        private ImageView mIv_icon;
        private TextView mTv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            mLl_bound = itemView.findViewById(R.id.ll_share_or_more);
            mIv_icon = itemView.findViewById(R.id.iv_share_or_more_icon);
            mTv_title = itemView.findViewById(R.id.tv_share_or_more_title);
        }
    }

    private OnClickItemListener mOnItemClickListener;

    /**
     * Keeps only one listener; a later call replaces it, and passing null stops click reporting.
     */
    public void setOnItemClickListener(OnClickItemListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 点击回调
     */
    public interface OnClickItemListener {
        void onItemClick(int type, int eventId);
    }
}
