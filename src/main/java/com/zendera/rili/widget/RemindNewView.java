/*
 * Shows one reminder group (mType chooses which of three kinds) as a card: a title bar, a short
 * list of at most three items and an empty placeholder when there is nothing to show. The
 * constructor reads XML attributes into fields, and initView then inflates the layout, wires the
 * RecyclerView and RemindNewViewAdapter and styles the header for the type. Callers push items
 * through setData, which toggles between the list state and the empty state. Header and
 * placeholder clicks go to an OnClickViewItemListener set by the host, while row callbacks from
 * the adapter open the detail screen, share, edit or confirm and delete a reminder. Deletion posts
 * a RemindDelectEvent on the default EventBus.
 */
package com.zendera.rili.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zendera.rili.widget.adapter.RemindNewViewAdapter;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the header and placeholder views, and as the adapter's row
 * listener, so every interaction in the card is handled here.
 */
public class RemindNewView extends RelativeLayout implements View
        .OnClickListener, RemindNewViewAdapter.IonSlidingViewClickListener {
    private String mTitle;
    private String mEmpty_tip;
    private int mEmpty_id;
    private TextView mTv_title;
    private TextView mTv_empty_tip;
    private ImageView mIv_empty;
    private LinearLayout mTv_more_btn;
    private TextView mTv_more_text;
    private RecyclerView mHistoryRecycleView;
    private TextView mTv_add_remind_1;
    private TextView mTv_add_remind_2;
    private RelativeLayout mRl_empty_layout;
    /**
     * Public because other code may read its contents; onItemClick and the delete dialog read
     * mList directly by row position.
     */
    public RemindNewViewAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * The three values match the remind_type XML attribute; the constructor falls back to
     * REMIND_TYPE_R when the attribute is absent.
     */
    public static final int REMIND_TYPE_R = 1;
    public static final int REMIND_TYPE_S = 2;
    public static final int REMIND_TYPE_J = 3;
    /**
     * Holds one of the REMIND_TYPE_* constants. It decides the header styling, the placeholder
     * label and what the more button does when the list is empty.
     */
    private int mType;
    private LinearLayout mLl_remind_title_layout;
    private ImageView mIv_remind_title_icon;

    public RemindNewView(Context context) {
        this(context, null);
    }

    public RemindNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, so a theme style can supply values
        // that the layout XML leaves out.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RemindView, defStyle, 0);
        // styleable indices: 0 add tip, 1 empty image, 2 empty tip, 3 type, 4 title
        mTitle = mTypedArray.getString(R.styleable.RemindView_remind_title);
        mEmpty_tip = mTypedArray.getString(R.styleable.RemindView_remind_empty_tip);
        // Falls back to the birthday_add_img_big mipmap when no empty image is given.
        mEmpty_id = mTypedArray.getResourceId(R.styleable.RemindView_remind_empty_image, R
                .mipmap.birthday_add_img_big);


        mType = mTypedArray.getInt(R.styleable.RemindView_remind_type, REMIND_TYPE_R);
        add_tip = mTypedArray.getString(R.styleable.RemindView_remind_add_tip);
        // All attributes are copied into fields before the TypedArray is recycled, because
        // initView reads those fields rather than the array.
        mTypedArray.recycle();


        initView(context);
    }

    /**
     * Assigned in the constructor before initView runs, although it is declared after it; a null
     * value leaves the layout's own add-button text in place.
     */
    private String add_tip;

    private void initView(Context context) {

        // Attaching to this view is what lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_remind_new, this, true);

        mTv_title = findViewById(R.id.remind_view_title);
        mTv_empty_tip = findViewById(R.id.remind_tip_text);
        mIv_empty = findViewById(R.id.remind_empty_bg);

        mTv_more_btn = findViewById(R.id.remind_more_btn);
        mTv_more_text = findViewById(R.id.remind_more_text);

        mTv_add_remind_1 = findViewById(R.id.remind_add_remind_1);

        mTv_add_remind_2 = findViewById(R.id.remind_add_remind_2);

        mRl_empty_layout = findViewById(R.id.remind_empty_layout);


        mHistoryRecycleView = findViewById(R.id.remind_history_recycleView);
        // Turning off focus on the list stops it from taking focus away from the rest of the card.
        mHistoryRecycleView.setFocusable(false);
        mHistoryRecycleView.setFocusableInTouchMode(false);

        mHistoryRecycleView.setHasFixedSize(true);
        //设置布局管理器
        mManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mHistoryRecycleView.setLayoutManager(mManager);
        //设置适配器
        mAdapter = new RemindNewViewAdapter(context, null, this);
        mAdapter.setType(mType);
        mHistoryRecycleView.setAdapter(mAdapter);

        // Each text is replaced only when its attribute was supplied, so empty attributes keep the
        // defaults from the layout.
        if (!TextUtils.isEmpty(mTitle))
            mTv_title.setText(mTitle);
        if (!TextUtils.isEmpty(mEmpty_tip))
            mTv_empty_tip.setText(mEmpty_tip);
        if (!TextUtils.isEmpty(add_tip))
            mTv_add_remind_1.setText(add_tip);

        mIv_empty.setImageResource(mEmpty_id);
        mTv_add_remind_1.setOnClickListener(this);
        mTv_add_remind_2.setOnClickListener(this);
        mTv_more_btn.setOnClickListener(this);
        mRl_empty_layout.setOnClickListener(this);


        mLl_remind_title_layout = findViewById(R.id.remind_title_layout);
        mIv_remind_title_icon = findViewById(R.id.remind_title_icon);

        // Any mType other than the three constants leaves the layout's default icon, background
        // and button text unchanged.
        switch (mType) {
            case REMIND_TYPE_R:
                mIv_remind_title_icon.setImageResource(R.mipmap.me_t_rc);
                mLl_remind_title_layout.setBackgroundResource(R.drawable.shape_remind_rc_bg);
                mTv_add_remind_2.setText("+ 新建日程");
                break;
            case REMIND_TYPE_S:
                mIv_remind_title_icon.setImageResource(R.mipmap.me_t_sr);
                mLl_remind_title_layout.setBackgroundResource(R.drawable.shape_remind_sr_bg);
                mTv_add_remind_2.setText("+ 新建生日");
                break;
            case REMIND_TYPE_J:
                mIv_remind_title_icon.setImageResource(R.mipmap.me_t_jnr);
                mLl_remind_title_layout.setBackgroundResource(R.drawable.shape_remind_jnr_bg);
                mTv_add_remind_2.setText("+ 新建纪念日");
                break;
        }
    }


    /**
     * Two states: a non-empty list shows at most three rows, plus the more button when there are
     * more than three. A null or empty list shows the placeholder instead. For example, five items
     * make the more button visible and pass only items 0 to 2 to the adapter, while two items hide
     * the button and pass both. Any exception is swallowed, so a failure leaves the views as they
     * were at that point.
     */
    public void setData(List<RemindTempEntity> list) {
        try {
            if (mAdapter != null && list != null && list.size() > 0) {
                if (list.size() > 3) {
                    mTv_more_text.setText("更多");
                    mTv_more_btn.setVisibility(VISIBLE);
                } else {
                    mTv_more_btn.setVisibility(GONE);
                }
                mRl_empty_layout.setVisibility(GONE);
                mTv_add_remind_2.setVisibility(VISIBLE);
                mHistoryRecycleView.setVisibility(VISIBLE);

                if (list.size() > 3) {
                    // subList is a view backed by the caller's list, so later changes to that list
                    // can show through in the adapter.
                    mAdapter.addData(list.subList(0, 3));
                } else {
                    mAdapter.addData(list);
                }
                mAdapter.notifyDataSetChanged();


            } else {
                // Still hands the null or empty list to the adapter so it stops showing earlier
                // rows. In this state the more button stays visible, with a label that depends on
                // the type.
                mAdapter.addData(list);
                mAdapter.notifyDataSetChanged();
                mTv_more_btn.setVisibility(VISIBLE);
                if (mType == REMIND_TYPE_R) {
                    mTv_more_text.setText("查看历史提醒");
                } else if (mType == REMIND_TYPE_S) {
                    mTv_more_text.setText("去添加");
                } else {
                    mTv_more_text.setText("去添加");
                }
                mRl_empty_layout.setVisibility(VISIBLE);
                mHistoryRecycleView.setVisibility(GONE);
                mTv_add_remind_2.setVisibility(GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each branch first returns early when Tools.fittleQuickClick() is true, so repeated taps
        // in quick succession do not fire twice.
        switch (v.getId()) {
            case R.id.remind_more_btn:
                if (Tools.fittleQuickClick())
                    return;
                if (mOnClickViewItemListener != null) {
                    // For the S and J types an empty adapter turns the more button into an add
                    // action, which matches the add label setData gives it. The R type always asks
                    // for more.
                    if (mType == REMIND_TYPE_S || mType == REMIND_TYPE_J) {
                        if (mAdapter.getItemCount() == 0) {
                            mOnClickViewItemListener.onClickAddRemind();
                        } else {
                            mOnClickViewItemListener.onClickMore();
                        }
                    } else {
                        mOnClickViewItemListener.onClickMore();

                    }
                }
                break;
            // Both add buttons and the placeholder behave the same and ask the host to add a
            // reminder.
            case R.id.remind_add_remind_1:
            case R.id.remind_add_remind_2:
            case R.id.remind_empty_layout:
                if (Tools.fittleQuickClick())
                    return;
                if (mOnClickViewItemListener != null) {
                    mOnClickViewItemListener.onClickAddRemind();
                }
                break;
        }
    }

    /**
     * Implemented by the host screen; clicks are ignored until setOnClickViewItemListener has been
     * called.
     */
    public interface OnClickViewItemListener {

        void onClickAddRemind();

        void onClickMore();
    }

    private OnClickViewItemListener mOnClickViewItemListener;

    public void setOnClickViewItemListener(OnClickViewItemListener listener) {
        this.mOnClickViewItemListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {

            // position comes from the adapter, and an out-of-range index is caught and ignored.
            RemindTempEntity entity = mAdapter.mList.get(position);
            EventDetailActivity.startActivity(getContext(), entity);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        try {

            DialogManager.getInstance().getDelectDialog
                    (getContext(), ZendeRaApplication.getInstance().getString(R.string
                            .delect_remind_tip), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        RemindTempEntity entity = mAdapter.mList.get(position);

                        // System calendar reminders are removed through CalendarSysManager; on a
                        // ROM that CustomUtils.getRom() reports as samsung, only a toast is shown
                        // and nothing is deleted.
                        if (entity.isSysRemind) {
                            if ("samsung".equals(CustomUtils.getRom())) {
                                Toasty.normal(ZendeRaApplication.getInstance(), "暂不支持删除系统日程！")
                                        .show();

                            } else {
                                boolean isDeleteSuccess = CalendarSysManager.getInstance()
                                        .deleteCalender(Long.parseLong(entity.sysRemind_Id));
                                CustomLog.e("当前删除了该提醒5！！！！！");

                                // On success it refreshes the foreground notification, cancels the
                                // system alarm and drops the matching event from the cached static
                                // list.
                                if (isDeleteSuccess) {
                                    if (ZendeRaApplication.getInstance().getForegroundService
                                            () != null) {
                                        ZendeRaApplication.getInstance()
                                                .getForegroundService()
                                                .showNotification();
                                    }
                                    JxAlarmManager.getInstance().cancleSysAlarm(entity.getAlarmId
                                            (), entity.repeatType, entity.getName());
                                    if (CalendarSysManager.mSysEventList != null) {
                                        for (int i = 0; i < CalendarSysManager
                                                .mSysEventList.size(); i++) {
                                            CalendarEvent localEntity = CalendarSysManager
                                                    .mSysEventList.get(i);
                                            CustomLog.e
                                                    ("当前calendar_id =" + localEntity
                                                            .calendar_id + "==" + entity
                                                            .getAlarmId());
                                            // Only the first match is removed; the break right
                                            // after remove stops the loop before the shifted
                                            // indices could skip an element.
                                            if (localEntity.calendar_id.equals(entity
                                                    .sysRemind_Id)) {
                                                CalendarSysManager.mSysEventList
                                                        .remove(i);
                                                CustomLog.e
                                                        ("当前calendar_id 1=" +
                                                                localEntity
                                                                        .calendar_id + "=="
                                                                + entity
                                                                .getAlarmId());
                                                break;
                                            }
                                        }
                                    }

                                }

                                CustomLog.e("当前删除了该提醒6！！！！！");
                                // Posted whether or not the calendar delete succeeded, with
                                // isForceLocal set so listeners can tell it apart from the local
                                // delete path.
                                RemindDelectEvent event = new RemindDelectEvent();
                                event.isForceLocal = true;
                                EventBus.getDefault().post(event);
                            }
                        } else {
                            // Local reminders are deleted and the event is posted before the
                            // alarms are cancelled, so listeners may refresh while alarms are
                            // still pending.
                            RemindUtils.deleteRemind(entity.convertRemindEntity());
                            Toasty.normal(getContext(), "已删除").show();

                            EventBus.getDefault().post(new RemindDelectEvent());
                            // The type string holds one or more alarm type numbers joined by
                            // underscores, and each one gets its own cancel. For example "1_3"
                            // cancels with type 1 and then type 3. A part that is not a number
                            // throws, which skips the rest of the cancels and the notification
                            // refresh.
                            String[] mTypeArray = entity.getType().split("[_]");
                            for (int i = 0; i < mTypeArray.length; i++) {
                                JxAlarmManager.getInstance().cancleAlarm(entity.getAlarmId(),
                                        Integer.parseInt(mTypeArray[i]), entity.getName());
                            }
                            if (ZendeRaApplication.getInstance().getForegroundService() != null)
                                ZendeRaApplication.getInstance()
                                        .getForegroundService()
                                        .showNotification();
                        }
                    } catch (Exception e) {
                        CustomLog.e("当前删除了该提醒7！！！！！" + e.getMessage());
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void onShareBtnClick(View view, RemindEntity entity) {
        // The static flag is cleared before the null check, so it is reset even when there is
        // nothing to share.
        ZendeRaApplication.isHomeAlmanacShare = false;
        if (entity != null) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(entity.getStartTime());
                int year = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1 below: a start time on 5 March gives
                // month 2 and prints 3.
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                String name = entity.getName();
                // Assumes the view's context is an Activity; any other context throws
                // ClassCastException, which the catch swallows.
                ShareOrMoreView.showShareDialog((Activity) (getContext()), name + "\n提醒时间:" +
                        year + "年" + (month + 1) + "月" + day + "日", "https://calendar.example/");
            } catch (Exception e) {

            }


        }
    }

    @Override
    public void onEditBtnClick(View view, RemindEntity entity) {
        // Opens the same detail screen as a row tap, after converting the RemindEntity into the
        // temp entity form the activity takes.
        EventDetailActivity.startActivity(getContext(), entity.convertRemindTempEntity());
    }

    /**
     * Only forwarded to the adapter; this view's own layout does not change.
     */
    public void setRemindViewType(int remindViewType) {
        if (mAdapter != null) {
            mAdapter.setRemindViewType(remindViewType);
        }
    }
}
