/*
 * Shows a menu of collection entries that opens CollectActivity or MusciCollectActivity, the
 * latter always with its home button shown. The music entry is visible only when
 * GlobalConfigManager's fo_music_collect_switch returns true.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.Tools;

public class MyCollectActivity extends BaseActivity {

    @FindViewById(R.id.my_newinfo)
    private LinearLayout mLl_my_newinfo;

    @FindViewById(R.id.my_music)
    private LinearLayout mLl_my_music;

    @FindViewById(R.id.notice_iv_back)
    private ImageView mIv_notice_iv_back;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public void initView(View view) {
        InijectUtils.inject(this);

        mLl_my_newinfo.setOnClickListener(this);
        mLl_my_music.setOnClickListener(this);
        mIv_notice_iv_back.setOnClickListener(this);

        if (GlobalConfigManager.getInstance().fo_music_collect_switch()) {
            mLl_my_music.setVisibility(View.VISIBLE);
        } else {
            mLl_my_music.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

        // Every click, including back, is dropped when Tools.fittleQuickClick returns true.
        if (Tools.fittleQuickClick()) return;

        switch (v.getId()) {

            case R.id.notice_iv_back:
                finish();
                break;

            case R.id.my_newinfo:
                CollectActivity.startActivity(this);
                break;
            case R.id.my_music:
                // Passing true makes MusciCollectActivity show its home button and call release on
                // the player when the user leaves it.
                MusciCollectActivity.startActivity(this, true);
                break;
        }
    }
}
