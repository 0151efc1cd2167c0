// Stand-in for the AndroidPicker library (not served): a dialog of five wheels, year, month, day,
// hour and minute (24-hour clock), kept inside the date and time ranges, the days following the
// month (see WheelPicker for the buttons).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateTimePicker extends WheelPicker {

	public interface OnYearMonthDayTimePickListener {
		/** year has four digits, the others two ("03"). */
		void onDateTimePicked(String year, String month, String day, String hour, String minute);
	}

	private static final String[] UNITS = {"年", "月", "日", "时", "分"};

	private int startYear = 2000, startMonth = 1, startDay = 1;
	private int endYear = 2100, endMonth = 12, endDay = 31;
	private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
	/** The choice: year, month, day, hour, minute. */
	private final int[] selected = new int[5];
	/** The value at index 0 of each wheel. */
	private final int[] wheelLow = new int[5];
	private boolean resetWhileWheel = true;
	private NumberPicker[] wheels;
	private OnYearMonthDayTimePickListener listener;

	/** The app passes mode 3 (24-hour clock); this stand-in builds only that form. */
	public DateTimePicker(Activity activity, int mode) {
		super(activity);
		Calendar now = Calendar.getInstance();
		setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
	}

	public void setDateRangeStart(int year, int month, int day) {
		startYear = year;
		startMonth = month;
		startDay = day;
	}

	public void setDateRangeEnd(int year, int month, int day) {
		endYear = year;
		endMonth = month;
		endDay = day;
	}

	public void setTimeRangeStart(int hour, int minute) {
		startHour = hour;
		startMinute = minute;
	}

	public void setTimeRangeEnd(int hour, int minute) {
		endHour = hour;
		endMinute = minute;
	}

	public void setSelectedItem(int year, int month, int day, int hour, int minute) {
		selected[0] = year;
		selected[1] = month;
		selected[2] = day;
		selected[3] = hour;
		selected[4] = minute;
	}

	/** true: turning a wheel sets the wheels below it in the date (or time) to their first item. */
	public void setResetWhileWheel(boolean resetWhileWheel) {
		this.resetWhileWheel = resetWhileWheel;
	}

	public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
		this.listener = listener;
	}

	@Override
	protected NumberPicker[] makeWheels() {
		wheels = new NumberPicker[5];
		for (int i = 0; i < 5; i++) {
			final int level = i;
			wheels[i] = newWheel(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					selected[level] = wheelLow[level] + newVal;
					if (resetWhileWheel) {
						for (int j = level + 1; j < (level < 3 ? 3 : 5); j++) {
							selected[j] = Integer.MIN_VALUE;
						}
					}
					layoutWheels(level + 1);
				}
			});
		}
		layoutWheels(0);
		return wheels;
	}

	@Override
	protected void onSubmit() {
		for (int i = 0; i < 5; i++) {
			selected[i] = wheelLow[i] + wheels[i].getValue();
		}
		layoutWheels(0);
		if (listener != null) {
			listener.onDateTimePicked(String.format(Locale.US, "%04d", selected[0]), two(selected[1]),
					two(selected[2]), two(selected[3]), two(selected[4]));
		}
	}

	/** Refills the wheels from the given level down, keeping each choice inside its range. */
	private void layoutWheels(int from) {
		for (int i = from; i < 5; i++) {
			int low = low(i);
			int high = Math.max(low, high(i));
			selected[i] = Math.max(low, Math.min(high, selected[i]));
			String[] labels = new String[high - low + 1];
			for (int v = low; v <= high; v++) {
				labels[v - low] = (i == 0 ? String.valueOf(v) : two(v)) + UNITS[i];
			}
			wheelLow[i] = low;
			fill(wheels[i], labels, selected[i] - low);
		}
	}

	private int low(int level) {
		boolean firstYear = selected[0] == startYear;
		switch (level) {
			case 0:
				return startYear;
			case 1:
				return firstYear ? startMonth : 1;
			case 2:
				return firstYear && selected[1] == startMonth ? startDay : 1;
			case 3:
				return startHour;
			default:
				return selected[3] == startHour ? startMinute : 0;
		}
	}

	private int high(int level) {
		boolean lastYear = selected[0] == endYear;
		switch (level) {
			case 0:
				return endYear;
			case 1:
				return lastYear ? endMonth : 12;
			case 2:
				int days = new GregorianCalendar(selected[0], selected[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
				return lastYear && selected[1] == endMonth ? Math.min(endDay, days) : days;
			case 3:
				return endHour;
			default:
				return selected[3] == endHour ? endMinute : 59;
		}
	}

	private static String two(int value) {
		return String.format(Locale.US, "%02d", value);
	}
}
