/*
 * Keeps two static ad pools split by position: lock-screen and everything else. setAdArray fills
 * the pools and getZenderaAd serves them round-robin. The state is shared across the process, and
 * getZenderaAd returns null until setAdArray has run with data.
 */
package com.raltarel.app.impl.content.zendera;

import android.util.Log;

import com.zendera.rili.entity.FoGoodPosition;

import java.util.ArrayList;
import java.util.List;

public class ZenderaAdManagerHolder {
    private static List<FoGoodPosition> mAdLockscreenArray;
    private static List<FoGoodPosition> mAdAppinnerArray;

    public static void setAdArray(List<FoGoodPosition> datas){
        if(mAdLockscreenArray == null){
            mAdLockscreenArray = new ArrayList<>();
        }
        if(mAdAppinnerArray == null){
            mAdAppinnerArray = new ArrayList<>();
        }
        // Each call replaces the contents of both pools, so a null or empty list leaves them empty
        // rather than holding the old ads.
        mAdLockscreenArray.clear();
        mAdAppinnerArray.clear();

        if (datas != null && datas.size() > 0) {
            for(int j = 0;j<datas.size();j++){
                FoGoodPosition good = datas.get(j);
                Log.d("ppp","position:"+good.position);
                // Only the exact string lockscreen goes to the lock-screen pool; any other
                // position value lands in the app-inner pool.
                if (good.position.equals("lockscreen")) {
                    mAdLockscreenArray.add(good);
                } else {
                    mAdAppinnerArray.add(good);
                }
            }

        }
    }

    public static FoGoodPosition getZenderaAd(String position){
        List<FoGoodPosition> datas = mAdAppinnerArray;
        if(position.equals("lockscreen")){
            datas =mAdLockscreenArray;
        }

        if(datas != null && datas.size() > 0){
            Log.d("ccdd","size:"+ datas.size());
            // Rotates the pool: with [A, B, C] this returns A and leaves [B, C, A], so repeated
            // calls cycle through every ad.
            FoGoodPosition good = datas.remove(0);
            datas.add(good);
            return good;
        }

        return null;
    }
}
