/*
 * Hosts a feed list fragment as the screen's content and reports each lifecycle step to the report
 * manager under the scene tag "icon". A measure object created in onCreate is started on each
 * resume and ended on each pause. The pause report carries its snapshot duration and the destroy
 * report its overall duration.
 */
package com.raltarel.app.ui;

import android.os.Bundle;

import com.raltarel.core.BLMeasure;
import com.raltarel.core.ui.FragmentActivity;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.FeedListFragment;

public class MainActivity extends FragmentActivity {

    
    private BLMeasure mMeasure;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.hideActionTopBar();

        // The fragment receives the same "icon" scene tag that the reports use.
        Bundle args = new Bundle();
        args.putString("scene", "icon");
        
        addFragment(FeedListFragment.class.getName(), args, false);
        
        mMeasure = new BLMeasure(this.getClass().getSimpleName());
        
        ReportManager.getSingleton().reportActivityCreate(this, "icon");
    }
    
    @Override
    protected void onPause() {

        super.onPause();
        
        mMeasure.end();
        
        ReportManager.getSingleton().reportActivityPause(this, "icon", mMeasure.getSnapDuration());
    }
    
    @Override
    protected void onResume() {

        super.onResume();
        
        mMeasure.start();
        
        ReportManager.getSingleton().reportActivityResume(this, "icon");
    }
    
    @Override
    protected void onDestroy() {

        super.onDestroy();
        
        ReportManager.getSingleton().reportActivityDestory(this, "icon", mMeasure.getDuration());
    }


}
