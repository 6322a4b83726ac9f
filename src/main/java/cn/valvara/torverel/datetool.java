/*
 * Turns yyyy-MM-dd strings into the first day of that month or of the next month. A parse failure
 * is logged and gives a null Date, which the formatter turns into "".
 */
package cn.valvara.torverel;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class datetool {

	public String getMonthBegin(String sj) {
		Date date = parseFormatDate(sj);
		return formatDateByFormat(date, "yyyy-MM-01");
	}

	// 借用日历工具
	public String getMonthNext1(String sj) {
		
		// Any day maps to day 01 of the following month, and Calendar.add rolls December into
		// January of the next year. Input that cannot be parsed leaves date null, and
		// cal.setTime(null) throws NullPointerException.
		String today = getMonthBegin(sj);
		Date date = parseFormatDate(today);

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, 1);

		date = cal.getTime();
		return formatDate(date);
	}

	private Date parseFormatDate(String sj) {
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing, and text after a valid date is ignored.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = format.parse(sj);
		} catch (ParseException e1) {
			Log.e("KFT", "err", e1);
		}
		return d;
	}

	public String formatDate(Date d) {
		return formatDateByFormat(d, "yyyy-MM-dd");
	}

	public String formatDateByFormat(Date d, String format) {
		String result = "";
		if (d != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				result = sdf.format(d);
			} catch (Exception e) {
				Log.e("KFS", "err", e);
			}
		}
		return result;
	}

}
