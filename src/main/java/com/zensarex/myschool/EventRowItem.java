/*
 * Serializable holder for one event row. EventList hands a list of these to EventAdapters and
 * passes the tapped row to EventDetails as the "eventData" intent extra. Apart from the static
 * version accessor, every member is a plain getter or setter with no checks.
 */
package com.zensarex.myschool;

import java.io.Serializable;

public class EventRowItem implements Serializable {

	/**
	 * Fixed so the sending and receiving sides of an intent agree on the serialized form.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Drawable resource ids, of the same kind as the icon constants in EventList.
	 */
	private int eventImage;
	private int rightImage;
	private int eventTypeId;
	private String rootid,rootname,roottime;
	/**
	 * Kept as a String; EventDetails concatenates it unquoted into SQL and the poll URL, so it
	 * needs to hold a bare numeric id.
	 */
	private String eventId;
	
	private String eventtitle;
	/**
	 * EventDetails shows this value in its eventTime view, while eventTime itself goes into the
	 * eventDate view.
	 */
	private String eventsubtitle;
	private String event_end_date;
	private String eventDescription;
	private String eventVenue;
	private String eventTime;
	
	private String eventClass;
	private String eventSec;
	
	public String getEventClass() {
		return eventClass;
	}

	public void setEventClass(String eventClass) {
		this.eventClass = eventClass;
	}

	public String getEventSec() {
		return eventSec;
	}

	public void setEventSec(String eventSec) {
		this.eventSec = eventSec;
	}

	public String getRootid() {
		return rootid;
	}

	public void setRootid(String rootid) {
		this.rootid = rootid;
	}

	public String getRootname() {
		return rootname;
	}

	public void setRootname(String rootname) {
		this.rootname = rootname;
	}

	public String getRoottime() {
		return roottime;
	}

	public void setRoottime(String roottime) {
		this.roottime = roottime;
	}

	/**
	 * Static, so it returns the class-wide version constant rather than anything about an
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getEventTypeId() {
		return eventTypeId;
	}

	public void setEventTypeId(int eventTypeId) {
		this.eventTypeId = eventTypeId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public int getEventImage() {
		return eventImage;
	}
	
	public void setEventImage(int eventImage) {
		this.eventImage = eventImage;
	}
	
	public int getRightImage() {
		return rightImage;
	}
	
	public void setRightImage(int rightImage) {
		this.rightImage = rightImage;
	}
	
	public String getEventtitle() {
		return eventtitle;
	}
	
	public void setEventtitle(String eventtitle) {
		this.eventtitle = eventtitle;
	}

	public String getEventsubtitle() {
		return eventsubtitle;
	}

	public void setEventsubtitle(String eventsubtitle) {
		this.eventsubtitle = eventsubtitle;
	}
	
	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
	
	public String getEvent_end_date() {
		return event_end_date;
	}
	
	public void setEvent_end_date(String event_end_date) {
		this.event_end_date = event_end_date;
	}
	
	public String getEventVenue() {
		return eventVenue;
	}
	
	public void setEventVenue(String eventVenue) {
		this.eventVenue = eventVenue;
	}
	
	public String getEventTime() {
		return eventTime;
	}
	
	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}
}
