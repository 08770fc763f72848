/*
 * Almanac lookup tables. Most are literals, and four are filled once by the static block when the
 * class loads: mWxMap, JXTable, zhiCode and TermTable. TermTable needs 201 × 24 calls to
 * LunarSolarConverter.termDay, so the first use of this class carries that cost. Array positions
 * follow the sexagenary cycle, where index i has stem i%10 and branch i%12.
 */
package cn.aigestudio.datepicker.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 黄历用表：干支、生肖、节气日、纳音、建除、值神、二十八宿、彭祖百忌、时辰吉凶、方位。
 */
public final class HuangLiData {
    public static final String[] Gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] Zhi = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ANIMAL = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /** 八方，下标 0 北、2 东、4 南、6 西 */
    public static final String[] CompassNames = {"正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北"};
    /** 建除十二神，下标为日支减月支 */
    public static final String[] jianchuArray = {"建日", "除日", "满日", "平日", "定日", "执日", "破日", "危日", "成日", "收日", "开日", "闭日"};
    /** 值日十二神，青龙起 */
    public static final String[] shiershenArr = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    /** 二十八宿，按 HuangLiUtils.stars28OfDate 的余数排列（余 1 为角） */
    public static final String[] star28Arr = {"轸水蚓", "角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹",
            "斗木獬", "牛金牛", "女土蝠", "虚日鼠", "危月燕", "室火猪", "壁水貐", "奎木狼", "娄金狗", "胃土雉", "昴日鸡",
            "毕月乌", "觜火猴", "参水猿", "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇"};
    public static final String[] mPzStemArray = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮",
            "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"};
    public static final String[] mPzBranchArray = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香",
            "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房",
            "酉不会客醉坐颠狂", "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};
    private static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土",
            "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};

    /** 日干支 → 纳音五行 */
    public static final Map<String, String> mWxMap = new HashMap<>();
    /** 月支 → 农历月序（寅为正月） */
    public static final Map<String, Integer> zhiCode = new HashMap<>();
    /** 六十日各十二时辰的黄道（1）黑道（0），子时在最高位 */
    public static final int[] JXTable = new int[60];
    /** 1900 至 2100 年，每年 24 个节气（小寒起）在当年的日序（1 月 1 日为 0） */
    public static final int[] TermTable = new int[201 * 24];

    static {
        // i runs over the 60 day pairs (0 is 甲子, 1 is 乙丑 and so on). i/2 makes two consecutive
        // pairs share one 纳音, so 甲子 and 乙丑 both get 海中金.
        for (int i = 0; i < 60; i++) {
            mWxMap.put(Gan[i % 10] + Zhi[i % 12], NAYIN[i / 2]);
            // 青龙所在时支：子午日起申，丑未日起戌，依次每两支一移
            int start = (8 + 2 * (i % 12 % 6)) % 12;
            for (int h = 0; h < 12; h++) {
                // god indexes shiershenArr from the hour holding 青龙. Values 0, 1, 4, 5, 7 and 10
                // are 青龙, 明堂, 金匮, 天德, 玉堂 and 司命, which are the hours marked 1.
                int god = (h - start + 12) % 12;
                if (god == 0 || god == 1 || god == 4 || god == 5 || god == 7 || god == 10) {
                    // Hour h is bit 11-h. For a 子 day, start is 8, so the 申 hour (h = 8) has god 0
                    // and sets bit 3.
                    JXTable[i] |= 1 << (11 - h);
                }
            }
        }
        for (int i = 0; i < 12; i++) {
            // Gives 寅 → 1, 卯 → 2 … 子 → 11, 丑 → 12.
            zhiCode.put(Zhi[(i + 2) % 12], i + 1);
        }
        for (int y = 0; y < 201; y++) {
            int jan1 = LunarSolarConverter.jdn(1900 + y, 1, 1);
            for (int n = 0; n < 24; n++) {
                // Stored as a day offset from January 1 of the same year. n = 0 is 小寒 in early
                // January, so every row begins near 5.
                TermTable[y * 24 + n] = LunarSolarConverter.termDay(1900 + y, n) - jan1;
            }
        }
    }

    private HuangLiData() {
    }
}
