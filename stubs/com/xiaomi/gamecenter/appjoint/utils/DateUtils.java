// Stand-in for com.xiaomi.gamecenter.appjoint.utils.DateUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: calendar-day comparison.
package com.xiaomi.gamecenter.appjoint.utils;

import java.util.Calendar;

public class DateUtils {
    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
