/*
 * Loads every candle animation into a fresh view: candles 1 to 4, templates 0 and 1, single and
 * group, 16 combinations in all. It asserts that a composition is set for each. The asset name
 * from getAnimationJson is the failure message, so a failing case names its file.
 */
package com.zendera.rili.utils;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LightUtilsTest {
    @Test
    public void everyCandleAnimationLoadsFromAssets() {
        Context context = RuntimeEnvironment.getApplication();
        for (int candle = 1; candle <= 4; candle++) {
            for (int template = 0; template <= 1; template++) {
                for (boolean group : new boolean[]{false, true}) {
                    LottieAnimationView view = new LottieAnimationView(context);
                    LightUtils.setLottieAnimation(context, view, candle, template, group);
                    assertNotNull(LightUtils.getAnimationJson(candle, template, group), view.getComposition());
                }
            }
        }
    }
}
