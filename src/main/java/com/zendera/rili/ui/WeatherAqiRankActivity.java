/*
 * Shows a ranking of cities by air quality, with the first and last entries shown as best and
 * worst, and a button that flips the list order. The launcher packs the rank entity, an image
 * string, a 1-based position and the current weather into extras, and initParms reads them back.
 * initView then builds the adapter, marks the entry at that position as selected, and sets the
 * background from the weather condition code. Tapping a row opens WeatherApiActivity for that
 * row's cid, and onResume scrolls to the selected row.
 */
package com.zendera.rili.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.WeatherAqiRankEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.ui.adapter.WeatherAqiRankAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherTheme;

public class WeatherAqiRankActivity extends BaseActivity {
	@FindViewById(R.id.title_back)
	private ImageView mIv_back;
	@FindViewById(R.id.weather_best_city)
	private TextView mTv_best_city;
	@FindViewById(R.id.weather_best_value)
	private TextView mTv_best_value;
	@FindViewById(R.id.weather_bad_city)
	private TextView mTv_bad_city;
	@FindViewById(R.id.weather_bad_value)
	private TextView mTv_bad_value;
	@FindViewById(R.id.rv_ranking)
	private RecyclerView mRecycleView;
	@FindViewById(R.id.top_temp_line)
	private View mTopTempLine;
	WeatherAqiRankAdapter mAdapter;
	private LinearLayoutManager mManager;
	@FindViewById(R.id.weather_aqi_toporbottom)
	private ImageView mIv_aqi_toporbottom;
	@FindViewById(R.id.main_layout)
	private ImageView mRl_main_layout;
	private String mImageUrl;
	private Dialog mLoading;
	private WeatherAqiRankEntity mCityEntity;
	private int position = 0;
	private WeatherNowEntity mWeatherNowEntity;

	/**
	 * Each row carries its Rank as the view tag. A view without a tag does nothing on click.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WeatherAqiRankEntity.Rank rank = (WeatherAqiRankEntity.Rank) v.getTag();
			if (rank != null) {
				WeatherApiActivity.startActivity(WeatherAqiRankActivity.this, rank.cid);
			}
		}
	};

	@Override
	public int bindLayout() {
		return R.layout.activity_aqi_ranking;
	}

	/**
	 * The WeatherNowEntity travels under the key "cid". position is 1-based: initView and onResume
	 * both subtract 1 from it.
	 */
	public static void startActivity(Context context, WeatherAqiRankEntity entity, String image, int position, WeatherNowEntity
			weatherNowEntity){
		Intent intent = new Intent();
		intent.putExtra("city", entity);
		intent.putExtra("image", image);
		intent.putExtra("position", position);
		intent.putExtra("cid", weatherNowEntity);
		intent.setClass(context, WeatherAqiRankActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initParms(Bundle parms) {
		mCityEntity = (WeatherAqiRankEntity) getIntent().getSerializableExtra("city");
		mImageUrl = getIntent().getStringExtra("image");
		mWeatherNowEntity = (WeatherNowEntity) getIntent().getSerializableExtra("cid");
		CustomLog.e("当前cid== "+mWeatherNowEntity);
		position = getIntent().getIntExtra("position",0);
	}

	@Override
	public void initView(View view) {
		InijectUtils.inject(this);
		// Only screens without a bang get a fixed 10dp top spacer.
		if (!ScreenBangManager.getInstance().isHasBang(this)){
			mTopTempLine.getLayoutParams().height = Tools.dp2px(this,10.0F);
		}
		WeatherTheme.getInstance().setImageViewBitmap(this,mRl_main_layout,mWeatherNowEntity.weather.cond_code);
		mLoading = DialogManager.getInstance().getLoadingDialog(this);
		mManager = new LinearLayoutManager(this);
		mAdapter = new WeatherAqiRankAdapter(this, mCityEntity.rank,
				mOnClickListener);
		// With position 3, the cid at rank index 2 is marked as selected.
		mAdapter.setSelectPosition(mCityEntity.rank.get(position - 1).cid);
		mRecycleView.setLayoutManager(mManager);
		mRecycleView.setAdapter(mAdapter);
		mIv_back.setOnClickListener(this);
		mIv_aqi_toporbottom.setOnClickListener(this);
		if(mCityEntity!=null && mCityEntity.rank!=null){
			// Best is the first entry and worst is the last, in the list's stored order; with one
			// entry both show the same city. Each value's background is the drawable that
			// Tools.checkAirColor returns for its aqi.
			WeatherAqiRankEntity.Rank worst = mCityEntity.rank.get(mCityEntity.rank.size()-1);
			WeatherAqiRankEntity.Rank best = mCityEntity.rank.get(0);
			mTv_best_city.setText(best.location);
			mTv_best_value.setText(best.aqi);
			mTv_bad_city.setText(worst.location);
			mTv_bad_value.setText(worst.aqi);
			mTv_best_value.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(Tools.checkAirColor(best.aqi)));
			mTv_bad_value.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(Tools.checkAirColor(worst.aqi)));
		}
	}

	@Override
	public void widgetClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;

		// Each tap flips the adapter's isTop flag and refreshes the list. The arrow animates with
		// the flag's old value, for example true before the tap calls animate(true). The list then
		// jumps to its first item so the new order is seen from the top.
		case R.id.weather_aqi_toporbottom:
			if (mAdapter.isTop) {
				mAdapter.isTop = false;
				mAdapter.notifyDataSetChanged();
				animate(true);
			} else {
				mAdapter.isTop = true;
				mAdapter.notifyDataSetChanged();
				animate(false);
			}
			mRecycleView.scrollToPosition(0);
			break;

		default:
			break;
		}
	}

	/**
	 * 排序动画
	 * @param isTop 是否向上
	 */
	public void animate(boolean isTop){
		// A true argument rotates the arrow from 0 to 180 degrees, false from 180 to 360, so two
		// taps bring it back to where it started. Each turn lasts one second with a bounce.
		if (mIv_aqi_toporbottom!=null){
			if (isTop){
				ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_aqi_toporbottom, "rotation", 0f, 180f).setDuration(1000);

				animator.setInterpolator(new BounceInterpolator());
				animator.start();
			}  else {
				ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_aqi_toporbottom, "rotation", 180f, 360f).setDuration(1000);

				animator.setInterpolator(new BounceInterpolator());
				animator.start();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Scrolls only when the adapter holds more than position-1 items; for example, position 5
		// needs at least 5 items before index 4 is used.
		if (mAdapter != null && mAdapter.getItemCount() > (position - 1)) {
			mRecycleView.scrollToPosition(position - 1);
		}
	}

	@Override
	public void doBusiness(Context mContext) {

	}
}
