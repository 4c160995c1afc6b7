// Stand-in for achartengine's CategorySeries (org.achartengine.model), which no registry here
// serves. It is the data of a pie chart: a titled list of (category, value) items, Serializable so
// LocPieChartBuilder can keep it in its saved state.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategorySeries implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mTitle;
	private final List<String> mCategories = new ArrayList<String>();
	private final List<Double> mValues = new ArrayList<Double>();

	public CategorySeries(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public synchronized void add(String category, double value) {
		mCategories.add(category);
		mValues.add(value);
	}

	public synchronized int getItemCount() {
		return mCategories.size();
	}

	public synchronized String getCategory(int index) {
		return mCategories.get(index);
	}

	public synchronized double getValue(int index) {
		return mValues.get(index);
	}
}
