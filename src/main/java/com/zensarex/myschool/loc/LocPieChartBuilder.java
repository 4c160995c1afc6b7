/*
 * Shows one event's details and a pie chart of its poll answers. onCreate reads the event from the
 * launching intent, fills the text views, sets up the shared renderer, and adds one slice and one
 * matching slice renderer for each count that getPollCount reads from poll_events. onResume builds
 * the chart view once from mSeries and mRenderer and attaches it; later resumes only repaint. The
 * series and renderer are saved to and restored from the instance-state bundle, so a recreated
 * activity shows the same slices.
 */
package com.zensarex.myschool.loc;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensarex.myschool.EventRowItem;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class LocPieChartBuilder extends Activity {

	/**
	 * Slice labels and values; slice i is drawn with series renderer i of mRenderer, so the two
	 * must grow together.
	 */
	private CategorySeries mSeries = new CategorySeries("");
	private DefaultRenderer mRenderer = new DefaultRenderer();
	private GraphicalView mChartView;
	private Button mAdd;
	private EditText mValue;
	/**
	 * Slice colours, picked by slice position modulo the array length, so the three poll slices
	 * get green, blue and magenta.
	 */
	private static int[] COLORS = new int[] { Color.GREEN, Color.BLUE,
			Color.MAGENTA, Color.CYAN };
	private static double[] VALUES = new double[] { 10, 11, 12 };
	/**
	 * Labels by slice position; the order matches the three columns getPollCount returns (accepts,
	 * Denys, cantsay).
	 */
	private static String[] NAME_LIST = { "Accept","Deny" ,"Can't Say"  };
	String event_id;
	DataBaseHelper dbhelper;
	ImageView iv;
	TextView header_tv;

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		mSeries = (CategorySeries) savedState.getSerializable("current_series");
		mRenderer = (DefaultRenderer) savedState
				.getSerializable("current_renderer");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("current_series", mSeries);
		outState.putSerializable("current_renderer", mRenderer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xy_chart);
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Event Details");
		iv = (ImageView) findViewById(R.id.backarrow);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();

			}
		});
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		Bundle extras = getIntent().getExtras();
		// Requires an EventRowItem under "eventData"; with no extras or no such entry, the calls
		// below throw.
		EventRowItem tec = (EventRowItem) extras.getSerializable("eventData");
		TextView tv = (TextView) findViewById(R.id.eventName);
		event_id = tec.getEventId();
		tv.setText(tec.getEventtitle());
		TextView tvsub = (TextView) findViewById(R.id.eventTime);
		tvsub.setText(tec.getEventsubtitle());
		TextView tvVenue = (TextView) findViewById(R.id.eventVenue);
		tvVenue.setText(tec.getEventVenue());
		TextView tvDescription = (TextView) findViewById(R.id.eventDescription);
		tvDescription.setText(tec.getEventDescription());

		mRenderer.setChartTitleTextSize(20);
		mRenderer.setLabelsTextSize(15);
		mRenderer.setShowLegend(true);
		mRenderer.setLegendTextSize(25);
		mRenderer.setDisplayValues(true);
		// Clicks stay off until onResume has created the chart view and attached a listener.
		mRenderer.setClickEnabled(false);
		mRenderer.setStartAngle(180);

		List<String> pollCount = getPollCount();

		for (int i = 0; i < pollCount.size(); i++) {

			// Each count string becomes both value and label, e.g. counts "4", "2", "0" give
			// "Accept 4.0" (4.0), "Deny 2.0" (2.0) and "Can't Say 0.0" (0.0).
			mSeries.add(NAME_LIST[i] +" "+ Double.parseDouble(pollCount.get(i)),
					Double.parseDouble(pollCount.get(i)));
			SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
			// getItemCount() - 1 is the index of the slice just added, so this renderer lines up
			// with it.
			renderer.setColor(COLORS[(mSeries.getItemCount() - 1)
					% COLORS.length]);
			mRenderer.addSeriesRenderer(renderer);

		}
		// On a first creation the view does not exist yet and onResume builds it; this only
		// repaints a chart view that is already there.
		if (mChartView != null) {
			mChartView.repaint();
		}

	}

	/**
	 * Returns the three counts as strings in accept, deny, can't-say order, or an empty list if
	 * the cursor has no first row.
	 */
	public List<String> getPollCount() {
		SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
		String query;

		// Counts accept (1), deny (2) and can't say (3) votes for the event
		query = "SELECT (SELECT "
				+ "Count"
				+ "(poll_events.poll_choice_type_id) FROM poll_events  WHERE poll_events.event_id = ?"
				+ " AND poll_events.poll_choice_type_id = 1) AS accepts,"
				+ "(SELECT "
				+ "Count"
				+ "(poll_events.poll_choice_type_id) FROM poll_events"
				+ " WHERE poll_events.event_id = ?"
				+ " AND poll_events.poll_choice_type_id = 2) AS Denys,"
				+ "(SELECT "
				+ "Count" 
				+ "(poll_events.poll_choice_type_id) FROM poll_events"
				+ " WHERE poll_events.event_id = ?"
				+ " AND poll_events.poll_choice_type_id = 3) AS cantsay";

		String eventIdArg = String.valueOf(event_id);
		// The same event id fills all three placeholders. The outer SELECT has no FROM, so the
		// result is a single row of three COUNT values, each "0" when nobody chose that option.
		Cursor cursor = dbassignment.rawQuery(query, new String[] {
				eventIdArg, eventIdArg, eventIdArg });
		List<String> details = new ArrayList<String>();

		if (cursor.moveToFirst()) {
			Integer k = 0;
			do {
				// Columns are read by position, so their order in the query fixes which label in
				// NAME_LIST each count gets.
				details.add(cursor.getString(0));
				details.add(cursor.getString(1));
				details.add(cursor.getString(2));
				k++;
			} while (cursor.moveToNext());
		}

		cursor.close();

		return details;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			// Built once per activity instance; the chart keeps references to mSeries and
			// mRenderer, so repaint() shows any later changes.
			mChartView = ChartFactory.getPieChartView(this, mSeries, mRenderer);
			mRenderer.setClickEnabled(true);
			mChartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Gives the slice under the last touch, or null if the touch hit no slice;
					// that slice is highlighted and all others are cleared.
					SeriesSelection seriesSelection = mChartView
							.getCurrentSeriesAndPoint();
					if (seriesSelection != null) {
						for (int i = 0; i < mSeries.getItemCount(); i++) {
							mRenderer.getSeriesRendererAt(i).setHighlighted(
									i == seriesSelection.getPointIndex());
						}
						mChartView.repaint();
					}
				}
			});
			layout.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {

			mChartView.repaint();
		}
	}

}
