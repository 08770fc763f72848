/*
 * Carries a score and a page type, both zero until the sender sets them.
 */
package com.zendera.rili.event;

public class HuanYuanSucessEvent {
    public int gongdeScore;
    public int pageType;
}
