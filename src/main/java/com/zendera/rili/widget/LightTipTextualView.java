/*
 * Rotating banner for plain tip strings: setDataList passes them to a BulletinView, shows the
 * banner when there are entries and hides it otherwise.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.rili.R;

import java.util.List;

/**
 * 轮播导播条(有标签）
 */
public class LightTipTextualView extends FrameLayout {

    private BulletinView bulletinView;
    private List mList;
    private String position;

    public LightTipTextualView(Context context) {
        this(context, null);
    }

    public LightTipTextualView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightTipTextualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_light_textual_view, this);
        bulletinView = findViewById(R.id.textual_content_title_view);
        bulletinView.setTextColor(R.color.color_FFAE59);
        // The empty listener makes the banner clickable, so touches stop here instead of passing
        // to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public void setDataList(List<String> stringList) {
        mList = stringList;
        if (mList != null && mList.size() > 0) {
            setVisibility(VISIBLE);
            bulletinView.setLightTipStrinng(mList);
            // A single tip stops flipping so it stays fixed, while two or more tips rotate every
            // 3000 ms.
            if(mList.size()!=1){
                bulletinView.setFlipInterval(3000);
            }else{
                bulletinView.stopFlipping();
            }
        } else {
            // GONE also removes the banner's space from the layout.
            setVisibility(GONE);
        }
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
