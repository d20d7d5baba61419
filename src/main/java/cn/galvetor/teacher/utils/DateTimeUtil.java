/*
 * Static helpers that turn timestamps into formatted date strings, Monday-based weekday indexes,
 * and Chinese relative-time labels such as "minutes ago" or "yesterday". Most methods accept a
 * long that may be in seconds or milliseconds. Values below 1000000000000 are treated as seconds
 * and multiplied by 1000. Formatting uses a new SimpleDateFormat or Calendar in the default time
 * zone on each call. isTheSameDate and the Date-taking methods skip the seconds conversion.
 */
package cn.galvetor.teacher.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

	/**
	 * @param datelLong
	 *            接受Long型日期
	 * @param pos
	 *            星期的下标Index，如“星期五”对应的是4
	 * @return 返回日期的字符串
	 */
	public static String getDateFromWeek(long datelLong, int pos) {
		Date date = null;
		// 1700000000 is below the threshold, so it is read as seconds and becomes 1700000000000
		// ms; a value of 1700000000000 is used as milliseconds unchanged.
		if (datelLong < 1000000000000L) {
			date = new Date(datelLong * 1000L);
		} else {
			date = new Date(datelLong);
		}

		int dd = date.getDate();
		// Date normalises overflow, so adding pos to day 30 of a 31-day month with pos 4 rolls
		// over to day 3 of the next month.
		date.setDate(dd + pos);
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
		return dateFormat.format(date);
	}

	public static String formatToDateTime(long datelLong) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		if (datelLong < 1000000000000L) {
			return sdf.format(new Date(datelLong * 1000L));
		} else {
			return sdf.format(new Date(datelLong));
		}
	}
	
	public static String formatToDate(long datelLong){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		if (datelLong < 1000000000000L) {
			return sdf.format(new Date(datelLong * 1000L));
		} else {
			return sdf.format(new Date(datelLong));
		}
	}
	
	public static String formatToYM_T(String t){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMM");
		// Appending "000" turns a seconds string into milliseconds; t must hold only digits in
		// seconds, or parseLong throws NumberFormatException.
		return sdf.format(new Date(Long.parseLong(t+"000")));
	}
	
	public static String formatToYearAndMonth(long timestamp){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
		if (timestamp < 1000000000000L) {
			return sdf.format(new Date(timestamp * 1000L));
		} else {
			return sdf.format(new Date(timestamp));
		}
	}

	public static String friendly_time_gridview(Date time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		return sdf.format(time);
	}

	public static int getWeek(long timestamp) {
		Calendar c = Calendar.getInstance();
		if (timestamp < 1000000000000L) {
			c.setTimeInMillis(timestamp * 1000L);
		} else {
			c.setTimeInMillis(timestamp);
		}
		// Calendar numbers Sunday 1 through Saturday 7. This remaps to Monday 0 through Sunday 6,
		// the same index getDateFromWeek takes as pos.
		int day = c.get(Calendar.DAY_OF_WEEK);
		int pos;
		if (day == 1) {
			pos = 6;
		} else {
			pos = day - 2;
		}
		return pos;
	}

	public static boolean isTheSameDate(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		// Both arguments are used directly as milliseconds and compared by year, month and day in
		// the default zone.
		c1.setTimeInMillis(time1);
		int y1 = c1.get(Calendar.YEAR);
		int m1 = c1.get(Calendar.MONTH);
		int d1 = c1.get(Calendar.DATE);

		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		int y2 = c2.get(Calendar.YEAR);
		int m2 = c2.get(Calendar.MONTH);
		int d2 = c2.get(Calendar.DATE);

		return (y1 == y2) && (m1 == m2) && (d1 == d2);
	}

	public static boolean compareDate(long time1, long time2) {
		// yyyyMMdd strings compare as integers in calendar order, so the result is true when
		// time1's day is the same as or later than time2's.
		return Integer.parseInt(formatToDateTime(time1))>=Integer.parseInt(formatToDateTime(time2));
	}

	public static String parseTimestamp_T(Date time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm");
		return simpleDateFormat.format(time);
	}

	public static String friendly_time(Date time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		Calendar cal = Calendar.getInstance();
		String curDate = parseTimestamp_T(cal.getTime());
		String paramDate = DateTimeUtil.parseTimestamp_T(time);
		String ftime;
		// Equal minute-precision strings mean the gap is under a minute, so this branch normally
		// gives "刚刚"; Math.max clamps a slightly future time to 0.
		if (curDate.equals(paramDate)) {

			/**
			 * 与当前时间处于同一分钟内
			 **/
			int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
			if (hour == 0) {

				long temp = Math.max(
						(cal.getTimeInMillis() - time.getTime()) / 60000, 0);
				if (temp == 0) {
					ftime = "刚刚";
				} else {
					ftime = temp + "分钟前";
				}

			} else {
				ftime = hour + "小时前";
			}

		} else {
			// Day numbers come from dividing epoch milliseconds shifted by the zone offset, so the
			// "yesterday" boundary falls at local midnight.
			long lt = (time.getTime() + cal.getTimeZone().getOffset(time.getTime())) / 86400000;
			long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;
			// For example, a time at 23:50 yesterday and a current time of 00:10 today differ by
			// one local day number, so days is 1 even though only 20 minutes passed.
			int days = (int) (ct - lt);
			if (days == 0) {
				int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
				if (hour == 0) {
					// On the same local day the minute count is floored but never below 1, because
					// the same-minute case was handled above.
					ftime = Math
							.max((cal.getTimeInMillis() - time.getTime()) / 60000,
									1) + "分钟前";
				} else
					ftime = hour + "小时前";
			} else if (days == 1) {
				ftime = "昨天 " + simpleDateFormat.format(time);
			} else if (days == 2) {
				ftime = "前天 " + simpleDateFormat.format(time);
			} else {
				// Differences over two days, and negative ones from future times, show month, day
				// and time.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
				ftime = sdf.format(time);
			}
		}
		return ftime;
	}

	/*
	 * 接收Long型日期 返回小时和分钟的整型数据
	 */
	public static int[] getTime(long datelLong) {
		// Index 0 holds the hour (0–23) and index 1 the minute, both in the default time zone.
		int timeArr[] = new int[2];
		Date date;
		if (datelLong < 1000000000000L) {
			date = new Date(datelLong * 1000L);
		} else {
			date = new Date(datelLong);
		}
		int hours = 0;
		int minutes = 0;
		hours = date.getHours();
		minutes = date.getMinutes();
		timeArr[0] = hours;
		timeArr[1] = minutes;
		return timeArr;
	}
}
