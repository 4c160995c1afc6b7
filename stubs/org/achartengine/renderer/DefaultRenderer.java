// Stand-in for achartengine's DefaultRenderer (org.achartengine.renderer), which no registry here
// serves. It holds the pie chart's settings that LocPieChartBuilder sets (text sizes, legend, values,
// clicks, start angle) and one SimpleSeriesRenderer per slice; GraphicalView draws with them.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only these settings; achartengine's class has many more, such as title, colours, margins
 * and zoom.
 */
public class DefaultRenderer implements Serializable {

	private static final long serialVersionUID = 1L;

	private float mChartTitleTextSize = 15;
	private float mLabelsTextSize = 10;
	private boolean mShowLegend = true;
	private float mLegendTextSize = 12;
	private boolean mDisplayValues;
	private boolean mClickEnabled;
	private float mStartAngle;
	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

	public float getChartTitleTextSize() {
		return mChartTitleTextSize;
	}

	public void setChartTitleTextSize(float textSize) {
		mChartTitleTextSize = textSize;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setLabelsTextSize(float textSize) {
		mLabelsTextSize = textSize;
	}

	public boolean isShowLegend() {
		return mShowLegend;
	}

	public void setShowLegend(boolean showLegend) {
		mShowLegend = showLegend;
	}

	public float getLegendTextSize() {
		return mLegendTextSize;
	}

	public void setLegendTextSize(float textSize) {
		mLegendTextSize = textSize;
	}

	public boolean isDisplayValues() {
		return mDisplayValues;
	}

	public void setDisplayValues(boolean display) {
		mDisplayValues = display;
	}

	public boolean isClickEnabled() {
		return mClickEnabled;
	}

	public void setClickEnabled(boolean enabled) {
		mClickEnabled = enabled;
	}

	/** Angle in degrees, clockwise from the 3 o'clock position, where the first slice starts. */
	public float getStartAngle() {
		return mStartAngle;
	}

	public void setStartAngle(float startAngle) {
		mStartAngle = startAngle;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}
}
