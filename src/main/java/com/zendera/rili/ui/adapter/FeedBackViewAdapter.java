/*
 * Shows a list of feedback messages, each with its area, content, creation time and, when reply
 * text exists, a reply block with the reply's content, author and update time. Messages build up
 * in one internal list: setData appends a batch at the end, and addData puts a single message at
 * the front. getItemCount and onBindViewHolder both read that list by position. Each holder looks
 * up its views once, and binding only fills them in.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.LeaveMessageEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 意见反馈列表的适配器
 */
public class FeedBackViewAdapter extends RecyclerView.Adapter<FeedBackViewAdapter.FeedBackViewHolder> {
    /**
     * Tag passed to CustomLog for this adapter's log lines.
     */
    private String TAG = "FeedBackViewAdapter";
    /**
     * Starts empty and is never replaced, so every update adds to what is already shown.
     */
    private List<LeaveMessageEntity> mListMessage = new ArrayList<>();
    private Context mContext;

    public FeedBackViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, and null is ignored. With 3 messages held and 5 passed in, the
     * list grows to 8. Passing the same batch twice shows it twice. No notify call is made here,
     * so the caller has to refresh the RecyclerView.
     */
    public void setData(List<LeaveMessageEntity> result){
        if(result != null) {
            mListMessage.addAll(result);
            CustomLog.e(TAG, "result ==" + mListMessage.size());
        }
    }

    /**
     * Inserts at index 0 and shifts every other message down one place, so this message is shown
     * at the top. As with setData, the caller has to trigger the refresh.
     */
    public void addData(LeaveMessageEntity leaveMessageEntity){
        if(leaveMessageEntity != null ){
            mListMessage.add(0,leaveMessageEntity);
        }
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, parent, false);
        return new FeedBackViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FeedBackViewHolder holder, int position) {
        try {
            LeaveMessageEntity entity = mListMessage.get(position);
            // The view with the user-name id is filled from the entity's area field.
            holder.feedback_item_user_name_text_view.setText(Tools.isEmptyStr(entity.getArea()));
            holder.feedback_item_feedback_content_text_view.setText(Tools.isEmptyStr(entity.getContent()));
            holder.feedback_item_publish_time_text_view.setText(Tools.isEmptyStr(entity.getCreated_at()));
            // Both branches set the visibility because holders are recycled; without the GONE
            // branch, a row with no reply could keep the reply block of an earlier row.
            if (!Tools.isEmptyString(entity.getReply())) {
                holder.mReply_layout.setVisibility(View.VISIBLE);
                holder.feedback_item_reply_content_text_view.setText(Tools.isEmptyStr(entity.getReply()));
                holder.feedback_item_reply_name_text_view.setText(Tools.isEmptyStr(entity.getReply_user()));
                holder.feedback_item_reply_time_text_view.setText(Tools.isEmptyStr(entity.getUpdated_at()));
            } else {
                holder.mReply_layout.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // Logs the current size each time the RecyclerView asks for the count.
        CustomLog.e(TAG, "result ==" + mListMessage.size());
        return mListMessage.size();
    }

    /**
     * Holds direct references to one row's text views and its reply container.
     */
    public class FeedBackViewHolder extends RecyclerView.ViewHolder {
        private TextView feedback_item_user_name_text_view;
        private TextView feedback_item_publish_time_text_view;
        private TextView feedback_item_feedback_content_text_view;
        private TextView feedback_item_reply_name_text_view,feedback_item_reply_content_text_view,feedback_item_reply_time_text_view;
        private LinearLayout mReply_layout;
        public FeedBackViewHolder(View view) {
            super(view);
            feedback_item_user_name_text_view = view.findViewById(R.id.feedback_item_user_name_text_view);
            feedback_item_publish_time_text_view = view.findViewById(R.id.feedback_item_publish_time_text_view);
            feedback_item_feedback_content_text_view = view.findViewById(R.id.feedback_item_feedback_content_text_view);
            feedback_item_reply_name_text_view = view.findViewById(R.id.feedback_item_reply_name_text_view);
            feedback_item_reply_content_text_view = view.findViewById(R.id.feedback_item_reply_content_text_view);
            feedback_item_reply_time_text_view = view.findViewById(R.id.feedback_item_reply_time_text_view);
            mReply_layout = view.findViewById(R.id.feedback_item_feedback_reply_layout);
        }
    }
}
