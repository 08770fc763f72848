/*
 * Activity base that shows a loading dialog only if no result has arrived within 150 ms of
 * initView, so fast responses never flash a dialog. Subclasses call setResultComes when their data
 * arrives; this records the result and dismisses the dialog. initNetworkCheck can be overridden to
 * skip the delayed dialog.
 */
package com.zendera.rili.ui.base;

import android.app.Dialog;
import android.view.View;

import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.utils.LogUtils;

public abstract class BaseLoadingActivity extends BaseLoginActivity {
    private Dialog mbaseLoading;
    private boolean resultComes = false;//结果标志

    protected boolean isResultComes() {
        return resultComes;
    }


    @Override
    public void showLoading() {
        LogUtils.debug("shen", "BaseLoadingActivity showLoading");
        try {
            // hideLoading drops the dialog, so each show after a hide gets a new one from
            // DialogManager. Exceptions from getting or showing it are ignored.
            if (mbaseLoading == null) {
                mbaseLoading = DialogManager.getInstance().getLoadingDialog(this);
            }
            mbaseLoading.show();
        } catch (Exception e) {
        }
    }

    public void hideLoading() {
        if (mbaseLoading != null) {
            mbaseLoading.dismiss();
            mbaseLoading = null;
        }
    }

    protected void setResultComes() {
        setResultComes(true);
    }

    protected void setResultComes(boolean resultComes) {
        this.resultComes = resultComes;
        if (resultComes) {
            hideLoading();
        }
    }

    protected boolean isLoadingShown() {
        return mbaseLoading != null;
    }

    protected void beginNetworkCheckLoading() {
        if (!isLoadingShown()) {
            resultComes = false;
            // Example: a result at 100 ms sets resultComes before the 150 ms check, so no dialog
            // appears. A result at 300 ms comes after the dialog is up, and setResultComes hides
            // it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!resultComes) {
                        showLoading();
                    }
                }
            }, 150);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mbaseLoading != null) {
            mbaseLoading.dismiss();
            mbaseLoading = null;
        }
    }

    @Override
    public void initView(View parentView) {
        if (initNetworkCheck()) {
            beginNetworkCheckLoading();
        }
    }

    //默认需要请求 不需要可以重写此方法，返回false
    protected boolean initNetworkCheck() {
        return true;
    }


}
