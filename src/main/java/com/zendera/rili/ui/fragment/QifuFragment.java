/*
 * Builds a tab screen from a RecyclerView whose single header holds a feed list and several
 * content widgets. Each widget is filled by its own network request, and one loading dialog covers
 * all of them. Every request method clears its End flag before calling ConsultationManager; both
 * of its callbacks set the flag back to true and call hideLoding. hideLoding dismisses the dialog
 * only once all eight End flags are true, then shows the exception layout if no request has
 * succeeded. The full batch is issued from doBusiness, from a tap on the exception layout and from
 * onConnectNetWork, while login events and later resumes reload only the MyQiYuan part.
 */
package com.zendera.rili.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AlmanacGoodsEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.BaseToolEntity;
import com.zendera.rili.entity.JXADGuideEntity;
import com.zendera.rili.entity.MyQiYuanEntity;
import com.zendera.rili.entity.QiYuanPaomadengEntity;
import com.zendera.rili.entity.QiYuanSlideBaseEntity;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.tabscreen.TabScreen;
import com.zendera.rili.ui.LightGongdeActivity;
import com.zendera.rili.ui.TaskCenterActivity;
import com.zendera.rili.ui.adapter.AlmanacFeedAdapter;
import com.zendera.rili.ui.adapter.QiFuAdapter;
import com.zendera.rili.ui.base.VisibilityFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.GoodsAdsGuideView;
import com.zendera.rili.widget.LightQifuThreePicView;
import com.zendera.rili.widget.MyQiYuanView;
import com.zendera.rili.widget.QiYuanTabView;
import com.zendera.rili.widget.QiYuanTextualView;
import com.zendera.rili.widget.QiYuanViewPager;
import com.zendera.rili.widget.ShenGuideView;
import com.tumblr.bookends.Bookends;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 祈福的fragment
 */

public class QifuFragment extends VisibilityFragment implements TabScreen.TabScreenActivityListener {
    /**
     * Fields marked with FindViewById are assigned by InijectUtils.inject inside initView, so they
     * stay null until initView has run.
     */
    @FindViewById(R.id.fragment_recycleView)
    private RecyclerView mRecycleView;
    @FindViewById(R.id.qifu_task_center_btn)
    private ImageView mIv_task_center_btn;
    @FindViewById(R.id.qifu_gongde_btn)
    private TextView mTv_gongde_btn;
    @FindViewById(R.id.exception_layout)
    private LinearLayout mRl_exception_layout;
    /**
     * The header view and the widgets found inside it are all set once by initHeadView; the
     * request callbacks later write data and visibility into them.
     */
    private View mHeadView;
    private QiYuanViewPager mQiYuanViewPager;
    private RelativeLayout mRl_qiyuan_paomadeng_layout;
    /**
     * Loading dialog shared by the whole request batch: shown before a batch starts, dismissed by
     * hideLoding when the batch ends, and also dismissed in onDestroy.
     */
    private Dialog mLoading;
    private QiFuAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Bookends wraps mAdapter so that the header built by initHeadView sits above the QiFuAdapter
     * rows in mRecycleView.
     */
    private Bookends mBook;
    private RecyclerView mRecycle_feed;
    private AlmanacFeedAdapter mFeedAdapter;
    private LinearLayoutManager mFeedManager;
    private QiYuanTextualView qiyuan_textualview;
    private QiYuanTabView qiYuanTabView;
    private MyQiYuanView myQiYuanView;
    private GoodsAdsGuideView goodsAdsGuideView;
    private LightQifuThreePicView lightQifuThreePicView;
    private ShenGuideView mShenGuideView;
    /**
     * Created in initView with this fragment as its listener, loaded in doBusiness and shown from
     * fragmentShow.
     */
    private TabScreen tabScreen;

