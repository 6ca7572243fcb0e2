/*
 * Static helpers for an Android client: they turn loosely typed values, often read through
 * org.json, into strings, booleans, dates and integers with fallback defaults, format byte counts
 * and percentages, and cache the current process name. The date parser shares the static
 * SimpleDateFormat fields and tries them in a fixed order. The process lookup keeps its result in
 * a static field, so the system query stops once a match has been found.
 */
package bingo.sso.client.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 辅助工具类
 */
public class Util {

    public static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat sdfGMT = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

    public static String toString(Object obj) {
        // JSONObject.NULL, the sentinel for JSON null values, is treated like a real null, so both
        // give an empty string instead of "null".
        if (obj == null || obj == JSONObject.NULL) {
            return "";
        } else {
            return obj.toString();
        }
    }

    public static <T> T def(T obj, T def) {
        return obj == null ? def : obj;
    }

    /**
     * 格式化文件尺寸
     *
     * @param filesize 文件尺寸
     * @return 格式化后的文件尺寸描述
     */
    public static String FormatFileSize(float filesize) {
        // Thresholds are powers of 1024, so 1536 gives "1.50 K" and 1048576 gives "1.00 M".
        if (filesize >= 1073741824) {
            return String.format("%.2f G", filesize / (1024.0 * 1024.0 * 1024.0));
        } else if (filesize >= 1048576) {
            return String.format("%.2f M", filesize / (1024.0 * 1024.0));
        } else if (filesize >= 1024) {
            return String.format("%.2f K", filesize / 1024.0);
        } else {
            return String.format("%.2f b", filesize);
        }
    }

    protected static String curProcessName = null;

    /**
     * 获取当前进程名称
     */
    public static String getCurProcessName(Context context) {
        // A result is cached only once a matching pid has been found; until then every call
        // repeats the lookup and returns an empty string.
        if (curProcessName == null) {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    curProcessName = appProcess.processName;
                    break;
                }
            }
        }
        return (curProcessName == null) ? "" : curProcessName;
    }

    /**
     * 获取进度
     *
     * @param increment  当前增进
     * @param totalCount 总数 increment小于等于totalCount
     * @return 返回进度0-100
     */
    public static int getProgress(long increment, long totalCount) {
        // Division is done in double, so 50 of 200 gives 25 and 250 of 200 gives 125, clamped to
        // 100. A zero total gives Infinity (cast to Integer.MAX_VALUE, then clamped to 100) or NaN
        // (cast to 0); negative results are not clamped.
        int p = (int) ((increment) * 100.0 / totalCount);
        if (p > 100)
            p = 100;
        return p;
    }

    public static Boolean getBoolean(Object obj) {
        return getBoolean(obj, false);
    }

    public static Boolean getBoolean(Object obj, Boolean def) {
        Boolean result = def;
        if (obj != null) {
            try {
                result = (Boolean) obj;
            } catch (Exception e) {
                // Reached for any non-Boolean value: only "1" or "true", in any case, give true;
                // every other text gives false rather than the default.
                String text = obj.toString().toLowerCase();
                result = text.equals("1") || text.equals("true");
            }
        }
        return result;
    }

    public static Date getDate(Object obj) {
        return getDate(obj, null);
    }

    public static Date getDate(Object obj, Date def) {
        Date result = def;

        if (obj != null) {
            if (obj instanceof Date) {
                result = (Date) obj;
            } else if (obj instanceof Long) {
                try {
                    // A Long is read as epoch milliseconds.
                    result = new Date((Long) obj);
                } catch (Exception e) {
                }
            } else if (obj instanceof String) {
                String tmpString = (String) obj;
                try {
                    // Strings are tried as epoch milliseconds first, then as text dates. The
                    // longer patterns must come before the shorter ones, because parse accepts a
                    // matching prefix: sdf3 would read "2020-01-01 10:30:45" and drop the seconds,
                    // and sdf2 would drop the time entirely. If every attempt fails, the default
                    // is kept.
                    result = new Date(Long.parseLong(tmpString));
                } catch (Exception e1) {
                    try {
                        result = sdf1.parse(tmpString);
                    } catch (Exception e2) {
                        //尝试用GMT标准时间格式转换
                        try {
                            result = sdfGMT.parse(tmpString);
                        } catch (Exception e3) {
                            try {
                                result = sdf3.parse(tmpString);
                            } catch (Exception e4) {
                                try {
                                    result = sdf2.parse(tmpString);
                                } catch (Exception e5) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public static Integer getInteger(Object obj) {
        return getInteger(obj, null);
    }

    public static Integer getInteger(Object obj, Integer def) {
        Integer result = def;
        if (obj instanceof Integer) {
            result = (Integer) obj;
        } else {
            try {
                // A null obj also ends up here; the call on toString throws and the default is
                // returned, as it is for text such as "12.5".
                result = Integer.parseInt(obj.toString());
            } catch (Exception e1) {
            }
        }
        return result;
    }

}
