package com.zensarex.myschool;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * One full-screen page per gallery image for FullScreenActivity's ViewPager.
 * The paths are the same image URLs the grid shows (AppConstant.imagePaths),
 * so AQuery finds most of them in its cache.
 */
public class FullScreenImageAdapter extends PagerAdapter {

	private Activity _activity;
	private ArrayList<String> _imagePaths;
	private AQuery aq;

	public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
		this._activity = activity;
		this._imagePaths = imagePaths;
		this.aq = new AQuery(activity);
	}

	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imgDisplay = new ImageView(_activity);
		imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgDisplay.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// decoded down to the screen width
		int width = _activity.getResources().getDisplayMetrics().widthPixels;
		// Memory and file cache are both on. The trailing 0 passes no fallback image.
		aq.id(imgDisplay).image(_imagePaths.get(position), true, true, width, 0);

		container.addView(imgDisplay);
		return imgDisplay;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the ImageView added in instantiateItem.
		container.removeView((View) object);
	}

}
