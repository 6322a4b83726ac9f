/*
 * Grid adapter for a month calendar of 49 cells: seven weekday headers, then 42 day cells that
 * hold the tail of the previous month, the whole shown month and the start of the next. The
 * constructor turns a base year and month plus a month offset into the shown year and month.
 * fillDays then builds each cell as a "day．lunar．date" string, using CalendarHelper for month
 * lengths and weekdays and LunarHelper for lunar text. getView splits those strings back apart,
 * colours headers, weekends and today, shows an icon for the selected date, and reads per-date
 * notes from the "st_ot" preferences to show leave or overtime marks. setSelectedDate rebuilds and
 * redraws the cells through refresh.
 */
package cn.torverel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pwp.calendar.CalendarHelper;
import com.pwp.calendar.LunarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CalendarAdapter extends BaseAdapter
{
  private boolean leapYear = false;
  private int daysInMonth = 0;
  private int firstWeekday = 0;
  private int prevMonthDays = 0;
  /**
   * Seven columns by seven rows: indexes 0 to 6 are headers and 7 to 48 are days, so a cell's
   * column is its index modulo 7.
   */
  private String[] dayCells = new String[49];
  /**
   * The header row starts on Sunday, which makes column 0 the Sunday column for the weekend
   * colouring in getView.
   */
  private String[] weekdayNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
  private CalendarHelper calendarHelper = null;
  private LunarHelper lunarHelper = null;
  private String selectedDate;
  private Context context;
  private Resources resources = null;
  private Drawable dayBackground = null;
  /**
   * Holds the subtitle view's original background as a ConstantState, so getView can restore a
   * fresh copy on each bind before it overrides the background.
   */
  private Drawable.ConstantState defaultCellBackground = null;
  /**
   * Shared across getView calls: it is on while cells from the shown month's day 1 up to the next
   * month's day 1 are bound.
   */
  private boolean selectionToggle = false;

  private String yearText = "";
  private String monthText = "";
  private String dayText = "";

  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
  /**
   * Grid index of today's cell, or -1 when today is not in the shown month.
   */
  private int todayPosition = -1;

  private int[] markedDays = null;

  private String year = "";
  private String month = ""; // Month starts with 1.
  private String lunarDate = "";
  private String lunarDay = "";
  private String festival = "";

  // today
  private String today = "";
  private String todayYear = "";
  private String todayMonth = "";
  private String todayDay = "";
  
	private String emptyText1 = "";
	private String emptyText2 = "";
	private String emptyText3 = "";

  /**
   * Today's parts are kept unpadded (pattern yyyy-M-d), so fillDays can compare them with
   * String.valueOf of the cell's year, month and day.
   */
  public CalendarAdapter()
  {
    today = dateFormat.format(new Date());
    todayYear = today.split("-")[0];
    todayMonth = today.split("-")[1];
    todayDay = today.split("-")[2];
  }

  public CalendarAdapter(Context context, Resources resources, int offset, int year, int month, int day)
  {
    this();
    this.context = context;

    this.calendarHelper = new CalendarHelper();
    this.lunarHelper = new LunarHelper(context);
    this.resources = resources;

    // Positive case. Month 11 with offset 3 gives 14, so 14 % 12 = 2 and the year goes up by 1.
    // Month 10 with offset 2 gives 12, which hits the % 12 == 0 branch: year + 1 - 1 = same year,
    // month 12.
    if (month + offset > 0) {
    	int i, j = 0;
	        if ((month + offset) % 12 == 0) {
	          i = (month + offset) / 12 - 1 + year;
	          j = 12; 
	        } else {
	          i = (month + offset) / 12 + year;
	          j = (month + offset) % 12;
	        }
        	yearText = String.valueOf(i);
	        monthText = String.valueOf(j);
	        dayText = String.valueOf(day);
        fillDays(Integer.parseInt(yearText), Integer.parseInt(monthText));
      return;
    }
    // Zero or negative month. Integer division truncates toward zero. Month 3 with offset -5 gives
    // k = -2: year - 1 and month -2 + 12 = 10. Offset -3 gives k = 0: year - 1, month 12. Offset
    // -15 gives k = -12: year - 2, month 12.
    final int k = month + offset;
    final int i = year - 1 + k / 12;
    final int j = k % 12 + 12;
    yearText = String.valueOf(i);
    monthText = String.valueOf(j);
    dayText = String.valueOf(day);
    fillDays(Integer.parseInt(yearText), Integer.parseInt(monthText));
  }

  // Cells are "day．lunar．date": 7 weekday headers, then the tail of the previous month,
  // the days of this month and the start of the next month.
  private void fillDays(int year, int month) {
    // Gregorian leap rule: a year divisible by 400, or divisible by 4 but not by 100.
    this.leapYear = (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    this.daysInMonth = this.calendarHelper.getDaysOfMonth(this.leapYear, month);
    // Used as the column of day 1 and as the count of previous-month cells placed before it.
    this.firstWeekday = this.calendarHelper.getWeekdayOfMonth(year, month);
    int prevYear = (month == 1) ? year - 1 : year;
    int prevMonth = (month == 1) ? 12 : month - 1;
    int nextYear = (month == 12) ? year + 1 : year;
    int nextMonth = (month == 12) ? 1 : month + 1;
    // The shown year's leap flag fits here because the previous month is either February of the
    // same year or December.
    this.prevMonthDays = this.calendarHelper.getDaysOfMonth(this.leapYear, prevMonth);
    // Reset so a today index from a previously shown month is not highlighted.
    this.todayPosition = -1;
    int j = 1;
    int k;
    for (int i = 0; i < this.dayCells.length; i++)
      if (i < 7)
      {
        // Header cells become e.g. "周日． ．". Splitting that with limit -1 gives the name, a single
        // space as lunar text, and an empty date.
        dayCells[i] = (weekdayNames[i] + "．" + " ．");
      }
      else 
      {
	    	if (i < this.firstWeekday + 7)
	    	{
	    		// Previous-month tail. With prevMonthDays 30 and firstWeekday 3, cells 7, 8 and 9
	    		// get days 28, 29 and 30.
	    		int m = prevMonthDays - firstWeekday + 1 - 7;
				String lunar = this.lunarHelper.getLunarDate(prevYear, prevMonth, m + i);
				String datestr = prevYear + "-" + prevMonth + "-" + (m + i);
				dayCells[i] = (m + i + "．" + lunar + "．" + datestr);
	    	}
	    	else if (i < this.daysInMonth + this.firstWeekday + 7)
	    	{
	    		// Day number of this cell. With firstWeekday 3, cell 10 is day 1 and cell 40 is
	    		// day 31.
	    		k = i - this.firstWeekday + 1 - 7;
	   			String lunar = this.lunarHelper.getLunarDate(year, month, i - this.firstWeekday + 1 - 7);
		        String datestr = year + "-" + month + "-" + (i - this.firstWeekday + 1 - 7);
		        dayCells[i] = ((k) + "．" + lunar + "．" + datestr);
		          if ((this.todayYear.equals(String.valueOf(year))) && (this.todayMonth.equals(String.valueOf(month))) && (this.todayDay.equals(String.valueOf(k))))
		            this.todayPosition = i;
		          // These labels are rewritten for every day of the shown month, so lunarDay
		          // reflects the helper's field after the month's last-day lookup, with 0 shown as
		          // empty.
		          this.year = String.valueOf(year);
		          this.month = String.valueOf(month);
		          this.lunarDate = LunarHelper.getYearLabel(year);
		          this.lunarDay = (this.lunarHelper.lunarDay == 0 ? "" : String.valueOf(this.lunarHelper.lunarDay));
		          this.festival = LunarHelper.getYearSign(year);
	    	}
	    	else
	    	{
		          // The remaining cells count up 1, 2, ... into the next month, using j.
		          String lunar = this.lunarHelper.getLunarDate(nextYear, nextMonth, j);
			        String datestr = nextYear + "-" + nextMonth + "-" + j;
			        dayCells[i] = (j + "．" + lunar + "．" + datestr);
		          j++;
	    	}
      }
	
    // Logs all 49 cells joined with ":" under the DAYNUMBER tag.
    String str1 = "";
    for (k = 0; k < this.dayCells.length; k++)
    {
      str1 = str1 + this.dayCells[k] + ":";
    }
    
    Log.d("DAYNUMBER", str1);
  }

  public final String getSelectedDate()
  {
    return this.selectedDate;
  }

  /**
   * Joins the shown year and month with the cell's first field. For previous- or next-month cells
   * this pairs the shown month with that cell's day number.
   */
  public final String getDateString(int position) {
    return this.yearText + "-" + this.monthText + "-" + this.dayCells[position].split("．", -1)[0];
  }

  public final void setSelectedDate(String date) {
    this.selectedDate = date; 
    refresh();
  }

  public final String getYearMonth() {
    return Integer.parseInt(this.yearText) + "-" + Integer.parseInt(this.monthText);
  }

  public final void refresh() {
    fillDays(Integer.parseInt(this.yearText), Integer.parseInt(this.monthText));
    notifyDataSetChanged();
  }

  public final int getCount() {
    return this.dayCells.length;
  }

  public final Object getItem(int position) {
    return Integer.valueOf(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  /**
   * With firstWeekday 3 and 31 days, the first day sits at 10 and the last at 40.
   */
  public final int getFirstDayPosition() {
    return this.firstWeekday + 7;
  }

  public final int getLastDayPosition() {
    return this.firstWeekday + this.daysInMonth + 7 - 1;
  }

  public final String getYear() {
    return this.year;
  }

  public final String getMonth() {
    return this.month;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
	  ItemViewHolder2 holder = null;
	  if (convertView == null) {
	    	convertView = LayoutInflater.from(this.context).inflate(R.layout.item_view, null);
		    holder = new ItemViewHolder2(this);
		    holder.titleView = ((TextView)convertView.findViewById(R.id.textview_item_title));
		    holder.subtitleView = ((TextView)convertView.findViewById(R.id.textview_item_subtitle));
		    holder.iconView = ((ImageView)convertView.findViewById(R.id.imageview_item_icon));
		    holder.arrowView = ((ImageView)convertView.findViewById(R.id.imageview_desc_icon));
		    holder.checkView = ((ImageView)convertView.findViewById(R.id.imageview_desc_icon2));
		    // The original background is captured once, from the first inflated row that has one.
		    if (this.defaultCellBackground == null && holder.subtitleView.getBackground() != null)
		    	this.defaultCellBackground = holder.subtitleView.getBackground().getConstantState();
		    convertView.setTag(holder);
	  }else{
		    holder = (ItemViewHolder2)convertView.getTag();
	  }
 
	    // A limit of -1 keeps trailing empty parts, so header cells still split into three fields.
	    String dayno = this.dayCells[position].split("．", -1)[0];
	    String lunar = this.dayCells[position].split("．", -1)[1];
	    String date = this.dayCells[position].split("．", -1)[2];

	    // getView must be called in ascending position order for this to work. The flag turns on
	    // at the first cell whose day is "1" (the shown month's day 1) and off at the next one
	    // (the next month's day 1). Only the cells in between are compared with selectedDate.
	    if (this.selectionToggle) {
	      if (dayno.equals("1")) {
		        this.selectionToggle = false;
		        holder.iconView.setVisibility(View.GONE);
	      } else if (this.selectedDate != null) {
		        if (this.selectedDate.equals(this.yearText + "-" + this.monthText + "-" + dayno)) {
		        	holder.iconView.setVisibility(View.VISIBLE);
		        } else {
		        	holder.iconView.setVisibility(View.GONE);
		        }
	      } else {
	    	  holder.iconView.setVisibility(View.GONE);
	      }
	    }
	    else if (dayno.equals("1")) {
	      this.selectionToggle = true;
	      if (this.selectedDate != null) {
	        if (this.selectedDate.equals(this.yearText + "-" + this.monthText + "-" + dayno)) {
	        	holder.iconView.setVisibility(View.VISIBLE);
	        } else {
	        	holder.iconView.setVisibility(View.GONE);
	        }
	      } else {
	    	  holder.iconView.setVisibility(View.GONE);
	      }
	    } else {
	    	holder.iconView.setVisibility(View.GONE);
	    }

	    // Day number in bold at 1.2 times size, lunar text at 0.75 times. The lunar span starts
	    // one character after the number to skip the newline. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
	    SpannableString spannable = new SpannableString(dayno + "\n" + lunar);
	    spannable.setSpan(new StyleSpan(1), 0, dayno.length(), 33);
	    spannable.setSpan(new RelativeSizeSpan(1.2F), 0, dayno.length(), 33);
	    if ((lunar != null) && (lunar.length() > 0)) {
	      spannable.setSpan(new RelativeSizeSpan(0.75F), dayno.length() + 1, dayno.length() + 1 + lunar.length(), 33);
	    }
	    holder.titleView.setText(spannable);

	    // Defaults reset first, so a recycled view does not keep a previous cell's colour or
	    // background.
	    holder.titleView.setTextColor(Color.GRAY);
	    holder.subtitleView.setBackgroundDrawable(this.defaultCellBackground == null ? null : this.defaultCellBackground.newDrawable());

	    // Header row: white text on the top bar background, in a smaller size.
	    if (position < 7) {
	    	holder.titleView.setTextColor(Color.WHITE);
	    	this.dayBackground = this.resources.getDrawable(R.drawable.topbarbg);
	    	holder.subtitleView.setBackgroundDrawable(this.dayBackground);
	    	holder.titleView.setTextSize(12.0F);
	    } else {
	    	holder.titleView.setTextSize(14.0F);
	    }

	    // Only shown-month cells are coloured. position + 1 modulo 7 is 0 for column 6 and 1 for
	    // column 0, e.g. position 13 and 14, and both get red text and the weekend background.
	    if ((position < this.daysInMonth + this.firstWeekday + 7) && (position >= this.firstWeekday + 7)) {
	      try {
	        if (((position + 1) % 7 == 0) || ((position + 1) % 7 == 1)) {
	        	holder.titleView.setTextColor(Color.RED);
	          this.dayBackground = this.resources.getDrawable(R.drawable.weekend);
	        } else {
	        	holder.titleView.setTextColor(Color.BLACK);
	          this.dayBackground = this.resources.getDrawable(R.drawable.normal);
	        }
	      } catch (Exception e) {
	    	  holder.titleView.setTextColor(Color.BLACK);
	        this.dayBackground = this.resources.getDrawable(R.drawable.normal);
	      }
	      holder.subtitleView.setBackgroundDrawable(this.dayBackground);
	    }

	    // Today's highlight is applied last, so it overrides the weekend or normal styling.
	    if (this.todayPosition == position) {
	      this.dayBackground = this.resources.getDrawable(R.drawable.highlightbg);
	      holder.subtitleView.setBackgroundDrawable(this.dayBackground);
	      holder.titleView.setTextColor(Color.WHITE);
	    }

	    // Both marks are hidden first, because rows are recycled.
	    holder.arrowView.setVisibility(View.GONE);
	    holder.checkView.setVisibility(View.GONE);
	    String desc = "";
	    String state = "";
	    // The full "y-M-d" date string is the preference key. The stored value is split on "###",
	    // and its third part is the state: "请假" (leave) shows the arrow view and "加班" (overtime)
	    // shows the check view.
	    if ((lunar != null) && (!lunar.equals("")) && (position >= 7) && (date != null)) {
	      try {
	        desc = context.getSharedPreferences("st_ot", Context.MODE_PRIVATE).getString(date, "");
	        String[] nd = desc.split("###", -1);
	        if (nd.length > 2) {
	          state = nd[2];
	          if (state.equals("请假")) {
	        	  holder.arrowView.setVisibility(View.VISIBLE);
	          } else if (state.equals("加班")) {
	        	  holder.checkView.setVisibility(View.VISIBLE);
	          }
	        }
	      } catch (Exception e) {
	        Log.e("sala", "err", e);
	      }
	    }

	    return convertView;
  }

  public final String getLunarDate()
  {
    return this.lunarDate;
  }

  public final String getLunarDay()
  {
    return this.lunarDay;
  }

  public final String getFestival() {
    return this.festival; 
  }
}
