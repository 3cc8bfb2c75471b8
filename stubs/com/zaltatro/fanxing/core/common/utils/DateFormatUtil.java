// Stand-in for the host app's DateFormatUtil: formats a time in milliseconds with the given format.
package com.zaltatro.fanxing.core.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    public static String format(SimpleDateFormat format, long timeMillis) {
        return format.format(new Date(timeMillis));
    }
}
