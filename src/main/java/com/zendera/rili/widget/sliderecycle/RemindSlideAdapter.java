/*
 * Shows a list of RemindTempEntity reminders as swipeable RecyclerView rows. Each row carries the
 * solar date as month 月 day 日, a 24-hour time coloured by whether the reminder is still ahead, the
 * title, the day distance, the weekday, and a bucket header that appears only where the bucket
 * changes from the row above. Each row's SlidingButtonView reports to this adapter, which tracks
 * the single open menu in mMenu. Row and button taps close that menu first and then go to the
 * IonSlidingViewClickListener given to the constructor. Entries arrive through addData,
 * refreshData and removeData.
 */
package com.zendera.rili.widget.sliderecycle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 菜单删除和RecyclerView结合对的Adapter ,这里也可以理解为我一个普通的Adapter
 *
 */
public class RemindSlideAdapter extends RecyclerView.Adapter<RemindSlideAdapter.MyViewHolder>
        implements SlidingButtonView.IonSlidingButtonListener { // 1.实现IonSlidingButtonListener

    private Context mContext;
    /**
     * Receives row taps, delete taps with the row's layout position, and share and edit taps with
     * the row's entity as a RemindEntity; click handlers call it without a null check.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;// 2.将接口IonSlidingViewClickListener声明
    /**
     * Headers come from comparing each entry with only the one before it, so a bucket gets a
     * single header only when its entries are adjacent in this list.
     */
    public List<RemindTempEntity> mDatas = new ArrayList<RemindTempEntity>();

    /**
     * The row whose menu is open, set by onMenuIsOpen and cleared by closeMenu; null means none is
     * open.
     */
    private SlidingButtonView mMenu = null;
    /**
     * Header texts by bucket: 0 for a day difference of 0, 1 for 1, 2 for 2 to 7, 3 for more than
     * 7.
     */
    private String strings[] = {"今天", "明天", "7天内", "以后"};

    public RemindSlideAdapter(Context context, IonSlidingViewClickListener iDeleteBtnClickListener) {
        super();
        mContext = context;
        mIDeleteBtnClickListener = iDeleteBtnClickListener;// 3.iDeleteBtnClickListener在用得地方需要new，所以这里也需要出入一个参数。
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends after the current entries and rebinds all rows; a null list changes nothing and
     * notifies nothing.
     */
    public void addData(List<RemindTempEntity> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            CustomLog.e("设置提醒的数据到这4");
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the list; unlike addData it sends no change notification, so rows show
     * the new entries once a later notify or rebind happens.
     */
    public void refreshData(List<RemindTempEntity> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
    }

    /**
     * 删除指定位置
     *
     * @param position
     */
    public void removeData(int position) {
        if (mDatas.size() > position) {
            mDatas.remove(position);
            // A full rebind, so every row after the removed one recomputes its header against its
            // new predecessor; positions at or past the end are ignored above.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        // Only in-range positions are bound; a null entry leaves the holder showing its previous
        // content.
        if (mDatas.size() > position) {
            final RemindTempEntity entity = mDatas.get(position);
            if (entity != null) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(entity.getStartTime());

                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so January gives 0 and becomes 1 here for the 月
                // text and getDayOfWeek2.
                int month = calendar.get(Calendar.MONTH)+1 ;
                int day = calendar.get(Calendar.DATE);

                // HOUR_OF_DAY runs 0 to 23, so 3 PM gives 15 in the hh:mm text.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                String monthstr = Tools.getTimeTwoLength(month);
                String daystr = Tools.getTimeTwoLength(day);
                StringBuilder timestr = new StringBuilder().append(Tools.getTimeTwoLength(hour))
                        .append(":").append(Tools.getTimeTwoLength(minute));



                viewHolder.mTv_day.setText(new StringBuilder().append(monthstr).append("月").append(daystr).append("日"));
                viewHolder.mTv_time.setText(timestr.toString());
                viewHolder.mTv_title.setText(entity.getName());

                // now is read once per bind, so labels, time colour and header stay as they were
                // at bind time until the row is bound again.
                Calendar now = Calendar.getInstance();

                //forward 之前 backward 之后
                long diff = CalendarUtils.solarDiff(calendar, now, Calendar.DAY_OF_MONTH);

                // A diff of 0 is labelled 今天 in orange. Any other value shows the number in dark
                // grey: N天后 for a day ahead, N天前 for a day past.
                if (diff == 0) {
                    viewHolder.mTv_num_day.setText("今天");
                    viewHolder.mTv_num_day.setTextColor(Tools.getColor(R.color.color_F76C1D));
                } else {
                    viewHolder.mTv_num_day.setTextColor(Tools.getColor(R.color.color_343434));
                    if (diff > 0) {
                        viewHolder.mTv_num_day.setText(String.format("%d天后", diff));
                    } else {
                        viewHolder.mTv_num_day.setText(String.format("%d天前", -diff));
                    }
                }
                // Colour depends on exact milliseconds, not on the day difference: a reminder
                // earlier today is labelled 今天 yet its time is drawn grey, and one at this exact
                // instant is grey too.
                if (calendar.getTimeInMillis() - now.getTimeInMillis() > 0) {
                    viewHolder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(),R.color.color_d04203));
                } else {
                    viewHolder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(),R.color.color_ff757575));
                }


                viewHolder.mTv_num_star.setVisibility(View.VISIBLE);
                // The weekday comes from the year, the 1-based month and the day computed above.
                viewHolder.mTv_num_star.setText(DataUtils.getDayOfWeek2(year, month, day));


                // RemindTempEntity
                //  0 今天
                //  1 明天
                //  2 7天内
                //  3 以后

                viewHolder.mTv_remind_tip_text.setVisibility(View.GONE);
                // The header was hidden just above, so a recycled holder never keeps an old one;
                // here it shows only when this row begins a new bucket. Example: previous
                // difference 0 and current 1 shows 明天, while previous 9 and current 12 stays
                // hidden. A negative difference matches no branch, so past reminders never get a
                // header.
                if (position > 0) {
                    final RemindTempEntity frontEntity = mDatas.get(position - 1);
                    Calendar frontCalendar = Calendar.getInstance();
                    frontCalendar.setTimeInMillis(frontEntity.getStartTime());

                    long frontDiff = CalendarUtils.solarDiff(frontCalendar, Calendar.getInstance(), Calendar.DAY_OF_MONTH);
                    if (diff == 0) {
                        if (frontDiff == 0) {
                            if (viewHolder.mTv_remind_tip_text.getVisibility() == View.VISIBLE)
                                viewHolder.mTv_remind_tip_text.setVisibility(View.GONE);
                        } else {
                            viewHolder.mTv_remind_tip_text.setText(strings[0]);
                            viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);
                        }

                    } else if (diff == 1) {

                        if (frontDiff == 1) {
                            if (viewHolder.mTv_remind_tip_text.getVisibility() == View.VISIBLE)
                                viewHolder.mTv_remind_tip_text.setVisibility(View.GONE);
                        } else {
                            viewHolder.mTv_remind_tip_text.setText(strings[1]);
                            viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);
                        }

                    } else if (diff >= 2 && diff <= 7) {

                        if (frontDiff >= 2 && frontDiff <= 7) {
                            if (viewHolder.mTv_remind_tip_text.getVisibility() == View.VISIBLE)
                                viewHolder.mTv_remind_tip_text.setVisibility(View.GONE);
                        } else {
                            viewHolder.mTv_remind_tip_text.setText(strings[2]);
                            viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);
                        }

                    } else if (diff > 7) {

                        if (frontDiff > 7) {
                            viewHolder.mTv_remind_tip_text.setVisibility(View.GONE);
                        } else {
                            viewHolder.mTv_remind_tip_text.setText(strings[3]);
                            viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);
                        }

                    }

                } else if (diff == 0) {

                    // The first row has no predecessor, so it shows the header of its own bucket
                    // whenever its difference is zero or more.
                    viewHolder.mTv_remind_tip_text.setText(strings[0]);
                    viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);

                } else if (diff == 1) {

                    viewHolder.mTv_remind_tip_text.setText(strings[1]);
                    viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);

                } else if (diff >= 2 && diff <= 7) {

                    viewHolder.mTv_remind_tip_text.setText(strings[2]);
                    viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);

                } else if (diff > 7) {

                    viewHolder.mTv_remind_tip_text.setText(strings[3]);
                    viewHolder.mTv_remind_tip_text.setVisibility(View.VISIBLE);
                }


                // The width is written straight into the existing LayoutParams on each bind and
                // applies at the next layout pass.
                viewHolder.layout_content.getLayoutParams().width = Tools.getScreenWidth(mContext);

                viewHolder.layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While a menu is open, tapping content only closes it and never reaches
                        // onItemClick.
                        if (menuIsOpen()) {
                            closeMenu();
                        } else {
                            // The position is read at tap time, so it reflects the row's current
                            // place after list changes, not the position it was bound with.
                            int n = viewHolder.getLayoutPosition();
                            mIDeleteBtnClickListener.onItemClick(v, n);
                        }
                    }
                });
                // Share button visibility follows the global config at each bind.
                if (GlobalConfigManager.getInstance().ShareOpen()) {
                    viewHolder.btn_Delete_1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btn_Delete_1.setVisibility(View.GONE);
                }
                viewHolder.btn_Delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuIsOpen()) {
                            closeMenu();//关闭菜单
                        }
                        // An open menu is closed first, then the tap-time position is reported;
                        // the entry is not removed here.
                        int n = viewHolder.getLayoutPosition();
                        mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
                    }
                });
                viewHolder.btn_Delete_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuIsOpen()) {
                            closeMenu();//关闭菜单
                        }
                        // Passes the entity captured at this bind, converted to a RemindEntity,
                        // rather than looking it up by current position.
                        mIDeleteBtnClickListener.onShareBtnClick(v, entity.convertRemindEntity());
                    }
                });
                viewHolder.btn_Delete_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuIsOpen()) {
                            closeMenu();//关闭菜单
                        }
                        mIDeleteBtnClickListener.onEditBtnClick(v, entity.convertRemindEntity());
                    }
                });
            }
        }
    }

    /**
     * With a null root, attachToRoot has no effect and the root's layout attributes from the XML
     * give no LayoutParams; RecyclerView supplies its own when it adds the view.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 4.加载，绑定item布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_remind_day_thing, null, true);
        return new MyViewHolder(view);
    }


    @Override
    public void onMenuIsOpen(View view) {
        // Called by a row's SlidingButtonView when its menu opens; storing it lets the next tap or
        // another row's touch close it.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch beginning on another row closes the open menu, keeping at most one tracked menu
        // open; touching the open row itself leaves it open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * Finds every row view once, so binding only sets text, colours, visibility and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView btn_Delete, btn_Delete_1, btn_Delete_2;
        private TextView mTv_day, mTv_time, mTv_title, mTv_num_day, mTv_num_star, mTv_remind_tip_text;

        public ViewGroup layout_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            btn_Delete = (TextView) itemView.findViewById(R.id.tv_delete);
            btn_Delete_1 = (TextView) itemView.findViewById(R.id.tv_delete_1);
            btn_Delete_2 = (TextView) itemView.findViewById(R.id.tv_delete_2);


            layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);
            SlidingButtonView sv = (SlidingButtonView) itemView.findViewById(R.id.remind_day_slideButtonView);
            // Registering the adapter routes this row's menu-open and touch events into
            // onMenuIsOpen and onDownOrMove.
            sv.setSlidingButtonListener(RemindSlideAdapter.this);
            mTv_day = (TextView) itemView.findViewById(R.id.item_remind_time);
            mTv_time = (TextView) itemView.findViewById(R.id.item_remind_hour);
            mTv_title = (TextView) itemView.findViewById(R.id.item_remind_title);
            mTv_num_day = (TextView) itemView.findViewById(R.id.item_remind_num_day);
            mTv_num_star = (TextView) itemView.findViewById(R.id.item_remind_star);
            mTv_remind_tip_text = (TextView) itemView.findViewById(R.id.remind_tip_text);
        }
    }


    /**
     * Needs an open menu since mMenu is dereferenced unchecked; each call in this class checks
     * menuIsOpen first.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * Open state is only whether mMenu is set; the view is not asked.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * onItemClick and onDeleteBtnCilck receive tap-time layout positions, while share and edit
     * receive the converted RemindEntity.
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);


        /**
         * 共享
         */
        void onShareBtnClick(View view, RemindEntity remindEntity);

        /**
         * 编辑
         */
        void onEditBtnClick(View view, RemindEntity remindEntity);
    }
}
