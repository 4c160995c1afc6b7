/*
 * Serializable holder for one diary or homework row, passed between screens whole as an intent
 * extra under keys such as "dailyData" and "notificationData". Each field has a plain getter and
 * setter. diaryImage and rightImage hold drawable resource ids, and every int field is 0 until
 * set.
 */
package com.zensarex.myschool;

import java.io.Serializable;

/**
 * Serializable lets putExtra carry the object; its fields are Strings and ints, which serialize as
 * they are.
 */
public class DiaryRowItem  implements Serializable{


	private String circularTitle;
	private int diaryImage;
	private int rightImage;
	private String date;
	private int homeworkid;
private String attachment;
	public String getAttachment() {
	return attachment;
}


public void setAttachment(String attachment) {
	this.attachment = attachment;
}


	public int getHomeworkid() {
	return homeworkid;
}


public void setHomeworkid(int homeworkid) {
	this.homeworkid = homeworkid;
}

public int getRightImage() {
		return rightImage;
	}


	public void setRightImage(int rightImage) {
		this.rightImage = rightImage;
	}


	public int getDiaryImage() {
		return diaryImage;
	}


	public void setDiaryImage(int diaryImage) {
		this.diaryImage = diaryImage;
	}


	public String getCircularTitle() {
		return circularTitle;
	}


	public void setCircularTitle(String circularTitle) {
		this.circularTitle = circularTitle;
	}


	public String getDate() {
		return date;
	}


	public void setDate(String date) {
		this.date = date;
	}
	private String class_subject_mapsid;

    


	public String getClass_subject_mapsid() {
		return class_subject_mapsid;
	}


	public void setClass_subject_mapsid(String class_subject_mapsid) {
		this.class_subject_mapsid = class_subject_mapsid;
	}

	private String dailysubject_name;


	public String getDailysubject_name() {
		return dailysubject_name;
	}


	public void setDailysubject_name(String dailysubject_name) {
		this.dailysubject_name = dailysubject_name;
	}

	private String contenttypeid;

	public String getContenttypeid() {
		return contenttypeid;
	}


	public void setContenttypeid(String contenttypeid) {
		this.contenttypeid = contenttypeid;
	}

	
	/**
	 * A plain ArrayAdapter or string concatenation therefore shows the title, and shows null when
	 * no title was set.
	 */
	@Override
	public String toString() {
		return circularTitle ;
	}
}
