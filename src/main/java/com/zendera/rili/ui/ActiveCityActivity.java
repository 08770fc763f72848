/*
 * Lists the weather cities from WeatherHomeManager in a RecyclerView whose adapter is wrapped by
 * Bookends, so an add-city footer follows the rows. The footer opens CityActivity within count
 * limits that depend on VIP status. A row click posts a WeatherCitySwitchEvent, restarts location
 * and closes the screen. Edit mode is toggled from the title button or through the adapter's
 * callback, and the title button is hidden when exactly one city remains. An AddCitySucessEvent
 * from EventBus also closes the screen.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AddCitySucessEvent;
import com.zendera.rili.event.WeatherCitySwitchEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.ui.adapter.WeatherCityAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.Tools;
import com.tumblr.bookends.Bookends;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 编辑
 */
public class ActiveCityActivity extends BaseActivity {
    private RecyclerView weather_city_recycleView;
    private View mFooterView;
    private TextView settings_weather_edit;
    private WeatherCityAdapter mAdapter;
    private ImageView title_back;
    /**
     * The RecyclerView's actual adapter; refreshes go through it rather than mAdapter so the
     * footer stays part of the item count.
     */
    private Bookends mBook;
    private LinearLayoutManager mManager;
    public static void startActivity(Context context){
        Intent  intent = new Intent();
        intent.setClass(context, ActiveCityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * The tappable area inside the footer that starts the add-city flow.
     */
    private LinearLayout mLl_loading;

    public void initFooterView(){
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_city_bottom,null,false);
        mLl_loading = (LinearLayout)mFooterView.findViewById(R.id.ll_loading);
        mLl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that fittleQuickClick reports as coming too quickly are dropped, so a fast
                // repeat tap is ignored.
                if (Tools.fittleQuickClick()){
                    return;
                }
                List<CityEntity> showCitys = WeatherHomeManager.getInstance().getShowCityEntitys();
                // Below 6 cities, or with no list, anyone may add. From 6 to 11, only a user with
                // getIs_vip() == 1 opens CityActivity, while others get the VIP dialog; at 12 or
                // more, everyone gets the limit toast. For example, 8 cities and no VIP shows the
                // dialog, and 12 cities shows the toast.
                if (showCitys!=null&&showCitys.size()>=6){//城市达到6个
                    boolean showLimitTip = false;
                    int lookCount = 12;
                    UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
                    if (userInfo!=null && userInfo.getIs_vip() == 1){//VIP用户
                        if (showCitys.size()<12){
                            CityActivity.startActivity(ActiveCityActivity.this,true);
                        }else {//城市达到12个
                            showLimitTip = true;
                        }
                    }else {
                        if (showCitys.size()<12){
                            DialogManager.getInstance().getWeatherGoVipDialog(ActiveCityActivity.this).show();
                        }else {//城市达到12个
                            showLimitTip = true;
                        }
                    }
                    if (showLimitTip){
                        String weather_add_str = ZendeRaApplication.getInstance().getString(R.string.weather_default_tip);
                        // The tip string is formatted with lookCount, so the limit shown is always
                        // 12, matching the size checks above.
                        String replace = String.format(weather_add_str,lookCount);
                        Toasty.normal(ZendeRaApplication.getInstance(),replace).show();
                    }
                }else {
                    CityActivity.startActivity(ActiveCityActivity.this,true);
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        title_back = (ImageView)view.findViewById(R.id.title_back);
        weather_city_recycleView = (RecyclerView)view.findViewById(R.id.weather_city_recycleView);
        settings_weather_edit = (TextView)view.findViewById(R.id.settings_weather_edit);
        mManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        // Both listeners are handed to the adapter, which decides when each is called; they are
        // field initialisers, so they already exist at this point.
        mAdapter = new WeatherCityAdapter(this,delectListener,mCollectLongClickListener,weather_city_recycleView);
        List<CityEntity> weatherCityEntity = WeatherHomeManager.getInstance().getShowCityEntitys();
        // The footer must be inflated before it is added to the Bookends wrapper a few lines
        // below.
        initFooterView();
        mBook =new Bookends(mAdapter);
        mBook.addFooter(mFooterView);
        weather_city_recycleView.setLayoutManager(mManager);
        weather_city_recycleView.setHasFixedSize(true);
        weather_city_recycleView.setAdapter(mBook);
        mAdapter.setData(weatherCityEntity);

        title_back.setOnClickListener(this);
        settings_weather_edit.setOnClickListener(this);
        // Sets the edit button's initial visibility from the data just loaded.
        checkEditShow();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * A row tag holding a CityEntity means a city was chosen; a null tag only makes it refresh the
     * list through mBook and re-evaluate the edit button.
     */
    public View.OnClickListener delectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CityEntity cityEntity = (CityEntity) v.getTag();
            if (cityEntity!=null) {//切换到所选城市

                WeatherCitySwitchEvent switchEvent = new WeatherCitySwitchEvent();
                switchEvent.cityEntity = cityEntity;
                switchEvent.isClick = true;
                EventBus.getDefault().post(switchEvent);

                // Location is restarted with this class's simple name as the argument before the
                // screen closes.
                LocationManager.getInstance().startLocation(ActiveCityActivity.class.getSimpleName());
                finish();
            }else {
                mBook.notifyDataSetChanged();
                checkEditShow();
            }
        }
    };

    /**
     * Flips the adapter between edit and normal mode, sets the button text to match, and refreshes
     * through the wrapper.
     */
    public void switchEditState(){
        if (mAdapter.isEdit()){
            settings_weather_edit.setText("编辑");
            mAdapter.setEditState(false);
            mBook.notifyDataSetChanged();
        }else{
            settings_weather_edit.setText("完成");
            mAdapter.setEditState(true);
            mBook.notifyDataSetChanged();
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_active_city;
    }


    @Override
    public void widgetClick(View v) {

            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
            case R.id.settings_weather_edit:
                // Editing is only allowed when more than one city is listed.
                if (mAdapter!=null&&mAdapter.mList!=null&&mAdapter.mList.size()>1){
                    switchEditState();
                }

                break;
        }
    }


    /**
     * Performs the same toggle as switchEditState but tolerates a null adapter; the adapter
     * decides which gesture calls it.
     */
    public View.OnClickListener mCollectLongClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if (mAdapter!=null){
                if (mAdapter.isEdit()){
                    settings_weather_edit.setText("编辑");
                    mAdapter.setEditState(false);
                    mBook.notifyDataSetChanged();
                }else{
                    settings_weather_edit.setText("完成");
                    mAdapter.setEditState(true);
                    mBook.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Closes the list once a city has been added elsewhere, so this screen does not need to
     * refresh itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddCitySucessEvent event){
        finish();
    }

    private  void checkEditShow(){
        // Exactly one city forces edit mode off and hides the button, matching the more-than-one
        // rule in widgetClick; zero cities or a null list keep the button visible.
        boolean isShowEdit = mAdapter!=null&&mAdapter.mList!=null&&mAdapter.mList.size()==1;
        if (isShowEdit){
            settings_weather_edit.setText("编辑");
            mAdapter.setEditState(false);
            settings_weather_edit.setVisibility(View.GONE);
        }else{
            settings_weather_edit.setVisibility(View.VISIBLE);
        }
    }
}
