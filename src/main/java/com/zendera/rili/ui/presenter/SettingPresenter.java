/*
 * Fetches app update information and the installed version for a settings screen and passes the
 * results to a SettingViewInterface. getUpdateInfo caches and forwards a successful reply and only
 * logs failures. getClickUpdateInfo sets isClickUpdate to 1 on the entity before caching it, shows
 * a toast when the reply is not a success, and shows a network tip on transport failure. Both
 * store through SharePreferenceUtils.putUpdateInfo, so whichever reply arrives last is the one
 * kept.
 */
package com.zendera.rili.ui.presenter;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.viewinterface.SettingViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 设置相关功能
 */
public class SettingPresenter {
    private String TAG = "SettingPresenter";
    private SettingViewInterface mView;
    private List<Call> mCallList;
    public SettingPresenter(SettingViewInterface settingViewInterface){
        mCallList = new ArrayList<>();
        mView = settingViewInterface;
    }

    /**
     * 获取app更新信息
     */
    public void getUpdateInfo(){
        ConsultationManager.getUpdateInfo(new Ku6NetWorkCallBack<BaseEntity<UpdateInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<UpdateInfoEntity>> call, BaseEntity<UpdateInfoEntity>
                    result) {
                // A null body or a non-zero err triggers no callback, so the view hears nothing.
                if(result!=null && result.getErr() ==0){
                    SharePreferenceUtils.getInstance().putUpdateInfo(result.getData());
                    if(mView!=null){
                        mView.updateApk(result.getData());
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<UpdateInfoEntity>> call, Object result) {
                CustomLog.e(TAG,"result ="+(String)result);
            }
        });
    }


    /**
     * 获取app当前版本信息
     */
    public void getAppVersion(){
        if(mView != null){
            // Runs synchronously: the version is read from the application context and passed
            // straight to the view.
            mView.updateAppVersion(CustomUtils.getAppVersion(ZendeRaApplication.getInstance()));
        }
    }

    /**
     * 获取app更新信息 点击获取 点击获取成功后 isClickUpdate设为1后保存到本地
     */
    public void getClickUpdateInfo(){
        ConsultationManager.getClickUpdateInfo(new Ku6NetWorkCallBack<BaseEntity<UpdateInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<UpdateInfoEntity>> call, BaseEntity<UpdateInfoEntity>
                    result) {
                if(result != null && result.getErr()==0){
                    UpdateInfoEntity updateInfoEntity = result.getData();
                    // The flag is set before caching, so the stored copy differs from one written
                    // by getUpdateInfo.
                    updateInfoEntity.isClickUpdate = 1;
                    SharePreferenceUtils.getInstance().putUpdateInfo(updateInfoEntity);
                    if(mView!=null){
                        mView.updateClickApk(updateInfoEntity);
                    }
                }else{
                    // Any non-success reply, including a null body, shows this toast instead of
                    // calling the view.
                    Toasty.normal(ZendeRaApplication.getInstance(),"已是最新版本").show();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<UpdateInfoEntity>> call, Object result) {
                CustomLog.e(TAG,"result ="+(String)result);
                Tools.showNetWorkTip();
            }
        });
    }

    //下载App
    public void downloadApk() {

    }
}
