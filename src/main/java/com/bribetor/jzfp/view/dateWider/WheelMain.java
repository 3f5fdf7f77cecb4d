package com.bribetor.jzfp.view.dateWider;

import android.view.View;
import android.widget.NumberPicker;

import com.bribetor.jzfp.R;

import java.util.Calendar;

/**
 * 年月日选择，视图为 R.layout.timepicker 中的三个 NumberPicker。
 */
public class WheelMain {

	private static final int START_YEAR = 1990, END_YEAR = 2100;

	/**
	 * Screen height set by the caller; the plain pickers size themselves, so it is not read here.
	 */
	public int screenheight;
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;

	public WheelMain(View view) {
		yearPicker = (NumberPicker) view.findViewById(R.id.timepicker_year);
		monthPicker = (NumberPicker) view.findViewById(R.id.timepicker_month);
		dayPicker = (NumberPicker) view.findViewById(R.id.timepicker_day);
	}

	/**
	 * month is zero-based, as Calendar.MONTH gives it.
	 */
	public void initDateTimePicker(int year, int month, int day) {
		yearPicker.setMinValue(START_YEAR);
		yearPicker.setMaxValue(END_YEAR);
		yearPicker.setValue(year);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(month + 1);
		dayPicker.setMinValue(1);
		updateDays();
		dayPicker.setValue(day);
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		yearPicker.setOnValueChangedListener(listener);
		monthPicker.setOnValueChangedListener(listener);
	}

	// The day picker holds only the days of the chosen month; a higher day falls back to the last.
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * yyyy-MM-dd
	 */
	public String getTime() {
		return String.format("%d-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
	}
}
