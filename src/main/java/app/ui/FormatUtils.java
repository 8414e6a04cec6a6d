/*
 * Static helpers that compute freight cost from a Logistics rate table, format prices, scale sizes
 * and turn a publish time into a relative label. The date formatter and the calendar are shared
 * static objects.
 */
package app.ui;

import android.content.Context;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Logistics;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtils {

    private static TimeZone gmtZone = TimeZone.getTimeZone("GMT");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm",
            Locale.getDefault());
    private static GregorianCalendar calendar = new GregorianCalendar(gmtZone, Locale.getDefault());

    public static float calculateFreight(float weight, Logistics l) {
        float result = 0.0f;
        if (l != null) {
            // Extra weight is charged per started step. Example: weight 2.5, First 1, ContinueEach
            // 0.5, ContinuePrice 3 gives ceil(3.0) = 3 steps, so 9. FirstPrice 10 and OpExp 2
            // raise that to 21, and Rate 1 leaves 21. A null table gives 0.
            if (weight > l.First && l.ContinueEach != 0.0f) {
                // 续重总费用取进一,根据续重基数
                result = (int) Math.ceil((weight - l.First) / l.ContinueEach)
                        * l.ContinuePrice;
            }
            // 首重 + 操作费
            result += l.FirstPrice + l.OpExp;
            // 汇率
            result *= l.Rate;
        }
        return result;
    }

    public static String formatPrice(float price) {
        // Zero returns "0"; any other value gets exactly two decimals, e.g. 3.5 becomes "3.50".
        if (price == 0.0f) {
            return "0";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(price);
    }

    public static int scaleByRatio(int sz) {
        // Truncates toward zero: 800 gives 298 and 100 gives 37.
        return (int) (sz * 298 / 800.0f);
    }

    /**
     * Scales dimension by nor / cur, rounded to the nearest int.
     */
    public static int scaleProportion(int dimension, int nor, int cur) {
        // Example: dimension 100, nor 720, cur 1080 gives 66.67, rounded to 67.
        return Math.round(dimension * nor * 1.0f / cur);
    }

    public static String formatRelativeTime(Date publishTime, Context cx) {
        timeFormat.setTimeZone(gmtZone);
        String result = null;
        long diff = publishTime.getTime();
        long now = System.currentTimeMillis();
        // All three spans come from the same difference and truncate. Example: 90 minutes ago
        // gives minutes 90, hours 1 and days 0, so the hours label shows 1.
        long days = (now - diff) / 1000 / 60 / 60 / 24;
        long hours = (now - diff) / 1000 / 60 / 60;
        long minutes = (now - diff) / 1000 / 60;
        // A publish time in the future gives negative spans and lands on the just-now label.
        if (days < 1) {
            if (hours < 1) {
                if (minutes < 1) {
                    result = cx.getString(R.string.just_now);
                } else {
                    result = cx.getString(R.string.minutes_ago, Long.toString(minutes));
                }
            } else {
                result = cx.getString(R.string.hours_ago, Long.toString(hours));
            }
        } else if (days > 4) {
            // Older than four full days: printed as MM-dd HH:mm in GMT. One to four days fall
            // through to the days label below.
            calendar.setTimeInMillis(diff);
            result = timeFormat.format(publishTime);
        } else {
            result = cx.getString(R.string.days_ago, Long.toString(days));
        }
        return result;
    }
}
