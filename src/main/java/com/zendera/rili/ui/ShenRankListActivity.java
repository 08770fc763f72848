/*
 * Shows the god ranking list. initView sets up a vertical RecyclerView with spacing and a
 * ShenRankAdapter. doBusiness first shows a cached ranking from SharePreferenceUtils, then fetches
 * a fresh one through ConsultationManager and stores it. The title's history button opens
 * LightGongdeHistoryActivity directly when logged in. Otherwise it shows a login dialog whose
 * listener starts a WeChat, QQ or Sina login, and onLoginSucess opens the history once that login
 * finishes.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.GodRankEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.ShenRankAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.widget.recycleview.GongdeSpaceItemDecoration;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

public class ShenRankListActivity extends BaseLoadingActivity {
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    private RecyclerView rank_recycleView;
    LinearLayoutManager mLinearLayoutManager;
    private ShenRankAdapter mAdapter;
    private TextView title_my;

    /**
     * Set when a login is started from this page's dialog. onLoginSucess needs it, together with
     * isEntryHistory, before it opens the history.
     */
    private boolean isClickLogin;
    /**
     * 是否点击进入历史
     */
    private boolean isEntryHistory;
    /**
     * 是否登录状态变化
     */
    private boolean isLoginStatueChange;
    private Dialog mLoginDialog;

    public static void startActivity(Context context) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, ShenRankListActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public int bindLayout() {
        return R.layout.shen_rank_list;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        rank_recycleView = (RecyclerView) view.findViewById(R.id.rank_recycleView);
        title_my = (TextView) view.findViewById(R.id.title_my);
        title_my.setOnClickListener(this);
        mIv_back.setOnClickListener(this);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rank_recycleView.setLayoutManager(mLinearLayoutManager);
        GongdeSpaceItemDecoration space = new GongdeSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        rank_recycleView.addItemDecoration(space);
        mAdapter = new ShenRankAdapter(this);
        rank_recycleView.setAdapter(mAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
        GodRankEntity mLocalGodRank = SharePreferenceUtils.getInstance().getShenRank();
        // The cache is shown only when it holds at least three items. With two cached items
        // nothing is shown at first, and the network result is then always applied.
        final boolean isShowLocal = mLocalGodRank != null && mLocalGodRank.getItems() != null && mLocalGodRank.getItems().size() >= 3;
        if (isShowLocal) {
            mAdapter.setItems(mLocalGodRank.getItems());
        }

        ConsultationManager.getGodsRank(new Ku6NetWorkCallBack<BaseEntity<GodRankEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<GodRankEntity>> call, BaseEntity<GodRankEntity> response) {
                // Both callbacks dismiss the loading indicator. A failed request, or a response
                // with a nonzero err or null data, leaves the adapter with the cache or with
                // nothing.
                hideLoading();
                if (response != null && response.getErr() == 0 && response.getData() != null) {
                    // putShenRank reports whether the stored data differs. The adapter is reset
                    // only then or when the cached list was not shown, which avoids redrawing
                    // identical content.
                    boolean isUpdate = SharePreferenceUtils.getInstance().putShenRank(response.getData());
                    if (isUpdate || !isShowLocal) {
                        mAdapter.setItems(response.getData().getItems());
                        Log.d("rank","2神位数据发生改变");
                    } else {
                        Log.d("rank","2神位数据未发生改变");
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GodRankEntity>> call, Object tag) {
                hideLoading();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_my:
                // When logged out, isEntryHistory records the intent to view history, so
                // onLoginSucess can open it after the login completes.
                if (UserInfoManager.getInstance().isLogin()) {
                    LightGongdeHistoryActivity.startActivity(ShenRankListActivity.this);
                } else {
                    isEntryHistory = true;
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                    // The dialog manager may return null, in which case no dialog is shown and the
                    // click does nothing more.
                    if (mLoginDialog != null) {
                        mLoginDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoginSucess(UserInfoEntity entity) {
        super.onLoginSucess(entity);
        isLoginStatueChange = true;
        // History opens only when both the login and the history request started here.
        // isEntryHistory is then cleared so a later login does not reopen it.
        if (isClickLogin && isEntryHistory) {
            LightGongdeHistoryActivity.startActivity(ShenRankListActivity.this);
            isEntryHistory = false;
        }
    }

    /**
     * Passed to the login dialog. A view with no tag starts WeChat login. Tag 3 or 4 starts a QQ
     * or Sina login through loginOtherStyle, and any other tag does nothing. Each path first marks
     * the login as started here and reports that through setIsConnectLogin.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                int type = (Integer) v.getTag();
                // 3 为QQ登录，4 为微博登录
                if (type == 3) {
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.QQ);
                } else if (type == 4) {
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.SINA);
                }
            }
        }
    };

}
