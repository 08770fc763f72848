/*
 * Shows the user's invitation record: the number of invited friends, the VIP days and the coins
 * earned, above a list of invited friends. All data comes from
 * ConsultationManager.invitationHistory through loadData. loadData runs on start, on a pull-down
 * refresh, on a tap on the exception layout, and whenever onConnectNetWork is called. The list
 * adapter is wrapped in Bookends so that a fixed footer sits under the rows, and change
 * notifications go to that wrapper. The refresh view is disabled while a pull-down request is
 * pending, and both request callbacks enable it again.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.InvitationDataEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.InvitationRecordAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.Tools;
import com.tumblr.bookends.Bookends;

import retrofit2.Call;

public class MyInvitationActivity extends BaseLoginActivity{

    @FindViewById(R.id.title_back)
    private ImageView title_back;

    @FindViewById(R.id.invite_friends_cnt_tv)
    TextView invite_friends_cnt_tv;

    @FindViewById(R.id.invite_friends_vip_tv)
    TextView invite_friends_vip_tv;

    @FindViewById(R.id.invite_friends_coin_tv)
    TextView invite_friends_coin_tv;

    @FindViewById(R.id.invitation_recycleView)
    RecyclerView invitation_recycleView;

    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;

    @FindViewById(R.id.refreshview_xv)
    XRefreshView refreshview_xv;

    @FindViewById(R.id.empty_data_ll)
    private LinearLayout empty_data_ll;

    private InvitationRecordAdapter mAdapter;
    private Bookends mBook;
    private View mFooterView;
    private LinearLayout mTv_complete;
    private TextView mTv_complete_text;
    private LinearLayout mLl_loading;
    private LinearLayoutManager mLinearLayoutManager;
    private int mPage = 1;
    private boolean isHasNextPage;
    private boolean isLoadSucess = true;


    @Override
    public int bindLayout() {
        return R.layout.activity_my_invitation;
    }

    /**
     * Uses a plain Intent with no extras; initParms ignores its bundle, so callers have nothing to
     * pass.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context , MyInvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {


    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this); //使用注解替换findviewbyid
        // Vertical and not reversed, so the records run from top to bottom.
        mLinearLayoutManager = new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false);
        invitation_recycleView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new InvitationRecordAdapter(this);
        // The footer has to be inflated before the wrapper is built, or mFooterView would still be
        // null when addFooter runs just below.
        initFooterView();
        mBook = new Bookends<>(mAdapter);
        mBook.addFooter(mFooterView);
        // The RecyclerView is given the Bookends wrapper rather than mAdapter, so the footer is
        // laid out as the last row.
        invitation_recycleView.setAdapter(mBook);

        refreshview_xv.setPinnedTime(0);
        refreshview_xv.setIsNeedBack(false);
        refreshview_xv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Only a pull-down starts a reload; any other refresh event does nothing here.
                if (isPullDown){
                    // Disabling the view stops a second pull while loadData's request is pending;
                    // both loadData callbacks enable it again.
                    refreshview_xv.setEnabled(false);
                    if (Tools.isConnected(ZendeRaApplication.getInstance())){
                        loadData();
                    }else{
                        refreshview_xv.setEnabled(true);
                        refreshview_xv.stopRefresh();
                        Toast.makeText(MyInvitationActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        title_back.setOnClickListener(this);
        exception_layout.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

        // Offline at start, the exception layout is shown instead, and a tap on it retries.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            loadData();
        }else{
            exception_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                this.finish();
                break;
            case R.id.exception_layout:
                // While still offline, a tap only shows the network tip and leaves the exception
                // layout up.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Tools.showNetWorkTip();
                    return;
                }else{
                    loadData();
                }
                break;
        }
    }

    public void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_gongdehistory_loading, null, false);
        mTv_complete = (LinearLayout) mFooterView.findViewById(R.id.ll_complete);
        mTv_complete_text = (TextView) mFooterView.findViewById(R.id.tv_complete);
        mLl_loading = (LinearLayout) mFooterView.findViewById(R.id.ll_loading);
        // The footer always reads "no more" because loadData asks for the whole record in one
        // request, with no page argument.
        mTv_complete_text.setText("没有更多了");
    }

    private void loadData() {
        ConsultationManager.invitationHistory(new Ku6NetWorkCallBack<BaseEntity<InvitationDataEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<InvitationDataEntity>> call, BaseEntity<InvitationDataEntity> response) {
                  // A response is usable only when it is non-null, has err 0 and has non-null
                  // data; anything else shows the exception layout.
                  if (response != null && response.getErr() == 0 && response.getData()!=null) {
                      if (response.getData().friends != null && response.getData().friends.size() > 0) {
                          // A non-empty friends list fills the adapter and hides the empty-data
                          // view.
                          mAdapter.setData(response.getData().friends);
                          // The wrapper is notified, not mAdapter, because the RecyclerView
                          // observes the wrapper.
                          mBook.notifyDataSetChanged();
                          empty_data_ll.setVisibility(View.GONE );
                      }else{
                          // A null or empty list is stored straight into the adapter's mList,
                          // replacing what it held, and the empty-data view is shown.
                          mAdapter.mList = response.getData().friends;
                          mBook.notifyDataSetChanged();
                          empty_data_ll.setVisibility(View.VISIBLE);
                      }
                      exception_layout.setVisibility(View.GONE);
                  }else{
                      exception_layout.setVisibility(View.VISIBLE);
                  }
                // The same check guards the totals, so they are only written from a usable
                // response; each number becomes text by string concatenation, for example 3 shows
                // as "3".
                if (response != null && response.getErr() == 0 && response.getData()!=null) {
                    invite_friends_cnt_tv.setText(response.getData().friend_number+"");
                    invite_friends_vip_tv.setText(response.getData().get_vip_days+"");
                    invite_friends_coin_tv.setText(response.getData().get_coins+"");
                }

                // The refresh ends on every success path, usable or not, as it does in onFail.
                refreshview_xv.setEnabled(true);
                refreshview_xv.stopRefresh();
            }

            @Override
            public void onFail(Call call, Object error) {
                // Any failure shows the exception layout so the user can tap to retry; rows and
                // totals from an earlier load stay as they were.
                exception_layout.setVisibility(View.VISIBLE);
                refreshview_xv.setEnabled(true);
                refreshview_xv.stopRefresh();
            }
        });
    }

    @Override
    public void onConnectNetWork(boolean isConnect) {
        loadData();
    }

}
