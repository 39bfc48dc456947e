/*
 * Shows a date picker in an AlertDialog and hands the chosen date back to a TextView and over
 * EventBus. The constructor stores the starting text, dateTimePicKDialog builds the dialog, and
 * init seeds the picker from that text. onDateChanged keeps dateTime and the dialog title in step
 * with the picker. On confirm, the date is written to the given TextView and posted under the tag
 * "otherDate".
 */
package com.qualerix.ydbao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener {
	private DatePicker datePicker;
	private AlertDialog ad;
	private String dateTime;
	private String initDateTime;
	private Activity activity;

	LinearLayout pickerContainer;	
	LinearLayout layout;
	TextView tv;
	TextView title;

	/*
	 * 日期时间弹出选择框构造函数
	 * 
	 * @param activity：调用的父activity
	 * 
	 * @param initDateTime初始日期时间值，作为弹出窗口的标题和日期时间初始值
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		
		layout = new LinearLayout(activity);
		tv = new TextView(activity);
		title = new TextView(activity);
	}

	public void init(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// With no initial text, a title string is built from the current date. Otherwise the text
		// must follow the 年/月/日 pattern, or parsing fails.
		if (initDateTime == null || "".equals(initDateTime)) {
			calendar = Calendar.getInstance();
			initDateTime = calendar.get(Calendar.YEAR) + "年"
					+ calendar.get(Calendar.MONTH) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
		} else {
			// 2009年12月14日 17:15
			calendar = this.getCalendarByInintData(initDateTime);
		}
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate, final int tag) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.datepicker, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		pickerContainer = (LinearLayout) dateTimeLayout.findViewById(R.id.aaaaaa);
		init(datePicker);
		
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// tv is created once in the constructor; removing it before adding it keeps it a single
		// child of layout across repeated calls.
		layout.removeView(tv);
		layout.addView(tv, pm);
		layout.setGravity(Gravity.CENTER);
		
		// The title view is reused across dialogs, and a view may have only one parent, so it is
		// detached before it becomes this dialog's custom title.
		if (title.getParent() != null) {
			((ViewGroup) title.getParent()).removeView(title);
		}
		title.setText(initDateTime);
		title.setTextColor(Color.parseColor("#ffffff"));
		title.setBackgroundColor(Color.parseColor("#11a0f9"));
		title.setGravity(Gravity.CENTER);


		ad = new AlertDialog.Builder(activity)
				.setCustomTitle(title)
				.setView(dateTimeLayout)
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								inputDate.setText(dateTime);
								// The first list item is "0" when tag is 0 and "1" for any other
								// tag, followed by the chosen date, for example ["1",
								// "2013-08-16"].
								if(tag == 0) {
									List<String> list = new ArrayList<String>();
									list.add("0");
									list.add(dateTime);
									EventBus.getDefault().post(list, "otherDate");
								}else {
									List<String> list = new ArrayList<String>();
									list.add("1");
									list.add(dateTime);
									EventBus.getDefault().post(list, "otherDate");
								}

							}
						})

				.show();
		// Runs after show so that ad exists. It reads the picker's seeded date to fill dateTime
		// and the title before any user change, so confirming at once still yields a date.
		onDateChanged(null, 0, 0, 0);
		ad.setCanceledOnTouchOutside(false);
		return ad;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The arguments are ignored and the picker is read directly, which is why the null call
		// above works; a picker at year 2013, month 7, day 16 gives "2013-08-16".
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateTime = sdf.format(calendar.getTime());
		title.setTextSize(30);
		title.setText(dateTime);
		ad.setCustomTitle(title);
	}

	// 实现将初始日期时间2013年08月16日 19:20 拆分成年 月 日 时 分 并赋值给calendar

	private Calendar getCalendarByInintData(String initDateTime) {
		// Trace for "2013年08月16日 19:20": date is "2013年08月16", year "2013", monthAndDay "08月16",
		// month "08" and day "16", so the calendar is set to 2013, 7 (zero-based August), 16. A
		// missing marker leaves an empty part, and Integer.valueOf then throws
		// NumberFormatException.
		Calendar calendar = Calendar.getInstance();

		// 将初始日期时间2013年08月16日 19:20 拆分成年 月 日 时 分
		String date = spliteString(initDateTime, "日", "index", "front"); // 日期
		String time = spliteString(initDateTime, "日", "index", "back"); // 时间

		String yearStr = spliteString(date, "年", "index", "front"); // 年份
		String monthAndDay = spliteString(date, "年", "index", "back"); // 月日

		String monthStr = spliteString(monthAndDay, "月", "index", "front"); // 月
		String dayStr = spliteString(monthAndDay, "月", "index", "back"); // 日

		spliteString(time, ":", "index", "front"); // 时
		spliteString(time, ":", "index", "back"); // 分

		int currentYear = Integer.valueOf(yearStr.trim()).intValue();
		int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
		int currentDay = Integer.valueOf(dayStr.trim()).intValue();

		calendar.set(currentYear, currentMonth, currentDay);
		return calendar;
	}

	/*
	 * 截取子串
	 * 
	 * @param srcStr 源串
	 * 
	 * @param pattern 匹配模式
	 * 
	 * @param indexOrLast
	 * 
	 * @param frontOrBack
	 * 
	 * @return
	 */
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		// "index" picks the first match and any other value the last. "front" returns the text
		// before the match; any other value returns the text after it, skipping exactly one
		// character, so the pattern should be one character long. No match returns "".
		String result = "";
		int loc = -1;
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}

	public String getDateTime() {
		return dateTime;
	}
}
