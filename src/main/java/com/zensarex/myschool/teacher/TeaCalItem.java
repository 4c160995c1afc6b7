package com.zensarex.myschool.teacher;

/**
 * One calendar entry: its title, the content type id as text, and the details, which hold a link,
 * a text or a file name depending on that content type.
 */
public class TeaCalItem {

	/**
	 * Every field is kept as text and starts null until set. contentid is never parsed here.
	 */
	private String title;
	private String contentid;
	private String calendarDetails;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getContentid() {
		return contentid;
	}
	
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	
	public String getCalendarDetails() {
		return calendarDetails;
	}
	
	public void setCalendarDetails(String calendarDetails) {
		this.calendarDetails = calendarDetails;
	}
}
