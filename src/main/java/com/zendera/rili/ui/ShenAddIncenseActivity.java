/*
 * Shows the screen for offering incense to one deity item, which the launching intent passes as a
 * Serializable extra. initView writes the item's name into the description, loads cached offering
 * data from SharePreferenceUtils and lists its incense entries in a four-column grid. Taps on a
 * grid item update the price label from the tapped view's tag. The add button calls addGongPin,
 * which sends the user id and the item's godid to ConsultationManager when a user is logged in.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.GongType;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.GongPinAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;

import retrofit2.Call;

/**
 * 类描述：上香界面
 */
public class ShenAddIncenseActivity extends BaseLoginActivity {


    /**
     * The same key writes the extra in startActivity and reads it back in initView.
     */
    private static String KEY_INFO = "shen_info";

    //返回
    @FindViewById(R.id.title_back)
    private ImageView mIv_title_back;

    //香列表
    @FindViewById(R.id.addincense_list_view)
    private RecyclerView mRecycleView_incense;

    //desc文案
    @FindViewById(R.id.addincense_desc)
    private TextView mTv_addincense_desc;

    //价格
    @FindViewById(R.id.addincense_price_value)
    private TextView mTv_price_value;

    //添加
    @FindViewById(R.id.addincense_btn)
    private TextView mTv_addincense_btn;

    private ShenInfoEntity.ShenItemEntity mShenItemEntity;
    /**
     * The %s is replaced with the deity item's name in initView.
     */
    private String tip = "向%s传达您的心愿";


    /**
     * The item is stored with putExtra and read back with getSerializableExtra, so it travels as a
     * Serializable copy.
     */
    public static void startActivity(Context context, ShenInfoEntity.ShenItemEntity data) {
        Intent starter = new Intent();
        starter.putExtra(KEY_INFO, data);
        starter.setClass(context, ShenAddIncenseActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_addincense;
    }

    @Override
    public void initView(View rootView) {

        InijectUtils.inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mShenItemEntity = (ShenInfoEntity.ShenItemEntity) intent.getSerializableExtra(KEY_INFO);
            // If the extra is missing, the description keeps the text from the layout.
            if (mShenItemEntity != null) {
                mTv_addincense_desc.setText(String.format(tip, mShenItemEntity.name));
            }
        }


        // Four cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycleView_incense.setLayoutManager(layoutManager);

        GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();

        // No adapter is set when the cache is null or holds no incense entries, so the grid stays
        // empty.
        if (gongPinInfo != null) {
            if (gongPinInfo.xiang != null && gongPinInfo.xiang.size() > 0) {
                // Taps on grid items go to mOnItemClickListener, which reads a
                // GongPinEntity.Detail from each tapped view's tag.
                GongPinAdapter gongPinAdapter = new GongPinAdapter(this, gongPinInfo.xiang, GongType.XIANG, false, mOnItemClickListener);
                mRecycleView_incense.setAdapter(gongPinAdapter);
            }

        }

        mIv_title_back.setOnClickListener(this);
        mTv_addincense_btn.setOnClickListener(this);


    }

    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.title_back:
                finish();

                break;

            case R.id.addincense_btn:

                //添加供品
                addGongPin();
                break;
        }

    }


    @Override
    public void doBusiness(Context mContext) {

    }

    public void addGongPin() {

        // Nothing is sent unless the user is logged in and stored user info exists.
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();

            String uid = "";
            if (userInfo != null) {
                uid = userInfo.getUserid();

                String godid = mShenItemEntity.godid;
                String goodsid = "";

                // Both callback methods are empty, so the screen shows nothing when the request
                // succeeds or fails.
                ConsultationManager.addGongPin(uid,godid,goodsid,new Ku6NetWorkCallBack(){

                    @Override
                    public void onSucess(Call call, Object response) {

                    }

                    @Override
                    public void onFail(Call call, Object t) {

                    }
                });

            }
        }


    }


    /**
     * Formats the price according to paytype. "coin" shows the raw number with 金币, "money" divides
     * paynum by 10, so 68 shows as "6.8元", and "free" shows fixed text. Any other paytype leaves
     * the label unchanged.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GongPinEntity.Detail tag = (GongPinEntity.Detail) view.getTag();
            if (tag != null) {
                switch (tag.paytype) {
                    case "coin"://金币
                        mTv_price_value.setText(tag.paynum + "金币");
                        break;
                    case "money"://金额
                        float value = tag.paynum / 10f;
                        mTv_price_value.setText(value + "元");
                        break;
                    case "free"://免费
                        mTv_price_value.setText("免费结缘");
                        break;
                }
            }
        }
    };


}
