/*
 * Public mutable record of a clicked line, chosen year and month and a choosedG string.
 */
package cn.aigestudio.datepicker.views;

/**
 *  选择的区域
 */
public class ChoosedRegion {
    public int clickLine;
    public int choosedYear;
    public int choosedMonth;
    public String choosedG;

    @Override
    public String toString() {
        return "ChoosedRegion{" +
                "clickLine='" + clickLine +'\'' +
                ", choosedYear='" + choosedYear + '\'' +
                ", choosedMonth=" + choosedMonth +
                ", choosedG=" + choosedG +
                '}';
    }
}
