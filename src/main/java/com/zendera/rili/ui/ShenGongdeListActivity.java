/*
 * Shows one god's merit ranking: a ViewPager with daily, weekly and all-time pages, a header with
 * the user's avatar, name and rank line, and looping light animations around the god's image. Rank
 * data arrives as ShenRankEvent posts on the main thread. Each event is cached by rank type in
 * rankData, and the header is refreshed right away only when the event matches the visible page,
 * or later when the user swipes to that page. Opening the history or the incense screen needs a
 * logged-in user; otherwise a login dialog is shown and a flag records which screen to open once
 * onLoginSucess fires. After the first pause, every resume asks the created page fragments to
 * reload.
 */
package com.zendera.rili.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ShenRankEvent;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.ui.fragment.GongdeFragment;
import com.zendera.rili.ui.fragment.GongdeFragmentAdapter;
import com.zendera.rili.widget.RoundImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShenGongdeListActivity extends BaseLoadingActivity {

    /**
     * Read from intent extras in initParms. god_id is passed to the fragment adapter and to the
     * jump URI in enterShangxiang, god_name builds the title, and god_img is loaded into shen_iv.
     */
    private String god_id;
    private String god_name;
    private String god_img;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_my)
    private TextView title_my;
    @FindViewById(R.id.gongde_viewpager)
    private ViewPager mViewPager;
    @FindViewById(R.id.daily_indicator_tv)
    private View daily_indicator_tv;
    @FindViewById(R.id.week_indicator_tv)
    private View week_indicator_tv;
    @FindViewById(R.id.all_indicator_tv)
    private View all_indicator_tv;
    @FindViewById(R.id.daily_ll)
    private LinearLayout daily_ll;
    @FindViewById(R.id.week_ll)
    private LinearLayout week_ll;
    @FindViewById(R.id.all_ll)
    private LinearLayout all_ll;

    @FindViewById(R.id.daily_tv)
    private TextView daily_tv;
    @FindViewById(R.id.week_tv)
    private TextView week_tv;
    @FindViewById(R.id.all_tv)
    private TextView all_tv;
    @FindViewById(R.id.my_photo_icon)
    private RoundImageView my_photo_icon;
    @FindViewById(R.id.my_name_tv)
    private TextView my_name_tv;
    @FindViewById(R.id.my_rank_tv)
    private TextView my_rank_tv;
    @FindViewById(R.id.add_xiang_tv)
    private TextView add_xiang_tv;
    @FindViewById(R.id.title_date_text_view)
    private TextView title_date_text_view;
    @FindViewById(R.id.qushangxiang_ll)
    private LinearLayout qushangxiang_ll;
    @FindViewById(R.id.shen_iv)
    private ImageView shen_iv;
    @FindViewById(R.id.view_shen_guang_image)
    private ImageView view_shen_guang_image;
    @FindViewById(R.id.view_shen_guang_white_image)
    private ImageView view_shen_guang_white_image;
    private GongdeFragmentAdapter mAdapter;
    /**
     * Set only when the user picks a login method from this screen's dialog, so onLoginSucess
     * navigates only for logins started here.
     */
    private boolean isClickLogin;
    /**
     * Each flag records which action asked for login and is cleared after onLoginSucess opens that
     * screen.
     */
    private boolean isEntryHistory, isEntryShangxiang;
    private boolean isLoginStatueChange;
    private Dialog mLoginDialog;
    /**
     * Kept as fields so onDestroy can cancel them; all three repeat without end once started.
     */
    private ObjectAnimator rotation, animatorX, animatorY;

    public static void startActivity(Context context , String godId, String godName, String godImg){
        Intent intent = new Intent();
        intent.setClass(context, ShenGongdeListActivity.class);
        intent.putExtra("god_id", godId);
        intent.putExtra("god_name", godName);
        intent.putExtra("god_img", godImg);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // getExtras() returns null for an intent without extras, so this activity must be started
        // with the extras that startActivity sets.
        god_id = getIntent().getExtras().getString("god_id");
        god_name = getIntent().getExtras().getString("god_name");
        god_img = getIntent().getExtras().getString("god_img");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shen_gongde;
    }

    /**
     * Keeps the tab indicators in step with the pager. Page 0 is daily, page 1 is weekly and any
     * other position is all-time.
     */
    private void processViewPaperIndicator() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchPager(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A listener is not called for the page that is showing at start, so the first tab is
        // highlighted by hand.
        switchPager(0);
    }

    /**
     * Clears all three tabs first so that exactly one stays visible and selected. For example,
     * index 2 falls through to the all-time branch.
     */
    private void switchPager(int index) {
        daily_indicator_tv.setVisibility(View.INVISIBLE);
        week_indicator_tv.setVisibility(View.INVISIBLE);
        all_indicator_tv.setVisibility(View.INVISIBLE);
        daily_tv.setSelected(false);
        week_tv.setSelected(false);
        all_tv.setSelected(false);
        if (index == 0) {
            daily_indicator_tv.setVisibility(View.VISIBLE);
            daily_tv.setSelected(true);
        } else if (index == 1) {
            week_indicator_tv.setVisibility(View.VISIBLE);
            week_tv.setSelected(true);
        } else {
            all_indicator_tv.setVisibility(View.VISIBLE);

            all_tv.setSelected(true);

        }
    }

    /**
     * The latest ShenRankEvent for each rank type; a newer event of the same type replaces the
     * older one.
     */
    private HashMap<String, ShenRankEvent> rankData = new HashMap<String, ShenRankEvent>();

    private String getRankText(ShenRankEvent event) {

        return event.getDisplay_desc_text();
    }

    /**
     * Changes the header only for a logged-in user; otherwise it keeps the logged-out text set in
     * initView.
     */
    private void refresh(ShenRankEvent event) {
        UserInfoEntity mUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            String info = getRankText(event);
            my_rank_tv.setText(info);
            add_xiang_tv.setText(event.getDisplay_button_text());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShenRankEvent(ShenRankEvent event) {

        // The event is cached before the visibility test, so a page that is not showing can still
        // show its rank later through the second page listener.
        rankData.put(event.getRank_type(), event);
        // For example, with the pager on item 1, a GONGDE_WEEK event refreshes the header, while a
        // GONGDE_DAILY event is only cached.
        boolean isCurrent = ((mViewPager.getCurrentItem() == 0) && (event.getRank_type().equals(GongdeFragmentAdapter.GONGDE_DAILY))) || ((mViewPager.getCurrentItem() == 1) && (event.getRank_type().equals(GongdeFragmentAdapter.GONGDE_WEEK))) || (mViewPager.getCurrentItem() == 2 && (event.getRank_type().equals(GongdeFragmentAdapter.GONGDE_ALL)));
        if (isCurrent) {
            refresh(event);
        }
    }
    /**
     * A view with no tag calls wxLogin, tag 3 logs in through QQ and tag 4 through SINA. Any other
     * tag does nothing. Each path calls setIsConnectLogin(true) before it starts the login.
     */
    private View.OnClickListener mLoginClickListener=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v.getTag()==null){
                isClickLogin=true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            }else {
                // tag 3: QQ login, tag 4: Weibo login
                switch ((Integer)v.getTag()){
                    case 3:
                        isClickLogin=true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;

                    case 4:
                        isClickLogin=true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }
        }
    };
    @Override
    public void initView(View view) {
        // Injection must run first, because every annotated view field is null until it does.
        InijectUtils.inject(this);
        // The adapter is created here but attached only after the header is set up; the indicator
        // listener is registered before the adapter is attached.
        mAdapter = new GongdeFragmentAdapter(getSupportFragmentManager(),god_id);
        mIv_back.setOnClickListener(this);
        title_my.setOnClickListener(this);
        daily_ll.setOnClickListener(this);
        week_ll.setOnClickListener(this);
        all_ll.setOnClickListener(this);
        qushangxiang_ll.setOnClickListener(this);
        processViewPaperIndicator();
        UserInfoEntity mUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            refreshHeader(mUserInfo);
        } else {
            my_name_tv.setText("未登录");
            my_rank_tv.setText("登录后可查看排名");
            add_xiang_tv.setText("立即登录");
        }
        mViewPager.setAdapter(mAdapter);
        title_date_text_view.setText(god_name+"功德榜");
        setSwipeBackEnable(false);
        // Glide is given the application instance instead of the activity.
        Glide.with(ZendeRaApplication.getInstance()).load(god_img).into(shen_iv);
        //设置光点转动
        rotation = ObjectAnimator.ofFloat(view_shen_guang_image, "rotation", 0, 360);
        rotation.setDuration(8000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();

        //设置初始size为0.2
        animatorX = ObjectAnimator.ofFloat(view_shen_guang_white_image, "scaleX", 0.2f, 1f);
        animatorY = ObjectAnimator.ofFloat(view_shen_guang_white_image, "scaleY", 0.2f, 1f);
        animatorX.setDuration(1500);
        animatorX.setRepeatCount(Animation.INFINITE);
        animatorX.setInterpolator(new DecelerateInterpolator());
        animatorX.start();
        animatorY.setDuration(1500);
        animatorY.setRepeatCount(Animation.INFINITE);
        animatorY.setInterpolator(new DecelerateInterpolator());
        animatorY.start();

        // A second page listener shows the cached rank for the selected page. If no event of that
        // type has arrived yet, the header keeps its previous text.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps positions the same way switchPager does: 0 to daily, 1 to weekly, anything
                // else to all-time.
                String type = position == 0 ? GongdeFragmentAdapter.GONGDE_DAILY : position == 1 ? GongdeFragmentAdapter.GONGDE_WEEK : GongdeFragmentAdapter.GONGDE_ALL;
                ShenRankEvent event = rankData.get(type);
                if (event != null) {
                    refresh(event);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();

                break;
            case R.id.title_my:
                // The history entry checks isLogin(), while the incense row below checks
                // getUserInfo() for null.
                if (UserInfoManager.getInstance().isLogin()) {
                    LightGongdeHistoryActivity.startActivity(this);
                } else {
                    isEntryHistory = true;
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                    if(mLoginDialog != null){
                        mLoginDialog.show();
                    }
                }

                break;

            case R.id.daily_ll:
                // Tab taps only move the pager; the indicator and header then update through the
                // page change listeners.
                mViewPager.setCurrentItem(0, true);

                break;
            case R.id.week_ll:
                mViewPager.setCurrentItem(1, true);

                break;

            case R.id.all_ll:
                mViewPager.setCurrentItem(2, true);

                break;
            case R.id.qushangxiang_ll:
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    enterShangxiang();
                } else {
                    isEntryShangxiang = true;
                    mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                    if (mLoginDialog != null) {
                        mLoginDialog.show();
                    }

                }
                break;


        }

    }

    private void enterShangxiang() {
        // Builds the jump URI with god_id as the url parameter. NotificationManager turns it into
        // an entity, which SchemeSwitchManager uses with a label string to open the target screen.
        String url = "jixiangrili://jump?type=27&url=" + god_id;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            NotifyEntity entity = NotificationManager.jumpActivity(uri);
            entity.setTitle(entity.getTitle());

            if(entity != null){
                SchemeSwitchManager.switchActivity(this, entity, "祈福TAB祈愿上香");
            }
        }
    }

    @Override
    public void onLoginSucess(UserInfoEntity mUserInfoEntity){
        super.onLoginSucess(mUserInfoEntity);
        isLoginStatueChange=true;
        // Both branches can run after one login if both flags were set. Each one clears its own
        // flag, so a later login elsewhere does not navigate again.
        if(isClickLogin&&isEntryHistory) {
            LightGongdeHistoryActivity.startActivity(this);
            isEntryHistory = false;
            refreshHeader(mUserInfoEntity);
        }
        if(isClickLogin&&isEntryShangxiang) {
            enterShangxiang();
            isEntryShangxiang = false;
            refreshHeader(mUserInfoEntity);
        }
    }

    private void refreshHeader(final UserInfoEntity mUserInfoEntity) {
        // The avatar is fetched with preload, and the listener puts the drawable into
        // my_photo_icon itself. Returning true stops Glide from handling the result further; a
        // failed load leaves the current image in place.
        Glide.with(ZendeRaApplication.getInstance()).load(mUserInfoEntity.getHeadimgurl()).placeholder(R.mipmap.head_jp).centerCrop()
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (my_photo_icon != null) {
                            my_photo_icon.setImageDrawable(resource.getCurrent());
                            my_photo_icon.clear();
                        }
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return true;
                    }
                }).preload();
        // Name and button text are set at once, without waiting for the avatar.
        my_name_tv.setText(mUserInfoEntity.getNickname());
        add_xiang_tv.setText("上香积功德");
    }

    private void refreshFragment(Fragment fragment) {
        // Skips pages the adapter has not created and any fragment that is not a GongdeFragment.
        if (fragment != null && fragment instanceof GongdeFragment) {
            GongdeFragment sfragment = (GongdeFragment) fragment;
            sfragment.refreshData();

        }

    }

    /**
     * Stays false until the first onPause, so the resume right after creation does not reload
     * pages that have just loaded.
     */
    boolean meetPaused = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (meetPaused) {
            mAdapter.getCreatedFragments();
            // Positions 0, 1 and 2 match the daily, weekly and all-time pages. A page that does
            // not exist yet gives null, which refreshFragment ignores.
            Fragment daily = mAdapter.getFragment(0);
            Fragment week = mAdapter.getFragment(1);
            Fragment all = mAdapter.getFragment(2);
            refreshFragment(daily);
            refreshFragment(week);
            refreshFragment(all);

        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        meetPaused = true;
    }

    @Override
    protected void onDestroy() {
        // The infinite animators are cancelled before the base teardown, so they stop driving
        // views of a destroyed activity.
        if (rotation != null) {
            rotation.cancel();
        }
        if (animatorX != null) {
            animatorX.cancel();
        }
        if (animatorY != null) {
            animatorY.cancel();
        }
        super.onDestroy();
    }


}
