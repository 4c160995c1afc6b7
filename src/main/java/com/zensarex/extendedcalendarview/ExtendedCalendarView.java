package com.zensarex.extendedcalendarview;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A month calendar: a header with a previous arrow (id 1), the month label (id 2, "<full English
 * month name> <year>", e.g. "March 2015") and a next arrow (id 3), the weekday names, and a grid of
 * the month's days. A day that has an event in CalendarProvider is coloured by the event's color
 * code (1 absent red, 2 holiday blue, 5 present green); when a day has several events the last
 * inserted one wins.
 */
public class ExtendedCalendarView extends LinearLayout implements View.OnClickListener {

	private static final int PREVIOUS_ID = 1;
	private static final int MONTH_ID = 2;
	private static final int NEXT_ID = 3;

	private static final int HEADER_COLOR = 0xFF3F6FB5;

	/** First day of the month shown. */
	private final Calendar month;
	private ImageView previous;
	private TextView monthLabel;
	private ImageView next;
	private LinearLayout grid;

	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			refreshCalendar();
		}
	};

	/**
	 * Events are often inserted right after a refresh (a new month is shown, then its attendance
	 * is written), so the grid redraws once after each burst of changes.
	 */
	private final ContentObserver eventsObserver = new ContentObserver(
			new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			// Dropping the queued run before posting keeps at most one refresh pending, however
			// many changes arrive.
			removeCallbacks(refreshRunnable);
			post(refreshRunnable);
		}
	};

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		month = Calendar.getInstance();
		// Starting on day 1 keeps MONTH arithmetic from clamping (Jan 31 plus one month would give
		// Feb 28). The grid and the Julian-day range therefore always begin at the first of the
		// month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		previous = arrow(PREVIOUS_ID, true);
		header.addView(previous);
		monthLabel = new TextView(context);
		monthLabel.setId(MONTH_ID);
		monthLabel.setGravity(Gravity.CENTER);
		monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		monthLabel.setTypeface(Typeface.DEFAULT_BOLD);
		monthLabel.setTextColor(Color.BLACK);
		header.addView(monthLabel, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		next = arrow(NEXT_ID, false);
		header.addView(next);
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// weekday names, Sunday first
		LinearLayout weekdays = new LinearLayout(context);
		weekdays.setOrientation(HORIZONTAL);
		// getShortWeekdays is indexed by the Calendar constants 1 to 7 and its slot 0 is empty, so
		// the loop runs from SUNDAY to SATURDAY.
		String[] names = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
			TextView name = new TextView(context);
			name.setText(names[day]);
			name.setGravity(Gravity.CENTER);
			name.setTextColor(Color.DKGRAY);
			name.setTypeface(Typeface.DEFAULT_BOLD);
			weekdays.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(weekdays, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// The first draw happens before the view is attached and before the observer is
		// registered.
		refreshCalendar();
	}

	/** Moves to the previous or next month when given the previous or next arrow. */
	@Override
	public void onClick(View v) {
		if (v == previous) {
			month.add(Calendar.MONTH, -1);
			refreshCalendar();
		} else if (v == next) {
			month.add(Calendar.MONTH, 1);
			refreshCalendar();
		}
	}

	/** Sets the month label and redraws the day grid with the shown month's events. */
	public void refreshCalendar() {
		// A direct refresh makes any queued one redundant.
		removeCallbacks(refreshRunnable);
		monthLabel.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
				.format(month.getTime()));

		int daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Indexed by day of month; slot 0 is unused.
		int[] julianDays = new int[daysInMonth + 1];
		Calendar day = (Calendar) month.clone();
		for (int d = 1; d <= daysInMonth; d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			julianDays[d] = julianDay(day.getTimeInMillis());
		}
		SparseIntArray colors = readEventColors(julianDays[1], julianDays[daysInMonth]);

		grid.removeAllViews();
		// Empty cells before day 1, e.g. a month starting on a Wednesday (DAY_OF_WEEK 4) gets 3.
		int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// Rounded up to whole weeks, e.g. 3 blanks + 31 days = 34, and (34 + 6) / 7 * 7 = 35
		// cells, five rows.
		int cells = (blanks + daysInMonth + 6) / 7 * 7;
		LinearLayout week = null;
		for (int cell = 0; cell < cells; cell++) {
			if (cell % 7 == 0) {
				week = new LinearLayout(getContext());
				week.setOrientation(HORIZONTAL);
				grid.addView(week, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			}
			TextView dayView = new TextView(getContext());
			dayView.setGravity(Gravity.CENTER);
			dayView.setTextColor(Color.BLACK);
			// A d outside 1..daysInMonth is a padding cell. It stays blank but still takes a
			// column.
			int d = cell - blanks + 1;
			if (d >= 1 && d <= daysInMonth) {
				dayView.setText(String.valueOf(d));
				// 0 means no event touches that day.
				int code = colors.get(julianDays[d], 0);
				if (code != 0) {
					dayView.setBackgroundColor(colorOf(code));
					dayView.setTextColor(Color.WHITE);
				}
			}
			// Width 0 with weight 1 splits each week into seven equal columns.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1);
			params.setMargins(1, 1, 1, 1);
			week.addView(dayView, params);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getContext().getContentResolver().registerContentObserver(CalendarProvider.CONTENT_URI,
				true, eventsObserver);
		// events may have changed while the view was not yet showing
		post(refreshRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration in onAttachedToWindow. The pending refresh is dropped so
		// none runs after detach.
		getContext().getContentResolver().unregisterContentObserver(eventsObserver);
		removeCallbacks(refreshRunnable);
		super.onDetachedFromWindow();
	}

	/** Julian day -> color code of the events that touch the given days. */
	private SparseIntArray readEventColors(int firstDay, int lastDay) {
		SparseIntArray colors = new SparseIntArray();
		// An event touches the month when it starts on or before the last day and ends on or after
		// the first. Ascending ID order lets later inserts overwrite earlier colours.
		Cursor cursor = getContext().getContentResolver().query(CalendarProvider.CONTENT_URI,
				new String[] { CalendarProvider.START_DAY, CalendarProvider.END_DAY,
						CalendarProvider.COLOR },
				CalendarProvider.START_DAY + " <= ? AND " + CalendarProvider.END_DAY + " >= ?",
				new String[] { String.valueOf(lastDay), String.valueOf(firstDay) },
				CalendarProvider.ID);
		// With no cursor every day stays uncoloured.
		if (cursor == null) {
			return colors;
		}
		try {
			while (cursor.moveToNext()) {
				// Clamped to the shown month, so an event spilling past either edge fills only the
				// shown days.
				int start = Math.max(cursor.getInt(0), firstDay);
				int end = Math.min(cursor.getInt(1), lastDay);
				for (int d = start; d <= end; d++) {
					colors.put(d, cursor.getInt(2));
				}
			}
		} finally {
			cursor.close();
		}
		return colors;
	}

	/** The same day number the callers store in start_day and end_day. */
	private static int julianDay(long millis) {
		TimeZone tz = TimeZone.getDefault();
		// getOffset includes daylight saving for that instant. It is converted to seconds as
		// getJulianDay expects, e.g. UTC+5:30 gives 19800.
		return Time.getJulianDay(millis, TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(millis)));
	}

	private static int colorOf(int code) {
		switch (code) {
		case 1:
			return Color.RED;
		case 2:
			return Color.BLUE;
		case 5:
			return Color.rgb(0, 160, 0);
		default:
			// Unknown codes are still marked, in grey.
			return Color.GRAY;
		}
	}

	/** An arrow drawn as a filled triangle, so the calendar needs no image resources. */
	private ImageView arrow(int id, boolean pointsLeft) {
		Path path = new Path();
		if (pointsLeft) {
			path.moveTo(0, 5);
			path.lineTo(10, 0);
			path.lineTo(10, 10);
		} else {
			path.moveTo(10, 5);
			path.lineTo(0, 0);
			path.lineTo(0, 10);
		}
		path.close();
		// The path is drawn in a 10 x 10 space and scaled to the drawable's bounds.
		ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, 10, 10));
		triangle.getPaint().setColor(HEADER_COLOR);
		triangle.setIntrinsicWidth(dp(20));
		triangle.setIntrinsicHeight(dp(20));

		ImageView view = new ImageView(getContext());
		view.setId(id);
		view.setImageDrawable(triangle);
		view.setContentDescription(pointsLeft ? "Previous month" : "Next month");
		int padding = dp(12);
		view.setPadding(padding, padding, padding, padding);
		view.setOnClickListener(this);
		return view;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
