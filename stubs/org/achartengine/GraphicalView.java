// Stand-in for achartengine's GraphicalView (org.achartengine), which no registry here serves. It is
// the pie chart view that ChartFactory.getPieChartView returns to LocPieChartBuilder: onDraw draws
// one slice per series item in its renderer's colour (a highlighted slice is pulled out), the
// category labels beside the slices, the values inside them when the renderer displays values, and
// a legend below. getCurrentSeriesAndPoint reports the slice under the last touch.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GraphicalView extends View {

	private final CategorySeries mDataset;
	private final DefaultRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	/** Pie geometry of the last layout, used by onDraw and by the touch lookup. */
	private float mCenterX;
	private float mCenterY;
	private float mRadius;

	private float mTouchX = -1;
	private float mTouchY = -1;

	public GraphicalView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
		// Keeps the chart visible when its parent measures it without a fixed height.
		setMinimumHeight((int) dp(300));
	}

	/** Draws the chart again, after its series or renderers have changed. */
	public void repaint() {
		postInvalidate();
	}

	/**
	 * The slice under the last touch, or null when clicks are disabled or the touch fell outside
	 * the pie.
	 */
	public SeriesSelection getCurrentSeriesAndPoint() {
		if (!mRenderer.isClickEnabled() || mTouchX < 0 || mRadius <= 0) {
			return null;
		}
		double total = total();
		if (total <= 0) {
			return null;
		}
		float dx = mTouchX - mCenterX;
		float dy = mTouchY - mCenterY;
		// A highlighted slice is drawn a little outside the radius, so allow for it.
		if (Math.sqrt(dx * dx + dy * dy) > mRadius * 1.1f) {
			return null;
		}
		double angle = Math.toDegrees(Math.atan2(dy, dx)) - mRenderer.getStartAngle();
		angle = ((angle % 360) + 360) % 360;
		double start = 0;
		int count = mDataset.getItemCount();
		for (int i = 0; i < count; i++) {
			double sweep = mDataset.getValue(i) / total * 360;
			if (sweep <= 0) {
				continue;
			}
			if (angle >= start && angle < start + sweep) {
				return new SeriesSelection(i, mDataset.getValue(i));
			}
			start += sweep;
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP) {
			mTouchX = event.getX();
			mTouchY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mDataset.getItemCount();
		float width = getWidth();
		float height = getHeight();
		float legendTextSize = sp(mRenderer.getLegendTextSize());
		float labelsTextSize = sp(mRenderer.getLabelsTextSize());
		float legendHeight = mRenderer.isShowLegend() ? count * legendTextSize * 1.5f + dp(8) : 0;
		float pieHeight = height - legendHeight;

		mCenterX = width / 2;
		mCenterY = pieHeight / 2;
		// Room is left around the pie for the labels beside the slices.
		mRadius = Math.min(width, pieHeight) / 2 * 0.65f;

		double total = total();
		mPaint.setStyle(Paint.Style.FILL);
		if (mRadius > 0 && total > 0) {
			float start = mRenderer.getStartAngle();
			for (int i = 0; i < count; i++) {
				double value = mDataset.getValue(i);
				float sweep = (float) (value / total * 360);
				if (sweep <= 0) {
					continue;
				}
				double mid = Math.toRadians(start + sweep / 2);
				float cx = mCenterX;
				float cy = mCenterY;
				SimpleSeriesRenderer seriesRenderer = rendererAt(i);
				if (seriesRenderer != null && seriesRenderer.isHighlighted()) {
					cx += (float) Math.cos(mid) * mRadius * 0.1f;
					cy += (float) Math.sin(mid) * mRadius * 0.1f;
				}
				mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
				mPaint.setColor(seriesRenderer != null ? seriesRenderer.getColor() : Color.GRAY);
				canvas.drawArc(mOval, start, sweep, true, mPaint);

				// the category label beside the slice, joined to it by a short line
				float edgeX = cx + (float) Math.cos(mid) * mRadius;
				float edgeY = cy + (float) Math.sin(mid) * mRadius;
				float labelX = cx + (float) Math.cos(mid) * mRadius * 1.15f;
				float labelY = cy + (float) Math.sin(mid) * mRadius * 1.15f;
				mPaint.setColor(Color.DKGRAY);
				canvas.drawLine(edgeX, edgeY, labelX, labelY, mPaint);
				mPaint.setTextSize(labelsTextSize);
				mPaint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				canvas.drawText(mDataset.getCategory(i), labelX, labelY + labelsTextSize / 3,
						mPaint);

				if (mRenderer.isDisplayValues()) {
					mPaint.setColor(Color.WHITE);
					mPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(formatValue(value),
							cx + (float) Math.cos(mid) * mRadius * 0.6f,
							cy + (float) Math.sin(mid) * mRadius * 0.6f + labelsTextSize / 3, mPaint);
				}
				start += sweep;
			}
		} else if (mRadius > 0) {
			// nothing counted yet: an empty outline keeps the chart's place visible
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.LTGRAY);
			canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
		}

		if (mRenderer.isShowLegend()) {
			mPaint.setTextSize(legendTextSize);
			mPaint.setTextAlign(Paint.Align.LEFT);
			float left = dp(16);
			float y = pieHeight + dp(4);
			for (int i = 0; i < count; i++) {
				SimpleSeriesRenderer seriesRenderer = rendererAt(i);
				mPaint.setColor(seriesRenderer != null ? seriesRenderer.getColor() : Color.GRAY);
				canvas.drawRect(left, y + legendTextSize * 0.25f, left + legendTextSize,
						y + legendTextSize * 1.25f, mPaint);
				mPaint.setColor(Color.DKGRAY);
				canvas.drawText(mDataset.getCategory(i), left + legendTextSize * 1.5f,
						y + legendTextSize * 1.1f, mPaint);
				y += legendTextSize * 1.5f;
			}
		}
	}

	private SimpleSeriesRenderer rendererAt(int index) {
		// Items without a series renderer are drawn gray here. achartengine's pie chart indexes
		// the renderer list directly and throws.
		return index < mRenderer.getSeriesRendererCount() ? mRenderer.getSeriesRendererAt(index)
				: null;
	}

	private double total() {
		double total = 0;
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			total += Math.max(0, mDataset.getValue(i));
		}
		return total;
	}

	/** Whole numbers are shown without a fraction, e.g. 4.0 as "4". */
	private static String formatValue(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
				getResources().getDisplayMetrics());
	}
}
