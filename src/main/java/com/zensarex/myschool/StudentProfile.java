/*
 * Shows the logged-in user's student profile, plus the father's and mother's details, on one
 * screen with three switchable sections. onCreate loads one StudentDetails row and a list of
 * ParentsDetails from the local database, using the user id held in Globals. It writes each value
 * into its TextView, or hides the value, its label and its divider when the value is null or
 * empty. Photos are first looked for in a SchoolApp folder on external storage; when missing and
 * the network is connected, DownloadImageStudent fetches, saves and shows them. isInCacheFolder
 * keeps both that lookup and the save inside the folder.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.ParentsDetails;
import com.zensarex.myschool.db.StudentDetails;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

@SuppressLint("NewApi")
public class StudentProfile extends Activity
{
	/**
	 * Value views and their label views for every profile row. Each row's value and label are made
	 * GONE together, and most rows also hide a matching divider from the View fields below.
	 */
	TextView student_tab,mother_tab,father_tab,student_name,app_number,acc_year,firstNametxt,passportNotxt,
	contxt,age,agetxt,gender,admidate,admin_type,nationalitytxt,mdobtxt,MWeddingDaytxt,fatherNametxt,scontno,moccupationtxt,
	father_occupation,phnumtxt,last_name,classgrade,nationality,dob,admino,motherNametxt,Mphnumtxt,
	dateofissue,place_ofissue,date_ofexpi,gendertxt,admNumbertxt,mweddingday,adminTypetxt,dobtxt,
	lSpokenAtHometxt,mother_contact,mother_dob,mother_email,mother_name,mother_occupation,mother_phno,
	section_name ,sec_name,fdobtxt,secNametxt,mcontacttxt,father_name,foccupationtxt,appNumbertxt,religiontxt,
	spoken_athome,adminDatetxt,acadamicYeartxt,father_dob,fweddingday,father_phno,mtonguetxt,
	adminop,Memailtxt,lastNametxt,father_email,fatheremailtxt,fcontacttxt,admiNumtxt,first_name,father_contact,
	religion,passport_no,grade,header_tv,FWeddingDaytxt,m_tongue,middle_Nametxt,
	middle_name,txtpassdetails,dateOfExpirytxt,dateOfIssuetxt,
	PlaceOfIssuetxt,studentNametxt;

	/**
	 * One extra view per profile row, hidden together with that row's value and label, so that
	 * hiding a row removes all three of its views.
	 */
	View whiteId,whiteIdsn,whiteIdcon,whiteIdgra,whiteIdgen,whiteIddob,whiteIdapp,whiteIdsec,
	whiteIdadda,whiteIdadn,whiteIdacy,whiteIdadt,whiteIdn,whiteIdag,whiteIdfn,whiteIdln,whiteIdmn,
	whiteIdre,whiteIdsh,whiteIdmt,whiteIdpan,whiteIddi,whiteIdpi,whitefoc,whitefnn,whitefcn,
	whitefm,whitefpn,whitefdob,whitemn,whitemc,whitemm,whitempn,whitemdob,whitemoc;

	/**
	 * The back control and the three photo views. Each photo view gets either a file-backed
	 * drawable as its image or a placeholder drawable as its background.
	 */
	ImageView backarrow,student_pic,father_pic,mother_pic;

	String userid;
	/**
	 * Each photo URL is built as the files URL from Globals followed by the stored photo path. It
	 * stays null if that text is not a valid URL.
	 */
	URL student_photo_url = null;
	URL father_photo_url = null;
	URL mother_photo_url = null;
	Bitmap bmp = null;
	/**
	 * Overwritten by every placeholder bitmap decoded in onCreate, so it ends up holding whichever
	 * placeholder was decoded last.
	 */
	Bitmap bitmap;
	int id;
	/**
	 * Student row loaded in onCreate. Every student field block reads from it, so it must be
	 * non-null once the query returns.
	 */
	StudentDetails details;

	/**
	 * The kid_parents rows joined to the logged-in user's student. The loop in onCreate reads each
	 * one by its parent type.
	 */
	List<ParentsDetails> parentsdet;

	/**
	 * Database access object obtained in onCreate; both profile queries go through it.
	 */
	DataBaseHelper dbhelper;
	/**
	 * Relative photo path of the father (mother_url holds the mother's). It is handed to
	 * DownloadImageStudent as the place under SchoolApp where the downloaded file is saved.
	 */
	String father_url;
	String mother_url;


	/**
	 * The tab listeners do not use these layout fields. onCreate declares local layouts with the
	 * same names, and the listeners capture those locals.
	 */
	ImageView iv_home;
	LinearLayout student,father,mother;
	/**
	 * Does all its work on the main thread as the activity starts. It runs both database queries,
	 * fills or hides each row, and checks the cache for the three photos. It then starts any
	 * downloads and wires the back arrow and the three tabs. Every view must be looked up before
	 * the blocks that set or hide it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentprofiletab);

		// The Application object is cast to Globals, so the app must use Globals as its
		// application class. It supplies the logged-in user id and the base URL for photo files.
		Globals globals=(Globals)getApplication();

		// Built from the base context; the same helper serves the student query and the parents
		// query below.
		dbhelper=DataBaseHelper.getDBHelper(getBaseContext());

		userid=globals.getLoggedInUserId();

		// The user id is placed between single quotes in the WHERE clause. LEFT JOINs keep the
		// student even when personal, passport, contact, section or class rows are missing; those
		// columns then come back empty, and the blocks below treat null or empty as a hidden row.
		// The result is dereferenced a few lines on, so an object is required even for a user with
		// no match.
		details=dbhelper.getStudentDetails("SELECT students.admission_no, students.admission_date, students.application_no, " +
				"\tstudents.acd_year, " +
				"\tstudent_personal_details.middle_name, " +
				"\tstudent_personal_details.mtongue, " +
				"\tstudent_personal_details.religion, " +
				"\tstudent_personal_details.first_name, " +
				"\tstudent_personal_details.last_name, " +
				"\tstudent_personal_details.language_spoke_at_home, " +
				"\tstudent_personal_details.age, " +
				"\tstudent_personal_details.dob, " +
				"\tstudent_personal_details.gender, " +
				"\tstudent_personal_details.photo_url, " +
				"\tstudent_personal_details.blood_group, " +
				"\tstudent_personal_details.pob, " +
				"\tstudent_personal_details.student_id, " +
				"\tadmission_types.admin_type, " +
				"\tsections.section_name, " +
				"\tstudent_passports.date_of_issue, " +
				"\tstudent_passports.place_of_issue, " +
				"\tstudent_passports.date_of_expiry, " +
				"\tstudent_contact_details.address2, " +
				"\tstudent_contact_details.city, " +
				"\tstudent_contact_details.state, " +
				"\tstudent_contact_details.pin_code, " +
				"\tstudent_contact_details.contact_no, " +
				"\tstudent_contact_details.email, " +
				"\tcountries.name, " +
				"\tschool_classes.class_name, " +
				"\tstudent_passports.passport_no,student_personal_details.nationality FROM students LEFT JOIN student_personal_details ON students.id = student_personal_details.student_id LEFT JOIN admission_types ON students.admission_type_id = admission_types.id  LEFT JOIN student_passports ON student_passports.student_id = students.id  LEFT JOIN student_contact_details ON students.id = student_contact_details.student_id LEFT JOIN users ON students.user_id = users.id LEFT JOIN class_section_maps ON students.class_section_map_id = class_section_maps.id LEFT JOIN sections ON class_section_maps.section_id = sections.id LEFT JOIN countries ON student_contact_details.country_id = countries.id LEFT JOIN school_classes ON class_section_maps.school_class_id = school_classes.id WHERE users.id = '"+ userid +"'");
		System.out.println("useridstu"+userid);

		// All views are looked up here before any value is written. Each id must exist in
		// studentprofiletab, or the later setText or setVisibility call on that field fails with a
		// NullPointerException.
		header_tv = (TextView) findViewById(R.id.header_tv);
		student_name=(TextView) findViewById(R.id.studentName);
		app_number=(TextView) findViewById(R.id.appNumber);
		acc_year=(TextView) findViewById(R.id.acadamicYear);
		whiteId=findViewById(R.id.whiteId);
		whiteIdsn=findViewById(R.id.whiteIdsn);
		whiteIdcon=findViewById(R.id.whiteIdcon);
		whiteIdgra=findViewById(R.id.whiteIdgra); //graval
		whiteIdgen=findViewById(R.id.whiteIdgen); //genderval
		whiteIddob=findViewById(R.id.whiteIddob); //dobval
		whiteIdapp=findViewById(R.id.whiteIdapp); //appnoval

		whiteIdsec=findViewById(R.id.whiteIdsec); //secval
		whiteIdadda=findViewById(R.id.whiteIdadda);
		whiteIdadn=findViewById(R.id.whiteIdadn); //adminnoval
		whiteIdacy=findViewById(R.id.whiteIdacy);
		whiteIdadt=findViewById(R.id.whiteIdadt);
		whiteIdn=findViewById(R.id.whiteIdn); //nationalityval
		whiteIdag=findViewById(R.id.whiteIdag); //age
		whiteIdfn=findViewById(R.id.whiteIdfn); //firstnameval
		whiteIdln=findViewById(R.id.whiteIdln);
		whiteIdmn=findViewById(R.id.whiteIdmn);
		whiteIdre=findViewById(R.id.whiteIdre); //religionval
		whiteIdsh=findViewById(R.id.whiteIdsh);
		whiteIdmt=findViewById(R.id.whiteIdmt); //mtongue
		whiteIdpan=findViewById(R.id.whiteIdpan);
		whiteIddi=findViewById(R.id.whiteIddi); //dateofissue
		whiteIdpi=findViewById(R.id.whiteIdpi);

		whitefoc=findViewById(R.id.whitefoc); //foccup
		whitefnn=findViewById(R.id.whitefnn); //fathername
		whitefcn=findViewById(R.id.whitefcn); //fcontact
		whitefm=findViewById(R.id.whitefm); //femail
		whitefpn=findViewById(R.id.whitefpn); //fphone
		whitefdob=findViewById(R.id.whitefdob); //fdob


		whitemn=findViewById(R.id.whitemn); //mothername
		whitemc=findViewById(R.id.whitemc); //mcontact
		whitemm=findViewById(R.id.whitemm); //memail
		whitempn=findViewById(R.id.whitempn); //mphone
		whitemdob=findViewById(R.id.whitemdob); //mdob
		whitemoc=findViewById(R.id.whitemoc); //moccup



		// Used only to decide whether a photo missing from SchoolApp should be downloaded. With no
		// active connected network, no download starts.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		middle_name=(TextView) findViewById(R.id.middleName);
		middle_Nametxt=(TextView) findViewById(R.id.middleNametxt);
		m_tongue=(TextView) findViewById(R.id.mtongue);
		religion=(TextView) findViewById(R.id.religion);
		fatheremailtxt=(TextView) findViewById(R.id.fatheremailtxt);
		fatherNametxt=(TextView) findViewById(R.id.fatherNametxt);
		fdobtxt=(TextView) findViewById(R.id.fdobtxt);

		motherNametxt=(TextView) findViewById(R.id.motherNametxt);
		religiontxt=(TextView) findViewById(R.id.religiontxt);
		mcontacttxt=(TextView) findViewById(R.id.mcontacttxt);
		Memailtxt=(TextView) findViewById(R.id.Memailtxt);
		mdobtxt=(TextView) findViewById(R.id.mdobtxt);

		txtpassdetails=(TextView) findViewById(R.id.txtpassdetails);
		moccupationtxt=(TextView) findViewById(R.id.moccupationtxt);
		MWeddingDaytxt=(TextView) findViewById(R.id.MWeddingDaytxt);
		Mphnumtxt=(TextView) findViewById(R.id.Mphnumtxt);
		adminDatetxt=(TextView) findViewById(R.id.adminDatetxt);
		fcontacttxt=(TextView) findViewById(R.id.fcontacttxt);
		FWeddingDaytxt=(TextView) findViewById(R.id.FWeddingDaytxt);
		foccupationtxt=(TextView) findViewById(R.id.foccupationtxt);



		dateOfExpirytxt=(TextView) findViewById(R.id.dateOfExpirytxt);
		phnumtxt=(TextView) findViewById(R.id.phnumtxt);
		classgrade=(TextView) findViewById(R.id.classgrade);
		PlaceOfIssuetxt=(TextView) findViewById(R.id.PlaceOfIssuetxt);
		passportNotxt=(TextView) findViewById(R.id.passportNotxt);
		nationalitytxt=(TextView) findViewById(R.id.nationalitytxt);
		lSpokenAtHometxt=(TextView) findViewById(R.id.lSpokenAtHometxt);
		dateOfIssuetxt=(TextView) findViewById(R.id.dateOfIssuetxt);
		mtonguetxt=(TextView) findViewById(R.id.mtonguetxt);
		agetxt=(TextView) findViewById(R.id.agetxt);
		lastNametxt=(TextView) findViewById(R.id.lastNametxt);
		firstNametxt=(TextView) findViewById(R.id.firstNametxt);
		admiNumtxt=(TextView) findViewById(R.id.admiNumtxt);
		acadamicYeartxt=(TextView) findViewById(R.id.acadamicYeartxt);
		adminTypetxt=(TextView) findViewById(R.id.adminTypetxt);
		dobtxt=(TextView) findViewById(R.id.dobtxt);
		secNametxt=(TextView) findViewById(R.id.secNametxt);
		studentNametxt=(TextView) findViewById(R.id.studentNametxt);




		first_name=(TextView) findViewById(R.id.firstName);
		last_name=(TextView) findViewById(R.id.lastName);
		spoken_athome=(TextView) findViewById(R.id.lSpokenAtHome);

		age=(TextView) findViewById(R.id.age);
		gender=(TextView) findViewById(R.id.gender);
		dob=(TextView) findViewById(R.id.dob);
		admNumbertxt=(TextView) findViewById(R.id.admNumbertxt);

		admidate=(TextView) findViewById(R.id.adminDate);
		appNumbertxt=(TextView) findViewById(R.id.appNumbertxt);
		// The admission number has two separate rows. One is admino with label admNumbertxt, the
		// other adminop with label admiNumtxt, and both are filled from getAdmission_no.
		admino=(TextView) findViewById(R.id.admNumber);
		sec_name=(TextView) findViewById(R.id.secName);
		adminop=(TextView) findViewById(R.id.admiNum);
		admin_type=(TextView) findViewById(R.id.adminType);


		// Same id as sec_name, so both fields point at one TextView and writing either one changes
		// the same text.
		section_name=(TextView) findViewById(R.id.secName);

		gendertxt=(TextView) findViewById(R.id.gendertxt);
		scontno=(TextView) findViewById(R.id.scontact);
		dateofissue=(TextView) findViewById(R.id.dateOfIssue);
		place_ofissue=(TextView) findViewById(R.id.PlaceOfIssue);
		date_ofexpi=(TextView) findViewById(R.id.dateOfExpiry);
		contxt=(TextView) findViewById(R.id.contxt);
		grade=(TextView) findViewById(R.id.grade);
		nationality=(TextView) findViewById(R.id.nationality);

		passport_no=(TextView) findViewById(R.id.passportNo);

		student_pic=(ImageView) findViewById(R.id.stuImage);
		father_name=(TextView) findViewById(R.id.fatherName);
		father_contact=(TextView) findViewById(R.id.fcontact);
		father_email=(TextView) findViewById(R.id.fatheremail);
		father_phno=(TextView) findViewById(R.id.phnum);
		father_dob=(TextView) findViewById(R.id.fdob);
		father_occupation=(TextView) findViewById(R.id.foccupation);
		fweddingday=(TextView) findViewById(R.id.FWeddingDay);
		father_pic=(ImageView) findViewById(R.id.fatherImage);
		mother_name=(TextView) findViewById(R.id.motherName);
		mother_contact=(TextView) findViewById(R.id.mcontact);
		mother_email=(TextView) findViewById(R.id.Memail);
		mother_phno=(TextView) findViewById(R.id.Mphnum);
		mother_dob=(TextView) findViewById(R.id.mdob);
		mother_occupation=(TextView) findViewById(R.id.moccupation);
		mother_pic=(ImageView) findViewById(R.id.motherImage);


		mweddingday=(TextView) findViewById(R.id.MWeddingDay);
		System.out.println("number ::: "+details.getContact_no());
		System.out.println("first ::: "+details.getPassport_no());
		// The name parts start as empty text, so the full name can still be joined when a part is
		// missing or hidden.
		String lastname = "";
		String firstname = "";
		String middlename = "";
		System.out.println("details.getLast_name() ::: "+details.getLast_name());
		// Each field block below follows one rule: a non-empty value is written into its view,
		// while a null or empty value hides the value, its label and its divider. A null value
		// reaches the else branch, where both inner branches hide the row. A non-null value of
		// length zero is caught by the length test.
		if(details.getFirst_name()!=null)
		{
			System.out.println("rhehjre ::: "+details.getFirst_name());

			if(details.getFirst_name()==null || details.getFirst_name()=="" || details.getFirst_name().length()==0)
			{
				first_name.setVisibility(View.GONE);
				firstNametxt.setVisibility(View.GONE);
				whiteIdfn.setVisibility(View.GONE);
			}
			else{
				// Also kept in firstname, because the header name above the sections is built from
				// the three name parts.
				firstname=details.getFirst_name();
				first_name.setText(firstname);
			}	
		}
		else
		{
			if(details.getFirst_name()==null || details.getFirst_name()=="" || details.getFirst_name().length()==0)
			{
				first_name.setVisibility(View.GONE);
				firstNametxt.setVisibility(View.GONE);
				whiteIdfn.setVisibility(View.GONE);

			}
			else{
				first_name.setVisibility(View.GONE);
				firstNametxt.setVisibility(View.GONE);
				whiteIdfn.setVisibility(View.GONE);
			}
		}


		// The last name follows the same rule. When it is hidden, lastname stays empty for the
		// full name.
		if(details.getLast_name()!=null)
		{

			if(details.getLast_name()==null || details.getLast_name()=="" || details.getLast_name().length()==0)
			{
				lastNametxt.setVisibility(View.GONE);
				last_name.setVisibility(View.GONE);
				whiteIdln.setVisibility(View.GONE);


			}
			else
			{

				lastname=details.getLast_name();

				last_name.setText(lastname);
			}	
		}

		else
		{

			if(details.getLast_name()==null || details.getLast_name()=="" || details.getLast_name().length()==0)
			{
				lastNametxt.setVisibility(View.GONE);
				last_name.setVisibility(View.GONE);
				whiteIdln.setVisibility(View.GONE);
			}
			else
			{
				lastNametxt.setVisibility(View.GONE);
				last_name.setVisibility(View.GONE);
				whiteIdln.setVisibility(View.GONE);

			}
		}



		// The middle name follows the same rule and feeds the full name only when it is present.
		if(details.getMiddle_name()!=null)
		{
			if(details.getMiddle_name()==null || details.getMiddle_name()=="" || details.getMiddle_name().length()==0)
			{
				middle_name.setVisibility(View.GONE);
				middle_Nametxt.setVisibility(View.GONE);

				whiteIdmn.setVisibility(View.GONE);

			}
			else
			{
				System.out.println("middlename ::: "+middlename.length());
				middlename=(details.getMiddle_name());
				middle_name.setText(middlename);
			}	
		}
		else
		{
			if(details.getMiddle_name()==null || details.getMiddle_name()=="" || details.getMiddle_name().length()==0)
			{
				middle_name.setVisibility(View.GONE);
				middle_Nametxt.setVisibility(View.GONE);

				whiteIdmn.setVisibility(View.GONE);
			}
			else
			{
				middle_name.setVisibility(View.GONE);
				middle_Nametxt.setVisibility(View.GONE);
				whiteIdmn.setVisibility(View.GONE);
			}

		}

		// The parts are always joined with single spaces, so a missing part leaves a double space.
		// First "X", no middle name and last "Y" give "X  Y", and no name at all gives just two
		// spaces.
		student_name.setText(firstname+" "+middlename+" "+lastname);

		// Application number row. From here on, each block handles one student field with the
		// null-or-empty rule and its own label and divider.
		if(details.getApplication_no()!=null)
		{
			if(details.getApplication_no()==null || details.getApplication_no()=="" || details.getApplication_no().length()==0)
			{
				app_number.setVisibility(View.GONE);
				appNumbertxt.setVisibility(View.GONE);

				whiteIdapp.setVisibility(View.GONE);

			}
			else
				app_number.setText(details.getApplication_no());
		}
		else
		{
			if(details.getApplication_no()==null ||details.getApplication_no()=="" || details.getApplication_no().length()==0)
			{
				app_number.setVisibility(View.GONE);
				appNumbertxt.setVisibility(View.GONE);
				whiteIdapp.setVisibility(View.GONE);

			}
			else
			{
				app_number.setVisibility(View.GONE);
				appNumbertxt.setVisibility(View.GONE);

				whiteIdapp.setVisibility(View.GONE);

			}
		}


		// Academic year row, shown in acc_year with label acadamicYeartxt.
		if(details.getAcd_year()!=null)
		{
			if(details.getAcd_year()==null || details.getAcd_year()=="" || details.getAcd_year().length()==0)
			{
				acadamicYeartxt.setVisibility(View.GONE);
				acc_year.setVisibility(View.GONE);
				whiteIdacy.setVisibility(View.GONE);
			}
			else
				acc_year.setText(details.getAcd_year());
		}
		else
		{
			if(details.getAcd_year()==null || details.getAcd_year()=="" || details.getAcd_year().length()==0)
			{
				acadamicYeartxt.setVisibility(View.GONE);
				acc_year.setVisibility(View.GONE);
				whiteIdacy.setVisibility(View.GONE);
			}
			else
			{
				acadamicYeartxt.setVisibility(View.GONE);
				acc_year.setVisibility(View.GONE);

				whiteIdacy.setVisibility(View.GONE);
			}
		}

		// Mother tongue row, shown in m_tongue with label mtonguetxt.
		if(details.getMtongue()!=null)
		{
			if(details.getMtongue()==null ||details.getMtongue()=="" || details.getMtongue().length()==0)
			{
				mtonguetxt.setVisibility(View.GONE);
				m_tongue.setVisibility(View.GONE);
				whiteIdmt.setVisibility(View.GONE);
			}
			else
			{
				m_tongue.setText(details.getMtongue());
			}
		}
		else
		{
			if(details.getMtongue()==null ||details.getMtongue()=="" || details.getMtongue().length()==0)
			{
				mtonguetxt.setVisibility(View.GONE);
				m_tongue.setVisibility(View.GONE);
				whiteIdmt.setVisibility(View.GONE);
			}
			else
			{
				mtonguetxt.setVisibility(View.GONE);
				m_tongue.setVisibility(View.GONE);
				whiteIdmt.setVisibility(View.GONE);
			}
		}

		// Religion row, shown in religion with label religiontxt.
		if(details.getReligion()!=null)
		{
			if(details.getReligion()==null  ||  details.getReligion()=="" || details.getReligion().length()==0)
			{
				religiontxt.setVisibility(View.GONE);
				religion.setVisibility(View.GONE);
				whiteIdre.setVisibility(View.GONE);
			}
			else
			{
				religion.setText(details.getReligion());
			}
		}
		else
		{
			if(details.getReligion()==null  ||  details.getReligion()=="" || details.getReligion().length()==0)
			{
				religiontxt.setVisibility(View.GONE);
				religion.setVisibility(View.GONE);
				whiteIdre.setVisibility(View.GONE);
			}
			else
			{
				religiontxt.setVisibility(View.GONE);
				religion.setVisibility(View.GONE);
				whiteIdre.setVisibility(View.GONE);
			}
		}

		// Language spoken at home row, shown in spoken_athome with label lSpokenAtHometxt.
		if(details.getLanguage_spoke_at_home()!=null)
		{

			if(details.getLanguage_spoke_at_home()==null || details.getLanguage_spoke_at_home()=="" || details.getLanguage_spoke_at_home().length()==0)
			{
				lSpokenAtHometxt.setVisibility(View.GONE);
				spoken_athome.setVisibility(View.GONE);
				whiteIdsh.setVisibility(View.GONE);
			}
			else
				spoken_athome.setText(details.getLanguage_spoke_at_home());
		}
		else
		{
			if(details.getLanguage_spoke_at_home()==null || details.getLanguage_spoke_at_home()=="" || details.getLanguage_spoke_at_home().length()==0)
			{
				lSpokenAtHometxt.setVisibility(View.GONE);
				spoken_athome.setVisibility(View.GONE);
				whiteIdsh.setVisibility(View.GONE);
			}
			else
			{
				lSpokenAtHometxt.setVisibility(View.GONE);
				spoken_athome.setVisibility(View.GONE);
				whiteIdsh.setVisibility(View.GONE);
			}
		}


		// Gender row. The same gender value later also chooses the student's placeholder photo.
		if(details.getGender()!=null)
		{
			if(details.getGender()==null || details.getGender()=="" || details.getGender().length()==0)
			{
				gender.setVisibility(View.GONE);
				gendertxt.setVisibility(View.GONE);
				whiteIdgen.setVisibility(View.GONE);
			}
			else
				gender.setText(details.getGender());
		}
		else
		{
			if(details.getGender()==null || details.getGender()=="" || details.getGender().length()==0)
			{
				gender.setVisibility(View.GONE);
				gendertxt.setVisibility(View.GONE);
				whiteIdgen.setVisibility(View.GONE);
			}
			else
			{
				gender.setVisibility(View.GONE);
				gendertxt.setVisibility(View.GONE);

				whiteIdgen.setVisibility(View.GONE);
			}
		}

		// Age is handled as text, so it is written as stored and no number is parsed.
		if(details.getAge()!=null)
		{
			if(details.getAge()==null || details.getAge()=="" || details.getAge().length()==0)
			{
				age.setVisibility(View.GONE);
				agetxt.setVisibility(View.GONE);
				whiteIdag.setVisibility(View.GONE);
			}
			else
				age.setText(details.getAge());
		}
		else
		{
			if(details.getAge()==null || details.getAge()=="" || details.getAge().length()==0)
			{
				age.setVisibility(View.GONE);
				agetxt.setVisibility(View.GONE);

				whiteIdag.setVisibility(View.GONE);
			}
			else
			{
				age.setVisibility(View.GONE);

				agetxt.setVisibility(View.GONE);

				whiteIdag.setVisibility(View.GONE);
			}
		}

		// Date of birth is written exactly as stored, with no date formatting.
		if(details.getDob()!=null)
		{
			if(details.getDob()==null || details.getDob()=="" || details.getDob().length()==0)
			{
				dob.setVisibility(View.GONE);
				dobtxt.setVisibility(View.GONE);	
				whiteIddob.setVisibility(View.GONE);
			}
			else
				dob.setText(details.getDob());
		}
		else
		{
			if(details.getDob()==null || details.getDob()==""  || details.getDob().length()==0)
			{
				dob.setVisibility(View.GONE);
				dobtxt.setVisibility(View.GONE);	
				whiteIddob.setVisibility(View.GONE);
			}
			else
			{
				dob.setVisibility(View.GONE);

				dobtxt.setVisibility(View.GONE);	
				whiteIddob.setVisibility(View.GONE);
			}

		}
		// Admission date row, also written as stored text.
		if(details.getAdmission_date()!=null)
		{
			if(details.getAdmission_date()==null || details.getAdmission_date()=="" || details.getAdmission_date().length()==0)
			{
				admidate.setVisibility(View.GONE);
				adminDatetxt.setVisibility(View.GONE);
				whiteIdadda.setVisibility(View.GONE);
			}
			else
				admidate.setText(details.getAdmission_date());
		}
		else
		{
			if(details.getAdmission_date()== null || details.getAdmission_date()=="" || details.getAdmission_date().length()==0)
			{
				adminDatetxt.setVisibility(View.GONE);
				admidate.setVisibility(View.GONE);
				whiteIdadda.setVisibility(View.GONE);
			}
			else
			{
				adminDatetxt.setVisibility(View.GONE);
				admidate.setVisibility(View.GONE);
				whiteIdadda.setVisibility(View.GONE);
			}
		}
		// First admission number row: value admino, label admNumbertxt, divider whiteIdadn.
		if(details.getAdmission_no()!=null)
		{
			if(details.getAdmission_no()==null || details.getAdmission_no()=="" || details.getAdmission_no().length()==0)
			{
				admNumbertxt.setVisibility(View.GONE);

				admino.setVisibility(View.GONE);
				whiteIdadn.setVisibility(View.GONE);
			}
			else
				admino.setText(details.getAdmission_no());
		}
		else
		{
			if(details.getAdmission_no()==null || details.getAdmission_no()==""  || details.getAdmission_no().length()==0)
			{
				admNumbertxt.setVisibility(View.GONE);

				admino.setVisibility(View.GONE);
				whiteIdadn.setVisibility(View.GONE);

			}
			else
			{
				admNumbertxt.setVisibility(View.GONE);
				admino.setVisibility(View.GONE);

				whiteIdadn.setVisibility(View.GONE);
			}
		}


		// Section row. sec_name shares its view with section_name.
		if(details.getSection_name()!=null)
		{
			if(details.getSection_name()==null || details.getSection_name()=="" || details.getSection_name().length()==0)
			{
				sec_name.setVisibility(View.GONE);
				secNametxt.setVisibility(View.GONE);
				whiteIdsec.setVisibility(View.GONE);
			}
			else	
				sec_name.setText(details.getSection_name());
		}
		else
		{
			if(details.getSection_name()==null || details.getSection_name()=="" || details.getSection_name().length()==0)
			{
				sec_name.setVisibility(View.GONE);
				secNametxt.setVisibility(View.GONE);
				whiteIdsec.setVisibility(View.GONE);
			}
			else
			{
				sec_name.setVisibility(View.GONE);
				secNametxt.setVisibility(View.GONE);

				whiteIdsec.setVisibility(View.GONE);
			}
		}


		// Admission type row, taken from admission_types through the LEFT JOIN on
		// admission_type_id.
		if(details.getAdmin_type()!=null)
		{
			if(details.getAdmin_type()==null || details.getAdmin_type()=="" || details.getAdmin_type().length()==0)
			{
				adminTypetxt.setVisibility(View.GONE);
				admin_type.setVisibility(View.GONE);
				whiteIdadt.setVisibility(View.GONE);
			}
			else
				admin_type.setText(details.getAdmin_type());
		}
		else
		{
			if(details.getAdmin_type()==null || details.getAdmin_type()==""  || details.getAdmin_type().length()==0)
			{
				adminTypetxt.setVisibility(View.GONE);
				admin_type.setVisibility(View.GONE);
				whiteIdadt.setVisibility(View.GONE);
			}
			else
			{
				adminTypetxt.setVisibility(View.GONE);
				admin_type.setVisibility(View.GONE);
				whiteIdadt.setVisibility(View.GONE);
			}
		}

		// Second admission number row: the same value in adminop, with label admiNumtxt and
		// divider whiteId.
		if(details.getAdmission_no()!=null)
		{
			if(details.getAdmission_no()==null || details.getAdmission_no()=="" || details.getAdmission_no().length()==0)
			{
				admiNumtxt.setVisibility(View.GONE);
				adminop.setVisibility(View.GONE);
				whiteId.setVisibility(View.GONE);
			}
			else
				adminop.setText(details.getAdmission_no());

		}
		else
		{
			if(details.getAdmission_no()==null || details.getAdmission_no()=="" || details.getAdmission_no().length()==0)
			{
				admiNumtxt.setVisibility(View.GONE);
				adminop.setVisibility(View.GONE);
				whiteId.setVisibility(View.GONE);
			}
			else
			{
				admiNumtxt.setVisibility(View.GONE);

				adminop.setVisibility(View.GONE);

				whiteId.setVisibility(View.GONE);
			}
		}


		// Writes the section name into the same view again whenever it is non-null. An empty name
		// writes empty text into a view the block above has already hidden.
		if(details.getSection_name()!=null)
			section_name.setText(details.getSection_name());


		// Passport date of issue row, from student_passports.
		if(details.getDate_of_issue()!=null)
		{
			if(details.getDate_of_issue()==null || details.getDate_of_issue()=="" || details.getDate_of_issue().length()==0)
			{
				dateOfIssuetxt.setVisibility(View.GONE);
				dateofissue.setVisibility(View.GONE);
				whiteIddi.setVisibility(View.GONE);
			}
			else
				dateofissue.setText(details.getDate_of_issue());
		}
		else
		{
			if(details.getDate_of_issue()==null || details.getDate_of_issue()=="" || details.getDate_of_issue().length()==0)
			{
				dateOfIssuetxt.setVisibility(View.GONE);
				dateofissue.setVisibility(View.GONE);

				whiteIddi.setVisibility(View.GONE);
			}
			else
			{
				dateOfIssuetxt.setVisibility(View.GONE);

				dateofissue.setVisibility(View.GONE);

				whiteIddi.setVisibility(View.GONE);
			}
		}

		// Passport place of issue row, from student_passports.
		if(details.getPlace_of_issue()!=null)
		{
			if(details.getPlace_of_issue()==null || details.getPlace_of_issue()=="" ||details.getPlace_of_issue().length()==0)
			{
				PlaceOfIssuetxt.setVisibility(View.GONE);
				place_ofissue.setVisibility(View.GONE);
				whiteIdpi.setVisibility(View.GONE);
			}
			else
				place_ofissue.setText(details.getPlace_of_issue());
		}
		else
		{
			if(details.getPlace_of_issue()==null || details.getPlace_of_issue()=="" ||details.getPlace_of_issue().length()==0)
			{
				PlaceOfIssuetxt.setVisibility(View.GONE);
				place_ofissue.setVisibility(View.GONE);
				whiteIdpi.setVisibility(View.GONE);

			}
			else
			{
				PlaceOfIssuetxt.setVisibility(View.GONE);

				place_ofissue.setVisibility(View.GONE);

				whiteIdpi.setVisibility(View.GONE);

			}
		}

		// Expiry date row. Here only the label and the value are hidden; no divider view is
		// changed.
		if(details.getDate_of_expiry()!=null)
		{
			if(details.getDate_of_expiry()==null  || details.getDate_of_expiry()=="" || details.getDate_of_expiry().length()==0)
			{
				dateOfExpirytxt.setVisibility(View.GONE);
				date_ofexpi.setVisibility(View.GONE);
			}
			else	
				date_ofexpi.setText(details.getDate_of_expiry());
		}
		else
		{
			if(details.getDate_of_expiry()==null  || details.getDate_of_expiry()=="" || details.getDate_of_expiry().length()==0)
			{
				dateOfExpirytxt.setVisibility(View.GONE);
				date_ofexpi.setVisibility(View.GONE);
			}
			else
			{
				dateOfExpirytxt.setVisibility(View.GONE);
				date_ofexpi.setVisibility(View.GONE);

			}
		}
		// The class name from school_classes fills grade, which is labelled by classgrade.
		if(details.getClass_name()!=null)
		{
			if(details.getClass_name()==null ||   details.getClass_name()=="" || details.getClass_name().length()==0)
			{
				classgrade.setVisibility(View.GONE);
				grade.setVisibility(View.GONE);
				whiteIdgra.setVisibility(View.GONE);
			}
			else
				grade.setText(details.getClass_name());
		}
		else
		{
			if(details.getClass_name()==null ||   details.getClass_name()=="" || details.getClass_name().length()==0)
			{
				classgrade.setVisibility(View.GONE);
				grade.setVisibility(View.GONE);
				whiteIdgra.setVisibility(View.GONE);
			}
			else
			{
				classgrade.setVisibility(View.GONE);
				grade.setVisibility(View.GONE);
				whiteIdgra.setVisibility(View.GONE);
			}
		}
		// Nationality comes from student_personal_details, not from the country name of the
		// contact join.
		if(details.getNationality()!=null)
		{
			if(details.getNationality()==null || details.getNationality()=="" || details.getNationality().length()==0)
			{
				nationalitytxt.setVisibility(View.GONE);
				nationality.setVisibility(View.GONE);
				whiteIdn.setVisibility(View.GONE);
			}
			else
				nationality.setText(details.getNationality());
		}
		else
		{
			if(details.getNationality()==null || details.getNationality()=="" || details.getNationality().length()==0)
			{
				nationalitytxt.setVisibility(View.GONE);
				nationality.setVisibility(View.GONE);
				whiteIdn.setVisibility(View.GONE);
			}
			else
			{
				nationalitytxt.setVisibility(View.GONE);
				nationality.setVisibility(View.GONE);
				whiteIdn.setVisibility(View.GONE);

			}
		}
		// length() is only called inside this non-null branch, so the debug print cannot throw.
		if(details.getPassport_no()!=null)  
		{
			System.out.println("length ::: "+details.getPassport_no().length());
			if(details.getPassport_no()==null || details.getPassport_no().equals("") || details.getPassport_no().length()==0)
			{
				passportNotxt.setVisibility(View.GONE);
				passport_no.setVisibility(View.GONE);
				whiteIdpan.setVisibility(View.GONE);

			}
			else   
				passport_no.setText(details.getPassport_no());
		}
		else
		{
			if(details.getPassport_no()==null || details.getPassport_no().equals("") || details.getPassport_no().length()==0)
			{
				passportNotxt.setVisibility(View.GONE);
				passport_no.setVisibility(View.GONE);
				whiteIdpan.setVisibility(View.GONE);

			}
			else
			{
				passportNotxt.setVisibility(View.GONE);

				passport_no.setVisibility(View.GONE);

				whiteIdpan.setVisibility(View.GONE);
			}

		}


		// hide the passport details header unless every passport field is present
		if(details.getPassport_no()==null || details.getPassport_no().equals("") || details.getPassport_no().length()==0 || details.getDate_of_issue()==null || details.getDate_of_issue()=="" || details.getDate_of_issue().length()==0 || details.getDate_of_expiry()==null  || details.getDate_of_expiry()=="" || details.getDate_of_expiry().length()==0 || details.getPlace_of_issue()==null || details.getPlace_of_issue()=="" ||details.getPlace_of_issue().length()==0)
		{
			// Only the section header is hidden here. Each passport row was already shown or
			// hidden on its own above.
			txtpassdetails.setVisibility(View.GONE);
		}

		// Student contact number row, from student_contact_details.
		if(details.getContact_no()!=null)
		{
			if(details.getContact_no()==null || details.getContact_no().equals("") || details.getContact_no().length()==0 || details.getContact_no()=="")
			{
				scontno.setVisibility(View.GONE);
				contxt.setVisibility(View.GONE);
				whiteIdcon.setVisibility(View.GONE);
			}	
			else
				scontno.setText(details.getContact_no());
		}
		else
		{
			if(details.getContact_no()==null || details.getContact_no().equals("") || details.getContact_no().length()==0 || details.getContact_no()=="")
			{
				scontno.setVisibility(View.GONE);
				contxt.setVisibility(View.GONE);
				whiteIdcon.setVisibility(View.GONE);
			}	
			else
			{
				scontno.setVisibility(View.GONE);
				contxt.setVisibility(View.GONE);
				whiteIdcon.setVisibility(View.GONE);
			}	
		}
		// INNER JOINs mean a student with no kid_parents rows gives an empty list. The loop below
		// then does nothing, and the father and mother sections keep their layout state. The user
		// id is quoted in the WHERE clause, as in the student query.
		parentsdet = dbhelper.getParentsDetails("SELECT kid_parents.name,kid_parents.parent_type," +
				"kid_parents.contact,kid_parents.email,kid_parents.contact_flag," +
				"kid_parents.photo_url,kid_parents.phone_no,kid_parents.dob,kid_parents.occupation," +
				"kid_parents.wedding_day " +
				"FROM students INNER JOIN users ON students.user_id = users.id " +
				"INNER JOIN kid_parents ON students.id = kid_parents.student_id " +
				"WHERE users.id = '" + userid + "'");
		System.out.println("useridpar"+userid);	

		// Rows are handled in list order. If two rows share a parent type, the later one
		// overwrites the earlier one's texts and photo, but a row hidden by the earlier one stays
		// hidden, since setText does not make it visible again.
		for(int i=0;i<parentsdet.size();i++)
		{
			ParentsDetails pd = parentsdet.get(i);
			// Parent type "1" fills the father section and "2" the mother section; any other value
			// is skipped. equals is called on the parent type, so it must not be null.
			if(pd.getParenttype().equals("1"))  					// for father
			{
				System.out.println("fname ::: "+pd.getFathername());

				// ParentsDetails is read only through getFather* getters. They hold whichever
				// parent the row describes, in both the father and the mother branch.
				if(pd.getFathername()!=null)
				{
					if(pd.getFathername()==null || pd.getFathername()=="" || pd.getFathername().length()==0)
					{
						fatherNametxt.setVisibility(View.GONE);
						father_name.setVisibility(View.GONE);
						whitefnn.setVisibility(View.GONE);
					}
					else
						father_name.setText(pd.getFathername());
				}
				else
				{
					if(pd.getFathername()==null || pd.getFathername()=="" ||pd.getFathername().length()==0)
					{
						fatherNametxt.setVisibility(View.GONE);
						father_name.setVisibility(View.GONE);
						whitefnn.setVisibility(View.GONE);
					}
					else
					{
						fatherNametxt.setVisibility(View.GONE);
						father_name.setVisibility(View.GONE);
						whitefnn.setVisibility(View.GONE);
					}
				}
				// Father contact row, with label fcontacttxt and divider whitefcn.
				if(pd.getFathercontact()!=null)
				{
					if(pd.getFathercontact()==null || pd.getFathercontact()==""  || pd.getFathercontact().length()==0)
					{
						fcontacttxt.setVisibility(View.GONE);
						father_contact.setVisibility(View.GONE);
						whitefcn.setVisibility(View.GONE);
					}
					else
						father_contact.setText(pd.getFathercontact());
				}
				else
				{
					if(pd.getFathercontact()==null || pd.getFathercontact()==""  || pd.getFathercontact().length()==0)
					{
						fcontacttxt.setVisibility(View.GONE);
						father_contact.setVisibility(View.GONE);

						whitefcn.setVisibility(View.GONE);
					}
					else
					{
						fcontacttxt.setVisibility(View.GONE);
						father_contact.setVisibility(View.GONE);

						whitefcn.setVisibility(View.GONE);
					}
				}
				// Father email row, with label fatheremailtxt and divider whitefm.
				if(pd.getFatheremail()!=null)
				{
					if(pd.getFatheremail()==null || pd.getFatheremail()=="" || pd.getFatheremail().length()==0)
					{
						fatheremailtxt.setVisibility(View.GONE);
						father_email.setVisibility(View.GONE);
						whitefm.setVisibility(View.GONE);
					}
					else
						father_email.setText(pd.getFatheremail());
				}
				else
				{
					if(pd.getFatheremail()==null || pd.getFatheremail()=="" ||  pd.getFatheremail().length()==0)
					{
						fatheremailtxt.setVisibility(View.GONE);
						father_email.setVisibility(View.GONE);
						whitefm.setVisibility(View.GONE);
					}
					else
					{
						fatheremailtxt.setVisibility(View.GONE);
						father_email.setVisibility(View.GONE);


						whitefm.setVisibility(View.GONE);
					}
				}
				// Father phone number row, with label phnumtxt and divider whitefpn.
				if(pd.getFatherphonenumber()!=null)
				{
					if(pd.getFatherphonenumber()==null || pd.getFatherphonenumber()==""  || pd.getFatherphonenumber().length()==0)
					{
						phnumtxt.setVisibility(View.GONE);
						father_phno.setVisibility(View.GONE);
						whitefpn.setVisibility(View.GONE);
					}
					else	
						father_phno.setText(pd.getFatherphonenumber());
				}
				else
				{
					if(pd.getFatherphonenumber()==null || pd.getFatherphonenumber()=="" || pd.getFatherphonenumber().length()==0)
					{
						phnumtxt.setVisibility(View.GONE);
						father_phno.setVisibility(View.GONE);
						whitefpn.setVisibility(View.GONE);
					}
					else
					{
						phnumtxt.setVisibility(View.GONE);
						father_phno.setVisibility(View.GONE);

						whitefpn.setVisibility(View.GONE);
					}
				}
				// Father date of birth row, written as stored text.
				if(pd.getFatherdob()!=null)
				{
					if(pd.getFatherdob()==null ||pd.getFatherdob()=="" || pd.getFatherdob().length()==0)
					{
						fdobtxt.setVisibility(View.GONE);
						father_dob.setVisibility(View.GONE);
						whitefdob.setVisibility(View.GONE);
					}
					else
						father_dob.setText(pd.getFatherdob());
				}
				else
				{
					if(pd.getFatherdob()==null ||pd.getFatherdob()=="" || pd.getFatherdob().length()==0)
					{
						fdobtxt.setVisibility(View.GONE);
						father_dob.setVisibility(View.GONE);
						whitefdob.setVisibility(View.GONE);

					}
					else
					{
						fdobtxt.setVisibility(View.GONE);
						father_dob.setVisibility(View.GONE);
						whitefdob.setVisibility(View.GONE);
					}
				}
				// Father occupation row, with label foccupationtxt and divider whitefoc.
				if(pd.getFatherocupation()!=null)
				{
					if(pd.getFatherocupation()==null ||  pd.getFatherocupation()=="" || pd.getFatherocupation().length()==0)
					{
						foccupationtxt.setVisibility(View.GONE);
						father_occupation.setVisibility(View.GONE);
						whitefoc.setVisibility(View.GONE);

					}
					else	
						father_occupation.setText(pd.getFatherocupation());
				}
				else
				{
					if(pd.getFatherocupation()==null ||  pd.getFatherocupation()=="" || pd.getFatherocupation().length()==0)
					{
						foccupationtxt.setVisibility(View.GONE);
						father_occupation.setVisibility(View.GONE);

						whitefoc.setVisibility(View.GONE);
					}
					else
					{
						foccupationtxt.setVisibility(View.GONE);
						father_occupation.setVisibility(View.GONE);

						whitefoc.setVisibility(View.GONE);
					}


				}


				// Father wedding day row. Only the label and the value are hidden; no divider is
				// changed.
				if(pd.getWeddingday()!=null)
				{
					if(pd.getWeddingday()==null || pd.getWeddingday()=="" || pd.getWeddingday().length()==0)
					{
						FWeddingDaytxt.setVisibility(View.GONE);
						fweddingday.setVisibility(View.GONE);
					}
					else
						fweddingday.setText(pd.getWeddingday());
				}
				else
				{
					if(pd.getWeddingday()==null || pd.getWeddingday()=="" || pd.getWeddingday().length()==0)
					{
						FWeddingDaytxt.setVisibility(View.GONE);
						fweddingday.setVisibility(View.GONE);
					}
					else
					{
						FWeddingDaytxt.setVisibility(View.GONE);
						fweddingday.setVisibility(View.GONE);
					}
				}

				// When present, the date of birth is written a second time with the same text, so
				// the view does not change.
				if(pd.getFatherdob()==null)
				{

				}
				else
					father_dob.setText(pd.getFatherdob());

				// Kept for the download, which saves the photo under this relative path inside
				// SchoolApp.
				father_url=pd.getFatherurl();
				try {
					// The files URL and the stored path are joined with no separator added. A null
					// path appends the text "null", which still forms a URL if the base is valid.
					father_photo_url = new URL(
							(globals.getFilesUrl())+	pd.getFatherurl());
				} catch (MalformedURLException e1) {
					// On a malformed URL the field keeps its earlier value: null, unless a
					// previous father row set it.
					e1.printStackTrace();
				}

				// Besides null and empty, the literal text "null" also counts as no photo, in
				// which case the placeholder is used.
				if(pd.getFatherurl()==null || pd.getFatherurl().equals("") || pd.getFatherurl()=="" || pd.getFatherurl().equals("null"))
				{
					// a father gets the male placeholder, whatever the student's gender
					father_pic.setBackgroundResource(R.drawable.male);
					// Decodes the same placeholder into bitmap. The view itself uses the
					// background resource set just above.
					bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.male);

				}
				else{
					if(pd.getFatherurl()!=null)
					{

						try{
							// photo url is 'folder/filename.extension', cached under /SchoolApp/
							String path = (Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+pd.getFatherurl().substring(0,pd.getFatherurl().lastIndexOf("/")+1)+"/"+pd.getFatherurl().substring(pd.getFatherurl().lastIndexOf("/")+1,pd.getFatherurl().length())); 

							// Example: a stored url "a/b/p.jpg" gives SchoolApp/a/b/, then "/",
							// then "p.jpg". File collapses the doubled slash, so this names the
							// same file DownloadImageStudent writes. A url with no slash gives
							// p.jpg directly inside SchoolApp.
							File file = new File(path);
							// The path is checked against the SchoolApp folder after canonical
							// resolution. A stored url that climbs out with ".." fails, so nothing
							// outside the folder is read. Control then goes to the download
							// branch, where the same check blocks the save.
							if(isInCacheFolder(file) && file.exists()){
								// The drawable decodes the file from its path and is set as the
								// image, drawn above any background the view already has.
								BitmapDrawable d = new BitmapDrawable(getResources(), file.getAbsolutePath());
								father_pic.setImageDrawable(d);
							}
							else
							{
								// With no connected network, nothing is set here, so the view
								// keeps its current image and background.
								if (conMgr.getActiveNetworkInfo() != null
										&& conMgr.getActiveNetworkInfo().isAvailable()
										&& conMgr.getActiveNetworkInfo().isConnected()) {

									if (pd.getFatherurl()==null) {
										if(details.getGender()!=null)
										{
											if(details.getGender().equalsIgnoreCase("Female"))
											{
												father_pic.setBackgroundResource(R.drawable.female);
												bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.female);
											}
											else
											{
												father_pic.setBackgroundResource(R.drawable.male);
												bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.male);
											}
										}	
									} 

									// Runs in the background. The photo appears only when
									// onPostExecute sets it, after onCreate has already returned.
									new DownloadImageStudent(father_photo_url, father_pic,father_url).execute();
								}
							}
						}	
						catch(IndexOutOfBoundsException e)
						{
							// If splitting the path throws, the male placeholder is used, as in
							// the no-photo case.
							father_pic.setBackgroundResource(R.drawable.male);
							bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.male);
						}

					}
				}
			}
			else if(pd.getParenttype().equals("2")) 				// for mother
			{
				// The mother row's name, contact, email, phone, date of birth, occupation and
				// wedding day follow the same null-or-empty rule. They are read through the same
				// getters as the father and written into the mother views.
				if(pd.getFathername()!=null)
				{
					if(pd.getFathername()==null || pd.getFathername()=="" || pd.getFathername().length()==0)
					{
						motherNametxt.setVisibility(View.GONE);
						mother_name.setVisibility(View.GONE);
						whitemn.setVisibility(View.GONE);
					}
					else
						mother_name.setText(pd.getFathername());
				}
				else
				{
					if(pd.getFathername()==null || pd.getFathername()=="" || pd.getFathername().length()==0)
					{
						motherNametxt.setVisibility(View.GONE);
						mother_name.setVisibility(View.GONE);
						whitemn.setVisibility(View.GONE);
					}
					else
					{
						motherNametxt.setVisibility(View.GONE);
						mother_name.setVisibility(View.GONE);
						whitemn.setVisibility(View.GONE);
					}
				}
				// Mother contact row, with label mcontacttxt and divider whitemc.
				if(pd.getFathercontact()!=null)
				{
					if(pd.getFathercontact()==null || pd.getFathercontact()=="" || pd.getFathercontact().length()==0)
					{
						mcontacttxt.setVisibility(View.GONE);
						mother_contact.setVisibility(View.GONE);
						whitemc.setVisibility(View.GONE);
					}
					else
						mother_contact.setText(pd.getFathercontact());
				}
				else
				{
					if(pd.getFathercontact()==null || pd.getFathercontact()=="" || pd.getFathercontact().length()==0)
					{
						mcontacttxt.setVisibility(View.GONE);
						mother_contact.setVisibility(View.GONE);
						whitemc.setVisibility(View.GONE);
					}
					else
					{
						mcontacttxt.setVisibility(View.GONE);
						mother_contact.setVisibility(View.GONE);
						whitemc.setVisibility(View.GONE);
					}
				}
				// Mother email row, with label Memailtxt and divider whitemm.
				if(pd.getFatheremail()!=null)
				{
					if(pd.getFatheremail()==null || pd.getFatheremail()=="" || pd.getFatheremail().length()==0)
					{
						Memailtxt.setVisibility(View.GONE);
						mother_email.setVisibility(View.GONE);
						whitemm.setVisibility(View.GONE);
					}
					else
						mother_email.setText(pd.getFatheremail());
				}
				else
				{
					if(pd.getFatheremail()==null || pd.getFatheremail()=="" || pd.getFatheremail().length()==0)
					{
						Memailtxt.setVisibility(View.GONE);
						mother_email.setVisibility(View.GONE);
						whitemm.setVisibility(View.GONE);
					}
					else
					{
						Memailtxt.setVisibility(View.GONE);
						mother_email.setVisibility(View.GONE);
						whitemm.setVisibility(View.GONE);
					}
				}
				// Mother phone number row, with label Mphnumtxt and divider whitempn.
				if(pd.getFatherphonenumber()!=null)
				{
					if(pd.getFatherphonenumber()==null || pd.getFatherphonenumber()=="" || pd.getFatherphonenumber().length()==0)
					{
						Mphnumtxt.setVisibility(View.GONE);
						mother_phno.setVisibility(View.GONE);
						whitempn.setVisibility(View.GONE);
					}
					else
						mother_phno.setText(pd.getFatherphonenumber());
				}
				else
				{
					if(pd.getFatherphonenumber()==null || pd.getFatherphonenumber()=="" || pd.getFatherphonenumber().length()==0)
					{
						Mphnumtxt.setVisibility(View.GONE);
						mother_phno.setVisibility(View.GONE);
						whitempn.setVisibility(View.GONE);
					}
					else
					{
						Mphnumtxt.setVisibility(View.GONE);
						mother_phno.setVisibility(View.GONE);
						whitempn.setVisibility(View.GONE);
					}
				}
				// Mother date of birth row, written as stored text.
				if(pd.getFatherdob()!=null)
				{
					if(pd.getFatherdob()==null || pd.getFatherdob()=="" || pd.getFatherdob().length()==0)
					{
						mdobtxt.setVisibility(View.GONE);
						mother_dob.setVisibility(View.GONE);
						whitemdob.setVisibility(View.GONE);
					}
					else
						mother_dob.setText(pd.getFatherdob());
				}
				else
				{
					if(pd.getFatherdob()==null || pd.getFatherdob()=="" || pd.getFatherdob().length()==0)
					{
						mdobtxt.setVisibility(View.GONE);
						mother_dob.setVisibility(View.GONE);
						whitemdob.setVisibility(View.GONE);
					}
					else
					{
						mdobtxt.setVisibility(View.GONE);
						mother_dob.setVisibility(View.GONE);
						whitemdob.setVisibility(View.GONE);
					}
				}
				// Mother occupation row, with label moccupationtxt and divider whitemoc.
				if(pd.getFatherocupation()!=null)
				{
					if(pd.getFatherocupation()==null || pd.getFatherocupation()=="" || pd.getFatherocupation().length()==0)
					{
						moccupationtxt.setVisibility(View.GONE);
						mother_occupation.setVisibility(View.GONE);
						whitemoc.setVisibility(View.GONE);
					}
					else
						mother_occupation.setText(pd.getFatherocupation());
				}
				else
				{
					if(pd.getFatherocupation()==null || pd.getFatherocupation()=="" || pd.getFatherocupation().length()==0)
					{
						moccupationtxt.setVisibility(View.GONE);
						mother_occupation.setVisibility(View.GONE);
						whitemoc.setVisibility(View.GONE);
					}
					else
					{
						moccupationtxt.setVisibility(View.GONE);
						mother_occupation.setVisibility(View.GONE);
						whitemoc.setVisibility(View.GONE);
					}
				}
				// Mother wedding day row. Only the label and the value are hidden; no divider is
				// changed.
				if(pd.getWeddingday()!=null)
				{
					if(pd.getWeddingday()==null || pd.getWeddingday()=="" || pd.getWeddingday().length()==0)
					{
						MWeddingDaytxt.setVisibility(View.GONE);
						mweddingday.setVisibility(View.GONE);
					}
					else
						mweddingday.setText(pd.getWeddingday());
				}

				else
				{
					if(pd.getWeddingday()==null || pd.getWeddingday()=="" || pd.getWeddingday().length()==0)
					{
						MWeddingDaytxt.setVisibility(View.GONE);
						mweddingday.setVisibility(View.GONE);
					}
					else
					{
						MWeddingDaytxt.setVisibility(View.GONE);
						mweddingday.setVisibility(View.GONE);
					}
				}

				// Saved relative path for the mother's photo, used by the download in the same way
				// as for the father.
				mother_url=pd.getFatherurl();
				try {
					// Joined like the father URL: the files URL directly followed by the stored
					// path.
					mother_photo_url = new URL(
							(globals.getFilesUrl())+	pd.getFatherurl());
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}

				System.out.println("fatherpic::"+pd.getFatherurl());

				// Here only null and empty count as no photo. Any other text, including "null", is
				// treated as a path and goes to the cache lookup and, when online, to a download.
				if(pd.getFatherurl()!=null && !pd.getFatherurl().equals(""))
				{

					if(pd.getFatherurl()!=null)
					{

						try{
							// photo url is 'folder/filename.extension', cached under /SchoolApp/
							String path = (Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+pd.getFatherurl().substring(0,pd.getFatherurl().lastIndexOf("/")+1)+"/"+pd.getFatherurl().substring(pd.getFatherurl().lastIndexOf("/")+1,pd.getFatherurl().length())); 

							File file = new File(path);
							// Same SchoolApp containment check as for the father photo, on the
							// path built the same way.
							if(isInCacheFolder(file) && file.exists()){
								BitmapDrawable d = new BitmapDrawable(getResources(), file.getAbsolutePath());
								mother_pic.setImageDrawable(d);
							}
							else
							{
								if (conMgr.getActiveNetworkInfo() != null
										&& conMgr.getActiveNetworkInfo().isAvailable()
										&& conMgr.getActiveNetworkInfo().isConnected()) {

									if (pd.getFatherurl()==null) {
										if(details.getGender()!=null)
										{
											if(details.getGender().equalsIgnoreCase("Female"))
											{
												mother_pic.setBackgroundResource(R.drawable.female);
												bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.female);
											}
											else
											{
												mother_pic.setBackgroundResource(R.drawable.male);
												bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.male);
											}
										}	
									} 

									// Same background download, this time into the mother view and
									// saved under mother_url.
									new DownloadImageStudent(mother_photo_url, mother_pic,mother_url).execute();
								}
							}
						}

						catch(IndexOutOfBoundsException e)
						{
							// If splitting the path throws, the female placeholder is used.
							mother_pic.setBackgroundResource(R.drawable.female);
							bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.female);
						}
					}
				}
				else
				{
					// a mother gets the female placeholder, whatever the student's gender
					mother_pic.setBackgroundResource(R.drawable.female);
					// With no usable path, the female placeholder is set as the background and
					// also decoded into bitmap.
					bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.female);
				}
			}
		}

		// Student photo URL, formed like the parents' ones: the files URL followed by the stored
		// path.
		try {
			student_photo_url = new URL(
					(globals.getFilesUrl())+	details.getPhoto_url());
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		System.out.println("stu photo url::"+details.getPhoto_url());

		// With no student photo (null, empty or the text "null"), the placeholder follows the
		// student's gender. "Female" in any letter case gives the female picture, any other
		// non-null gender the male one, and a null gender sets nothing. Only the background is set
		// in this branch.
		if(details.getPhoto_url()==null||details.getPhoto_url().equals("") || details.getPhoto_url()=="" || details.getPhoto_url().equals("null"))
		{

			System.out.println("studentpicif::::"+details.getGender());
			if(details.getGender()!=null)
			{
				System.out.println("studentpicgender::::"+details.getGender());
				if(details.getGender().equalsIgnoreCase("Female"))
				{
					System.out.println("studentpic::::"+details.getGender());
					student_pic.setBackgroundResource(R.drawable.female);
				}
				else
				{
					student_pic.setBackgroundResource(R.drawable.male);
				}
			}	
		}
		else if(!details.getPhoto_url().equalsIgnoreCase("null")||details.getPhoto_url()!=null || !details.getPhoto_url().equals("") ||details.getPhoto_url().contains(".jpeg"))
		{
			try{
				// photo url is 'folder/filename.extension', cached under /SchoolApp/
				String path = (Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+details.getPhoto_url().substring(0,details.getPhoto_url().lastIndexOf("/")+1)+"/"+details.getPhoto_url().substring(details.getPhoto_url().lastIndexOf("/")+1,details.getPhoto_url().length())); 
				System.out.println("file exists at::"+path);
				File file = new File(path);
				// Same containment check on the student's path. A cached file inside SchoolApp is
				// shown at once, with no network use.
				if(isInCacheFolder(file) && file.exists()){
					System.out.println("file exists at::"+path);
					BitmapDrawable d = new BitmapDrawable(getResources(), file.getAbsolutePath());

					student_pic.setImageDrawable(d);
				}	
				else
				{
					// no cached copy: download it when the network is up
					if (conMgr.getActiveNetworkInfo() != null
							&& conMgr.getActiveNetworkInfo().isAvailable()
							&& conMgr.getActiveNetworkInfo().isConnected()) {

						System.out.println("file path in net::"+path);
						if(details.getPhoto_url()!=null && !details.getPhoto_url().equals(""))
						{	
							System.out.println("file path in net1111::"+path);
							// Passes the stored path, so the download is saved exactly where the
							// cache lookup above will find it next time.
							new DownloadImageStudent(student_photo_url, student_pic,details.getPhoto_url()).execute();

						}
						else
						{
							//set default image based on gender
							if(details.getGender()!=null)
							{
								if(details.getGender().equalsIgnoreCase("Female"))
								{
									student_pic.setBackgroundResource(R.drawable.female);
									bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.female);
								}
								else
								{
									student_pic.setBackgroundResource(R.drawable.male);
									bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.male);
								}
							}
						}
					}
				}


			}	
			catch(IndexOutOfBoundsException e)
			{
				// If splitting the path throws, the gendered placeholder is used as in the
				// no-photo case. A null gender sets nothing.
				if(details.getGender()!=null)
				{
					if(details.getGender().equalsIgnoreCase("Female"))
					{
						student_pic.setBackgroundResource(R.drawable.female);
						bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.female);
					}
					else
					{
						student_pic.setBackgroundResource(R.drawable.male);
						bitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.male);
					}
				}
			}


		}

		// The header starts on the student section; the tab listeners below change this text.
		header_tv.setText("Student Profile");


		// Local layouts that shadow the fields of the same names. The tab listeners capture these
		// locals.
		LinearLayout student = (LinearLayout) findViewById(R.id.student_layout);
		final LinearLayout father = (LinearLayout) findViewById(R.id.father_layout);
		final LinearLayout mother = (LinearLayout) findViewById(R.id.Mother_layout);


		backarrow = (ImageView)findViewById(R.id.backarrow);

		backarrow.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// getParent() is cast to TabGroupActivity, so this activity must run inside one or
				// the tap fails on the cast. Back navigation is handed to that parent's
				// backPressed.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});

		// Each tab shows exactly one of the three sections and sets the matching header. Before
		// any tap, the sections' visibility comes from the layout.
		student_tab= (TextView) findViewById(R.id.studentTab);
		father_tab= (TextView) findViewById(R.id.fatherTab);
		mother_tab= (TextView) findViewById(R.id.motherTab);

		// Student tab: shows the student section and hides both parent sections.
		student_tab.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				header_tv.setText("Student Profile");
				student.setVisibility(View.VISIBLE);
				father.setVisibility(View.GONE);
				mother.setVisibility(View.GONE);

			}
		});
		// Father tab: shows only the father section.
		father_tab.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				header_tv.setText("Father Profile");
				student.setVisibility(View.GONE);
				father.setVisibility(View.VISIBLE);
				mother.setVisibility(View.GONE);

			}
		});
		// Mother tab: shows only the mother section.
		mother_tab.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				header_tv.setText("Mother Profile");
				student.setVisibility(View.GONE);
				father.setVisibility(View.GONE);
				mother.setVisibility(View.VISIBLE);

			}
		});
	}


	/**
	 * Downloads one photo into the SchoolApp cache and then shows it in the given ImageView. The
	 * localpath argument is the photo url as stored in the database, relative to the cache folder.
	 * The folder part and the file name are split at the last slash.
	 */
	private class DownloadImageStudent extends AsyncTask<String, Void, String> {

		/**
		 * The URL to read, the view to fill and the relative path under SchoolApp to save to, all
		 * fixed at construction. Each instance handles one photo.
		 */
		URL url;
		ImageView iv;
		/**
		 * Streams kept as fields and set to null after closing. The input is opened first; the
		 * output is opened only after the target file passes the folder check.
		 */
		InputStream myInput = null;
		OutputStream myOutput = null;
		String localpath;

		/**
		 * Only stores its arguments. execute() later runs doInBackground off the main thread and
		 * then onPostExecute on it.
		 */
		public  DownloadImageStudent(URL url, ImageView iv,String localpath)
		{

			this.url=url;
			this.iv=iv;
			this.localpath=localpath;
		}


		/**
		 * Opens the remote stream, works out the target folder and name from localpath, and
		 * refuses a target outside SchoolApp. It then creates the folders, copies the bytes and
		 * returns the saved file's path. Any failure before the copy returns null, which tells
		 * onPostExecute to leave the view alone. The params array is never read, and callers pass
		 * none.
		 */
		@Override
		protected String doInBackground(String... params) {
			try{

				// An IOException here means nothing was fetched, so the task returns null before
				// touching storage.
				myInput = new BufferedInputStream(url.openStream());
				System.out.println("student prof input stream");

			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			String root = Environment.getExternalStorageDirectory().toString();
			System.out.println("localpath::"+localpath);
			// localpath is 'folder/path/filename.extension'
			System.out.println("pic path:::::"+"/SchoolApp/"+localpath.substring(0,localpath.lastIndexOf("/")+1));
			// Example: localpath "a/b/p.jpg" gives folder root/SchoolApp/a/b/ and file name
			// "p.jpg". A path with no slash gives root/SchoolApp/ with the whole path as the name.
			File myDir = new File(root +"/SchoolApp/"+localpath.substring(0,localpath.lastIndexOf("/")+1));
			String fname = localpath.substring(localpath.lastIndexOf("/")+1,localpath.length());
			File file = new File (myDir,fname);
			// Refuses any target whose canonical path leaves SchoolApp, closing the already opened
			// input before returning null.
			if(!isInCacheFolder(file))
			{
				if(myInput!=null)
				{
					try {
						myInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					myInput = null;
				}
				return null;
			}
			// The return value is ignored. If the folders cannot be made, opening the output below
			// throws FileNotFoundException and the task ends with null.
			myDir.mkdirs();

			try {
				// If the file cannot be opened, nothing is copied and the view is left as it is.
				myOutput = new FileOutputStream(file);

			} catch (FileNotFoundException e) {
				// The input is closed before returning, since the copy below will never run.
				e.printStackTrace();
				try { myInput.close(); } catch (IOException e1) { }
				myInput = null;
				return null;
			}

			try {
				if(myInput!=null)
				{
					// The input is closed, and the output flushed and closed, only after a
					// complete copy.
					copyFile(myInput, myOutput);
					myInput.close();
					myInput = null;       
					myOutput.flush();
					myOutput.close();
					myOutput = null;
				}
				else
					System.out.println("myInput333 ::: "+myInput);

			} catch (IOException e1) {
				// An IOException during the copy is only printed. The path below is still
				// returned, so onPostExecute shows whatever part of the file was written.
				e1.printStackTrace();
			}


			// Rebuilt from localpath; it names the same file that was just written through myDir
			// and fname.
			String path = (Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+localpath);

			return path;
		} 

		/**
		 * Runs on the main thread after doInBackground. A null result means nothing was saved and
		 * the view is left unchanged; otherwise the saved file is decoded and set as the view's
		 * image.
		 */
		@Override
		protected void onPostExecute(String result) {
			if(result==null)
				return;
			File imageFile = new File(result);
			System.out.println("setting profile pic::"+result);
			BitmapDrawable d = new BitmapDrawable(getResources(), imageFile.getAbsolutePath());
			iv.setImageDrawable(d);

		}
	}

	/**
	 * Resolves the SchoolApp folder and the file to canonical paths, which removes "." and ".."
	 * parts and follows links, then tests the prefix. Because the base ends with a separator, a
	 * sibling such as SchoolAppOld fails, and so does the folder itself. Any IOException counts as
	 * outside. Example: SchoolApp/a/../../x.jpg resolves beside SchoolApp and returns false.
	 */
	private static boolean isInCacheFolder(File file) {
		try {
			String base = new File(Environment.getExternalStorageDirectory(), "SchoolApp").getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes each read returned.
	 * It closes neither stream; the caller does.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1){
			out.write(buffer, 0, read);
		}
	}


	/**
	 * Empty override, so the system back key does nothing on this screen. Leaving goes through the
	 * back arrow, which calls the parent's backPressed.
	 */
	@Override
	public void onBackPressed()
	{

	}

}
