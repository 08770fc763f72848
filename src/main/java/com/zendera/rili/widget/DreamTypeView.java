/*
 * Builds one dream-category section: an icon, a title, a "more" link and a grid of entries for the
 * category passed to the constructor. The constructor inflates the layout. initView chooses the
 * icon, the title and a query by the category's id, then runs that query against dream.db. Results
 * arrive through mListener, which hands them to the grid's adapter. Clicking the "more" link posts
 * a DreamTypeEvent carrying the category on the default EventBus. For an id missing from the
 * switch, the code sets no icon or title and runs no query.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.event.DreamTypeEvent;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.sqlite.DreamType;
import com.zendera.rili.sqlite.DreamTypeEntity;
import com.zendera.rili.sqlite.SqlQuaryAsyncTask;
import com.zendera.rili.ui.adapter.CustomDreamAdapter;
import com.zendera.rili.utils.CustomLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 梦境分类视图，更多按钮点击时发送分类事件
 */
public class DreamTypeView extends LinearLayout {

    private TextView mTv_title, mTv_more;
    private ImageView mIv_icon;
    private CustomDreamAdapter mAadapter;
    /**
     * CustomGridView measures every row, so the grid shows all of its entries at full height.
     */
    private CustomGridView mGridView;
    /**
     * Read by the click handler, by the switch in initView and by mListener, so it is assigned
     * before initView runs.
     */
    private DreamTypeEntity mCategary;

    /**
     * mListener is a field initializer, so it is already set by the time the constructor body
     * calls initView and passes it to the query builders.
     */
    public DreamTypeView(Context context, DreamTypeEntity mCategary) {
        super(context);
        this.mCategary = mCategary;
        setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true, inflate returns this view itself, so rootView is never null
        // here.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_dream_category_main, this, true);
        initView(rootView, context);
    }

    private void initView(View rootView, Context context) {
        if (rootView != null) {
            mTv_title = (TextView) rootView.findViewById(R.id.dream_category_main_title);
            mTv_more = (TextView) rootView.findViewById(R.id.dream_category_main_more);
            mIv_icon = (ImageView) rootView.findViewById(R.id.dream_category_main_icon);

            // Each click posts a new event carrying the category this view was built with.
            mTv_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送分类事件
                    EventBus.getDefault().post(new DreamTypeEvent(mCategary));
                }
            });

            mGridView = (CustomGridView) rootView.findViewById(R.id.dream_category_main_gridview);
            mAadapter = new CustomDreamAdapter(context);
            mGridView.setAdapter(mAadapter);

            //数据库操作获取数据
            DBManager manager = new DBManager();
            // Stays null for an id that no case matches, so no query runs.
            SqlQuaryAsyncTask task = null;
            // A single builder serves every case, since at most one case runs for each view.
            SqlQuaryAsyncTask.Builder builder = new SqlQuaryAsyncTask.Builder();
            // Each case sets the icon and the title, then builds a query for its category1_id with
            // DESC order and a result limit, opening dream.db through manager.DBManager.
            switch (mCategary.getId()) {
                case 1://人物
                    mIv_icon.setImageResource(R.drawable.dream_icon_people);
                    mTv_title.setText(mCategary.getName());
                    // Only the PEOPLE case passes category2_id 3 and recommend_id 1; every other
                    // case passes -1 for both.
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.PEOPLE).category1_id(1).category2_id(3).recommend_id(1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 4://动物
                    mIv_icon.setImageResource(R.drawable.dream_icon_animal);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.ANIMATE).category1_id(4).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 10://植物
                    mIv_icon.setImageResource(R.drawable.dream_icon_plant);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.PLANT).category1_id(10).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 16://物品
                    mIv_icon.setImageResource(R.drawable.dream_icon_things);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.GOODS).category1_id(16).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 27://活动
                    mIv_icon.setImageResource(R.drawable.dream_icon_activity);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.ACTIVITY).category1_id(27).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 34://自然
                    mIv_icon.setImageResource(R.drawable.dream_icon_nature);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.NATURE).category1_id(34).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 37://神灵
                    mIv_icon.setImageResource(R.drawable.dream_icon_ghost);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.SPIRITS).category1_id(37).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 41://建筑物
                    mIv_icon.setImageResource(R.drawable.dream_icon_building);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.BUILD).category1_id(41).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 44://其他
                    mIv_icon.setImageResource(R.drawable.dream_icon_others);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.OTHER).category1_id(44).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 54://怀孕
                    // This case and id 63 switch the grid to two columns and limit the query to 6
                    // entries, giving three rows; every other case keeps the layout's column count
                    // and asks for 9.
                    mGridView.setNumColumns(2);
                    mIv_icon.setImageResource(R.drawable.dream_icon_pregnant);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.GRAVIDA).category1_id(54).category2_id(-1).recommend_id(-1)
                            .size(6).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 56://生活
                    mIv_icon.setImageResource(R.drawable.dream_icon_life);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.LIFE).category1_id(56).category2_id(-1).recommend_id(-1)
                            .size(9).loadCompleteListener(mListener).order("DESC").build();
                    break;
                case 63://百科
                    mGridView.setNumColumns(2);
                    mIv_icon.setImageResource(R.drawable.dream_icon_information);
                    mTv_title.setText(mCategary.getName());
                    task = builder.manager(manager).database(manager.DBManager("dream.db")).dreamType(DreamType.BAIKE).category1_id(63).category2_id(-1).recommend_id(-1)
                            .size(6).loadCompleteListener(mListener).order("DESC").build();
                    break;
            }
            if (task != null){
                // Results come back through mListener rather than from this call.
                task.execute();
            }
        }
    }

    /**
     * Receives the query results; it reads mCategary only for logging.
     */
    private SqlQuaryAsyncTask.OnLoadCompleteListener mListener = new SqlQuaryAsyncTask.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(List<DreamEntity> data) {
            // A null or empty result leaves the adapter untouched, so the grid stays as it was.
            if (data != null && data.size() > 0) {
                CustomLog.e("查询结果返回=" + mCategary.getName() + "====" + data.size());
                // Hands the entries to the adapter, which fills the grid.
                mAadapter.setData(data);
            }

        }

        @Override
        public void onLoadSubTypeComplete(List<DreamTypeEntity> data) {

        }
    };
}
