/*
 * Shows the result of a withdrawal. startActivity passes the amount and the expected arrival text
 * as intent extras, and initView writes them into the layout. The buttons close the screen, open
 * the withdrawal records list or open the feedback screen.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.ui.base.BaseActivity;

public class ExchangeResultActivity extends BaseActivity {
    @FindViewById(R.id.feedback_top_title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.tv_exchange_received_time)
    private TextView mTv_need_day;
    @FindViewById(R.id.tv_exchange_value)
    private TextView mTv_money;
    @FindViewById(R.id.btn_exchange_record)
    private Button mBtn_record;
    @FindViewById(R.id.btn_exchange_redo)
    private Button mBtn_again;
    @FindViewById(R.id.tv_exchange_answer)
    private TextView mTv_answer;

    private double money;
    private String need_day;

    /**
     * The extra keys "money" and "need_day" must match the keys read back in initView.
     */
    public static void startActivity(Context context,double money,String need_day){
        Intent intent=new Intent();
        intent.setClass(context,ExchangeResultActivity.class);
        intent.putExtra("money",money);
        intent.putExtra("need_day",need_day);
        context.startActivity(intent);
    }
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exchange_result;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mBtn_again.setOnClickListener(this);
        mBtn_record.setOnClickListener(this);
        mTv_answer.setOnClickListener(this);
        // A missing extra gives 0.0 for money and null for need_day.
        money=getIntent().getDoubleExtra("money",0.0);
        need_day=getIntent().getStringExtra("need_day");

        // The amount view's own layout text is used as the format pattern, so it must be read
        // before setText replaces it. For example, a pattern of "%.2f" with money 12.5 gives
        // "12.50".
        String format=mTv_money.getText().toString();
        String result=String.format(format,money);

        mTv_need_day.setText(need_day);
        mTv_money.setText(result);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.feedback_top_title_back: //返回
                finish();
                break;
            case R.id.tv_exchange_answer://联系客服
                FeedBackActivity.startActivity(this);
                break;
            // Finishing returns to the screen below this one in the back stack, rather than
            // starting a new withdrawal screen.
            case R.id.btn_exchange_redo://再次提现
                finish();
                break;
            case R.id.btn_exchange_record://提现记录
                ExchangeListActivity.startActivity(this);
                break;
        }
    }
}
