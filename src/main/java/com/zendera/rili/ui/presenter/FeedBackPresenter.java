/*
 * Connects a feedback screen to the server through ConsultationManager. It loads a page of leave
 * messages, checks for a new feedback tip, and submits a new message. Each request uses a
 * Ku6NetWorkCallBack whose result is logged and, except for a failed tip request, forwarded to the
 * FeedBackViewInterface. A tip is saved to shared preferences as JSON only when its version
 * differs from the one the caller passed in.
 */
package com.zendera.rili.ui.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CreateFeedbackResponseEntity;
import com.zendera.rili.entity.FeedbackTipEntity;
import com.zendera.rili.entity.LeaveMessagesEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.viewinterface.FeedBackViewInterface;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedBackPresenter {
    private List<Call> mCallList = new ArrayList<>();
    private FeedBackViewInterface mView;

    private String TAG = "FeedBackPresenter";

    public FeedBackPresenter(FeedBackViewInterface mView) {
        this.mView = mView;
    }

    public void getLeaveMessage(int page) {
        ConsultationManager.getLeaveMessage(page, new Ku6NetWorkCallBack<LeaveMessagesEntity>() {
            @Override
            public void onSucess(Call<LeaveMessagesEntity> call, LeaveMessagesEntity result) {
                Log.e(TAG, "result =" + result.toString());
                mView.onLoadMessagesSucess(result);
            }

            @Override
            public void onFail(Call<LeaveMessagesEntity> call, Object throwable) {
                Log.e(TAG, "result =" + throwable);
                // The failure object must be a String, because the cast throws for any other type.
                // The second argument to the view is always "0".
                mView.onLoadMessageFail((String) throwable, "0");
            }
        });
    }

    public void getFeedbackTip(long version) {
        ConsultationManager.getFeedbackTip(version,new Ku6NetWorkCallBack<BaseEntity<FeedbackTipEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<FeedbackTipEntity>> call, BaseEntity<FeedbackTipEntity> result) {
                // Compares against the version argument captured by the callback. For example,
                // asking with version 3 and getting 3 back does nothing, while getting 4 back
                // stores the tip JSON and passes its tip_content to the view.
                if(result.getData().version != version) {
                    String s = new Gson().toJson(result.getData());
                    Log.e(TAG,"result =" +s);
                    SharePreferenceUtils.getInstance().putFeedbackTip(s);
                    mView.onTipComes(result.getData().tip_content);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<FeedbackTipEntity>> call, Object throwable) {
                // A failed tip request is only logged; the view is not told.
                Log.e(TAG, "result =" + throwable);
            }
        });
    }

    /**
     * messages must hold at least two strings, because messages[0] and messages[1] are sent ahead
     * of type. Without a connection, a toast is shown, nothing is sent and the view gets no
     * callback.
     */
    public void subMitMessage( int type, String... messages){
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
            return;
        }
        ConsultationManager.submitLeaveMessageNew(new Ku6NetWorkCallBack<BaseEntity<CreateFeedbackResponseEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<CreateFeedbackResponseEntity>> call, BaseEntity<CreateFeedbackResponseEntity> result) {
                Log.e(TAG, "result =" + result.toString());
                mView.onSubmitSucessResponse(result);
            }

            @Override
            public void onFail(Call<BaseEntity<CreateFeedbackResponseEntity>> call, Object throwable) {
                Log.e(TAG, "result =" + throwable);
                // On failure the same toast as in the offline case is shown before the view is
                // told.
                Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
                mView.onSubmitFail();
            }
        }, messages[0], messages[1], type);
    }

}
