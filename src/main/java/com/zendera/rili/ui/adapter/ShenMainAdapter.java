/*
 * Shows one page per item plus one extra trailing page, and hands each item to a ShenPageView. The
 * constructor starts a one-second timer on a background thread. On each tick it counts down the
 * ttl of five tribute kinds on every item in mList. When a countdown reaches zero, it posts to the
 * UI thread to re-initialise whichever attached page shows that item. The timer and binding share
 * mList and the tribute objects it holds, and stopTimer must be called to end the ticking.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.ShenPageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShenMainAdapter extends RecyclerView.Adapter<ShenMainAdapter.ShenMainViewHolder>{


    /**
     * Passed to every page on bind, so a new value only appears on pages bound after
     * setUserFoEntityList.
     */
    private List<String> userFoEntityList;
    private Context mContext;
    public List<ShenInfoEntity.ShenItemEntity> mList;
    /**
     * Searched by the timer for the attached page that shows an expired item.
     */
    private RecyclerView mShenRecycleView;


    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * adapter. That thread must be the UI thread for the page refresh to touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Started in the constructor. It fires at once and then every 1000 ms on its own background
     * thread, until stopTimer cancels it.
     */
    private Timer mCountDownTimer = new Timer();

    private String source = "";


    public ShenMainAdapter(Context context, RecyclerView recyclerView, String source){
        this.mContext = context;
        this.mShenRecycleView = recyclerView;
        this.source = source;

        // counts down every tribute's ttl once a second and refreshes the page whose tribute ran out
        mCountDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Runs on the timer thread while setData may replace mList on the UI thread.
                    if (mList != null) {
                        for (int i = 0; i < mList.size(); i++) {
                            // Declared final so the posted Runnable can capture it and match the
                            // right page.
                            final ShenInfoEntity.ShenItemEntity shenItemEntity = mList.get(i);
                            if (shenItemEntity != null && shenItemEntity.tributeItems != null) {
                                boolean bNeedFresh = false;
                                ShenInfoEntity.TributeAllEntity.Tribute xiangtribute = shenItemEntity.tributeItems.xiang;
                                ShenInfoEntity.TributeAllEntity.Tribute shuitribute = shenItemEntity.tributeItems.shui;
                                ShenInfoEntity.TributeAllEntity.Tribute huatribute = shenItemEntity.tributeItems.hua;
                                ShenInfoEntity.TributeAllEntity.Tribute guotribute = shenItemEntity.tributeItems.guo;
                                ShenInfoEntity.TributeAllEntity.Tribute lazhutribute = shenItemEntity.tributeItems.lazhu;

                                // A countdown is decremented only while positive, and only the
                                // step that lands on 0 triggers a refresh. For example, ttl 1
                                // becomes 0 and refreshes; on later ticks it is skipped, so it
                                // never refreshes twice.
                                if (xiangtribute != null && xiangtribute.ttl > 0) {
                                    xiangtribute.ttl--;
                                    if (xiangtribute.ttl == 0) {
                                        bNeedFresh = true;
                                    }
                                }
                                if (shuitribute != null && shuitribute.ttl > 0) {
                                    shuitribute.ttl--;
                                    if (shuitribute.ttl == 0) {
                                        bNeedFresh = true;
                                    }
                                }
                                if (huatribute != null && huatribute.ttl > 0) {
                                    huatribute.ttl--;
                                    if (huatribute.ttl == 0) {
                                        bNeedFresh = true;
                                    }
                                }
                                if (guotribute != null && guotribute.ttl > 0) {
                                    guotribute.ttl--;
                                    if (guotribute.ttl == 0) {
                                        bNeedFresh = true;
                                    }
                                }
                                if (lazhutribute != null && lazhutribute.ttl > 0) {
                                    lazhutribute.ttl--;
                                    if (lazhutribute.ttl == 0) {
                                        bNeedFresh = true;
                                    }
                                }
                                // At most one post per item per tick, however many of its five
                                // tributes expired together.
                                if (bNeedFresh) {
                                    // Only pages currently attached are checked. Pages off screen
                                    // get the new state when they are bound again. The pages are
                                    // read and updated on the UI thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                    if (mShenRecycleView != null) {
                                        int count = mShenRecycleView.getChildCount();

                                        for(int j=0; j<count;j++) {
                                            View firstView = mShenRecycleView.getChildAt(j);
                                            View view = firstView.findViewById(R.id.item_shen_page);

                                            if (view != null) {
                                                if (view instanceof ShenPageView) {
                                                    final ShenPageView shenPageView = (ShenPageView) view;
                                                    // checkData decides whether this page shows the
                                                    // expired item. The loop stops at the first match,
                                                    // so only one page is refreshed per post.
                                                    if (shenPageView.checkData(shenItemEntity)) {
                                                        // initViewData touches views; this already runs
                                                        // on the UI thread.
                                                        shenPageView.initViewData("adapter");
                                                        break;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, 0, 1000);
    }


    /**
     * Cancels the countdown; the screen calls it when it is destroyed.
     */
    public void stopTimer() {
        // A cancelled java.util.Timer cannot schedule again, so the countdown can only resume in a
        // new adapter.
        mCountDownTimer.cancel();
    }

    @Override
    public ShenMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shen_main, parent, false);
        ShenMainViewHolder holder = new ShenMainViewHolder(view);
        return holder;
    }

    /**
     * A null list is ignored; an empty list is accepted and leaves only the extra page.
     */
    public void setData(List<ShenInfoEntity.ShenItemEntity> mList) {
        if (mList != null) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    public void setUserFoEntityList(List<String> userFoEntityList) {
        this.userFoEntityList = userFoEntityList;
    }

    @Override
    public void onBindViewHolder(ShenMainViewHolder holder, int position) {
        // The extra page past the list end, or any page while there is no list, is bound with a
        // null item and true as the second argument.
        if (mList != null && mList.size() > position) {
            ShenInfoEntity.ShenItemEntity shenItemEntity = mList.get(position);
            if (shenItemEntity != null) {
                CustomLog.e("改变了当前按钮的状态== " + "8");
                holder.shenPageView.setData(shenItemEntity, false, userFoEntityList);
            }
        } else {
            CustomLog.e("改变了当前按钮的状态== " + "9");
            holder.shenPageView.setData(null, true, userFoEntityList);
        }
        // Set on every bind, after setData, so recycled pages always carry this adapter's source.
        holder.shenPageView.setSource(source);
    }

    @Override
    public int getItemCount() {
        // Pages equal the list size plus one, or one when there is no list. With 4 items there are
        // 5 pages, and page 4 is bound with a null item.
        int mSize = 0;
        if (mList != null) {
            mSize = mList.size();
            mSize++;
        } else {
            mSize = 1;
        }

        return mSize;
    }

    public class ShenMainViewHolder extends RecyclerView.ViewHolder {
        public ShenPageView shenPageView;
        public ShenMainViewHolder(View itemView) {
            super(itemView);
            // Same view id the timer uses to find pages among the RecyclerView's children.
            shenPageView = itemView.findViewById(R.id.item_shen_page);
        }
    }

}
