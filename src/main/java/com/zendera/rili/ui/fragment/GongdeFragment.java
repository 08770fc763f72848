/*
 * Shows a ranking list of users in a RecyclerView and keeps it in step with a server and a
 * SharedPreferences cache. With a non-empty god_id it loads the per-god ranking cached under
 * god_id plus "_" plus type; otherwise the overall ranking cached under type. Each load draws any
 * cached copy first, then, when online, fetches, stores and redraws only if the store succeeded,
 * and posts GongdeInfoLoadEndEvent. Liking an item calls the server, updates the item and
 * broadcasts GongdeZanEvent, which instances of other types use to sync the same user. Going
 * offline without a cache flags a reload for when the network returns.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.GongdeEntity;
import com.zendera.rili.entity.ShenUserRankEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.GongdeAddZanEvent;
import com.zendera.rili.event.GongdeInfoLoadEndEvent;
import com.zendera.rili.event.GongdeZanEvent;
import com.zendera.rili.event.ShenRankEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.GongdeNoticeAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.recycleview.GongdeSpaceItemDecoration;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 功德排行榜list展示fragment
 */

public class GongdeFragment extends BaseFragment {
    /**
     * Bundle key for the ranking type; god_id uses its own literal key "god_id".
     */
    private final static String GONGDE_KEY = "gongde_key";

    /**
     * Ranking type from the arguments; while null, doBusiness, refreshData and the retry paths
     * load nothing.
     */
    private String mType;
    private String god_id;
    /**
     * Filled by InijectUtils.inject in initView, so these views are null until that call has run.
     */
    @FindViewById(R.id.gongde_recycleView)
    private RecyclerView mRecycleView;

    @FindViewById(R.id.exception_layout)
    private LinearLayout mLl_empty_layout;

    @FindViewById(R.id.no_content_layout)
    private LinearLayout mLl_no_content;

    private GongdeNoticeAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public static GongdeFragment newInstance(String type) {
        GongdeFragment fragment = new GongdeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GONGDE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GongdeFragment newInstance(String type,String god_id) {
        GongdeFragment fragment = new GongdeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GONGDE_KEY, type);
        bundle.putString("god_id",god_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_gongde;
    }

    @Override
    public void initView(View v) {
        // Injection has to come first because every following line uses the injected views.
        InijectUtils.inject(this,v);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);

        int offset = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mRecycleView.addItemDecoration(new GongdeSpaceItemDecoration(offset));

        mAdapter = new GongdeNoticeAdapter(getContext(), mListener_qifu);
        mRecycleView.setAdapter(mAdapter);

        Bundle bd = getArguments();
        // Read after the views are set up; doBusiness only loads when a type was stored here.
        if(bd != null){
            mType = bd.getString(GONGDE_KEY);
            god_id= bd.getString("god_id");
        }

        mLl_empty_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        //数据
        if(mType != null) {
            getGongdeList(mType);
        }
    }

