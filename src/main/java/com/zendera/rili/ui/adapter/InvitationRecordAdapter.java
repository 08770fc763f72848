/*
 * Lists invited friends in a RecyclerView, one row per friend showing the invitation date and
 * nickname. The list is supplied through setData and read by position when rows are bound.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.InvitationDataEntity;
import com.zendera.rili.utils.LogUtils;

import java.util.List;

public class InvitationRecordAdapter extends RecyclerView.Adapter<InvitationRecordAdapter.InvitationItemViewHolder> {

    private Context mContext;
    public List<InvitationDataEntity.Friends> mList;

    public InvitationRecordAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Keeps the caller's list by reference. A null or empty list leaves the previous one in place.
     */
    public void setData(List<InvitationDataEntity.Friends> list) {
        if (list != null && list.size() > 0) {
            mList = list;
        }
    }

    @Override
    public InvitationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invitation_record, parent, false);
        return new InvitationItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvitationItemViewHolder holder, int position) {
        final InvitationDataEntity.Friends inviteInfo=mList.get(position);
        holder.item_invitation_date_tv.setText(inviteInfo.date);
        holder.item_invitation_nickname_tv.setText(inviteInfo.nickname);
    }

    @Override
    public int getItemCount() {
        // Logs the count on every call, and RecyclerView may call this many times during layout.
        int cnt = mList != null ? mList.size() : 0;
        LogUtils.debug("code", "邀请人数 cnt:" + cnt);
        return cnt;
    }


    public class InvitationItemViewHolder extends RecyclerView.ViewHolder {
        TextView item_invitation_nickname_tv, item_invitation_date_tv;

        public InvitationItemViewHolder(View itemView) {
            super(itemView);
            item_invitation_nickname_tv = itemView.findViewById(R.id.item_invitation_nickname_tv);
            item_invitation_date_tv = itemView.findViewById(R.id.item_invitation_date_tv);
        }
    }


}
