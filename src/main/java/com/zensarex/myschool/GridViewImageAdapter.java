package com.zensarex.myschool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * Square thumbnails of the album's images for the gallery grid. The paths are
 * the image URLs from Utils.getFilePaths; AQuery downloads and caches them.
 * A tap is handled by the grid's OnItemClickListener in MainActivity, which
 * opens FullScreenActivity at that position.
 */
public class GridViewImageAdapter extends BaseAdapter {

	private Activity _activity;
	/**
	 * The constructor replaces this list with the caller's own list, not a copy. Changes to that
	 * list appear after notifyDataSetChanged.
	 */
	private ArrayList<String> _filePaths = new ArrayList<String>();
	private int imageWidth;
	ProgressDialog progressDialog;
	private AQuery aq;

	public GridViewImageAdapter(Activity activity, ArrayList<String> filePaths,
			int imageWidth, ProgressDialog progressDialog, AQuery aq) {
		this._activity = activity;
		this._filePaths = filePaths;
		this.imageWidth = imageWidth;
		this.progressDialog = progressDialog;
		this.aq = aq;
	}

	@Override
	public int getCount() {
		return this._filePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return this._filePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Recycled views get their scale type, size and image reset below, so they show the new
		// position.
		if (convertView == null) {
			imageView = new ImageView(_activity);
		} else {
			imageView = (ImageView) convertView;
		}

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Square tiles, imageWidth on each side.
		imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));

		// memory and file cache on, decoded down to the column width
		aq.id(imageView).progress(progressDialog).image(_filePaths.get(position), true, true, imageWidth, 0);

		return imageView;
	}

}