    // 是否获取完毕的标识符
    private boolean isGetFeedEnd = true;
    /**
     * Each End flag starts true, so hideLoding never waits on a request that was not started; the
     * matching get method sets it false and either callback sets it true again.
     */
    private boolean isGetQiFYEnd = true;
    private boolean isGetZhaoCaiEnd = true;
    private boolean isGetShangxiangEnd = true;
    private boolean isGetSlideInfoEnd = true;
    private boolean isGetPaomadengEnd = true;
    private boolean isGetMyQiYuanEnd = true;
    private boolean isGetQiYuanTabEnd = true;
    // 是否接口成功标识符 用于loading界面处理逻辑
    private boolean isGetFeedSucess = false;
    /**
     * Success flags are only ever set to true and are never reset, so after one request has
     * succeeded, a later batch that fails completely still leaves the exception layout hidden.
     */
    private boolean isGetQiFYSucess = false;
    private boolean isGetZhaoCaiSucess = false;
    private boolean isGetShangxiangSucess = false;
    private boolean isGetSlideInfoSucess = false;
    private boolean isGetPaomadengSucess = false;
    private boolean isGetMyQiYuanSucess = false;
    private boolean isGetQiYuanTabSucess = false;
    /**
     * Lets onResume skip the MyQiYuan request on the first resume and reload it on every later
     * one.
     */
    private boolean isFirstShow = true;
    /**
     * Backs delayFunc; onDestroy removes every runnable still queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by fragmentShow and fragmentHide and reported to TabScreen through uiVisible.
     */
    private boolean mIsVisible = false;

    @Override
    public int bindLayout() {
        return R.layout.fragment_qifu;
    }

