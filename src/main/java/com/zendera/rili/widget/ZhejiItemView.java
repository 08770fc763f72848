/*
 * Builds a page of five grids of day-selection activity labels, one grid per fixed label group.
 * Each grid gets its own CustomAdapter over one static array. Tapping a label opens
 * ZhejiResultActivity with that label and the isTaboo flag. The flag also switches cells to
 * alternate background and text colour selectors, and only the two-argument constructor sets it,
 * so the attribute-based constructors leave it false.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.ui.ZhejiResultActivity;

/**
 * 择吉进入的页面内容
 */
public class ZhejiItemView extends RelativeLayout {
	/**
	 * Labels can appear in several groups. Each grid lists its own array in order, and the tapped
	 * text is what gets passed on.
	 */
	public static final String[] hot = {
			"嫁娶", "会亲友", "理发", "求医", "交易", "动土", "祭祀",  "安葬"
	};
	public static final String[] life = {
			"嫁娶", "纳采", "纳婿", "安床", "会亲友", "出行", "扫舍", "入学", "理发", "习艺",
			"伐木", "栽种", "求医", "裁衣", "针灸", "移徙"
	};

	public static final String[] buss = {
			"开市", "出货财", "赴任", "订盟", "纳财", "立券", "交易", "置产"
	};

	public static final String[] build = {
			"入宅", "盖屋", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "补垣", "掘井",
			"安门", "修造"
	};

	public static final String[] jishi = {
			"祭祀", "求嗣", "开光", "祈福", "入殓", "安葬", "安香", "除服", "修坟", "行丧",
			"立碑", "移柩"
	};
	private CustomGridView mGridView_hot;
	private CustomGridView mGridView_life;
	private CustomGridView mGridView_buss;
	private CustomGridView mGridView_build;
	private CustomGridView mGridView_jishi;

	private boolean isTaboo;
	/**
	 * isTaboo must be set before initView, because the adapters copy its value when they are
	 * created there.
	 */
	public ZhejiItemView(Context context, boolean isTaboo) {
		super(context);
		this.isTaboo = isTaboo;
		initView();
	}

	public ZhejiItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ZhejiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public  void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_lucky_day_inquiry, this, true);
		mGridView_hot = (CustomGridView) findViewById(R.id.lucky_inquiry_hot_gridview);
		mGridView_hot.setAdapter(new CustomAdapter(isTaboo, hot));
		mGridView_life = (CustomGridView) findViewById(R.id.lucky_inquiry_life_gridview);
		mGridView_life.setAdapter(new CustomAdapter(isTaboo, life));
		mGridView_buss = (CustomGridView) findViewById(R.id.lucky_inquiry_buss_gridview);
		mGridView_buss.setAdapter(new CustomAdapter(isTaboo, buss));
		mGridView_build = (CustomGridView) findViewById(R.id.lucky_inquiry_build_gridview);
		mGridView_build.setAdapter(new CustomAdapter(isTaboo, build));
		mGridView_jishi = (CustomGridView) findViewById(R.id.lucky_inquiry_jishi_gridview);
		mGridView_jishi.setAdapter(new CustomAdapter(isTaboo, jishi));
	}

	private class CustomAdapter extends BaseAdapter {

		private String[] list;
		/**
		 * Copied from the outer flag at construction; both cell styling and the click listener
		 * read this copy.
		 */
		private boolean isTaboo;
		public CustomAdapter(boolean isTaboo, String[] list) {
			this.isTaboo = isTaboo;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			return list[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh cell on every call instead of reusing convertView, so a cell never
			// carries styling from another position.
			View result = LayoutInflater.from(getContext()).inflate(R.layout.item_luckyday_inquiry, null, false);
			TextView textView = (TextView) result.findViewById(R.id.lucky_inquiry_item);
			// Only the taboo case overrides styling; otherwise the item layout's own defaults
			// stay.
			if(isTaboo) {
				textView.setBackgroundResource(R.drawable.luckyday_bg_item_ji_selector);
				textView.setTextColor(getResources().getColorStateList(R.color.luckyday_color_item_ji_text_selector));
			}
			textView.setText(list[position]);
			textView.setOnClickListener(mOnClickListener);
			return result;
		}

		/**
		 * One listener serves every cell of this grid. It reads the label from the tapped TextView
		 * rather than from a position.
		 */
		private OnClickListener mOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZhejiResultActivity.startActivity(getContext(), ((TextView) v).getText().toString(), isTaboo);
			}
		};
	}
}
