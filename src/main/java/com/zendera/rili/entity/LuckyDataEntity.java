/*
 * Holds lucky direction, color, food and number, each with a description. It adds four
 * WeekFortuneNewEntity.ScoreData blocks for work, love, money and health. luckyNum is an int,
 * while the other values are strings.
 */
package com.zendera.rili.entity;

public class LuckyDataEntity {
    public String luckyDirection;
    public String luckyDirectionDesc;

    public String luckyColor;
    public String luckyColorDesc;

    public String luckyFood;
    public String luckyFoodDesc;

    public int luckyNum;
    public String luckyNumDesc;

    public WeekFortuneNewEntity.ScoreData work;
    public WeekFortuneNewEntity.ScoreData love;
    public WeekFortuneNewEntity.ScoreData money;
    public WeekFortuneNewEntity.ScoreData health;
}
