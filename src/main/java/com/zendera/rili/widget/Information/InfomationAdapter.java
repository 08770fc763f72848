/*
 * Feeds a RecyclerView with AllPeopleLook feed items and picks one of six row layouts from each
 * item's layout code. getItemViewType maps the code to a type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it and attaches a tap handler. The tap
 * handler greys the title, fires the item's click statistics URLs, notifies the scroll listener
 * and opens a web page. Items added through addData or setRefreshDataNew first have their show
 * statistics sent. The list passed in is kept by reference and later additions change it in place.
 */
package com.zendera.rili.widget.Information;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.interf.RecycleViewScrollListener;
import com.zendera.rili.ui.WebViewADActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InfomationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Shared with the caller by reference, so addData and setRefreshDataNew change the caller's
	 * list too and it must accept addAll. It stays null until setData or addData runs, and
	 * getItemCount treats null as empty.
	 */
	private List<AllPeopleLook> mList;
	private Context mContext;
	private static final int LAYOUT_TYPE_L1 = 1;
	private static final int LAYOUT_TYPE_L2 = 2;
	private static final int LAYOUT_TYPE_L3 = 3;
	private static final int LAYOUT_TYPE_L4 = 4;
	private static final int LAYOUT_TYPE_L5 = 5;
	private static final int LAYOUT_TYPE_AD999 = 999;
	private int mAdIndex=1;

	/**
	 * Optional; when set, it is told about each row tap before the web page opens.
	 */
	private RecycleViewScrollListener mRcecyleViewScrollListener;

	public InfomationAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Replaces the list without sending show statistics, unlike addData and setRefreshDataNew.
	 */
	public void setData(List<AllPeopleLook> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public void setRecycleViewScrollViewListener(RecycleViewScrollListener mRcecyleViewScrollListener) {
		this.mRcecyleViewScrollListener=mRcecyleViewScrollListener;
	}
	/**
	 * Prepends newer items so they appear at the top. When no list is set yet, the items are
	 * neither stored nor counted, and only the redraw is requested.
	 */
	public void setRefreshDataNew(List<AllPeopleLook> list) {
			if (this.mList != null) {
				sendShowDcStatics(list);
				this.mList.addAll(0, list);
			}
		notifyDataSetChanged();
	}
	/**
	 * Appends a page after sending its show statistics. With no list yet, the given list itself
	 * becomes the backing list, and later calls change it in place.
	 */
	public void addData(List<AllPeopleLook> list) {

		if (this.mList != null) {
			sendShowDcStatics(list);
			this.mList.addAll(list);
		} else {
			this.mList = list;
			sendShowDcStatics(list);
		}

		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == LAYOUT_TYPE_L1) {
			// Inflating with a null parent means the root's layout_* attributes are not applied
			// from the RecyclerView.
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_all_look_1, null, false);
			holder = new LayoutViewL1_ViewHolder(view);
		} else if (viewType == LAYOUT_TYPE_L2) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_all_look_2, null, false);
			holder = new LayoutViewL2_ViewHolder(view);

		} else if (viewType == LAYOUT_TYPE_L3) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_consultation_two, null, false);
			holder = new LayoutViewL3_ViewHolder(view);

		} else if (viewType == LAYOUT_TYPE_L4) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_consultation_custom, null, false);
			holder = new LayoutViewL4_ViewHolder(view);

		} else if (viewType == LAYOUT_TYPE_L5) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_all_look_5, null, false);
			holder = new LayoutViewL5_ViewHolder(view);
		} else if (viewType == LAYOUT_TYPE_AD999) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_container, null, false);
			holder = new LayoutViewAD_ViewHolder(view);
		} else {
			// Any other type, including 0 from getItemViewType, gets a bare View. Its holder's
			// lookups find nothing, and binding treats it as a row that cannot be tapped.
			holder = new LayoutViewAD_ViewHolder(new View(mContext));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {

			// Stays true for the five content layouts; only ad and fallback rows get no tap
			// handler.
			boolean isClick = true;
			final AllPeopleLook info = mList.get(position);
			CustomLog.e("AllPeopleLook", info.toString());

			if (holder instanceof LayoutViewL1_ViewHolder) {
				LayoutViewL1_ViewHolder holder1 = (LayoutViewL1_ViewHolder) holder;
				// Only category "AD" shows the ad tag, and null or any other category hides it.
				// Both branches are needed because a recycled holder keeps the previous row's
				// visibility.
				if (info.getCategory() != null && "AD".equals(info.getCategory())) {
					holder1.mTv_ad_info.setVisibility(View.VISIBLE);
				} else {
					holder1.mTv_ad_info.setVisibility(View.GONE);
				}
				holder1.mTv_name.setText(info.getSourceName());
				holder1.mTv_title.setText(info.getTitle());
				holder1.mTv_readcount.setText(info.getPubDateStr());
				// Colour comes from the item's clicked flag, so a recycled row is repainted for
				// this item and not left as the previous one was.
				setTextColor(info, holder1.mTv_title);

			} else if (holder instanceof LayoutViewL2_ViewHolder) {
				LayoutViewL2_ViewHolder holder2 = (LayoutViewL2_ViewHolder) holder;

				holder2.mTv_title.setText(info.getTitle());
				holder2.mTv_name.setText(info.getSourceName());
				holder2.mTv_time.setText(info.getPubDateStr());
				// Needs at least one image URL; a null or empty image list throws and lands in the
				// catch below.
				Glide.with(ZendeRaApplication.getInstance()).load(info.getImageLists().get(0)).into(holder2.mIv_img);

			} else if (holder instanceof LayoutViewL3_ViewHolder) {
				LayoutViewL3_ViewHolder holder3 = (LayoutViewL3_ViewHolder) holder;
				if (info.getCategory() != null && "AD".equals(info.getCategory())) {
					holder3.mTv_ad_info.setVisibility(View.VISIBLE);
				} else {
					holder3.mTv_ad_info.setVisibility(View.GONE);
				}

				holder3.mTv_title.setText(info.getTitle());
				setTextColor(info, holder3.mTv_title);

				holder3.mTv_name.setText(info.getSourceName());
				holder3.mTv_readcount.setText(info.getPubDateStr());
				// This layout reads image URLs at indices 0 to 2. A list with fewer than three
				// throws IndexOutOfBoundsException, and the row is left without a tap handler.
				Glide.with(ZendeRaApplication.getInstance()).load(info.getImageLists().get(0)).into(holder3.mIv_img_1);
				Glide.with(ZendeRaApplication.getInstance()).load(info.getImageLists().get(1)).into(holder3.mIv_img_2);
				Glide.with(ZendeRaApplication.getInstance()).load(info.getImageLists().get(2)).into(holder3.mIv_img_3);

			} else if (holder instanceof LayoutViewL4_ViewHolder) {
				LayoutViewL4_ViewHolder holder4 = (LayoutViewL4_ViewHolder) holder;
				if (info.getCategory() != null && "AD".equals(info.getCategory())) {
					holder4.mTv_ad_info.setVisibility(View.VISIBLE);
				} else {
					holder4.mTv_ad_info.setVisibility(View.GONE);
				}
				holder4.mTv_title.setText(info.getTitle());
				setTextColor(info, holder4.mTv_title);

				holder4.mTv_name.setText(info.getSourceName());
				holder4.mTv_readcount.setText(info.getPubDateStr());
				Glide.with(ZendeRaApplication.getInstance()).load(info.getImageLists().get(0)).into(holder4.mIv_img);

			} else if (holder instanceof LayoutViewL5_ViewHolder) {

				LayoutViewL5_ViewHolder holder5 = (LayoutViewL5_ViewHolder) holder;
				if (info.getCategory() != null && "AD".equals(info.getCategory())) {
					holder5.mTv_ad_info.setVisibility(View.VISIBLE);
				} else {
					holder5.mTv_ad_info.setVisibility(View.GONE);
				}
				holder5.mTv_title.setText(info.getTitle());
				setTextColor(info, holder5.mTv_title);

				holder5.mTv_name.setText(info.getSourceName());
				holder5.mTv_readcount.setText(info.getPubDateStr());
				Glide.with(ZendeRaApplication.getInstance()).load(info.getImageLists().get(0)).into(holder5.mIv_img);

			} else if (holder instanceof LayoutViewAD_ViewHolder) {

				isClick = false;
			}
			if (isClick) {
				// A new listener is set on every bind, replacing the one from whatever item this
				// holder showed before.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomLog.e("获取当前html内容", info.toString());

						// Returns before any state change or request when Tools.fittleQuickClick()
						// reports true.
						if (Tools.fittleQuickClick()) {
							return;
						}
						if (holder instanceof LayoutViewL1_ViewHolder) {
							LayoutViewL1_ViewHolder holder1 = (LayoutViewL1_ViewHolder) holder;
							// The clicked flag is set on the shared AllPeopleLook, so a later
							// rebind keeps the grey title. The L2 branch only records the flag and
							// does no recolour.
							info.setClick(true);
							setTextColor(info, holder1.mTv_title);
						} else if (holder instanceof LayoutViewL2_ViewHolder) {
							LayoutViewL2_ViewHolder holder2 = (LayoutViewL2_ViewHolder) holder;
							info.setClick(true);

						} else if (holder instanceof LayoutViewL3_ViewHolder) {
							LayoutViewL3_ViewHolder holder3 = (LayoutViewL3_ViewHolder) holder;
							info.setClick(true);
							setTextColor(info, holder3.mTv_title);
						} else if (holder instanceof LayoutViewL4_ViewHolder) {
							LayoutViewL4_ViewHolder holder4 = (LayoutViewL4_ViewHolder) holder;
							info.setClick(true);
							setTextColor(info, holder4.mTv_title);
						} else if (holder instanceof LayoutViewL5_ViewHolder) {
							LayoutViewL5_ViewHolder holder5 = (LayoutViewL5_ViewHolder) holder;
							info.setClick(true);
							setTextColor(info, holder5.mTv_title);
						}

						// Each click statistics URL is sent as its own request. Failures are
						// ignored, and successful responses are closed to release the connection.
						if (info.getFeedExtData() != null && info.getFeedExtData().getClickDc() != null) {
							for (int i = 0; i < info.getFeedExtData().getClickDc().size(); i++) {
								ConsultationManager.sendStatices(info.getFeedExtData().getClickDc().get(i), new Callback() {
									@Override
									public void onFailure(Call call, IOException e) {
									}

									@Override
									public void onResponse(Call call, Response response) throws IOException {
										CustomLog.e("statices =成功");
										response.close();
									}
								});
							}
						}
						if (mRcecyleViewScrollListener != null) {
							mRcecyleViewScrollListener.onTouchInfoView();
						}
						// AD items open WebViewADActivity and all others open WebViewActivity,
						// each given the whole item.
						if ("AD".equals(info.getCategory())) {
							WebViewADActivity.startActivity(mContext, info);
						} else {
							WebViewActivity.startActivity(mContext, info);
						}
					}
				});
			}
		} catch (Exception e) {
			// A bind failure, such as missing images, is only logged. Clearing the listener stops
			// a recycled holder from still opening the item it showed before.
			Log.d("aaa", "e:" + e.toString());
			holder.itemView.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		// Null list means no rows, before setData or addData is called.
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	/**
	 * 告诉RecyclerView每个位置应该显示哪一个item。
	 */
	@Override
	public int getItemViewType(int position) {
		// Layout codes other than these six, or a position past the list, fall back to type 0,
		// which onCreateViewHolder makes an empty row that binds nothing.
		if (mList != null && mList.size() > position) {
			if ("L01".equals(mList.get(position).getLayout())) {
				return LAYOUT_TYPE_L1;
			} else if ("L02".equals(mList.get(position).getLayout())) {
				return LAYOUT_TYPE_L2;
			} else if ("L03".equals(mList.get(position).getLayout())) {
				return LAYOUT_TYPE_L3;
			} else if ("L04".equals(mList.get(position).getLayout())) {
				return LAYOUT_TYPE_L4;
			} else if ("L05".equals(mList.get(position).getLayout())) {
				return LAYOUT_TYPE_L5;
			} else if ("AD999".equals(mList.get(position).getLayout())) {
				return LAYOUT_TYPE_AD999;
			}
		}
		return super.getItemViewType(position);
	}

	/**
	 * A null info falls back to the unread colour. Otherwise isClick picks the lighter grey for
	 * tapped items and the darker colour for the rest.
	 */
	public void setTextColor(AllPeopleLook info, TextView textView) {
		if (info != null ) {
			if(info.isClick())
			  textView.setTextColor(Color.parseColor("#ff999999"));
			else{
				textView.setTextColor(Color.parseColor("#ff343434"));
			}
		}else{
			textView.setTextColor(Color.parseColor("#ff343434"));
		}
	}

	/**
	 * Fires every show statistics URL of every item in the page, one OkHttp request per URL,
	 * without waiting for replies. Items with no feed ext data or no showDc list are skipped, and
	 * a null page does nothing. For example, two items with two URLs and one URL send three
	 * requests.
	 */
	private void sendShowDcStatics(List<AllPeopleLook> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				final AllPeopleLook allPeopleLook = list.get(i);
				if (allPeopleLook.getFeedExtData() != null && allPeopleLook.getFeedExtData().getShowDc() != null) {
					for (int j = 0; j < allPeopleLook.getFeedExtData().getShowDc().size(); j++) {
						ConsultationManager.sendStatices(allPeopleLook.getFeedExtData().getShowDc().get(j), new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								CustomLog.e("统计开始 =" + e.getMessage());
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								CustomLog.e("统计开始 =成功" + allPeopleLook.getTitle());
								response.close();
							}
						});
					}
				}

			}
		}
	}

}
