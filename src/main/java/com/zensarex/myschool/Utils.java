/*
 * Fetches stored file URLs for one gallery group and file type through DataBaseHelper, checks a
 * path's extension against the supported list, and reports screen width using the Context given to
 * the constructor.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Utils {
	private Context _context;
	DataBaseHelper dbhelper;

	// constructor
	public Utils(Context context) {
		this._context = context;
	}

	/*
	 * Reading gallery file paths from the database
	 */
	public ArrayList<String> getFilePaths(Context context,int groupId,String type) {
		ArrayList<String> filePaths = new ArrayList<String>();
		dbhelper = DataBaseHelper.getDBHelper(context);

		// Selects file_url for the given group and file_type; the helper's list replaces the empty
		// one made above.
		filePaths = dbhelper
				 .getFilesPath("SELECT file_url from galleries where gallery_group_id = "
						 + groupId + " and file_type="+"'"+type+"'");
		return filePaths;  


	}

	/*
	 * Reading gallery video file paths from the database
	 */
	public ArrayList<String> getVideoFilePaths(Context context,int groupId,String type) {
		ArrayList<String> filePaths = new ArrayList<String>();
		dbhelper = DataBaseHelper.getDBHelper(context);

		// Same query as getFilePaths, read through the helper's video path method.
		filePaths = dbhelper
				 .getVideoFilesPath("SELECT file_url from galleries where gallery_group_id = "
						 + groupId + " and file_type="+"'"+type+"'");
		return filePaths;  


	}

	/*
	 * Check supported file extensions
	 * 
	 * @returns boolean
	 */
	private boolean IsSupportedFile(String filePath) {
		// The extension is everything after the last dot; with no dot, lastIndexOf gives -1 and
		// the whole path is taken. "photo.JPG" yields "JPG", lower-cased to "jpg" before the
		// lookup.
		String ext = filePath.substring((filePath.lastIndexOf(".") + 1),
				filePath.length());

		if (AppConstant.FILE_EXTN.contains(ext.toLowerCase(Locale.getDefault())))
			return true;
		else
			return false;

	}

	/*
	 * getting screen width
	 */
	@SuppressLint("NewApi")
	public int getScreenWidth() {
		WindowManager wm = (WindowManager) _context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		final Point point = new Point();
		// Display.getSize exists only from API level 13; earlier devices throw NoSuchMethodError
		// and fall back to getWidth and getHeight.
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point.x;
	}

}
