/*
 * Screen for writing a wish to the god item passed in through the intent and sending it to the
 * server. initView reads the item and wires the views. clickEvent switches a slide-up panel
 * between a sample-wish list mode and a custom-text mode, and copies the chosen text into wish_tv.
 * The next button sends that text through addShenWish, which posts AddShenWishSucessEvent and
 * finishes on success. Shared state is editWishFlag, isAddWishEnd and the adapter's selectPosition
 * map; initView, clickEvent, clickBack and doBusiness all dereference mShenItemEntity, so the
 * intent must carry it.
 */
package com.zendera.rili.ui.qifu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.AddShenWishEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AddShenWishSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.LightSampleAdapter;
import com.zendera.rili.ui.base.BaseTitleActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Implements View.OnTouchListener only so the custom-wish EditText can scroll its own content
 * inside the panel instead of letting the parent take the drag.
 */
public class MakeWishActivity extends BaseTitleActivity implements View.OnTouchListener {
    /**
     * Extra key written by startActivity and read back by initView; the two must stay identical.
     */
    private static String KEY_INFO = "shen_info";
    private RelativeLayout light_detail_edit_layout;
    private RecyclerView example_recycleView;
    /**
     * Its selectPosition map holds the chosen sample wishes; clickEvent joins the map's values in
     * key iteration order to build a wish.
     */
    LightSampleAdapter mSampleAdapter;//灵签样例

    private ShenInfoEntity.ShenItemEntity mShenItemEntity;

    private TextView wish_tv;//许下的愿望
    private TextView next_tv;//下一步
    private ImageView shenimage_iv;
    private TextView shen_detail_tv;
    private TextView text_count_tip_tv;//文字提示

    private RelativeLayout dialog_edit_view;//灵签编辑容器
    private TextView light_detail_tips_text_view_dialog;//弹窗 文字提示
    private TextView dialog_cancle;//弹窗取消
    private TextView dialog_sure;//弹窗确认
    private EditText light_detail_yuanwang;//弹窗 许愿
    private TextView dialog_title;//弹窗title
    private View dialog_edit_view_bg;
    private RelativeLayout dialog_light_edit;//灵签编辑
    private TextView light_detail_yuanwang_tv;//弹窗取消/自定义 一直不变化
    private TextView mTv_qifu_tip;

    /**
     * Prefix for the god image drawable name; doBusiness appends mShenItemEntity.num, so num 3
     * looks up "wish_god_3".
     */
    public String DEFAULT = "wish_god_";
    /**
     * The item travels as a Serializable extra, because initView reads it with
     * getSerializableExtra.
     */
    public static void startActivity(Context context,ShenInfoEntity.ShenItemEntity shenItemEntity){
        Intent intent = new Intent();
        intent.setClass(context,MakeWishActivity.class);
        intent.putExtra(KEY_INFO,shenItemEntity);
        context.startActivity(intent);
    }
    @Override
    public int bindLayout() {
        return R.layout.qifu_make_wish;
    }

    @Override
    public int getTitleRes() {
        return R.string.make_wish;
    }

    /**
     * Maximum wish length: used by the EditText LengthFilter and as the total in both counter
     * labels. clickEvent also truncates sample wishes with a literal 108, so the two values must
     * change together.
     */
    private int mDefault_text_size = 108;

