/*
 * Binds reminder entries to swipeable rows that show start time, type label and name, with a day
 * header above the first row of each calendar day. A row's header is decided by comparing its
 * start date with the previous row's date, so rows for one day share a header only when they sit
 * next to each other in mDatas. Row taps and the three menu buttons report to an
 * IonSlidingViewClickListener. The adapter also listens to every row's SlidingButtonView and keeps
 * the one open menu in mMenu, so a tap or touch elsewhere first closes that menu. Relative day
 * labels are measured against the moment the adapter was built.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.sliderecycle.SlidingButtonView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RemindHistoryAdapter extends RecyclerView.Adapter<RemindHistoryAdapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener{


    private boolean isHistory;

	private Context mContext;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
	public List<RemindEntity> mDatas = new ArrayList<>();
    /**
     * The row whose side menu is currently open, or null; set by onMenuIsOpen and cleared by
     * closeMenu.
     */
    private SlidingButtonView mMenu = null;

    private String [] strings = new String[]{"今天","明天","7天内","以后"};
	/**
	 * Captured once in the constructor; every relative-day label and the same-year check compare
	 * against this moment for the adapter's whole lifetime, even after the date changes.
	 */
	private Calendar mCurrentDateTime;
    private int currentYear,currentMonth,currentDay;

    public RemindHistoryAdapter(Context context, IonSlidingViewClickListener iDeleteBtnClickListener) {
        super();
        mContext = context;
        this.mIDeleteBtnClickListener = iDeleteBtnClickListener;
        mCurrentDateTime = Calendar.getInstance();
        currentYear = mCurrentDateTime.get(Calendar.YEAR);
        // Stored 1-based (Calendar.MONTH plus one) to match the month values computed in
        // onBindViewHolder.
        currentMonth = mCurrentDateTime.get(Calendar.MONTH)+1;
        currentDay = mCurrentDateTime.get(Calendar.DAY_OF_MONTH);
    }
	  
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends to the existing entries and redraws all rows; a null list is ignored.
     */
    public void addData(List<RemindEntity> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            CustomLog.e("设置提醒的数据到列4");
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the entries but sends no change notification, so the rows only reflect the new list
     * after the caller notifies the adapter; null keeps the old entries.
     */
    public void refreshData(List<RemindEntity> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
    }

    /**
     * Out-of-range positions are ignored. Only the removed row is notified, so later rows shift
     * up, which is why the click handlers read getLayoutPosition instead of the bound position.
     */
    public void removeData(int position) {
        if (mDatas.size() > position) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A position past the end of mDatas leaves the holder as it was.
        if (mDatas.size() > position) {
            ////设置数据
            RemindEntity item = mDatas.get(position);
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.setTimeInMillis(item.getStartTime());
            int tempYear = tempCalendar.get(Calendar.YEAR);////年
            // Month is shifted to 1 to 12 so it matches currentMonth and the shown text, e.g.
            // March becomes 3.
            int tempMonth = tempCalendar.get(Calendar.MONTH)+1;
            int tempDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = tempCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = tempCalendar.get(Calendar.MINUTE);

            ////日期
            if(position == 0){
                // The code reads the difference as days from now to the start: 0 gives 今天, 1 gives
                // 明天, 5 gives 5天后 and -2 gives 2天前.
                int tempDays = (int) CalendarUtils.solarDiff(tempCalendar, mCurrentDateTime, Calendar.DAY_OF_MONTH);
                if(tempDays == 0){
                    holder.mTv_after_day.setText("今天");
                }else if (tempDays == 1){
                    holder.mTv_after_day.setText("明天");
                }else if(tempDays > 0){
                    holder.mTv_after_day.setText(tempDays+"天后");
                } else {
                    holder.mTv_after_day.setText(Math.abs(tempDays)+"天前");
                }


                StringBuilder builder = new StringBuilder();
                // Dates in the current year leave out the year, e.g. 3月8日 plus the weekday text;
                // dates in other years are prefixed with the year.
                if(tempYear == currentYear){//今年
                    builder.append(tempMonth+"月"+tempDay+"日"+" "+DataUtils.getDayOfWeekZhou(tempYear,tempMonth,tempDay));
                } else{
                    builder.append(tempYear+"年"+tempMonth+"月"+tempDay+"日"+" "+DataUtils.getDayOfWeekZhou(tempYear,tempMonth,tempDay));
                }
                holder.mTv_day_week.setText(builder.toString());
                // Visibility must be set explicitly because a recycled holder may arrive with the
                // header hidden.
                holder.time_view.setVisibility(View.VISIBLE);
            }else{////获取上一个item
                int lastPosition = position -1;
                if(lastPosition >= 0 && lastPosition < mDatas.size()){
                    RemindEntity lastItem = mDatas.get(lastPosition);
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTimeInMillis(lastItem.getStartTime());

                    int lastYear = lastCalendar.get(Calendar.YEAR);////年
                    int lastMonth = lastCalendar.get(Calendar.MONTH)+1;
                    int lastDay = lastCalendar.get(Calendar.DAY_OF_MONTH);////日

                    // Same calendar day as the previous row, so the header is hidden and the day's
                    // rows appear under one header.
                    if(tempYear == lastYear && tempMonth == lastMonth && tempDay == lastDay){//同一天,需要隐藏时间布局
                        holder.time_view.setVisibility(View.GONE);
                    }else{
                        holder.time_view.setVisibility(View.VISIBLE);
                        int tempDays = (int) CalendarUtils.solarDiff(tempCalendar, mCurrentDateTime, Calendar.DAY_OF_MONTH);
                        if(tempDays == 0){
                            holder.mTv_after_day.setText("今天");
                        }else if (tempDays == 1){
                            holder.mTv_after_day.setText("明天");
                        }else if(tempDays > 0){
                            holder.mTv_after_day.setText(tempDays+"天后");
                        } else if (tempDays < 0) {
                            holder.mTv_after_day.setText(Math.abs(tempDays)+"天前");
                        }
                        StringBuilder builder = new StringBuilder();
                        if(tempYear == currentYear){//今年
                            builder.append(tempMonth+"月"+tempDay+"日"+" "+DataUtils.getDayOfWeekZhou(tempYear,tempMonth,tempDay));
                        } else{
                            builder.append(tempYear+"年"+tempMonth+"月"+tempDay+"日"+" "+DataUtils.getDayOfWeekZhou(tempYear,tempMonth,tempDay));
                        }
                        holder.mTv_day_week.setText(builder.toString());
                    }
                }else{
                    holder.time_view.setVisibility(View.GONE);
                }
            }

            ////时分
            StringBuilder builder = new StringBuilder();
            // Zero-pads hour and minute to two digits, so 9 hours 5 minutes becomes 09:05.
            if(hour >= 10){
                builder.append(hour).append(":");
            } else {
                builder.append("0").append(hour).append(":");
            }
            if(minute >= 10){
                builder.append(minute);
            } else {
                builder.append("0").append(minute);
            }
            holder.mTv_time.setText(builder.toString());

            ////提醒类型
            if(item.getFlag() == 1){////日程
                holder.mTv_tip.setText("日程");
            } else if(item.getFlag()==2){
                holder.mTv_tip.setText("生日");////生日
            } else if(item.getFlag() == 3){////纪念日
                holder.mTv_tip.setText("纪念日");
            }
            ////提醒名称
            holder.mTv_name.setText(item.getName());

            // Captured as final so the share and edit handlers pass the entity bound here to the
            // listener.
            final RemindEntity entity = item;
            //侧边菜单栏
            if(entity != null){
                ViewGroup.LayoutParams layoutParam = holder.layout_content.getLayoutParams();
                // Each bind sets the content area to the full screen width from
                // Tools.getScreenWidth, changing the existing LayoutParams object in place.
                layoutParam.width = Tools.getScreenWidth(mContext);
                holder.layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While any row's menu is open, a tap only closes it and is not reported
                        // as an item click.
                        if (menuIsOpen()) {
                            closeMenu();
                        } else {
                            // Reads the holder's position at click time, since the bound position
                            // can be stale after removals.
                            int n = holder.getLayoutPosition();
                            mIDeleteBtnClickListener.onItemClick(v, n);
                        }
                    }

                });
                    // btn_Delete_1, which reports onShareBtnClick, is shown only while
                    // GlobalConfigManager reports ShareOpen, and this is checked again on every
                    // bind.
                    if(GlobalConfigManager.getInstance().ShareOpen()){
                        holder.btn_Delete_1.setVisibility(View.VISIBLE);
                    }else{
                        holder.btn_Delete_1.setVisibility(View.GONE);
                    }

                holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike a content tap, the menu buttons close an open menu and still
                        // report their click.
                        if (menuIsOpen()) {
                            closeMenu();
                        }
                        int n = holder.getLayoutPosition();
                        // Passes the current position rather than the entity, so the listener can
                        // use it as an index into mDatas or pass it to removeData.
                        mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
                    }
                });
                holder.btn_Delete_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuIsOpen()) {
                            closeMenu();
                        }
                        mIDeleteBtnClickListener.onShareBtnClick(v, entity);
                    }
                });

                holder.btn_Delete_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuIsOpen()) {
                            closeMenu();
                        }
                        mIDeleteBtnClickListener.onEditBtnClick(v, entity);
                    }
                });
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_all_reminds_history_list, null,true);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Looks up each row's views once. The constructor also registers the enclosing adapter with
     * the row's SlidingButtonView, so the adapter hears when that row's menu opens or is touched.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private View time_view;
        private TextView mTv_tip, mTv_day_week, mTv_after_day, mTv_name, mTv_time;
        public ViewGroup layout_content;
        public TextView btn_Delete;
        public TextView btn_Delete_1;
        public TextView btn_Delete_2;
        public MyViewHolder(View view){
            super(view);
            time_view = (View) view.findViewById(R.id.time_view);
            mTv_tip = (TextView) view.findViewById(R.id.event_item_normal_tag_view);
            mTv_day_week = (TextView) view.findViewById(R.id.event_item_interval_time_view);
            mTv_after_day = (TextView) view.findViewById(R.id.event_item_interval_leftday_view);
            mTv_name = (TextView) view.findViewById(R.id.event_item_normal_title_view);
            mTv_time = (TextView) view.findViewById(R.id.event_item_normal_time_view);

            btn_Delete = (TextView) view.findViewById(R.id.tv_delete);
            btn_Delete_1 = (TextView) view.findViewById(R.id.tv_delete_1);
            btn_Delete_2 = (TextView) view.findViewById(R.id.tv_delete_2);
            layout_content = (ViewGroup) view.findViewById(R.id.layout_content);
            ((SlidingButtonView) view.findViewById(R.id.remind_day_slideButtonView)).setSlidingButtonListener(RemindHistoryAdapter.this);
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Casts without a check, so the reporting view must be a SlidingButtonView or a
        // ClassCastException follows.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // Touching a different row while a menu is open closes that menu, which keeps at most one
        // row open; touching the open row itself leaves it open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 删除item的按钮点击接口
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onEditBtnClick(View view, RemindEntity remindEntity);

        void onShareBtnClick(View view, RemindEntity data);

        void onDeleteBtnCilck(View view, int position);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Dereferences mMenu, so this must only run while menuIsOpen is true; every caller in this
        // class checks that first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * An open menu is recorded only by mMenu being non-null; the result is a boxed Boolean.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }
}
