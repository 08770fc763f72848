/*
 * Shows the interpretation of one dream entry received as a serializable extra, using the entry's
 * own content when it has some and otherwise fetching it by id over the network. Once content is
 * known, getReleaseDream queries the local dream database asynchronously for similar entries, and
 * the results come back through onLoadComplete to fill a grid. A successful network load starts a
 * three-second timer that requests a coin reward. Sharing renders the share layout into a bitmap
 * combined with a bundled QR image, and a reported share success, from the dialog listener or a
 * WeChat event on the event bus, requests another reward, shown as a toast when granted. The
 * loading, empty and no-network views are switched by load outcomes and by the retry button.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.DreamContentEntity;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.sqlite.DreamType;
import com.zendera.rili.sqlite.DreamTypeEntity;
import com.zendera.rili.sqlite.SqlQuaryAsyncTask;
import com.zendera.rili.ui.adapter.DreamDetailSamilarAdapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CustomGridView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class DreamDetailActivity  extends SharePermissionActivity implements SqlQuaryAsyncTask.OnLoadCompleteListener{

    /**
     * Extra key under which startActivity stores the DreamEntity; initParms and onNewIntent read
     * it back.
     */
    public static final String DREAM_NAME = "name";

    @FindViewById(R.id.empty_data_retry_button)
    private TextView mRetry;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_Share;
    @FindViewById(R.id.dream_detail_key)
    private TextView mTv_name;
    @FindViewById(R.id.dream_detail_content)
    private TextView mTv_content;
    @FindViewById(R.id.dream_similar_gridView)
    private CustomGridView mSimalGridView;
    @FindViewById(R.id.dream_detail_loading_layout)
    private View mLoading;
    @FindViewById(R.id.dream_detail_null_layout)
    private View mEmpty;
    @FindViewById(R.id.activity_empty_data_view)
    private View mNoNetWork;
    @FindViewById(R.id.dream_similar_container)
    private LinearLayout mSimilar_container;
    @FindViewById(R.id.dream_detail_scroll)
    private ScrollView mScrollView;
    @FindViewById(R.id.dream_content)
    private FrameLayout mShare_content;
    /**
     * Looked up by hand in initView rather than injected; this is the view rendered into the share
     * bitmap.
     */
    private LinearLayout mLl_share_content;

    private DreamDetailSamilarAdapter mAdapter;
    /**
     * The entry on screen; onNewIntent replaces it when another entry is opened in this instance.
     */
    private DreamEntity name;
    /**
     * Reward timer started after a successful network load; onDestroy cancels it so it cannot fire
     * once the activity is gone.
     */
    private CountDownTimer mCountDownTime;

    public static void startActivity(Context context, DreamEntity key){
        Intent intent = new Intent();
        intent.putExtra(DREAM_NAME,key);
        intent.setClass(context,DreamDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_dream_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        name = (DreamEntity) getIntent().getSerializableExtra(DREAM_NAME);
    }

    @Override
    public void initView(View view) {
        // Injection must run first, since every annotated field used below is filled by it.
        InijectUtils.inject(this);
        mLl_share_content = (LinearLayout)view.findViewById(R.id.ll_share_dream);
        mLl_share_content.setVisibility(View.VISIBLE);
        // The adapter exists only when an entry was passed; onLoadComplete uses it.
        if(name!=null){
            mTv_name.setText(name.getName());
            mAdapter = new DreamDetailSamilarAdapter(this);
            mSimalGridView.setAdapter(mAdapter);
        }
        mIv_back.setOnClickListener(this);
        mIv_Share.setOnClickListener(this);
        mRetry.setOnClickListener(this);

        // Whether the share button shows at all follows a global config flag.
        if(GlobalConfigManager.getInstance().ShareOpen()){
            mIv_Share.setVisibility(View.VISIBLE);
        }else{
            mIv_Share.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Embedded content is shown at once and similar ids come from the entry itself, because
        // the empty string makes getReleaseDream fall back to the entry's list; without content,
        // the loading view stays up until the network callback replaces it.
        if(name!=null && name.getContent()!=null && !"".equals(name.getContent())){
            mTv_content.setText(Html.fromHtml(name.getContent()));
            getReleaseDream(name,"");
        }else{
            getDreamDetail(name.getId());
            mLoading.setVisibility(View.VISIBLE);
        }
    }
    private void sharefunc(){
        ZendeRaApplication.isHomeAlmanacShare = false;
        try{
            // The share image combines the share layout's bitmap with the QR bitmap using opaque
            // white, and any exception while building or showing the dialog shows a failure toast
            // instead.
            Bitmap qrcode = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
            ShareOrMoreView.showShareDialog(this, false,ShortCutUtils.mergeBitmap_TB(ShortCutUtils.getViewBitMap(mLl_share_content),qrcode,false,"#ffffffff"), mShareListener, buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
        }catch (Exception e){
            Toasty.normal(this, "分享失败").show();
        }
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            // Retry checks connectivity first: offline keeps the no-network view and shows a tip,
            // online switches to the loading view and refetches.
            case R.id.empty_data_retry_button:
                if(!Tools.isConnected(ZendeRaApplication.getInstance())){
                    mNoNetWork.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mLoading.setVisibility(View.GONE);
                    Tools.showNetWorkTip();
                }else{
                    mNoNetWork.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.GONE);
                    mLoading.setVisibility(View.VISIBLE);
                    getDreamDetail(name.getId());
                }
                break;
            case R.id.share_btn:
                // Sharing waits until the content text is non-empty, so the bitmap never captures
                // a blank interpretation.
                if(mTv_content.getText()!=null && !"".equals(mTv_content.getText().toString())){
                    sharefunc();
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadComplete(List<DreamEntity> data) {
        // Called by SqlQuaryAsyncTask when the similar query finishes; a null or empty list hides
        // the whole similar section.
        if(data!=null && data.size()>0){
            mSimilar_container.setVisibility(View.VISIBLE);
            mAdapter.setData(data);
        }else{
            mSimilar_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadSubTypeComplete(List<DreamTypeEntity> data) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        name = (DreamEntity) intent.getSerializableExtra(DREAM_NAME);
        if(name!=null){
            mTv_name.setText(name.getName());
            mScrollView.scrollTo(0,0);
            mAdapter = new DreamDetailSamilarAdapter(this);
            mSimalGridView.setAdapter(mAdapter);
            if(name.getContent()!=null && !"".equals(name.getContent())){
                mTv_content.setText(Html.fromHtml(name.getContent()));
            }else{
                mLoading.setVisibility(View.VISIBLE);
                getDreamDetail(name.getId());
            }
        }
    }

    /**
     * Offline, this goes straight to the no-network view without a request; online, callBack
     * handles both success and failure.
     */
    public void getDreamDetail(int id){
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            ConsultationManager.getDreamDetail(id, callBack);
        }else{
            mLoading.setVisibility(View.GONE);
            mNoNetWork.setVisibility(View.VISIBLE);
        }

    }
    private Ku6NetWorkCallBack<DreamContentEntity> callBack = new Ku6NetWorkCallBack<DreamContentEntity>() {
        @Override
        public void onSucess(Call<DreamContentEntity> call, DreamContentEntity response) {
            try{
                // A non-empty response sets the content and starts the similar query with the
                // server's id list; anything else shows the empty view.
                if(response!=null && !"".equals(response.getContent())){
                    String str = response.getContent();
                    mLoading.setVisibility(View.GONE);
                    mTv_content.setText(Html.fromHtml(str));
                    String similar = response.getDream_like_id();
                    getReleaseDream(name,similar);
                    // Three seconds after the content appears, a DREAM_COIN reward is requested;
                    // the one-second ticks do nothing.
                    mCountDownTime=new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                             ConsultationManager.rechargeCoin(CoinType.DREAM_COIN.value,coinCallBack);
                        }
                    }.start();
                }else{
                    mLoading.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }
        }

        @Override
        public void onFail(Call<DreamContentEntity> call, Object error) {
            mLoading.setVisibility(View.GONE);
            mNoNetWork.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Uses the server's id string when non-empty, otherwise the entry's own dream_like_id, splits
     * on commas, drops the current entry's id and rejoins the rest. For current id 7 and list
     * "3,7,12" the tag becomes "3,12". The query runs on dream.db as a SAMILAR lookup with size
     * 10, and results reach onLoadComplete.
     */
    public void getReleaseDream(DreamEntity name,String similar){
        DBManager manager = new DBManager();
        SqlQuaryAsyncTask.Builder builder = new SqlQuaryAsyncTask.Builder();
        String[] similar_id;
        if(similar!=null && !"".equals(similar)){
            similar_id = similar.split("[,]");
        }else{
            similar_id = name.getDream_like_id().split("[,]");
        }
        // comma-separated ids of similar dreams, without the current one
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < similar_id.length; i++) {
            if (!similar_id[i].equals(""+name.getId())){
                // A comma goes in only between kept ids, so a skipped first id never leaves a
                // leading comma.
                if(sb.length() > 0){
                    sb.append(",");
                }
                sb.append(similar_id[i]);
            }

        }
        builder.manager(manager)
                .database(manager.DBManager("dream.db"))
                .dreamType(DreamType.SAMILAR)
                .size(10)
                .loadCompleteListener(this)
                .tag(sb.toString());
        builder.build().execute();
    }
    /**
     * A share the dialog reports as successful requests a SHARE_DREAM reward.
     */
    private ShareOrMoreView.OnShareListener mShareListener=new ShareOrMoreView.OnShareListener() {

        @Override
        public void onSucess() {
            try {
                ConsultationManager.rechargeCoin(CoinType.SHARE_DREAM.value,coinCallBack);
            }catch (Exception e){

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy unregisters; onMessageEvent receives events only
        // while registered.
        EventBus.getDefault().register(this);
        if(mCountDownTime!=null){
            mCountDownTime.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mCountDownTime!=null){
            mCountDownTime.cancel();
        }
    }

    /**
     * WeChat share results arrive on the main thread; only shareType 1 triggers the SHARE_DREAM
     * reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调" + event.shareType);
        if (null != event) {
            if(event.shareType == 1){
                ConsultationManager.rechargeCoin(CoinType.SHARE_DREAM.value,coinCallBack);
            }
        }
    }
    /**
     * Shared by every reward request: only a response with err 0 shows the coin toast with the
     * recharge_coin amount, and failures show nothing.
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
           try{
               if(response!=null && response.getErr() == 0){
                   ToastManager.showCoin(DreamDetailActivity.this,response.getData().recharge_coin+"");
               }
           }catch (Exception e){

           }
        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object error) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK can finish flows that return through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