    @Override
    public void widgetClick(View v) {
        // A click is dropped whenever Tools.fittleQuickClick() returns true.
        if(Tools.fittleQuickClick()){
            return ;
        }

        int resId = v.getId();
        switch(resId) {
            case R.id.title_question: //功德规则点击事件
                DialogManager.getInstance().getGongDeDialog(getContext()).show();
                break;

            case R.id.exception_layout:
                // Tapping the error layout retries the load when online, otherwise only shows the
                // network tip.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return ;
                } else {
                    if(mType != null)
                        getGongdeList(mType);
                }
                break;

        }
    }

    /**
     * Per-god variant: besides filling the list it always posts ShenRankEvent with the caller's
     * rank, the item count (0 when empty) and the display texts. An empty list shows the
     * no-content view and leaves the adapter's previous rows in place.
     */
    private void setData(ShenUserRankEntity shenUserRankEntity) {
        List<GongdeEntity.GongDeItem> items = shenUserRankEntity.userList;
        int size = 0;
        if(items != null && items.size() > 0){
            mAdapter.setData(items);
            mLl_no_content.setVisibility(View.GONE);
            size = items.size();
        }else{
            mLl_no_content.setVisibility(View.VISIBLE);
        }

        EventBus.getDefault().post(new ShenRankEvent(mType,shenUserRankEntity.rank,size,shenUserRankEntity.display_desc_text,shenUserRankEntity.display_button_text));
    }

    /**
     * Overall variant: fills the list or shows the no-content view, with no event posted.
     */
    private void setData(GongdeEntity gongdeEntity) {
        List<GongdeEntity.GongDeItem> items = gongdeEntity.items;
        if(items != null && items.size() > 0){
            mAdapter.setData(items);
            mLl_no_content.setVisibility(View.GONE);
        }else{
            mLl_no_content.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows the error layout only when nothing is displayed yet, so a failed fetch after a cached
     * draw keeps the cached rows.
     */
    private void checkAndSetEmpty() {
        if(mAdapter.mList == null || mAdapter.mList.size() == 0){
            mLl_empty_layout.setVisibility(View.VISIBLE);
        }
    }

    public void getGongdeList(String type){
        if(god_id != null && god_id.length() > 0) {
            // Cache key per god and type, e.g. god_id "7" with type "A" gives "7_A".
            final String god_key = god_id + "_" + type;
            ShenUserRankEntity gongdeEntity = SharePreferenceUtils.getInstance().getShenUserRank(god_key);
            if(gongdeEntity != null){
                setData(gongdeEntity);
            }
            // Offline with a cache: the cached rows stay and the method returns with no end event
            // and no retry flag. Offline without a cache: the error layout, the end event and the
            // retry flag set for onConnectNetWork.
            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                if(gongdeEntity == null ) {
                    isConnectNetWork = true;
                    mLl_empty_layout.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new GongdeInfoLoadEndEvent());
                }
                return ;
            }

            mLl_empty_layout.setVisibility(View.GONE);

            ConsultationManager.getGodsUserRank(type, god_id, new Ku6NetWorkCallBack<BaseEntity<ShenUserRankEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<ShenUserRankEntity>> call, BaseEntity<ShenUserRankEntity> response) {
                    if(response != null && response.getErr() == 0) {
                        ShenUserRankEntity data = response.getData();
                        if (data != null) {
                            // The list is redrawn only when the cache write reports success, so
                            // the screen matches what is stored.
                            boolean b = SharePreferenceUtils.getInstance().putShenUserRank(god_key, data);
                            Log.d("shen","god_key:" + god_key  + " updated:" + b);
                            if (b) {
                                setData(data);
                            }
                        }else{
                            checkAndSetEmpty();
                        }
                    }else {
                        checkAndSetEmpty();
                    }
                    // Posted after every server answer, success or error, so listeners can end
                    // their loading state.
                    EventBus.getDefault().post(new GongdeInfoLoadEndEvent());
                }

                @Override
                public void onFail(Call<BaseEntity<ShenUserRankEntity>> call, Object obj) {
                    checkAndSetEmpty();
                    EventBus.getDefault().post(new GongdeInfoLoadEndEvent());
                }
            });
        }else {
            // Same flow as the per-god branch, but keyed by type alone and without ShenRankEvent.
            GongdeEntity gongdeEntity = SharePreferenceUtils.getInstance().getShenAllUserRank(type);
            if(gongdeEntity != null){
                setData(gongdeEntity);
            }

            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                if(gongdeEntity == null ) {
                    isConnectNetWork = true;
                    mLl_empty_layout.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new GongdeInfoLoadEndEvent());
                }
                return ;
            }
            mLl_empty_layout.setVisibility(View.GONE);
            ConsultationManager.getGongdeRank(type, new Ku6NetWorkCallBack<BaseEntity<GongdeEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<GongdeEntity>> call, BaseEntity<GongdeEntity> response) {
                    if(response != null && response.getErr() == 0) {
                        GongdeEntity data = response.getData();
                        if (data != null) {
                            boolean b = SharePreferenceUtils.getInstance().putShenAllUserRank(type, data);
                            Log.d("shen","所有神数据 type: " + type  + " updated:" + b);
                            if (b) {
                                setData(data);
                            }
                        }else{
                            checkAndSetEmpty();
                        }
                    }else {
                        checkAndSetEmpty();
                    }
                    EventBus.getDefault().post(new GongdeInfoLoadEndEvent());
                }

                @Override
                public void onFail(Call<BaseEntity<GongdeEntity>> call, Object obj) {
                    checkAndSetEmpty();
                    EventBus.getDefault().post(new GongdeInfoLoadEndEvent());
                }
            });
        }
    }

    /**
     * Fetches the overall ranking for mType straight from the server, regardless of god_id,
     * without reading or writing the cache and without posting the end event. An empty item list
     * leaves the current rows unchanged.
     */
    public void getRefreshGongdeList(){
        if(mType == null) return ;
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLl_empty_layout.setVisibility(View.VISIBLE);
            return ;
        }
        mLl_empty_layout.setVisibility(View.GONE);
        ConsultationManager.getGongdeRank(mType, new Ku6NetWorkCallBack<BaseEntity<GongdeEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<GongdeEntity>> call, BaseEntity<GongdeEntity> response) {
                if(response != null && response.getErr() == 0) {
                    GongdeEntity data = response.getData();
                    if (data != null) {
                        List<GongdeEntity.GongDeItem> items = data.items;
                        if(items != null && items.size() > 0) {
                            mAdapter.setData(items);
                        }
                    }else{
                        mLl_empty_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    mLl_empty_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GongdeEntity>> call, Object obj) {
                mLl_empty_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Set only when a load found neither network nor cache; makes onConnectNetWork reload once and
     * then clear it.
     */
    private boolean isConnectNetWork;

    @Override
    public void onConnectNetWork() {
        if(isConnectNetWork) {
            super.onConnectNetWork();
            if(mType != null) {
                getGongdeList(mType);
            }
            isConnectNetWork = false;
        }
    }

    /**
     * Reruns the full cache-then-network load for the current type.
     */
    public void refreshData() {
        if(mType != null)
            getGongdeList(mType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private View.OnClickListener mListener_qifu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each row's clicked view must carry its adapter position as an Integer tag; a null
            // tag fails when unboxed.
            int position = (int) v.getTag();
            zanLight(position);
        }
    };

    /**
     * Stays false while a like request is in flight, so repeated taps start no second request;
     * both callbacks set it back.
     */
    private boolean isZanEnd = true;
    //进行祈福
    public void zanLight(int position){
        //根据position是否已经被祈过福进行分支
        //未祈福执行祈福接口,回掉处理
        if(!UserInfoManager.getInstance().isLogin()) {
            EventBus.getDefault().post(new GongdeAddZanEvent());
            return ;
        }

        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(getContext(),"网络不给力，请稍候再试").show();
            return ;
        }

        // Ignores positions outside the current list.
        if(mAdapter == null || mAdapter.mList.size() <= position) return ;
        final GongdeEntity.GongDeItem e = mAdapter.mList.get(position);
        // Items with is_up 1 are already liked and are skipped.
        if(isZanEnd && e.is_up != 1) {
            isZanEnd = false;
            UserInfoEntity u = UserInfoManager.getInstance().getUserInfo();
            if(u == null) return ;
            //执行祈福服务
            ConsultationManager.gongdeQifu(u.getUserid(), e.userid, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call<BaseEntity> call, BaseEntity response) {
                    isZanEnd = true;
                    if(response != null && response.getErr() == 0) {
                        // The item is updated in place after success, e.g. ups 4 becomes 5, and
                        // the same object is broadcast so other lists can copy its values.
                        e.is_up = 1;
                        e.ups++;
                        mAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GongdeZanEvent(mType,e));
                    }
                }

                @Override
                public void onFail(Call<BaseEntity> call, Object obj) {
                    isZanEnd = true;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void onQiFuSucess(GongdeZanEvent event) {
        // Events of this instance's own type are ignored, since zanLight already updated that
        // list. Other types copy is_up and ups onto the first item with the same userid.
        if(mType == null || event.type == null || event.gongDeItem == null || mType.equals(event.type)) return;
        boolean isUpData = false;
        if(mAdapter != null) {
            if(mAdapter.mList != null && mAdapter.mList.size() > 0){
                for (GongdeEntity.GongDeItem item : mAdapter.mList) {
                    if(item.userid.equals(event.gongDeItem.userid)) {
                        item.is_up = event.gongDeItem.is_up;
                        item.ups = event.gongDeItem.ups;
                        isUpData = true;
                        break;
                    }
                }
            }
        }
        // The adapter is only redrawn when a matching user was found.
        if(isUpData){
            mAdapter.notifyDataSetChanged();
        }
    }
}
