/*
 * Shows one fortune card: a progress ring, score, grade, an optional title and an HTML
 * description. setData stores the entity and renders it at once, and a null entity leaves the
 * previous content in place.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.HomeFortuneEntity;

public class YunshiView extends RelativeLayout {

    private TextView fortune_main_week_score;

    private TextView fortune_main_week_value;

    private TextView fortune_main_fortune_analysis;

    private CircleProgressBar circleProgressBar;

    private HomeFortuneEntity.FortuneEntity fortuneEntity;

    private TextView fortune_main_fortune_desc;


    public YunshiView(Context context) {
        super(context);
        init();
    }

    public YunshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YunshiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this. It inflates the layout into this view and caches the child
     * views that initShow writes to.
     */
    public void init(){
        LayoutInflater inflater=LayoutInflater.from(getContext());
        inflater.inflate(R.layout.item_yunshi_slide,this,true);

        circleProgressBar= (CircleProgressBar) findViewById(R.id.fortune_total_progress);

        fortune_main_week_score=(TextView)findViewById(R.id.fortune_main_week_score);

        fortune_main_week_value=(TextView)findViewById(R.id.fortune_main_week_value);

        fortune_main_fortune_analysis=(TextView)findViewById(R.id.fortune_main_fortune_analysis);

        fortune_main_fortune_desc =(TextView) findViewById(R.id.fortune_main_fortune_desc);

    }

    /**
     * Replaces the held entity and redraws at once.
     */
    public void setData(HomeFortuneEntity.FortuneEntity fortuneEntity){
        this.fortuneEntity = fortuneEntity;
        initShow();
    }

    /**
     * The ring and the score text both come from score. grade is joined with "" so that a
     * non-string value becomes text.
     */
    private void initShow(){
        if(fortuneEntity != null){
            circleProgressBar.setProgress(fortuneEntity.score);

            fortune_main_week_score.setText(fortuneEntity.score+"");

            fortune_main_week_value.setText(fortuneEntity.grade+"");

            // A null or empty title hides the title line with GONE, so it takes no space. Both
            // branches parse the description as HTML.
            if(fortuneEntity.title != null && !"".equals(fortuneEntity.title)){
                fortune_main_fortune_analysis.setText(fortuneEntity.title+"");
                fortune_main_fortune_analysis.setVisibility(View.VISIBLE);

                fortune_main_fortune_desc.setText(Html.fromHtml(fortuneEntity.desc));
            }else{
                fortune_main_fortune_analysis.setVisibility(View.GONE);

                fortune_main_fortune_desc.setText(Html.fromHtml(fortuneEntity.desc));
            }

        }
    }

}
