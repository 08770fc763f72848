/*
 * Runs background SQLite queries against dream.db for a main screen and delivers their results to
 * the DreamMainFragmentInterface it was built with. The database is opened once, in the
 * constructor, through DBManager. The same manager and handle are passed into each
 * SqlQuaryAsyncTask, which reports straight to the view. If opening yields null, each request
 * reports null to the view at once instead of querying.
 */
package com.zendera.rili.ui.presenter;

import android.database.sqlite.SQLiteDatabase;

import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DreamType;
import com.zendera.rili.sqlite.SqlQuaryAsyncTask;
import com.zendera.rili.ui.viewinterface.DreamMainFragmentInterface;

public class DreamMainFragmentPresenter {
    private  SQLiteDatabase mSqlDataBase;
    private DreamMainFragmentInterface mView;
    private DBManager mDbManager = new DBManager();

    public DreamMainFragmentPresenter(DreamMainFragmentInterface view){
        this.mView = view;
        // The handle is fixed for this presenter's lifetime. A null handle sends both load methods
        // down their fallback branch.
        mSqlDataBase = mDbManager.DBManager("dream.db");
    }

    public void getHotDreamData(){
        if(mSqlDataBase!=null){
            // The task is handed the view directly, so its results reach the view without passing
            // back through this presenter.
            new SqlQuaryAsyncTask.Builder()
                    .manager(mDbManager)
                    .database(mSqlDataBase)
                    .dreamType(DreamType.HOT)
                    .category1_id(-1)
                    .category2_id(-1)
                    .recommend_id(1)
                    .size(8)
                    .dreamMainFragmentInterface(mView)
                    .order("DESC")
                    .build()
                    .execute();
        }else{
            // Called synchronously on the caller's thread, so the view must accept a null result.
            mView.LoadHotDreamComplete(null);
        }

    }

    public void getCategoryDreamData() {
        if(mSqlDataBase!=null){
            new SqlQuaryAsyncTask.Builder()
                    .manager(mDbManager)
                    .database(mSqlDataBase)
                    .dreamType(DreamType.CATEGORY)
                    .parent(0)
                    .size(0)
                    .dreamMainFragmentInterface(mView)
                    .order("ASC")
                    .build()
                    .execute();
        }else{
            mView.LoadDreamCategoryComplete(null);
        }
    }
}
