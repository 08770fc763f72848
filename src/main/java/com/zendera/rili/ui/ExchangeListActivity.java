/*
 * Shows the user's withdrawal records under a coin summary header, with tabs over a paged list.
 * initView injects the annotated views, links the tab layout to the pager and installs a
 * PropertyAdapter. doBusiness then requests the exchange list and passes the reply both to the
 * adapter and to setData, which fills the four summary text views. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy. Each retry or successful-withdrawal
 * event reruns doBusiness, which reloads the list and the summary.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ExchangeListEntity;
import com.zendera.rili.event.ExchangeRetryEvent;
import com.zendera.rili.event.ExchangeSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.PropertyAdapter;
import com.zendera.rili.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ExchangeListActivity extends BaseActivity{
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.tv_property_total_coin)
    private TextView mTv_property_today_coin;
    @FindViewById(R.id.tv_property_today_coin)
    private TextView mTv_property_total_coin;
    @FindViewById(R.id.tv_property_coin)
    private TextView mTv_property_coin;
    @FindViewById(R.id.tv_property_total_consume)
    private TextView mTv_property_consume_coin;
    @FindViewById(R.id.fragment_partition_tab_layout)
    private TabLayout mTabLayout;
    @FindViewById(R.id.property_viewpager)
    private ViewPager mViewPager;

    private PropertyAdapter mAdapter;

    /**
     * Opens this screen with no extras; initParms ignores its bundle, so nothing more has to be
     * passed.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent();
        intent.setClass(context,ExchangeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_property;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Fills the @FindViewById fields. It must run before any of them is used below, because
        // until then they are still null.
        InijectUtils.inject(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Binds the tabs to the pager, so picking a tab changes the page and swiping a page
        // changes the tab.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is created empty. doBusiness fills it later and calls notifyDataSetChanged.
        mAdapter=new PropertyAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mIv_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Each call sends a fresh request, and each reply replaces the adapter data. It runs
        // whenever doBusiness is called, which includes both event handlers below.
        ConsultationManager.getExchangeListInfo(new Ku6NetWorkCallBack<BaseEntity<ExchangeListEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<ExchangeListEntity>> call, BaseEntity<ExchangeListEntity> baseEntityResponse) {
                // Only a non-null reply with err 0 updates the screen. Any other err value leaves
                // the previous list and summary as they were.
                if(baseEntityResponse!=null&&baseEntityResponse.getErr()==0){
                    mAdapter.setData(baseEntityResponse.getData());
                    mAdapter.notifyDataSetChanged();
                    setData(baseEntityResponse.getData());
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ExchangeListEntity>> call, Object error) {
                // On failure the adapter gets null data with the flag set to true. The summary
                // header keeps whatever values it showed before.
                mAdapter.setData(null,true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Copies the huizong figures into the header views, turning each into text with +"". A null
     * entity is ignored; a non-null one must have huizong set.
     */
    public void setData(ExchangeListEntity entity){
        if(entity!=null) {
            mTv_property_coin.setText(entity.huizong.coin+"");
            mTv_property_today_coin.setText(entity.huizong.today+"");
            mTv_property_total_coin.setText(entity.huizong.total+"");
            mTv_property_consume_coin.setText(entity.huizong.totalConsume+"");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate so the two @Subscribe methods below receive events. The
        // matching unregister in onDestroy stops delivery once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so doBusiness and the view updates it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExchangeRetryEvent event) {
        doBusiness(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExchangeSucessEvent event) {
        //每次提现成功都重新刷新界面数据
        if(event!=null){
            doBusiness(this);
        }
    }
}
