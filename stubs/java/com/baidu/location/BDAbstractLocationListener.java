// Stand-in for the baidu location SDK (not served): the result callback the app implements.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
