/*
 * Binds reminder entries into sliding RecyclerView rows whose content covers delete, share and
 * edit buttons. onBindViewHolder derives a relative-day label from each entry's start time, then
 * the title and a date/time pair chosen by mType, sets the content to the screen width less 46 dp
 * and wires click listeners. Each row's SlidingButtonView reports to this adapter, which remembers
 * the last opened menu in mMenu and closes it before handling a content or button tap. Taps on
 * content and buttons go to the IonSlidingViewClickListener passed in, while a tap on the whole
 * row opens EventDetailActivity.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.sliderecycle.SlidingButtonView;

import java.util.Calendar;
import java.util.List;

public class RemindViewAdapter extends RecyclerView.Adapter<RemindViewAdapter.RemindViewHolder> implements SlidingButtonView.IonSlidingButtonListener {
    /**
     * Caller's list object, read at bind time and refilled in place by addData.
     */
    public List<RemindTempEntity> mList;
    private Context context;
    /**
     * Selects the date layout at bind time; values 1, 2 and 3 are handled, starting at 1.
     */
    private int mType = 1;
    /**
     * Menu last reported open by a row; non-null means menuIsOpen returns true.
     */
    private SlidingButtonView mMenu = null;
    /**
     * Gets item, delete, share and edit taps; used without a null check, so it must be non-null
     * before rows are tapped.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    public RemindViewAdapter(Context context, List<RemindTempEntity> mList, IonSlidingViewClickListener onDelete) {
        this.context = context;
        this.mList = mList;
        this.mIDeleteBtnClickListener = onDelete;
    }

    /**
     * Refills the existing list instead of swapping it, keeping the caller's reference in step;
     * the RecyclerView is not notified here.
     */
    public void addData(List<RemindTempEntity> mTempList) {
        if (mList != null) {
            mList.clear();
            mList.addAll(mTempList);
        } else {
            mList = mTempList;
        }
    }

    /**
     * Only later binds see the new type, so the caller must trigger a rebind for visible rows.
     */
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_remind_layout, null, true);
        RemindViewHolder remindViewHolder = new RemindViewHolder(view);
        return remindViewHolder;
    }

    @Override
    public void onBindViewHolder(RemindViewHolder holder, int position) {
        // For a null entry nothing is bound and a recycled holder keeps its previous content and
        // listeners.
        final RemindTempEntity remindEntity = mList.get(position);
        if (remindEntity != null) {

            Calendar mCurrenCalendar = Calendar.getInstance();
            mCurrenCalendar.setTimeInMillis(remindEntity.getStartTime());
            int mYear = mCurrenCalendar.get(Calendar.YEAR);
            // The +1 turns the 0-based Calendar.MONTH into 1 to 12, so a December date gives
            // mMonth 12.
            int mMonth = mCurrenCalendar.get(Calendar.MONTH) + 1;
            int mDay = mCurrenCalendar.get(Calendar.DAY_OF_MONTH);
            int mHour = mCurrenCalendar.get(Calendar.HOUR_OF_DAY);
            int mMinute = mCurrenCalendar.get(Calendar.MINUTE);

            Calendar mNewCalendar = Calendar.getInstance();
            // Day difference between the start time and now: 0 shows 今天 (today) and 1 shows 明天
            // (tomorrow).
            long mNum_Day_Long = CalendarUtils.solarDiff(mCurrenCalendar, mNewCalendar, Calendar.DATE);
            if (mNum_Day_Long == 0) {
                holder.mTv_num_day.setText("今天");
            } else if (mNum_Day_Long == 1) {
                holder.mTv_num_day.setText("明天");
            } else {
                // Negative counts show only the magnitude and 天 (day), so -4 gives "4天"; larger
                // positive counts add 后 (later), so 3 gives "3天后".
                if (mNum_Day_Long < 0) {
                    holder.mTv_num_day.setText(String.format("%d天", Math.abs(mNum_Day_Long)));
                } else {
                    holder.mTv_num_day.setText(String.format("%d天后", mNum_Day_Long));
                }
            }

            holder.mTv_title.setText(remindEntity.getName());
            // Type 1 hides the star view and shows the solar month and day with the clock time.
            if (mType == 1) {

                holder.mTv_num_star.setVisibility(View.GONE);

                String mMonthStr = Tools.getTimeTwoLength(mMonth);
                String mDayStr = Tools.getTimeTwoLength(mDay);
                String mHourStr = Tools.getTimeTwoLength(mHour) + ":" + Tools.getTimeTwoLength(mMinute);

                holder.mTv_day.setText(mMonthStr + "月" + mDayStr + "日");
                holder.mTv_time.setText(mHourStr);

                // The time text takes one color when the start is strictly after now, the other
                // when it is now or past.
                if (mCurrenCalendar.getTimeInMillis() - mNewCalendar.getTimeInMillis() > 0) {
                    holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_c94636));
                } else {
                    holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_ff757575));
                }

            } else if (mType == 2) {

                String mHourStr = Tools.getTimeTwoLength(mMonth) + "." + Tools.getTimeTwoLength(mDay);
                CalendarUtils mLunar = CalendarUtils.solar2Lunar(mCurrenCalendar);

                String tempYuefen = "";
                // A leap lunar month gets the prefix 闰 (leap).
                if (mLunar.isLeapMonth()) {
                    tempYuefen = "闰";
                } else {
                    tempYuefen = "";
                }
                String mBottomDay =  mLunar.getMonthName(mLunar.getMonth()) + "月" + mLunar.getDayName(mLunar.getDate());
                holder.mTv_day.setText(tempYuefen + mBottomDay);
                holder.mTv_time.setText(mHourStr);

                holder.mTv_num_star.setVisibility(View.VISIBLE);

                holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_c94636));

            } else if (mType == 3) {

                holder.mTv_num_star.setVisibility(View.GONE);

                String mHourStr = Tools.getTimeTwoLength(mMonth) + "." + Tools.getTimeTwoLength(mDay);
                CalendarUtils mLunar = CalendarUtils.solar2Lunar(mCurrenCalendar);
                String tempYuefen = "";
                if (mLunar.isLeapMonth()) {
                    tempYuefen = "闰";
                } else {
                    tempYuefen = "";
                }
                String mBottomDay =  mLunar.getMonthName(mLunar.getMonth()) + "月" + mLunar.getDayName(mLunar.getDate());
                holder.mTv_day.setText(tempYuefen + mBottomDay);
                holder.mTv_time.setText(mHourStr);
                holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_c94636));
            }

            ViewGroup.LayoutParams mParames = holder.layout_content.getLayoutParams();
            // Content width is the screen width minus 46 dp, converted to pixels by Tools.dp2px.
            mParames.width = Tools.getScreenWidth(context) - Tools.dp2px(context, 46.0f);

            // The star text is set for every type after the branch, though only type 2 leaves the
            // view visible.
            holder.mTv_num_star.setText(Tools.getStar(mMonth,mDay));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入新的事页面
                    EventDetailActivity.startActivity(context, remindEntity);
                }
            });
            // A content tap closes an open menu and stops there; otherwise it reports the holder's
            // position read at click time.
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    } else {
                        int n = holder.getLayoutPosition();
                        mIDeleteBtnClickListener.onItemClick(v, n);
                    }
                }
            });

            if (GlobalConfigManager.getInstance().ShareOpen()) {
                holder.btn_Delete_1.setVisibility(View.VISIBLE);
            } else {
                holder.btn_Delete_1.setVisibility(View.GONE);
            }
            // Delete closes any open menu and still sends the row's current layout position.
            holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
                }
            });

            // Share hands over the captured entry converted at click time through
            // convertRemindEntity.
            holder.btn_Delete_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                    mIDeleteBtnClickListener.onShareBtnClick(v, remindEntity.convertRemindEntity());
                }
            });

            holder.btn_Delete_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                    mIDeleteBtnClickListener.onEditBtnClick(v, remindEntity.convertRemindEntity());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * A row's SlidingButtonView calls this when its menu opens; the earlier remembered menu is
     * replaced, not closed.
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    /**
     * A touch that starts or moves on a different row closes the open menu, so only the row being
     * dragged can be opening.
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            if (mMenu != null && mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }


    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Closes and clears the remembered menu; no effect when none is held.
        if (mMenu != null) {
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    public class RemindViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_day;
        private TextView mTv_time;
        private TextView mTv_title;
        private TextView mTv_num_day;
        private TextView mTv_num_star;
        public ViewGroup layout_content;
        public TextView btn_Delete;
        public TextView btn_Delete_1;
        public TextView btn_Delete_2;

        public RemindViewHolder(View itemView) {
            super(itemView);
            mTv_day = itemView.findViewById(R.id.item_remind_time);
            mTv_time = itemView.findViewById(R.id.item_remind_hour);
            mTv_title = itemView.findViewById(R.id.item_remind_title);
            mTv_num_day = itemView.findViewById(R.id.item_remind_num_day);
            mTv_num_star = itemView.findViewById(R.id.item_remind_star);
            layout_content = itemView.findViewById(R.id.layout_content);
            SlidingButtonView mSlidingButtonView = itemView.findViewById(R.id.remind_day_slideButtonView);
            // Hooks this adapter into the row's sliding events so the open-menu tracking above
            // sees them.
            mSlidingButtonView.setSlidingButtonListener(RemindViewAdapter.this);

            btn_Delete = itemView.findViewById(R.id.tv_delete);
            btn_Delete_1 = itemView.findViewById(R.id.tv_delete_1);
            btn_Delete_2 = itemView.findViewById(R.id.tv_delete_2);

        }
    }

    /**
     * Callbacks for row taps: positions for item and delete, converted RemindEntity objects for
     * share and edit.
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onShareBtnClick(View view, RemindEntity entity);

        void onEditBtnClick(View view, RemindEntity entity);

        void onDeleteBtnCilck(View view, int position);
    }
}
