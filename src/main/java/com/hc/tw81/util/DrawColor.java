package com.hc.tw81.util;

import android.graphics.Color;

// 10路温度曲线的颜色
public class DrawColor {
    public static final int[] colors = {
            Color.rgb(230, 25, 75),    // 红
            Color.rgb(60, 140, 60),    // 绿
            Color.rgb(0, 100, 200),    // 蓝
            Color.rgb(245, 130, 48),   // 橙
            Color.rgb(145, 30, 180),   // 紫
            Color.rgb(0, 150, 150),    // 青
            Color.rgb(200, 50, 200),   // 品红
            Color.rgb(128, 100, 0),    // 橄榄
            Color.rgb(128, 0, 0),      // 褐红
            Color.rgb(0, 0, 128),      // 藏青
    };
}
