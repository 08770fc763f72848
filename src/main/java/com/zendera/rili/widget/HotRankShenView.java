/*
 * Shows a fixed three-slot ranking: each slot has an image, a name and a count taken from one
 * GodRankEntity.GodRankItem. Tapping a slot opens ShenGongdeListActivity for that item. Every
 * constructor inflates the same layout and binds the widgets. setData fills the slots from list
 * positions 0 to 2 and keeps the list, and onClick reads that stored list, so setData has to run
 * before any slot is tapped.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.GodRankEntity;
import com.zendera.rili.ui.ShenGongdeListActivity;

import java.util.List;

public class HotRankShenView extends RelativeLayout implements View.OnClickListener {

    private ImageView light_qifu_threepic_light_1;
    private ImageView light_qifu_threepic_light_2;
    private ImageView light_qifu_threepic_light_3;
    private TextView light_qifu_threepic_light_name_1;
    private TextView light_qifu_threepic_light_desc_1;
    private TextView light_qifu_threepic_light_name_2;
    private TextView light_qifu_threepic_light_desc_2;
    private TextView light_qifu_threepic_light_name_3;
    private TextView light_qifu_threepic_light_desc_3;
    /**
     * Set by setData and read by onClick. It is null until setData runs, and only its first three
     * entries are used.
     */
    List<GodRankEntity.GodRankItem> items;
    private LinearLayout first_light_ll;
    private LinearLayout second_light_ll;
    private LinearLayout third_light_ll;

    public HotRankShenView(Context context) {
        super(context);
        initView();
    }

    public HotRankShenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRankShenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HotRankShenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflates hot_rank_shen into this RelativeLayout with attachToRoot true. The layout's
        // views become children of this view, so findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.hot_rank_shen, this, true);
        light_qifu_threepic_light_name_1 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_1);
        light_qifu_threepic_light_desc_1 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_1);
        light_qifu_threepic_light_1 = (ImageView) findViewById(R.id.light_qifu_threepic_light_1);
        light_qifu_threepic_light_name_2 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_2);
        light_qifu_threepic_light_desc_2 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_2);
        light_qifu_threepic_light_2 = (ImageView) findViewById(R.id.light_qifu_threepic_light_2);
        light_qifu_threepic_light_name_3 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_3);
        light_qifu_threepic_light_desc_3 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_3);
        light_qifu_threepic_light_3 = (ImageView) findViewById(R.id.light_qifu_threepic_light_3);
        first_light_ll = (LinearLayout) findViewById(R.id.first_light_ll);
        second_light_ll = (LinearLayout) findViewById(R.id.second_light_ll);
        third_light_ll = (LinearLayout) findViewById(R.id.third_light_ll);
        // All three row containers share this view as their listener, and onClick tells them apart
        // by view id.
        first_light_ll.setOnClickListener(this);
        second_light_ll.setOnClickListener(this);
        third_light_ll.setOnClickListener(this);
    }

    /**
     * Precondition: items holds at least three entries, otherwise get(1) or get(2) throws
     * IndexOutOfBoundsException; entries after the third are ignored. The count is turned into
     * text by concatenating it with an empty string, so a count of 12 shows as "12".
     */
    public void setData(List<GodRankEntity.GodRankItem> items) {
        this.items = items;
        light_qifu_threepic_light_name_1.setText(items.get(0).name);
        light_qifu_threepic_light_desc_1.setText(items.get(0).count + "");
        // Images load through Glide bound to the application instance, not the view's context,
        // into each slot's ImageView.
        Glide.with(ZendeRaApplication.getInstance()).load(items.get(0).img).into(light_qifu_threepic_light_1);
        light_qifu_threepic_light_name_2.setText(items.get(1).name);
        light_qifu_threepic_light_desc_2.setText(items.get(1).count + "");
        Glide.with(ZendeRaApplication.getInstance()).load(items.get(1).img).into(light_qifu_threepic_light_2);
        light_qifu_threepic_light_name_3.setText(items.get(2).name);
        light_qifu_threepic_light_desc_3.setText(items.get(2).count + "");
        Glide.with(ZendeRaApplication.getInstance()).load(items.get(2).img).into(light_qifu_threepic_light_3);
    }

    @Override
    public void onClick(View v) {
        // Row ids map to list positions: first_light_ll to 0, second_light_ll to 1 and
        // third_light_ll to 2. The god id, name and image of that item are passed on to the
        // activity.
        switch (v.getId()) {
            case R.id.first_light_ll:
                ShenGongdeListActivity.startActivity(getContext(), items.get(0).god_id, items.get(0).name, items.get(0).img);
                break;
            case R.id.second_light_ll:
                ShenGongdeListActivity.startActivity(getContext(), items.get(1).god_id, items.get(1).name, items.get(1).img);
                break;
            case R.id.third_light_ll:
                ShenGongdeListActivity.startActivity(getContext(), items.get(2).god_id, items.get(2).name, items.get(2).img);
                break;
        }
    }
}
