/*
 * Shows the user's wish lamps as a paged list, fetched through ConsultationManager.getMyWishInfo,
 * with a Bookends footer that shows loading or "no more". doBusiness loads the first page, the
 * scroll listener loads the next one when the footer is fully visible, and the success callback
 * sets isHasNextPage from the server's hasMorePages flag and advances mPage. Add-oil events and a
 * return from the light page opened by the empty-state button reload from page 1. A delete event
 * instead removes the matching wish from the adapter's list in place.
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
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.entity.WishEntity;
import com.zendera.rili.event.AddOilSucessEvent;
import com.zendera.rili.event.WishDelectSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.adapter.MyWishAdapter;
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
 * description：我的心愿灯
 */
public class MyWishFragment extends BaseFragment {

    /**
     * Filled by InijectUtils.inject in initView; null before that.
     */
    @FindViewById(R.id.collect_recycley_view)
    private RecyclerView mColletRecycleView;

    @FindViewById(R.id.empty_wish_btn)
    private TextView mTv_empty_wish_btn;

    @FindViewById(R.id.exception_layout)
    private LinearLayout mNoNetWorkLayout;

    @FindViewById(R.id.rl_empty)
    private RelativeLayout mRl_empty;


    private LinearLayoutManager mManager;

    private MyWishAdapter mAdapter;

    /**
     * Next page to request; the success callback advances it, and every reload from the top resets
     * it to 1.
     */
    private int mPage = 1;

    /**
     * Updated from each successful response; the scroll listener loads more only while it is true.
     */
    private boolean isHasNextPage;

    /**
     * Bookends wrapper that appends the footer after the wish items; the RecyclerView is bound to
     * it.
     */
    private Bookends mBook;

    private View mFooterView;

    private LinearLayout mTv_complete;

    private TextView mTv_complete_text;

    private LinearLayout mLl_loading;

    /**
     * False while a request is pending; both callbacks set it back to true.
     */
    private boolean isLoadSucess = true;

    private Dialog mLoading;

    /**
     * Set when the empty-state button opens LightNewMainActivity; onResume clears it and reloads
     * once on return.
     */
    private boolean isEntryLightPage;

