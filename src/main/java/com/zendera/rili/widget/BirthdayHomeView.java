/*
 * Home-screen card that lists birthday reminders and switches between that list and an empty
 * placeholder. Construction inflates the layout, wires a vertical list to a single adapter and
 * registers click handling. notifyBirthday must then be called to fetch data, and it can be called
 * again to refresh. Loaded data is posted through a handler to setData, which refreshes the
 * adapter and chooses which views are visible. Clicks open either the full reminder list or the
 * add-reminder screen, both with the value 2.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.ui.RemindAddActivity;
import com.zendera.rili.ui.RemindAllActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.widget.adapter.BirthdayAdapter;

import java.util.List;

public class BirthdayHomeView extends RelativeLayout  implements View.OnClickListener{

    private RecyclerView mRecycleView;
    private LinearLayoutManager mManager;
    private BirthdayAdapter mAdapter;
    /**
     * Created when the view is constructed, so posted runnables run on the looper of the thread
     * that constructed the view.
     */
    private Handler mHandler = new Handler();
    private View mView_line;
    private TextView mTv_more;
    private ImageView mIv_entry;
    private ImageView mIv_empty;
    private LinearLayout mLl_layout_add;
    LinearLayout mLl_Indicator;
    public BirthdayHomeView(Context context) {
        super(context);
        initView();
    }

    public BirthdayHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BirthdayHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_birthday, this, true);

        mRecycleView = (RecyclerView)findViewById(R.id.birthday_recycleView);
        mLl_Indicator = (LinearLayout)findViewById(R.id.home_hot_index);
        mManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecycleView.setLayoutManager(mManager);
        mAdapter = new BirthdayAdapter(getContext());
        mRecycleView.setAdapter(mAdapter);
        mView_line = findViewById(R.id.birthday_top_line);
        mTv_more = (TextView)findViewById(R.id.birthday_more);
        mIv_entry = (ImageView) findViewById(R.id.entry_icon);
        mIv_entry.setOnClickListener(this);
        mTv_more.setOnClickListener(this);
        mIv_empty = (ImageView)findViewById(R.id.birthday_empty);
        mLl_layout_add = (LinearLayout)findViewById(R.id.home_birthcday_add);

        mIv_empty.setOnClickListener(this);
        mLl_layout_add.setOnClickListener(this);

    }

    /**
     * The load result arrives through a callback and is posted rather than applied directly, so
     * view changes happen on the handler's thread whatever thread the callback uses.
     */
    public void notifyBirthday(){
        CustomLog.e("当前执行了获取生日提醒=");
        RemindUtils.getBirthdayData(new RemindUtils.OnLoadRemindListener() {
            @Override
            public void onLoadData(final List<RemindEntity> data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setData(data);
                    }
                });
            }
        });

    }
    //设置数据
    private void setData(List<RemindEntity> list){
        //获取生日提醒是否为空，如果为空，显示空

        if(mAdapter!=null) mAdapter.refreshData(list);
        // Null and empty lists are both treated as no data: the placeholder image replaces the
        // list, divider line and add button, and tapping the placeholder still opens the add
        // screen.
        if(list==null||list.size()==0){
            mIv_empty.setVisibility(VISIBLE);
            mRecycleView.setVisibility(GONE);
            mView_line.setVisibility(GONE);
            mLl_layout_add.setVisibility(GONE);


        }else{
            mIv_empty.setVisibility(GONE);
            mRecycleView.setVisibility(VISIBLE);
            mLl_layout_add.setVisibility(VISIBLE);
            mView_line.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The more text and the entry icon share one branch, as do the placeholder image and the
        // add button; each pair starts the same screen with the same arguments.
        switch (v.getId()){
            case R.id.birthday_more:
            case R.id.entry_icon: RemindAllActivity.startActivity(getContext(),2);break;
            case R.id.birthday_empty:
            case R.id.home_birthcday_add:
                RemindAddActivity.startActivity(getContext(),2,true );break;
            default:break;
        }
    }
}
