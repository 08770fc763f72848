/*
 * Shows the user's wishes to gods as a paged list, fetched page by page through
 * ConsultationManager.getMyGodWishCenterList. initView wraps MyShenWishAdapter in a Bookends
 * adapter that carries a loading / "no more" footer, doBusiness requests the first page when a
 * network is available, and the scroll listener asks for the next page once that footer comes
 * fully into view. mPage, isHasNextPage and isLoadSucess are shared between the scroll listener,
 * getWishInfos and its callback. Wish add, reward and delete events from EventBus reset mPage to 1
 * and reload from the top.
 */
package com.zendera.rili.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ShenWishCenterEntity;
import com.zendera.rili.event.AddShenWishSucessEvent;
import com.zendera.rili.event.DelectGodWishSucessEvent;
import com.zendera.rili.event.GiveShenSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.ui.adapter.MyShenWishAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.tumblr.bookends.Bookends;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * description：我的心愿神
 */
public class MyShenFragment extends BaseFragment {

    @FindViewById(R.id.collect_recycley_view)
    private RecyclerView mColletRecycleView;

    @FindViewById(R.id.empty_wish_btn)
    private TextView mTv_empty_wish_btn;

    @FindViewById(R.id.exception_layout)
    private LinearLayout mNoNetWorkLayout;

    @FindViewById(R.id.rl_empty)
    private RelativeLayout mRl_empty;


    private LinearLayoutManager mManager;

    private MyShenWishAdapter mAdapter;

    /**
     * Next page number to request; it starts at 1, the success callback increments it after each
     * applied page, and every reload from the top sets it back to 1 first.
     */
    private int mPage = 1;

    /**
     * Starts false; the scroll listener loads another page only while it is true, and the success
     * callback shows the "no more" footer row while it is false.
     */
    private boolean isHasNextPage;

    /**
     * Wraps mAdapter so the footer view sits after the wish items; the RecyclerView is bound to
     * this wrapper, so refreshes are sent through mBook.
     */
    private Bookends mBook;

    private View mFooterView;

    private LinearLayout mTv_complete;

    private TextView mTv_complete_text;

    private LinearLayout mLl_loading;

    /**
     * False while a request is pending and true otherwise, so repeated scroll callbacks cannot
     * start overlapping loads.
     */
    private boolean isLoadSucess = true;

    private Dialog mLoading;

    @Override
    public int bindLayout() {
        return R.layout.fragment_my_shen_wish;
    }

