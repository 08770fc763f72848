/*
 * Builds a feed view directly as the content view instead of through a fragment, preselects a
 * channel on it, and forwards lifecycle and back-press events to it. Timing and reporting follow
 * the same pattern as a fragment-hosted screen: the measure starts on resume and ends on pause.
 * Its durations go to the pause and destroy reports under the "icon" scene.
 */
package com.raltarel.app.ui;

import android.os.Bundle;

import com.raltarel.core.BLMeasure;
import com.raltarel.core.ui.Activity;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.componets.FeedView;

public class MainActivity2 extends Activity {
    
    private FeedView mView;
    
    private BLMeasure mMeasure;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        mView = new FeedView(this);
        
        Bundle args = new Bundle();
        args.putString("scene", "icon");
        
        mView.onCreate(args);
        
        // The view opens on a fixed channel with ID "10000" and type 0, selected before the view
        // is set as content.
        ChannelItem item = new ChannelItem();
        item.setID("10000");
        item.setType(0);

        mView.selectChannel(item);
        
        setContentView(mView);
        
        mMeasure = new BLMeasure(this.getClass().getSimpleName());
        
        ReportManager.getSingleton().reportActivityCreate(this, "icon");
    }
    
    @Override
    protected void onPause() {

        super.onPause();
        
        mView.onPause();
        mMeasure.end();
        
        ReportManager.getSingleton().reportActivityPause(this, "icon", mMeasure.getSnapDuration());
    }
    
    @Override
    protected void onResume() {

        super.onResume();
        mView.onResume();
        mMeasure.start();
        
        ReportManager.getSingleton().reportActivityResume(this, "icon");
    }
    
    @Override
    public void onBackPressed() {
        // The view gets first claim on Back; only when it returns false does the activity's own
        // back handling run.
        if (mView.onBackPressed()) {
            return;
        }
        
        super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {

        super.onDestroy();
        
        mView.onDestroy();
        
        ReportManager.getSingleton().reportActivityDestory(this, "icon", mMeasure.getDuration());
    }

}