    @Override
    public int bindLayout() {
        return R.layout.fragment_my_wish;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this, view);
        initFooterView();
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        mAdapter = new MyWishAdapter(getContext(), null);
        mBook = new Bookends<>(mAdapter);
        mColletRecycleView.setLayoutManager(mManager);
        mColletRecycleView.setHasFixedSize(true);
        // The footer has to be built by initFooterView before it is added here.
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
                // Without headers the footer sits at position mList.size(), for example at 5 for
                // five wishes, so a match below means it is fully visible.
                int lastPosition = mManager.findLastCompletelyVisibleItemPosition();
                if (mAdapter != null && mAdapter.mList != null) {
                    // Loads the next page only when the footer is visible, more pages exist, and
                    // no request is pending.
                    if (lastPosition == mAdapter.mList.size() && isHasNextPage && isLoadSucess) {

                        mLl_loading.setVisibility(View.VISIBLE);
                        mTv_complete.setVisibility(View.GONE);

                        getWishInfos(mPage);

                    } else {
                        // Otherwise the "no more" row is shown unless the list is empty.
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
        // When offline the error layout is shown instead, and its click handler retries.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            getWishInfos(mPage);
        } else {
            mNoNetWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.exception_layout:
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }
                // A retry restarts paging from the first page.
                mPage = 1;
                mNoNetWorkLayout.setVisibility(View.GONE);
                getWishInfos(mPage);
                break;
            case R.id.empty_wish_btn:
                if (Tools.fittleQuickClick()) {
                    return;
                }
                // The flag is set before leaving, so onResume on return reloads the list.
                isEntryLightPage = true;
                LightNewMainActivity.startActivity(getContext(), "我的心愿灯为空");
                break;
            default:
                break;
        }
    }

    public void initFooterView() {
        // Inflated with a null parent because Bookends attaches the footer view.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_wish_loading, null, false);
        mTv_complete = (LinearLayout) mFooterView.findViewById(R.id.ll_complete);
        mTv_complete_text = (TextView) mFooterView.findViewById(R.id.tv_complete);
        mLl_loading = (LinearLayout) mFooterView.findViewById(R.id.ll_loading);
        mTv_complete_text.setText("没有更多了");
    }

    /**
     * Shows the empty view only if the wrapped adapter has no items.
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
        // Returning from the light page reloads once from page 1.
        if (isEntryLightPage) {
            isEntryLightPage = false;
            mPage = 1;
            getWishInfos(mPage);
        }
    }

    public void getWishInfos(final int page) {
        // Blocks scroll-triggered loads until a callback runs.
        isLoadSucess = false;
        if (mLoading == null) {
            mLoading = DialogManager.getInstance().getLoadingDialog(getContext());
        }
        mLoading.show();
        ConsultationManager.getMyWishInfo(page, new Ku6NetWorkCallBack<BaseEntity<WishEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<WishEntity>> call, BaseEntity<WishEntity> wishEntityBaseEntity) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        if (wishEntityBaseEntity != null && wishEntityBaseEntity.getErr() == 0) {
                            WishEntity mWish = wishEntityBaseEntity.getData();
                            if (mWish != null) {
                                List<MyWishEntity> mList = mWish.list;
                                // A hasMorePages of 1 allows more loads; any other value, such as
                                // 0, stops paging and shows the "no more" row.
                                isHasNextPage = mWish.hasMorePages == 1;
                                if (page == 1) {
                                    // A non-empty first page hides the empty layout; an empty
                                    // first page leaves its visibility unchanged.
                                    if (mList != null && mList.size() > 0) {
                                        mRl_empty.setVisibility(View.GONE);
                                    }
                                    // The response's server_time is passed to the adapter along
                                    // with the items.
                                    mAdapter.setData(mList, wishEntityBaseEntity.server_time);
                                } else {
                                    mAdapter.addData(mList, wishEntityBaseEntity.server_time);
                                }
                                if (!isHasNextPage) {
                                    mTv_complete.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_complete.setVisibility(View.GONE);
                                }
                                // Advanced only after a page is applied, so a rejected request
                                // asks for the same page again.
                                mPage++;
                                mBook.notifyDataSetChanged();
                            }
                        } else {

                            // A rejected first page shows the empty layout only when the adapter
                            // is empty.
                            if (mPage == 1) {
                                showError(mRl_empty);
                            }

                        }
                        isLoadSucess = true;
                    }

                    @Override
                    public void onFail(Call<BaseEntity<WishEntity>> call, Object throwable) {
                        // Reset before anything else so paging can resume after a failure.
                        isLoadSucess = true;
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        String msg = (String) throwable;
                        CustomLog.e("当前异常===" + msg);
                    }
                }
        );
    }


    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before the fragment is destroyed.
        if (mLoading != null) {
            mLoading.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus picks between the two onMessageEvent overloads by event type; this one handles a
     * successful add-oil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddOilSucessEvent event) {
        addOilSucess();
    }

    /**
     * 加油成功后从第一页重新加载
     */
    private void addOilSucess() {
        mPage = 1;
        getWishInfos(mPage);
    }

    /**
     * 删除心愿
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WishDelectSucessEvent event) {
        // The deleted wish is removed in place rather than refetched: the first entity whose
        // yuanwangid equals the event's id is dropped.
        if (mAdapter != null && mAdapter.mList != null) {
            for (MyWishEntity entity : mAdapter.mList) {
                if (entity.yuanwangid.equals(event.yuangwangId)) {
                    mAdapter.mList.remove(entity);
                    // Leaving the loop right after the removal keeps the for-each from going on
                    // over a list it has just changed, which standard Java lists reject with
                    // ConcurrentModificationException.
                    break;
                }
            }
            mBook.notifyDataSetChanged();
            // Once the last wish is gone the footer is hidden, the empty layout is shown, and
            // mPage is reset so the next load starts at page 1.
            if (mAdapter.mList.size() == 0) {
                mTv_complete.setVisibility(View.GONE);
                showError(mRl_empty);
                mPage = 1;
            }
        }

    }

}
