/*
 * Callbacks delivering two lists of tip strings and a computed match count.
 */
package com.zendera.rili.ui.viewinterface;

import java.util.List;

public interface ZheJiViewInterface {
    void onCheckSucess(List<String> tips);
    void onCheckNewYearSucess(List<String> tips);
    void computeMatchCount(int count);
}
