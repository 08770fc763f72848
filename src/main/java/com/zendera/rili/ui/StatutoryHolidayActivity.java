/*
 * Lists the upcoming statutory holidays under a header that summarises one of them, lets the user
 * pick a holiday, and lets the user share a screenshot of the list. initView builds the list
 * adapter, wraps it in Bookends with an inflated header, and creates the presenter. doBusiness
 * asks the presenter for data, and the answer comes back through setStatutoryHolidays or
 * onNetWorkError. Tapping a row posts a SelectHolidayEvent and closes the screen. A successful
 * share, or a WXShareEvent with shareType 1, requests a coin recharge, and its result is shown as
 * a toast.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.event.SelectHolidayEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.StatutoryHolidayAdapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.presenter.StatutoryHolidayPresenter;
import com.zendera.rili.ui.viewinterface.StatutoryHolidayViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.widget.ErrorTipView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.tumblr.bookends.Bookends;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 法定假日
 */
public class StatutoryHolidayActivity extends SharePermissionActivity implements StatutoryHolidayViewInterface {

    /**
     * initView calls InijectUtils.inject before it touches any of these annotated views.
     */
    @FindViewById(R.id.holiday_content_listview)
    private RecyclerView mHoliday_listView;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;
    @FindViewById(R.id.title_main)
    private TextView mTv_title;

    @FindViewById(R.id.activity_empty_data_view)
    private RelativeLayout mEmpty_view; // 空数据页面
    @FindViewById(R.id.empty_data_image_view)
    private ImageView mIv_data_empty; // 空数据图片
    @FindViewById(R.id.empty_data_retry_button)
    private TextView mTv_data_empty_retry_btn; // 空数据重试
    @FindViewById(R.id.activity_data_loading_view)
    private View mView_loading; // 数据加载中
    @FindViewById(R.id.holiday_rl_root)
    private RelativeLayout mRl_holiday_root; // 根布局

    /**
     * Wraps mAdapter so the header view sits above the rows; because the RecyclerView is given
     * mBookends, change notifications must go to it.
     */
    private Bookends mBookends;

    private StatutoryHolidayPresenter mPresenter;
    private Calendar mCalendar; //公历日历
    private LinearLayoutManager mLinearLayouManager;
    private StatutoryHolidayAdapter mAdapter; // 适配器
    /**
     * Set only once, by setStatutoryHolidays, to the first holiday in list order dated today or
     * later; it is never reset, so a reload keeps the first choice.
     */
    private StatutoryHolidayEntity.DataBeanX.DataBean mDayInfo; // 最近的节假日
    private View mHeaderView; // listview 头部

    private TextView holiday_o_header_jieri_view; // 节日
    private TextView holiday_o_header_duration_view; // 持续时间
    private TextView holiday_o_header_buban_view; // 补班
    private TextView holiday_o_header_indicate_view; // 节日(距离)

    /**
     * Built on the first share tap and reused afterwards, so later shares show the list as it was
     * first captured.
     */
    private Bitmap mShort_Bitmap;

