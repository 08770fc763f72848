/*
 * Checks almanac lookups for 1 January 2000: the day and month stem-branch, the day's record
 * fields, the wealth god's direction for a stem, and for the first double hour its stem-branch,
 * its luck and its details. A second test checks the count of nine-day periods after the winter
 * solstice.
 */
package cn.aigestudio.datepicker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.aigestudio.datepicker.entities.HuangLi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HuangLiUtilsTest {
    @Test
    public void almanacOfADayFromTheRawTables() throws Exception {
        // The tables are loaded from the application before any lookup.
        HuangLiUtils.initData(RuntimeEnvironment.getApplication());
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is January.
        c.set(2000, 0, 1);
        assertEquals("戊午", HuangLiUtils.getStemsBranchDayAsString(c));
        assertEquals("丙子", HuangLiUtils.getTianGanMonth(c));
        HuangLi hl = HuangLiUtils.querySAByDay(c);
        // 午日逢子月为破日：只宜破屋坏垣
        assertEquals("破日", hl.getJianchu());
        assertTrue(hl.getYi().contains("破屋"));
        assertTrue(hl.getJi().contains("嫁娶"));
        assertEquals("马日冲鼠#煞北", hl.getCs());
        assertEquals("天上火", hl.getWx());
        assertEquals("房床碓外正东", hl.getTaishen());
        assertTrue(hl.getXsyj().contains("月破"));
        assertFalse(HuangLiUtils.getHuangLiDetail(hl.getJianchu()).isEmpty());
        assertEquals("正北", HuangLiUtils.getShenWei("戊").getCaiShen());
        // 子时：干支、黄道与否、时辰宜忌（午日子时相冲）
        assertEquals("壬子", HuangLiUtils.getStemsBranchHourAsString(c, 0));
        assertEquals("吉", HuangLiUtils.jixiongStatusOfDateTime(c, 0));
        assertEquals("诸事不宜", HuangLiUtils.getShiChenYJ("0054").getJ());
        assertEquals("冲马(丙午)煞南", HuangLiUtils.getShiChenInfo("壬子").getChongSha());
    }

    @Test
    public void shuJiuIsFoundOnTheFirstLookup() {
        // 22 Dec 2023 is the winter solstice, the first day of the first nine-day period; this
        // test makes no initData call.
        assertEquals("一九", DataUtils.getShuJiu(2023, 12, 22));
    }
}
