/*
 * View callback with one notification, asking the implementer to change its almanac view.
 */
package com.zendera.rili.ui.viewinterface;

public interface AlmanacViewInterface {
    void changeAlmanacView();
}
