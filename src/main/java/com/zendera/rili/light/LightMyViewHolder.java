/*
 * Plain holder with five public ImageView fields; the constructor does nothing, so every field
 * stays null until the caller assigns it.
 */
package com.zendera.rili.light;

import android.widget.ImageView;

public class LightMyViewHolder {
    public ImageView light_template_1_bg_iv;
    public ImageView mIv_light;
    public ImageView mIv_light_desk;
    public ImageView light_template_1_label_iv;
    public ImageView light_template_1_label_right_iv;

    public LightMyViewHolder() {

    }


}
