/*
 * Shows a list of strings in a BulletinView that flips between them every 3000 ms, and hides the
 * whole view when there is nothing to show.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.rili.R;

import java.util.List;

/**
 * 任务中心展示文字跑马灯
 */
public class TaskCenterTextualView extends FrameLayout {

    private BulletinView bulletinView;
    private List mList;
    private String position;
    public TaskCenterTextualView(Context context) {
        this(context,null);
    }

    public TaskCenterTextualView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TaskCenterTextualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.view_task_center_textual_view,this);
        bulletinView= (BulletinView) findViewById(R.id.textual_content_title_view);
        // An empty click listener makes the view clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setDataList(List<String> taskList){
        mList=taskList;
        // A null or empty list collapses the view with GONE; otherwise it is made visible and the
        // bulletin gets the list and its interval.
        if (mList!=null&&mList.size()>0){
            setVisibility(View.VISIBLE);
            bulletinView.setBulletinText(mList);
            bulletinView.setFlipInterval(3000);
        }else {
            setVisibility(View.GONE);
        }
    }
    public void setPosition(String position){
        this.position=position;
    }
}