    @Override
    public void initView(View view) {
        super.initView(view);
        Intent intent = getIntent();
        if(intent !=  null){
            // If the extra is absent, mShenItemEntity stays null and the adapter creation below
            // throws.
            mShenItemEntity = (ShenInfoEntity.ShenItemEntity) intent.getSerializableExtra(KEY_INFO);
        }
        wish_tv = (TextView) view.findViewById(R.id.wish_tv);
        next_tv = (TextView) view.findViewById(R.id.next_tv);
        shenimage_iv = (ImageView) view.findViewById(R.id.shenimage_iv);
        shen_detail_tv = (TextView) view.findViewById(R.id.shen_detail_tv);
        text_count_tip_tv = (TextView) view.findViewById(R.id.text_count_tip_tv);

        dialog_edit_view = (RelativeLayout) view.findViewById(R.id.dialog_edit_view);
        light_detail_tips_text_view_dialog = (TextView) view.findViewById(R.id.light_detail_tips_text_view_dialog);
        dialog_cancle = (TextView) view.findViewById(R.id.dialog_cancle);
        dialog_sure = (TextView) view.findViewById(R.id.dialog_sure);
        light_detail_yuanwang = (EditText) view.findViewById(R.id.light_detail_yuanwang);
        light_detail_edit_layout = (RelativeLayout) view.findViewById(R.id.light_detail_edit_layout);
        example_recycleView = (RecyclerView) view.findViewById(R.id.example_recycleView);
        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_edit_view_bg = view.findViewById(R.id.dialog_edit_view_bg);
        dialog_light_edit = (RelativeLayout) view.findViewById(R.id.dialog_light_edit);
        light_detail_yuanwang_tv = (TextView) view.findViewById(R.id.light_detail_yuanwang_tv);
        mTv_qifu_tip = (TextView) view.findViewById(R.id.qifu_tip);

        next_tv.setOnClickListener(this);
        wish_tv.setOnClickListener(this);
        dialog_sure.setOnClickListener(this);
        dialog_cancle.setOnClickListener(this);
        // See onTouch: the listener only adjusts parent interception while the field can scroll.
        light_detail_yuanwang.setOnTouchListener(this);

        // Tapping the dimmed area around the panel closes it.
        dialog_edit_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLightEditView();
            }
        });
        // Consumes clicks on the panel body so they do not reach dialog_edit_view's listener,
        // which would close the panel.
        dialog_light_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止穿透
            }
        });

        // Filters run in array order, so text is first cut to 108 characters and then checked by
        // mEmojiFilter. Both filters also apply to setText calls on this field.
        light_detail_yuanwang.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefault_text_size),mEmojiFilter});
        light_detail_yuanwang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the panel counter with the current length against mDefault_text_size
                // on every edit, including programmatic setText.
                String textCountStr = String.format(getString(R.string.feedback_format_message_left_count), light_detail_yuanwang.getText().length(), mDefault_text_size);
                light_detail_tips_text_view_dialog.setText(""+textCountStr);
                // The confirm button depends on the text only in custom mode; in sample list mode
                // it stays enabled even with nothing typed.
                if(light_detail_edit_layout.getVisibility()==View.VISIBLE){
                    if(light_detail_yuanwang.getText().toString().length()>0){
                        dialog_sure.setEnabled(true);
                        dialog_sure.setAlpha(1);
                    }else{
                        dialog_sure.setEnabled(false);
                        dialog_sure.setAlpha(0.7f);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both counters start at zero characters used.
        String textCountStr = String.format(getString(R.string.feedback_format_message_left_count), 0, mDefault_text_size);
        text_count_tip_tv.setText(""+textCountStr);
        light_detail_tips_text_view_dialog.setText(""+textCountStr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        example_recycleView.setLayoutManager(linearLayoutManager);
        // Feeds the god's wishlist to the sample list.
        mSampleAdapter = new LightSampleAdapter(this,mShenItemEntity.wishlist);
        example_recycleView.setAdapter(mSampleAdapter);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * dialog_cancle does two jobs. In custom mode it cancels. In list mode it is labelled as the
     * custom-entry button and switches to custom mode.
     */
    @Override
    public void clickEvent(View v) {
        switch (v.getId()){
            case R.id.dialog_cancle:
                if(light_detail_edit_layout.getVisibility()==View.VISIBLE){
                    String yuanwang = wish_tv.getText().toString().trim();
                    Tools.closeKeybord(light_detail_yuanwang,this);
                    // editWishFlag is true when the panel was opened to edit an existing wish.
                    // Then cancel closes the panel; otherwise cancel returns to the sample list
                    // and restores the list-mode button styling.
                    if(editWishFlag){
                        dismissLightEditView();
                    }else{
                        dialog_sure.setAlpha(1);
                        dialog_sure.setEnabled(true);
                        light_detail_edit_layout.setVisibility(View.GONE);
                        example_recycleView.setVisibility(View.VISIBLE);
                        dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.quick_select_wish));
                        dialog_cancle.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_value));
                        dialog_sure.setBackgroundResource(R.drawable.shape_light_wish_btn_bg);
                        dialog_sure.setTextColor(Tools.getColor(R.color.color_c94636));
                        light_detail_edit_layout.setVisibility(View.GONE);
                        example_recycleView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Switches to custom mode. The confirm button is re-evaluated at once, because
                    // the TextWatcher only runs when the text changes.
                    light_detail_edit_layout.setVisibility(View.VISIBLE);
                    example_recycleView.setVisibility(View.GONE);
                    if(light_detail_edit_layout.getVisibility()==View.VISIBLE){
                        if(light_detail_yuanwang.getText().toString().length()>0){
                            dialog_sure.setEnabled(true);
                            dialog_sure.setAlpha(1);
                        }else{
                            dialog_sure.setEnabled(false);
                            dialog_sure.setAlpha(0.7f);
                        }
                    }
                    dialog_sure.setBackgroundResource(R.drawable.shape_immediately_pay_bg);
                    dialog_sure.setTextColor(Tools.getColor(R.color.white));
                    dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_wish_tip));
                    dialog_cancle.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));
                    // Prefills the field with the selected samples joined without separators, e.g.
                    // "A" and "B" become "AB". Going through setText, the result is capped at 108
                    // characters by the field's filters.
                    if(mSampleAdapter.selectPosition!=null){
                        Set<Integer> itemSet = mSampleAdapter.selectPosition.keySet();
                        StringBuilder wishSb = new StringBuilder("");
                        for (Integer key : itemSet){
                            wishSb.append(mSampleAdapter.selectPosition.get(key));
                        }
                        light_detail_yuanwang.setText(wishSb.toString().trim());
                    }
                }
                break;
            case R.id.dialog_sure:
                // Custom mode: the trimmed field text becomes the wish.
                if(light_detail_edit_layout.getVisibility()==View.VISIBLE){
                    String wishStr = light_detail_yuanwang.getText().toString().trim();
                    wish_tv.setText(wishStr);
                }else{
                    // List mode: wish_tv has no length filter, so the joined samples are cut to
                    // 108 characters here. A 120-character join keeps only its first 108.
                    if(mSampleAdapter.selectPosition!=null){
                        Set<Integer> itemSet = mSampleAdapter.selectPosition.keySet();
                        StringBuilder wishSb = new StringBuilder("");
                        for (Integer key : itemSet){
                            wishSb.append(mSampleAdapter.selectPosition.get(key));
                        }
                        String result = wishSb.toString().trim();
                        if(result.length()>108){
                            result = result.substring(0,108);
                        }
                        wish_tv.setText(result);
                    }
                    mSampleAdapter.selectPosition.clear();
                    mSampleAdapter.notifyDataSetChanged();
                }
                // Keeps the main counter in step with the text now in wish_tv.
                String wishCountStr = String.format(getString(R.string.feedback_format_message_left_count), wish_tv.getText().length(), mDefault_text_size);
                text_count_tip_tv.setText(""+wishCountStr);
                dismissLightEditView();
                Tools.closeKeybord(light_detail_yuanwang,this);
                break;
            case R.id.wish_tv:
                // With a wish already shown, the panel opens in custom mode pre-filled for
                // editing. With none, it opens on the sample list.
                String wishStr = wish_tv.getText().toString().trim();
                if(wishStr.length()>0){
                    editWishFlag = true;
                    light_detail_edit_layout.setVisibility(View.VISIBLE);
                    example_recycleView.setVisibility(View.GONE);
                    light_detail_yuanwang.setText(wishStr);
                    // The field's filters can shorten or reject the text, making wishStr.length()
                    // exceed the field's length; the catch stops setSelection from crashing in
                    // that case.
                    try{
                        light_detail_yuanwang.setSelection(wishStr.length());
                    }catch (Exception e){
                    }
                    dialog_cancle.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));
                    dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_wish_tip));
                    dialog_sure.setBackgroundResource(R.drawable.shape_immediately_pay_bg);
                    dialog_sure.setTextColor(Tools.getColor(R.color.white));
                }else{
                    editWishFlag = false;
                    dialog_sure.setAlpha(1);
                    dialog_sure.setEnabled(true);
                    light_detail_edit_layout.setVisibility(View.GONE);
                    example_recycleView.setVisibility(View.VISIBLE);
                    dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.quick_select_wish));
                    dialog_cancle.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_value));
                    dialog_sure.setBackgroundResource(R.drawable.shape_light_wish_btn_bg);
                    dialog_sure.setTextColor(Tools.getColor(R.color.color_c94636));
                }
                // Runs after the mode switch above on the UI thread; showLightEditView takes its
                // slide distance from the panel's current height.
                dialog_edit_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLightEditView();
                    }
                },10);
                break;
            case R.id.next_tv:
                // When Tools.fittleQuickClick reports true, the tap is ignored.
                if(Tools.fittleQuickClick())
                    return;
                // isAddWishEnd is false while a request is in flight, so repeated taps send only
                // one request.
                if(isAddWishEnd){
                    addShenWish(wish_tv.getText().toString());
                }
                break;
        }
    }

    /**
     * Title back button: closes an open panel and drops sample selections. Otherwise it asks for
     * confirmation, and the confirm action finishes the screen.
     */
    @Override
    public void clickBack() {
        if(dialog_edit_view!=null&&dialog_edit_view.getVisibility()==View.VISIBLE){
            dismissLightEditView();
            mSampleAdapter.selectPosition.clear();
        }else{
            DialogManager.getInstance().getExitLightDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            },"去意已决","继续祈愿",R.mipmap.wish_popup_results).show();
        }
    }

    /**
     * Returning true routes title back presses to clickBack.
     */
    @Override
    public boolean isInterceptBack() {
        return true;
    }
    @Override
    public void doBusiness(Context mContext) {
        // Resolves the god image by drawable name built from DEFAULT and the item's num.
        int defaultResId = Tools.getDrawableId(DEFAULT+mShenItemEntity.num);
        shenimage_iv.setImageResource(defaultResId);
        String tipStr = "真诚许下心愿，向【"+mShenItemEntity.name+"】祈求，若得应灵，愿感恩赞赏。";
        shen_detail_tv.setText(tipStr);
        String qifuTipStr = String.format(ZendeRaApplication.getInstance().getResources().getString(R.string.qifu_wish_tip),mShenItemEntity.name);
        mTv_qifu_tip.setText(qifuTipStr);
    }
    /**
     * Peak alpha of the black dim layer, 128 out of 255, so the overlay reaches about half
     * opacity.
     */
    private int getDestAlpha() {
        return 128;
    }
    /**
     * Slides the panel up from its own height to 0 over 300 ms while fading the background from
     * transparent to the peak alpha.
     */
    private void showLightEditView(){
        int mRlTotalHeight = dialog_light_edit.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(dialog_edit_view,"translationY",mRlTotalHeight,0);
        animator.setDuration(300);
        animator.start();
        dialog_edit_view_bg.setBackgroundColor(Color.TRANSPARENT);
        dialog_edit_view_bg.setVisibility(View.VISIBLE);
        dialog_edit_view.setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha follows the animated fraction: at fraction 0.5 the alpha is 64, giving
                // colour 0x40000000.
                float percent = animation.getAnimatedFraction();
                int alpha = (int)(MakeWishActivity.this.getDestAlpha()*(percent));
                // Puts alpha in the top byte with red, green and blue at zero, so the layer is
                // black at that opacity.
                int result = alpha<<24|0x00<<16|0x00<<8|0x00;
                dialog_edit_view_bg.setBackgroundColor(result);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Reverse of showLightEditView: slides the panel down by its height and fades the dim layer
     * out. At the end both views become INVISIBLE, not GONE, so they keep their layout size.
     */
    private void dismissLightEditView(){
        int mRlTotalHeight = dialog_light_edit.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(dialog_edit_view,"translationY",0,mRlTotalHeight);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = animation.getAnimatedFraction();
                float destAlpha = MakeWishActivity.this.getDestAlpha();
                // Alpha falls linearly from the peak: at fraction 0.25 it is 128 - 32 = 96.
                int alpha = (int)(destAlpha - percent*destAlpha);
                int result = alpha<<24|0x00<<16|0x00<<8|0x00;
                dialog_edit_view_bg.setBackgroundColor(result);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding only at the end lets the slide-out remain visible; the panel and
                // background stay on screen until the 300 ms have passed.
                dialog_edit_view.setVisibility(View.INVISIBLE);
                dialog_edit_view_bg.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Set by the wish_tv click; read by the cancel branch to choose between closing the panel and
     * going back to the sample list.
     */
    private boolean editWishFlag = false;//默认false
    @Override
    public void onKeyBordNavagationBarChange(boolean isKeyBordChange, boolean isKeyBordShow) {
        super.onKeyBordNavagationBarChange(isKeyBordChange, isKeyBordShow);
        if(isKeyBordChange&&light_detail_edit_layout.getVisibility()==View.VISIBLE){
            int keyBordHeight = isKeyBordShow?keyBordHight : navbarHeght;
        }
    }

    /**
     * Returning "" drops the whole inserted chunk when any character in it falls outside the
     * character class. Returning null keeps the input unchanged.
     */
    InputFilter mEmojiFilter = new InputFilter() {
        // The leading ^ negates the class, so find() succeeds on the first character not in the
        // listed set.
        Pattern emoji = Pattern.compile(
                "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Matches against the whole source, not just start..end. A paste with one disallowed
            // character is therefore rejected entirely.
            Matcher emojiMatcher = emoji.matcher(source);
            CustomLog.e("当前输入内容 = "+source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
    /**
     * While the field can scroll, the parent is told not to intercept touches so drags move the
     * text. Interception is allowed again on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.light_detail_yuanwang) {
            if (canVerticalScroll(light_detail_yuanwang)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP){
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves normal EditText touch handling (cursor, selection) in place.
        return false;
    }
    /**
     * Hardware back behaves like clickBack and is always consumed, so the screen never closes
     * without the confirmation dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(dialog_edit_view!=null&&dialog_edit_view.getVisibility()==View.VISIBLE){
                dismissLightEditView();
                mSampleAdapter.selectPosition.clear();
            }else{
                DialogManager.getInstance().getExitLightDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },"去意已决","继续祈愿",R.mipmap.wish_popup_results).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 判断EditText是否可以滑动
     *
     * @param editText
     * @return true：可滑动。false：不可滑动。
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Content 500 px tall in a 300 px view gives difference 200; scrollY 0 gives 0 < 199, so
        // true. Content shorter than the view, difference -50, gives false at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * True when no submit request is pending; addShenWish clears it and the callbacks set it again
     * on failure.
     */
    private boolean isAddWishEnd = true;
    /**
     * Checks connectivity, then a non-empty wording, then login, and sends the wording with the
     * user id and the item's godid. When the user is not logged in or has no user info, nothing is
     * sent and no message is shown.
     */
    private void addShenWish(String wording){
        if(!Tools.isConnected(ZendeRaApplication.getInstance())){
            Tools.showNetWorkTip();
            return;
        }
        // wish_tv is only ever filled with trimmed text, so an empty string here means no wish was
        // chosen.
        if(wording==null||"".equals(wording)){
            Toasty.normal(this,"请输入祈愿内容").show();
            return;
        }
        if(UserInfoManager.getInstance().isLogin()){
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if(userInfoEntity!=null){
                isAddWishEnd = false;
                ConsultationManager.addShenWish(userInfoEntity.getUserid(), wording,
                        mShenItemEntity.godid, new Ku6NetWorkCallBack<BaseEntity<AddShenWishEntity>>() {
                            @Override
                            public void onSucess(Call<BaseEntity<AddShenWishEntity>> call, BaseEntity<AddShenWishEntity> response) {
                                // err 0 counts as success: listeners receive the item through
                                // EventBus and the screen closes. Any other response allows
                                // another submit.
                                if(response!=null&&response.getErr()==0){
                                    EventBus.getDefault()
                                            .post(new AddShenWishSucessEvent(mShenItemEntity));
                                    finish();
                                }else{
                                    isAddWishEnd = true;
                                }
                            }

                            @Override
                            public void onFail(Call<BaseEntity<AddShenWishEntity>> call, Object error) {
                                // Network or server failure leaves the screen open and allows
                                // another submit, with no message to the user.
                                isAddWishEnd = true;
                            }
                        });
            }
        }
    }
}
