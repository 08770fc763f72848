/*
 * Plain holder of public view references: nine ImageView fields and one LinearLayout. The empty
 * constructor leaves every field null, so the code that creates a holder must assign the views
 * before they are used.
 */
package com.zendera.rili.light;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class LightViewHolder{
    public ImageView mIv_light_desk;
    public ImageView mIv_light;
    public LinearLayout mLl_group_layout;
    public ImageView light_template_1_label_right_iv;
    public ImageView mIv_group_light_icon;
    public ImageView mIv_light_tip_icon;
    public ImageView light_template_1_bg_iv;
    public ImageView light_template_1_detail_light;
    public ImageView light_template_1_label_iv;
    public ImageView light_template_1_table_iv;

    public LightViewHolder() {

    }

}
