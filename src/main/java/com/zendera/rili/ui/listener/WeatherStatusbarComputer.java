/*
 * Callback contract for a status bar bottom value and for entering and leaving weather mode.
 */
package com.zendera.rili.ui.listener;

public interface WeatherStatusbarComputer {
    int getStatusbarBottom();
    void enterWeatherMode();
    void exitWeatherMode();
}
