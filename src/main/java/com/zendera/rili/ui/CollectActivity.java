/*
 * Shows the logged-in user's saved articles in a paged list and lets the user select rows and
 * delete them on the server. getCollectList fetches one page through ConsultationManager, fills
 * the adapter, then advances mPage and records whether more pages exist. Scrolling the footer
 * fully into view asks for the next page. Edit mode and selection are shared with the adapter
 * through its mList, mSelect_Ids and edit flag, plus this activity's isAllSelect. A confirmed
 * delete sends the chosen ids to the server, delectLightLocal then updates the local rows, and a
 * CollectArticleEvent reloads the list from page 1.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CollectInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.CollectArticleEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.CollectAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ErrorTipView;
import com.tumblr.bookends.Bookends;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 我的收藏
 *
 */
public class CollectActivity extends BaseActivity {
    private CollectAdapter mAdapter;
    /**
     * Wraps mAdapter so a footer row can follow the loaded rows. Data changes are reported on this
     * wrapper, because it is the adapter the RecyclerView actually holds.
     */
    private Bookends mBook;
    private LinearLayoutManager mManager;
    @FindViewById(R.id.collect_recycley_view)
    private RecyclerView mColletRecycleView;
    private View mFooterView;
    private LinearLayout mTv_complete, mLl_loading;
    /**
     * Copied from the server's hasMorePage on each successful load. The scroll listener only
     * fetches another page while this is true.
     */
    private boolean isHasNextPage;
    /**
     * Set just before a request and cleared in both callbacks. The scroll listener checks it so
     * repeated onScrolled calls do not start overlapping page requests.
     */
    private boolean isLoading;
    /**
     * Next page number to request, starting at 1. A successful load sets it to the loaded page
     * plus one, and delete-all or the collect event reset it to 1.
     */
    private int mPage = 1;
    /**
     * Stays false when there is no stored user, and then getCollectList sends nothing, so the list
     * stays empty.
     */
    private boolean isLogin;
    private Handler mHandler = new Handler();
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.collect_delect)
    private LinearLayout mLl_delect_layout;

    @FindViewById(R.id.delect_btn)
    private TextView mTv_delect_btn;

    @FindViewById(R.id.rl_empty)
    private RelativeLayout mRl_empty;

    @FindViewById(R.id.collect_all_select)
    private TextView mTv_all_select;


    @FindViewById(R.id.collect_btn_delect)
    private TextView mTv_collect_delect;
    private UserInfoEntity mUserInfo;
    private String mUserId;

    /**
     * Launches this screen with an explicit intent and no extras, so initParms has nothing to
     * read.
     */
    public static void startActivity(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, CollectActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so collect events reach only a live
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        // Must run before any annotated view field is touched, since every use below depends on
        // the injected views.
        InijectUtils.inject(this);

        // The footer has to exist before it is added to the Bookends wrapper further down.
        initFooterView();

        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);

        // The two listener fields are built by field initializers, so they are already non-null
        // when handed to the adapter here.
        mAdapter = new CollectAdapter(this, delectListener, mCollectLongClickListener);
        mBook = new Bookends(mAdapter);

        mColletRecycleView.setLayoutManager(mManager);
        mColletRecycleView.setHasFixedSize(true);
        mBook.addFooter(mFooterView);
        mColletRecycleView.setAdapter(mBook);

        // The user id is read once, so it is not updated if login state changes while this screen
        // is open.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            isLogin = true;
            mUserId = mUserInfo.getUserid();
        }

        mIv_back.setOnClickListener(this);

        mTv_delect_btn.setOnClickListener(this);

        mColletRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no header added, position mList.size() is the footer, one past the last
                // loaded row. For example, with 20 rows loaded, a fully visible position 20 means
                // the footer is on screen.
                int lastItemPosition = mManager.findLastCompletelyVisibleItemPosition();

                if (mAdapter != null && mAdapter.mList != null) {
                    if (lastItemPosition == mAdapter.mList.size() && isHasNextPage) {
                        mLl_loading.setVisibility(View.VISIBLE);
                        mTv_complete.setVisibility(View.GONE);
                        // The footer shows the loading state on every such scroll, but a request
                        // goes out only when none is already pending.
                        if (!isLoading) {
                            getCollectList(mPage, "1");
                        }

                    } else {
                        // Reached when the footer is not fully visible or no more pages exist, so
                        // the footer shows the complete state.
                        mTv_complete.setVisibility(View.VISIBLE);
                        mLl_loading.setVisibility(View.GONE);
                    }

                }
            }
        });

        mTv_collect_delect.setOnClickListener(this);
        mTv_all_select.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        // First load uses mPage, which is still 1 here. The second argument is only written to the
        // log.
        getCollectList(mPage, "2");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.delect_btn:
                // Edit toggle: leaving or entering edit mode always starts with no selection and
                // all-select off. The toggle does nothing when no rows are loaded.
                isAllSelect = false;
                mAdapter.mSelect_Ids.clear();
                if (mAdapter != null && mAdapter.mList != null && mAdapter.mList.size() > 0) {
                    for (int i = 0; i < mAdapter.mList.size(); i++) {
                        mAdapter.mList.get(i).isSelect = false;
                        mAdapter.mSelect_Ids.clear();
                    }
                    // Leaving edit mode also resets both bottom labels. Entering it only shows the
                    // delete bar and relabels the button as cancel.
                    if (mAdapter.isEdit()) {
                        mLl_delect_layout.setVisibility(View.GONE);
                        mTv_delect_btn.setText(getResources().getString(R.string.collect_edit));
                        mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select));
                        mAdapter.setEditState(false);
                        mBook.notifyDataSetChanged();
                        mTv_collect_delect.setText(getResources().getString(R.string.collect_delect));
                        mTv_collect_delect.setTextColor(getResources().getColor(R.color.color_666666));
                    } else {
                        mLl_delect_layout.setVisibility(View.VISIBLE);
                        mTv_delect_btn.setText(getResources().getString(R.string.cancel));
                        mAdapter.setEditState(true);
                        mBook.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.collect_btn_delect:
                // The confirm dialog appears only when at least one id is selected. Its click
                // handler runs delectCollect, and an empty selection gets a toast instead.
                if (mAdapter != null && mAdapter.mSelect_Ids != null && mAdapter.mSelect_Ids.size() > 0) {
                    //提示
                    DialogManager.getInstance().getDelectCollectDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delectCollect();
                        }
                    });
                } else {
                    Toasty.normal(CollectActivity.this, getResources().getString(R.string.collect_delect_tip)).show();
                }
                break;
            case R.id.collect_all_select://全选

                // All-select toggles over the loaded rows only. For example, with 5 rows loaded,
                // selecting all adds 5 ids and the delete label reads "(5)". Pressing again clears
                // them.
                if (isAllSelect) {
                    if (mAdapter != null && mAdapter.mList != null) {
                        for (int i = 0; i < mAdapter.mList.size(); i++) {
                            mAdapter.mList.get(i).isSelect = false;
                            mAdapter.mSelect_Ids.clear();
                        }
                        mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select));
                        mBook.notifyDataSetChanged();
                    }
                    isAllSelect = false;

                } else {
                    if (mAdapter != null && mAdapter.mList != null) {
                        mAdapter.mSelect_Ids.clear();
                        for (int i = 0; i < mAdapter.mList.size(); i++) {
                            mAdapter.mList.get(i).isSelect = true;
                            mAdapter.mSelect_Ids.add(mAdapter.mList.get(i)._id);

                        }
                        mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select_cancle));
                        mBook.notifyDataSetChanged();
                    }
                    isAllSelect = true;
                }
                // Refreshes the delete label from the selection size after either branch, using
                // the red color when something is selected and grey otherwise.
                if (mAdapter.mSelect_Ids.size() > 0) {
                    mTv_collect_delect.setText(getResources().getString(R.string.collect_delect) + "(" + mAdapter.mSelect_Ids.size() + ")");
                    mTv_collect_delect.setTextColor(getResources().getColor(R.color.color_ff5140));
                } else {
                    mTv_collect_delect.setText(getResources().getString(R.string.collect_delect));
                    mTv_collect_delect.setTextColor(getResources().getColor(R.color.color_666666));
                }
                break;
        }
    }


    public void initFooterView() {
        // The footer holds two parts that are shown one at a time: a loading row and a complete
        // row.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_mycollect_loading, null, false);
        mTv_complete = (LinearLayout) mFooterView.findViewById(R.id.ll_complete);
        mLl_loading = (LinearLayout) mFooterView.findViewById(R.id.ll_loading);
    }

    /**
     * 请求收藏列表
     *
     * @param page
     * @param reload_type
     */
    public void getCollectList(int page, String reload_type) {
        // reload_type only tags this log entry. The request itself depends only on page.
        CustomLog.e("获取收藏信息=" + reload_type);
        if (isLogin) {
            if (Tools.isConnected(this)) {

                isLoading = true;
                // The callback runs after the request returns, and it uses page from this call
                // rather than the mPage field, which may have changed in the meantime.
                ConsultationManager.getCollectNews(mUserId, page, new Ku6NetWorkCallBack<BaseEntity<CollectInfoEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<CollectInfoEntity>> call, BaseEntity<CollectInfoEntity> collectInfoEntityBaseEntity) {
                        isLoading = false;
                        CustomLog.e("获取收藏信息" + collectInfoEntityBaseEntity);
                        if (collectInfoEntityBaseEntity != null) {
                            // An err of 0 marks success. With success but null data, nothing
                            // changes except that isLoading is cleared.
                            if (collectInfoEntityBaseEntity.getErr() == 0) {
                                if (collectInfoEntityBaseEntity.getData() != null) {
                                    // Page 1 replaces
                                    // the rows through replaceData, and any later page goes
                                    // through setData.
                                    if (page == 1) {
                                        mAdapter.replaceData(collectInfoEntityBaseEntity.getData().list);
                                    } else {
                                        mAdapter.setData(collectInfoEntityBaseEntity.getData().list);
                                    }
                                    mBook.notifyDataSetChanged();
                                    // Any nonzero hasMorePage counts as more pages being
                                    // available.
                                    isHasNextPage = collectInfoEntityBaseEntity.getData().hasMorePage != 0;
                                    // This advances the stored page. Loading page 1 leaves the
                                    // field at 2 for the next scroll load.
                                    CollectActivity.this.mPage = page + 1;
                                    // Type 2 shows the empty view only when the adapter has no
                                    // items, so a successful load that returns no rows ends on the
                                    // empty view.
                                    showError(2, mRl_empty);
                                }
                            } else {
                                showError(3, mRl_empty);
                            }

                        } else {
                            showError(3, mRl_empty);
                        }


                    }

                    @Override
                    public void onFail(Call<BaseEntity<CollectInfoEntity>> call, Object error) {
                        isLoading = false;
                        CustomLog.e("获取收藏信息" + (String) error);
                        showError(3, mRl_empty);
                    }
                });
            } else {
                // No request is sent offline, so isLoading stays false and a later scroll can try
                // again.
                Tools.showNetWorkTip();
                showError(1, mRl_empty);
            }
        }
    }

    /**
     * True while every loaded row is meant to be deleted. delectCollect then sends every loaded
     * row's id, and delectLightLocal clears the whole list instead of matching ids.
     */
    private boolean isAllSelect;

    /********************************************点击监听*******************************************************************/
    public View.OnClickListener delectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter calls this after a row's selection changes. The delete label shows the
            // count, for example "(3)", and all-select mode is switched on once every loaded row
            // is selected, and switched off otherwise.
            isAllSelect = false;
            if (mAdapter.mSelect_Ids.size() > 0) {
                mTv_collect_delect.setText(getResources().getString(R.string.collect_delect) + "(" + mAdapter.mSelect_Ids.size() + ")");
                mTv_collect_delect.setTextColor(getResources().getColor(R.color.color_ff5140));
                // Compares the selected count with the loaded rows only, so rows on pages not yet
                // fetched do not count.
                if (mAdapter.mSelect_Ids.size() == mAdapter.mList.size()) {
                    isAllSelect = true;
                    mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select_cancle));
                } else {
                    mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select));
                }
            } else {
                mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select));
                mTv_collect_delect.setText(getResources().getString(R.string.collect_delect));
                mTv_collect_delect.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
    };

    /**
     * Does the same edit-mode toggle as the edit button, for the adapter's long-click path.
     */
    public View.OnClickListener mCollectLongClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isAllSelect = false;
            mAdapter.mSelect_Ids.clear();
            if (mAdapter != null && mAdapter.mList != null && mAdapter.mList.size() > 0) {
                for (int i = 0; i < mAdapter.mList.size(); i++) {
                    mAdapter.mList.get(i).isSelect = false;
                    mAdapter.mSelect_Ids.clear();
                }
                if (mAdapter.isEdit()) {
                    mLl_delect_layout.setVisibility(View.GONE);
                    mTv_delect_btn.setText(getResources().getString(R.string.collect_edit));
                    mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select));
                    mAdapter.setEditState(false);
                    mBook.notifyDataSetChanged();
                    mTv_collect_delect.setText(getResources().getString(R.string.collect_delect));
                    mTv_collect_delect.setTextColor(getResources().getColor(R.color.color_666666));

                } else {
                    mLl_delect_layout.setVisibility(View.VISIBLE);
                    mTv_delect_btn.setText(getResources().getString(R.string.cancel));
                    mAdapter.setEditState(true);
                    mBook.notifyDataSetChanged();

                }
            }
        }
    };

    /******************************************************************************************************************/


    /**
     * 删除收藏
     */
    public void delectCollect() {
        // Connectivity is checked first, so an offline user gets the network tip even when not
        // logged in. When logged in but online fails nothing else happens.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            if (isLogin) {
                StringBuilder sbIds = new StringBuilder("");
                // Each id is followed by a comma, trailing comma included. For example, ids a, b
                // and c give "a,b,c,".
                if (isAllSelect) {//选中的全部删除
                    if (mAdapter.mList != null) {
                        for (int i = 0; i < mAdapter.mList.size(); i++) {
                            sbIds.append(mAdapter.mList.get(i)._id);
                            sbIds.append(",");
                        }
                    }
                } else {
                    if (mAdapter.mSelect_Ids != null) {
                        for (String id : mAdapter.mSelect_Ids) {
                            sbIds.append(id);
                            sbIds.append(",");
                        }
                    }
                }
                CustomLog.e("删除收藏");
                String ids = sbIds.toString();
                ConsultationManager.delectCollectNews(mUserId, ids, new Ku6NetWorkCallBack<BaseEntity>() {
                    @Override
                    public void onSucess(Call<BaseEntity> call, BaseEntity baseEntity) {

                        // Local rows change only when the server reports err 0. Other codes show
                        // the server's message, and a null body does nothing.
                        if (baseEntity != null) {
                            if (baseEntity.getErr() == 0) {
                                delectLightLocal();
                            } else {
                                Toasty.normal(CollectActivity.this, baseEntity.getMsg()).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity> call, Object error) {
                        Toasty.normal(CollectActivity.this, "删除收藏失败").show();
                    }
                });
            }
        } else {
            Tools.showNetWorkTip();
        }

    }

    /**
     * Shows one of three states in mViewGroup: 1 means no network, 2 means no data, 3 means a data
     * error. It does nothing while the adapter still reports any items, so a failed page load
     * under existing rows stays silent. Types 1 and 3 attach the retry listener.
     */
    public void showError(int mType, ViewGroup mViewGroup) {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            // Hides the loading row so the footer does not keep spinning under the error view.
            mLl_loading.setVisibility(View.GONE);
            if (mType == 1) {
                mErrorTipView.showNoNetWork(mViewGroup, mExceptionListener);
            } else if (mType == 2) {
                mErrorTipView.showNoData(mViewGroup);
            } else if (mType == 3) {
                mErrorTipView.showDataException(mViewGroup, mExceptionListener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private View.OnClickListener mExceptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retry: closes the error view and asks again for the page in mPage, which is still
            // the page that failed because mPage only advances on success.
            mErrorTipView.dismiss();
            mLl_loading.setVisibility(View.VISIBLE);
            getCollectList(mPage, "3");

        }
    };

    /**
     * 更新本地数据
     */
    public void delectLightLocal() {
        // Delete-all path: the server has already removed every loaded row. If more pages remain,
        // page 1 is fetched again to refill the list. Otherwise the screen leaves edit mode and
        // shows the empty view.
        if (isAllSelect) {
            mAdapter.mList.clear();
            mAdapter.notifyDataSetChanged();
            mBook.notifyDataSetChanged();
            isAllSelect = false;
            mPage = 1;
            if (isHasNextPage) {
                getCollectList(mPage, "5");
            } else {
                mAdapter.setEditState(false);
                mLl_delect_layout.setVisibility(View.GONE);
                mTv_all_select.setTextColor(getResources().getColor(R.color.color_666666));
                mFooterView.setVisibility(View.GONE);
                mTv_delect_btn.setText(getResources().getString(R.string.collect_edit));
                showError(2, mRl_empty);


            }
        } else {
            // Partial path: each selected id is compared with every loaded row, so the work grows
            // as selected times loaded. Each matching row is collected for a single removeAll.
            List<CollectInfoEntity.CollectInfo> delectCollectList = new ArrayList<CollectInfoEntity.CollectInfo>(mAdapter.mSelect_Ids.size());
            for (int i = 0; i < mAdapter.mSelect_Ids.size(); i++) {
                for (int j = 0; j < mAdapter.mList.size(); j++) {
                    CollectInfoEntity.CollectInfo mInfo = mAdapter.mList.get(j);
                    if (mInfo._id == mAdapter.mSelect_Ids.get(i)) {
                        delectCollectList.add(mInfo);
                    }
                }

            }
            if (delectCollectList.size() > 0) {
                mAdapter.mList.removeAll(delectCollectList);
                mAdapter.notifyDataSetChanged();
                mBook.notifyDataSetChanged();
            }

            // Leaves edit mode once no rows remain, but does not fetch further pages here.
            if (mAdapter.mList.size() == 0) {
                mLl_delect_layout.setVisibility(View.GONE);
                mAdapter.setEditState(false);
                mBook.notifyDataSetChanged();

            }
            isAllSelect = false;
            mTv_all_select.setTextColor(getResources().getColor(R.color.color_666666));
        }

        // Both paths end with no selection and the bottom labels reset to their defaults.
        if (mAdapter != null && mAdapter.mSelect_Ids != null) {
            mAdapter.mSelect_Ids.clear();
        }
        mTv_all_select.setText(getResources().getString(R.string.collect_delect_all_select));
        mTv_collect_delect.setText(getResources().getString(R.string.collect_delect));
        mTv_collect_delect.setTextColor(getResources().getColor(R.color.color_666666));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs on the main thread. Restarting from page 1 makes the load replace the rows rather than
     * add to them, and isLoading is not checked, so this request can overlap a pending scroll
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpNewsEvent(CollectArticleEvent collectEvent) {
        mPage = 1;
        getCollectList(mPage, "2");
    }

}
