/*
 * A notice bar that stays hidden until it has text, showing cached notices first and then
 * refreshing them from the network. getNotice shows the list stored in SharePreferenceUtils, then
 * requests the GETCOIN notices, saves the result back and displays it. startRunning forwards to
 * the BulletinView and is called separately from getNotice.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.NoticeType;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import java.util.List;

import retrofit2.Call;

public class HomeNoticeView extends FrameLayout {
    private BulletinView mBulletinView;

    public HomeNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public HomeNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_notice,this,true);
        mBulletinView = (BulletinView) findViewById(R.id.home_getCoin_notice);
        // Hidden from the start, so an empty bar takes no space before getNotice finds text.
        setVisibility(GONE);
    }

    public void getNotice(){
      List<String> data =   SharePreferenceUtils.getInstance().getHomeNotice();
      if(data != null && data.size()>0){
          setVisibility(VISIBLE);
          mBulletinView.setBulletinText(data);
      }
        // The request runs even when cached text was shown, so a successful response replaces it,
        // while a failed one leaves the cached text in place.
        ConsultationManager.getTaskNotice(NoticeType.GETCOIN.value, new Ku6NetWorkCallBack<BaseEntity<List<String>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<String>>> call, BaseEntity<List<String>> response) {
                if(response !=null && response.getErr() == 0){
                    List<String>result = response.getData();
                    // Saved before the size check, so an empty list also replaces the cache, and
                    // the next getNotice finds nothing cached to show.
                    SharePreferenceUtils.getInstance().putHomeNotice(result);
                    if(result.size() >0 ){
                        if(getVisibility() == GONE){
                            setVisibility(VISIBLE);
                        }
                        mBulletinView.setBulletinText(response.getData());
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<String>>> call, Object response) {

            }
        });
    }

    public void startRunning() {
        if(mBulletinView != null){
            mBulletinView.startRunning();
        }
    }
}
