/*
 * Runs one DBManager query on the AsyncTask background thread, picking the query from the
 * DreamType, and hands the result on the main thread to a DreamMainFragmentInterface, an
 * OnLoadCompleteListener, or both. The task is configured either through the Builder, which can
 * set every query parameter, or through three constructors that set only the type, manager,
 * database, a receiver and optionally a tag, leaving ids and size at 0 and order null. T is
 * reached by unchecked casts, so the caller must choose a T that matches what the chosen query
 * returns. The receiver methods themselves cast the result to List<DreamEntity> or
 * List<DreamTypeEntity> by type.
 */
package com.zendera.rili.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.zendera.rili.ui.viewinterface.DreamMainFragmentInterface;
import com.zendera.rili.utils.CustomLog;

import java.util.List;

/**
 * Arguments passed to execute are ignored; every query input comes from the fields set when the
 * task was built.
 */
public class SqlQuaryAsyncTask<T> extends AsyncTask<Object, Integer, T> {

    /**
     * Set only at construction and then read by doInBackground and onPostExecute; nothing in this
     * class changes them afterwards.
     */
    private SQLiteDatabase mDataBase;
    private DreamMainFragmentInterface mView;
    private DreamType type;
    private int category1_id;
    private int category2_id;
    private int recommend_id;
    private int parent_id;
    private int size;
    private String order;
    private String tag;
    private DBManager manager;
    private OnLoadCompleteListener mListener;

    /***Builder 模式实现****/

    private SqlQuaryAsyncTask(Builder builder) {
        type = builder.type;
        mDataBase = builder.mDataBase;
        manager = builder.manager;
        tag = builder.tag;
        mView = builder.mView;
        mListener = builder.mListener;
        category1_id = builder.category1_id;
        category2_id = builder.category2_id;
        recommend_id = builder.recommend_id;
        parent_id = builder.parent_id;
        size = builder.size;
        order = builder.order;
    }

    /**
     * Leaves category1_id, category2_id, recommend_id, parent_id and size at 0 and order, tag and
     * mListener null, so only a type whose query and delivery need nothing else works fully here.
     */
    public SqlQuaryAsyncTask(DreamType type, DBManager manager, SQLiteDatabase dataBase,
                             DreamMainFragmentInterface view) {
        this.type = type;
        mView = view;
        this.mDataBase = dataBase;
        this.manager = manager;
    }

    public SqlQuaryAsyncTask(DreamType type, DBManager manager, SQLiteDatabase dataBase,
                             OnLoadCompleteListener listener) {
        this.type = type;
        mListener = listener;
        this.mDataBase = dataBase;
        this.manager = manager;
    }

    /**
     * Sets tag, which only the SAMILAR and SEARCH queries read.
     */
    public SqlQuaryAsyncTask(DreamType type, DBManager manager, SQLiteDatabase dataBase, String tag,
                             OnLoadCompleteListener listener) {
        this.type = type;
        mListener = listener;
        this.mDataBase = dataBase;
        this.manager = manager;
        this.tag = tag;
    }

    /**
     * Skips the query and returns null when mDataBase is null. type must be non-null, because
     * switching on a null enum throws NullPointerException.
     */
    @Override
    protected T doInBackground(Object... params) {
        if (mDataBase != null) {
            switch (type) {
                // HOT, the twelve second-level types and ALLTYPEDREAM all make the same
                // quaryDreamsType call. The type itself is not passed, so which rows come back
                // depends only on the category ids, recommend_id, size and order.
                case HOT:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case PEOPLE:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case LIFE:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case BAIKE:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case BUILD:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case GOODS:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case OTHER:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case PLANT:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case NATURE:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case ANIMATE:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case GRAVIDA:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case SPIRITS:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case ACTIVITY:
                    return (T) manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case CATEGORY:
                    // CATEGORY passes parent_id with empty strings for both string arguments, so
                    // set parent_id and size through the Builder for this type.
                    return (T) manager.quaryCateGoryType(mDataBase, "", parent_id, "", size, order);
                case SAMILAR:
                    CustomLog.e("查询相似梦境="+size);
                    // SAMILAR passes only tag and size; order is not used.
                    return  (T)manager.quaryReleate(mDataBase, tag, size);
                case ALLTYPEDREAM:
                    return  (T)manager.quaryDreamsType(mDataBase, category1_id, category2_id, recommend_id, size, order);
                case SEARCH:
                    // SEARCH passes tag, size and order to quaryLike.
                    return (T)manager.quaryLike(mDataBase, tag, size, order);
            }
        }
        // The switch lists every DreamType constant, so this is reached only when mDataBase is
        // null, and onPostExecute then passes null on to the receiver.
        return null;
    }


