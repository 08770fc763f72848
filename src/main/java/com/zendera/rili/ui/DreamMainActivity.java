/*
 * Hosts the dream section's fragments in one container: a main fragment added once, plus type and
 * search fragments pushed on the back stack when DreamTypeEvent posts arrive on the event bus.
 * Back, from the title button or the hardware key, pops the top fragment when the stack is
 * non-empty and otherwise switches to home through SchemeSwitchManager. Event bus registration
 * runs from onCreate to onDestroy, so fragment navigation events are handled only while the
 * activity exists.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.event.DreamTypeEvent;
import com.zendera.rili.sqlite.DreamTypeEntity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.fragment.DreamMainFragment;
import com.zendera.rili.ui.fragment.DreamSearchFragment;
import com.zendera.rili.ui.fragment.DreamTypeFragment;
import com.zendera.rili.utils.CustomLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DreamMainActivity extends BaseActivity {

    /**
     * No launch happens when the application reports an instance already exists, checked by simple
     * class name.
     */
    public static void startActivity(Context mContext){
        if(!ZendeRaApplication.getInstance().isHasActivity(DreamMainActivity.class.getSimpleName())){
            Intent intent = new Intent();
            intent.setClass(mContext,DreamMainActivity.class);
            mContext.startActivity(intent);
        }
    }

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    private DreamMainFragment mMainFragment;
    @Override
    public int bindLayout() {
        return R.layout.activity_dream_main;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        // Looking the fragment up by tag first keeps a recreated activity from adding a second
        // main fragment on top of the one the fragment manager restored.
        mMainFragment = (DreamMainFragment) getSupportFragmentManager().findFragmentByTag("DreamMainFragment");
        if(mMainFragment == null){
            mMainFragment = DreamMainFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.dream_main_content,mMainFragment,"DreamMainFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                // Same rule as the hardware back key in onKeyDown: pop a pushed fragment first,
                // leave for home only from the main fragment.
                if(getSupportFragmentManager().getBackStackEntryCount()>0){
                    getSupportFragmentManager().popBackStack();
                }else{
                    SchemeSwitchManager.switchHome(this);
                 }
                break;
        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CustomLog.e(TAG, "key =" + keyCode + ","+getSupportFragmentManager().getBackStackEntryCount());
        switch (keyCode) {
            // Returning true consumes the delete key so it has no effect here.
            case KeyEvent.KEYCODE_DEL:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if(getSupportFragmentManager().getBackStackEntryCount()>0){
                    // An IllegalStateException from the pop is ignored, and the key still counts
                    // as handled.
                    try{
                        getSupportFragmentManager().popBackStack();
                    }catch (IllegalStateException e){

                    }
                }else{
                    SchemeSwitchManager.switchHome(this);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DreamTypeEvent event) {
        if (event != null) {
            DreamTypeEntity type = event.getDreamType();
            if(type!=null){
                getSupportFragmentManager().beginTransaction().setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out).add(R.id.dream_main_content,DreamTypeFragment.newInstance(type)).addToBackStack("DreamTypeFragment").commitAllowingStateLoss();
            }else{
                if(event.getType() == 1){
                    getSupportFragmentManager().beginTransaction().add(R.id.dream_main_content,DreamSearchFragment.newInstance()).addToBackStack("DreamSearchFragment").commitAllowingStateLoss();
                }else if(event.getType() == -1){
                    CustomLog.e("关闭搜索");
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
}
