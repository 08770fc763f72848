/*
 * Shows a titled card of reminders: up to three rows in a RecyclerView, or an empty-state image
 * and tip when there are none. Title, empty tip, empty image, add-button text and a type number
 * come from XML attributes. The type picks the more-button label and whether that button asks to
 * add or to show more. Clicks on the card's own buttons go out through OnClickViewItemListener.
 * Row taps, deletes, shares and edits come back from RemindViewAdapter and are handled here:
 * opening EventDetailActivity, deleting system-calendar or local reminders together with their
 * alarms, and posting a RemindDelectEvent on EventBus.
 */
package com.zendera.rili.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.calendarEvent.CalendarEvent;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.adapter.RemindViewAdapter;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindView extends RelativeLayout implements View.OnClickListener, RemindViewAdapter.IonSlidingViewClickListener {

	private String mTitle;
	private String mEmpty_tip;
	private int mEmpty_id;

	private TextView mTv_title;
	private TextView mTv_empty_tip;
	private ImageView mIv_empty;

	private TextView mTv_add_remind_1;
	private TextView mTv_add_remind_2;
	private TextView mTv_more_text;

	private LinearLayout mTv_more_btn;
	private View remind_view_line;

	private RelativeLayout mRl_empty_layout;

	/**
	 * Reminder kind from the remind_type attribute. The code branches on 1, 2 and 3, and type 1
	 * differs from the others in its empty-state label and in what the more button does.
	 */
	private int mType;
	private String add_tip;

	private RecyclerView mHistoryRecycleView;
	private LinearLayoutManager mManager;
	public RemindViewAdapter mAdapter;

	public RemindView(Context context) {
		this(context,null);
	}

	public RemindView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}

	public RemindView(Context context,AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);

		// When unset, the empty image is birthday_add_img_big and the type is 1.
		TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.RemindView,defStyleAttr,0);
		mTitle=a.getString(R.styleable.RemindView_remind_title);
		mEmpty_tip=a.getString(R.styleable.RemindView_remind_empty_tip);
		mEmpty_id=a.getResourceId(R.styleable.RemindView_remind_empty_image,R.mipmap.birthday_add_img_big);
		mType=a.getInt(R.styleable.RemindView_remind_type,1);
		add_tip=a.getString(R.styleable.RemindView_remind_add_tip);
		a.recycle();
		initView(context);

	}

	private void initView(Context context){
		// Attaching to this view makes the inflated children children of this RelativeLayout,
		// which is why the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.view_remind,this,true);

		mTv_title= (TextView) findViewById(R.id.remind_view_title);
		mTv_empty_tip= (TextView) findViewById(R.id.remind_tip_text);
		mIv_empty= (ImageView) findViewById(R.id.remind_empty_bg);
		mTv_more_btn= (LinearLayout) findViewById(R.id.remind_more_btn);
		mTv_more_text= (TextView) findViewById(R.id.remind_more_text);
		mTv_add_remind_1= (TextView) findViewById(R.id.remind_add_remind_1);
		mTv_add_remind_2= (TextView) findViewById(R.id.remind_add_remind_2);
		remind_view_line= (View) findViewById(R.id.remind_view_line);

		mRl_empty_layout= (RelativeLayout) findViewById(R.id.remind_empty_layout);
		mHistoryRecycleView = (RecyclerView) findViewById(R.id.remind_history_recycleView);
		mHistoryRecycleView.setFocusable(false);
		mHistoryRecycleView.setFocusableInTouchMode(false);
		mHistoryRecycleView.setHasFixedSize(true);
		mManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
		mHistoryRecycleView.setLayoutManager(mManager);
		// The adapter starts with a null list and gets this view as its listener, so row clicks,
		// deletes, shares and edits arrive at the callbacks below; setType has to follow, because
		// the type is only known once the attributes have been read.
		mAdapter = new RemindViewAdapter(context, null, this);
		mAdapter.setType(mType);
		mHistoryRecycleView.setAdapter(mAdapter);

		// When an attribute is missing or empty, the text from the layout is left in place.
		if (!TextUtils.isEmpty(mTitle)) {
			mTv_title.setText(mTitle);
		}
		if (!TextUtils.isEmpty(mEmpty_tip)) {
			mTv_empty_tip.setText(mEmpty_tip);
		}

		if (!TextUtils.isEmpty(add_tip)) {
			mTv_add_remind_2.setText(add_tip);
		}

		mIv_empty.setImageResource(mEmpty_id);

		// The divider stays hidden until setData receives a non-empty list.
		remind_view_line.setVisibility(GONE);

		mTv_add_remind_1.setOnClickListener(this);
		mTv_add_remind_2.setOnClickListener(this);
		mTv_more_btn.setOnClickListener(this);
		mRl_empty_layout.setOnClickListener(this);
	}

	/**
	 * Caps the rows at three. With five items the more button is shown and only subList(0, 3)
	 * reaches the adapter; with two items the button is hidden and both items pass through. Any
	 * exception is caught and dropped, leaving the views in whatever state they had reached.
	 */
	public void setData(List<RemindTempEntity> mList){
		try {
			//数据不为空
			if (mAdapter != null && mList != null && mList.size() > 0) {
				//超过3条时显示更多按钮
				if (mList.size() > 3) {
					mTv_more_text.setText("查看更多");
					mTv_more_btn.setVisibility(VISIBLE);
				} else {
					mTv_more_btn.setVisibility(GONE);
				}
				mRl_empty_layout.setVisibility(GONE);
				mTv_add_remind_2.setVisibility(VISIBLE);
				mHistoryRecycleView.setVisibility(VISIBLE);
				if (mList.size() > 3) {
					mAdapter.addData(mList.subList(0, 3));
				} else {
					mAdapter.addData(mList);
				}
				remind_view_line.setVisibility(VISIBLE);
				mAdapter.notifyDataSetChanged();
			}else{
				//为空 空布局
				remind_view_line.setVisibility(GONE);
				mAdapter.addData(mList);
				mAdapter.notifyDataSetChanged();
				mTv_more_btn.setVisibility(VISIBLE);
				// Type 1 gets the history label; types 2, 3 and any other value get the add label.
				if(mType==1){
					mTv_more_text.setText("查看历史提醒");
				}else if(mType==2){
					mTv_more_text.setText("去添加");
				}else{
					mTv_more_text.setText("去添加");
				}
				mRl_empty_layout.setVisibility(VISIBLE);

				mHistoryRecycleView.setVisibility(GONE);
				mTv_add_remind_2.setVisibility(GONE);

			}
		}catch (Exception e){

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.remind_add_remind_1:
			case R.id.remind_add_remind_2:
			case R.id.remind_empty_layout:
				// When Tools.fittleQuickClick returns true, the click is ignored before the
				// listener sees it.
				if (Tools.fittleQuickClick()) return;
				if(mOnClickViewItemListener!=null)
					mOnClickViewItemListener.onClickAddRemind();
				break;
			case R.id.remind_more_btn:
				if (Tools.fittleQuickClick()) return;
				if(mOnClickViewItemListener!=null){
					//类型2、3列表为空的时候 去添加
					if (mType==2||mType==3) {
						// Type 1 never takes this path, so it always goes to onClickMore, even
						// when empty, which matches its history label.
						if(mAdapter.getItemCount()==0){
							mOnClickViewItemListener.onClickAddRemind();
						}else{
							mOnClickViewItemListener.onClickMore();
						}
					}else {
						mOnClickViewItemListener.onClickMore();
					}
				}
				break;
		}
	}

	private OnClickViewItemListener mOnClickViewItemListener;
	public void setOnClickViewItemListener(OnClickViewItemListener mOnClickViewItemListener) {
		this.mOnClickViewItemListener = mOnClickViewItemListener;
	}

	public interface OnClickViewItemListener {
		void onClickAddRemind();
		void onClickMore();

	}

	@Override
	public void onItemClick(View view, int postion) {
		try {
			RemindTempEntity bean = mAdapter.mList.get(postion);
			EventDetailActivity.startActivity(getContext(), bean);
		}catch (Exception e){

		}
	}

	@Override
	public void onDeleteBtnCilck(View view, final int postion) {
		try {
			DialogManager.getInstance().getDelectDialog(getContext(), ZendeRaApplication.getInstance().getString(R.string.delect_remind_tip), new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The row is looked up when the confirm button is pressed, not when the
						// dialog opens.
						final RemindTempEntity bean = mAdapter.mList.get(postion);
						if (bean.isSysRemind) {
							// On a ROM that CustomUtils reports as "samsung", system entries are
							// not deleted; a toast is shown and nothing else happens.
							if("samsung".equals(CustomUtils.getRom())){
								Toasty.normal(ZendeRaApplication.getInstance(),"暂不支持删除系统日程！").show();
								return;
							}
							/**
							 * 处理系统日程
							 */
							boolean delectSuc = CalendarSysManager.getInstance().deleteCalender(Long.parseLong(bean.sysRemind_Id));
							CustomLog.e("当前删除了该提醒5！！！！！");

							if (delectSuc) {
								if (ZendeRaApplication.getInstance().getForegroundService() != null) {
									ZendeRaApplication.getInstance().getForegroundService().showNotification();
								}
								JxAlarmManager.getInstance().cancleSysAlarm(bean.getAlarmId(), bean.repeatType, bean.getName());
								//从缓存的系统日程列表中移除
								if (CalendarSysManager.mSysEventList != null) {
									// Only the first cached event with a matching calendar_id is
									// removed; the break stops the loop before the shifted indices
									// are used.
									for (int i = 0; i < CalendarSysManager.mSysEventList.size(); i++) {
										CalendarEvent temp = CalendarSysManager.mSysEventList.get(i);
										CustomLog.e("当前calendar_id =" + temp.calendar_id + "==" + bean.getAlarmId());
										if (temp.calendar_id.equals(bean.sysRemind_Id)) {
											CalendarSysManager.mSysEventList.remove(i);
											CustomLog.e("当前calendar_id 1=" + temp.calendar_id + "==" + bean.getAlarmId());
											break;
										}
									}
								}
							}
							CustomLog.e("当前删除了该提醒6！！！！！");
							//发送删除事件
							RemindDelectEvent sysEvent = new RemindDelectEvent();
							sysEvent.isForceLocal = true;
							EventBus.getDefault().post(sysEvent);

						} else {
							/*处理本地日程*/
							RemindUtils.deleteRemind(bean.convertRemindEntity());
							Toasty.normal(getContext(), "已删除").show();
							EventBus.getDefault().post(new RemindDelectEvent());

							/*处理本地闹钟*/
							String[] types = bean.getType().split("[_]");
							for (int i = 0; i < types.length; i++) {
								JxAlarmManager.getInstance().cancleAlarm(bean.getAlarmId(), Integer.parseInt(types[i]), bean.getName());
							}
							if (ZendeRaApplication.getInstance().getForegroundService() != null) {
								ZendeRaApplication.getInstance().getForegroundService().showNotification();
							}
						}
					} catch (Exception e) {
						CustomLog.e("当前删除了该提醒7！！！！！"+e.getMessage());
					}
				}
			});
		}catch (Exception e){

		}
	}

	@Override
	public void onShareBtnClick(View view, RemindEntity entity) {
		// The static flag is cleared first, even when entity is null.
		ZendeRaApplication.isHomeAlmanacShare = false;
		if (entity != null) {
			try {
				Calendar calendar=Calendar.getInstance();
				calendar.setTimeInMillis(entity.getStartTime());
				int year=calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so a start time in March gives 2 and the text
				// shows 3.
				int month=calendar.get(Calendar.MONTH);
				int day=calendar.get(Calendar.DATE);
				// 分享
				String title = entity.getName();
				// The context must be an Activity; if it is not, the ClassCastException is caught
				// and no dialog appears.
				ShareOrMoreView.showShareDialog((Activity) getContext(), title + "\n提醒时间:"+year+"年"+(month+1)+"月"+day+"日", "https://calendar.example/");
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onEditBtnClick(View view, RemindEntity entity) {
		// Opens the same detail screen as a row tap, using the entity converted to a
		// RemindTempEntity.
		EventDetailActivity.startActivity(getContext(), entity.convertRemindTempEntity());
	}
}
