// Stand-in for achartengine's SimpleSeriesRenderer (org.achartengine.renderer), which no registry
// here serves. One per pie slice: its colour and whether it is highlighted.
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Fewer settings than achartengine's class.
 */
public class SimpleSeriesRenderer implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mColor = Color.BLUE;
	private boolean mHighlighted;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public boolean isHighlighted() {
		return mHighlighted;
	}

	public void setHighlighted(boolean highlighted) {
		mHighlighted = highlighted;
	}
}
