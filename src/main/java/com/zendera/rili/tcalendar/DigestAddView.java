/*
 * A single form page for a digest, inflated from view_add_digest into this layout;
 * AddDigestActivity reads its public fields directly when publishing. setType must be called
 * before use. It picks the personal layout (anonymity switch, 260-character limit) or the book
 * layout (author and source fields, 520-character limit) and wires a live character counter.
 * Tapping the tag label opens MarkActivity with the page type, so the chosen tag can be routed
 * back to the right page.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.widget.SwitchButton;

/*
文摘添加页
 */
public class DigestAddView extends RelativeLayout implements View.OnClickListener {

    public TextView mTv_add_mark;
    private TextView mTv_add_digest_tip_1;
    private TextView mTv_digest_content_left_tips;
    public EditText mEt_content;
    private ConstraintLayout mCstl_add_digest_writer_constr;
    private RelativeLayout mCstl_add_digest_anonymity_constr;
    private ConstraintLayout mCstl_add_digest_source_constr;
    public EditText mEt_add_digest_writer_tip;
    public EditText mEt_add_digest_source_tip;
    public SwitchButton mSwitchButton;

    /**
     * Maximum content length set by setType; both the input filter and the counter use it.
     */
    private int mDefault_text_size;
    /**
     * Stays 0 until setType runs, and MarkActivity is opened with whatever value it holds.
     */
    public int mPageType; //1.微摘 2.书摘

    public DigestAddView(Context context) {
        super(context);
        initView(context);
    }

    public DigestAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DigestAddView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes this view the parent, so the findViewById calls below
     * search the inflated children.
     */
    private void initView(Context mContext) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.view_add_digest, this, true);

        mTv_add_mark = (TextView) findViewById(R.id.view_add_digest_mark);
        mTv_add_mark.setOnClickListener(this);
        mTv_add_digest_tip_1 = (TextView) findViewById(R.id.view_add_digest_tip_1);
        mTv_digest_content_left_tips = (TextView) findViewById(R.id.digest_content_left_tips_text_view);
        mEt_content = (EditText) findViewById(R.id.digest_content_edit_text);

        mCstl_add_digest_writer_constr = (ConstraintLayout) findViewById(R.id.view_add_digest_writer_constr);
        mCstl_add_digest_anonymity_constr = (RelativeLayout) findViewById(R.id.view_add_digest_anonymity_constr);
        mCstl_add_digest_source_constr = (ConstraintLayout) findViewById(R.id.view_add_digest_source_constr);

        mEt_add_digest_writer_tip = (EditText) findViewById(R.id.view_add_digest_writer_tip);
        mEt_add_digest_source_tip = (EditText) findViewById(R.id.view_add_digest_source_tip);

        mSwitchButton = (SwitchButton) findViewById(R.id.digest_normal_switch_view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_add_digest_mark) {
            MarkActivity.startActivity(getContext(), mPageType);
        }
    }

    /**
     * For a type other than 1 or 2, visibility and hints keep their earlier state and the previous
     * limit is reused. On a fresh view that limit is 0, and the length filter then blocks all
     * input.
     */
    public void setType(int type) {
        mPageType = type;
        if (type == 1) { //个人
            mCstl_add_digest_source_constr.setVisibility(View.GONE);
            mCstl_add_digest_anonymity_constr.setVisibility(View.VISIBLE);
            mCstl_add_digest_writer_constr.setVisibility(View.GONE);
            String tip = getResources().getString(R.string.digest_tip_1);
            mTv_add_digest_tip_1.setText(tip);
            String mContentTip = getResources().getString(R.string.digest_tip_3);
            mEt_content.setHint(mContentTip);
            mDefault_text_size = 260;
        } else if (type == 2) { //书本
            mCstl_add_digest_source_constr.setVisibility(View.VISIBLE);
            mCstl_add_digest_anonymity_constr.setVisibility(View.GONE);
            mCstl_add_digest_writer_constr.setVisibility(View.VISIBLE);
            String tip = getResources().getString(R.string.digest_tip_2);
            mTv_add_digest_tip_1.setText(tip);
            String mContentTip = getResources().getString(R.string.digest_tip_4);
            mEt_content.setHint(mContentTip);
            mDefault_text_size = 520;
        }
        // The counter starts at zero typed characters, for example 0 of 260 on the personal page;
        // its wording comes from the format resource.
        String mCurrentNum = String.format(getResources().getString(R.string.feedback_format_message_left_count), 0, mDefault_text_size);
        mTv_digest_content_left_tips.setText("" + mCurrentNum);

        // setFilters replaces any earlier filter, so a repeat call only swaps the limit.
        mEt_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefault_text_size)});
        // A watcher is added on each call. It reads the field's whole length rather than the
        // change arguments, so the counter shows the total after every edit.
        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String temp = String.format(getResources().getString(R.string.feedback_format_message_left_count), mEt_content.getText().length(), mDefault_text_size);
                mTv_digest_content_left_tips.setText("" + temp);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
