package com.hc.tw81.constant;

public class Const_Arr {
    // 曲线一屏显示的时间段 (index 0 shows the latest day and scrolls half a screen after noon)
    public static final String[] SCREEN_DAYS_STR = {"当天", "1天", "3天", "7天", "10天", "15天", "30天", "60天"};
    // 一屏对应的分钟数
    public static final int[] SCREEN_DAYS_Times = {1440, 1440, 1440 * 3, 1440 * 7, 1440 * 10, 1440 * 15, 1440 * 30, 1440 * 60};
}
