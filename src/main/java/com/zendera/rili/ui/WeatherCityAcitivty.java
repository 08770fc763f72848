/*
 * Shows the saved weather cities in a vertical list with an add-city footer, where the user can
 * toggle an edit state, open the city picker, or pick a city to switch to. The list is read from
 * the local LitePal database on a pool thread and handed to the adapter on the main thread. The
 * adapter is wrapped in a Bookends, so every refresh goes through that wrapper. Picking a city
 * posts a WeatherCitySwitchEvent and closes the screen; it also closes when a CityMessageEvent
 * carrying a city arrives through EventBus, registered from onCreate to onDestroy.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.event.CityMessageEvent;
import com.zendera.rili.event.WeatherCitySwitchEvent;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.adapter.WeatherCityAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.widget.ErrorTipView;
import com.tumblr.bookends.Bookends;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 天气城市列表
 */

public class WeatherCityAcitivty extends BaseActivity {

    /**
     * The four annotated views are filled by InijectUtils.inject(this) in initView, which must run
     * before any of them is used.
     */
    @FindViewById(R.id.activity_city_recycleView)
    private RecyclerView mCityRecycleView;// 城市列表
    @FindViewById(R.id.settings_tabcontent_close)
    private ImageView mIv_back;
    @FindViewById(R.id.settings_weather_edit)
    private ImageView mIv_city_edit;
    @FindViewById(R.id.city_search_view_add_city)
    private LinearLayout mSearch_layout;
    private LinearLayoutManager mManager;
    private View mFooterView;
    private LinearLayout mLl_loading;
    /**
     * Wraps mAdapter so the footer can sit after the city rows; the RecyclerView holds this
     * wrapper, which is why refreshes call mBook rather than mAdapter.
     */
    private Bookends mBook;
    private WeatherCityAdapter mAdapter;
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();



    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WeatherCityAcitivty.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_weather_city;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        mSwipeBackLayout.setEdgeTrackingEnabled(8);
        mSwipeBackLayout.setEdgeSize(100);
        InijectUtils.inject(this);
        initFooterView();
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        // The two listener fields are instance initializers, so they are already set when the
        // constructor runs here.
        mAdapter = new WeatherCityAdapter(this, delectListener, mCollectLongClickListener, mCityRecycleView);
        mBook = new Bookends<>(mAdapter);
        mCityRecycleView.setLayoutManager(mManager);
        mCityRecycleView.setHasFixedSize(true);
        // mFooterView is only non-null because initFooterView ran above; the footer has to exist
        // before it is added.
        mBook.addFooter(mFooterView);
        mCityRecycleView.setAdapter(mBook);
        mIv_back.setOnClickListener(this);
        mIv_city_edit.setOnClickListener(this);
        mSearch_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The database read runs on a pool thread; its result goes to the adapter on the main
        // thread. A null result leaves the adapter's data unchanged.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<CityEntity> entities = LitePal.findAll(CityEntity.class);
                if (entities != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setData(entities);
                            mBook.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // The back icon, edit icon and search bar were all registered with this activity as their
        // listener in initView, so all three clicks arrive here.
        switch (v.getId()) {
            case R.id.settings_tabcontent_close:
                finish();
                overridePendingTransition(0, R.anim.anim_scroll_out);
                break;
            // Flips the adapter between edit and normal mode, the same toggle as
            // mCollectLongClickListener, then redraws through the wrapper.
            case R.id.settings_weather_edit://编辑点击
                if (mAdapter != null) {
                    if (mAdapter.isEdit()) {
                        mAdapter.setEditState(false);
                        mBook.notifyDataSetChanged();
                    } else {
                        mAdapter.setEditState(true);
                        mBook.notifyDataSetChanged();
                    }
                }

                break;
            case R.id.city_search_view_add_city:
                // Counts saved cities on the main thread before opening the picker. With 8 saved
                // it opens CityActivity; with 9 or more only the toast shows.
                List<CityEntity> entities = LitePal.findAll(CityEntity.class);
                if (entities!=null && entities.size()>=9){
                    Toasty.normal(ZendeRaApplication.getInstance(),"最多只能添加9个城市").show();
                }else {
                    CityActivity.startActivity(WeatherCityAcitivty.this);
                }
                break;
        }
    }


    /**
     * Builds the list footer whose ll_loading row opens the city picker under the same 9-city
     * limit as the search bar.
     */
    public void initFooterView(){
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_city_bottom, null, false);
        mLl_loading = (LinearLayout) mFooterView.findViewById(R.id.ll_loading);
        mLl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CityEntity> entities = LitePal.findAll(CityEntity.class);
                if (entities!=null && entities.size()>=9){
                    Toasty.normal(ZendeRaApplication.getInstance(),"最多只能添加9个城市").show();
                }else {
                    CityActivity.startActivity(WeatherCityAcitivty.this);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only an event with non-null city info closes the screen; other CityMessageEvents are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityMessageEvent event) {
        if (event != null) {
            if (event.getCityInfoBean() != null) {//选择的城市
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep delivering to, and
        // holding, the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the scroll-out animation; the key is still passed to super and its
        // result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.anim_scroll_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the CityEntity from the clicked view's tag. When present, it posts a
     * WeatherCitySwitchEvent marked isClick and closes the screen; when absent, it only refreshes
     * the list.
     */
    public View.OnClickListener delectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CityEntity cityEntity = (CityEntity) view.getTag();
            if (cityEntity != null) {
                WeatherCitySwitchEvent event = new WeatherCitySwitchEvent();
                event.cityEntity = cityEntity;
                event.isClick = true;
                EventBus.getDefault().post(event);
                finish();
            }else {
                mBook.notifyDataSetChanged();
            }
        }
    };



    /**
     * Despite its name this is a click listener; it toggles the adapter's edit state exactly like
     * the edit icon.
     */
    public View.OnClickListener mCollectLongClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAdapter != null) {
                if (mAdapter.isEdit()) {
                    mAdapter.setEditState(false);
                    mBook.notifyDataSetChanged();
                } else {
                    mAdapter.setEditState(true);
                    mBook.notifyDataSetChanged();
                }
            }
        }
    };
}
