/*
 * Shows today's date in solar and lunar form over a background view, loads a digest list from the
 * server into a three-page pager with matching tab headers, and makes the user log in before
 * opening the add-digest screen. Login can start with a WeChat request, with QQ or Sina through
 * UMShareAPI, or with a WiFi auth event, and every server login reports to the one callback
 * wxCallBack. The isClickMy flag records that login began from this screen's add button, so that a
 * later LoginSucessEvent opens the add-digest screen; failure paths clear it. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and its subscribers run on the
 * main thread.
 */
package com.zendera.rili.tcalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.DigestAllEntity;
import com.zendera.rili.entity.DigestEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.DigestDetailChangeEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ViewPager.InfiniteViewPager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ScrollCalendarActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @FindViewById(R.id.scroll_calendar_back)
    private ImageView mIv_back;
    @FindViewById(R.id.scroll_add_digest)
    private ImageView mIv_add_digest;
    @FindViewById(R.id.scroll_calendar_lunar_day)
    private TextView mTv_lunar_day;
    @FindViewById(R.id.scroll_calendar_lunar_year)
    private TextView mTv_lunar_year;
    @FindViewById(R.id.scroll_calendar_lunar_tiangan)
    private TextView mTv_lunar_tiangan;
    @FindViewById(R.id.scroll_calendar_bg)
    private DigestBackGroundView mIv_calendar_bg;
    @FindViewById(R.id.scroll_calendar_viewPager)
    private InfiniteViewPager mViewPager;
    @FindViewById(R.id.scroll_tab_one)
    private LinearLayout mLl_tab_one;
    @FindViewById(R.id.scroll_tab_two)
    private LinearLayout mLl_tab_two;
    @FindViewById(R.id.scroll_tab_three)
    private LinearLayout mLl_tab_three;
    @FindViewById(R.id.scroll_tab_one_text)
    private TextView mTv_tab_one_text;
    @FindViewById(R.id.scroll_tab_two_text)
    private TextView mTv_tab_two_text;
    @FindViewById(R.id.scroll_tab_three_text)
    private TextView mTv_tab_three_text;
    @FindViewById(R.id.scroll_tab_one_line)
    private View mView_line_one;
    @FindViewById(R.id.scroll_tab_two_line)
    private View mView_line_two;
    @FindViewById(R.id.scroll_tab_three_line)
    private View mView_line_three;
    private List<DigestEntity> mDigestList;
    private ScrollCalendarAdapter mPagerAdapter;
    private Dialog mLoginDialog;
    private Dialog mLoadingDialog;
    /**
     * Set only when the login dialog is shown from the add button; the LoginEvent handler ignores
     * events while it is false, and LoginSucessEvent opens the add-digest screen only while it is
     * true.
     */
    private boolean isClickMy;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ScrollCalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_scroll_calendar;
    }

    @Override
    public void initView(View view) {
        // Injection must run first, because every annotated view field below is null until it
        // does.
        InijectUtils.inject(this);
        mSwipeBackLayout.setEdgeTrackingEnabled(8);
        mSwipeBackLayout.setEdgeSize(Tools.getScreenHeight(this));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setNoCanScroll(true);
        // Each of these views uses the activity as its click listener; widgetClick tells them
        // apart by comparing references.
        mIv_add_digest.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mLl_tab_one.setOnClickListener(this);
        mLl_tab_two.setOnClickListener(this);
        mLl_tab_three.setOnClickListener(this);
        // One loading dialog is created here and reused by every login path, which shows it before
        // a request and dismisses it in the callbacks.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // setData fills the date header at once from the device clock, while getDigestList only
        // starts a request whose result fills the pager later.
        setData();
        getDigestList();
    }

    @Override
    public void widgetClick(View v) {
        if(v == mIv_back) {
            finish();
        } else if(v == mIv_add_digest) {
            // A logged-in user goes straight to the add screen; otherwise the login choice dialog
            // opens, and its buttons go to mLoginClickListener.
            if(UserInfoManager.getInstance().isLogin()) {
                AddDigestActivity.startActivity(this);
            } else {
                mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                // isClickMy is set only if a dialog was actually obtained and shown.
                if (mLoginDialog != null) {
                    isClickMy = true;
                    mLoginDialog.show();
                }
            }
        } else if(v == mLl_tab_one) {
            // Each tab shows only its own underline and jumps to the page with the same index, 0
            // to 2, which matches the adapter's fixed three pages.
            mView_line_one.setVisibility(View.VISIBLE);
            mView_line_two.setVisibility(View.GONE);
            mView_line_three.setVisibility(View.GONE);
            mViewPager.setCurrentItem(0);
        } else if(v == mLl_tab_two) {
            mView_line_one.setVisibility(View.GONE);
            mView_line_two.setVisibility(View.VISIBLE);
            mView_line_three.setVisibility(View.GONE);
            mViewPager.setCurrentItem(1);
        } else if(v == mLl_tab_three) {
            mView_line_one.setVisibility(View.GONE);
            mView_line_two.setVisibility(View.GONE);
            mView_line_three.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // overridePendingTransition is called after finish so the scroll-out animation replaces
        // the default exit; the key is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.anim_scroll_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Static, so the last background URL loaded is shared by every instance and stays after this
     * activity is gone.
     */
    public static String mDigestBg_url;
    public void getDigestList() {
        ConsultationManager.getDigestList(new Ku6NetWorkCallBack<BaseEntity<DigestAllEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<DigestAllEntity>> call, BaseEntity<DigestAllEntity> response) {
                // Only err 0 is treated as success; any other code, a null response or an empty
                // list leaves the screen unchanged and shows no message.
                if(response != null && response.getErr() == 0) {
                    mDigestBg_url = response.getData().bg;
                    mIv_calendar_bg.setBitmap(response.getData().bg);
                    List<DigestEntity> digestEntities = response.getData().list;
                    // With a null or empty list no adapter is set, so the pager stays empty and
                    // the tab texts keep their layout values.
                    if(digestEntities != null && digestEntities.size() > 0) {
                        mDigestList = digestEntities;
                        // A new adapter is built on every successful load, so earlier cached page
                        // views are dropped.
                        mPagerAdapter = new ScrollCalendarAdapter(ScrollCalendarActivity.this);
                        mPagerAdapter.setData(digestEntities);
                        mViewPager.setAdapter(mPagerAdapter);

                        // Only the first three entries reach a tab; with five entries, indexes 3
                        // and 4 match no case and are skipped. Only tab one's underline is made
                        // visible, because the pager starts on page 0.
                        for(int i=0; i< digestEntities.size(); i++) {
                            switch (i) {
                                case 0:
                                    mTv_tab_one_text.setText(digestEntities.get(i).title);
                                    mView_line_one.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    mTv_tab_two_text.setText(digestEntities.get(i).title);
                                    break;
                                case 2:
                                    mTv_tab_three_text.setText(digestEntities.get(i).title);
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<DigestAllEntity>> call, Object response) {
                // A failed request is only logged; the user sees no message.
                CustomLog.e("失败"+response);
            }
        });
    }

    public void setData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String weekEnName = DataUtils.getDayOfWeek(year, month, day);
        String weekBeintime = DataUtils.getNumWeek(year, month, day)+"";
        // The lunar date, the month stems and the day stems are all taken from the same Calendar
        // instance, so the three text views describe one moment.
        CalendarUtils lunarCalendar = CalendarUtils.solar2Lunar(calendar);
        String tiangan = HuangLiUtils.getTianGanMonth(calendar);
        // The leap prefix is added only when the lunar month is a leap month, and it goes between
        // the label and the month name.
        String leapStr = lunarCalendar.isLeapMonth()?"闰":"";
        String lunarMonthName = lunarCalendar.getMonthName(lunarCalendar.getMonth());
        String day_name = lunarCalendar.getDayName(lunarCalendar.getDate());
        String day_text = lunarMonthName+"月"+day_name;
        String year_name = CalendarUtils.getTraditionalYearName(lunarCalendar.getYear());
        String year_dizhi = CalendarUtils.getAnimalYearName(lunarCalendar.getYear())+"";
        String tiangan_text = HuangLiUtils.getStemsBranchDayAsString(calendar);
        mTv_lunar_day.setText("农历"+leapStr+day_text);
        mTv_lunar_year.setText(year_name+year_dizhi +"年 ");
        mTv_lunar_tiangan.setText(tiangan+"月"+tiangan_text+"日");

        SpannableStringBuilder span_name = new SpannableStringBuilder("");
        span_name.append(weekEnName+"  第"+weekBeintime+"周");
        // The day is zero-padded to two digits, so 7 becomes "07" while 15 stays "15"; the span
        // builder carries only plain text, since toString drops any spans.
        mIv_calendar_bg.setText(""+(day>=10?day:("0"+day)), span_name.toString(), year+"年"+month+"月");
    }

    /**
     * A view with no tag starts WeChat login, tags 2 and 3 both start QQ, tag 4 starts Sina, and
     * any other tag is ignored.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() == null) {
                // The loading dialog is shown before the WeChat request goes out and is dismissed
                // in the LoginEvent handler.
                mLoadingDialog.show();
                wxLogin();
            } else {
                int type = (int)v.getTag();
                switch (type) {
                    case 2:
                    case 3:
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // A successful event with a code leaves isClickMy set, because the LoginSucessEvent that
        // follows the server login still needs it; a success without a code does nothing and also
        // keeps the flag.
        if(isClickMy) {
            mLoadingDialog.dismiss();
            if (event.isAuthSucess()) {
                String mAuthCode = event.getLoginCode();
                if (mAuthCode != null) {
                    weixinLogin(mAuthCode);
                }
            } else {
                isClickMy = false;
                Toasty.normal(this, event.getMsg()).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        if(event != null) {
            // The flag is cleared after opening the add screen so that a later login success does
            // not open it again.
            if(event.isLogin() && isClickMy) {
                AddDigestActivity.startActivity(this);
                isClickMy = false;
            }
        }
    }

    /**
     * No result comes back from this call; sendReq only sends the request through the
     * application's shared WeChat API object.
     */
    public void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    public void weixinLogin(String code) {
        // When offline the flag is cleared, since no LoginSucessEvent can follow without a server
        // call.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            isClickMy = false;
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * Shared by the WeChat, WiFi, QQ and Sina logins. On err 0 it stores the user info and calls
     * rechargeCoinLogin but does not open the add screen itself; that is left to the
     * LoginSucessEvent handler. A null response only dismisses the dialog and keeps the flag.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoadingDialog.dismiss();
            if(response != null) {
                CustomLog.e("getPlatformInfo="+response);
                if(response.getErr() == 0) {
                    isClickMy = false;
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    ConsultationManager.rechargeCoinLogin();
                } else {
                    isClickMy = false;
                    if(response.getMsg() != null) {
                        Toasty.normal(ScrollCalendarActivity.this, response.getMsg()).show();
                    }

                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object response) {
            // A network failure clears the flag, dismisses the dialog and shows the same message
            // that weixinLogin shows when offline.
            isClickMy = false;
            mLoadingDialog.dismiss();
            Toasty.normal(ScrollCalendarActivity.this, "网络不给力，请稍候再试").show();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DigestDetailChangeEvent event) {
        if(event != null) {
            // The counts go to the content view currently shown on the inner pager of the current
            // outer page, so they update the digest that is open.
            int postion = mViewPager.getCurrentItem();
            DigestView digestView = mPagerAdapter.getView(postion);
            int son_position = digestView.mViewPager.getCurrentItem();
            DigestContentView contentView = digestView.mAdapter.getView(son_position);
            // The inner adapter can return null for that position, in which case the event is
            // dropped.
            if(contentView != null) {
                contentView.changeNumber(event.collects, event.shares, event.comments);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, and the matching unregister in onDestroy
        // stops events from reaching a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /******接收WiFi登录授权事件*****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        // Unlike the LoginEvent handler this one does not check isClickMy, so a WiFi auth result
        // is acted on even when login did not start here.
        if (event != null) {
            if (event.isSucess)
                loginWifi(event.mAuthCode);
            else {
                Toasty.normal(this, "登录失败").show();
            }
        }
    }


    public void loginWifi(String code) {
        // When offline only the shared network tip is shown, and isClickMy is left as it was.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWifi(code, wxCallBack);
        } else {
            Tools.showNetWorkTip();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to UMShareAPI so that the QQ and Sina authorisation
        // started in loginOtherStyle can report back to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void loginOtherStyle(SHARE_MEDIA share_media) {
        try {
            UMShareConfig config = new UMShareConfig();
            // The config is applied before getPlatformInfo, so the platform asks for authorisation
            // while fetching the user info.
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    CustomLog.e("qq授权 1= " );
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // For QQ the whole result map is sent to the server as JSON; for Sina only
                    // four fields are picked out; other platforms are ignored.
                    if(platform == SHARE_MEDIA.QQ){
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= " + gson.toJson(data));
                        loginQQ(gson.toJson(data));
                    } else  if(platform == SHARE_MEDIA.SINA){
                        String iconUrl   = data.get("iconurl");
                        String gender    = data.get("gender");
                        String nickName  = data.get("screen_name");
                        String uniqueId  = data.get("uid");
                        loginSina(iconUrl, gender, nickName, uniqueId);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    CustomLog.e("qq授权 3= " + t.toString());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    CustomLog.e("qq授权 4= " );
                }
            });
        }catch (Exception e){

        }
    }

    public void loginQQ(String info) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginQQ(info, wxCallBack);
        } else {
            Tools.showNetWorkTip();
        }
    }

    public void loginSina(String iconUrl, String gender, String nickName, String uniqueId) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            // The server call takes nickName before gender, the reverse of this method's parameter
            // order, so callers must pass the arguments in this method's order.
            ConsultationManager.loginSina(iconUrl, nickName, gender, uniqueId, wxCallBack);
        } else {
            Tools.showNetWorkTip();
        }
    }
}
