// Stand-in for achartengine's SeriesSelection (org.achartengine.model), which no registry here
// serves. GraphicalView.getCurrentSeriesAndPoint returns it for the slice under the last touch; the
// app reads only its point (item) index.
package org.achartengine.model;

/**
 * No series index or x value, unlike achartengine's.
 */
public class SeriesSelection {

	private final int mPointIndex;
	private final double mValue;

	public SeriesSelection(int pointIndex, double value) {
		mPointIndex = pointIndex;
		mValue = value;
	}

	public int getPointIndex() {
		return mPointIndex;
	}

	public double getValue() {
		return mValue;
	}
}
