package com.zendera.rili.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: launches the app from its launcher activity under Robolectric (see Launch).
 * -Dtap=agree|decline taps that button of the consent dialog on first launch.
 */
public class Boot {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
