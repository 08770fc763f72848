/*
 * Groups four JavaBean-style types for a fortune reading. Bazhi holds several string results plus
 * a nested Bazhi, a Week and a Daily, and Week and Daily score their categories through YunShi.
 * The outer class has no state of its own and every nested type is a non-static inner class, so
 * outside deserialization an instance is made through an outer one, for example new
 * WeekYunEntity().new Week(). The fields are package-private, so code outside
 * com.zendera.rili.entity reads and writes them only through the getters and setters.
 */
package com.zendera.rili.entity;

import java.util.List;

public class WeekYunEntity {

    public class Bazhi {
        String xingxiu;
        String riyuan;
        String geju;
        String jiaodayun;
        /**
         * bazi has the same type as its owner, so one Bazhi can nest another. The chain must end
         * at null and must not loop back, because toString follows it, and a loop would recurse
         * until the stack overflows.
         */
        Bazhi bazi;
        Week week;
        Daily daily;

        public Bazhi getBazi() {
            return this.bazi;
        }

        public void setBazi(Bazhi bazi) {
            this.bazi = bazi;
        }

        public Week getWeek() {
            return this.week;
        }

        public void setWeek(Week week) {
            this.week = week;
        }

        public Daily getDaily() {
            return this.daily;
        }

        public void setDaily(Daily daily) {
            this.daily = daily;
        }

        public String getXingxiu() {
            return this.xingxiu;
        }

        public void setXingxiu(String xingxiu) {
            this.xingxiu = xingxiu;
        }

        public String getRiyuan() {
            return this.riyuan;
        }

        public void setRiyuan(String riyuan) {
            this.riyuan = riyuan;
        }

        public String getGeju() {
            return this.geju;
        }

        public void setGeju(String geju) {
            this.geju = geju;
        }

        public String getJiaodayun() {
            return this.jiaodayun;
        }

        public void setJiaodayun(String jiaodayun) {
            this.jiaodayun = jiaodayun;
        }

        /**
         * Builds one line that quotes the four strings and appends bazi, week and daily unquoted,
         * with null printed as null. Week and Daily do not override toString, so they print as
         * their class name, such as com.zendera.rili.entity.WeekYunEntity$Week, followed by "@"
         * and a hex hash.
         */
        @Override
        public String toString() {
            return "Bazhi{xingxiu='" + this.xingxiu + '\'' + ", riyuan='" + this.riyuan + '\'' + ", geju='" + this.geju + '\'' + ", jiaodayun='" + this.jiaodayun + '\'' + ", bazi=" + this.bazi + ", week=" + this.week + ", daily=" + this.daily + '}';
        }
    }

    /**
     * Covers a span through timeStart and timeEnd, and holds luckyNum and luckyDay as single
     * strings rather than lists; all four categories, health included, use YunShi.
     */
    public class Week {
        long timeStart;
        long timeEnd;
        int totalIndex;
        String totalAnalysis;
        String luckyNum;
        String luckyColor;
        String luckyDay;
        String moneyDirection;
        YunShi love;
        YunShi work;
        YunShi money;
        YunShi health;

        public long getTimeStart() {
            return this.timeStart;
        }

        public void setTimeStart(long timeStart) {
            this.timeStart = timeStart;
        }

        public long getTimeEnd() {
            return this.timeEnd;
        }

        public void setTimeEnd(long timeEnd) {
            this.timeEnd = timeEnd;
        }

        public int getTotalIndex() {
            return this.totalIndex;
        }

        public void setTotalIndex(int totalIndex) {
            this.totalIndex = totalIndex;
        }

        public String getTotalAnalysis() {
            return this.totalAnalysis;
        }

        public void setTotalAnalysis(String totalAnalysis) {
            this.totalAnalysis = totalAnalysis;
        }

        public String getLuckyNum() {
            return this.luckyNum;
        }

        public void setLuckyNum(String luckyNum) {
            this.luckyNum = luckyNum;
        }

        public String getLuckyColor() {
            return this.luckyColor;
        }

        public void setLuckyColor(String luckyColor) {
            this.luckyColor = luckyColor;
        }

        public String getLuckyDay() {
            return this.luckyDay;
        }

        public void setLuckyDay(String luckyDay) {
            this.luckyDay = luckyDay;
        }

        public String getMoneyDirection() {
            return this.moneyDirection;
        }

        public void setMoneyDirection(String moneyDirection) {
            this.moneyDirection = moneyDirection;
        }

        public YunShi getLove() {
            return this.love;
        }

        public void setLove(YunShi love) {
            this.love = love;
        }

        public YunShi getWork() {
            return this.work;
        }

        public void setWork(YunShi work) {
            this.work = work;
        }

        public YunShi getMoney() {
            return this.money;
        }

        public void setMoney(YunShi money) {
            this.money = money;
        }

        public YunShi getHealth() {
            return this.health;
        }

        public void setHealth(YunShi health) {
            this.health = health;
        }
    }

    /**
     * Holds a single time instead of a span and keeps lucky numbers as a List<Integer>. It has
     * love, work and money but no health field, so code that treats Week and Daily alike must skip
     * health for Daily.
     */
    public class Daily {

        long time;
        int totalIndex;
        String color;
        String moneyDirection;
        /**
         * number stays null until setNumber runs. setNumber stores the caller's list as given and
         * getNumber returns that same reference, so changes made through either side show up in
         * this Daily.
         */
        List<Integer> number;
        YunShi love;
        YunShi work;
        YunShi money;

        public long getTime() {
            return this.time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getTotalIndex() {
            return this.totalIndex;
        }

        public void setTotalIndex(int totalIndex) {
            this.totalIndex = totalIndex;
        }

        public String getColor() {
            return this.color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getMoneyDirection() {
            return this.moneyDirection;
        }

        public void setMoneyDirection(String moneyDirection) {
            this.moneyDirection = moneyDirection;
        }

        public List<Integer> getNumber() {
            return this.number;
        }

        public void setNumber(List<Integer> number) {
            this.number = number;
        }

        public YunShi getLove() {
            return this.love;
        }

        public void setLove(YunShi love) {
            this.love = love;
        }

        public YunShi getWork() {
            return this.work;
        }

        public void setWork(YunShi work) {
            this.work = work;
        }

        public YunShi getMoney() {
            return this.money;
        }

        public void setMoney(YunShi money) {
            this.money = money;
        }
    }

    /**
     * Pairs an int index with analysis text; unlike WeekFortuneEntity.Data it has no grade, and an
     * unset index reads as 0.
     */
    public class YunShi {
        int index;
        String analysis;

        public int getIndex() {
            return this.index;
        }

        /**
         * Stores the value as given with no range check, so negative or very large indexes pass
         * through.
         */
        public void setIndex(int index) {
            this.index = index;

        }

        public String getAnalysis() {
            return this.analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }
    }
}