    /**
     * Views are injected first because the next lines use mRecycleView and the two buttons; the
     * header is added to Bookends before the wrapper becomes the RecyclerView adapter.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        InijectUtils.inject(this, rootView);
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new QiFuAdapter(getContext());
        mRecycleView.setLayoutManager(mManager);
        mBook = new Bookends<>(mAdapter);
        mBook.addHeader(initHeadView());
        mRecycleView.setAdapter(mBook);
        mIv_task_center_btn.setOnClickListener(this);
        mTv_gongde_btn.setOnClickListener(this);
        mLoading = DialogManager.getInstance().getLoadingDialog(getContext());
        mRl_exception_layout.setOnClickListener(this);
        // TabScreen gets this fragment as its TabScreenActivityListener, which gives it uiVisible,
        // delayFunc and finishTabScreen.
        tabScreen = new TabScreen(getContext(), this,"qifu","祈福插屏");
    }

    /**
     * The dialog is shown before the eight requests start, so it is dismissed by hideLoding when
     * the last of their callbacks arrives.
     */
    @Override
    public void doBusiness(Context mContext) {
        if (mLoading != null) {
            mLoading.show();
        }
        getFeedInfoData();
        getQiyuanQifu();
        getQiyuanZhaoCai();
        getQiyuanShangxiang();
        getQiYuanSlideInfo();
        getPaomadengInfo();
        getQiYuanTabInfo();
        getMyQiYuanInfo();
        if (tabScreen != null) {
            tabScreen.loadTabScreen();
        }
        // Sets the exception layout from the current connection state; hideLoding decides it again
        // once the batch has finished.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            if (mRl_exception_layout != null)
                mRl_exception_layout.setVisibility(View.GONE);
        } else {
            if (mRl_exception_layout != null)
                mRl_exception_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the two top-bar buttons and the exception layout, which initView registered with
     * this fragment as click listener.
     */
    @Override
    public void widgetClick(View v) {
        // When Tools.fittleQuickClick returns true, the click is dropped before any branch runs.
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.qifu_task_center_btn:
                TaskCenterActivity.startActivity(getContext(), "祈福TAB顶部BAR");
                break;
            case R.id.qifu_gongde_btn:
                LightGongdeActivity.startActivity(getContext(), "祈福TAB顶部BAR");
                break;
            // A tap on the exception layout retries the same eight requests as doBusiness, again
            // under the loading dialog, but does not reload tabScreen.
            case R.id.exception_layout:
                if (mLoading != null) {
                    mLoading.show();
                }
                getFeedInfoData();
                getQiyuanQifu();
                getQiyuanZhaoCai();
                getQiyuanShangxiang();
                getQiYuanSlideInfo();
                getPaomadengInfo();
                getQiYuanTabInfo();
                getMyQiYuanInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the header, gives its inner feed RecyclerView its own adapter and vertical manager,
     * and caches each widget that the request callbacks fill; called once from initView.
     */
    private View initHeadView() {
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.qiyuan_item_layout, null, false);
        mRecycle_feed = ((RecyclerView) (mHeadView.findViewById(R.id.feed_recycle)));
        mFeedAdapter = new AlmanacFeedAdapter(getContext(), "祈福TAB自定义FEED");
        mFeedManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_feed.setLayoutManager(mFeedManager);
        mRecycle_feed.setAdapter(mFeedAdapter);
        lightQifuThreePicView = (LightQifuThreePicView) mHeadView.findViewById(R.id.lightqifuthreepicview);
        goodsAdsGuideView = (GoodsAdsGuideView) mHeadView.findViewById(R.id.goodsadsguideview);
        mShenGuideView = (ShenGuideView) mHeadView.findViewById(R.id.shen_guide_view);
        mQiYuanViewPager = (QiYuanViewPager) mHeadView.findViewById(R.id.qiyuanslideview);
        qiyuan_textualview = (QiYuanTextualView) mHeadView.findViewById(R.id.qiyuan_textualview);
        qiYuanTabView = (QiYuanTabView) mHeadView.findViewById(R.id.qiyuan_tabview);
        myQiYuanView = (MyQiYuanView) mHeadView.findViewById(R.id.myQiyuan_view);
        mRl_qiyuan_paomadeng_layout = (RelativeLayout) mHeadView.findViewById(R.id.qiyuan_paomadeng_layout);
        lightQifuThreePicView.setSource("祈福TAB点灯祈福");
        return mHeadView;
    }

    /**
     * 获取feed数据信息
     */
    public void getFeedInfoData() {
        // Clearing the flag makes hideLoding wait for this request; both callbacks restore it
        // before calling hideLoding, so whichever request finishes last triggers the dismiss.
        isGetFeedEnd = false;
        ConsultationManager.getQiyuanGoods(new Ku6NetWorkCallBack<BaseEntity<AlmanacGoodsEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AlmanacGoodsEntity>> call, BaseEntity<AlmanacGoodsEntity> result) {
                isGetFeedEnd = true;
                hideLoding();
                // Only a non-null result with err 0 counts as success. Non-null data with a null
                // or empty list hides the feed list, while null data leaves it unchanged; for
                // example, a list of three goods makes it visible and passes those three to
                // mFeedAdapter.
                if (result != null && result.getErr() == 0) {
                    isGetFeedSucess = true;
                    AlmanacGoodsEntity data = result.getData();
                    if (data != null) {
                        List<AlmanacGoodsEntity.FoGood> mData = data.list;
                        if (mData != null && mData.size() > 0) {
                            mRecycle_feed.setVisibility(View.VISIBLE);
                            if (mFeedAdapter != null) {
                                mFeedAdapter.setData(mData);
                            }
                        } else {
                            mRecycle_feed.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AlmanacGoodsEntity>> call, Object message) {
                isGetFeedEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * 获取祈福数据
     */
    public void getQiyuanQifu() {
        isGetQiFYEnd = false;
        ConsultationManager.getQiyuanQifu(new Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<JXADGuideEntity>> call, BaseEntity<JXADGuideEntity> result) {
                isGetQiFYEnd = true;
                hideLoding();
                // With err 0, null data hides the three-picture view; a failed call or a non-zero
                // err leaves it as it was.
                if (result != null && result.getErr() == 0) {
                    isGetQiFYSucess = true;
                    JXADGuideEntity data = result.getData();
                    if (data != null) {
                        if (lightQifuThreePicView != null) {
                            lightQifuThreePicView.setVisibility(View.VISIBLE);
                            lightQifuThreePicView.setData(result.getData());
                        }
                    } else {
                        if (lightQifuThreePicView != null)
                            lightQifuThreePicView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<JXADGuideEntity>> call, Object message) {
                isGetQiFYEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * 招财发财
     */
    public void getQiyuanZhaoCai() {
        isGetZhaoCaiEnd = false;
        ConsultationManager.getQiyuanZhaoCai(new Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<JXADGuideEntity>> call, BaseEntity<JXADGuideEntity> result) {
                isGetZhaoCaiEnd = true;
                hideLoding();
                // Same rule as the Qifu request, applied to goodsAdsGuideView: null data hides it,
                // and any non-success leaves it unchanged.
                if (result != null && result.getErr() == 0) {
                    isGetZhaoCaiSucess = true;
                    JXADGuideEntity data = result.getData();
                    if (data != null) {
                        if (goodsAdsGuideView != null) {
                            goodsAdsGuideView.setVisibility(View.VISIBLE);
                            goodsAdsGuideView.setData(result.getData());
                        }
                    } else {
                        if (goodsAdsGuideView != null)
                            goodsAdsGuideView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<JXADGuideEntity>> call, Object message) {
                isGetZhaoCaiEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * 上香
     */
    public void getQiyuanShangxiang() {
        isGetShangxiangEnd = false;
        ConsultationManager.getQiyuanShangxiang(new Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<JXADGuideEntity>> call, BaseEntity<JXADGuideEntity> result) {
                isGetShangxiangEnd = true;
                hideLoding();
                // With err 0, the guide view is filled and shown when data is present and hidden
                // when data is null; otherwise it is untouched.
                if (result != null && result.getErr() == 0) {
                    isGetShangxiangSucess = true;
                    if (result.getData() != null) {
                        mShenGuideView.setVisibility(View.VISIBLE);
                        mShenGuideView.setData(result.getData());
                    } else {
                        mShenGuideView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<JXADGuideEntity>> call, Object message) {
                isGetShangxiangEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * 获取祈福轮播的数据
     */
    public void getQiYuanSlideInfo() {
        isGetSlideInfoEnd = false;
        ConsultationManager.getQiYuanSlideInfo(new Ku6NetWorkCallBack<BaseEntity<QiYuanSlideBaseEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<QiYuanSlideBaseEntity>> call, BaseEntity<QiYuanSlideBaseEntity> result) {
                isGetSlideInfoEnd = true;
                hideLoding();
                // The pager gets its data before it is made visible; null data hides it.
                if (result != null && result.getErr() == 0) {
                    isGetSlideInfoSucess = true;
                    if (result.getData() != null) {
                        mQiYuanViewPager.setData(result.getData());
                        mQiYuanViewPager.setVisibility(View.VISIBLE);
                    } else {
                        mQiYuanViewPager.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<QiYuanSlideBaseEntity>> call, Object message) {
                isGetSlideInfoEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * 获取祈福跑马灯的数据
     */
    public void getPaomadengInfo() {
        isGetPaomadengEnd = false;
        ConsultationManager.getQiYuanPaomadengInfo(new Ku6NetWorkCallBack<BaseEntity<List<QiYuanPaomadengEntity>>>() {

            @Override
            public void onSucess(Call<BaseEntity<List<QiYuanPaomadengEntity>>> call, BaseEntity<List<QiYuanPaomadengEntity>> result) {
                isGetPaomadengEnd = true;
                hideLoding();
                // The list is handed to qiyuan_textualview, but visibility is switched on its
                // enclosing layout. Only a null list hides the layout, so an empty list still
                // shows it.
                if (result != null && result.getErr() == 0) {
                    isGetPaomadengSucess = true;
                    if (result.getData() != null) {
                        qiyuan_textualview.setDataList(result.getData());
                        mRl_qiyuan_paomadeng_layout.setVisibility(View.VISIBLE);
                    } else {
                        mRl_qiyuan_paomadeng_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<QiYuanPaomadengEntity>>> call, Object message) {
                isGetPaomadengEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * 获取祈福下方的tab热点App
     */
    public void getQiYuanTabInfo() {
        isGetQiYuanTabEnd = false;
        ConsultationManager.getQiYuanHotAppnfo(new Ku6NetWorkCallBack<BaseEntity<List<BaseToolEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<BaseToolEntity>>> call, BaseEntity<List<BaseToolEntity>> result) {
                isGetQiYuanTabEnd = true;
                hideLoding();
                // Both branches pass the data to qiYuanTabView, even when it is null; only the
                // visibility differs.
                if (result != null && result.getErr() == 0) {
                    isGetQiYuanTabSucess = true;
                    if (result.getData() != null) {
                        qiYuanTabView.setData(result.getData());
                        qiYuanTabView.setVisibility(View.VISIBLE);
                    } else {
                        qiYuanTabView.setData(result.getData());
                        qiYuanTabView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<BaseToolEntity>>> call, Object message) {
                isGetQiYuanTabEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * 获取我的祈愿的信息
     */
    public void getMyQiYuanInfo() {
        // When logged out, the method returns before clearing isGetMyQiYuanEnd, so the flag stays
        // true and hideLoding does not wait for this request.
        if (!UserInfoManager.getInstance().isLogin()) {
            //未登录 不请求
            return;
        }
        isGetMyQiYuanEnd = false;
        ConsultationManager.getMyQiYuanInfo(new Ku6NetWorkCallBack<BaseEntity<MyQiYuanEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<MyQiYuanEntity>> call, BaseEntity<MyQiYuanEntity> result) {
                isGetMyQiYuanEnd = true;
                hideLoding();
                // err 0 with non-null data shows the view. A null result or a non-zero err hides
                // it, while err 0 with null data leaves visibility unchanged.
                if (result != null && result.getErr() == 0) {
                    isGetMyQiYuanSucess = true;
                    MyQiYuanEntity data = result.getData();
                    if (data != null) {
                        myQiYuanView.setVisibility(View.VISIBLE);
                        myQiYuanView.setData(data);
                    }
                } else {
                    myQiYuanView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<MyQiYuanEntity>> call, Object message) {
                isGetMyQiYuanEnd = true;
                hideLoding();
            }
        });
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. After login the view is shown
     * before the request returns; that request's callback runs hideLoding again, which re-decides
     * the exception layout if the batch had already finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        CustomLog.e("当前登录状态监听==" + event.isLogin());
        if (event.isLogin()) {
            if (myQiYuanView != null) {
                myQiYuanView.setVisibility(View.VISIBLE);
                getMyQiYuanInfo();
            }
        } else {
            if (myQiYuanView != null) {
                myQiYuanView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the exception layout and reruns the batch without showing the dialog; hideLoding can
     * still show the layout again if every request fails.
     */
    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        if (mRl_exception_layout != null)
            mRl_exception_layout.setVisibility(View.GONE);
        getFeedInfoData();
        getQiyuanQifu();
        getQiyuanZhaoCai();
        getQiyuanShangxiang();
        getQiYuanSlideInfo();
        getPaomadengInfo();
        getQiYuanTabInfo();
        getMyQiYuanInfo();
    }

    /**
     * Registering here and unregistering in onDestroy ties the EventBus subscription to the
     * fragment's lifetime, so login events arrive even while the tab is hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * Removes all runnables queued through delayFunc and closes the loading dialog if it is still
     * open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册eventbus
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    /**
     * 非首次回到页面时请求【我的祈愿】接口
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears isFirstShow; each later resume requests MyQiYuan again,
        // which checks the login state itself.
        if (!isFirstShow) {
            getMyQiYuanInfo();
        } else {
            isFirstShow = false;
        }
        CustomLog.e("当前界面是否在显示==onResume");
    }

    @Override
    public void singleClick() {
        EventUploadUtils.uploadAction(getContext(), "jsrl_main_clickshentab");
        Uploader.onEvent("jsrl_main_clickshentab");
    }

    /**
     * 隐藏loading界面
     */
    private void hideLoding() {
        CustomLog.e("当前load状态==" + isGetMyQiYuanEnd + "，" + isGetQiYuanTabEnd + "，" + isGetPaomadengEnd + "，" + isGetSlideInfoEnd + "，" + isGetShangxiangEnd + "，" + isGetZhaoCaiEnd + "，" + isGetQiFYEnd + "，" + isGetFeedEnd);
        if (isGetMyQiYuanEnd && isGetQiYuanTabEnd && isGetPaomadengEnd && isGetSlideInfoEnd && isGetShangxiangEnd && isGetZhaoCaiEnd && isGetQiFYEnd && isGetFeedEnd) {
            if (mLoading != null) {
                mLoading.dismiss();
            }
            CustomLog.e("当前load状态1111==" + isGetQiYuanTabSucess + "，" + isGetPaomadengSucess + "，" + isGetSlideInfoSucess + "，" + isGetShangxiangSucess + "，" + isGetZhaoCaiSucess + "，" + isGetQiFYSucess + "，" + isGetFeedSucess + "，" + UserInfoManager.getInstance().isLogin() + "，" + isGetMyQiYuanSucess);
            // A MyQiYuan success counts only while the user is logged in. For example, if all
            // seven other requests fail and the user is logged out, the exception layout is shown
            // and the network tip appears.
            if (isGetQiYuanTabSucess || isGetPaomadengSucess || isGetSlideInfoSucess || isGetShangxiangSucess || isGetZhaoCaiSucess || isGetQiFYSucess || isGetFeedSucess || (UserInfoManager.getInstance().isLogin() && isGetMyQiYuanSucess)) {//有一个接口成功就隐藏异常界面
                mRl_exception_layout.setVisibility(View.GONE);
            } else {
                //没有一个接口成功
                mRl_exception_layout.setVisibility(View.VISIBLE);
                Tools.showNetWorkTip();
            }

        }
    }

    @Override
    protected void fragmentShow() {
        // Reports the page-shown event, then lets tabScreen show itself.
        Uploader.onEventUnify(getContext(), "jxrl_qifo_pageshown");
        mIsVisible = true;
        if (tabScreen != null)
            tabScreen.showTabScreen();
        // The slide pager gets pageShown only once it has child views.
        if (mQiYuanViewPager != null && mQiYuanViewPager.getChildCount() > 0) {
            mQiYuanViewPager.pageShown();
        }
        // qiyuan_textualview is told about page show and hide only when isQifuPaomadengContinue
        // returns false; otherwise these calls skip it.
        if (!GlobalConfigManager.getInstance().isQifuPaomadengContinue()) {
            if (qiyuan_textualview != null) {
                qiyuan_textualview.pageShown();
            }
        }
    }

    @Override
    protected void fragmentHide() {
        mIsVisible = false;
        // Mirrors fragmentShow: the same child-count and config checks decide whether pageHide is
        // sent.
        if (mQiYuanViewPager != null && mQiYuanViewPager.getChildCount() > 0) {
            mQiYuanViewPager.pageHide();
        }
        if (!GlobalConfigManager.getInstance().isQifuPaomadengContinue()) {
            if (qiyuan_textualview != null) {
                qiyuan_textualview.pageHide();
            }
        }
    }

    @Override
    public boolean uiVisible() {
        return mIsVisible;
    }

    /**
     * time is given in seconds and converted to milliseconds, so 3 posts the runnable 3000 ms
     * later on mHandler.
     */
    @Override
    public void delayFunc(int time, Runnable runnable) {
        mHandler.postDelayed(runnable, time * 1000);
    }

    @Override
    public void finishTabScreen() {

    }
}
