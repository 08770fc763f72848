/*
 * Runs a message board in one of two modes, chosen by the is_junbao extra. Feedback mode loads
 * earlier messages page by page plus a tip, and shows the QQ group entry and the submit button.
 * Report mode hides those and loads nothing at start. FeedBackListView collects input and asks for
 * more pages through its listener callbacks, which this activity forwards to FeedBackPresenter;
 * results come back through the FeedBackViewInterface methods. Network connect and disconnect
 * callbacks reload the list when it is still empty after an outage.
 */
package com.zendera.rili.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CreateFeedbackResponseEntity;
import com.zendera.rili.entity.FeedbackTipEntity;
import com.zendera.rili.entity.LeaveMessagesEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.presenter.FeedBackPresenter;
import com.zendera.rili.ui.viewinterface.FeedBackViewInterface;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.FeedBackListView;

import es.dmoral.toasty.Toasty;

public class FeedBackActivity extends BaseActivity implements FeedBackViewInterface,FeedBackListView.OnFeedBackViewListener {

    @FindViewById(R.id.feedback_top_title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.feedback_top_submit)
    private TextView mTv_submit_message;
    @FindViewById(R.id.feedback_leavemessages)
    private com.zendera.rili.widget.FeedBackListView mFeedBackListView;
    @FindViewById(R.id.feedback_top_title_main)
    private TextView feedback_top_title_main;
    @FindViewById(R.id.feedback_qun)
    private LinearLayout mRl_qun;
    @FindViewById(R.id.qq_qun_tv)
    private TextView qq_qun_tv;

    /**
     * Next page to request. It starts at 1 and only onLoadMessagesSucess advances it, so after a
     * failed load the same page is asked for again.
     */
    private int mPage=1;
    private boolean is_junbao=false;
    /**
     * onDisNetWork sets this to false, and onConnectNetWork sets it back to true after reloading.
     * A reload therefore happens at most once per disconnect.
     */
    private boolean isNoNetWork=true;

    private FeedBackPresenter mPresenter;

