/*
 * Shows the user's god list on two pager pages, with a button above each one: page 0 goes with the
 * dao button and page 1 with the fo button. doBusiness, the adapter's retry click and a network
 * reconnect all call getShenList, which fetches the list for the logged-in user and hands it to
 * ShenListPagerAdapter. A GiveShenSucessEvent removes the god with the event's id from the
 * adapter. The source extra given to startActivity is passed on to the adapter.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.GiveShenSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.ShenListPagerAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ShenListActivity extends BaseLoadingActivity {
    @FindViewById(R.id.status_bar_seperator_vv)
    private View status_bar_seperator_vv;
    @FindViewById(R.id.shen_list_iv_back)
    private  ImageView mIv_back;
    @FindViewById(R.id.shen_list_dao_btn)
    private  ImageView mIv_dao_btn;
    @FindViewById(R.id.shen_list_viewpage)
    private ViewPager mViewPager;
    @FindViewById(R.id.shen_list_fo_btn)
    private  ImageView mIv_fo_btn;
    @FindViewById(R.id.shen_list_fo_btn_layout)
    private  RelativeLayout mRl_fo_btn_layout;
    @FindViewById(R.id.shen_list_dao_btn_layout)
    private RelativeLayout mRl_dao_btn_layout;
    @FindViewById(R.id.shen_list_fo_btn_txt)
    private TextView mTv_fo_btn_txt;
    @FindViewById(R.id.shen_list_dao_btn_txt)
    private TextView mTv_dao_btn_txt;
    private ShenListPagerAdapter mAdapter;

    /**
     * Never null after initView, which replaces a missing extra with an empty string.
     */
    private String source="";
    /**
     * entryFrom is stored under the "source" key and read back in initView.
     */
    public static void startActivity(Context mContext, String entryFrom) {
        Intent intent = new Intent();
        intent.putExtra("source",entryFrom);
        intent.setClass(mContext, ShenListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shen_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        InijectUtils.inject(this);
        if(getIntent()!=null){
            source = getIntent().getStringExtra("source");
            if(source==null) {
                source="";
            }
        }
        // Below API 19 the separator is always hidden; from 19 on it is shown only when
        // ScreenBangManager reports isHasBang for this activity.
        if(Build.VERSION.SDK_INT < 19){
            status_bar_seperator_vv.setVisibility(View.GONE);
        }else {
            if(ScreenBangManager.getInstance().isHasBang(this)){
                status_bar_seperator_vv.setVisibility(View.VISIBLE);
            } else {
                status_bar_seperator_vv.setVisibility(View.GONE);
            }
        }
        // The adapter's click listener runs getShenList again, which lets a failed or empty load
        // be retried from the page.
        mAdapter = new ShenListPagerAdapter(this, source, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShenList();
            }
        });
        mViewPager.setAdapter(mAdapter);
        // setOnPageChangeListener replaces any earlier listener. Position 0 selects the dao button
        // and position 1 the fo button; other positions leave the buttons as they are.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 1) {
                    mIv_dao_btn.setSelected(false);
                    mIv_fo_btn.setSelected(true);
                } else if (position == 0) {
                    mIv_dao_btn.setSelected(true);
                    mIv_fo_btn.setSelected(false);
                }
            }
        });
        // The listener is not called for the page showing at start, so page 0's button is selected
        // here.
        mIv_dao_btn.setSelected(true);
        mRl_fo_btn_layout.setOnClickListener(this);
        mRl_dao_btn_layout.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        // The light typeface is applied only if TypefaceManager returns one; otherwise the
        // layout's font stays.
        Typeface mTf = TypefaceManager.getInstance(this).getTypeface_light();
        if(mTf != null){
            mTv_dao_btn_txt.setTypeface(mTf);
            mTv_fo_btn_txt.setTypeface(mTf);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // First load of the list; nothing is requested when no user is logged in.
        getShenList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.shen_list_iv_back:
                finish();
                break;
            case R.id.shen_list_dao_btn_layout:
                mIv_dao_btn.setSelected(true);
                mIv_fo_btn.setSelected(false);
                // Selecting the buttons here and in the page listener gives the same result, so
                // they agree whichever runs last.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.shen_list_fo_btn_layout:
                mIv_dao_btn.setSelected(false);
                mIv_fo_btn.setSelected(true);
                if(mViewPager != null)
                    mViewPager.setCurrentItem(1);
                break;

        }
    }

    /**
     * Sends a request only when isLogin() is true and user info is present; otherwise it just
     * logs. beginNetworkCheckLoading runs before the request, and setResultComes is called on both
     * success and failure to end it.
     */
    private void getShenList() {
        if(UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity mUserInfo=UserInfoManager.getInstance().getUserInfo();
            if(mUserInfo != null) {
                String user_id=mUserInfo.getUserid();
                beginNetworkCheckLoading();
                ConsultationManager.getShenList(user_id, new Ku6NetWorkCallBack<BaseEntity<ShenInfoEntity>>() {

                    @Override
                    public void onSucess(Call<BaseEntity<ShenInfoEntity>> call, BaseEntity<ShenInfoEntity> response) {
                        CustomLog.e("当前是否获取到了神明列表");
                        // Only err 0 with non-null data replaces the adapter's data; any other
                        // reply keeps what is shown.
                        if (response != null && response.getErr() == 0) {
                            ShenInfoEntity data = response.getData();
                            if (data != null) {
                                mAdapter.setData(data);
                            }
                        }
                        setResultComes();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ShenInfoEntity>> call, Object error) {
                        CustomLog.e("当前是否获取到了神明列表失败="+(String)error);
                        // A failed request switches the pager to its empty layout, from which the
                        // retry click can refetch.
                        mAdapter.showEmptyLayout();
                        setResultComes();
                    }

                });
            }
        }else {
            Log.d("shen", "未登录");
        }
    }
    @Override
    protected boolean initNetworkCheck() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveShenSucess(GiveShenSucessEvent event){
        CustomLog.e("删除神明恭请状态1");
        if(mAdapter != null) {
            CustomLog.e("删除神明恭请状态2");
            mAdapter.delectShen(event.godId);
        }
    }

    @Override
    public void onConnectNetWork(boolean isNetworkConnect) {
        super.onConnectNetWork(isNetworkConnect);
        if(isNetworkConnect) {
            getShenList();
        }
    }
}
