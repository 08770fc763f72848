/*
 * Builds a feedback screen from a RecyclerView whose adapter is wrapped in Bookends. An inflated
 * header holds the message and contact inputs, and outside report mode a footer holds a load-more
 * button and a progress bar. The constructors inflate the layout and inject the RecyclerView.
 * initData must run next: it inflates the header and footer, picks report or feedback mode and
 * attaches the adapter, and setLeaveMessages, setEmptyMessage and checkSubmit use views it
 * creates. Text watchers keep a character counter and the submit button's enabled state current.
 * Submission and paging go out through OnFeedBackViewListener, and results come back through
 * setLeaveMessages, setEmptyMessage and clearLeaveMessage.
 */
package com.zendera.rili.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.CreateFeedbackResponseEntity;
import com.zendera.rili.entity.LeaveMessageEntity;
import com.zendera.rili.entity.LeaveMessagesEntity;
import com.zendera.rili.ui.adapter.FeedBackViewAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.tumblr.bookends.Bookends;

import es.dmoral.toasty.Toasty;

public class FeedBackListView extends LinearLayout {

    /**
     * Created with the view and used only in report mode, to run the focus and keyboard request
     * 100 ms later.
     */
    private Handler h = new Handler();

    private TextView copy_tv;
    private TextView submit_tv;

    private View seperator_vv;
    private View seperator2_vv;

    private TextView view_other_tv;

    /**
     * onClickSubmit receives the message content first and the contact second, as sendLeaveMessage
     * passes them. onLoadMore is fired by the footer button.
     */
    public interface OnFeedBackViewListener{
        void onClickSubmit(String...str);
        void onLoadMore();
    }

    private OnFeedBackViewListener mOnFeedViewListener;

    /**
     * Filled by InijectUtils.inject in initView and null until then.
     */
    @FindViewById(R.id.feedback_recycle)
    private RecyclerView mRecycle;

    private EditText mFeedback_content_edit_text ;
    private TextView mFeedback_content_left_tips_text_view;
    private EditText mContact_edit ;
    private Context mContext;
    private TextView mTv_feed_tip;

    private View mFeedBackFooter;
    private View mFeedBackHeader;

    private Button mBtn_loadMore;
    private ProgressBar mLoading;

    private FeedBackViewAdapter mAdapter;
    private Bookends<FeedBackViewAdapter> mBookends;

    /**
     * Maximum message length, used both by the LengthFilter and as the denominator of the
     * character counter.
     */
    private int mDefault_text_size = 200;

    private int min_size = 3;

