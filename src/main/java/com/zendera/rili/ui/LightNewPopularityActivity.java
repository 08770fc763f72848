/*
 * Shows a paged ranking list of light entries fetched from ConsultationManager, drawn by
 * LightListAdapter inside a Bookends wrapper that adds a footer with loading, complete and contact
 * rows. On start, doBusiness either shows a network error view or loads the first page. Pull-down
 * refresh and the error view's retry reset page to 1 and replace the list, while scrolling to the
 * footer appends the next page. The fields page, isHasNextPage and isLoadComplete are shared by
 * these paths to decide what to request and to stop overlapping requests. Like buttons go through
 * zanLight, which updates one item in place, and item clicks open a login dialog whose buttons
 * start a login.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRankListEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.CloseWeekLightEvent;
import com.zendera.rili.event.LightLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.LightListAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ErrorTipView;
import com.tumblr.bookends.Bookends;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LightNewPopularityActivity extends BaseLoadingActivity {

    private ImageView mIv_back;

    private FrameLayout xyd_fl_loading;
    private ProgressBar xyd_progress_pb;

    private XRefreshView mRefreshView;
    private LinearLayoutManager mManager;
    private LightListAdapter mAdapter;
    private LinearLayout mLl_loading, mLl_complete;
    private RelativeLayout mRl_Exection;
    private View mFooterView;
    private RecyclerView mRl_light_list;
    /**
     * Next page to request. It starts at 1, is replaced by the server's nextPage after each
     * successful load, and is reset to 1 by pull-down refresh and by error retry.
     */
    private int page = 1;
    /**
     * Set from the server's hasMore, where 0 gives false and any other value gives true. The
     * scroll listener loads more only while this is true.
     */
    private boolean isHasNextPage;
    /**
     * False while a list request is pending and set back to true in both callbacks, so repeated
     * scroll events cannot start a second load.
     */
    private boolean isLoadComplete = true;
    /**
     * Ranking type sent with every list request; nothing in this class changes it.
     */
    private String mType="week";
    /**
     * The like button's tag must hold its Integer list position, because the cast to int fails on
     * a null or non-integer tag.
     */
    private View.OnClickListener mListener_zan = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            zanLight(position);
        }
    };
    /**
     * Cleared while a like request is pending, which blocks a second like from any item until that
     * request's callback runs.
     */
    private boolean isZanEnd = true;
    private Dialog mLoginDialog;
    private boolean isClickLogin;//是否是点击登陆
    /**
     * A null tag means WeChat, tag 3 means QQ and tag 4 means Sina; any other tag does nothing.
     * Each branch marks the login as user-started before it starts the login.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {//微信登陆
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                int loginType = (int) v.getTag();
                if (loginType == 3) {
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.QQ);
                } else if (loginType == 4) {
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.SINA);
                }
            }
        }
    };

    /**
     * Builds an explicit intent with no extras, so initParms receives nothing to read.
     */
    public static void startActivity(Context mCurrentContext) {
        Intent intent = new Intent();
        intent.setClass(mCurrentContext, LightNewPopularityActivity.class);
        mCurrentContext.startActivity(intent);
    }

    /**
     * Builds a new login choice dialog on every item click and shows it only when the manager
     * returns one.
     */
    private View.OnClickListener mOnitemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(LightNewPopularityActivity.this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }
        }
    };
    /**
     * Wraps mAdapter with mFooterView added after the items. The RecyclerView is attached to this
     * wrapper, so data changes are announced through mBook and not through mAdapter.
     */
    private Bookends mBook;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run before the adapter is built, because mFooterView is added as the footer below
        // and the scroll listener uses the footer's loading and complete rows.
        initFooterView();
        mIv_back = (ImageView) view.findViewById(R.id.almanac_iv_back);
        mIv_back.setOnClickListener(this);
        xyd_fl_loading = (FrameLayout) view.findViewById(R.id.xyd_fl_loading);
        xyd_progress_pb = (ProgressBar) view.findViewById(R.id.xyd_progress_pb);
        mRefreshView = (XRefreshView) view.findViewById(R.id.light_refresh);
        // Stays hidden until hideLoading makes it visible.
        mRefreshView.setVisibility(View.INVISIBLE);
        mRl_light_list = (RecyclerView) view.findViewById(R.id.fragment_light_list);
        mManager = new LinearLayoutManager(LightNewPopularityActivity.this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new LightListAdapter(this, mListener_zan, mOnitemClickListener, mRl_light_list, mRefreshView);
        mBook = new Bookends<LightListAdapter>(mAdapter);
        mBook.addFooter(mFooterView);
        mRl_light_list.setLayoutManager(mManager);
        mRl_light_list.setAdapter(mBook);

        mRefreshView.setPinnedTime(0);
        mRefreshView.setIsNeedBack(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Only pull-down is handled. The view stays disabled until a callback re-enables
                // it, which blocks overlapping refreshes, and page 1 is reloaded with replace
                // semantics.
                if (isPullDown) {
                    mRefreshView.setEnabled(false);
                    page = 1;
                    getLightList(true);
                }
            }
        });
        mRl_Exection = (RelativeLayout) view.findViewById(R.id.infoView_execption);
        mRl_light_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The footer sits at the index equal to the item count, so with 20 items it is
                // position 20. When it is the last visible row and more pages exist, the loading
                // row is shown and the next page is fetched unless a request is pending; otherwise
                // the complete row is shown.
                int lastVisiblePosition = mManager.findLastVisibleItemPosition();
                if (mAdapter != null && mAdapter.mList != null) {
                    if (lastVisiblePosition == mAdapter.mList.size() && isHasNextPage) {
                        mLl_loading.setVisibility(View.VISIBLE);
                        mLl_complete.setVisibility(View.GONE);
                        if (isLoadComplete) {
                            getLightList(false);
                        }
                    } else {
                        mLl_complete.setVisibility(View.VISIBLE);
                        mLl_loading.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Records the opening of this screen as an analytics event.
        EventUploadUtils.uploadAction(this, "event_open_light_popular");
    }

    @Override
    public void doBusiness(Context mContext) {
        // When offline, no request is sent: the footer's loading row is hidden, a network tip
        // appears, and the error view is shown with type 1.
        if (!Tools.isConnected(this)) {
            if(null != mLl_loading){
                mLl_loading.setVisibility(View.GONE);
            }
            Tools.showNetWorkTip();
            showErrorTip(1, mRl_Exection);
        } else {
            getLightList(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.almanac_iv_back) {
            finish();
        }
    }

    /**
     * Inflates the footer, fills its email, phone and QQ fields from SharePreferenceUtils, and
     * keeps the loading and complete rows for the scroll listener.
     */
    public void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_collect_new_loading, null, false);
        if (null != mFooterView) {
            TextView text = (TextView) mFooterView.findViewById(R.id.email_tv);
            if (null != text) {
                text.setText(SharePreferenceUtils.getInstance().getEmailAddress());
            }
            text = (TextView) mFooterView.findViewById(R.id.phonenumber_tv);
            if (null != text) {
                text.setText(SharePreferenceUtils.getInstance().getPhoneNumber());
            }
            text = (TextView) mFooterView.findViewById(R.id.qqnumber_tv);
            if (null != text) {
                text.setText(SharePreferenceUtils.getInstance().getQQNumber());
            }
        }
        mLl_loading = (LinearLayout) mFooterView.findViewById(R.id.ll_loading);
        mLl_complete = (LinearLayout) mFooterView.findViewById(R.id.ll_complete);
    }

    //获取周排行列表
    public void getLightList(final boolean isRefresh) {
        // Marks a request as pending. The full loading indicator appears only for page 1, so
        // appending later pages leaves the list on screen.
        isLoadComplete = false;
        if(page==1){
            beginNetworkCheckLoading();
        }
        ConsultationManager.getLightRankingList(mType, page, new Ku6NetWorkCallBack<BaseEntity<LightRankListEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<LightRankListEntity>> call, BaseEntity<LightRankListEntity> baseEntity) {
                // Both callbacks first re-enable refresh, stop the refresh animation and clear the
                // pending flag. A null entity, a nonzero err or null data then shows the type 3
                // error view, which appears only when the list is empty.
                setResultComes();
                mRefreshView.setEnabled(true);
                mRefreshView.stopRefresh();
                isLoadComplete = true;
                if (null == baseEntity || baseEntity.getErr() != 0 || null == baseEntity.getData()) {
                    showErrorTip(3, mRl_Exection);
                }
                if (null != baseEntity) {
                    if (baseEntity.getErr() == 0) {
                        LightRankListEntity resultData = baseEntity.getData();
                        if (resultData != null) {
                            // The page number comes from the server instead of being incremented.
                            // When hasMore is 0 the loading row is hidden, since no further load
                            // will start.
                            page = resultData.nextPage;
                            isHasNextPage = resultData.hasMore == 0 ? false : true;
                            if (!isHasNextPage && null != mLl_loading) {
                                mLl_loading.setVisibility(View.GONE);
                            }
                            mRefreshView.setEnabled(true);
                            mRefreshView.stopRefresh();
                            // A refresh replaces the items and any other load appends them. The
                            // first load from doBusiness uses append on an empty list, which gives
                            // the same result as a replace.
                            if (isRefresh) {
                                mAdapter.refresh(resultData.list);
                            } else {
                                mAdapter.addData(resultData.list);
                            }
                            mBook.notifyDataSetChanged();
                            isLoadComplete = true;
                            if (isHasNextPage) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<LightRankListEntity>> call, Object errorBean) {
                // Network failures reset the same state as success and show the type 1 error view.
                setResultComes();
                mRefreshView.setEnabled(true);
                mRefreshView.stopRefresh();
                isLoadComplete = true;
                showErrorTip(1, mRl_Exection);
            }
        });
    }

    /**
     * Shows a toast and stops when offline. It ignores a missing adapter or an out-of-range
     * position, and sends a like only when no like is pending and the item's is_up is not 1.
     */
    public void zanLight(final int position) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(this, "网络不给力，请稍候再试").show();
            return;
        }
        if (null == mAdapter) {
            return;
        }
        if (mAdapter.mList.size() <= position) {
            return;
        }
        final LightInfoEntity info = mAdapter.mList.get(position);
        if (isZanEnd && info.is_up != 1) {
            isZanEnd = false;
            ConsultationManager.zanLights(info.yuanwangid, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call<BaseEntity> call, BaseEntity baseEntity) {
                    isZanEnd = true;
                    // On success the item is marked as liked and its count is raised by one
                    // locally, without reloading the list. For example, ups 5 becomes 6, and the
                    // item redraws through mBook. A failure only releases the lock and leaves the
                    // item unchanged.
                    if (null != baseEntity && baseEntity.getErr() == 0) {
                        info.is_up = 1;
                        info.ups++;
                        mBook.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(Call<BaseEntity> call, Object errorBean) {
                    isZanEnd = true;
                }
            });
        }
    }
    /**
     * Shows an error only when the list is null or empty, so a failure while items are on screen
     * keeps them visible. The footer is hidden before the switch, so an errorType other than 1, 2
     * or 3 hides the footer and shows nothing.
     */
    public void showErrorTip(int errorType, RelativeLayout mRl_Exection) {
        CustomLog.e("showErrorTip1 ="+mAdapter.mList);
        if (mErrorTipView != null && (null == mAdapter.mList ||mAdapter.mList.size() == 0)) {
            CustomLog.e("showErrorTip2");
            mFooterView.setVisibility(View.GONE);
            switch (errorType) {
                case 1://网络异常
                    mErrorTipView.showNoNetWorkNew(mRl_Exection, mErrorTipViewListener);
                    break;
                case 2://无数据
                    mErrorTipView.showNoData(mRl_Exection);
                    break;
                case 3://数据解析错误
                    mErrorTipView.showDataException(mRl_Exection, mErrorTipViewListener);
                    break;
            }
        }
    }
    @Override
    public void onLoginSucess(UserInfoEntity obj) {
        super.onLoginSucess(obj);
    }

    /**
     * Shared error view instance obtained from ErrorTipView.getViews.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * Retry from the error view: when offline it shows a toast; otherwise it reloads page 1 as a
     * refresh, dismisses the error view and restores the footer.
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
            } else {
                mRefreshView.setEnabled(false);
                page = 1;
                if (page == 0) {
                    beginNetworkCheckLoading();
                }
                getLightList(true);
                mErrorTipView.dismiss();
                mFooterView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Closes this screen when a CloseWeekLightEvent is posted; the handler runs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseWeekLightEvent event) {
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LightLoginEvent event) {
        if (null != event && null != event.mCurrentContext) {
            if (event.mCurrentContext instanceof LightNewPopularityActivity) {
            }
        }
    }

    /**
     * The loading frame and the refresh view take turns: showLoading shows the frame and hides the
     * list, hideLoading does the reverse, and isLoadingShown reads the frame's visibility.
     */
    @Override
    public void showLoading() {
        xyd_fl_loading.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        xyd_fl_loading.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isLoadingShown() {
        return xyd_fl_loading.getVisibility() == View.VISIBLE;
    }

    @Override
    public int bindLayout() {
        return R.layout.light_new_popularity_layout;
    }

    @Override
    protected boolean initNetworkCheck() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }


}
