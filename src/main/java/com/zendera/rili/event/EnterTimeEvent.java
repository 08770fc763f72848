package com.zendera.rili.event;

/**
 * Left unset, type is 0, the same as the first listed case.
 */
public class EnterTimeEvent {
    public int type;// 0:从自定义界面出去 1:从时间界面进入  2：隐藏自定义界面
    public float translateY;
}
