/*
 * Feeds a RecyclerView with an optional sign-in card at position 0, followed by one row per task.
 * The rows come from a SignInfo and a filtered TaskInfo list that the caller passes to setSignInfo
 * and setTaskInfos. getItemCount, getItemViewType and onBindViewHolder all depend on whether
 * mSignInfo is null, because that decides whether task rows are shifted down by one. Button taps
 * go to the TaskCenterPresenter (sign or clickTask), or, for a signed-out user on the sign card,
 * to the listener passed in. An animated hand guide is tracked through isNeedGuide and
 * guide_position; the setters reset both but do not notify the RecyclerView themselves.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.entity.SignInfo;
import com.zendera.rili.entity.TaskInfo;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.presenter.TaskCenterPresenter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.HandAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Filtered copy owned by the adapter. It stays null until a non-empty list is set, and after
     * that it is cleared and refilled in place rather than replaced.
     */
    private List<TaskInfo> mTaskInfos;
    /**
     * Null means there is no sign card: row 0 then belongs to the first task, and task indexes are
     * not shifted.
     */
    private SignInfo mSignInfo;
    private TaskCenterPresenter mPresenter;
    /**
     * Called only when a user who is not logged in taps the sign button. It may be null, and the
     * tap is then ignored.
     */
    private View.OnClickListener mOnItemClickListener;
    /**
     * Lets the sign card claim the hand guide once after each setter call. Cleared as soon as the
     * sign card shows the hand.
     */
    private boolean isNeedGuide = true;
    /**
     * Adapter position of the row that owns the hand guide, or -1 when no row has claimed it. It
     * is set by the sign card or the first eligible task row, and cleared by a logged-in task
     * click.
     */
    private int guide_position = -1;

    public TaskCenterAdapter(Context context, TaskCenterPresenter presenter, View.OnClickListener clickListener) {
        mContext = context;
        mPresenter = presenter;
        mOnItemClickListener = clickListener;
    }

    /**
     * Resets both guide fields so the next bind can place the hand again. The caller must refresh
     * the list to see the change.
     */
    public void setSignInfo(SignInfo signInfo) {
        isNeedGuide = true;
        mSignInfo = signInfo;
        guide_position = -1;
    }

    /**
     * A null or empty list leaves the previous tasks in place, because fittleTaskInfo returns
     * without touching mTaskInfos.
     */
    public void setTaskInfos(List<TaskInfo> taskInfos) {
        isNeedGuide = true;
        guide_position = -1;
        fittleTaskInfo(taskInfos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is the sign card and type 2 a task row, as returned by getItemViewType.
        if (viewType == 1) {
            View signTaskView = LayoutInflater.from(mContext).inflate(R.layout.star_task_center_task_sign_item, parent, false);
            return new SignTaskViewHolder(signTaskView);
        } else if (viewType == 2) {
            View taskView = LayoutInflater.from(mContext).inflate(R.layout.star_task_center_task_normal_item, parent, false);
            return new TaskViewHolder(taskView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        // The branch follows the holder class, which in turn follows the view type that was
        // created for this position.
        if (viewHolder instanceof SignTaskViewHolder) {
            SignTaskViewHolder holder = (SignTaskViewHolder) viewHolder;
            // On tap, a logged-in user signs with the action of the first QianDao entry. A
            // signed-out user's tap is forwarded with the tapped view.
            holder.mTv_task_center_item_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoManager.getInstance().isLogin()) {
                        List<SignInfo.QianDao> list = mSignInfo != null ? mSignInfo.getList() : null;
                        // A null or empty day list makes a logged-in tap do nothing.
                        if (list != null && !list.isEmpty()) {
                            String action = list.get(0).action;
                            mPresenter.sign(action);
                        }
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClick(v);
                        }
                    }
                }
            });
            if (mSignInfo != null) {
                // The hand shows only if the adapter still allows it, today is unsigned
                // (active_flag 0) and the stored tip_guide value is below zero. Showing it records
                // this position and stops later binds of this card from showing it again.
                int tip_guide = SharePreferenceUtils.getInstance().getConfig("tip_guide");
                if (isNeedGuide && mSignInfo.active_flag == 0 && tip_guide < 0) {
                    holder.handAnimImageView.setVisibility(View.VISIBLE);
                    isNeedGuide = false;
                    guide_position = position;
                } else {
                    holder.handAnimImageView.setVisibility(View.GONE);
                }

                // active_flag values other than 0 and 1 leave the button with whatever look the
                // recycled holder last had.
                if (mSignInfo.active_flag == 1) {
                    holder.mTv_task_center_item_button.setBackgroundResource(R.drawable.planet_shape_task_center_item_button_disable);
                    holder.mTv_task_center_item_button.setEnabled(false);
                    holder.mTv_task_center_item_button.setText("已签到");
                } else if (mSignInfo.active_flag == 0) {
                    holder.mTv_task_center_item_button.setBackgroundResource(R.drawable.planet_shape_task_center_item_button_bg);
                    holder.mTv_task_center_item_button.setEnabled(true);
                    holder.mTv_task_center_item_button.setText("签到");
                }

                List<SignInfo.QianDao> signList = mSignInfo.getList();
                // Starts one step below zero, so the first signed day gives 0. With 3 signed days
                // the loop adds 10 three times and the bar gets 20; with none it stays at -10.
                int porgress = -10;
                if (signList != null && signList.size() > 0) {
                    // Index i selects day slot 0 to 6 in the holder. Entries past index 6 still
                    // add to progress but have no slot. Null entries neither count nor update a
                    // slot.
                    for (int i = 0; i < signList.size(); i++) {
                        SignInfo.QianDao qianDao = signList.get(i);
                        boolean isSinged = false;
                        if (qianDao != null && qianDao.active_flag == 1) {
                            isSinged = true;
                            porgress += 10;
                        }
                        if (qianDao != null) {
                            switch (i) {
                                case 0:
                                    // Signed days get icon_sign_1 and color_ff6456; unsigned days
                                    // get icon_sign_2 and color_ffb400. The same pattern repeats
                                    // for every slot.
                                    holder.mIv_task_center_sign_check_0.setImageResource(isSinged ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                    holder.mTv_task_center_sign_coin_0.setText(Tools.checkCoinString(qianDao.coin, 1));
                                    holder.mTv_task_center_sign_coin_0.setTextColor(isSinged ? mContext.getResources().getColor(R.color.color_ff6456) : mContext.getResources().getColor(R.color.color_ffb400));
                                    holder.mTv_task_center_sign_day_0.setText(qianDao.day);
                                    break;
                                case 1:
                                    holder.mIv_task_center_sign_check_1.setImageResource(isSinged ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                    holder.mTv_task_center_sign_coin_1.setText(Tools.checkCoinString(qianDao.coin, 1));
                                    holder.mTv_task_center_sign_coin_1.setTextColor(isSinged ? mContext.getResources().getColor(R.color.color_ff6456) : mContext.getResources().getColor(R.color.color_ffb400));
                                    holder.mTv_task_center_sign_day_1.setText(qianDao.day);
                                    break;
                                case 2:
                                    holder.mIv_task_center_sign_check_2.setImageResource(isSinged ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                    holder.mTv_task_center_sign_coin_2.setText(Tools.checkCoinString(qianDao.coin, 1));
                                    holder.mTv_task_center_sign_coin_2.setTextColor(isSinged ? mContext.getResources().getColor(R.color.color_ff6456) : mContext.getResources().getColor(R.color.color_ffb400));
                                    holder.mTv_task_center_sign_day_2.setText(qianDao.day);
                                    break;
                                case 3:
                                    holder.mIv_task_center_sign_check_3.setImageResource(isSinged ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                    holder.mTv_task_center_sign_coin_3.setText(Tools.checkCoinString(qianDao.coin, 1));
                                    holder.mTv_task_center_sign_coin_3.setTextColor(isSinged ? mContext.getResources().getColor(R.color.color_ff6456) : mContext.getResources().getColor(R.color.color_ffb400));
                                    holder.mTv_task_center_sign_day_3.setText(qianDao.day);
                                    break;
                                case 4:
                                    holder.mIv_task_center_sign_check_4.setImageResource(isSinged ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                    holder.mTv_task_center_sign_coin_4.setText(Tools.checkCoinString(qianDao.coin, 1));
                                    holder.mTv_task_center_sign_coin_4.setTextColor(isSinged ? mContext.getResources().getColor(R.color.color_ff6456) : mContext.getResources().getColor(R.color.color_ffb400));
                                    holder.mTv_task_center_sign_day_4.setText(qianDao.day);
                                    break;
                                case 5:
                                    holder.mIv_task_center_sign_check_5.setImageResource(isSinged ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                    holder.mTv_task_center_sign_coin_5.setText(Tools.checkCoinString(qianDao.coin, 1));
                                    holder.mTv_task_center_sign_coin_5.setTextColor(isSinged ? mContext.getResources().getColor(R.color.color_ff6456) : mContext.getResources().getColor(R.color.color_ffb400));
                                    holder.mTv_task_center_sign_day_5.setText(qianDao.day);
                                    break;
                                case 6:
                                    holder.mIv_task_center_sign_check_6.setImageResource(isSinged ? R.drawable.icon_sign_1 : R.drawable.icon_sign_2);
                                    holder.mTv_task_center_sign_coin_6.setText(Tools.checkCoinString(qianDao.coin, 1));
                                    holder.mTv_task_center_sign_coin_6.setTextColor(isSinged ? mContext.getResources().getColor(R.color.color_ff6456) : mContext.getResources().getColor(R.color.color_ffb400));
                                    holder.mTv_task_center_sign_day_6.setText(qianDao.day);
                                    break;
                            }
                        }
                    }
                }
                holder.mProgress.setProgress(porgress);
            }
        } else if (viewHolder instanceof TaskViewHolder) {
            // Converts the position to a task index. With the sign card present, position 1 maps
            // to task 0; without it, position and index are equal.
            int i = mSignInfo != null ? position - 1 : position;
            TaskViewHolder holder = (TaskViewHolder) viewHolder;
            // A position beyond the list leaves the recycled holder with its previous contents.
            if (i < mTaskInfos.size()) {
                final TaskInfo taskInfo = mTaskInfos.get(i);
                holder.mTv_task_center_item_title.setText(taskInfo.getTitle());
                holder.mTv_task_center_item_desc.setText(taskInfo.getDesc());
                holder.mTv_task_center_item_coin.setText(Tools.checkCoinString(taskInfo.getCoin(), 0));
                holder.mTv_task_center_item_button.setText(taskInfo.getMsg());
                // A 1-based task number. With the sign card present, position 1 shows "1"; without
                // it, position 0 shows "1".
                holder.mTv_task_center_item_tag.setText((mSignInfo != null ? position : position + 1) + "");
                // Per-task guide key: the action followed by "#". The click listener below writes
                // 1 to it.
                int guide = SharePreferenceUtils.getInstance().getConfig(taskInfo.action + "#");
                CustomLog.e(guide_position + " =" + guide + " ==" + taskInfo.active_flag);
                // The first bound task row that is still open (active_flag 0) and whose key reads
                // below zero claims guide_position. That row keeps the hand when rebound, and
                // every other row hides it. Because the claim happens during binding, which row
                // wins depends on the order in which rows are bound.
                if (guide_position == -1 && guide < 0 && taskInfo.active_flag == 0) {
                    holder.handAnimImageView.setVisibility(View.VISIBLE);
                    guide_position = position;
                } else if (position == guide_position) {
                    holder.handAnimImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.handAnimImageView.setVisibility(View.GONE);
                }

                // Finished tasks get a disabled button showing "已完成". The exception is the
                // CoinType.SUANMING action, whose button stays enabled and keeps its getMsg text
                // even when active_flag is 1.
                if (taskInfo.active_flag == 1 && !CoinType.SUANMING.value.equals(taskInfo.action)) {
                    holder.mTv_task_center_item_button.setBackgroundResource(R.drawable.planet_shape_task_center_item_button_disable);
                    holder.mTv_task_center_item_button.setEnabled(false);
                    holder.mTv_task_center_item_button.setText("已完成");
                } else {
                    holder.mTv_task_center_item_button.setBackgroundResource(R.drawable.planet_shape_task_center_item_button_bg);
                    holder.mTv_task_center_item_button.setEnabled(true);
                }
                // The presenter is always told about the click. Only for a logged-in user is the
                // task marked done locally, guide_position released and the task's key set to 1,
                // so it no longer reads below zero. Nothing is rebound here, so the button look
                // changes only on the next bind.
                holder.mTv_task_center_item_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.clickTask(taskInfo.action, mContext);
                            if (UserInfoManager.getInstance().isLogin()) {
                                taskInfo.active_flag = 1;
                                guide_position = -1;
                                SharePreferenceUtils.getInstance().putConfig(taskInfo.action + "#", 1);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the sign card when mSignInfo is set. A null task list counts as zero
        // tasks.
        int signCount = mSignInfo != null ? 1 : 0;
        int taskCount = mTaskInfos != null ? mTaskInfos.size() : 0;
        return signCount + taskCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is bound as the sign row type when sign info is set, and every other row as a task row.
        return position == 0 && mSignInfo != null ? 1 : 2;
    }

    /**
     * Holds the sign card's views. Besides the button, progress bar and hand guide, it has seven
     * day slots (coin text, check image, day text) numbered 0 to 6, filled in QianDao list order.
     */
    public class SignTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_task_center_item_button;
        private TextView mTv_task_center_sign_coin_0;
        private TextView mTv_task_center_sign_coin_1;
        private TextView mTv_task_center_sign_coin_2;
        private TextView mTv_task_center_sign_coin_3;
        private TextView mTv_task_center_sign_coin_4;
        private TextView mTv_task_center_sign_coin_5;
        private TextView mTv_task_center_sign_coin_6;
        private ImageView mIv_task_center_sign_check_0;
        private ImageView mIv_task_center_sign_check_1;
        private ImageView mIv_task_center_sign_check_2;
        private ImageView mIv_task_center_sign_check_3;
        private ImageView mIv_task_center_sign_check_4;
        private ImageView mIv_task_center_sign_check_5;
        private ImageView mIv_task_center_sign_check_6;
        private TextView mTv_task_center_sign_day_0;
        private TextView mTv_task_center_sign_day_1;
        private TextView mTv_task_center_sign_day_2;
        private TextView mTv_task_center_sign_day_3;
        private TextView mTv_task_center_sign_day_4;
        private TextView mTv_task_center_sign_day_5;
        private TextView mTv_task_center_sign_day_6;
        private ProgressBar mProgress;
        private HandAnimImageView handAnimImageView;

        public SignTaskViewHolder(View itemView) {
            super(itemView);
            // Both layouts use the id task_center_item_finger for the hand view, so the guide
            // logic can treat both holders alike.
            handAnimImageView = (HandAnimImageView) itemView.findViewById(R.id.task_center_item_finger);
            mTv_task_center_item_button = (TextView) itemView.findViewById(R.id.task_center_item_button);
            mProgress = (ProgressBar) itemView.findViewById(R.id.task_center_sign_progress);
            mTv_task_center_sign_coin_0 = (TextView) itemView.findViewById(R.id.task_center_sign_coin_0);
            mTv_task_center_sign_coin_1 = (TextView) itemView.findViewById(R.id.task_center_sign_coin_1);
            mTv_task_center_sign_coin_2 = (TextView) itemView.findViewById(R.id.task_center_sign_coin_2);
            mTv_task_center_sign_coin_3 = (TextView) itemView.findViewById(R.id.task_center_sign_coin_3);
            mTv_task_center_sign_coin_4 = (TextView) itemView.findViewById(R.id.task_center_sign_coin_4);
            mTv_task_center_sign_coin_5 = (TextView) itemView.findViewById(R.id.task_center_sign_coin_5);
            mTv_task_center_sign_coin_6 = (TextView) itemView.findViewById(R.id.task_center_sign_coin_6);
            mIv_task_center_sign_check_0 = (ImageView) itemView.findViewById(R.id.task_center_sign_check_0);
            mIv_task_center_sign_check_1 = (ImageView) itemView.findViewById(R.id.task_center_sign_check_1);
            mIv_task_center_sign_check_2 = (ImageView) itemView.findViewById(R.id.task_center_sign_check_2);
            mIv_task_center_sign_check_3 = (ImageView) itemView.findViewById(R.id.task_center_sign_check_3);
            mIv_task_center_sign_check_4 = (ImageView) itemView.findViewById(R.id.task_center_sign_check_4);
            mIv_task_center_sign_check_5 = (ImageView) itemView.findViewById(R.id.task_center_sign_check_5);
            mIv_task_center_sign_check_6 = (ImageView) itemView.findViewById(R.id.task_center_sign_check_6);
            mTv_task_center_sign_day_0 = (TextView) itemView.findViewById(R.id.task_center_sign_day_0);
            mTv_task_center_sign_day_1 = (TextView) itemView.findViewById(R.id.task_center_sign_day_1);
            mTv_task_center_sign_day_2 = (TextView) itemView.findViewById(R.id.task_center_sign_day_2);
            mTv_task_center_sign_day_3 = (TextView) itemView.findViewById(R.id.task_center_sign_day_3);
            mTv_task_center_sign_day_4 = (TextView) itemView.findViewById(R.id.task_center_sign_day_4);
            mTv_task_center_sign_day_5 = (TextView) itemView.findViewById(R.id.task_center_sign_day_5);
            mTv_task_center_sign_day_6 = (TextView) itemView.findViewById(R.id.task_center_sign_day_6);
        }
    }

    /**
     * Holds one task row's title, numbered tag, coin text, description, action button and hand
     * guide.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_task_center_item_title;
        private TextView mTv_task_center_item_tag;
        private TextView mTv_task_center_item_coin;
        private TextView mTv_task_center_item_desc;
        private TextView mTv_task_center_item_button;
        private HandAnimImageView handAnimImageView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            mTv_task_center_item_tag = (TextView) itemView.findViewById(R.id.task_center_item_tag);
            mTv_task_center_item_title = (TextView) itemView.findViewById(R.id.task_center_item_title);
            mTv_task_center_item_coin = (TextView) itemView.findViewById(R.id.task_center_item_coin);
            mTv_task_center_item_desc = (TextView) itemView.findViewById(R.id.task_center_item_desc);
            mTv_task_center_item_button = (TextView) itemView.findViewById(R.id.task_center_item_button);
            handAnimImageView = (HandAnimImageView) itemView.findViewById(R.id.task_center_item_finger);
        }
    }

    /**
     * Copies the given list into mTaskInfos. Tasks whose title contains the share text are kept
     * only when GlobalConfigManager.ShareOpen() is true; tasks with a null or empty title are
     * always kept. Null or empty input returns at once.
     */
    private void fittleTaskInfo(List<TaskInfo> taskInfos) {
        if (taskInfos != null && taskInfos.size() > 0) {
            if (mTaskInfos != null) {
                // Clearing in place keeps the same list object the adapter reads during binds.
                mTaskInfos.clear();
            } else {
                mTaskInfos = new ArrayList<>();
            }
            for (int i = 0; i < taskInfos.size(); i++) {
                TaskInfo taskInfo = taskInfos.get(i);
                // share tasks are only listed when sharing is enabled
                if (taskInfo.getTitle() != null && !"".equals(taskInfo.getTitle()) && taskInfo.getTitle().contains("分享")) {
                    if (GlobalConfigManager.getInstance().ShareOpen()) {
                        mTaskInfos.add(taskInfo);
                    }
                } else {
                    mTaskInfos.add(taskInfo);
                }
            }
        }
    }
}
