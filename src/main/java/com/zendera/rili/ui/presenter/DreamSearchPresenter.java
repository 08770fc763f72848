/*
 * Serves a dream search screen from three sources. Searches run as a SqlQuaryAsyncTask against
 * dream.db. History is a JSON list kept in shared preferences under dream_history. A confirmation
 * dialog clears that history. Search results come back through this presenter's own listener,
 * which forwards them to the DreamSearchInterface, while history is parsed with Gson on the
 * calling thread.
 */
package com.zendera.rili.ui.presenter;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.sqlite.DreamType;
import com.zendera.rili.sqlite.DreamTypeEntity;
import com.zendera.rili.sqlite.SqlQuaryAsyncTask;
import com.zendera.rili.ui.viewinterface.DreamSearchInterface;

import java.util.List;

public class DreamSearchPresenter {
    private DreamSearchInterface mView;
    DBManager dbManager = new DBManager();

    public DreamSearchPresenter(DreamSearchInterface view){
        this.mView = view;
    }

    public void getSearchData(String tag) {
        SqlQuaryAsyncTask.Builder builder = new SqlQuaryAsyncTask.Builder();
        // Each search asks the same DBManager for a fresh database handle, and passes an empty
        // order string and a size of 50.
        builder.dreamType(DreamType.SEARCH).manager(dbManager).database(dbManager.DBManager("dream.db"))
                .tag(tag).order("").size(50)
                .loadCompleteListener(mListener);
        builder.build().execute();
    }

    /**
     * Only onLoadComplete is forwarded to the view, after a null check; sub-type results are
     * ignored.
     */
    private SqlQuaryAsyncTask.OnLoadCompleteListener mListener = new SqlQuaryAsyncTask.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(List<DreamEntity> dreamEntities) {
            if(mView!=null)
                mView.onSearchComplete(dreamEntities);
        }

        @Override
        public void onLoadSubTypeComplete(List<DreamTypeEntity> list) {

        }
    };

    public void getHistoryData() {
        String entityStr = SharePreferenceUtils.getInstance().getStringData("dream_history");
        // A missing value and an empty value both report null to the view, not an empty list.
        if(entityStr!=null && !"".equals(entityStr)){
            Gson gson  = new Gson();
            List<DreamEntity> entityList =   gson.fromJson(entityStr, new TypeToken<List<DreamEntity>>(){}.getType());
            mView.onLoadSearchHistory(entityList);
        } else{
            mView.onLoadSearchHistory(null);
        }
    }

    public void clearDreamHistory(Context context){
        // Nothing is cleared until the dialog's click listener runs. Clearing writes an empty
        // string, which getHistoryData then treats as no history.
        DialogManager.getInstance().getDelectDialog(context, "确定删除全部历史记录吗", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear sharepfile
                SharePreferenceUtils.getInstance().putStringConfig("dream_history","");
                mView.onCleanSearchHistoryComplete();
            }
        });
    }
}
