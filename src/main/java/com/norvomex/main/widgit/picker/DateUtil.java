/*
 * Static date helpers: the current year, today as "yyyy-MM-dd", and splitting such a string into
 * numbers.
 */
package com.norvomex.main.widgit.picker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** yyyy-MM-dd */
    public static String getToday() {
        // A fixed locale keeps the output independent of the device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd" as [year, month, day] */
    public static List<Integer> getDateForString(String date) {
        // "2024-03-05" gives [2024, 3, 5]. Spaces around parts are trimmed. An empty or
        // non-numeric part throws NumberFormatException.
        List<Integer> list = new ArrayList<Integer>();
        for (String part : date.trim().split("-")) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}
