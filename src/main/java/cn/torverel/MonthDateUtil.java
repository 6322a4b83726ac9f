/*
 * Turns a yyyy-MM-dd string into the first day of its month or of the following month, as
 * yyyy-MM-dd text. Both paths go through parseDate and formatDate, which log failures and fall
 * back to null and an empty string respectively.
 */
package cn.torverel;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MonthDateUtil
{

	public static String firstDayOfNextMonth(String date)
	{
		String startDateOfMonth = firstDayOfMonth(date);

		Date dateTime = parseDate(startDateOfMonth);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateTime);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		// Calendar carries the year over, so month 12 becomes month 01 of the next year.
		calendar.add(Calendar.MONTH, 1);

		return formatDate(calendar.getTime(), "yyyy-MM-dd");

	}

	/**
	 * 获取某月的首日
	 */
	public static String firstDayOfMonth(String date)
	{

		Date dateTime = parseDate(date);

		// Digits are not pattern letters, so 01 is printed literally as the day.
		return formatDate(dateTime, "yyyy-MM-01");

	}

	private static Date parseDate(String date)
	{
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			Date dateTime = formatter.parse(date);
			return dateTime;
		}
		catch (ParseException ex1)
		{
			Log.e("KFT", "err", ex1);
		}
		return null;
	}

	private static String formatDate(Date date, String format)
	{
		String result = "";
		try
		{
			if (date != null)
			{
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				result = sdf.format(date);
			}
		}
		catch (Exception ex)
		{
			Log.e("KFS", "err", ex);

		}
		return result;
	}
}
