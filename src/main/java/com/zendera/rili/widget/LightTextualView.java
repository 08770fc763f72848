/*
 * Rotating tip banner that passes a list of styled strings to a BulletinView and hides itself when
 * there is nothing to show.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.rili.R;

import java.util.List;

/**
 * 轮播导播条(有标签）
 */
public class LightTextualView extends FrameLayout {

    private BulletinView bulletinView;
    private List mList;
    private String position;

    public LightTextualView(Context context) {
        this(context, null);
    }

    public LightTextualView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightTextualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_light_textual_view, this);
        bulletinView = findViewById(R.id.textual_content_title_view);
        bulletinView.setTextColor(R.color.color_FFAE59);
        // The empty listener still makes the view clickable, so taps on the banner are consumed
        // here instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * A non-empty list shows the banner and flips entries every 3000 ms. Null or empty hides it
     * with GONE, so it takes no layout space.
     */
    public void setDataList(List<SpannableString> stringList) {
        mList = stringList;
        if (mList != null && mList.size() > 0) {
            setVisibility(VISIBLE);
            bulletinView.setLightTipText(mList);

            bulletinView.setFlipInterval(3000);
        } else {
            setVisibility(GONE);
        }
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
