/*
 * A home-screen pager of three fortune cards: today at page 0, tomorrow at 1 and the week at 2.
 * init inflates the layout, shows the participant tip, attaches an adapter and then sends any
 * entity cached in preferences through setData. setData shows the pager only when all three
 * entries exist; otherwise it shows a no-data panel whose text depends on login state. The adapter
 * builds each page through getView from the held entity, and page changes update the title and log
 * an event. Tapping a page opens the fortune screen at that page index.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.HomeFortuneEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.WeekFortuneNewActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class YunshiViewPager extends RelativeLayout {

    private ViewPager mViewPager;

    private LinearLayout mLl_index;

    /**
     * getView checks this list for a reusable page at a position before it creates a new one.
     */
    private List<YunshiView> mViews = new ArrayList<>();

    private PagerAdapter mAdapter ;

    private HomeFortuneEntity mHomeFortuneEntity;

    private LinearLayout yunshi_viewpager_layout;
    private RelativeLayout fortune_no_data_layout;


    private TextView view_fortune_day_btn; //title

    private TextView yunshi_tip;

    private TextView fortune_sub_desc;

    private ImageView no_fortune_iv;

    /**
     * Participant count shown when the global config is missing or reports 0.
     */
    private int default_people = 1325464 ;


    public YunshiViewPager(Context context) {
        super(context);
        init();
    }

    public YunshiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The entity is stored before showTitle reads it. The title is set for page 0 because the
     * pager is reset to that page below.
     */
    public void setData(HomeFortuneEntity homeFortuneEntity,boolean isLogin){
        if(homeFortuneEntity != null) {
            mHomeFortuneEntity = homeFortuneEntity;
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            showTitle(0, userInfo);
            // All three entries must be present. If any is missing, the pager is hidden and the
            // logged-in empty text is shown, whatever isLogin says.
            if(this.mHomeFortuneEntity.today!= null && this.mHomeFortuneEntity.week != null && this.mHomeFortuneEntity.tomorrow != null) {
                // Clears the index row before a fresh three-page indicator is attached, so
                // repeated setData calls start from an empty row.
                mLl_index.removeAllViews();
                mViewPager.setOnPageChangeListener(new ViewPagerYunshiIndicator(getContext(), mViewPager, mLl_index, 3, new ViewPagerYunshiIndicator.OnPagerSelectedListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The captured userInfo was read when setData ran, so the title keeps that
                        // name until the next setData.
                        showTitle(position, userInfo);
                        Uploader.onEventUnify(getContext(), "jxrl_calendar_slideyunshi");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }));
                mViewPager.setCurrentItem(0);
                // Because getItemPosition returns POSITION_NONE, this makes the pager discard and
                // rebuild its pages, binding them to the new entity.
                mAdapter.notifyDataSetChanged();

                yunshi_viewpager_layout.setVisibility(View.VISIBLE);
                fortune_no_data_layout.setVisibility(View.GONE);
            }else {

                yunshi_viewpager_layout.setVisibility(View.GONE);
                loginui();

                fortune_no_data_layout.setVisibility(View.VISIBLE);

            }
        }else{

            // No entity at all: the empty panel text depends on the caller's isLogin flag.
            yunshi_viewpager_layout.setVisibility(View.GONE);

            if(isLogin){
                loginui();
            }else {
                unloginui();
            }

            fortune_no_data_layout.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Logged-in empty state: refreshes the count tip and prompts for a birthday. The title is left
     * unchanged.
     */
    private void loginui(){
        no_fortune_iv.setVisibility(View.VISIBLE);
        showDefaultNumber();
        fortune_sub_desc.setText("添加生日，立即查看今日运势");
    }

    /**
     * Signed-out empty state: sets the title, the tip and the prompt text. Unlike loginui, it
     * overwrites the count tip with fixed text.
     */
    private void unloginui(){

        view_fortune_day_btn.setText("您的专属运势");
        yunshi_tip.setText("生辰八字决定了您一生的运势");
        fortune_sub_desc.setText("您的今日运势有变化，点击查看");
        no_fortune_iv.setVisibility(View.VISIBLE);

    }


    /**
     * Views are looked up before showDefaultNumber writes to yunshi_tip. The adapter is attached
     * before the cached entity is replayed, because setData calls notifyDataSetChanged on it.
     */
    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_yunshi_pageview, this, true);
        mViewPager = (ViewPager) findViewById(R.id.qiyuan_viewpager);
        mLl_index = (LinearLayout) findViewById(R.id.qiyuan_index);
        yunshi_viewpager_layout = (LinearLayout)findViewById(R.id.yunshi_viewpager_layout);
        fortune_no_data_layout = (RelativeLayout)findViewById(R.id.fortune_no_data_layout);
        view_fortune_day_btn = (TextView)findViewById(R.id.view_fortune_day_btn);
        yunshi_tip = (TextView)findViewById(R.id.fortune_main_desc);
        fortune_sub_desc = (TextView)findViewById(R.id.fortune_sub_desc);
        no_fortune_iv = (ImageView)findViewById(R.id.no_fortune_iv);

        showDefaultNumber();

        mAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                // Fixed at three pages, matching the three cases in getView and the three-dot
                // indicator.
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CustomLog.e("获取当前要显示的view = -2");
                // The page is added to the container and returned as its key object, which is why
                // isViewFromObject compares by identity.
                YunshiView view = getView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;  // new data rebuilds the pages
            }
        };
        mViewPager.setAdapter(mAdapter);

        HomeFortuneEntity homeFortune = SharePreferenceUtils.getInstance().getHomeDayFortuneEntity();
        if(homeFortune != null) {
            setData(homeFortune, UserInfoManager.getInstance().isLogin());
        }
    }

    /**
     * Returns a cached page for the position when one exists, otherwise a new one, then binds the
     * matching entry and a click handler. With no entity held, the page stays empty and gets no
     * listener.
     */
    private YunshiView getView(int position){
        YunshiView yunshiView = null;
        if(mViews != null && mViews.size() > position){
            yunshiView = mViews.get(position);
        }
        if(yunshiView == null){
            yunshiView = new YunshiView(getContext());
        }
        if(mHomeFortuneEntity != null) {
            switch(position){
                case 0:
                    if(mHomeFortuneEntity.today != null) {
                        yunshiView.setData(mHomeFortuneEntity.today);
                    }
                    // The position parameter is passed to the activity so it opens on the same
                    // period. When Tools.fittleQuickClick returns true, the tap is dropped.
                    yunshiView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           if(Tools.fittleQuickClick()) return;
                            WeekFortuneNewActivity.startActivity(getContext(), position);
                            reportJumpYunshiEvent();
                        }
                    });
                    break;
                case 1:
                    if(mHomeFortuneEntity.tomorrow != null){
                        yunshiView.setData(mHomeFortuneEntity.tomorrow);
                    }
                    yunshiView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(Tools.fittleQuickClick()) return;
                            WeekFortuneNewActivity.startActivity(getContext(), position);
                            reportJumpYunshiEvent();
                        }
                    });
                    break;
                case 2:
                    if(mHomeFortuneEntity.week != null) {
                        yunshiView.setData(mHomeFortuneEntity.week);
                    }
                    yunshiView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(Tools.fittleQuickClick()) return;
                            WeekFortuneNewActivity.startActivity(getContext(), position);
                            reportJumpYunshiEvent();
                        }
                    });
                    break;
            }

        }
        return yunshiView;
    }

    private void reportJumpYunshiEvent() {
        EventUploadUtils.uploadAction(getContext(), "event_open_yunshi");
        Uploader.onEvent("jsrl_home_openyunshi");
    }

    /**
     * Shows the empty panel with the default title and count tip. The held entity and the pages
     * stay as they are.
     */
    public void clearData() {
        fortune_no_data_layout.setVisibility(View.VISIBLE);
        yunshi_viewpager_layout.setVisibility(View.GONE);
        view_fortune_day_btn.setText("您的专属运势");
        showDefaultNumber();
    }

    /**
     * The title is the name plus the period, with the name cut to its first 5 characters, e.g. a
     * 7-character name keeps 5. Nothing is set when the user is null or that period's entry is
     * missing.
     */
    private void showTitle(int position, UserInfoEntity userInfo){
        if(userInfo != null) {
            String showName = getShowName(userInfo);
            if(showName !=null && showName.length() > 5) {
                showName = showName.substring(0, 5);
            }
            switch(position){
                case 1:
                    if(mHomeFortuneEntity.tomorrow != null) {
                        view_fortune_day_btn.setText(showName+"明日运势");
                    }
                    break;
                case 2:
                    if(mHomeFortuneEntity.week != null) {
                        view_fortune_day_btn.setText(showName+"本周运势");
                    }
                    break;
                case 0:
                    if(mHomeFortuneEntity.today != null) {
                        view_fortune_day_btn.setText(showName+"今日运势");
                    }
                    break;

            }

        }
    }

    /**
     * Formats the yunshi_tip resource with a participant count taken from the global config. It
     * falls back to default_people when there is no config or the count is 0, and passes the
     * number as a string.
     */
    public void showDefaultNumber(){
        String default_desc  = ZendeRaApplication.getInstance().getResources().getString(R.string.yunshi_tip);
        int number = 0;
        ConfigEntity configEntity  =  GlobalConfigManager.getInstance().getConfigEntity();
        if(configEntity != null) {
            number = configEntity.fortune_number;
        }
        if(number == 0){
            number = default_people ;
        }

        yunshi_tip.setText(String.format(default_desc,number+""));
    }

    /**
     * Prefers the real name and falls back to the nickname when the real name is null or empty. A
     * null user gives "".
     */
    private String getShowName(UserInfoEntity userInfo) {
        String name = "";
        if (userInfo != null) {
            String realname = userInfo.getRealname();
            if (realname != null && !"".equals(realname)) {
                name = realname;
            } else {
                name = userInfo.getNickname();
            }
        }
        return name;
    }
}
