/*
 * Shows one dream category: the category entity passed to newInstance is read back in initView and
 * feeds a list whose header holds the category title and a grid of its sub-categories. Two
 * asynchronous SQLite queries are chained through this fragment as listener. The sub-category
 * query (ascending) answers in onLoadSubTypeComplete, which fills the grid and starts the dream
 * query (descending). Its results arrive in onLoadComplete and fill the list. Tapping a grid item
 * reruns only the dream query. A back-to-top button is shown or hidden from an estimated scroll
 * offset.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.event.DreamTypeEvent;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.sqlite.DreamType;
import com.zendera.rili.sqlite.DreamTypeEntity;
import com.zendera.rili.sqlite.SqlQuaryAsyncTask;
import com.zendera.rili.ui.adapter.DreamCategoryTypeAdapter;
import com.zendera.rili.ui.adapter.DreamTypeAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.CustomGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 梦境分类界面Fragment
 */
public class DreamTypeFragment extends BaseFragment implements SqlQuaryAsyncTask.OnLoadCompleteListener {
    /**
     * Bundle key under which newInstance stores the category entity and initView reads it back.
     */
    private static final String DREAM_DATA = "dream_data";

    private LinearLayout mLl_Search;
    private LinearLayout mLl_back_to_top;
    private ListView mList;
    private View mHeadView;
    private TextView mTv_title;
    private TextView mTv_sub_title;
    private CustomGridView mSubTitleGridView;

    /**
     * Category shown by this screen; null when no arguments were set, in which case the header
     * queries are skipped.
     */
    private DreamTypeEntity mDreamTypeEntity;
    private DreamTypeAdapter mAdapter;
    private DreamCategoryTypeAdapter mSubTitleAdapter;


    @Override
    public int bindLayout() {
        return R.layout.fragment_dream_category;
    }


    @Override
    public void initView(View view) {
        CustomLog.e(TAG, "mDreamTypeEntity = ");

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Must run before initHeadView below, because initHeadView only starts the
            // sub-category query when this entity is set.
            mDreamTypeEntity = (DreamTypeEntity) arguments.getSerializable(DREAM_DATA);
            CustomLog.e(TAG, "mDreamTypeEntity = " + mDreamTypeEntity.toString());
        }

        mLl_Search = (LinearLayout) view.findViewById(R.id.dream_category_search_layout);
        mLl_back_to_top = (LinearLayout) view.findViewById(R.id.dream_category_back_to_top_view);

        mLl_Search.setOnClickListener(this);
        mLl_back_to_top.setOnClickListener(this);

        mList = (ListView) view.findViewById(R.id.dream_category_drop_down_list_view);
        initHeadView();

        mAdapter = new DreamTypeAdapter(getContext());

        // The header becomes list position 0, so setSelection(0) in widgetClick scrolls back to
        // it.
        mList.addHeaderView(mHeadView);
        mList.setAdapter(mAdapter);

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                CustomLog.e(TAG, "mDreamScroll = " + view.getScrollY());

                // Shows the button past 800 pixels of estimated offset and hides it below,
                // checking visibility first so it is only changed on a real crossing.
                if (getScrollY() > 800) {
                    if (mLl_back_to_top.getVisibility() == View.GONE)
                        mLl_back_to_top.setVisibility(View.VISIBLE);
                } else if (mLl_back_to_top.getVisibility() == View.VISIBLE) {
                    mLl_back_to_top.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Estimates the list's scroll offset by assuming every row is as tall as the first visible
     * child. Example: first visible position 3, row height 300 and top -50 give 50 + 900 = 950.
     * Returns 0 while the list has no children.
     */
    public int getScrollY() {
        View c = mList.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mList.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /*
     * 初始化头部视图
     */
    public void initHeadView() {
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.item_dream_category_drop_down_header, null, false);
        mTv_title = (TextView) mHeadView.findViewById(R.id.dream_category_title_view);
        mTv_sub_title = (TextView) mHeadView.findViewById(R.id.dream_category_second_title_view);
        mSubTitleGridView = (CustomGridView) mHeadView.findViewById(R.id.dream_category_second_gridview);

        // The click listener is handed to the adapter here, so the field initializer further down
        // must already hold it when this runs.
        mSubTitleAdapter = new DreamCategoryTypeAdapter(getContext(), mOnSubTitleItemClickListener);
        mSubTitleGridView.setAdapter(mSubTitleAdapter);

        if (mDreamTypeEntity != null) { //获取二级梦境Title
            mTv_title.setText(mDreamTypeEntity.getName());

            DBManager manager = new DBManager();
            SqlQuaryAsyncTask.Builder builder = new SqlQuaryAsyncTask.Builder();

            // Size 0 with the current category as parent asks for its sub-categories in ascending
            // order; the result returns through onLoadSubTypeComplete.
            SqlQuaryAsyncTask asyncTask = builder.manager(manager)
                    .database(manager.DBManager("dream.db"))
                    .dreamType(DreamType.CATEGORY)
                    .parent(mDreamTypeEntity.getId())
                    .size(0)
                    .loadCompleteListener(this)
                    .order("ASC")
                    .build();

            asyncTask.execute();
        }
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.dream_category_search_layout: {
                // Leaves the search action to whatever subscribes to DreamTypeEvent on the default
                // bus.
                EventBus.getDefault().post(new DreamTypeEvent(1));
                break;
            }

            case R.id.dream_category_back_to_top_view: { //回到顶部按钮响应
                // Sends a cancel event first so any touch gesture still being tracked on the list
                // does not interfere with the jump to the header.
                MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mList.dispatchTouchEvent(motionEvent);
                mList.setSelection(0);
                break;
            }

            default:
                break;
        }
    }


