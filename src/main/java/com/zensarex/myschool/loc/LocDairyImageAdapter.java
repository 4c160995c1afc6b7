package com.zensarex.myschool.loc;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.zensarex.myschool.EventImageAdapter;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.db.DataBaseHelper;

/**
 * Grid tiles of the location head's About/diary screen. Each position is the case
 * LocDiaryActivity's click listener switches on: 0 to 5 open shared screens, and 6 to 9 open
 * the class list, which LocDiaryActivity tells what to open for each.
 * The tiles themselves are drawn as EventImageAdapter draws its own.
 */
public class LocDairyImageAdapter extends EventImageAdapter {
	/**
	 * Kept only for the exams check in getView, which reads the current location id from globals
	 * on each bind.
	 */
	private DataBaseHelper dbhelper;
	Globals globals;

	public LocDairyImageAdapter(Context c, DataBaseHelper dbhelper,Globals globals) {
		super(c);
		this.dbhelper = dbhelper;
		this.globals=globals;
		// Order fixes tile meaning: 0 school profile, 1 newsletters, 2 achievements, 3 calendar,
		// 4 director's desk, 5 director's desk (LocDiaryActivity opens DirectorDesk for 5 as well),
		// 6 weekly assignments, 7 holiday assignments, 8 grade time table, 9 exams.
		mThumbIds = new Integer[] {
				R.drawable.schoolprofile,
				R.drawable.newsletters,
				R.drawable.achievements,
				R.drawable.calendar,
				R.drawable.directordesk,
				R.drawable.directordesk,
				R.drawable.weeklyassign,
				R.drawable.holidayassign,
				R.drawable.gradetime,
				R.drawable.examinationtimeta };
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view comes from EventImageAdapter. Only position 9 is changed after that.
		View imageView = super.getView(position, convertView, parent);
		// The exams tile is hidden when the current location has no active exams. This runs a
		// query on every bind of that position.
		if(position==9){
		// The location id is bound as an argument. Only active exams of that location count.
		Cursor cursor = dbhelper.getReadableDatabase().rawQuery("SELECT * FROM exams where exams.is_active=1 and location_id=?", new String[]{globals.getLocid()});
		// One row or more leaves the tile as the parent drew it.
		if (cursor.getCount() == 0) {
			imageView.setVisibility(View.GONE);
		}
		// Closed before returning, so each bind releases its own cursor.
		cursor.close();
		}
		return imageView;
	}
}
