/*
 * Lists birthday reminders in a sliding RecyclerView, replaced by an empty panel that opens the
 * add-reminder screen when there are none. setData keeps the list so initView can apply it once
 * the views exist. The adapter's callbacks open, delete, share or edit an entry. Delete asks for
 * confirmation, then removes either a device calendar event or a local reminder with its alarms,
 * and posts RemindDelectEvent afterwards unless the samsung branch returned early.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.calendarEvent.CalendarEvent;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.ui.RemindAddActivity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.sliderecycle.RemindBirthdaySlideAdapter;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindBrithdayFragment extends BaseFragment implements RemindBirthdaySlideAdapter.IonSlidingViewClickListener
{

	@FindViewById(R.id.remind_history_recycleView)
	private RecyclerView	mRecicyeView;

	@FindViewById(R.id.remind_empty_layout)
	private RelativeLayout	mRl_empty_layout;

	private RemindBirthdaySlideAdapter		mAdapter;
	private LinearLayoutManager				mManager;
	/**
	 * The last list given to setData, kept for initView to replay.
	 */
	private List<RemindTempEntity>			mRemindList;

	public static RemindBrithdayFragment newInstance()
	{
		return new RemindBrithdayFragment();
	}

	@Override
	public void doBusiness(Context mContext)
	{
	}

	@Override
	public void initView(View v)
	{
		InijectUtils.inject(this, v);

		mAdapter = new RemindBirthdaySlideAdapter(getContext(), this);
		mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		mRecicyeView.setLayoutManager(mManager);
		mRecicyeView.setAdapter(mAdapter);
		mRl_empty_layout.setOnClickListener(this);

		// data may have arrived before the views were injected
		if (mRemindList != null)
		{
			setData(mRemindList);
		}
	}

	@Override
	public void widgetClick(View v)
	{
		switch (v.getId())
		{
		case R.id.remind_empty_layout:
			if (Tools.fittleQuickClick())
				return;
			RemindAddActivity.startActivity(getContext(), 2);
			break;

		default:
			break;
		}

	}

	@Override
	public int bindLayout()
	{
		return R.layout.fragment_birthday_remind;
	}

	@Override
	public void onItemClick(View view, int position)
	{
		try
		{
			if (Tools.fittleQuickClick())
				return;

			// An out-of-range position throws and the catch drops it, so nothing opens.
			RemindTempEntity mCurrentTemp = mAdapter.mDatas.get(position);

			EventDetailActivity.startActivity(getContext(), mCurrentTemp);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onDeleteBtnCilck(View view, final int position)
	{
		try
		{
			DialogManager.getInstance().getDelectDialog(getContext(), ZendeRaApplication.getInstance().getString(R.string.delect_remind_tip), new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					try
					{
						// The entry is looked up again at confirmation time, using the position
						// captured when the delete button was tapped.
						RemindTempEntity mCurrentTemp = mAdapter.mDatas.get(position);
						if (mCurrentTemp.isSysRemind)
						{//系统日程

							// On a ROM reported as samsung only a toast appears, and the return
							// also skips the event post below.
							if ("samsung".equals(CustomUtils.getRom()))
							{
								Toasty.normal(ZendeRaApplication.getInstance(), "暂不支持删除系统日程！").show();
								return;
							}
							else
							{
								// sysRemind_Id is parsed as a long; a non-numeric id throws, the
								// catch drops it, and the event below is still posted. Alarm and
								// cache cleanup run only when the calendar delete returns true.
								if (CalendarSysManager.getInstance().deleteCalender(Long.parseLong(mCurrentTemp.sysRemind_Id)))
								{
									if (ZendeRaApplication.getInstance().getForegroundService() != null)
									{
										ZendeRaApplication.getInstance().getForegroundService().showNotification();
									}

									JxAlarmManager.getInstance().cancleSysAlarm(mCurrentTemp.getAlarmId(), mCurrentTemp.repeatType, mCurrentTemp.getName());
									// Removes the first cached system event with the same calendar
									// id; the break ends the loop right after removal, so the
									// shifted indexes are never read.
									for (int i = 0; i < CalendarSysManager.mSysEventList.size(); i++)
									{
										CalendarEvent mCalanderEevent = CalendarSysManager.mSysEventList.get(i);
										CustomLog.e("当前calendar_id =" + mCalanderEevent.calendar_id + "==" + mCurrentTemp.getAlarmId());
										if (mCalanderEevent.calendar_id.equals(mCurrentTemp.sysRemind_Id))
										{
											CalendarSysManager.mSysEventList.remove(i);
											CustomLog.e("当前calendar_id 1=" + mCalanderEevent.calendar_id + "==" + mCurrentTemp.getAlarmId());
											break;
										}
									}
								}
							}

						}
						else
						{
							RemindUtils.deleteRemind(mCurrentTemp.convertRemindEntity());
							Toasty.normal(getContext(), "已删除").show();

							// Type holds alarm type numbers joined by underscores; for 1_3 the
							// alarms of types 1 and 3 are cancelled. A non-numeric part throws and
							// stops the loop there.
							String[] alarmTypes = mCurrentTemp.getType().split("[_]");

							for (int k = 0; k < alarmTypes.length; k++)
							{
								JxAlarmManager.getInstance().cancleAlarm(mCurrentTemp.getAlarmId(), Integer.parseInt(alarmTypes[k]), mCurrentTemp.getName());
							}
							if (ZendeRaApplication.getInstance().getForegroundService() != null)
							{
								ZendeRaApplication.getInstance().getForegroundService().showNotification();
							}

						}
					}
					catch (Exception e)
					{
					}

					// Posted outside the try, so it also goes out when the deletion above threw.
					RemindDelectEvent event = new RemindDelectEvent();
					event.isForceLocal = true;
					EventBus.getDefault().post(event);

				}
			});

		}
		catch (Exception e)
		{
		}

	}

	@Override
	public void onShareBtnClick(View view, RemindEntity data)
	{
		ZendeRaApplication.isHomeAlmanacShare = false;
		if (data != null)
		{
			Calendar mCalendar = Calendar.getInstance();
			// Fields use the device's default time zone; MONTH is zero-based, so a March date
			// gives 2 and prints as 3月.
			mCalendar.setTimeInMillis(data.getStartTime());
			int mYear = mCalendar.get(Calendar.YEAR);
			int mMonth = mCalendar.get(Calendar.MONTH);
			int mDay = mCalendar.get(Calendar.DATE);

			String name = data.getName();
			String content = name + "\n提醒时间:" + mYear + "年" + (mMonth + 1) + "月" + mDay + "日";
			ShareOrMoreView.showShareDialog(getActivity(), content, "https://calendar.example/");

		}
	}

	@Override
	public void onEditBtnClick(View view, RemindEntity data)
	{
		EventDetailActivity.startActivity(getContext(), data.convertRemindTempEntity());
	}

	/**
	 * Keeps the list, then sets visibility: the list shows when it has items, the empty panel when
	 * it is null or empty.
	 */
	public void setData(List<RemindTempEntity> dataTemp)
	{
		mRemindList = dataTemp;

		CustomLog.e("设置提醒的数据到列表2");

		if (mRemindList != null && mRemindList.size() > 0)
		{
			if (mRecicyeView != null)
				mRecicyeView.setVisibility(View.VISIBLE);

			if (mRl_empty_layout != null)
				mRl_empty_layout.setVisibility(View.GONE);
		}
		else
		{
			if (mRecicyeView != null)
				mRecicyeView.setVisibility(View.GONE);

			if (mRl_empty_layout != null)
				mRl_empty_layout.setVisibility(View.VISIBLE);
		}

		// Before initView both are null, so only the kept list changes and initView applies it
		// later.
		if (mAdapter != null && mRecicyeView != null)
		{
			CustomLog.e("设置提醒的数据到列表3");
			mAdapter.refreshData(mRemindList);
		}
	}
}