    /*
     * 获取梦境分类的构造入口
     * @param entity 梦境分类实体
     * @return DreamTypeFragment
     */
    public static DreamTypeFragment newInstance(DreamTypeEntity entity) {
        DreamTypeFragment fragment = new DreamTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DREAM_DATA, entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * SqlQuaryAsyncTask 数据加载完成场景回调
     * @param dreamEntityList 已加载的梦境实体列表
     * @return void
     */
    @Override
    public void onLoadComplete(List<DreamEntity> dreamEntityList) {
        // Replaces the list contents with the dreams of the sub-category most recently queried.
        mAdapter.setData(dreamEntityList); //获取三级沟通信息
    }

    /*
     * SqlQuaryAsyncTask 二级数据场景回调
     * @param dreamTypeEntityList 已加载的二级梦境实体列表
     * @return void
     */
    @Override
    public void onLoadSubTypeComplete(List<DreamTypeEntity> dreamTypeEntityList) {
        CustomLog.e(TAG, "加载二级梦境分类标题");
        // On a null or empty result the grid, sub-title and list are left as they were.
        if (dreamTypeEntityList != null && !dreamTypeEntityList.isEmpty()) { //设置二级沟通Title
            mSubTitleAdapter.setData(dreamTypeEntityList);
            // The adapter's selected position picks which sub-category's title is shown and whose
            // dreams are loaded first.
            mTv_sub_title.setText(dreamTypeEntityList.get(mSubTitleAdapter.getSelectPosition()).getName());
            getPreTypeData(dreamTypeEntityList.get(mSubTitleAdapter.getSelectPosition()));
        }
    }

    /*
     * 二级标题栏目点击回调事件
     */
    private DreamCategoryTypeAdapter.OnClickItemListener mOnSubTitleItemClickListener = new DreamCategoryTypeAdapter.OnClickItemListener() {
        @Override
        public void onItemClick(DreamTypeEntity dreamTypeEntity) {
            mTv_sub_title.setText(dreamTypeEntity.getName());
            getPreTypeData(dreamTypeEntity);
        }
    };

    /*
     * 获取详细梦境数据列表
     * @param dreamTypeEntity 点击的梦境实体
     * @return void
     */
    public void getPreTypeData(DreamTypeEntity dreamTypeEntity) {
        SqlQuaryAsyncTask.Builder builder = new SqlQuaryAsyncTask.Builder();

        DBManager manager = new DBManager();

        // Filters dreams by both the top category and the chosen sub-category; recommend id -1 and
        // size 0 are passed as given, newest-first by DESC order.
        SqlQuaryAsyncTask asyncTask = builder.manager(manager)
                .database(manager.DBManager("dream.db"))
                .dreamType(DreamType.ALLTYPEDREAM)
                .category1_id(mDreamTypeEntity.getId())
                .category2_id(dreamTypeEntity.getId())
                .recommend_id(-1)
                .size(0)
                .loadCompleteListener(this)
                .order("DESC")
                .build();

        asyncTask.execute();
    }

}
