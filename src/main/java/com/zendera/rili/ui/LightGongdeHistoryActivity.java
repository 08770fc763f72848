/*
 * Shows the user's merit record: a paged history list fetched from the server and the user's
 * score, rank and like count. doBusiness loads page 1 and the user info. The list sits in a
 * RecyclerView whose adapter is wrapped by Bookends, with a footer that shows either a loading row
 * or a "no more" row. Scrolling the footer fully into view requests mPage, which a successful
 * response advances only when the server reports more pages. Each onResume after the first, and
 * each reconnect after a disconnect, reloads the user info and the list from the current page or
 * page 1, and showEmptyView picks between a retry layout and an empty-data layout.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.GongdeHistoryEntity;
import com.zendera.rili.entity.GongdeUserInfoEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.event.ExitFromGongdeHistoryEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.GongdeHistoryAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.tumblr.bookends.Bookends;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Extends BaseLoginActivity; the base calls bindLayout, initView and doBusiness, and sends clicks
 * on registered views to widgetClick.
 */
public class LightGongdeHistoryActivity extends BaseLoginActivity {

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_question)
    private ImageView mIv_question;
    @FindViewById(R.id.gongde_score)
    private TextView mTv_gonngde_score;
    @FindViewById(R.id.gongde_score_like)
    private TextView mTv_gonngde_like;
    @FindViewById(R.id.gongde_score_rank)
    private TextView mTv_gonngde_score_rank;
    @FindViewById(R.id.gongde_rank_text)
    private TextView mTv_gongde_rank_text;
    @FindViewById(R.id.gongde_recycleView)
    private RecyclerView mRecycleView;
    private Bookends mBook;
    private GongdeHistoryAdapter mAdapter;
    private View mFooterView;
    private LinearLayoutManager mLinearLayoutManager;
    //底部加载更多
    private LinearLayout mTv_complete;
    private TextView mTv_complete_text;
    private LinearLayout mLl_loading;
    /**
     * Next list page to request. It starts at 1, becomes page + 1 only after a successful response
     * that reports more pages, and onResume resets it to 1.
     */
    private int mPage = 1;
    private boolean isHasNextPage;//是否有下一页数据
    /**
     * False while a list request is pending and set back to true on success or failure, so it
     * means "no request pending" rather than "last load succeeded"; only the scroll listener
     * checks it.
     */
    private boolean isLoadSucess = true;
    @FindViewById(R.id.exception_layout)
    private LinearLayout mLl_empty_layout;
    @FindViewById(R.id.add_shen_tv)
    private TextView mTv_add_shen;
    @FindViewById(R.id.add_light_tv)
    private TextView add_light_tv;
    @FindViewById(R.id.empty_data_ll)
    private LinearLayout empty_data_ll;
    @FindViewById(R.id.empty_text_tv)
    private TextView empty_text_tv;
    /**
     * Set on disconnect so that the next reconnect reloads the user info and the list once, then
     * clears it.
     */
    private boolean isNetWorkRetryConnnect;
    /**
     * Lets the first onResume skip reloading, since doBusiness has already started both requests.
     */
    boolean isFirstShow = true;
    /**
     * Starts the screen with an empty intent; initParms ignores the bundle.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LightGongdeHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        // Must run before any view field is used, since it fills every @FindViewById field.
        InijectUtils.inject(this);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new GongdeHistoryAdapter(this);


        initFooterView();
        // Bookends appends mFooterView after the adapter's rows, so data changes are notified on
        // mBook rather than on mAdapter.
        mBook = new Bookends<>(mAdapter);
        mBook.addFooter(mFooterView);
        mRecycleView.setAdapter(mBook);
        mIv_question.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        add_light_tv.setOnClickListener(this);
        mTv_add_shen.setOnClickListener(this);
        EventUploadUtils.uploadAction(this, "event_open_light_my_gongde_record");
        mRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no header, the footer's position equals the item count. For example, with
                // 10 rows the footer is position 10, so a fully visible footer gives
                // lastVisiblePostion == mList.size().
                int lastVisiblePostion = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (mAdapter == null || mAdapter.mList == null) {
                    return;
                }
                // Loads only if the server reported more pages and no list request is pending, so
                // repeated scroll events do not send duplicate requests for the same page.
                if (lastVisiblePostion == mAdapter.mList.size() && isHasNextPage && isLoadSucess) {
                    mLl_loading.setVisibility(View.VISIBLE);
                    mTv_complete.setVisibility(View.GONE);
                    getGongdeList(mPage);
                } else if (mAdapter != null && mAdapter.mList != null && mAdapter.mList.size() != 0) {
                    if (isHasNextPage) {
                        mTv_complete.setVisibility(View.GONE);
                        mLl_loading.setVisibility(View.VISIBLE);

                    } else {
                        mTv_complete.setVisibility(View.VISIBLE);
                        mLl_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        mLl_empty_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // mPage is still 1 here, so this first request replaces the adapter data.
        getGongdeList(mPage);
        getGongdeUserInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_question:
                DialogManager.getInstance().getGongDeDialog(LightGongdeHistoryActivity.this).show();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.exception_layout:
                // The retry layout is clickable; while offline it shows the network tip and keeps
                // the layout as it is.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                getGongdeList(mPage);
                getGongdeUserInfo();
                break;
            case R.id.add_shen_tv:
                // If ShenMainActivity is already in the task, this screen closes and posts an
                // event for listeners. Otherwise it launches ShenMainActivity with a type 27
                // notify entity and a source label.
                if (ZendeRaApplication.getInstance().isHasActivity(ShenMainActivity.class.getSimpleName())) {
                    this.finish();
                    EventBus.getDefault().post(new ExitFromGongdeHistoryEvent());
                } else {
                    NotifyEntity entity = new NotifyEntity();
                    entity.setType(27);
                    ShenMainActivity.startActivity(this, entity, "我的功德为空");
                }
                break;
            case R.id.add_light_tv:
                if (ZendeRaApplication.getInstance().isHasActivity(LightNewMainActivity.class.getSimpleName())) {
                    this.finish();
                    EventBus.getDefault().post(new ExitFromGongdeHistoryEvent());
                } else {
                    LightNewMainActivity.startActivity(this, "");
                }
                break;

        }
    }

    public void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_gongdehistory_loading, null, false);
        // Despite its name, mTv_complete is the LinearLayout holding the "no more" text; the
        // footer toggles it against mLl_loading.
        mTv_complete = mFooterView.findViewById(R.id.ll_complete);
        mTv_complete_text = mFooterView.findViewById(R.id.tv_complete);
        mLl_loading = mFooterView.findViewById(R.id.ll_loading);
        mTv_complete_text.setText("没有更多了");
    }

    /**
     * Offline, this returns before clearing isLoadSucess, so nothing stays blocked. A response for
     * page 1 replaces the adapter data; any later page is appended.
     */
    public void getGongdeList(final int page) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
            showEmptyView();
            return;
        }
        empty_data_ll.setVisibility(View.GONE);
        mLl_empty_layout.setVisibility(View.GONE);
        isLoadSucess = false;
        ConsultationManager.getGongdeHistory(page, new Ku6NetWorkCallBack<BaseEntity<GongdeHistoryEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<GongdeHistoryEntity>> call, BaseEntity<GongdeHistoryEntity> response) {
                isLoadSucess = true;
                if (response != null && response.getErr() == 0) {
                    GongdeHistoryEntity data = response.getData();
                    if (data != null) {
                        // The server sends hasMorePages as an int; only 1 counts as having more.
                        isHasNextPage = data.hasMorePages == 1;
                        List<GongdeHistoryEntity.GongdeItem> items = data.items;
                        if (items != null && items.size() > 0) {
                            if (page == 1) {
                                mAdapter.setData(items);
                            } else {
                                mAdapter.addData(items);
                            }
                            mBook.notifyDataSetChanged();
                        } else {
                            // An empty page shows the empty view only when the adapter has no
                            // rows, so an empty later page leaves existing rows visible.
                            showEmptyView();
                        }
                        if (isHasNextPage) {
                            // Example: a successful page 2 response with hasMorePages == 1 sets
                            // mPage to 3 and keeps the loading row showing.
                            mPage = page + 1;
                            mTv_complete.setVisibility(View.GONE);
                            mLl_loading.setVisibility(View.VISIBLE);
                        } else {
                            mLl_loading.setVisibility(View.GONE);
                            mTv_complete.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An error code, or a null response, is handled like a failure, but
                    // isLoadSucess is already reset above.
                    showEmptyView();
                    mLl_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GongdeHistoryEntity>> call, Object error) {
                // mPage was not advanced, so the next scroll to the footer retries the same page.
                isLoadSucess = true;
                showEmptyView();
                mLl_loading.setVisibility(View.GONE);
            }
        });
    }

    private void showtiptext() {
        // The empty-data text is replaced only when the config has non-empty tipcontent; otherwise
        // the layout's own text remains.
        if (ConsultationManager.getXuyaundeConfigEntity() != null && ConsultationManager.getXuyaundeConfigEntity().tipcontent != null && ConsultationManager.getXuyaundeConfigEntity().tipcontent.length() > 0) {
            empty_text_tv.setText(ConsultationManager.getXuyaundeConfigEntity().tipcontent);
        }
    }

    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        // Reloads only when a disconnect was seen first, not on every connect callback.
        if (isNetWorkRetryConnnect) {
            isNetWorkRetryConnnect = false;
            getGongdeList(mPage);
            getGongdeUserInfo();
        }
    }

    @Override
    public void onDisNetWork() {
        super.onDisNetWork();
        isNetWorkRetryConnnect = true;
    }

    public void showEmptyView() {
        // Returns early when rows exist, so a failed reload never hides a list already on screen.
        if (mAdapter == null || (mAdapter.mList != null && mAdapter.mList.size() > 0)) {
            return;
        }
        showtiptext();
        // Offline shows the clickable retry layout; online with no data shows the empty-data
        // layout.
        if (!Tools.isConnected(this)) {
            mLl_empty_layout.setVisibility(View.VISIBLE);
            empty_data_ll.setVisibility(View.GONE);
        } else {
            empty_data_ll.setVisibility(View.VISIBLE);
            mLl_empty_layout.setVisibility(View.GONE);
        }
    }

    private void getGongdeUserInfo() {
        ConsultationManager.getMyGongdeUserInfo(new Ku6NetWorkCallBack<BaseEntity<GongdeUserInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<GongdeUserInfoEntity>> call, BaseEntity<GongdeUserInfoEntity> response) {
                if (response != null && response.getErr() == 0) {
                    GongdeUserInfoEntity data = response.getData();
                    if (data != null) {
                        mTv_gonngde_score.setText(data.score);
                        // A negative rank means the user is not on the leaderboard, so the rank
                        // shows as asterisks with a matching label.
                        if (data.rank < 0) {
                            mTv_gonngde_score_rank.setText("*****");
                            mTv_gongde_rank_text.setText("未进入排行榜");
                        } else {
                            // The empty-string concatenation makes TextView take the number as
                            // text rather than as a resource id.
                            mTv_gonngde_score_rank.setText("" + data.rank);
                            mTv_gongde_rank_text.setText("功德排名");
                        }
                        mTv_gonngde_like.setText(Tools.getUpsFormat(data.ups));
                    }
                }
            }

            // A failure is ignored, leaving the header values from the last success.
            @Override
            public void onFail(Call<BaseEntity<GongdeUserInfoEntity>> call, Object error) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows doBusiness, which has already loaded; later resumes refresh
        // both the score and the list.
        if (isFirstShow) {
            isFirstShow = false;
        } else {
            getGongdeUserInfo();
            // Resetting to page 1 makes the response replace the adapter data instead of appending
            // duplicates.
            mPage = 1;
            getGongdeList(mPage);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_gongde_history;
    }

    @Override
    public void initParms(Bundle parms) {

    }


}
