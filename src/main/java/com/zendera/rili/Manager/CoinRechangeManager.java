/*
 * Runs a coin top-up flow through one shared instance. A caller first sets an Activity or Context
 * and an event listener. coinRechangeEvent then fetches the package list over the network and, on
 * a non-empty result, shows a package dialog. Picking a package closes that dialog and opens a
 * pay-style dialog, and a pay click records the package and hands it to the event listener. After
 * a failed payment, showCoinPayFailDialog offers back, which reopens the pay-style dialog, or
 * retry, which resends the last package. clear() drops the context, listener, selection and all
 * three dialogs, so the setters must be called again before the next flow.
 */
package com.zendera.rili.Manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.interf.CoinPayClickListener;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.CoinRechangeSelectedAdapter;
import com.zendera.rili.utils.Tools;

import java.util.List;

import retrofit2.Call;

/**
 * Description:金币充值类
 */

public class CoinRechangeManager {
    /**
     * Eagerly created single instance; every field below is shared by all callers of
     * getInstance().
     */
    protected static final CoinRechangeManager manger = new CoinRechangeManager();

    private Context mContext;

    private Activity mActivity;

    private Dialog mCoinRechangeDialog;

    private Dialog mDialog_CoinPayStyle;

    private Dialog mDialogCoinPayFail;

    /**
     * Package the user last paid with. It is set only when an event listener is present, and
     * retryRechange replays it.
     */
    private CoinRechanngeEntity mLastSelectEntity;

    private CoinRechangeEventListener mCoinRechangeEventListener;

    protected CoinRechangeManager() {
    }