    private LinearLayoutManager mRecycleManager;
    /**
     * Last page passed to setLeaveMessages, and null until the first one arrives. The scroll
     * listener reads its getHasMorePages flag to decide whether the load-more button may appear.
     */
    private LeaveMessagesEntity mLeaveMessages;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * isJubao selects report mode: the submit button is shown but disabled, a copy link appears,
     * no footer is added and the keyboard opens by itself. Otherwise the footer and message list
     * are used and submit is hidden. listener is attached to submit_tv only in report mode. Each
     * call inflates a fresh header and footer and registers another scroll listener.
     */
    public void initData(final Context context,boolean isJubao,OnClickListener listener){
        // The header must exist before the findViewById calls and setHint below, and the footer
        // before addFooter.
        initFeedBackHeader();
        initFeedBackFooter();

        mAdapter = new FeedBackViewAdapter(context);
        mBookends =  new Bookends<>(mAdapter );
        mBookends.addHeader(mFeedBackHeader);
        view_other_tv = mFeedBackHeader.findViewById(R.id.view_other_tv);
        seperator_vv = mFeedBackHeader.findViewById(R.id.seperator_vv);
        seperator2_vv = mFeedBackHeader.findViewById(R.id.seperator2_vv);
        copy_tv = mFeedBackHeader.findViewById(R.id.copy_tv);
        submit_tv = mFeedBackHeader.findViewById(R.id.submit_tv);

        if(isJubao){
            // Starts disabled; checkSubmit enables it once the content is longer than 3 characters
            // and a contact is entered.
            submit_tv.setEnabled(false);

            seperator_vv.setVisibility(GONE);
            view_other_tv.setVisibility(GONE);

            mFeedback_content_edit_text.setHint(R.string.jubao_edittext_hint);
            mTv_feed_tip.setText("您也可以添加QQ反馈：123456789");
            copy_tv.setVisibility(VISIBLE);
            seperator2_vv.setVisibility(GONE);
            submit_tv.setVisibility(VISIBLE);
            // Puts the fixed text on the system clipboard under the label "desc" and confirms with
            // a toast.
            copy_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("desc","123456789"));
                    Toasty.normal(context,"复制成功").show();
                }
            });
            if(listener != null){
                submit_tv.setOnClickListener(listener);
            }
            if(h != null){
                // Runs 100 ms later on h's thread, after initData has returned, then focuses the
                // message field and opens the keyboard.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFeedback_content_edit_text.requestFocus();
                        Tools.openKeybord(mFeedback_content_edit_text,context);
                    }
                },100);
            }
        }else{
            seperator2_vv.setVisibility(VISIBLE);
            seperator_vv.setVisibility(VISIBLE);

            mFeedback_content_edit_text.setHint(R.string.feedback_edittext_hint);
            // The footer is added only in this branch, so the load-more button and spinner are on
            // screen only in feedback mode.
            mBookends.addFooter(mFeedBackFooter);
            view_other_tv.setVisibility(VISIBLE);
            mTv_feed_tip.setText(R.string.feedbacl_tip_2);
            copy_tv.setVisibility(GONE);
            submit_tv.setVisibility(GONE);
        }

        // Built with mContext, the constructor's context, not the context argument of initData.
        mRecycleManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);

        mRecycle.setLayoutManager(mRecycleManager);
        mRecycle.setAdapter(mBookends);
        mRecycle.scrollTo(0,0);
        mRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the soft keyboard so the list can be read.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //手指拖动,关闭软键盘
                    Tools.closeKeybord(mFeedback_content_edit_text,mContext);
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counted in wrapper positions, where position 0 is the header.
                int lastItem = mRecycleManager.findLastVisibleItemPosition();

                CustomLog.e("ContentValues", "加载更多");
                // Positions come from the layout manager over the Bookends wrapper, which counts
                // the header. The count also comes from the wrapper, which includes header and
                // footer. The button appears only while the server flag getHasMorePages() is 1.
                if((lastItem == mBookends.getItemCount() - 1) && mLeaveMessages != null && (mLeaveMessages.getHasMorePages() == 1)){
                    // Example: header, 10 messages and footer give a count of 12, so the button
                    // appears once position 11 is visible and more pages exist. Any spinner left
                    // from an earlier request is hidden.
                    mLoading.setVisibility(View.GONE);
                    mBtn_loadMore.setText(mContext.getString(R.string.feedback_load_more));
                    mBtn_loadMore.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    public FeedBackListView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is attached to this view before inject runs, so the annotated RecyclerView can be
     * found.
     */
    public void initView(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_feedback,this,true);
        InijectUtils.inject(this);
    }

    /**
     * Inflated with this as parent only for layout params (not attached). initData later adds it
     * to the list as a Bookends footer.
     */
    public void initFeedBackFooter(){
        mFeedBackFooter = LayoutInflater.from(mContext).inflate(
                R.layout.item_feedback_drop_down_list_footer, this, false);

        mLoading = (ProgressBar)mFeedBackFooter.findViewById(R.id.
                feedback_drop_down_list_footer_progress_bar);

        mBtn_loadMore = (Button)mFeedBackFooter.findViewById(R.id.feedback_drop_down_list_footer_button);
        mBtn_loadMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing. Otherwise it shows the spinner,
                // relabels the button and asks for the next page; setLeaveMessages or
                // setEmptyMessage later reset both views.
                if(mOnFeedViewListener != null){
                    mLoading.setVisibility(View.VISIBLE);
                    mBtn_loadMore.setText(mContext.getString(R.string.feedback_load));
                    mOnFeedViewListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Enables submit only when the content has at least 4 characters and the contact is non-empty.
     * Example: "abc" with a contact stays disabled, and "abcd" enables it. Uses submit_tv, which
     * is set in initData.
     */
    private void checkSubmit(){
        String content = mFeedback_content_edit_text.getText().toString();
        String contact = mContact_edit.getText().toString();
        if(content != null && content.length() > 3 && (contact != null && contact.length() > 0)){
            submit_tv.setEnabled(true);
        }else{
            submit_tv.setEnabled(false);
        }
    }
    private void initFeedBackHeader(){
        mFeedBackHeader = LayoutInflater.from(mContext).inflate(
                R.layout.item_feedback_header, this, false);

        mFeedback_content_edit_text = (EditText)mFeedBackHeader.findViewById(R.id.feedback_content_edit_text);
        mFeedback_content_left_tips_text_view = (TextView)mFeedBackHeader.
                findViewById(R.id.feedback_content_left_tips_text_view);

        mContact_edit = (EditText)mFeedBackHeader.findViewById(R.id.contact_button);
        mTv_feed_tip = (TextView)mFeedBackHeader.findViewById(R.id.feedback_tip);

        // The initial counter is formatted with 0 used against a limit of 200.
        String number = String.format(mContext.getString(R.string.feedback_format_message_left_count),
                0,mDefault_text_size);
        mFeedback_content_left_tips_text_view.setText(""+number);

        // Input is capped at mDefault_text_size characters, so the counter never passes its limit.
        mFeedback_content_edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefault_text_size)});
        mFeedback_content_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputed on every change; typing a 57th character formats 57 against 200.
                String number = String.format(mContext.getString(R.string.feedback_format_message_left_count),
                        mFeedback_content_edit_text.getText().length(),mDefault_text_size);
                mFeedback_content_left_tips_text_view.setText(""+number);
                checkSubmit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mContact_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkSubmit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Default tip text. Both branches of initData replace it afterwards.
        mTv_feed_tip.setText(Html.fromHtml("<strong>温馨提示：</strong>请您留下您的联系方式，保持电话畅通，我们工作人员会第一时间与您取得联系。或者您也可以主动联系我们的客服，我们客服的QQ号码是：123456789"));

    }

    /**
     * Non-empty text is parsed as HTML; null or empty clears the tip.
     */
    public void setTip(String str){
        if(str != null && str.length() > 0){
            mTv_feed_tip.setText(Html.fromHtml(str));
        }else{
            mTv_feed_tip.setText("");
        }
    }

    /**
     * Hides the load-more button and spinner until the next scroll to the end. The entity's list
     * replaces the adapter data, so entity must be non-null once initData has run. The Bookends
     * wrapper, which the RecyclerView observes, is the one notified.
     */
    public void setLeaveMessages(LeaveMessagesEntity entity){
        mBtn_loadMore.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);

        if(mAdapter != null){
            mLeaveMessages  = entity;
            mAdapter.setData(mLeaveMessages.getList());
            mBookends.notifyDataSetChanged();
        }
    }

    /**
     * Called after a failed load. It shows a toast through the application context and brings the
     * button back with a fixed label and no spinner, so another load can be asked for.
     */
    public void setEmptyMessage() {
        Toasty.normal(ZendeRaApplication.getInstance(),"网络不给力，请稍候再试").show();
        mBtn_loadMore.setText("查看更多留言");
        mBtn_loadMore.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Checks in order: empty content, empty contact, then Tools.isPhoneNO on the contact, each
     * with its own toast. Only when all pass does it close the keyboard and call
     * onClickSubmit(content, contact). Here the content needs only one character, unlike
     * checkSubmit.
     */
    public void sendLeaveMessage(){
        if(mFeedback_content_edit_text.length() > 0){
            String content = mFeedback_content_edit_text.getText().toString();
            String  contact = mContact_edit.getText().toString() ;
            if(contact == null || contact.length() == 0){
                Toasty.normal(mContext,mContext.getString(R.string.feedback_phonenumber_empty)).show();
            }else if(!Tools.isPhoneNO(contact)){
                Toasty.normal(mContext,mContext.getString(R.string.feedback_phonenumber_error)).show();
            }else{
                if(mOnFeedViewListener != null){
                    Tools.closeKeybord(mFeedback_content_edit_text,mContext);
                    mOnFeedViewListener.onClickSubmit(content,contact);
                }
            }
        }else{
            Toasty.normal(mContext,mContext.getString(R.string.feedback_min_tip)).show();
        }
    }

    public void setOnFeedViewListener(OnFeedBackViewListener onFeedViewListener){
        mOnFeedViewListener = onFeedViewListener;
    }

    /**
     * After a successful submission with a response, appends a local entry built from the
     * response's area, the still-present message text and the current time. It then clears both
     * inputs and scrolls to the top. The content must be read before the field is cleared below.
     */
    public void clearLeaveMessage(CreateFeedbackResponseEntity entity){
        try {
            if(entity != null){
                LeaveMessageEntity messageEntity = new LeaveMessageEntity();
                messageEntity.setArea(entity.getArea());
                messageEntity.setContent(mFeedback_content_edit_text.getText().toString());
                // The current time in milliseconds is passed as a string to Tools.timeStampToTime
                // for the displayed date.
                messageEntity.setCreated_at(Tools.timeStampToTime(""+System.currentTimeMillis()));
                mAdapter.addData(messageEntity);
            }
            mBookends.notifyDataSetChanged();
            mFeedback_content_edit_text.setText("");
            mContact_edit.setText("");
            mRecycle.scrollToPosition(0);
        }catch (Exception e){

        }
    }

    /**
     * Counts only the inner adapter's messages, without header or footer; returns 0 before
     * initData.
     */
    public int getFeedMessageCount() {
        if(mAdapter != null){
            return mAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Does nothing until initData has inflated the header and set the message field.
     */
    public void closeKeyBoard(){
        if(mFeedback_content_edit_text != null&& mContext != null){
            Tools.closeKeybord(mFeedback_content_edit_text,mContext);
        }
    }
}
