/*
 * Screen for publishing a digest, with a two-page pager where page 0 is a personal entry and page
 * 1 is a book excerpt. Each page is a DigestAddView supplied by AddDigestAdapter. Tab buttons and
 * swipes both move the pager and keep the two underline views in step. Tags picked elsewhere
 * arrive as SelectMarkEvent over EventBus and are held per page until publishing. Publishing reads
 * the current page's inputs, validates them and sends them through ConsultationManager, with a
 * loading dialog shown until the reply; on success the screen closes.
 */
package com.zendera.rili.tcalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.AddDigestEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.DigestMarkEntity;
import com.zendera.rili.event.SelectMarkEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AddDigestActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.digest_pager)
    private ViewPager mDigestViewPager;
    @FindViewById(R.id.add_digest_me)
    private RelativeLayout mRl_me_btn;
    @FindViewById(R.id.add_digest_book)
    private RelativeLayout mRl_book_btn;
    @FindViewById(R.id.add_digest_book_line)
    private View mDigest_book_line;
    @FindViewById(R.id.add_digest_me_line)
    private View mDigest_me_line;
    @FindViewById(R.id.add_digest_publish)
    private ImageView mIv_publish;
    /**
     * Created once in initView; every path through publish that shows it also dismisses it.
     */
    private Dialog mLoadingDialog;

    private AddDigestAdapter mAdapter;
    /**
     * Tag for the personal page, set by a type 1 event; while null, publish sends an empty tag id.
     */
    private DigestMarkEntity mMarkEntity_one;
    /**
     * Tag for the book page, set by a type 2 event; while null, publish sends an empty tag id.
     */
    private DigestMarkEntity mMarkEntity_two;


    /**
     * Uses an explicit intent with no extras, so initParms receives nothing to read.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddDigestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_digest;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);

        // Registered so that swiping updates the tab underlines the same way the tab buttons do.
        mDigestViewPager.setOnPageChangeListener(this);
        mAdapter = new AddDigestAdapter(this);
        mDigestViewPager.setAdapter(mAdapter);

        mRl_book_btn.setOnClickListener(this);
        mRl_me_btn.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mIv_publish.setOnClickListener(this);

        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Clicks are told apart by view identity. A tab button sets the underlines and the page
     * directly, and onPageSelected then applies the same settings again. The connectivity check
     * comes first, so no dialog or request starts while offline.
     */
    @Override
    public void widgetClick(View v) {
        if (v == mRl_book_btn) {
            mDigest_book_line.setVisibility(View.VISIBLE);
            mDigest_me_line.setVisibility(View.INVISIBLE);
            mDigestViewPager.setCurrentItem(1);
        } else if (v == mRl_me_btn) {
            mDigest_book_line.setVisibility(View.INVISIBLE);
            mDigest_me_line.setVisibility(View.VISIBLE);
            mDigestViewPager.setCurrentItem(0);
        } else if (v == mIv_back) {
            finish();
        } else if (v == mIv_publish) {
            if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                publish(mDigestViewPager.getCurrentItem());
            } else {
                Toasty.normal(this, "网络不给力，请稍候再试").show();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position 0 is the personal tab and 1 is the book tab. No other position occurs, because the
     * adapter reports two pages.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mDigest_book_line.setVisibility(View.INVISIBLE);
            mDigest_me_line.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            mDigest_book_line.setVisibility(View.VISIBLE);
            mDigest_me_line.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /*
    上传文摘
     */
    private void publish(int currentItem) {
        // Shown before any check, so each early return below has to dismiss it.
        mLoadingDialog.show();
        if (mAdapter != null) {
            // The adapter caches one view per position, so this is the view the pager shows, and
            // its fields hold what the user typed.
            DigestAddView mDigestAddView = mAdapter.getView(currentItem);
            if (currentItem == 0) {  //个人的
                String mContent = mDigestAddView.mEt_content.getText().toString().trim();
                // Checked sends 1 and unchecked sends 0 as the anonymity flag.
                final int anonymous_type = mDigestAddView.mSwitchButton.isChecked() ? 1 : 0;
                String mTagId = "";
                if (mMarkEntity_one != null) {
                    mTagId = mMarkEntity_one.biqoqianid;
                }
                ConsultationManager.publish(mContent, mTagId, anonymous_type, new Ku6NetWorkCallBack<BaseEntity<AddDigestEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<AddDigestEntity>> call, BaseEntity<AddDigestEntity> back) {
                        mLoadingDialog.dismiss();
                        // A null body closes the dialog but shows no message and leaves the screen
                        // open. A nonzero err shows the server's message and also keeps the screen
                        // open for another try.
                        if (back != null) {
                            if (back.getErr() == 0) {
                                Toasty.normal(AddDigestActivity.this, "发布成功").show();
                                finish();
                            } else {
                                Toasty.normal(AddDigestActivity.this, back.getMsg()).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<AddDigestEntity>> call, Object obj) {
                        mLoadingDialog.dismiss();
                        Toasty.normal(AddDigestActivity.this, "发布失败").show();
                    }
                });
            } else if (currentItem == 1) { //书本的
                String mContent = mDigestAddView.mEt_content.getText().toString().trim();
                String writer = mDigestAddView.mEt_add_digest_writer_tip.getText().toString(); //作者名
                String fromName = mDigestAddView.mEt_add_digest_source_tip.getText().toString();//书名
                String mTagId = "";
                if (mMarkEntity_two != null) {
                    mTagId = mMarkEntity_two.biqoqianid;
                }
                // Source is checked before author, so when both are empty only the source message
                // appears; either failure returns without sending a request.
                if (fromName == null || "".equals(fromName)) {
                    mLoadingDialog.dismiss();
                    Toasty.normal(this, "文摘必须填写出处").show();
                    return;
                }
                if (writer == null || "".equals(writer)) {
                    mLoadingDialog.dismiss();
                    Toasty.normal(this, "文摘必须填写作者").show();
                    return;
                }
                // Book excerpts use the overload that takes author and source instead of an
                // anonymity flag.
                ConsultationManager.publish(mContent, mTagId, writer, fromName, new Ku6NetWorkCallBack<BaseEntity<AddDigestEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<AddDigestEntity>> call, BaseEntity<AddDigestEntity> back) {
                        mLoadingDialog.dismiss();
                        if (back != null) {
                            if (back.getErr() == 0) {
                                Toasty.normal(AddDigestActivity.this, "发布成功").show();
                                finish();
                            } else {
                                Toasty.normal(AddDigestActivity.this, back.getMsg()).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<AddDigestEntity>> call, Object obj) {
                        mLoadingDialog.dismiss();
                        Toasty.normal(AddDigestActivity.this, "发布失败").show();
                    }
                });
            }
        } else {
            // With no adapter there are no inputs to read, so only the dialog is closed.
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so tag events reach only a live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to a view. Type 1 matches the personal page's
     * mPageType and type 2 the book page's, the values DigestAddView passes to MarkActivity. The
     * title is written to the label of whichever page is shown at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectMarkEvent event) {
        if (event != null) {
            CustomLog.e("设置标签名称" + event.type + "==" + event.mMarkEntity.title);
            if (event.type == 1) {
                mMarkEntity_one = event.mMarkEntity;
                DigestAddView mView = mAdapter.getView(mDigestViewPager.getCurrentItem());
                if (mView != null) {
                    mView.mTv_add_mark.setText(mMarkEntity_one.title);
                }
            } else
            if (event.type == 2) {
                mMarkEntity_two = event.mMarkEntity;
                DigestAddView mView = mAdapter.getView(mDigestViewPager.getCurrentItem());
                if (mView != null) {
                    mView.mTv_add_mark.setText(mMarkEntity_two.title);
                }
            }
        }
    }
}