    /**
     * Runs on the main thread after doInBackground. HOT goes only to mView, CATEGORY goes to both
     * receivers when each is set, and all other types go only to mListener. If the matching
     * receiver is null the result is dropped, and a null result is passed through as a null list.
     */
    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        switch (type) {
            case HOT:
                if (mView != null)
                    mView.LoadHotDreamComplete((List<DreamEntity>) result);
                break;
            case CATEGORY:
                if (mListener != null)
                    mListener.onLoadSubTypeComplete((List<DreamTypeEntity>) result);
                if (mView != null)
                    mView.LoadDreamCategoryComplete((List<DreamTypeEntity>) result);
                break;
            case PEOPLE:
            case LIFE:
            case BAIKE:
            case BUILD:
            case GOODS:
            case OTHER:
            case PLANT:
            case NATURE:
            case ANIMATE:
            case GRAVIDA:
            case SPIRITS:
            case ACTIVITY:
            case SAMILAR:
            case ALLTYPEDREAM:
            case SEARCH:
                if (mListener != null)
                    mListener.onLoadComplete((List<DreamEntity>) result);
                break;
        }
    }


    //---------------------Builder 部分--------------------------------//
    public static class Builder {
        /**
         * Builder fields stay 0 or null until their setter is called, and each setter returns this
         * so calls can be chained.
         */
        private SQLiteDatabase mDataBase;
        private DreamMainFragmentInterface mView;
        private DreamType type;
        private int category1_id;
        private int category2_id;
        private int recommend_id;
        private int parent_id;
        private int size;
        private String order;
        private String tag;
        private DBManager manager;
        private OnLoadCompleteListener mListener;

        public Builder() {
        }

        public Builder dreamType(DreamType type) {
            this.type = type;
            return this;
        }

        public Builder database(SQLiteDatabase dataBase) {
            this.mDataBase = dataBase;
            return this;
        }

        public Builder manager(DBManager manager) {
            this.manager = manager;
            return this;
        }

        public Builder category1_id(int category1_id) {
            this.category1_id = category1_id;
            return this;
        }

        public Builder category2_id(int category2_id) {
            this.category2_id = category2_id;
            return this;
        }


        public Builder recommend_id(int recommend_id) {
            this.recommend_id = recommend_id;
            return this;
        }

        /**
         * parent_id is read only by the CATEGORY query.
         */
        public Builder parent(int parent_id) {
            this.parent_id = parent_id;
            return this;
        }

        /**
         * size is passed to every query type.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder order(String order) {
            this.order = order;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder dreamMainFragmentInterface(DreamMainFragmentInterface mView) {
            this.mView = mView;
            return this;
        }

        public Builder loadCompleteListener(OnLoadCompleteListener mListener) {
            this.mListener = mListener;
            return this;
        }

        /**
         * Returns the raw type, so assigning it to a typed variable is an unchecked conversion.
         * Each call makes a new task, which matters because an AsyncTask can be executed only
         * once.
         */
        public SqlQuaryAsyncTask build() {
            return new SqlQuaryAsyncTask(this);
        }
    }

    /**
     * onLoadComplete receives dream lists for every type except HOT and CATEGORY, and
     * onLoadSubTypeComplete receives the category list for CATEGORY.
     */
    public interface OnLoadCompleteListener {
        void onLoadComplete(List<DreamEntity> dreamEntitys);  //查询完成接口

        void onLoadSubTypeComplete(List<DreamTypeEntity> dreamCategorys);  //查询dreamcategory完成接口
    }
}
