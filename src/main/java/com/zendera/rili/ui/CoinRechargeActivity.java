/*
 * Lets the user buy coins: it shows the coin count passed in by the caller, loads recharge
 * packages from CoinRechangeManager into a three-column grid, and also accepts a typed custom
 * amount. Whichever choice was made last is held in mSelectEnntity; that one field drives the pay
 * button label, the pay-style dialog, the order request and the coin total added after payment.
 * Grid item clicks, edits to the custom amount and taps on the custom area all overwrite it. When
 * payment succeeds, the total is updated and, if TaskCenterActivity is open, a
 * CoinRechanngeSucessEvent is posted on EventBus.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CoinRechangeManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.event.CoinRechanngeSucessEvent;
import com.zendera.rili.interf.CoinPayClickListener;
import com.zendera.rili.ui.adapter.CoinRechangeSelectedAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.NullMenuEditText;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoinRechargeActivity extends BaseLoginActivity {

    @FindViewById(R.id.tv_back)
    private ImageView mIv_back;
    @FindViewById(R.id.coin_item_list_view)
    private RecyclerView mRecycleView;
    @FindViewById(R.id.tv_coin_detail)
    private TextView mTv_coin_detail;
    @FindViewById(R.id.coin_count)
    private TextView mTv_coin_count;
    @FindViewById(R.id.dialog_coin_pay_btn)
    private TextView mTv_coin_pay_btn;
    @FindViewById(R.id.task_center_empty_retry_button)
    private TextView mTv_empty_retry;
    @FindViewById(R.id.task_center_empty_layout)
    private RelativeLayout mRl_empty_layout;
    @FindViewById(R.id.coin_rechange_custom_layout)
    private LinearLayout mLl_coin_rechange_custom_layout;
    @FindViewById(R.id.coin_rechange_custom)
    private NullMenuEditText mEt_coin_rechange_custom;

    CoinRechangeSelectedAdapter coinRechangeSelectedAdapter;
    GridLayoutManager manager;
    int coin_count;
    /**
     * Holds the pay-style dialog currently shown, so dismissDialog can close it after a pay choice
     * or on destroy.
     */
    private Dialog mDialog_CoinPayStyle;


    /**
     * The count travels under the "coin_count" extra, which initParms reads back.
     */
    public static void startActivity(Context mContext, int coin_count) {
        Intent intent = new Intent();
        intent.putExtra("coin_count", coin_count);
        intent.setClass(mContext, CoinRechargeActivity.class);
        mContext.startActivity(intent);

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_coin_rechange;
    }

    @Override
    public void initParms(Bundle parms) {
        // Falls back to 0 when the caller supplied no count.
        coin_count = getIntent().getIntExtra("coin_count", 0);
    }

    @Override
    public void initView(View view) {
        // Must run before the listener setup below, because the annotated view fields stay null
        // until injection.
        InijectUtils.inject(this);
        manager = new GridLayoutManager(this, 3);
        coinRechangeSelectedAdapter = new CoinRechangeSelectedAdapter(this, mOnClickCoinItemListener);
        // Only the grid highlight is set here; mSelectEnntity is filled by the adapter's click
        // callback, the custom field or the custom area tap.
        coinRechangeSelectedAdapter.setDefaultSelectPosition(0);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(coinRechangeSelectedAdapter);
        // Each of these views has a matching case in widgetClick.
        mIv_back.setOnClickListener(this);
        mTv_coin_detail.setOnClickListener(this);
        mTv_coin_pay_btn.setOnClickListener(this);
        mTv_empty_retry.setOnClickListener(this);
        mLl_coin_rechange_custom_layout.setOnClickListener(this);

        mEt_coin_rechange_custom = (NullMenuEditText) findViewById(R.id.coin_rechange_custom);

        // Every keystroke in the custom field builds a fresh custom entity, which replaces any
        // grid selection.
        mEt_coin_rechange_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "25" sets money to 2500 (the typed amount times 100) and the button reads
                // the label plus "：￥25". Non-numeric or overflowing text makes parseInt throw; the
                // exception is swallowed, leaving the new entity with money unset and the button
                // text unchanged.
                try {
                    mSelectEnntity = new CoinRechanngeEntity();
                    mSelectEnntity.payid = CoinRechanngeEntity.CUSTOM_PAY;
                    mSelectEnntity.moneydesc = s + "元";

                    // An emptied field keeps the custom entity but shows a zero amount on the
                    // button.
                    if (s == null || s.length() == 0) {
                        mTv_coin_pay_btn.setText(pay_value + "：￥0");
                    } else {
                        mSelectEnntity.money = Integer.parseInt(s.toString()) * 100;
                        mTv_coin_pay_btn.setText(pay_value + "：￥" + s);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Concatenating with "" turns the int into text, since setText(int) would treat it as a
        // resource id.
        mTv_coin_count.setText("" + coin_count);
        getCoinRechangeConfig();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_coin_detail:
                ExchangeListActivity.startActivity(this);
                break;
            case R.id.dialog_coin_pay_btn:
                if (mDialog_CoinPayStyle != null) {
                    mDialog_CoinPayStyle = null;
                }

                // The dialog opens only when something is selected; with no selection the tap does
                // nothing.
                if (mSelectEnntity != null) {
                    mDialog_CoinPayStyle = DialogManager.getInstance().getCoinPayDialog(this, mSelectEnntity, mOnClickPayListener);
                    mDialog_CoinPayStyle.show();
                }

                break;
            case R.id.task_center_empty_retry_button:
                getCoinRechangeConfig();
                break;
            // Moves focus to the custom field, opens the keyboard and clears the grid highlight
            // (position -1), then rebuilds the custom entity from the current text.
            case R.id.coin_rechange_custom_layout:
                mEt_coin_rechange_custom.requestFocus();
                mEt_coin_rechange_custom.requestFocusFromTouch();
                Tools.openKeybord(mEt_coin_rechange_custom, this);
                mSelectEnntity = null;
                coinRechangeSelectedAdapter.setDefaultSelectPosition(-1);
                coinRechangeSelectedAdapter.notifyDataSetChanged();

                String num = mEt_coin_rechange_custom.getText().toString();
                // An empty field is treated as "0", so the button shows ￥0 and money is 0.
                if (num == null || "".equals(num)) {
                    num = "0";
                }

                mSelectEnntity = new CoinRechanngeEntity();
                mSelectEnntity.payid = CoinRechanngeEntity.CUSTOM_PAY;
                mSelectEnntity.coin = 10000;
                mSelectEnntity.moneydesc = num + "元";
                mSelectEnntity.money = Integer.parseInt(num) * 100;
                mTv_coin_pay_btn.setText(pay_value + "：￥" + num);
                break;
        }

    }


    /**
     * When online, the empty layout is hidden and the package list is requested; a load failure,
     * or no connection at all, shows the empty layout, whose retry button calls this method again.
     */
    private void getCoinRechangeConfig() {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mRl_empty_layout.setVisibility(View.GONE);
            CoinRechangeManager.getInstance().getCoinRechangeCoinfig(new CoinRechangeManager.OnLoadCoinRechangeListener() {
                @Override
                public void onLoadSucess(List<CoinRechanngeEntity> mLists) {
                    coinRechangeSelectedAdapter.addData(mLists);
                }

                @Override
                public void onLoadFail() {
                    mRl_empty_layout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Tools.showNetWorkTip();
            mRl_empty_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared selection state: written by item clicks, the text watcher and custom area taps, and
     * read by the pay button and onPaySucess.
     */
    private CoinRechanngeEntity mSelectEnntity;

    /**
     * item点击事件
     */
    private CoinRechangeSelectedAdapter.OnClickCoinItemListener mOnClickCoinItemListener = new CoinRechangeSelectedAdapter.OnClickCoinItemListener() {
        @Override
        public void onClickItem(int postion, CoinRechanngeEntity coinRechanngeEntity) {
            // A grid choice replaces any custom entry and hides the keyboard; the button label
            // uses the entity's own getMoneyValue text.
            mSelectEnntity = coinRechanngeEntity;
            Tools.closeKeybord(mEt_coin_rechange_custom, CoinRechargeActivity.this);
            mTv_coin_pay_btn.setText(pay_value + "：" + mSelectEnntity.getMoneyValue());

        }
    };

    /**
     * 点击立即支付
     */
    private CoinPayClickListener mOnClickPayListener = new CoinPayClickListener() {
        @Override
        public void onClickPay(CoinRechanngeEntity coinRechanngeEntity) {
            // The dialog is closed before the order is placed, so it is not left open during
            // payment.
            dismissDialog();
            if (coinRechanngeEntity != null) {
                // Custom entries pass their money amount explicitly; package entries pass only
                // payid and payMode. The class simple name goes along as the order source.
                if (coinRechanngeEntity.isCustomPay()) {
                    coinRechangePerOrder(CoinRechargeActivity.this.getClass().getSimpleName(), coinRechanngeEntity.payid,
                            coinRechanngeEntity.payMode, true, coinRechanngeEntity.money);
                } else {
                    coinRechangePerOrder(CoinRechargeActivity.this.getClass().getSimpleName(), coinRechanngeEntity.payid,
                            coinRechanngeEntity.payMode, true);
                }

            }
        }
    };


    @Override
    public void onPaySucess(int payCode) {
        super.onPaySucess(payCode);

        // The increase comes from mSelectEnntity as it is at callback time, e.g. 50 coins plus an
        // entity with coin 100 shows 150.
        if (mSelectEnntity != null) {
            coin_count += mSelectEnntity.coin;
            mTv_coin_count.setText("" + coin_count);
        }

        // The event is posted only while TaskCenterActivity is among the application's tracked
        // activities.
        if (ZendeRaApplication.getInstance().isHasActivity(TaskCenterActivity.class.getSimpleName())) {
            CoinRechanngeSucessEvent event = new CoinRechanngeSucessEvent();
            event.coinRechanngeEntity = mSelectEnntity;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onPayFail(int payCode) {
        super.onPayFail(payCode);
        Toasty.normal(this, ZendeRaApplication.getInstance().getString(R.string.coin_rechange_fail)).show();
    }

    @Override
    public void onPayCacle(int payCode) {
        super.onPayCacle(payCode);
    }


    /**
     * Resolved once when the activity object is constructed, before initView runs; every pay
     * button label uses it as its prefix.
     */
    private String pay_value = ZendeRaApplication.getInstance().getResources().getString(R.string.coin_rechange_now);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, so it is not left attached to the finished
        // activity's window.
        dismissDialog();
    }

    /**
     * Clearing the reference makes repeated calls harmless, since the second call finds null.
     */
    private void dismissDialog() {
        if (mDialog_CoinPayStyle != null) {
            mDialog_CoinPayStyle.dismiss();
            mDialog_CoinPayStyle = null;

        }
    }
}
