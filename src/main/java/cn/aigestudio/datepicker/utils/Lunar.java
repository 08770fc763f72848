package cn.aigestudio.datepicker.utils;

/**
 * 农历日期
 *
 */
public class Lunar {
	/** 农历年 */
	public int lunarYear;
	/** 农历月 */
	public int lunarMonth;
	/** 农历日 */
	public int lunarDay;
	/** 闰年 */
	public boolean isleap;
}