    //选择节假日监听器
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            // A row with no tag does nothing; a tagged row has its holiday posted to EventBus
            // subscribers, and then the activity closes.
            StatutoryHolidayEntity.DataBeanX.DataBean dataBean =  (StatutoryHolidayEntity.DataBeanX.DataBean)v.getTag();
            if(null !=dataBean){
                EventBus.getDefault().post(new SelectHolidayEvent(dataBean));
                StatutoryHolidayActivity.this.finish();
            }
        }
    };

    //界面跳转的方法
    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, StatutoryHolidayActivity.class);
        context.startActivity(intent);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_holiday_official;
    }


    @Override
    public void initParms(Bundle parms) {}

    @Override
    public void initView(View view) {

        // 初始化FindId组件
        InijectUtils.inject(StatutoryHolidayActivity.this);

        // The presenter gets this activity as its view, and its results arrive in
        // setStatutoryHolidays or onNetWorkError.
        mPresenter = new StatutoryHolidayPresenter(this);

        // Captured once here, so "today" for filtering upcoming holidays is fixed at the time the
        // screen is built.
        mCalendar = Calendar.getInstance();
        mLinearLayouManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new StatutoryHolidayAdapter(this,mOnItemClickListener);
        mBookends = new Bookends(mAdapter);
        // Must run before addHeader, because it is what creates mHeaderView.
        initHearView();
        mBookends.addHeader(mHeaderView); // 添加头部

        mHoliday_listView.setLayoutManager(mLinearLayouManager);
        mHoliday_listView.setAdapter(mBookends);

        // This activity is passed as the click listener, and both clicks are handled by id in
        // widgetClick.
        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        // The share button is visible only when the global config reports sharing as open.
        if (GlobalConfigManager.getInstance().ShareOpen()){
            mIv_share.setVisibility(View.VISIBLE);
        }else{
            mIv_share.setVisibility(View.GONE);
        }

    }


    /**
     * 初始化头部部局
     */
    public void initHearView(){
        // Inflated with no parent, so the header gets no layout params from a parent here.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_holiday_official_list_header,null,false);

        //节日
        holiday_o_header_jieri_view = (TextView)mHeaderView.findViewById(R.id.holiday_o_header_jieri_view);
        //时长
        holiday_o_header_duration_view = (TextView)mHeaderView.findViewById(R.id.holiday_o_header_duration_view);
        //补班
        holiday_o_header_buban_view = (TextView)mHeaderView.findViewById(R.id.holiday_o_header_buban_view);
        //倒计时或者已经放假
        holiday_o_header_indicate_view = (TextView)mHeaderView.findViewById(R.id.holiday_o_header_indicate_view);
    }

    /**
     * 设置listview 头部部局的数据
     */
   public void initHeaderViewData(){
       // Does nothing until setStatutoryHolidays has picked a holiday.
       if(null == mDayInfo) return;

       // getEData is cast to a list of date strings for make-up workdays, and each one is split by
       // getStringOfDay into year, month and day parts.
       List<String> buban = (List<String>) mDayInfo.getEData(); // 补班日期
       StringBuilder stringBuilder = new StringBuilder("");

       // A missing or empty list shows "无"; otherwise each date is written as "M月D日(weekday)"
       // followed by two spaces.
       if(null == buban || buban.size()==0){ // 无补班
           holiday_o_header_buban_view.setText("无");
       }else{
           for(String buban_day : buban){ //补班天
               String[] time_item = DataUtils.getStringOfDay(buban_day); // 拆分补班日期的年月日
               stringBuilder.append(time_item[1]+"月"+time_item[2]+"日");
               // getDayOfWeek gets the month as written (1-based), while the Calendar.set calls
               // below subtract one.
               stringBuilder.append("("+DataUtils.getDayOfWeek(Integer.parseInt(time_item[0]),Integer.parseInt(time_item[1]),Integer.parseInt(time_item[2]))+")");
               stringBuilder.append("  "); //拼接
           }

           holiday_o_header_buban_view.setText(stringBuilder.toString());//补班
       }


       Calendar startDate = Calendar.getInstance(); //开始时间
       Calendar endDate = Calendar.getInstance();// 结束时间

       String[] startDate_array = DataUtils.getStringOfDay(mDayInfo.getHStart());
       String[] endDate_array = DataUtils.getStringOfDay(mDayInfo.getHEnd());

       // Calendar months are zero-based, so a parsed month of 10 is set as 9; only the date
       // changes, and the time of day stays as getInstance left it.
       startDate.set(Integer.parseInt(startDate_array[0]),Integer.parseInt(startDate_array[1])-1,Integer.parseInt(startDate_array[2]));
       endDate.set(Integer.parseInt(endDate_array[0]),Integer.parseInt(endDate_array[1])-1,Integer.parseInt(endDate_array[2]));

       // The +1 counts both the first and last day, so a difference of 6 is shown as 共7天.
       long duration = CalendarUtils.solarDiff_NoZero(endDate,startDate,5)+1;
       String duration_str = duration+"";
       // Builds "start~end  共N天" from the month-day forms of the holiday's start and end dates.
       String result = DataUtils.getStringMonthday(mDayInfo.getHStart()) + "~" + DataUtils.getStringMonthday(mDayInfo.getHEnd())+"  " +
               "共"+duration_str+"天";

       holiday_o_header_duration_view.setText(result); // 范围

       String[] date_strs = DataUtils.getStringOfDay(mDayInfo.getHoliday()); // 获取当前节日天

       int date_year = Integer.parseInt(date_strs[0]); // 年
       int date_month = Integer.parseInt(date_strs[1]); // 月
       int date_day = Integer.parseInt(date_strs[2]); // 天

       Calendar date = Calendar.getInstance(); // 节日日期
       date.set(date_year, date_month-1, date_day);

        StringBuilder sb = new StringBuilder();
        sb.append(date_month);
        sb.append("月");
        sb.append(date_day);
        sb.append("日");
        sb.append("(");
        sb.append(DataUtils.getDayOfWeek(date_year, date_month, date_day));
        sb.append(")");
       holiday_o_header_jieri_view.setText(sb.toString());

       // The day difference between the holiday date and now decides the text: 0 gives "今天是 name",
       // and any other value gives the countdown form.
       long t = CalendarUtils.solarDiff(date, Calendar.getInstance(), 5);
       int days = (int) t;

       //设置字体属性
       TextAppearanceSpan textAppearanceSpan;
       //设置字体属性
       TextAppearanceSpan textAppearance;
       if (days == 0) {
           String format = "今天是 %s";
           format = String.format(format, new Object[]{mDayInfo.getName()});
           SpannableString s = new SpannableString(format);
           textAppearance = new TextAppearanceSpan(ZendeRaApplication.getInstance(), R.style.style_num);
           // "今天是 " is four characters, so the name runs from index 4; for a three-character name
           // the span covers 4 to 7.
           s.setSpan(textAppearance, 4, 4 + mDayInfo.getName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
           holiday_o_header_indicate_view.setText(s);
       } else {
           // The countdown format, with the holiday name and the day count filled in.
           String format = "距离 %s 还有 %d 天";
           format = String.format(format, new Object[]{mDayInfo.getName(), days});
           SpannableString s = new SpannableString(format);
           textAppearance = new TextAppearanceSpan(ZendeRaApplication.getInstance(), R.style.style_num);
           // A second span object is needed, because setting the same span again on a Spannable
           // moves it instead of adding another.
           textAppearanceSpan = new TextAppearanceSpan(ZendeRaApplication.getInstance(), R.style.style_num);
           s.setSpan(textAppearance, 3, 3 + mDayInfo.getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
           // "距离 " is 3 characters and " 还有 " is 4, so the name starts at 3 and the number at 7 +
           // name length; for a three-character name and 12 days, the spans are 3–6 and 10–12.
           s.setSpan(textAppearanceSpan, 7 + mDayInfo.getName().length(), 7 + mDayInfo.getName().length() + String.valueOf(days).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
           holiday_o_header_indicate_view.setText(s);
       }

    }
    @Override
    public void doBusiness(Context mContext) {

        // Starts the load; the retry button later repeats this same call.
        mPresenter.getStatutoryHolidays();
    }



    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: //返回
                // Back goes to the home screen through SchemeSwitchManager instead of just
                // finishing.
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.share_btn: //分享
                // Clears the application-wide isHomeAlmanacShare flag before this share.
                ZendeRaApplication.isHomeAlmanacShare = false;
                if (mShort_Bitmap == null) {
                    // Captures the list and its header on a white background; if the capture
                    // fails, the tap ends here and the cache stays null, so the next tap tries
                    // again.
                    mShort_Bitmap = ShortCutUtils.shotRecyclerView(mHoliday_listView,
                            Color.parseColor("#ffffffff"), mHeaderView);
                    if (mShort_Bitmap == null) {
                        return;
                    }
                    // Combines the capture with the init_logo_qr_code image on a white background
                    // to make the shared picture.
                    mShort_Bitmap = ShortCutUtils.mergeBitmap_TB(mShort_Bitmap,
                            BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.init_logo_qr_code), false, "#ffffffff");
                }

                // The permission-reason text is passed in the share metadata, and the dialog
                // shares mShort_Bitmap and reports success to mShareListener.
                java.util.HashMap<String, String> str = SharePermissionActivity.buildShareMeta("用于读取相册照片内容或者保存文件到本地");
                ShareOrMoreView.showShareDialog(this, true, mShort_Bitmap, mShareListener, str);
                break;

        }

    }

    //分享监听器
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener(){
        @Override
        public void onSucess() {
            // Each successful share through the dialog asks for the SHARE_HOLIDAY coin reward.
            ConsultationManager.rechargeCoin(
                    CoinType.SHARE_HOLIDAY.value, coinCallBack);
        }
    };

    //充值回调
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
            // Only err 0 counts as success; the toast shows the recharge_coin amount.
            if(null != response && response.getErr() ==0){
                ToastManager.showCoin(StatutoryHolidayActivity.this,response.getData().recharge_coin +"");
            }
        }
        // Failures are ignored, and no message is shown.
        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object throwable) {
        }
    };

    @Override
    public void setStatutoryHolidays(List<StatutoryHolidayEntity.DataBeanX> list) {
        try{

            // Collects the holidays dated today or later across all groups, in input order, each
            // tagged with its group's title through setYearTitle.
            List<StatutoryHolidayEntity.DataBeanX.DataBean> datas = new ArrayList<StatutoryHolidayEntity.DataBeanX.DataBean>();

            if(null != list ){

                for(int i =0; i<list.size(); i++){

                    List<StatutoryHolidayEntity.DataBeanX.DataBean> childs = list.get(i).getData();


                    // A group with no child list is skipped, and so is a holiday whose date
                    // cannot be parsed.
                    if(null == childs) continue;
                    // A group with a null child list is skipped by the continue above.
                    for(int k=0; k<childs.size(); k++){
                        String title = list.get(i).getTitle();
                        int year, month, day;
                        try{
                            // Any parse failure skips only this holiday and moves on to the next
                            // child.
                            year = Integer.parseInt(DataUtils.getStringOfDay(childs.get(k).getHoliday())[0]); // 当前节日的年
                            month= Integer.parseInt(DataUtils.getStringOfDay(childs.get(k).getHoliday())[1]);// 当前节日的月
                            day= Integer.parseInt(DataUtils.getStringOfDay(childs.get(k).getHoliday())[2]); // 当前节日的日
                        }catch (Exception e){
                            continue;
                        }

                        int year_now =  mCalendar.get(Calendar.YEAR); // 现在年
                        int month_now = mCalendar.get( Calendar.MONTH)+1;// 现在月
                        int day_now = mCalendar.get(Calendar.DAY_OF_MONTH); // 今天

                        // Keeps holidays on or after today by comparing year, then month, then
                        // day; with today as 10 May, 10 May and any later date are kept, and 9 May
                        // is dropped.
                        if(year>year_now || (year==year_now && month >month_now) || (year ==year_now && month ==month_now && (day >=day_now) )){
                            // Only the first kept holiday fills the header; later ones go only
                            // into the list.
                            if(mDayInfo ==null){
                                mDayInfo = childs.get(k);
                                initHeaderViewData(); //显示法定节假日的数据
                            }
                            childs.get(k).setYearTitle(title);
                            datas.add(childs.get(k));
                        }
                    }

                }

            }

            // When nothing upcoming is left, the no-data tip is shown; otherwise the list is
            // revealed and the loading view hidden.
            if(datas.size() ==0){
                showErrorTip(2);
            }else {
                mHoliday_listView.setVisibility(View.VISIBLE);
                mView_loading.setVisibility(View.GONE);
                if (null != mAdapter) {
                    mAdapter.setData(datas);
                    // Notifies the Bookends wrapper, which is the adapter the RecyclerView
                    // actually holds.
                    mBookends.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            // Any exception while processing hides the loading view and shows the data-exception
            // tip.
            mView_loading.setVisibility(View.GONE);
            showErrorTip(1);
        }
    }

    @Override
    public void onNetWorkError() {
        // The list and loading views are hidden only when mEmpty_view exists, and then the
        // no-network tip is shown.
        if(null !=mEmpty_view){
            mHoliday_listView.setVisibility(View.GONE);
            mView_loading.setVisibility(View.GONE);
            showErrorTip(0);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the @Subscribe method below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调"+event.shareType);
        if (event != null) {
            // shareType 1 triggers the same coin recharge as a successful dialog share.
            if (event.shareType == 1) {
                ConsultationManager.rechargeCoin(CoinType.SHARE_HOLIDAY.value, coinCallBack);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to UMShareAPI so its share flows get their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Obtained when the activity is constructed and used for every error tip.
     */
    private ErrorTipView mErrorView = ErrorTipView.getViews();
    public void showErrorTip(int errorType){

        // Tips appear only while the adapter has no rows (the header is not counted), so a failed
        // retry after a successful load leaves the list showing.
        if (null != mAdapter && mAdapter.getItemCount() > 0) {
            return;
        }
        // 真正错误根据errorType处理
        if (errorType == 0) {
            mErrorView.showNoNetWork(mEmpty_view, mOnErrorListener);
        } else if (errorType == 1) {
            mErrorView.showDataException(mEmpty_view, mOnErrorListener);
        } else if (errorType == 2) {
            mErrorView.showNoData(mEmpty_view);
        }
    }

    /**
     * Retry reloads through the presenter, and the results come back through the same callbacks.
     */
    private View.OnClickListener mOnErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.getStatutoryHolidays();
        }
    };
}
