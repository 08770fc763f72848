/*
 * Adapter for the tag grid, where each cell shows a tag's title and an icon loaded by Glide. Each
 * bound row forwards its clicks to the listener given to the constructor, after storing the row's
 * entity as the clicked view's tag so the listener can read it back.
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
import com.zendera.rili.entity.DigestMarkEntity;

import java.util.List;

public class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.MarkViewHolder> {
	private List<DigestMarkEntity> mList;
	private Context mContext;
	private View.OnClickListener mSelectListener;
	public MarkAdapter(Context context, View.OnClickListener listener){
		mContext = context;
		mSelectListener = listener;
	}

	public void setData(List<DigestMarkEntity> list){
		// Keeps the list by reference, replacing any earlier one, and redraws the whole grid.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public MarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_mark,parent,false);
		return new MarkViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MarkViewHolder holder, int position) {
		// Also skips binding when the position is past the end of the current list.
		if (holder!=null&&mList!=null&&mList.size()>position){
			final DigestMarkEntity entity = mList.get(position);
			if (entity!=null){
				holder.mTv_text.setText(entity.title);
			}
			Glide.with(mContext).load(entity.img).into(holder.mIv_icon);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelectListener!=null){
						// The tag is set at click time from the entity captured at the latest
						// binding, so a recycled row reports the tag it currently shows.
						v.setTag(entity);
						mSelectListener.onClick(v);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mList!=null?mList.size():0;
	}

	class MarkViewHolder extends RecyclerView.ViewHolder{
		private ImageView mIv_icon;
		private TextView mTv_text;
		public MarkViewHolder(View itemView) {
			super(itemView);
			mIv_icon = (ImageView) itemView.findViewById(R.id.item_mark_icon);
			mTv_text = (TextView) itemView.findViewById(R.id.item_mark_text);
		}
	}
}
