/*
 * Shows one digest item handed in through the intent, with a header for the author, text and
 * like/comment/share counters, and a paged comment list below it in a RecyclerView wrapped by
 * Bookends. startActivity serializes the item, initParms reads it back, initView builds the
 * header, footer, adapter and scroll paging, and doBusiness fills the header and starts the detail
 * and first comment-page requests. Likes, comments and shares change the counters on mDigestDetail
 * (and on the server copy mDigestDetail_net when present), update the labels and post a
 * DigestDetailChangeEvent. Liking and commenting need a login: the login dialog leads to WeChat,
 * QQ, Sina or Wk auth, and every path ends in wxCallBack.
 */
package com.zendera.rili.tcalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.DigestCommentEntity;
import com.zendera.rili.entity.DigestCommentListEntity;
import com.zendera.rili.entity.DigestDetailEntity;
import com.zendera.rili.entity.DigestEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.DigestDetailChangeEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CircleTransform;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.AlignTextView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tumblr.bookends.Bookends;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * doBusiness writes to header views that initView creates, so initView must run before doBusiness.
 */
public class DigestActivity extends BaseActivity{

	/**
	 * These annotated fields stay null until InijectUtils.inject(this) runs in initView; listeners
	 * are set on them only after that call.
	 */
	@FindViewById(R.id.title_back)
	private ImageView mIv_back;

	@FindViewById(R.id.share_btn)
	private ImageView mIv_share;

	@FindViewById(R.id.digest_comment_recycleView)
	private RecyclerView mDigestCommentRecycleView;
	@FindViewById(R.id.digest_comment_edit)
	private EditText mEt_coment;

	@FindViewById(R.id.digest_comment_send)
	private ImageView mIv_send_comment;


	/**
	 * Header and footer views belong to separately inflated layouts, so they are found through
	 * mHeaderView/mFooterView.findViewById rather than through injection.
	 */
	private View mHeaderView;
	private ImageView mIv_person_photo;//用户头像
	private TextView mTv_person_name;//用户名
	private TextView mTv_publish_time;//时间
	private TextView mTv_digest_content;//内容
	private TextView mTv_digest_comment_text;
	private TextView mTv_digest_collect_text;
	private TextView mTv_digest_share_text;
	private TextView mTv_digest_source;
	private LinearLayout mLl_digest_collect;
	private LinearLayout mLl_digest_share;
	private ImageView mIv_expland;

	/**
	 * Footer row with a loading row (mLl_loading) and a status text (mTv_complete); the paging
	 * code shows one and hides the other.
	 */
	private View mFooterView;
	private TextView mTv_complete;
	private LinearLayout mLl_loading;

	private LinearLayoutManager mManager;

	/**
	 * Counters shown on screen come from this object and are raised locally after each successful
	 * like, comment or share.
	 */
	private DigestEntity.Detail mDigestDetail;
	/**
	 * Bundle key shared by startActivity, which writes the detail, and initParms, which reads it.
	 */
	private static String NAME_DETAIL = "detail";
	/**
	 * Bookends puts the header before the comments and the footer after them, so with one header,
	 * comment i sits at adapter position i+1.
	 */
	private Bookends mBook;
	private DigestCommentAdapter mAdapter;

	private Dialog mLoginDialog;
	private Dialog mLoadingDialog;
	/**
	 * Set when this screen opened the login dialog, so the LoginEvent handler reacts only to
	 * logins started here.
	 */
	private boolean isClickMy;


	/**
	 * The detail goes through the Bundle as a Serializable, so the receiving side gets a
	 * deserialized copy.
	 */
	public static void startActivity(Context context,DigestEntity.Detail digestDetail){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putSerializable(NAME_DETAIL,digestDetail);
		intent.putExtras(bundle);
		intent.setClass(context, DigestActivity.class);
		context.startActivity(intent);
	}
	@Override
	public void initParms(Bundle parms) {
		// If the extras lack NAME_DETAIL, mDigestDetail is null and doBusiness skips all its
		// loading.
		mDigestDetail= (DigestEntity.Detail) parms.getSerializable(NAME_DETAIL);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_digest;
	}

