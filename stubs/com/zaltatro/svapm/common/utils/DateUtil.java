// Stand-in for the host app's DateUtil: formats a time in milliseconds with the given format.
package com.zaltatro.svapm.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String format(SimpleDateFormat format, long timeMillis) {
        return format.format(new Date(timeMillis));
    }
}
