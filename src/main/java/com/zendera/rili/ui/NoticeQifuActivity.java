/*
 * Shows the prayer-notice screen: a two-page ViewPager filled by QifuFragmentAdapter, with two tab
 * headers kept in step with the selected page. Data comes from ConsultationManager.getQiFunotice
 * and is handed to the adapter. getNoticeQifu is the load with a loading state, used by doBusiness
 * and by NoticeQifuRefreshEvent. refreshNoticeQifu runs silently on each resume after the first.
 * It keeps the last response as JSON in mNotice_json, so it updates the adapter and posts
 * NoticeQifuChangeEvent only when the data changed. Leaving through the back icon or the back key
 * calls the adapter's stopHandler.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.NoticeQifuEntity;
import com.zendera.rili.event.NoticeQifuChangeEvent;
import com.zendera.rili.event.NoticeQifuRefreshEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.ui.fragment.QifuFragmentAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class NoticeQifuActivity extends BaseLoadingActivity {
    private QifuFragmentAdapter mAdapter;
    /**
     * True until the first onResume, so onResume can tell the first showing, whose data comes from
     * doBusiness, from later returns to the screen.
     */
    private boolean isFirst = true;
    @FindViewById(R.id.my_wish_viewpager)
    private ViewPager mViewPager;
    @FindViewById(R.id.my_wish_qiyuan)
    private TextView mTv_my_wish_qiyuan;
    @FindViewById(R.id.my_add_light)
    private TextView mTv_my_add_light;

    @FindViewById(R.id.light_tab_layout)
    private LinearLayout mLl_light_tab_layout;
    @FindViewById(R.id.shen_tab_layout)
    private LinearLayout mLl_shen_tab_layout;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.light_tab_layout_line)
    private View light_tab_layout_line;
    @FindViewById(R.id.shen_tab_layout_line)
    private View shen_tab_layout_line;
    /**
     * Gson JSON of the last notice data stored by refreshNoticeQifu, servertime included; null
     * until a refresh stores data, and compared against new JSON to skip unchanged updates.
     */
    private String mNotice_json;

    /**
     * 启动当前界面
     *
     * @param activity
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NoticeQifuActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notice_qifu;
    }


    @Override
    public void initView(View view) {
        // Fills the @FindViewById fields; every view used below is null until this runs.
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mAdapter = new QifuFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Page 0 is the wish tab (shen_tab_layout) and page 1 the light tab: the selected tab
        // shows its underline and the c94636 text colour, the other tab the 343434 colour.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    light_tab_layout_line.setVisibility(View.INVISIBLE);
                    shen_tab_layout_line.setVisibility(View.VISIBLE);
                    mTv_my_add_light.setTextColor(Tools.getColor(R.color.color_343434));
                    mTv_my_wish_qiyuan.setTextColor(Tools.getColor(R.color.color_c94636));
                } else if (position == 1) {
                    light_tab_layout_line.setVisibility(View.VISIBLE);
                    shen_tab_layout_line.setVisibility(View.INVISIBLE);
                    mTv_my_add_light.setTextColor(Tools.getColor(R.color.color_c94636));
                    mTv_my_wish_qiyuan.setTextColor(Tools.getColor(R.color.color_343434));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mLl_light_tab_layout.setOnClickListener(this);
        mLl_shen_tab_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getNoticeQifu();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // stopHandler is called here and again in onKeyDown, so both ways out of the
                // screen stop the adapter's handler.
                finish();
                if (mAdapter != null) {
                    //退出时停掉动画
                    mAdapter.stopHandler();
                }
                break;
            case R.id.light_tab_layout:
                // Only the underlines are set here; the text colours follow from onPageSelected,
                // which ViewPager calls when the current page actually changes.
                mViewPager.setCurrentItem(1);
                light_tab_layout_line.setVisibility(View.VISIBLE);
                shen_tab_layout_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.shen_tab_layout:
                mViewPager.setCurrentItem(0);
                light_tab_layout_line.setVisibility(View.INVISIBLE);
                shen_tab_layout_line.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume does nothing because doBusiness already loads with a loading state;
        // every later resume, for example returning from another screen, runs the quiet
        // refreshNoticeQifu instead.
        if (isFirst){
            isFirst = false;
        }else{
            refreshNoticeQifu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Load with a loading state: beginNetworkCheckLoading before the request, and setResultComes
     * on both success and failure. With err 0 and non-null data, the response's server_time is
     * stamped into the entity and the entity goes to the adapter unless its JSON equals
     * mNotice_json; a null response or non-zero err shows the adapter's exception view.
     */
    public void getNoticeQifu() {
        beginNetworkCheckLoading();
        ConsultationManager.getQiFunotice(new Ku6NetWorkCallBack<BaseEntity<NoticeQifuEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<NoticeQifuEntity>> call, BaseEntity<NoticeQifuEntity> response) {
                if (response != null && response.getErr() == 0) {
                    CustomLog.e("获取祈福通知数据== 1");
                    NoticeQifuEntity mData = response.getData();
                    if (mData != null) {
                        CustomLog.e("获取祈福通知数据== 2");
                        mData.servertime = response.server_time;
                        String json = new Gson().toJson(mData);
                        if (mNotice_json != null && mNotice_json.equals(json)) {
                            mNotice_json = json;
                        } else {
                            mAdapter.setData(mData);
                        }
                    }
                } else {
                    mAdapter.showException();
                }
                setResultComes();
            }

            @Override
            public void onFail(Call<BaseEntity<NoticeQifuEntity>> call, Object object) {
                CustomLog.e("获取祈福通知数据==" + object);
                setResultComes();
                mAdapter.showException();
            }
        });
    }


    /**
     * Quiet refresh with no loading state. Data equal to the last stored JSON leaves the pages
     * untouched, so resuming with unchanged data does not rebuild them. New data is stored, given
     * to the adapter and announced with NoticeQifuChangeEvent. Error and failure both show the
     * adapter's exception view.
     */
    public void refreshNoticeQifu(){
        ConsultationManager.getQiFunotice(new Ku6NetWorkCallBack<BaseEntity<NoticeQifuEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<NoticeQifuEntity>> call, BaseEntity<NoticeQifuEntity> response) {
                if (response != null && response.getErr() == 0) {
                    CustomLog.e("获取祈福通知数据== 1");
                    NoticeQifuEntity entity = response.getData();
                    if (entity != null) {
                        CustomLog.e("获取祈福通知数据== 2");
                        // server_time is copied in before serializing, so it takes part in the
                        // comparison: two responses with the same notices but a different
                        // server_time give different JSON and count as a change.
                        entity.servertime = response.server_time;
                        String json = new Gson().toJson(entity);
                        if (mNotice_json != null && mNotice_json.equals(json)) {
                            mNotice_json = json;
                        } else {
                            mNotice_json = json;
                            mAdapter.setData(entity);
                            if (mNotice_json != null){
                                EventBus.getDefault().post(new NoticeQifuChangeEvent());
                            }
                        }
                    }
                } else {
                    mAdapter.showException();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<NoticeQifuEntity>> call, Object object) {
                CustomLog.e("获取祈福通知数据==" + object);
                mAdapter.showException();
            }
        });
    }


    /**
     * Delivered on the main thread, so the adapter and views can be touched here; reruns the full
     * load with its loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(NoticeQifuRefreshEvent event) {
        getNoticeQifu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key stops the handler; the event still goes to super, so normal back
        // handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAdapter != null) {
                //退出时停掉动画
                mAdapter.stopHandler();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
