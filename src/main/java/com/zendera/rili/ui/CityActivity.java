/*
 * Lets the user add a city to the weather list by choosing from a hot-city grid, a province grid
 * or a text search, and turns each choice into a CityMessageEvent on EventBus. This activity
 * subscribes to that same event, so its own handler gives the city the next sort order, saves it
 * through WeatherHomeManager, posts an AddCitySucessEvent and closes the screen. When enabled, the
 * first hot-city cell is a placeholder flagged isSelect that stands for the current location.
 * Clicking it checks location permissions, starts LocationManager and waits for a LocationEvent.
 * Province cells open CityTwoActivity.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.SearchCitiyEntity;
import com.zendera.rili.event.AddCitySucessEvent;
import com.zendera.rili.event.CityMessageEvent;
import com.zendera.rili.event.LocationEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.CityListLoader;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.adapter.CitySearchAdapter;
import com.zendera.rili.ui.adapter.PopularAdapter;
import com.zendera.rili.ui.adapter.ShengAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.weather.weatherinterface.OnWeatherHotCityListenerIml;
import com.zendera.rili.weather.weatherinterface.OnWeatherSearchCityListenerIml;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加城市
 *
 */
public class CityActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @FindViewById(R.id.choose_top_title_back)
    private ImageView mBack;
    @FindViewById(R.id.choose_search_edit_view)
    private EditText mEdit_search;
    @FindViewById(R.id.choose_search_edit_clear_view)
    private ImageView mIv_close_search;
    @FindViewById(R.id.choose_city_popular_grid)
    private GridView mPopularGrid;
    @FindViewById(R.id.choose_city_province_grid)
    private GridView mProvinceGrid;

    @FindViewById(R.id.choose_city_search_result_list)
    private ListView mSearchResultListView;
    @FindViewById(R.id.choose_city_search_no_result_layout)
    private LinearLayout mSearchEmpty;

    private PopularAdapter mPopularAdapter;
    private ShengAdapter mProvinceAdapter;
    private CitySearchAdapter mSearchAdapter;
    /**
     * Hot-city cells shown by mPopularAdapter. Index 0 holds the location placeholder when
     * isShowLocation is true, and hot cities from getHotCity are appended after it.
     */
    private List<CityEntity> cityInfoBeanList;
    /**
     * Province list, null until the worker in doBusiness loads it and hands it to mProvinceAdapter
     * on the main thread, so province clicks can index into it only after loading.
     */
    private List<CityEntity> proInfoBeanList;
    @FindViewById(R.id.weather_tip)
    private TextView mTv_empty_tip;
    @FindViewById(R.id.city_hot_city_title)
    private TextView mTv_hotCity_title;

    private boolean isHomeFrom;
    /**
     * Created with the activity, so its posts run on the thread that built the activity;
     * doBusiness uses it to bring list changes from the worker thread back to the UI.
     */
    private Handler mHandler = new Handler();

    /**
     * Reports that no rationale is needed for any permission, whatever is asked.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * Launch used from an activity: it marks the caller with from=true and waits for a result
     * under request code 1000. The location placeholder stays enabled because initView defaults
     * isShowLocation to true.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("from", true);
        intent.setClass(activity, CityActivity.class);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Launch usable from any Context; FLAG_ACTIVITY_NEW_TASK is needed because a non-activity
     * context has no task to start into. isShowLocation decides whether the location placeholder
     * is added.
     */
    public static void startActivity(Context context,boolean isShowLocation) {
        Intent intent = new Intent();
        intent.setClass(context, CityActivity.class);
        intent.putExtra("from", false);
        intent.putExtra("isShowLocation", isShowLocation);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        isHomeFrom = getIntent().getBooleanExtra("from", false);
        isShowLocation = getIntent().getBooleanExtra("isShowLocation", true);
        mLoading = DialogManager.getInstance().getLoadingDialog(this);
        mBack.setOnClickListener(this);
        mEdit_search.setOnClickListener(this);
        mIv_close_search.setOnClickListener(this);
        mSearchEmpty.setOnClickListener(this);
        // Every edit, including setText("") from the clear button, runs a fresh quryCityList with
        // the whole current text.
        mEdit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CustomLog.e("文本内容改变" + s);
                quryCityList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The list object is created here and kept; later updates add to it in place, so the
        // adapter built on it sees them.
        cityInfoBeanList = new ArrayList<>();
        mPopularAdapter = new PopularAdapter(this, cityInfoBeanList);
        mPopularGrid.setAdapter(mPopularAdapter);
        mPopularGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityEntity bean = cityInfoBeanList.get(position);
                if (bean != null) {
                    // Placeholder cell: the click is remembered so onPermissionsGranted knows a
                    // location start was asked for, then the screen either locates now or asks for
                    // permission first.
                    if (bean.isSelect) {
                        cacheClickCityEntity = bean;
                        if (EasyPermissions.hasPermissions(CityActivity.this, PERMISSIONS)) {
                            if (mLoading != null)
                                mLoading.show();

                            // Marks that this screen started locating, so
                            // onMessageEvent(LocationEvent) handles only its own result.
                            isLocationStart = true;
                            LocationManager.getInstance().startLocation(CityActivity.class.getSimpleName() + ",mPopularGrid click");
                        } else {
                            DialogManager.getInstance().getPermissionTipDialog(CityActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.btn_open_location_tv) {
                                        // A direct request skips the explanatory dialog that
                                        // requestPermission(false) would show.
                                        requestPermission(true);
                                    }
                                }
                            }).show();
                        }
                    } else {
                        // 点击热点城市的时候，判断当前城市是否已经添加
                        if (isAlreadyAdd(bean)) {
                            Toasty.normal(ZendeRaApplication.getInstance(), "抱歉，不能重复添加城市").show();
                        } else {
                            // 添加热点城市并关闭当前界面
                            if (!isAlreadyAdd) {
                                isAlreadyAdd = true;
                                EventBus.getDefault().post(new CityMessageEvent(bean));
                                WeatherUtils.send_Action_Update_All();
                                finish();
                            }
                        }
                    }
                }
            }
        });
        // proInfoBeanList is still null here; the adapter receives the real list through setData
        // once the worker has loaded it.
        mProvinceAdapter = new ShengAdapter(this, proInfoBeanList);
        mProvinceGrid.setAdapter(mProvinceAdapter);
        mProvinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityTwoActivity.startActivity(CityActivity.this, proInfoBeanList.get(position));
            }
        });

        mSearchAdapter = new CitySearchAdapter(this, null);
        mSearchResultListView.setAdapter(mSearchAdapter);
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter's own list, which setData replaced with the latest
                // search result.
                SearchCitiyEntity bean = mSearchAdapter.mList.get(position);
                if (bean != null) {
                    // 点击搜索结果的时候，判断当前城市是否已经添加
                    if (isAlreadyAdd(bean)) {
                        Toasty.normal(ZendeRaApplication.getInstance(), "抱歉，不能重复添加城市").show();
                    } else {
                        if (!isAlreadyAdd) {
                            isAlreadyAdd = true;
                            SearchCitiyEntity searchCitiyEntity = mSearchAdapter.mList.get(position);
                            // Copies the search result's code and names into a CityEntity, the
                            // type the save path in onMessageEvent expects.
                            CityEntity e = new CityEntity();
                            e.areaCode = searchCitiyEntity.cid;
                            e.areaName = searchCitiyEntity.area_cn;
                            e.shengCn = searchCitiyEntity.province_cn;
                            e.shiCn = searchCitiyEntity.city_cn;
                            EventBus.getDefault().post(new CityMessageEvent(e));
                            //收起输入键盘
                            Tools.closeKeybord(mEdit_search, CityActivity.this);
                            WeatherUtils.send_Action_Update_All();
                            finish();
                        }
                    }

                }
            }
        });
        // Loads the lists off the main thread; every change to the adapters or their lists is
        // posted to mHandler.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 当前定位城市的占位项
                CityEntity bean = new CityEntity();
                bean.isSelect = true;

                if (isShowLocation)
                    mHandler.post(() -> {
                        // Inserting at index 0 keeps the placeholder first even if getHotCity has
                        // already appended hot cities.
                        cityInfoBeanList.add(0, bean);
                        mPopularAdapter.notifyDataSetChanged();
                    });
                getHotCity();
                // 获取省的列表
                proInfoBeanList = CityListLoader.getInstance().getShengList();
                final TempCityEntity tempCityEntity = WeatherHomeManager.getInstance().getShowCityEnntity();
                mHandler.post(() -> {
                    if (proInfoBeanList != null) {
                        mPopularAdapter.notifyDataSetChanged();
                        mProvinceAdapter.setData(proInfoBeanList);
                        mProvinceAdapter.notifyDataSetChanged();
                    }

                });
            }
        });
    }

    /**
     * Set when the location placeholder is tapped; onPermissionsGranted starts locating only when
     * this is non-null.
     */
    private CityEntity cacheClickCityEntity;
    /**
     * Once true, this stays true for the life of the screen, so clicks post at most one city.
     */
    private boolean isAlreadyAdd = false;
    /**
     * Overwritten in initView from the intent extra, which defaults to true.
     */
    private boolean isShowLocation = true;

    /**
     * When direct is true the system is asked at once; when false a dialog is shown first and the
     * request happens only when its open button is tapped. Both paths record lastRequestTime for
     * the timing check in onPermissionsDenied.
     */
    private void requestPermission(boolean direct) {
        if (direct) {
            lastRequestTime = System.currentTimeMillis();
            EasyPermissions.requestPermissions(this, "获取权限"
                    , 124
                    , PERMISSIONS);
        } else {
            DialogManager.getInstance().getSinglePermisionDialog(this, R.mipmap.permission_location, 0,
                    "使用定位功能请开启定位权限",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.open_permission_tv) {
                                lastRequestTime = System.currentTimeMillis();
                                EasyPermissions.requestPermissions(CityActivity.this, "获取权限"
                                        , 124
                                        , PERMISSIONS);
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Clears the results and text, hides the search views, and moves focus to the back
            // button so the search field loses it.
            case R.id.choose_search_edit_clear_view:
                mSearchAdapter.setData(null);
                mEdit_search.setText("");
                mSearchResultListView.setVisibility(View.GONE);
                mIv_close_search.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
                mBack.setFocusable(true);
                mBack.setFocusableInTouchMode(true);
                mBack.requestFocus();
                break;
            case R.id.choose_top_title_back:
                SchemeSwitchManager.switchHome(this);
                break;

            case R.id.choose_search_edit_view:
                // Tapping the field while no results are shown displays the empty-result layout.
                if (mSearchAdapter.getCount() == 0) {
                    mSearchEmpty.setVisibility(View.VISIBLE);
                }
                mIv_close_search.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityMessageEvent event) {
        //如果是点击的当前定位获取的城市不进行添加
        if (!event.getCityInfoBean().isSelect) {
            //添加城市成功后保存添加城市序列，方便在首页排序，默认按照添加的顺序
            int order = SharePreferenceUtils.getInstance().getConfig("config_city_end_order");
            // The stored counter holds the last sort order given out, and -1 means none yet.
            // Example: stored 3 gives this city 4, and 4 is written back; with nothing stored the
            // city gets 1. The counter is written before the save, so a failed save still uses up
            // the number.
            if (order == -1) {
                order = 1;
            } else {
                order = order + 1;
            }
            SharePreferenceUtils.getInstance().putConfig("config_city_end_order", order);

            //设置当前城市的排序插入到最后
            event.getCityInfoBean().sortindex = order;
            // 保存添加的城市信息到数据库
            boolean isSucess = WeatherHomeManager.getInstance().saveCityInfo(event.getCityInfoBean());
            Log.e("当前城市的id==", "isSucess =" + isSucess + "," + event.getCityInfoBean().toString());
            if (isSucess) {
                //保存成功
                AddCitySucessEvent  addCitySucessEvent = new AddCitySucessEvent();
                addCitySucessEvent.cityInfoBean = event.getCityInfoBean();
                EventBus.getDefault().post(addCitySucessEvent);// 发送成功是刷新列表
            } else {
                //保存失败
                Toasty.normal(this, "添加城市失败").show();
            }
        } else {
            //当前定位跳转
            AddCitySucessEvent  addCitySucessEvent = new AddCitySucessEvent();
            // The location city is not saved again; only the success event is posted so listeners
            // can refresh.
            addCitySucessEvent.cityInfoBean = event.getCityInfoBean();
            EventBus.getDefault().post(addCitySucessEvent);// 发送成功是刷新列表
        }
        // Closes the screen in every branch, including a failed save.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any click can post a CityMessageEvent, since this
        // activity is the one that handles it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty text and a missing connection both clear the results and show the list view with the
     * generic empty tip, not the no-result layout. Only non-empty text while connected reaches
     * searchCity.
     */
    public void quryCityList(String key) {
        if (key == null || "".equals(key)) {
            mSearchAdapter.setData(null);
            mSearchEmpty.setVisibility(View.GONE);
            mSearchResultListView.setVisibility(View.VISIBLE);
            mTv_empty_tip.setText(ZendeRaApplication.getInstance().getText(R.string.search_city_empty_tip));
        } else {
            if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                searchCity(key);
            } else {
                mSearchAdapter.setData(null);
                mSearchEmpty.setVisibility(View.GONE);
                mSearchResultListView.setVisibility(View.VISIBLE);
                mTv_empty_tip.setText(ZendeRaApplication.getInstance().getText(R.string.search_city_empty_tip));
            }
        }
    }

    /**
     * The location placeholder never counts as added. Otherwise the saved CityEntity rows are
     * queried by areaCode and each row's code is compared again; any match means the city is a
     * duplicate.
     */
    public boolean isAlreadyAdd(CityEntity cityInfoBean) {
        if (cityInfoBean.isSelect) {
            return false;
        } else {
            List<CityEntity> list = LitePal.where("areaCode=?", cityInfoBean.areaCode).find(CityEntity.class);
            for (CityEntity bean : list) {
                if (bean.areaCode.equals(cityInfoBean.areaCode)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The same duplicate check for a search result, using its cid as the area code.
     */
    public boolean isAlreadyAdd(SearchCitiyEntity cityInfoBean) {
        List<CityEntity> list = LitePal.where("areaCode=?", cityInfoBean.cid).find(CityEntity.class);
        for (CityEntity bean : list) {
            if (bean.areaCode.equals(cityInfoBean.cid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取热点城市
     */
    public void getHotCity() {
        // Cities arrive through the listener; an empty or null list leaves the grid and the hidden
        // title untouched.
        WeatherUtils.getHotCity(new OnWeatherHotCityListenerIml() {
            @Override
            public void onLoadSucess(List<CityEntity> cityArray) {
                if (cityArray != null && cityArray.size() > 0) {
                    //显示热点城市标题
                    mTv_hotCity_title.setVisibility(View.VISIBLE);
                    if (cityInfoBeanList != null) {
                        // Appends after whatever is already there, so a placeholder at index 0
                        // stays first.
                        cityInfoBeanList.addAll(cityArray);
                    }
                    mPopularAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 搜索城市
     */
    public void searchCity(final String key) {
        // On success the returned list is shown even when it is empty; on failure the list is
        // cleared and the generic empty tip is shown.
        WeatherUtils.searchCity(key, new OnWeatherSearchCityListenerIml() {
            @Override
            public void onSearchSucess(List<SearchCitiyEntity> list) {
                mSearchEmpty.setVisibility(View.GONE);
                mSearchResultListView.setVisibility(View.VISIBLE);
                mSearchAdapter.setData(list);
            }

            @Override
            public void onSearchFail() {
                mSearchAdapter.setData(null);
                mSearchEmpty.setVisibility(View.GONE);
                mSearchResultListView.setVisibility(View.VISIBLE);
                mTv_empty_tip.setText(ZendeRaApplication.getInstance().getText(R.string.search_city_empty_tip));
            }
        });
    }


    /**
     * Looks the key up in the local city data and toggles only visibility. No matches show the
     * no-result layout with its tip, and matches show the list, whose data is left unchanged.
     */
    public void searchLocationCity(final String key) {
        List list = CityListLoader.getInstance().quaryCityList(key);
        CustomLog.e("文本内容改变" + list);
        if (list == null || list.size() == 0) {
            mSearchEmpty.setVisibility(View.VISIBLE);
            mSearchResultListView.setVisibility(View.GONE);
            mTv_empty_tip.setText(ZendeRaApplication.getInstance().getText(R.string.choose_city_search_no_result));
        } else {
            mSearchEmpty.setVisibility(View.GONE);
            mSearchResultListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last permission request in milliseconds, 0 until one is made.
     */
    long lastRequestTime = 0L;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only a placeholder tap leads to locating; a grant with no cached tap does nothing.
        if (cacheClickCityEntity != null) {
            if (mLoading != null)
                mLoading.show();

            isLocationStart = true;
            LocationManager.getInstance().startLocation(CityActivity.class.getSimpleName() + ",onPermissionsGranted");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Example: a request at 10000 and a denial at 10150 give a gap of 150, under 300, so the
        // settings dialog opens. A denial at 14000 gives 4000, so the explanatory dialog comes
        // back. With no request recorded, lastRequestTime is 0 and the gap is large, so the
        // explanatory dialog path is taken.
        long target = System.currentTimeMillis();

        // 请求刚发起就被拒绝，说明已选择不再提示，引导去设置里打开
        if (target > lastRequestTime && target - lastRequestTime < 300) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("获取权限")
                    .setRationale("此功能需要" + "定位权限" + "，否则无法正常使用,请从设置里打开")
                    .setPositiveButton("是")
                    .setNegativeButton("否")
                    .build()
                    .show();
        } else {
            requestPermission(false);
        }

    }

    /**
     * Coarse and fine location; hasPermissions passes only when both are granted.
     */
    static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private Dialog mLoading;
    private boolean isLocationStart;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationEvent event) {
        // Location events from starts made elsewhere are ignored unless this screen set the flag.
        if (isLocationStart) {
            // Stops locating once a result arrives, since one result is all this screen needs.
            LocationManager.getInstance().stopLocation();
            if (mLoading != null)
                mLoading.dismiss();
            CustomLog.e("定位信息接收成功" + event.isLocationSucess + ",=" + event.error_code);

            if (event != null) {
                if (event.isLocationSucess) {
                    CityEntity entity = WeatherHomeManager.getInstance().getLocationCityEntity();
                    EventBus.getDefault().post(new CityMessageEvent(entity));
                    finish();
                } else {
                    // On failure the screen falls back to the location city WeatherHomeManager
                    // already holds, accepted only with a non-empty areaCode. Otherwise the user
                    // gets a toast and the screen stays open.
                    CityEntity entity = WeatherHomeManager.getInstance().getLocationCityEntity();
                    CustomLog.e("当前获取定位信息===11" + entity);
                    if (entity != null && entity.areaCode != null && !"".equals(entity.areaCode)) {
                        //有当前进来获取到的定位信息
                        EventBus.getDefault().post(new CityMessageEvent(entity));
                        finish();
                    } else {
                        Toasty.normal(ZendeRaApplication.getInstance(), "获取位置信息失败，请稍候再试").show();
                    }
                }
            }
            // Reset so later location events are ignored until the next start.
            isLocationStart = false;
        }
    }
}