    public static void startActivity(Context context){
        Intent intent=new Intent();
        intent.setClass(context,FeedBackActivity.class);
        intent.putExtra("is_junbao",false);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as startActivity, but with is_junbao true, which puts initView and
     * doBusiness into report mode.
     */
    public static void startActivityJubao(Context context){
        Intent intent=new Intent();
        intent.setClass(context,FeedBackActivity.class);
        intent.putExtra("is_junbao",true);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        if(getIntent()!=null){
            is_junbao=getIntent().getBooleanExtra("is_junbao",false);
        }
        mFeedBackListView.setVisibility(View.VISIBLE);
        // The click listener passed here also calls sendLeaveMessage, the same action as the top
        // submit button.
        mFeedBackListView.initData(this,is_junbao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mFeedBackListView!=null){
                    mFeedBackListView.sendLeaveMessage();
                }
            }
        });

        // Must exist before doBusiness, onLoadMore or onClickSubmit runs, since each of them calls
        // mPresenter without a null check.
        mPresenter=new FeedBackPresenter(this);

        mFeedBackListView.setOnFeedViewListener(this);
        mIv_back.setOnClickListener(this);
        mTv_submit_message.setOnClickListener(this);
        mRl_qun.setOnClickListener(this);
        if(is_junbao){
            feedback_top_title_main.setText(R.string.jubao_message_board);
            mRl_qun.setVisibility(View.GONE);
            mTv_submit_message.setVisibility(View.GONE);
        }else {
            feedback_top_title_main.setText(R.string.feedback_message_board);
            mRl_qun.setVisibility(View.VISIBLE);
            mTv_submit_message.setVisibility(View.VISIBLE);
        }
        qq_qun_tv.setText(SharePreferenceUtils.getInstance().getQQQunNumber());
    }

    @Override
    public void doBusiness(Context mContext) {
        // In report mode neither messages nor a tip are requested.
        if(!is_junbao){
            FeedbackTipEntity entity= SharePreferenceUtils.getInstance().getFeedbackTip();
            if(Tools.isConnected(ZendeRaApplication.getInstance())){
                mPresenter.getLeaveMessage(mPage);
                // A cached non-empty tip is shown at once and its version is sent with the
                // request. Otherwise version 0 is sent.
                if(entity!=null&&entity.tip_content!=null&&entity.tip_content.length()>0){
                    mFeedBackListView.setTip(entity.tip_content);
                    mPresenter.getFeedbackTip(entity.version);
                }else{
                    mPresenter.getFeedbackTip(0L);
                }
            }else{  //如果网络不给力,还是需要设置一些数据
                // Offline, the list is put into its empty state and only the cached tip, if there
                // is one, is shown. The load is left to onConnectNetWork.
                Toasty.normal(ZendeRaApplication.getInstance(),"网络不给力，请稍候再试").show();
                if(mFeedBackListView!=null){
                    mFeedBackListView.setEmptyMessage();
                }
                if(entity!=null&&entity.tip_content!=null&&entity.tip_content.length()>0){
                    mFeedBackListView.setTip(entity.tip_content);
                }
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.feedback_top_title_back:
                mFeedBackListView.closeKeyBoard();
                finish();
                break;
            case R.id.feedback_top_submit:
                if(mFeedBackListView!=null){
                    mFeedBackListView.sendLeaveMessage();
                }
                break;
            case R.id.feedback_qun:
                // When joinQQGroup returns false, the toast asks the user to install QQ.
                boolean result=Tools.joinQQGroup();
                if(!result){
                    Toasty.normal(ZendeRaApplication.getInstance(),"尚未安装QQ,请先安装").show();
                }
                break;
        }
    }

    @Override
    public void onLoadMessagesSucess(LeaveMessagesEntity entity) {
        // Incremented before the page is shown, so the next onLoadMore asks for the following
        // page. After page 1 loads, mPage is 2.
        mPage++;
        if(mFeedBackListView!=null){
            mFeedBackListView.setLeaveMessages(entity);
        }
    }

    @Override
    public void onLoadMessageFail(String code, String error) {
        if(mFeedBackListView!=null){
            mFeedBackListView.setEmptyMessage();
        }
    }

    @Override
    public void onSubmitSucessResponse(BaseEntity<CreateFeedbackResponseEntity> entity) {
        // Skips all UI work once the activity has ended, since the reply can arrive after the user
        // has left.
        if(!Tools.isActivityEnd(this)){
            if(entity.getErr()==0){
                // Report mode shows a dialog whose OK button closes the screen. Feedback mode
                // stays open, shows a toast and hands the returned data to the list through
                // clearLeaveMessage.
                if(is_junbao){
                    new AlertDialog.Builder(this)
                            .setMessage("感谢您的反馈，我们会在15个工作日内处理您的问题。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create().show();
                }else {
                    Toasty.normal(this,getString(R.string.feedback_submit_sucess)).show();
                    mFeedBackListView.clearLeaveMessage(entity.getData());
                }
            }else{
                // A non-zero err shows the server's msg as a toast.
                Toasty.normal(this,entity.getMsg()).show();
            }
        }
    }

    @Override
    public void onSubmitFail() {

    }

    @Override
    public void onTipComes(String tip) {
        mFeedBackListView.setTip(tip);
    }

    @Override
    public void onClickSubmit(String... contents) {
        // The submission type is 1 for a report and 0 for feedback; the initial 1 is always
        // overwritten by the branch below.
        int type=1;
        if(is_junbao){
            type=1;
        }else{
            type=0;
        }
        mPresenter.subMitMessage(type,contents);
    }

    @Override
    public void onLoadMore() {
        mPresenter.getLeaveMessage(mPage);
    }

    /**
     * Acts only in feedback mode, only when the list is empty, and only after onDisNetWork has
     * run. Unlike doBusiness, it sends the cached tip version whenever any cached entity exists,
     * even one with empty content.
     */
    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        if(!is_junbao){
            //在这里无消息状况下连接了网络加载数据
            if(mFeedBackListView.getFeedMessageCount()==0&&!isNoNetWork){
                mPresenter.getLeaveMessage(mPage);
                FeedbackTipEntity entity= SharePreferenceUtils.getInstance().getFeedbackTip();
                if(entity!=null){
                    mPresenter.getFeedbackTip(entity.version);
                }else{
                    mPresenter.getFeedbackTip(0L);
                }
                isNoNetWork=true;
            }
        }
    }

    @Override
    public void onDisNetWork() {
        super.onDisNetWork();
        isNoNetWork=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses, as the back button also does before
        // finishing.
        mFeedBackListView.closeKeyBoard();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
