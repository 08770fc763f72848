package com.zendera.rili.constant;

/**
 * Durations are in milliseconds, so 8 * 1000 is 8000 ms and 20 * 1000 is 20000 ms per full turn.
 */
public class LightConstant {
    /*灯界面组队中->自己所属的模板背景旋转时长
     *目前8s转一圈 旋转角度随着图片有变动
     **/
    public static final int TEMPLATE_0_FUGUANG_ROTATION_DURATION = 8 * 1000;

    /*
     *灯界面组队中->公用模板背景旋转时长 多用为未分组和点灯成功得
     * *目前20s转一圈 旋转角度随着图片有变动
     * */
    public static final int TEMPLATE_1_FUGUANG_ROTATION_DURATION = 20 * 1000;
}
