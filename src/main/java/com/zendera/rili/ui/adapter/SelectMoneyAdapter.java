/*
 * Shows money options as a single-choice list, marking one selected position with a tick image and
 * a highlighted background. On tap it records the position, tags the tapped view with it, forwards
 * the view to the supplied click listener and redraws every row so only the new choice is marked.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.ExchangeInfoEntity;

import java.util.List;

public class SelectMoneyAdapter extends RecyclerView.Adapter<SelectMoneyAdapter.MoneyItemHolder> {
	private Context mContext;
	public List<ExchangeInfoEntity.MoneyTip> mList;
	/**
	 * Starts at 0, so the first option shows as selected before any tap; setData does not reset
	 * it.
	 */
	private int mSelected_position = 0;
	private View.OnClickListener mSelectListener;

	public SelectMoneyAdapter(Context mContext,View.OnClickListener selectListener) {
		this.mContext = mContext;
		this.mSelectListener = selectListener;
	}
	

	/**
	 * Keeps the given list object itself, so later changes to that list show up on the next bind.
	 */
	public void setData(List<ExchangeInfoEntity.MoneyTip> list){
		this.mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public MoneyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_money, parent, false);
		return new MoneyItemHolder(v);
	}

	@Override
	public void onBindViewHolder(final MoneyItemHolder holder, final int position) {
		ExchangeInfoEntity.MoneyTip mMoneyTip = mList.get(position);
		holder.mTv_money.setText(mMoneyTip.show_money);
		if(mSelected_position == position){
			holder.mIv_selected.setVisibility(View.VISIBLE);
			holder.mRl_selected_bg.setBackgroundResource(R.drawable.shape_select_money_bg);
		}else{
			holder.mIv_selected.setVisibility(View.GONE);
			holder.mRl_selected_bg.setBackgroundResource(R.drawable.shape_select_money_normal_bg);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was bound.
				mSelected_position = position;
				// Stored as an Integer tag so the listener, which only receives the view, can read
				// which option was chosen.
				v.setTag(position);
				if(mSelectListener != null){
					mSelectListener.onClick(v);
				}
				// Rebinding every row is what clears the mark on the previously selected row.
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so no row is bound before setData supplies one.
		return mList == null ? 0 : mList.size();
	}


	public class MoneyItemHolder extends RecyclerView.ViewHolder {
		private TextView mTv_money;
		private ImageView mIv_selected;
		private RelativeLayout mRl_selected_bg;
		
		public MoneyItemHolder(View itemView) {
			super(itemView);
			mTv_money = (TextView) itemView.findViewById(R.id.eslect_money);
			mIv_selected = (ImageView) itemView.findViewById(R.id.select_selected_img);
			mRl_selected_bg = (RelativeLayout) itemView.findViewById(R.id.select_money_bg);
		}
	}
}