	@Override
	public void initView(View view) {
		// Header and footer must be inflated before Bookends wraps the adapter below, or
		// addHeader/addFooter would get null views.
		initFooterView();
		initHeaderView();
		initShareLayout();
		// Must precede the first use of any @FindViewById field below.
		InijectUtils.inject(this);
		mManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		mDigestCommentRecycleView.setLayoutManager(mManager);
		mAdapter=new DigestCommentAdapter(this);
		mBook=new Bookends<>(mAdapter);
		mBook.addFooter(mFooterView);
		mBook.addHeader(mHeaderView);
		mDigestCommentRecycleView.setAdapter(mBook);

		mIv_back.setOnClickListener(this);
		mIv_share.setOnClickListener(this);
		mIv_send_comment.setOnClickListener(this);

		mLoadingDialog= DialogManager.getInstance().getLoadingDialog(this);

		mDigestCommentRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Example: with 20 comments loaded, positions 1..20 are comments and 21 is the
				// footer, so reaching position 20 asks for the next page while more pages exist.
				int lastVisiblePosition=mManager.findLastVisibleItemPosition();
				if(mAdapter!=null&&mAdapter.mCommentList!=null){
					if((lastVisiblePosition==mAdapter.mCommentList.size())&&isHasNextPage){
						mLl_loading.setVisibility(View.VISIBLE);
						mTv_complete.setVisibility(View.GONE);
						// onScrolled fires many times per gesture; isLoadComplete stays false
						// while a request is in flight, which blocks duplicate page requests.
						if(isLoadComplete){
							// page holds the nextPage value returned by the last response, not a
							// counter kept here.
							getDigestComments(mDigestDetail.qingyanid,page);
						}
					}else if(!isHasNextPage){
						mTv_complete.setText(getResources().getString(R.string.light_load_all));
						mTv_complete.setVisibility(View.VISIBLE);
						mLl_loading.setVisibility(View.GONE);
					}
				}

			}
		});

		// The top share button appears only when the global config enables sharing; the header
		// share row is not affected.
		if(GlobalConfigManager.getInstance().ShareOpen()){
			mIv_share.setVisibility(View.VISIBLE);
		}else{
			mIv_share.setVisibility(View.GONE);
		}
	}
	private DigestDetailEntity mDigestDetail_net;

	@Override
	public void doBusiness(Context mContext) {
		if(mDigestDetail!=null){
			// Counters come from the passed-in item straight away; the network detail only
			// supplies the publish time.
			mTv_digest_collect_text.setText(mDigestDetail.ups+"");
			mTv_digest_comment_text.setText(mDigestDetail.comments+"");
			mTv_digest_share_text.setText(mDigestDetail.shares+"");
			mTv_person_name.setText(mDigestDetail.nickname);
			mTv_digest_content.setText(mDigestDetail.content);
			// Type 1 hides the source line; type 2 shows "—— author《source》"; any other type
			// leaves the layout's own visibility.
			if(mDigestDetail.type==1){
				mTv_digest_source.setVisibility(View.GONE);
			}else if(mDigestDetail.type==2){
				mTv_digest_source.setText("—— "+mDigestDetail.author+"《"+mDigestDetail.source+"》");
				mTv_digest_source.setVisibility(View.VISIBLE);
			}
			Glide.with(this).load(mDigestDetail.headimgurl)
					.centerCrop()
					.transform(new CircleTransform(this))
					.into(mIv_person_photo);
			// Both requests run in parallel; page is still 1 here, so the first comment page
			// loads.
			getDigestDetail(mDigestDetail.qingyanid);
			getDigestComments(mDigestDetail.qingyanid,page);

			// Runs again now that the detail is known, filling the share snapshot layout with the
			// digest text and source.
			initShareLayout();
		}
	}

	@Override
	public void widgetClick(View v) {
		if(v==mIv_back){
			finish();
		}else if(v==mIv_share){
			ZendeRaApplication.isHomeAlmanacShare= false;

			// The snapshot is built on the first share tap and cached, so later taps reuse the
			// same bitmap; it combines a capture of mScrollView with the QR-code drawable on an
			// opaque white background.
			if(mShort_Bitmap==null){
				mShort_Bitmap=ShortCutUtils.mergeBitmap_TB(ShortCutUtils.shotScrollView(mScrollView)
						,BitmapFactory.decodeResource(getResources(),R.mipmap.init_logo_qr_code),false
						,"#ffffffff");
			}

			ShareOrMoreView.showShareDialog(this,true,mShort_Bitmap,mShareListener);
		}else if(v==mIv_send_comment){
			// Only trimmed, non-empty text is sent; blank input is ignored without any message.
			if(UserInfoManager.getInstance().isLogin()){//用户已登录，发送评论
				String comment=mEt_coment.getText().toString().trim();
				if(comment!=null&&!"".equals(comment)){
					submitComment(comment);
				}
			}else{//用户未登陆，弹出登陆方式选择框
				// The dialog reports the chosen login method to mLoginClickListener.
				mLoginDialog=DialogManager.getInstance().getLoginSelectDialog(this,mLoginClickListener);
				if(mLoginDialog!=null){
					isClickMy=true;
					mLoginDialog.show();
				}
			}

		}else if(v==mLl_digest_collect){
			if(UserInfoManager.getInstance().isLogin()){//用户已登录，点赞
				// The like request uses the detail id passed in with the intent, so it does not
				// wait for getDigestDetail to return.
				collect(mDigestDetail.qingyanid);
			}else{//用户未登陆，弹出登陆方式选择框
				mLoginDialog=DialogManager.getInstance().getLoginSelectDialog(this,mLoginClickListener);
				if(mLoginDialog!=null){
					isClickMy=true;
					mLoginDialog.show();
				}
			}

		}else if(v==mIv_expland){
			// Opens a dialog showing the full digest text so it can be copied.
			DialogManager.getInstance().getDigestCopyDialog(mDigestDetail.content,this).show();
		}else if(v==mLl_digest_share){
			ZendeRaApplication.isHomeAlmanacShare= false;

			if(mShort_Bitmap==null){
				mShort_Bitmap=ShortCutUtils.mergeBitmap_TB(ShortCutUtils.shotScrollView(mScrollView)
						,BitmapFactory.decodeResource(getResources(),R.mipmap.init_logo_qr_code),false
						,"#ffffffff");
			}

			ShareOrMoreView.showShareDialog(this,true,mShort_Bitmap,mShareListener);
		}
	}

	/**
	 * After a successful share: raises both share counters, updates the label, reports the share
	 * to the server and broadcasts the new counts.
	 */
	private ShareOrMoreView.OnShareListener mShareListener=new ShareOrMoreView.OnShareListener() {
		@Override
		public void onSucess() {
			mDigestDetail.shares++;
			if(mDigestDetail_net!=null){
				mDigestDetail_net.shares++;
			}
			mTv_digest_share_text.setText(mDigestDetail.shares+"");
			upShareNumber();
			sendNumberChange();
		}
	};

	/**
	 * 初始化头布局
	 */
	private void initHeaderView() {
		// Inflated with no parent; Bookends attaches it to the list later.
		mHeaderView= LayoutInflater.from(this).inflate(R.layout.item_digest_header,null,false);
		mIv_person_photo= (ImageView) mHeaderView.findViewById(R.id.digest_person_photo);
		mTv_person_name= (TextView) mHeaderView.findViewById(R.id.digest_person_name);
		mTv_publish_time= (TextView) mHeaderView.findViewById(R.id.digest_publish_time);
		mTv_digest_content= (TextView) mHeaderView.findViewById(R.id.view_digest_content);
		mTv_digest_source= (TextView) mHeaderView.findViewById(R.id.digest_source_tv);

		mTv_digest_comment_text= (TextView) mHeaderView.findViewById(R.id.view_digest_comment_text);
		mTv_digest_collect_text= (TextView) mHeaderView.findViewById(R.id.view_digest_collect_text);
		mTv_digest_share_text= (TextView) mHeaderView.findViewById(R.id.view_digest_share_text);

		mLl_digest_collect= (LinearLayout) mHeaderView.findViewById(R.id.view_digest_collect);
		mLl_digest_share= (LinearLayout) mHeaderView.findViewById(R.id.view_digest_share);

		mIv_expland= (ImageView) mHeaderView.findViewById(R.id.digest_expland);

		mIv_expland.setOnClickListener(this);

		mLl_digest_collect.setOnClickListener(this);
		mLl_digest_share.setOnClickListener(this);

		// The custom digest typeface is applied only when TypefaceManager managed to load it.
		if(TypefaceManager.getInstance(this).getTypeface_digest()!=null){
			mTv_digest_content.setTypeface(TypefaceManager.getInstance(this).getTypeface_digest());
		}

	}

	/**
	 * 初始化尾布局（加载更多）
	 */
	public void initFooterView() {
		// Starts out showing the "all loaded" string; the paging code swaps it for the spinner or
		// a tip as data arrives.
		mFooterView= LayoutInflater.from(this).inflate(R.layout.view_collect_loading,null,false);
		mTv_complete= (TextView) mFooterView.findViewById(R.id.tv_complete);
		mTv_complete.setText(getResources().getString(R.string.light_load_all));
		mLl_loading= (LinearLayout) mFooterView.findViewById(R.id.ll_loading);


		if(mFooterView!=null){
			// Contact fields are filled from SharePreferenceUtils only when the footer layout
			// contains those views.
			TextView email_tv= (TextView) mFooterView.findViewById(R.id.email_tv);
			if(email_tv!=null){
				email_tv.setText(SharePreferenceUtils.getInstance().getEmailAddress());
			}
			TextView phonenumber_tv= (TextView) mFooterView.findViewById(R.id.phonenumber_tv);
			if(phonenumber_tv!=null){
				phonenumber_tv.setText(SharePreferenceUtils.getInstance().getPhoneNumber());
			}
			TextView qqnumber_tv= (TextView) mFooterView.findViewById(R.id.qqnumber_tv);
			if(qqnumber_tv!=null){
				qqnumber_tv.setText(SharePreferenceUtils.getInstance().getQQNumber());
			}


		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(WXShareEvent event){
		if(event!=null){
			// Only shareType 1 counts as a share here; the count is reported to the server, but no
			// DigestDetailChangeEvent is posted on this path.
			if(event.shareType==1){
				mDigestDetail.shares++;
				if(mDigestDetail_net!=null){
					mDigestDetail_net.shares++;
				}
				mTv_digest_share_text.setText(mDigestDetail.shares+"");
				upShareNumber();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Umeng needs the activity result to deliver the QQ and Sina auth callbacks set up in
		// loginOtherStyle.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered from creation to destruction, so the @Subscribe handlers also receive events
		// while the screen is in the background.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Stores the server copy in mDigestDetail_net and shows its createtime; failures are ignored
	 * and the time label stays as laid out.
	 */
	public void getDigestDetail(String id){
		ConsultationManager.getDigestDetail(id, new Ku6NetWorkCallBack<BaseEntity<DigestDetailEntity>>() {
			@Override
			public void onSucess(Call<BaseEntity<DigestDetailEntity>> call, BaseEntity<DigestDetailEntity> data) {
				if(data!=null&&data.getErr()==0){
					mDigestDetail_net=data.getData();
					mTv_publish_time.setText(mDigestDetail_net.createtime);
				}
			}

			@Override
			public void onFail(Call<BaseEntity<DigestDetailEntity>> call, Object throwable) {

			}
		});
	}

	/**
	 * Offline, only the tip is shown and isLoadComplete is left as it was; online, every callback
	 * path sets it back to true.
	 */
	public void getDigestComments(final String id, int page){
		if(Tools.isConnected(ZendeRaApplication.getInstance())){
			isLoadComplete=false;
			ConsultationManager.getDigestComments(id, page, new Ku6NetWorkCallBack<BaseEntity<DigestCommentListEntity>>() {
				@Override
				public void onSucess(Call<BaseEntity<DigestCommentListEntity>> call, BaseEntity<DigestCommentListEntity> data) {
					if(data!=null){
						if(data.getErr()==0){
							List<DigestCommentEntity> commentList=data.getData().list;
							// An empty first page shows the "no comments" tip; an empty later page
							// still falls through, so the paging flags are updated.
							if(commentList==null||commentList.size()==0){
								if(DigestActivity.this.page==1){
									showTipView(1);
									isLoadComplete=true;
									return;
								}

							}

							mFooterView.setVisibility(View.VISIBLE);

							// Clearing on page 1 lets a reload after posting a comment start from
							// an empty list before setData.
							if(DigestActivity.this.page==1&&mAdapter.mCommentList!=null){
								mAdapter.mCommentList.clear();
							}

							DigestActivity.this.page =data.getData().nextPage;
							// hasMore 0 means no further pages; any other value means more remain.
							isHasNextPage=data.getData().hasMore==0?false:true;
							mAdapter.setData(commentList);
							// Notifies the Bookends wrapper rather than the inner adapter, so
							// header and footer positions shift together with the comments.
							mBook.notifyDataSetChanged();
							if(!isHasNextPage){
								mLl_loading.setVisibility(View.GONE);
								mTv_complete.setVisibility(View.VISIBLE);
							}else{
								mLl_loading.setVisibility(View.VISIBLE);
								mTv_complete.setVisibility(View.GONE);
							}
						}else{
							showTipView(2);
						}
					}else{
						showTipView(2);
					}
					isLoadComplete=true;
				}

				@Override
				public void onFail(Call<BaseEntity<DigestCommentListEntity>> call, Object throwable) {
					isLoadComplete=true;
					showTipView(2);
				}
			});
		}else{
			showTipView(0);
		}
	}

	/**
	 * The loading dialog is dismissed on both success and failure; offline, no request is made and
	 * only a toast is shown.
	 */
	public void submitComment(String comment){
		if(Tools.isConnected(ZendeRaApplication.getInstance())){
			mLoadingDialog.show();
			ConsultationManager.sendComment(comment, mDigestDetail.qingyanid, new Ku6NetWorkCallBack<BaseEntity<DigestCommentEntity>>() {
				@Override
				public void onSucess(Call<BaseEntity<DigestCommentEntity>> call, BaseEntity<DigestCommentEntity> data) {
					mLoadingDialog.dismiss();
					if(data!=null){
						if(data.getErr()==0){
							mEt_coment.setText("");
							// Resetting to page 1 reloads the list so the new comment appears,
							// replacing the rows loaded before.
							page=1;
							getDigestComments(mDigestDetail.qingyanid, page);
							Toasty.normal(DigestActivity.this,"评论成功").show();
							mDigestDetail.comments++;
							if(mDigestDetail_net!=null){
								mDigestDetail_net.comments++;
							}
							mTv_digest_comment_text.setText(mDigestDetail.comments+"");
							sendNumberChange();
						}else{
							Toasty.normal(DigestActivity.this,data.getMsg()).show();
						}
					}else{
						Toasty.normal(DigestActivity.this,"评论发送失败").show();
					}
				}

				@Override
				public void onFail(Call<BaseEntity<DigestCommentEntity>> call, Object throwable) {
					Toasty.normal(DigestActivity.this,"评论发送失败").show();
					mLoadingDialog.dismiss();
				}
			});
		}else{
			Toasty.normal(this,"网络不给力，请稍候再试").show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LoginEvent event){
		// Ignored unless this screen opened the login dialog; if auth succeeds but the code is
		// null, nothing more happens and isClickMy stays set.
		if(isClickMy){
			mLoadingDialog.dismiss();
			CustomLog.e("getPlatformInfo="+event.toString());
			if(event.isAuthSucess()){
				String code=event.getLoginCode();
				if(code!=null){
					weixinLogin(code);
				}
			}else{
				isClickMy=false;
				Toasty.normal(this,event.getMsg()).show();
			}
		}
	}

	/**
	 * Sends a WeChat SendAuth request asking for user-info scope; no result comes back here, and
	 * the LoginEvent handler above reads the auth code from the event.
	 */
	private void wxLogin(){
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "zendera_wx_login";
		ZendeRaApplication.mWxApi.sendReq(req);
	}

	/**
	 * Paging state: isHasNextPage stays false until the first response; page is the next page to
	 * request; isLoadComplete is true while no comment request is in flight.
	 */
	private boolean isHasNextPage;

	private int page =1;

	private boolean isLoadComplete=true;

	/**
	 * 从第一页重新加载评论
	 */
	private View.OnClickListener mErrorRepeatOnClicklistener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			page=1;
			getDigestComments(mDigestDetail.qingyanid,page);
		}
	};

	/*************************************************登陆注册********************************************/
	private View.OnClickListener mLoginClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A null tag means WeChat, which also shows the loading dialog; integer tags 3 and 4
			// mean QQ and Sina, and other tags are ignored.
			if(v.getTag()==null){
				mLoadingDialog.show();
				wxLogin();
			}else{
				// Any non-null tag must be an Integer, or this cast throws.
				int type= (int) v.getTag();

				switch (type){
					case 3:
						loginOtherStyle(SHARE_MEDIA.QQ);
						break;
					case 4:
						loginOtherStyle(SHARE_MEDIA.SINA);
						break;
				}

			}
		}
	};

	private void weixinLogin(String code){
		if(Tools.isConnected(ZendeRaApplication.getInstance())){
			mLoadingDialog.show();
			// The server exchanges the WeChat auth code for user info, which arrives in
			// wxCallBack.
			ConsultationManager.loginWX(code,wxCallBack);
		}else{
			isClickMy=false;
			Toasty.normal(this,"网络不给力，请稍候再试").show();
		}
	}



	/**
	 * Shared by the WeChat, Wk, QQ and Sina logins. On err 0 it stores the user and calls
	 * rechargeCoinLogin; with a null body it only dismisses the dialog and leaves isClickMy set.
	 */
	private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack=new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
		@Override
		public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> data) {
			mLoadingDialog.dismiss();
			if(data!=null){
				if(data.getErr()==0){
					isClickMy=false;
					UserInfoManager.getInstance().setUserInfo(data.getData());
					ConsultationManager.rechargeCoinLogin();
				}else{
					isClickMy=false;
					if(data.getMsg()!=null){
						Toasty.normal(DigestActivity.this,data.getMsg()).show();
					}
				}
			}
		}

		@Override
		public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object throwable) {
			isClickMy=false;
			mLoadingDialog.dismiss();
			Toasty.normal(DigestActivity.this,"网络不给力，请稍候再试").show();
		}
	};
	/**********************************************************点赞、分享**********************************************/
	private void collect(String id){
		// The like counter rises only on err 0; otherwise the server message is shown, and a null
		// body shows nothing.
		if(Tools.isConnected(ZendeRaApplication.getInstance())){
			ConsultationManager.addCollect(id, new Ku6NetWorkCallBack<BaseEntity>() {
				@Override
				public void onSucess(Call<BaseEntity> call, BaseEntity data) {
					if(data!=null){
						if(data.getErr()==0){
							mDigestDetail.ups++;
							if(mDigestDetail_net!=null){
								mDigestDetail_net.ups++;
							}
							mTv_digest_collect_text.setText(mDigestDetail.ups+"");
							sendNumberChange();
							Toasty.normal(DigestActivity.this,"点赞成功").show();
						}else{
							Toasty.normal(DigestActivity.this,data.getMsg()).show();
						}
					}


				}

				@Override
				public void onFail(Call<BaseEntity> call, Object throwable) {
					Toasty.normal(DigestActivity.this,"点赞失败").show();
				}
			});
		}else{
			Toasty.normal(this,"网络不给力，请稍候再试").show();
		}
	}

	/**********************************************************内容布局大图分享**********************************************/
	private DigestBackGroundView mIv_calendar_bg;//背景+布局
	/**
	 * Views of the off-screen card inside scroll_digest that shotScrollView captures when sharing.
	 */
	private Bitmap mShort_Bitmap;//截屏出来的整个image
	private TextView mDigest_lunar_tiangan_share;// 天干
	private TextView mDigest_lunar_day_share;// 农历
	private TextView mDigest_lunar_year;//生肖 年
	private TextView mDigest_source_share;//来源
	private AlignTextView mDigest_Content_share;//文案
	ScrollView mScrollView;
	public void initShareLayout() {
		// Looked up in the activity layout, not in the list header.
		mScrollView= (ScrollView) findViewById(R.id.scroll_digest);
		mIv_calendar_bg= (DigestBackGroundView) findViewById(R.id.scroll_calendar_bg);

		mDigest_Content_share = (AlignTextView) findViewById(R.id.view_digest_content);
		mDigest_source_share = (TextView) findViewById(R.id.digest_source_tv);

		mDigest_lunar_day_share= (TextView) findViewById(R.id.scroll_calendar_lunar_day);
		mDigest_lunar_tiangan_share= (TextView) findViewById(R.id.scroll_calendar_lunar_tiangan);
		mDigest_lunar_year= (TextView) findViewById(R.id.scroll_calendar_lunar_year);
			if(TypefaceManager.getInstance(this).getTypeface_digest()!=null){
			mDigest_Content_share.setTypeface(TypefaceManager.getInstance(this).getTypeface_digest());
		}

		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March gives 2 and the +1 makes it 3.
		int month=calendar.get(Calendar.MONTH)+1;
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		String week_day= DataUtils.getDayOfWeek(year,month,day);
		String week_number=DataUtils.getNumWeek(year,month,day)+"";

		// Converts today to the lunar date; a leap month adds the "闰" prefix to the lunar-day
		// label.
		CalendarUtils calendarUtils=CalendarUtils.solar2Lunar(calendar);
		String tianGanYear = HuangLiUtils.getTianGanMonth(calendar);
		String isLeapMonth = calendarUtils.isLeapMonth() ? "闰" : "";// 闰月
		String lunarDay = calendarUtils.getMonthName(calendarUtils.getMonth())
				+ "月" + calendarUtils.getDayName(calendarUtils.getDate());

		String year_out = CalendarUtils.getTraditionalYearName(calendarUtils
				.getYear());

		String animalYearName = String.valueOf(CalendarUtils.getAnimalYearName(calendarUtils.getYear()));
		String gzDay = HuangLiUtils.getStemsBranchDayAsString(calendar);
		mDigest_lunar_day_share.setText("农历" + isLeapMonth + lunarDay);
		mDigest_lunar_year.setText(year_out+animalYearName+"年 ");
		// Label built as month stem + "月" + day stem + "日".
		mDigest_lunar_tiangan_share.setText(tianGanYear+"月" + gzDay+"日");

		SpannableStringBuilder builder = new SpannableStringBuilder("");
		builder.append(week_day+"  第"+week_number+"周");
		// The background comes from the static ScrollCalendarActivity.mDigestBg_url.
		mIv_calendar_bg.setBitmap(ScrollCalendarActivity.mDigestBg_url);
		// The day is zero-padded to two digits (7 becomes "07", 12 stays "12"), alongside the
		// weekday with its week number and the year-month label.
		mIv_calendar_bg.setText((day >= 10?"":"0")+day+"",builder.toString(),year+"年"+month+"月");

		mDigest_Content_share.setText(mDigestDetail.content);
		// The source is written only when non-empty; otherwise the view keeps its layout text.
		if (mDigestDetail.source!=null&&!"".equals(mDigestDetail.source)) {
			mDigest_source_share.setText(mDigestDetail.source);
		}
	}

	public void upShareNumber(){
		// Reports one share for this digest; the response does not change the screen.
		ConsultationManager.upShareNumber(mDigestDetail.qingyanid, new Ku6NetWorkCallBack<BaseEntity>() {
			@Override
			public void onSucess(Call<BaseEntity> call, BaseEntity data) {
				if(data!=null){
					int err=data.getErr();
				}
			}

			@Override
			public void onFail(Call<BaseEntity> call, Object throwable) {

			}
		});
	}

	public void sendNumberChange(){
		// Posts the current counters (ups as collects) so that subscribers elsewhere can refresh
		// their copies.
		DigestDetailChangeEvent event=new DigestDetailChangeEvent();
		event.collects=mDigestDetail.ups;
		event.shares=mDigestDetail.shares;
		event.comments=mDigestDetail.comments;
		EventBus.getDefault().post(event);
	}

	/**
	 * 授权登录结果
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(WkLoginEvent event){
		// Unlike the LoginEvent handler, this one does not check isClickMy, so any Wk auth result
		// received while the screen is alive starts loginWifi.
		if(event!=null){
			if(event.isSucess){
				loginWifi(event.mAuthCode);
			}else{
				Toasty.normal(this,"登录失败").show();
			}
		}
	}


	public void loginWifi(String authCode){
		if(Tools.isConnected(ZendeRaApplication.getInstance())){
			mLoadingDialog.show();
			// Reuses wxCallBack, so a Wk login ends the same way as the WeChat login.
			ConsultationManager.loginWifi(authCode,wxCallBack);
		}else{
			Tools.showNetWorkTip();
		}
	}

	public void loginOtherStyle(final SHARE_MEDIA media){
		try{
			// Makes Umeng require auth when fetching user info, so getPlatformInfo runs the
			// platform's login flow.
			UMShareConfig config = new UMShareConfig() ;
			config.isNeedAuthOnGetUserInfo(true) ;
			UMShareAPI.get(this).setShareConfig(config) ;
			UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {
					CustomLog.e("qq授权 1= ");
				}
				@Override
				public void onComplete(SHARE_MEDIA media, int type, Map<String, String> data) {
					// For QQ the whole result map is sent to the server as JSON; for Sina only the
					// iconurl, gender, screen_name and uid fields are picked out.
					if(media==SHARE_MEDIA.QQ){
						Gson gson=new Gson();
						String dataJson=gson.toJson(data);
						CustomLog.e("qq授权 2= ");
						loginQQ(dataJson);
					}else if(media==SHARE_MEDIA.SINA){
						String iconUrl=data.get("iconurl");//头像
						String sex=data.get("gender");
						String nickname=data.get("screen_name");
						String id=data.get("uid");
						loginSina(iconUrl,sex,nickname,id);
					}
				}
				@Override
				public void onError(SHARE_MEDIA platform, int action, Throwable t) {
					CustomLog.e("qq授权 3= "+t.toString());

				}
				@Override
				public void onCancel(SHARE_MEDIA platform, int action) {
					CustomLog.e("qq授权 4= ");

				}
			});
		}catch (Exception e){

		}

	}

	public void loginQQ(String dataJson){
		if(Tools.isConnected(ZendeRaApplication.getInstance())){
			mLoadingDialog.show();
			ConsultationManager.loginQQ(dataJson,wxCallBack);
		}else{
			Tools.showNetWorkTip();
		}
	}

	public void loginSina(String iconUrl, String sex, String nickname, String id){
		if(Tools.isConnected(ZendeRaApplication.getInstance())){
			mLoadingDialog.show();
			// The manager takes nickname before sex, so the arguments are reordered from this
			// method's parameters.
			ConsultationManager.loginSina(iconUrl,nickname,sex,id,wxCallBack);
		}else{
			Tools.showNetWorkTip();
		}
	}

	/**
	 * 没有数据展示的界面
	 * @param type 0：无网络，1：没有评论，其他：数据异常
	 */
	private void showTipView(int type){
		// Tips appear only while no comments are loaded, so a failed later page leaves the current
		// list and footer unchanged.
		if(mAdapter!=null&&(mAdapter.mCommentList==null||mAdapter.mCommentList.size()==0)){
			mLl_loading.setVisibility(View.GONE);
			mTv_complete.setVisibility(View.VISIBLE);
			if(type==0){
				mTv_complete.setText("网络不给力");
			}else if(type==1){
				mTv_complete.setText("没有评论");
			}else{
				mTv_complete.setText("数据异常");
			}
		}
	}

}
