/*
 * Builds a colour-coded weekly timetable grid for one class section from the local SQLite
 * database, plus a legend that expands each subject abbreviation. onCreate takes the section id
 * from the SectionData extra, then runs getTimeTableDetails, which queries the highest period,
 * fills a period-by-weekday grid through getSubjectArray and adds one table row per period.
 * getSubjectArray also fills subjetsFromDB and subjectsList, which getSubjectBackground and
 * getSubjects read afterwards, so it must run before them. getSubjectBackground reports its colour
 * through the background or textBackground fields rather than a return value.
 */
package com.zensarex.myschool.loc;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SectionDetails;
import com.zensarex.myschool.db.TimeTableDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocGradeTimeTable extends BaseActivity{
	TextView header_tv;
	TableLayout tl,t2;
	DataBaseHelper dbhelper;
	String userid, description, weekday;
	ImageView backBtn;
	private SQLiteDatabase dbassignment;

	/**
	 * Section id taken from the SectionData extra; it stays 0 when the extra is missing, and it is
	 * concatenated into the SQL of both timetable queries.
	 */
	int section_id;
	TableLayout.LayoutParams tableLayoutParams;
	List<TimeTableDetails> tablelist;
	TableRow tr,tr1;
	TextView peroid,peroid1,peroid2,peroid3,peroid4,peroid5;
	String[] result;
	TextView[] array=new TextView[3];
	TimeTableDetails details;
	LinearLayout subjects;
	/**
	 * Maps each three-character abbreviation to the index of its full subject name in
	 * subjetsFromDB; that index selects the colour in getSubjectBackground.
	 */
	HashMap<String, Integer> subjectsList = new HashMap<String, Integer>();
	/**
	 * Distinct full subject names in first-seen order of the period-sorted query; remains null
	 * when the section has no timetable rows, which getSubjects uses to skip the legend.
	 */
	ArrayList<String> subjetsFromDB = null;
	TextView subjectDescriptionText;
	/**
	 * Colour resource in string form, set by getSubjectBackground when called with isBackground
	 * false, and read by getFinalValue.
	 */
	private String textBackground;
	/**
	 * Colour int set by getSubjectBackground with isBackground true; callers read it right after
	 * the call, before the next lookup overwrites it.
	 */
	private int background;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetable);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("Time Table");
		subjectDescriptionText = (TextView) findViewById(R.id.subjectDescriptionText);

		subjectDescriptionText.setTextColor(Color.BLACK);

		// Without a SectionData extra, section_id keeps its default 0 and the queries then look up
		// rows for that id.
		Bundle bundle = getIntent().getExtras();

		if (bundle!= null) {

			if (bundle.containsKey("SectionData")) {
				/**If data received from arguments passed to intent*/
				SectionDetails data	= (SectionDetails) bundle.getSerializable("SectionData");
				section_id =data.getId();
				System.out.println("section_id::" + section_id);


			}
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		System.out.println("metrics ::: "+metrics.density);

		backBtn = (ImageView)findViewById(R.id.backarrow);
		// The arrow navigates back through the hosting TabGroupActivity, because onBackPressed
		// below ignores the device back key; the parent must be a TabGroupActivity or the cast
		// throws.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println(getParent().toString());
				TabGroupActivity back=(TabGroupActivity)getParent();
				back.backPressed();			
			}
		});

		tl=(TableLayout)findViewById(R.id.stutimetable);
		tableLayoutParams= new TableLayout.LayoutParams();

		// Order matters: getTimeTableDetails fills subjetsFromDB and subjectsList, which
		// getSubjects reads to build the legend.
		getTimeTableDetails();
		getSubjects();
	}

	public void getTimeTableDetails()
	{		
		dbassignment=dbhelper.getReadableDatabase();
		Globals g=(Globals)getApplication();
		userid=g.getLoggedInUserId();

		// MAX over the joined rows gives the number of period rows to draw; with no rows SQLite
		// returns one NULL value, which getInt reads as 0, so only the header row is drawn.
		Cursor max = dbassignment.rawQuery("SELECT max(period) FROM grade_time_table,subjects" +
                " where grade_time_table.subject_id=subjects.id and class_section_map_id="+section_id, null);
		max.moveToLast();
		int maxPeriod = max.getInt(0);
		System.out.println("max period ::"+maxPeriod);
		max.close();

		String [][] subjectArray=getSubjectArray();

		// Each weekdays row becomes a column; the header row reads the day name from column index
		// 2 and keeps its first three characters, so each name must be at least three characters
		// long.
		Cursor cr=dbassignment.rawQuery("SELECT * from weekdays", null);
		System.out.println("count ::: "+cr.getCount());
		cr.moveToFirst();

		System.out.println("SELECT weekday_id,period,subject_id,subjects.subject_name FROM grade_time_table,subjects " +
				"WHERE class_section_map_id = (SELECT class_section_map_id " +
				"FROM students WHERE user_id = "+userid+") and subject_id = subjects.id");


		System.out.println("subjectArray :: "+subjectArray);

		TextView peroid;

		peroid=new TextView(this);
		peroid.setGravity(Gravity.CENTER);
		// Row 0 is the header and rows 1..maxPeriod are periods. Example: maxPeriod 6 with 5
		// weekdays gives 7 rows of 6 cells, the first cell holding "Period" or the period number.
		for(int i=0;i<=maxPeriod;i++){    // period

			tr = new TableRow(this);
			peroid=new TextView(this);

			if(i==0){

				peroid.setText("Period");
			}else{
				peroid.setText(i+"");
			}

			TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);

			params.setMargins(1,1,1,1);


			peroid.setPadding(0, 15, 0, 15);


			peroid.setLayoutParams(params);
			peroid.setBackgroundColor(Color.WHITE);
			tr.addView(peroid);
			peroid.setGravity(Gravity.CENTER);
			tr.setGravity(Gravity.CENTER);

			// w runs from 1 to the weekday count and indexes subjectArray's weekday column
			// directly, so weekday_id values are taken as 1-based and in the same order as the
			// weekdays rows.
			for(int w=1;w<=cr.getCount();w++){    // week & days



				tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT,1.0f));
				TextView subject = new TextView(this);
				subject.setGravity(Gravity.CENTER);
				System.out.println("Subject Name ::: "+subjectArray[i][w]);
				if(i==0){
					subject.setText(cr.getString(2).substring(0, 3));

					subject.setBackgroundColor(Color.WHITE);
					// The weekdays cursor advances only while building the header row; later rows
					// use w alone.
					cr.moveToNext();
				}else{
					// Change the background color for each subject.
					if(subjectArray[i][w]!=null){
						subject.setText(subjectArray[i][w]);
						// Sets the background field as a side effect; the next line reads it.
						getSubjectBackground(subjectArray[i][w], true);
						subject.setBackgroundColor(background);

					}else{
						subject.setText("");
						// Empty slots get one fixed opaque colour instead of a subject colour.
						subject.setBackgroundColor(0xffb29982);
					}

				}
				TableRow.LayoutParams params1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
				params1.setMargins(1,1,1,1);
				subject.setPadding(0, 15, 0, 15);
				subject.setLayoutParams(params1);
				tr.addView(subject);

			}

			tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		}

		cr.close();

	}

	/**
	 * Returns a grid indexed [period][weekday_id] of subject abbreviations: the first three
	 * characters of names longer than two, else the whole name. Cells with no timetable row stay
	 * null, which the table shows as empty. The grid holds period indexes 0-19 and weekday indexes
	 * 0-6.
	 */
	private String[][] getSubjectArray() {

		String[][] subjectArray = new String[20][7];
		Cursor cr = dbassignment.rawQuery("SELECT weekday_id,period,subject_id,subjects.subject_name from grade_time_table,subjects where " +
				"class_section_map_id = " +
				""+section_id+" and subject_id = subjects.id ORDER by period ASC", null);
		System.out.println("time table count::"+cr.getCount());
		if (cr.moveToFirst()) {
			do {

				int week = cr.getInt(0);
				int peroid = cr.getInt(1);

				System.out.println("Week&Periods :: "+week+" - "+peroid);
				System.out.println("subject fullname: "+cr.getString(3));
				String subject = cr.getString(3);
				System.out.println("subject fullname: "+subject.length());
				if(subject.length()>2){
					subject = subject.substring(0, 3);
				}
				System.out.println("subjectShortName: "+subject);
				// A second row for the same period and day overwrites the first.
				subjectArray[peroid][week] = subject ;

				// Adding to a list subjects from database
				if(subjetsFromDB==null){
					subjetsFromDB = new ArrayList<String>();
				}
				// Full names are deduplicated, so a subject taught in many slots gets one legend
				// entry and one index.
				if(!subjetsFromDB.contains(cr.getString(3))){
					subjetsFromDB.add(cr.getString(3));
				}
			} while (cr.moveToNext());

			// Map each short subject name to the position of its full name in the list
			for(String subName : subjetsFromDB){
				String shortName = subName;
				if(subName.length()>2)
					shortName = subName.substring(0,3);
				// Two names sharing their first three letters, such as "English" at index 0 and
				// "Engineering" at index 1, share the key "Eng"; the later put wins, so both get
				// index 1's colour.
				subjectsList.put(shortName, subjetsFromDB.indexOf(subName));
			}
		}
		cr.close();
		return subjectArray;
	}

	/**
	 * Picks a colour by the abbreviation's index in subjectsList: indexes 0-20 map to named colour
	 * resources, some repeated (6 and 14 are both lightskyblue), and any higher index falls back
	 * to wheat. With isBackground true it stores the colour int in background, otherwise the
	 * resource's string form in textBackground.
	 */
	private void getSubjectBackground(String subName, boolean isBackground) {
		System.out.println("subject in switch case: "+subName);
		Resources resources = getApplicationContext().getResources();
		switch(subjectsList.get(subName)){
		case 0:
			if(isBackground)
				background = resources.getColor(R.color.peachpuff);
			else textBackground = resources.getString(R.color.peachpuff);
			break;
		case 1:
			if(isBackground)
				background = resources.getColor(R.color.green);
			else textBackground = resources.getString(R.color.green);
			break;
		case 2:
			if(isBackground)
				background = resources.getColor(R.color.blue);
			else textBackground = resources.getString(R.color.blue);
			break;
		case 3:
			if(isBackground)
				background = resources.getColor(R.color.purple);
			else textBackground = resources.getString(R.color.purple);
			break;
		case 4:
			if(isBackground)
				background = resources.getColor(R.color.cyan);
			else textBackground = resources.getString(R.color.cyan);
			break;
		case 5:
			if(isBackground)
				background = resources.getColor(R.color.yellow);
			else textBackground = resources.getString(R.color.yellow);
			break;
		case 6:
			if(isBackground)
				background = resources.getColor(R.color.lightskyblue);
			else textBackground = resources.getString(R.color.lightskyblue);
			break;
		case 7:
			if(isBackground)
				background = resources.getColor(R.color.orange);
			else textBackground = resources.getString(R.color.orange);
			break;

		case 8:
			if(isBackground)
				background = resources.getColor(R.color.crimson);
			else textBackground = resources.getString(R.color.crimson);
			break;
		case 9:
			if(isBackground)
				background = resources.getColor(R.color.wheat);
			else textBackground = resources.getString(R.color.wheat);
			break;
		case 10:
			if(isBackground)
				background = resources.getColor(R.color.khaki);
			else textBackground = resources.getString(R.color.khaki);
			break;
		case 11:
			if(isBackground)
				background = resources.getColor(R.color.thistle);
			else textBackground = resources.getString(R.color.thistle);
			break;
		case 12:
			if(isBackground)
				background = resources.getColor(R.color.aqua);
			else textBackground = resources.getString(R.color.aqua);
			break;
		case 13:
			if(isBackground)
				background = resources.getColor(R.color.chartreuse);
			else textBackground = resources.getString(R.color.chartreuse);
			break;
		case 14:
			if(isBackground)
				background = resources.getColor(R.color.lightskyblue);
			else textBackground = resources.getString(R.color.lightskyblue);
			break;
		case 15:
			if(isBackground)
				background = resources.getColor(R.color.wheat);
			else textBackground = resources.getString(R.color.wheat);
			break;
		case 16:
			if(isBackground)
				background = resources.getColor(R.color.coral);
			else textBackground = resources.getString(R.color.coral);
			break;
		case 17:
			if(isBackground)
				background = resources.getColor(R.color.lemonchiffon);
			else textBackground = resources.getString(R.color.lemonchiffon);
			break;
		case 18:
			if(isBackground)
				background = resources.getColor(R.color.khaki);
			else textBackground = resources.getString(R.color.khaki);                    
			break;
		case 19:
			if(isBackground)
				background = resources.getColor(R.color.cornsilk);
			else textBackground = resources.getString(R.color.cornsilk);
			break;
		case 20:
			if(isBackground)
				background = resources.getColor(R.color.peachpuff);
			else textBackground = resources.getString(R.color.peachpuff);
			break;
		default:
			if(isBackground)
				background = resources.getColor(R.color.wheat);
			else textBackground = resources.getString(R.color.wheat);
			break;

		}

	}

	/**
	 * Left empty so the device back key does nothing here; the back arrow is the way out.
	 */
	@Override
	public void onBackPressed() {


	}

	/**
	 * Builds the legend in subjectDescriptionText as one highlighted "  Abc = Full name  " span
	 * per subject in subjetsFromDB, each coloured like that subject's table cells;
	 * getTimeTableDetails must have run first.
	 */
	public void getSubjects(){

		StringBuffer content = new StringBuffer();
		int count = 0;

		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 30, 0, 0);
		subjectDescriptionText.setLayoutParams(params);

		// No timetable rows were loaded for this section
		if(subjetsFromDB==null)
			return;

		for(String subName : subjetsFromDB){
			System.out.println(subName);

			if(subName.length()>2)
				description = "  "+subName.substring(0,3)+" = "+subName+"  ";
			else description = "  "+subName+" = "+subName+"  ";
			// Separators go between entries, never before the first. An even count of drawn
			// entries starts a new pair of lines, so entries sit two per line; on phones an odd
			// entry whose name is over seven characters also breaks the line, and on tablets it
			// gets two tabs instead of three. Example on a phone: "Maths", "Science", "History"
			// puts Maths and Science on one line with three tabs between them, then History after
			// a line break.
			if(count!=0){
				if(isTablet()){
					if(count%2==0){
						subjectDescriptionText.append("\n\n");
					}
					else{
						if(subName.length()>7){
							subjectDescriptionText.append("\t\t");
						}
						else
							subjectDescriptionText.append("\t\t\t");
					}
				}else{
					if(count%2==0){
						subjectDescriptionText.append("\n\n");
					}
					else if(subName.length()>7 && !isTablet()){
						subjectDescriptionText.append("\n\n");
					}
					else
						subjectDescriptionText.append("\t\t\t");
				}



			}

			// Change the background color for each subject.
			System.out.println("sublen ::: "+subName.length());
			if(subName.length()>2){
				subjectDescriptionText.setVisibility(View.VISIBLE);
				System.out.println("sublen if ::: "+subName.length());

				// The lookup key is the same three-character abbreviation used in getSubjectArray,
				// so the legend colour matches the table cells.
				getSubjectBackground((subName.substring(0, 3)), true);

				Spannable wordtoSpan = new SpannableString(description);        
				wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordtoSpan.setSpan(new BackgroundColorSpan(background), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				subjectDescriptionText.append(wordtoSpan);   
				count++;	
			}
			else if(subName.length()>0){
				subjectDescriptionText.setVisibility(View.VISIBLE);
				System.out.println("sublen elseif ::: "+subName.length());
				getSubjectBackground(subName, true);

				Spannable wordtoSpan = new SpannableString(description);        
				wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordtoSpan.setSpan(new BackgroundColorSpan(background), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				subjectDescriptionText.append(wordtoSpan);
				count++;
			}else{
				System.out.println("sublen else ::: "+subName.length());
				// An empty name hides the whole legend and is not counted; a later non-empty name
				// makes it visible again.
				subjectDescriptionText.setVisibility(View.GONE);
			}



		}
		System.out.println(content.toString());
	}

	public int[] getIndexes(String description) {

		int[] seIndex = new int[2];		

		return seIndex;
	}

	/**
	 * Builds an HTML paragraph for a subject from the colour string that getSubjectBackground
	 * stores with isBackground false, dropping its first three characters; subName needs at least
	 * three characters for the abbreviation lookup.
	 */
	private String getFinalValue(String subName, boolean isAbbrevation) {

		getSubjectBackground((subName.substring(0, 3)), false);
		String resultHtml;
		if(isAbbrevation)
			resultHtml = "<p style=\"color: #ffffff; background-color: #"+textBackground.substring(3)+"\">"+subName+
			" = "+"</p>";
		else resultHtml = "<p style=\"color: #ffffff; background-color: #"+textBackground.substring(3)+"\">"+subName+
				"</p>";
		return resultHtml;

	}

	/**
	 * True for the large and extra-large screen size classes, because the masked size values are
	 * ordered by size.
	 */
	public boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
