/*
 * Plain holder for a Gregorian calendar date as separate day, month and year integers, with a
 * readable toString for logging.
 */
package cn.aigestudio.datepicker.utils;

/**
 * 公历日期
 * Solar
 */
public class Solar {
    public int solarDay;
    public int solarMonth;
    public int solarYear;

    @Override
    public String toString() {
        return "Solar{" +
                "solarDay=" + solarDay +
                ", solarMonth=" + solarMonth +
                ", solarYear=" + solarYear +
                '}';
    }
}
