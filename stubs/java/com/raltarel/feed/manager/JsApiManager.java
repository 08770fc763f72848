// Stand-in for the feed SDK (not served): JavaScript interfaces that the SDK's web pages expose, by class.
package com.raltarel.feed.manager;

import java.util.ArrayList;
import java.util.List;

public class JsApiManager {

    private final List<Class<?>> mApis = new ArrayList<>();

    public void register(Class<?> api) {
        if (!mApis.contains(api)) {
            mApis.add(api);
        }
    }

    public List<Class<?>> getApis() {
        return mApis;
    }
}
