/*
 * Three public fields, isSucess, cid and isRefreshSucess, all at defaults until set.
 */
package com.zendera.rili.event;

public class WeatherRefreshSucessEvent {
    public boolean isSucess;
    public String cid;
    public boolean isRefreshSucess;
}
