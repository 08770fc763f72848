/*
 * Feeds a RecyclerView with comment rows, each showing the commenter's name, the comment text, its
 * time and a circular avatar loaded by Glide. setData adopts the first list it is given and
 * appends every later list to it, so repeated calls build up pages of comments. onCreateViewHolder
 * inflates a row, the holder looks up its four child views once, and onBindViewHolder only fills
 * them in.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.R;
import com.zendera.rili.entity.DigestCommentEntity;
import com.zendera.rili.utils.CircleTransform;

import java.util.List;

public class DigestCommentAdapter extends RecyclerView.Adapter<DigestCommentAdapter.DigestCommentViewHolder> {
	/**
	 * Held by reference: the first list passed to setData becomes this field, so later addAll
	 * calls also change that caller's list.
	 */
	public List<DigestCommentEntity> mCommentList;
	private Context mContext;

	public DigestCommentAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<DigestCommentEntity> list) {
		// Null only before the first call. After that, items are appended instead of replaced,
		// e.g. setData with 20 items and then with 20 more gives 40 rows.
		if (mCommentList == null) {
			mCommentList = list;
		} else {
			mCommentList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public DigestCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_digest_comment, parent, false);
		return new DigestCommentViewHolder(view);
	}

	@Override
	public void onBindViewHolder(DigestCommentViewHolder holder, int position) {
		DigestCommentEntity entity = mCommentList.get(position);
		if (entity != null) {
			holder.mTv_name.setText(entity.nickname);
			holder.mTv_comment_content.setText(entity.content);
			holder.mTv_comment_time.setText(entity.createtime);
			Glide.with(mContext).load(entity.headimgurl).centerCrop().transform(new CircleTransform(mContext)).into(holder.mIv_photo);
		}
	}

	@Override
	public int getItemCount() {
		// Zero rows until setData is first called.
		return mCommentList != null ? mCommentList.size() : 0;
	}

	class DigestCommentViewHolder extends RecyclerView.ViewHolder {
		private ImageView mIv_photo;
		private TextView mTv_name;
		private TextView mTv_comment_content;
		private TextView mTv_comment_time;

		public DigestCommentViewHolder(View itemView) {
			super(itemView);
			mIv_photo = (ImageView) itemView.findViewById(R.id.digest_person_photo);
			mTv_name = (TextView) itemView.findViewById(R.id.digest_person_name);
			mTv_comment_time = (TextView) itemView.findViewById(R.id.digest_comment_time);
			mTv_comment_content = (TextView) itemView.findViewById(R.id.digest_comment_content);
		}
	}
}
