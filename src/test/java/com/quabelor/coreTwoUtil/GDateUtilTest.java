package com.quabelor.coreTwoUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The age on the profile screens and the day rule of the chat timestamps. */
public class GDateUtilTest {

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        assertEquals(20, GDateUtil.getAge(GDateUtil.parseDate(format(birthday))));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, GDateUtil.getAge(GDateUtil.parseDate(format(birthday))));
        assertEquals(0, GDateUtil.getAge(GDateUtil.parseDate("")));
    }

    @Test
    public void chatTimeShowsTheClockForTodayAndTheDayBefore() {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(GDateUtil.isSameDay(today.getTime(), today.getTime()));
        assertFalse(GDateUtil.isSameDay(today.getTime(), yesterday.getTime()));
        String clock = new SimpleDateFormat("HH:mm").format(today.getTime());
        assertEquals(clock, GDateUtil.formatFriendlyTime(format(today)));
        assertEquals("昨天 " + clock, GDateUtil.formatFriendlyTime(format(yesterday)));
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }
}