    @Override
    public void initView(View view) {
        // Injection comes first because every later step uses the annotated views.
        InijectUtils.inject(this, view);
        // Builds the footer views so that mFooterView is set before addFooter is called below.
        initFooterView();
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        // The adapter starts without data; getWishInfos supplies the first page through setData.
        mAdapter = new MyShenWishAdapter(getContext(), null);
        mBook = new Bookends<>(mAdapter);
        mColletRecycleView.setLayoutManager(mManager);
        mColletRecycleView.setHasFixedSize(true);
        mBook.addFooter(mFooterView);
        mColletRecycleView.setAdapter(mBook);
        mTv_empty_wish_btn.setOnClickListener(this);
        mColletRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no headers, Bookends places the footer right after the items, so its
                // position equals mList.size(): with 10 wishes the footer is at position 10, and a
                // match means the footer is fully visible.
                int lastPosition = mManager.findLastCompletelyVisibleItemPosition();
                if (mAdapter != null && mAdapter.mList != null) {
                    // A load needs all three at once: the footer fully visible, a next page
                    // reported, and no request pending.
                    if (lastPosition == mAdapter.mList.size() && isHasNextPage && isLoadSucess) {

                        mLl_loading.setVisibility(View.VISIBLE);
                        mTv_complete.setVisibility(View.GONE);

                        getWishInfos(mPage);

                    } else {
                        // Otherwise the "no more" row is shown, except for an empty list, where it
                        // is hidden so no footer text appears.
                        if (mAdapter != null && mAdapter.mList != null && mAdapter.mList.size() == 0) {
                            mTv_complete.setVisibility(View.GONE);
                        } else {
                            mTv_complete.setVisibility(View.VISIBLE);
                        }
                        mLl_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        mNoNetWorkLayout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without a connection no request is made; the error layout is shown, and a click on it
        // retries.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            getWishInfos(mPage);
        } else {
            mNoNetWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // A retry from the error layout goes ahead only when connected, and it restarts at
            // page 1.
            case R.id.exception_layout:
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                mPage = 1;
                mNoNetWorkLayout.setVisibility(View.GONE);
                getWishInfos(mPage);
                break;
            case R.id.empty_wish_btn:
                // When Tools.fittleQuickClick returns true the click is ignored.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                NotifyEntity notifyEntity = new NotifyEntity();
                notifyEntity.setUrl("god_main");
                ShenMainActivity.startActivity(getContext(), notifyEntity, "我的心愿神为空");
                break;
            default:
                break;
        }
    }

    public void initFooterView() {
        // Inflated with a null parent because the view is handed to Bookends rather than attached
        // here.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_wish_loading, null, false);
        mTv_complete = (LinearLayout) mFooterView.findViewById(R.id.ll_complete);
        mTv_complete_text = (TextView) mFooterView.findViewById(R.id.tv_complete);
        mLl_loading = (LinearLayout) mFooterView.findViewById(R.id.ll_loading);
        mTv_complete_text.setText("没有更多了");
    }

    /**
     * Reveals the given empty view only when the wrapped adapter holds no items; with items on
     * screen the list is left as it is.
     */
    public void showError(ViewGroup empty) {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            mLl_loading.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    public void getWishInfos(final int page) {
        // Cleared before the request and set back to true in both callbacks, so a failed request
        // does not block later loads.
        isLoadSucess = false;
        // The dialog is created on the first request and reused after that.
        if (mLoading == null) {
            mLoading = DialogManager.getInstance().getLoadingDialog(getContext());
        }
        mLoading.show();
        ConsultationManager.getMyGodWishCenterList(page, new Ku6NetWorkCallBack<BaseEntity<List<ShenWishCenterEntity.ShenWishEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<ShenWishCenterEntity.ShenWishEntity>>> call, BaseEntity<List<ShenWishCenterEntity.ShenWishEntity>> listBaseEntity) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                // Only err == 0 counts as success; any other value or a null body goes to the else
                // branch.
                if (listBaseEntity != null && listBaseEntity.getErr() == 0) {
                    List<ShenWishCenterEntity.ShenWishEntity> list = listBaseEntity.getData();
                    if (list != null) {
                        // Page 1 replaces the adapter's contents, and later pages are appended to
                        // them.
                        if (page == 1) {
                            if (list != null && list.size() > 0) {
                                // The empty layout is hidden when the first page has items and
                                // shown when it is empty.
                                mRl_empty.setVisibility(View.GONE);
                            } else {
                                mRl_empty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        if (!isHasNextPage) {
                            mTv_complete.setVisibility(View.VISIBLE);
                        } else {
                            mTv_complete.setVisibility(View.GONE);
                        }
                        // mPage moves on only after a page has been applied, so a rejected request
                        // asks for the same page next time.
                        mPage++;
                        // Notifies the wrapper, not mAdapter, because the RecyclerView is bound to
                        // mBook.
                        mBook.notifyDataSetChanged();
                    }
                } else {

                    // A rejected first page clears the list and shows the empty layout; a rejected
                    // later page keeps what is already shown.
                    if (mPage == 1) {
                        if (mAdapter != null && mAdapter.mList != null) {
                            mAdapter.mList.clear();
                            mBook.notifyDataSetChanged();
                        }
                        showError(mRl_empty);
                    }

                }
                isLoadSucess = true;
            }

            @Override
            public void onFail(Call<BaseEntity<List<ShenWishCenterEntity.ShenWishEntity>>> call, Object throwable) {
                // Reset first, so scroll-triggered loads are allowed again after a failure.
                isLoadSucess = true;
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                String msg = (String) throwable;
                CustomLog.e("当前异常===" + msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before the fragment goes away, so it is not left on
        // screen.
        if (mLoading != null) {
            mLoading.dismiss();
        }
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so events are received until onDestroy unregisters the fragment.
        EventBus.getDefault().register(this);
    }


    /**
     * 发布了心愿
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShenWish(AddShenWishSucessEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the reload may touch views; it
        // starts again from page 1.
        mPage = 1;
        getWishInfos(mPage);
    }

    /**
     * 给神打赏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveShenSucess(GiveShenSucessEvent event) {
        // A reward changes the list, so it is reloaded from page 1.
        mPage = 1;
        getWishInfos(mPage);
    }

    /**
     * 删除神心愿
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelectGodWishSucess(DelectGodWishSucessEvent event) {
        // After a deletion the whole list is reloaded from page 1.
        mPage = 1;
        getWishInfos(mPage);
    }
}
