/*
 * Shows the detail page of one drawn slip. doBusiness reads four boolean flags and either a
 * LingqianEntity or a LingQianCollectEntity from the launching Intent. It then fills the text
 * views through initView(entity, collect) and asks ConsultationManager for recommendation content.
 * For a saved entry, the slip is looked up in a local database by its number, and the stored time
 * replaces the current date. The network reply drives three optional parts: a bottom kit bar with
 * two buttons, a centre ad block, and a go-back dialog that both back routes consult before
 * finishing.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.KitEntity;
import com.zendera.rili.entity.LingQianCollectEntity;
import com.zendera.rili.entity.LingqianEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.QianContentEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;

import org.joda.time.DateTime;

import retrofit2.Call;

public class LingQianDetailActivity extends SharePermissionActivity{
    @FindViewById(R.id.tv_qian_daxian_say)
    private TextView mTv_qian_daxian_say;

    @FindViewById(R.id.tv_qian_hosity_desc)
    private TextView mTv_qian_hosity_desc;

    @FindViewById(R.id.tv_qian_new_desc)
    private TextView mTv_qian_new_desc;

    @FindViewById(R.id.tv_qian_shi)
    private TextView mTv_qian_shi;

    @FindViewById(R.id.tv_qian_title)
    private TextView mTv_qian_title;

    @FindViewById(R.id.tv_qian_number)
    private TextView mTv_qian_number;

    @FindViewById(R.id.tv_content)
    private TextView mTv_qian_content;

    @FindViewById(R.id.qian_time)
    private TextView mTv_qian_time;

    @FindViewById(R.id.qian)
    private TextView mTv_qian_name;

    /**
     * Which topics the user picked, read from the Intent extras in doBusiness. Each set flag turns
     * its matching line red and bold in initView and adds a code to the wish_type sent by
     * getKitInfoNew.
     */
    private boolean isSelect_jiankang,isSelect_shiye,isSelect_caifu,isSelect_yinyuan;
    /**
     * Set either from the Intent or from the database lookup. getKitInfoNew sends its getNum() as
     * qian_id, or an empty string when it stayed null.
     */
    private LingqianEntity mLingqianEntity;
    /**
     * Non-null only when the page was opened from a saved entry. Its getNum() selects the database
     * row, and its getTime() replaces the current date in the date line.
     */
    private LingQianCollectEntity mLingqianCollectEntity;
    private KitEntity mKitEntity;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;

    @FindViewById(R.id.content)
    private ScrollView mScroll_content;

    @FindViewById(R.id.kit_layout)
    private RelativeLayout mRl_kit_layout;

    @FindViewById(R.id.kit_btn_1)
    private TextView mTv_kit_btn_1;

    @FindViewById(R.id.kit_btn_2)
    private TextView mTv_kit_btn_2;

    @FindViewById(R.id.kit_content)
    private TextView mTv_kit_content;

    /**
     * Set by setKitInfo from the first two items of the reply's bottom kit. The kit buttons ignore
     * clicks while these are null.
     */
    private KitEntity.Kit mKit_one;
    private KitEntity.Kit mKit_two;

    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed share
     * runnable runs on that same thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Centre recommendation block. It is hidden when a successful reply has no centre entry, and
     * it is left as the layout sets it when the request fails.
     */
    @FindViewById(R.id.ad_container_rl)
    private RelativeLayout ad_container_rl;
    @FindViewById(R.id.ad_icon)
    private ImageView ad_icon;
    @FindViewById(R.id.ad_title)
    private TextView ad_title;
    @FindViewById(R.id.ad_content)
    private TextView ad_content;
    @FindViewById(R.id.ad_entry_btn)
    private TextView ad_entry_btn;

    @Override
    public int bindLayout() {
        return R.layout.activity_lingqian_detail;
    }

    @Override
    public void initView(View view) {
        // Runs first because the listener calls below dereference the annotated view fields.
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mTv_kit_btn_1.setOnClickListener(this);
        mTv_kit_btn_2.setOnClickListener(this);

        // The share button is shown only when the global config enables sharing; otherwise GONE
        // removes it from the layout.
        if(GlobalConfigManager.getInstance().ShareOpen()){
            mIv_share.setVisibility(View.VISIBLE);
        }else{
            mIv_share.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Each of the four flags defaults to false when the caller did not set it.
        isSelect_jiankang = getIntent().getBooleanExtra("select_jiankang",false);
        isSelect_shiye = getIntent().getBooleanExtra("select_shiye",false);
        isSelect_caifu = getIntent().getBooleanExtra("select_caifu",false);
        isSelect_yinyuan = getIntent().getBooleanExtra("select_yinyuan",false);
        mLingqianEntity = (LingqianEntity) getIntent().getSerializableExtra("lingqian");
        mLingqianCollectEntity = (LingQianCollectEntity) getIntent().getSerializableExtra("lingqiancollect");
        // A LingqianEntity extra wins; the saved-entry path is used only when that extra is
        // absent.
        if(mLingqianEntity != null){
            initView(mLingqianEntity,null);
        }else if(mLingqianCollectEntity != null){
            try{
                DBManager mgr = new DBManager();
                // getNum() must parse as an int. A non-numeric value or a database failure lands
                // in the empty catch, leaving the content views unfilled.
                mLingqianEntity = mgr.quary(mgr.DBManager("huangdaxianqian.db", "lingqian.zip"), Integer.parseInt(mLingqianCollectEntity.getNum()));
                initView(mLingqianEntity, mLingqianCollectEntity);
            }catch (Exception e){}
        }
        // Runs on every path, even when no entity was found; in that case qian_id goes out as an
        // empty string.
        getKitInfoNew();
    }

    /**
     * The parameter order is caifu, shiye, jiankang, yinyuan, which differs from the order the
     * extras are put. Callers must follow the parameter list, not the key order.
     */
    public static void startActivity(Context mContext,LingqianEntity entity,boolean isSelect_caifu,boolean isSelect_shiye,boolean isSelect_jiankang,boolean isSelect_yinyuan){
        Intent intent = new Intent();
        intent.setClass(mContext,LingQianDetailActivity.class);
        intent.putExtra("select_shiye",isSelect_shiye);
        intent.putExtra("select_jiankang",isSelect_jiankang);
        intent.putExtra("select_yinyuan",isSelect_yinyuan);
        intent.putExtra("select_caifu",isSelect_caifu);
        intent.putExtra("lingqian",entity);
        mContext.startActivity(intent);
    }

    /**
     * Puts the same four flags as the other overload, but the entity travels under the
     * lingqiancollect key, which sends doBusiness down the database path.
     */
    public static void startActivity(Context mContext, LingQianCollectEntity entity,boolean isSelect_caifu,boolean isSelect_shiye,boolean isSelect_jiankang,boolean isSelect_yinyuan){
        Intent intent = new Intent();
        intent.setClass(mContext,LingQianDetailActivity.class);
        intent.putExtra("select_shiye",isSelect_shiye);
        intent.putExtra("select_jiankang",isSelect_jiankang);
        intent.putExtra("select_yinyuan",isSelect_yinyuan);
        intent.putExtra("select_caifu",isSelect_caifu);
        intent.putExtra("lingqiancollect",entity);
        mContext.startActivity(intent);
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                // When the server sent a go-back entry, a dialog is shown instead, and finishing
                // happens only from that dialog's click.
                if(!checkGoBackEntity()){
                    finish();
                }
                break;
            case R.id.share_btn:
                // The kit bar is hidden before the 150 ms delay and given back its previous
                // visibility inside the runnable, right before the scroll view is captured.
                final int kitVisibility = mRl_kit_layout.getVisibility();
                mRl_kit_layout.setVisibility(View.GONE);
                // Cleared before the share dialog opens, on every share from this page.
                ZendeRaApplication.isHomeAlmanacShare = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRl_kit_layout.setVisibility(kitVisibility);
                        // The scroll view is captured on a white background and stacked top to
                        // bottom with the bundled QR image, also white-filled. The merged bitmap
                        // is what gets shared.
                        Bitmap bitmap1 = ShortCutUtils.shotScrollView(mScroll_content,"#ffffffff");
                        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
                        Bitmap bitmap = ShortCutUtils.mergeBitmap_TB(bitmap1,bitmap2,false,"#ffffffff");
                        ShareOrMoreView.showShareDialog(LingQianDetailActivity.this,true,bitmap);
                    }
                },150);
                break;

            case R.id.kit_btn_1:
                // Both kit buttons do nothing until setKitInfo has stored a non-null item for
                // them.
                if(mKit_one != null){
                    switchTargetPage(mKit_one);
                }
                break;

            case R.id.kit_btn_2:
                if(mKit_two != null){
                    switchTargetPage(mKit_two);
                }
                break;
        }
    }

    /**
     * Builds one block of ten labelled lines, then fills the title, number, verse, two
     * descriptions, the saying and the date line. Any exception inside is only logged, so views
     * after the failing step keep their previous text.
     */
    public void initView(LingqianEntity entity,LingQianCollectEntity lingQianCollectEntity){
        try{
            if(entity != null){
                // Each line is a label, a value and a newline; a null getter result is
                // concatenated as the text null.
                String qinianContent = "流年："+entity.getLiunian()+"\n";
                String shiyeContent = "事业："+entity.getShiye()+"\n";
                String caifuContent = "财富："+entity.getCaifu()+"\n";
                String zishenContent = "自身："+entity.getZishen()+"\n";
                String jiatingContent = "家庭："+entity.getJiating()+"\n";
                String yinyuanContent = "姻缘："+entity.getYinyuan()+"\n";
                String yijuContent = "移居："+entity.getYiju()+"\n";
                String mingyunContent = "命运："+entity.getMingyun()+"\n";
                String jiankangContent = "健康："+entity.getJiankang()+"\n";
                String youyiContent = "友谊："+entity.getYouyi()+"\n";
                String content = qinianContent + shiyeContent + caifuContent + zishenContent + jiatingContent + yinyuanContent + yijuContent + mingyunContent + jiankangContent +youyiContent;

                SpannableString builder = new SpannableString(content);
                // Every label is three characters, two plus a full-width colon, so +3 styles just
                // the label in dark bold. indexOf returns the first match of each label in the
                // joined content.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0B0B0B")), content.indexOf("流年："), content.indexOf("流年：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("流年："), content.indexOf("流年：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A selected topic widens the span to its whole line in red. With a value of 顺利,
                // the string 事业：顺利\n has length 6, so six characters from the label start turn red
                // and bold. The six labels without a flag are always styled label-only.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(isSelect_shiye ? "#ffe54545" : "#FF0B0B0B")), content.indexOf("事业："), content.indexOf("事业：") + (isSelect_shiye ? shiyeContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("事业："), content.indexOf("事业：") + (isSelect_shiye ? shiyeContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(isSelect_caifu ? "#ffe54545" : "#FF0B0B0B")), content.indexOf("财富："), content.indexOf("财富：") + (isSelect_caifu ? caifuContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("财富："), content.indexOf("财富：") + (isSelect_caifu ? caifuContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0B0B0B")), content.indexOf("自身："), content.indexOf("自身：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("自身："), content.indexOf("自身：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0B0B0B")), content.indexOf("家庭："), content.indexOf("家庭：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("家庭："), content.indexOf("家庭：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(isSelect_yinyuan ? "#ffe54545" : "#FF0B0B0B")), content.indexOf("姻缘："), content.indexOf("姻缘：") + (isSelect_yinyuan ? yinyuanContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("姻缘："), content.indexOf("姻缘：") + (isSelect_yinyuan ? yinyuanContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0B0B0B")), content.indexOf("移居："), content.indexOf("移居：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("移居："), content.indexOf("移居：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0B0B0B")), content.indexOf("命运："), content.indexOf("命运：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("命运："), content.indexOf("命运：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(isSelect_jiankang ? "#ffe54545" : "#FF0B0B0B")), content.indexOf("健康："), content.indexOf("健康：") + (isSelect_jiankang ? jiankangContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("健康："), content.indexOf("健康：") + (isSelect_jiankang ? jiankangContent.length() : 3), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0B0B0B")), content.indexOf("友谊："), content.indexOf("友谊：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf("友谊："), content.indexOf("友谊：") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTv_qian_content.setText(builder);

                // Name, number and title come straight from the entity, with 签 appended and 第
                // prepended to the first two.
                mTv_qian_name.setText(entity.getXiongji()+"签");
                mTv_qian_number.setText("第"+entity.getQiannum());
                mTv_qian_title.setText(entity.getTitle());
                String[] strings;
                StringBuilder  mTv_qian_shi_str = new StringBuilder("");
                // Splits the verse on full-width commas and joins the parts two per row: A，B，C，D
                // becomes A，B newline C，D newline. An odd count leaves a trailing full-width
                // comma, and an empty or null verse leaves the view blank.
                if(entity.getQianci() != null && !"".equals(entity.getQianci())){
                    strings = entity.getQianci().split("[，]");
                    for(int i=0;i<strings.length;i++){
                        if((i+1)%2 == 0){
                            mTv_qian_shi_str.append(strings[i]);
                            mTv_qian_shi_str.append("\n");
                        }else{
                            mTv_qian_shi_str.append(strings[i]);
                            mTv_qian_shi_str.append("，");
                        }
                    }
                }
                mTv_qian_shi.setText(mTv_qian_shi_str);
                mTv_qian_new_desc.setText(entity.getBeijing());
                mTv_qian_hosity_desc.setText(entity.getDiangu());
                StringBuilder mTv_qian_daxian_say_str = new StringBuilder("");
                // Splitting on 。 drops the full stops and any trailing empty parts. Each part gets
                // 。 back plus a newline, except the second, which runs on into the third: X。Y。Z
                // gives X。 newline Y。Z。 newline. A null saying throws here, so the date line below
                // is skipped.
                strings = entity.getDaxianshuo().split("[。]");
                for(int i = 0;i<strings.length;i++){
                    if(i == 1){
                        mTv_qian_daxian_say_str.append(strings[i]+"。");
                    }else{
                        mTv_qian_daxian_say_str.append(strings[i]+"。"+"\n");
                    }
                }
                mTv_qian_daxian_say.setText(mTv_qian_daxian_say_str.toString());

                DateTime dateTime ;
                // A fresh draw is dated now; a saved entry uses its stored time converted by
                // DateTimeUtils.
                if(lingQianCollectEntity == null){
                    dateTime = DateTime.now();
                }else{
                    dateTime = DateTimeUtils.createDateTime(lingQianCollectEntity.getTime());
                }
                String qian_time = dateTime.toString("yyyy年MM月dd日");
                CustomLog.e("求签的时间="+qian_time);
                // Solar takes the Joda date's day, year and 1-based month. The converted lunar
                // month and day are then turned into names for the 农历 suffix.
                Solar solar = new Solar();
                solar.solarDay = dateTime.getDayOfMonth();
                solar.solarYear = dateTime.getYear();
                solar.solarMonth = dateTime.getMonthOfYear();
                Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
                String lunar_month = LunarSolarConverter.getLunarMonthName(lunar.lunarMonth);
                String lunar_day = LunarSolarConverter.getLunarDayName(lunar.lunarDay);
                mTv_qian_time.setText(qian_time + " 农历"+lunar_month+"月"+lunar_day+"日");
            }
        }catch (Exception e){
            CustomLog.e("求签的时间="+e.getMessage());
        }
    }

    /**
     * Joins codes with underscores, starting without a separator: an empty string plus 1 gives 1,
     * then 1 plus 3 gives 1_3.
     */
    private String addString(String mStr,String mStr_add){
        String str = "";
        if(mStr.length() > 0){
            str = mStr+"_"+mStr_add;
        }else{
            str = mStr_add;
        }
        return str;
    }

    public void getKitInfoNew(){
        // Codes are added in the fixed order 1 yinyuan, 2 caifu, 3 shiye, 4 jiankang. So yinyuan
        // and shiye selected send 1_3, and no selection sends an empty string.
        String wish_type = "";
        if(isSelect_yinyuan){
            wish_type = addString(wish_type,1+"");
        }
        if (isSelect_caifu){
            wish_type = addString(wish_type,2+"");
        }
        if (isSelect_shiye){
            wish_type = addString(wish_type,3+"");
        }
        if (isSelect_jiankang){
            wish_type = addString(wish_type,4+"");
        }
        String qian_id = mLingqianEntity != null ? mLingqianEntity.getNum() : "";
        LogUtils.debug("qian","wish_type="+wish_type+" qian_id="+qian_id);
        ConsultationManager.qianContentConfig(new Ku6NetWorkCallBack<BaseEntity<QianContentEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<QianContentEntity>> call, BaseEntity<QianContentEntity> bean) {
                final KitEntity kitEntity;
                // A reply counts only when bean is non-null and getErr() is 0. Otherwise data is
                // null, and all three optional parts below resolve to nothing.
                final QianContentEntity data = (bean != null && bean.getErr() == 0) ? bean.getData() : null;
                final WeekFortuneNewEntity.RecommendEntity inRecommendEntity;
                // Only the first element of each list is used, for bottom, center and goback_btn
                // alike.
                if(data != null && data.recommand != null && data.recommand.bottom != null && data.recommand.bottom.size() > 0 && data.recommand.bottom.get(0) != null){
                    kitEntity = data.recommand.bottom.get(0);
                }else{
                    kitEntity = null;
                }
                if(data != null && data.recommand != null && data.recommand.center != null && data.recommand.center.size() > 0 && data.recommand.center.get(0) != null){
                    inRecommendEntity = data.recommand.center.get(0);
                }else{
                    inRecommendEntity = null;
                }
                // goBackEntity is only assigned here and never cleared, so a later reply without
                // goback_btn keeps the earlier one.
                if(data != null && data.recommand != null && data.recommand.goback_btn != null && data.recommand.goback_btn.size() > 0
                        && data.recommand.goback_btn.get(0) != null){
                    goBackEntity = data.recommand.goback_btn.get(0);
                }
                if(inRecommendEntity != null){
                    // Loading through the application instance ties the image request to the app
                    // rather than to this activity's lifecycle.
                    Glide.with(ZendeRaApplication.getInstance()).load(inRecommendEntity.img).into(ad_icon);
                    ad_content.setText(inRecommendEntity.desc);
                    /**
                     * 广告位样式：0 为无标题样式，其余显示标题
                     */
                    if(inRecommendEntity.style == 0){
                        ad_title.setVisibility(View.GONE);
                        ad_content.setMaxLines(3);
                    }else{
                        ad_title.setVisibility(View.VISIBLE);
                        ad_title.setText(inRecommendEntity.title);
                        ad_content.setMaxLines(2);
                    }
                    ad_entry_btn.setText(inRecommendEntity.btn_txt);
                    ad_container_rl.setVisibility(View.VISIBLE);
                    ad_container_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The deeplink is resolved through NotificationManager.jumpActivity;
                            // the click does nothing when that yields null.
                            final Uri uri = Uri.parse(inRecommendEntity.deeplink);
                            if(uri!=null) {
                                NotifyEntity entity = NotificationManager.jumpActivity(uri);
                                if (entity != null) {
                                    entity.setTitle(entity.getTitle());
                                    SchemeSwitchManager.switchActivity(LingQianDetailActivity.this, entity, "求灵签解签页");
                                }
                            }
                        }
                    });
                }else{
                    ad_container_rl.setVisibility(View.GONE);
                }

                // The bar is made visible before setKitInfo, so with fewer than two items it shows
                // with the layout's default texts.
                if(kitEntity != null){
                    mRl_kit_layout.setVisibility(View.VISIBLE);
                    setKitInfo(kitEntity);
                }else{
                    mRl_kit_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<QianContentEntity>> call, Object pObj) {

            }
        }, qian_id,wish_type);
    }

    /**
     * Needs at least two items. A null item leaves its button's previous Kit and text in place,
     * and the description is set only on the two-item path.
     */
    public void setKitInfo(KitEntity entity){
        if(entity != null){
            mKitEntity = entity;
            if(mKitEntity.items != null && mKitEntity.items.size() >= 2){
                KitEntity.Kit mKit1 = mKitEntity.items.get(0);
                KitEntity.Kit mKit2 = mKitEntity.items.get(1);
                if(mKit1 != null){
                    mKit_one = mKit1;
                    mTv_kit_btn_1.setText(mKit_one.title);
                }
                if(mKit2 != null){
                    mKit_two = mKit2;
                    mTv_kit_btn_2.setText(mKit_two.title);
                }
                mTv_kit_content.setText(mKitEntity.desc);
            }
        }
    }

    /**
     * Resolves the kit url the same way as the ad deeplink. Any exception along the way is
     * swallowed, so a failed jump leaves the page as it is.
     */
    private void switchTargetPage(KitEntity.Kit kit) {
        if(kit!=null){
            try {
                final Uri uri = Uri.parse(kit.url);
                if(uri!=null){
                    NotifyEntity entity = NotificationManager.jumpActivity(uri);
                    entity.setTitle(entity.getTitle());
                    if(entity!=null){
                        SchemeSwitchManager.switchActivity(this,entity,"求灵签解签页");
                    }
                }
            }catch (Exception o){}
        }
    }

    /**
     * Filled from the reply's goback_btn. While non-null, both the title back button and the back
     * key show a dialog instead of closing.
     */
    QianContentEntity.GoBackEntity goBackEntity = null;

    /**
     * Returns true when the dialog was shown and the caller must not finish; the page then closes
     * only through the dialog's click listener.
     */
    private boolean checkGoBackEntity() {
        if (goBackEntity != null) {
            DialogManager.getInstance().getLingqianback(this, goBackEntity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LingQianDetailActivity.this.finish();
                }
            }).show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key when the dialog is shown stops the default handling, which would
        // otherwise close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkGoBackEntity()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