    public static CoinRechangeManager getInstance() {
        return manger;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCoinRechangeEventListener(CoinRechangeEventListener coinRechangeEventListener) {
        mCoinRechangeEventListener = coinRechangeEventListener;
    }

    /**
     * Reports success only for a non-null response whose data list is non-empty. A null or empty
     * list and a network failure both go to onLoadFail. With a null listener the request still
     * runs but no result is delivered.
     */
    public void getCoinRechangeCoinfig(final OnLoadCoinRechangeListener loadCoinRechangeListener) {
        ConsultationManager.rechangeCoin(new Ku6NetWorkCallBack<BaseEntity<List<CoinRechanngeEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<CoinRechanngeEntity>>> call, BaseEntity<List<CoinRechanngeEntity>> listBaseEntity) {
                if (listBaseEntity != null && listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                    if (loadCoinRechangeListener != null) {
                        loadCoinRechangeListener.onLoadSucess(listBaseEntity.getData());
                    }
                } else {
                    if (loadCoinRechangeListener != null) {
                        loadCoinRechangeListener.onLoadFail();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<CoinRechanngeEntity>>> call, Object o) {
                if (loadCoinRechangeListener != null) {
                    loadCoinRechangeListener.onLoadFail();
                }
            }
        });
    }

    /**
     * 根据不同的事件获取充值配置
     * 充值事件的发生
     */
    public void coinRechangeEvent(int countCoin, final int needCoin) {
        // countCoin and needCoin are not used here; they are passed through to the dialog built
        // once the config has loaded.
        getCoinRechangeConfig(countCoin, needCoin);
    }

    /**
     * 获取金币充值配置
     *
     * @param countCoin
     * @param needCoin
     */
    private void getCoinRechangeConfig(final int countCoin, final int needCoin) {
        getCoinRechangeCoinfig(new OnLoadCoinRechangeListener() {
            @Override
            public void onLoadSucess(List<CoinRechanngeEntity> data) {
                showCoinRechangeDialog(data, countCoin, needCoin);
            }

            @Override
            public void onLoadFail() {
                Tools.showNetWorkTip();
            }
        });
    }

    /**
     * 提示充值界面
     *
     * @param data
     * @param countCoin
     * @param needCoin
     */
    private void showCoinRechangeDialog(List<CoinRechanngeEntity> data, int countCoin, int needCoin) {
        // Prefers the Activity over the plain Context; with neither set, no dialog is shown and
        // the loaded data is dropped.
        Context context = mActivity != null ? mActivity : (mContext != null ? mContext : null);
        if (context != null) {
            mCoinRechangeDialog = DialogManager.getInstance().getCoinRechangeDialog(context, data, countCoin, needCoin, new CoinRechangeSelectedAdapter.OnClickCoinItemListener() {
                @Override
                public void onClickItem(int position, CoinRechanngeEntity entity) {
                    // The context chosen above is captured and reused for the pay-style dialog.
                    showCoinRechangePayDialog(entity, context);
                }
            });
            mCoinRechangeDialog.show();
        }
    }

    /**
     * 支付类型选择
     *
     * @param entity
     * @param context
     */
    private void showCoinRechangePayDialog(CoinRechanngeEntity entity, Context context) {
        if (context != null) {
            if (mCoinRechangeDialog != null) {
                // Closes the package list before the pay-style dialog opens, so only one is on
                // screen. The list dialog object is kept for backRechange and clear.
                mCoinRechangeDialog.dismiss();
            }
            mDialog_CoinPayStyle = DialogManager.getInstance().getCoinPayDialog(context, entity, mOnClickPayListener);
            mDialog_CoinPayStyle.show();
        }
    }

    /**
     * 支付的点击事件
     */
    private CoinPayClickListener mOnClickPayListener = new CoinPayClickListener() {
        @Override
        public void onClickPay(CoinRechanngeEntity info) {
            if (info != null) {
                if (mDialog_CoinPayStyle != null) {
                    mDialog_CoinPayStyle.dismiss();
                }
                if (mCoinRechangeEventListener != null) {
                    // The selection is stored only when a listener will receive it, so
                    // retryRechange has nothing to replay if no listener was set at pay time.
                    mLastSelectEntity = info;
                    mCoinRechangeEventListener.onClickPay(info);
                }
            }
        }
    };

    /**
     * Closes both flow dialogs and resends the last package to the listener, as if the user had
     * clicked pay again. Nothing is sent if either the listener or a prior selection is missing.
     */
    public void retryRechange() {
        if (mCoinRechangeDialog != null) {
            mCoinRechangeDialog.dismiss();
        }
        if (mDialog_CoinPayStyle != null) {
            mDialog_CoinPayStyle.dismiss();
        }
        if (mCoinRechangeEventListener != null) {
            if (mLastSelectEntity != null) {
                mCoinRechangeEventListener.onClickPay(mLastSelectEntity);
            }
        }
    }

    /**
     * Returns the user to the pay-style dialog for the same package rather than to the package
     * list.
     */
    public void backRechange() {
        if (mDialog_CoinPayStyle != null) {
            mDialog_CoinPayStyle.show();
        }
        if (mCoinRechangeDialog != null) {
            mCoinRechangeDialog.dismiss();
        }
    }

    /**
     * Call this when the hosting screen goes away, or the singleton keeps the Activity, listener
     * and dialogs after it. Each dialog is dismissed before its field is nulled.
     */
    public void clear() {
        mContext = null;
        mActivity = null;
        mLastSelectEntity = null;
        if (mCoinRechangeDialog != null) {
            mCoinRechangeDialog.dismiss();
            mCoinRechangeDialog = null;
        }
        if (mDialog_CoinPayStyle != null) {
            mDialog_CoinPayStyle.dismiss();
            mDialog_CoinPayStyle = null;
        }
        if (mDialogCoinPayFail != null) {
            mDialogCoinPayFail.dismiss();
            mDialogCoinPayFail = null;
        }
        mCoinRechangeEventListener = null;
    }

    public void showCoinPayFailDialog() {
        Context context = mActivity != null ? mActivity : (mContext != null ? mContext : null);
        // Any earlier failure dialog is dismissed before a new one replaces it, so repeated
        // failures leave only one on screen.
        if (mDialogCoinPayFail != null) {
            mDialogCoinPayFail.dismiss();
        }
        mDialogCoinPayFail = DialogManager.getInstance().getCoinPayFailDialog(context, onBackCoinRechangeListener, onRetryCoinRechangeListener);
        mDialogCoinPayFail.show();
    }

    private View.OnClickListener onBackCoinRechangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDialogCoinPayFail != null) {
                mDialogCoinPayFail.dismiss();
            }
            // The failure dialog is closed first, then the pay-style dialog is shown again.
            backRechange();
        }
    };

    private View.OnClickListener onRetryCoinRechangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDialogCoinPayFail != null) {
                mDialogCoinPayFail.dismiss();
            }
            retryRechange();
        }
    };


    /**
     * Receives the chosen package both on a pay click and on retry; the payment itself is left to
     * the implementer.
     */
    public interface CoinRechangeEventListener {
        void onClickPay(CoinRechanngeEntity entity);
    }

    public interface OnLoadCoinRechangeListener {
        void onLoadSucess(List<CoinRechanngeEntity> data);

        void onLoadFail();
    }
}
