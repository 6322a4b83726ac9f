/*
 * Stand-in for the pwp calendar's lunar helper (com.pwp.calendar.LunarHelper), which no registry
 * serves. The Chinese lunar calendar itself is computed by the served package cn.6tail:lunar.
 */
package com.pwp.calendar;

import android.content.Context;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.GregorianCalendar;
import java.util.List;

public final class LunarHelper {

    /** Leap month (1-12) of the lunar year of the date last given to getLunarDate; 0 if none. */
    public int lunarDay;

    public LunarHelper(Context context) {
    }

    /**
     * Text under a Gregorian day (month 1-12; 0 and 13 run into the years beside it): its lunar or
     * Gregorian festival, else the lunar month's name on its first day ("正月", "闰二月"), else the
     * lunar day ("初五").
     */
    public String getLunarDate(int year, int month, int day) {
        Lunar lunar = Solar.fromCalendar(new GregorianCalendar(year, month - 1, day)).getLunar();
        lunarDay = LunarYear.fromYear(lunar.getYear()).getLeapMonth();
        List<String> festivals = lunar.getFestivals();
        if (festivals.isEmpty()) {
            festivals = lunar.getSolar().getFestivals();
        }
        if (!festivals.isEmpty()) {
            return festivals.get(0);
        }
        return lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese();
    }

    /** Zodiac animal of the lunar year that begins in year ("龙"). */
    public static String getYearLabel(int year) {
        return Lunar.fromYmd(year, 1, 1).getYearShengXiao();
    }

    /** Stem-branch name of the lunar year that begins in year ("甲辰"). */
    public static String getYearSign(int year) {
        return LunarYear.fromYear(year).getGanZhi();
    }
}
