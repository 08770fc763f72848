/*
 * Base fragment that inflates its layout once, passes it to the subclass hooks and returns the
 * same view on later onCreateView calls. Subclasses give the layout id, wire views in initView,
 * load data in doBusiness and get clicks in widgetClick. onClick forwards a click only when a
 * second has passed since the last accepted one. Retrofit calls in NetRequestCallList are
 * cancelled when the view is destroyed, and each page start and end is reported to Umeng
 * analytics.
 */
package com.zendera.rili.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.utils.StateBarTranslucentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Subclasses add their Retrofit calls here so onDestroyView can cancel any still running.
     */
    protected List<Call> NetRequestCallList = new ArrayList<>();
    protected final String TAG = getClass().getSimpleName();
    private View mContextView = null;
    protected boolean bootInitialUi;
    protected boolean hasInitialedUi;


    /**
     * 设置是否是开机首次显示ui
     */
    public void setBootInitialUi(boolean bootInitialUi) {
        this.bootInitialUi = bootInitialUi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected ViewGroup getContextView() {
        return (ViewGroup) mContextView;
    }

    public boolean doBusinessInitial() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout. Later calls, such as after the fragment comes
        // back from the back stack, get the cached view, so initView and doBusiness run once per
        // fragment instance.
        if (mContextView == null) {
            mContextView = inflater.inflate(bindLayout(), container, false);
            initView(mContextView);
            doBusiness(getActivity());
        }
        return mContextView;
    }

    public abstract int bindLayout();

    public abstract void initView(View view);

    public void singleClick() {
    }

    public void doubleClick() {
    }

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context context);

    @Override
    public void onClick(View v) {
        if (fastClick()) {
            widgetClick(v);
        }

    }


    public <T extends View> T $(View parentView, int resId) {
        return parentView.findViewById(resId);
    }

    /**
     * Time of the last accepted click (t1) and of the current click (t2), in milliseconds. t1
     * starts at 0, so the first click passes.
     */
    private long t1, t2;

    /**
     * 快速点击控制
     */
    private boolean fastClick() {
        // Example: a click accepted at 5000 ms sets t1. A click at 5800 is dropped without moving
        // t1, and one at 6001 passes, so the window counts from the last accepted click.
        t2 = System.currentTimeMillis();
        if (t2 - t1 <= 1000) {
            return false;
        }
        t1 = System.currentTimeMillis();
        return true;
    }


    public boolean canOpenDrawer() {
        return false;
    }


    //处理物理回退键
    public boolean processBackkey() {
        return false;
    }


    //网络连接成功回调方法
    public void onConnectNetWork() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same class name so the analytics page session pairs up.
        MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onDestroyView() {
        // An Exception from one cancel ends the loop but is swallowed, so super.onDestroyView
        // still runs. Errors and other throwables are rethrown.
        try {
            for (Call call : NetRequestCallList) {
                call.cancel();
            }
        } catch (Exception e) {
        } catch (Throwable ex) {
            throw ex;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setStatusbarProperty() {
        // Acts only when attached to a BaseActivity. 0x00000000 is ARGB with zero alpha, a fully
        // transparent bar, and the bar is then made translucent.
        if (getActivity() == null || !(getActivity() instanceof BaseActivity)) return;
        ((BaseActivity) getActivity()).setStatusBarColor(0x00000000);
        StateBarTranslucentUtils.setStateBarTranslucent(getActivity());
    }

}
