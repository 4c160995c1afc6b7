/*
 * Holds the signed-in session's state in one in-memory Application object that activities reach
 * through getApplication(), using plain getters and setters with no checks or persistence. Values
 * start out null until some screen sets them and are gone when the process ends. It also lazily
 * builds one Google Analytics Tracker per TrackerName and caches it, so later calls return the
 * same object.
 */
package com.zensarex.myschool;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class Globals extends Application {

	private String userType;
	private String text;
	private String teacherId;
	private String homesyncdate;
	/**
	 * Holds the homework date chosen in HistoryDatesHomework, which stores its text extra here.
	 */
	private String syncdate;
	private String endtime;
	private String intervel;
	private String driverid;
	private String routeid;
	private String locid;
	private String feeava;
	private String routeava;
	private String trackava;
	private String  canteenava;
	private String locname;
	private String locHeadId;
	private ArrayList<String> userIds;
	private ArrayList<String> studentIds;
	/**
	 * The user list is stored in this field, set with setUser and read back through getUserList.
	 */
	private JSONArray user;
	private String devicetype;
	private String filesUrl;
	/**
	 * Set through setUserId but read through getLoggedInUserId; HistoryDatesHomework puts this
	 * value directly into its SQL query.
	 */
	private String userId;
	private String userTypeId;
	private String Uuid;
	private String filenameurl;
	private String class_id;
	private String empId;
	private String studentId;
	/**
	 * Boxed Boolean, so getIsvalid returns null until it is set, and unboxing that null throws.
	 */
	private Boolean isvalid;
	
	/**
	 * Property ID used only for the APP_TRACKER; the other two trackers read their settings from
	 * XML resources.
	 */
	public static final String PROPERTY_ID = "UA-00000000-0";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFilenameurl() {
		return filenameurl;
	}

	public void setFilenameurl(String filenameurl) {
		this.filenameurl = filenameurl;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public JSONArray getUserList() {
		return user;
	}

	public void setUser(JSONArray user) {
		this.user = user;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public Boolean getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(Boolean isvalid) {
		this.isvalid = isvalid;
	}

	public String getUuid() {
		return Uuid;
	}

	public void setUuid(String uuid) {
		Uuid = uuid;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes what every other screen
	 * sees.
	 */
	public ArrayList<String> getUserIds() {
		return userIds;
	}

	public void setUserIds(ArrayList<String> userIds) {
		this.userIds = userIds;
	}

	public ArrayList<String> getStudentIds() {
		return studentIds;
	}

	public void setStudentIds(ArrayList<String> studentIds) {
		this.studentIds = studentIds;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getLocid() {
		return locid;
	}

	public void setLocid(String locid) {
		this.locid = locid;
		System.out.println("set locationid::"+locid);
	}

	public String getLoggedInUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		
		System.out.println("setting userid::"+userId);
	}

	public String getFilesUrl() {
		return filesUrl;
	}

	public void setFilesUrl(String filesUrl) {
		this.filesUrl = filesUrl;
	}

	public String getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(String userTypeId) {
		this.userTypeId = userTypeId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getLocHeadId() {
		return locHeadId;
	}

	public void setLocHeadId(String locHeadId) {
		this.locHeadId = locHeadId;
	}
	
	public String getLocname() {
		return locname;
	}

	public void setLocname(String locname) {
		this.locname = locname;
	}

	public String getHomesyncdate() {
		return homesyncdate;
	}

	public void setHomesyncdate(String homesyncdate) {
		this.homesyncdate = homesyncdate;
	}

	public String getSyncdate() {
		return syncdate;
	}

	public void setSyncdate(String syncdate) {
		this.syncdate = syncdate;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getIntervel() {
		return intervel;
	}

	public void setIntervel(String intervel) {
		this.intervel = intervel;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public String getFeeava() {
		return feeava;
	}

	public void setFeeava(String feeava) {
		this.feeava = feeava;
	}

	public String getRouteava() {
		return routeava;
	}

	public void setRouteava(String routeava) {
		this.routeava = routeava;
	}

	public String getTrackava() {
		return trackava;
	}

	public void setTrackava(String trackava) {
		this.trackava = trackava;
	}

	public String getCanteenava() {
		return canteenava;
	}

	public void setCanteenava(String canteenava) {
		this.canteenava = canteenava;
	}
	
	public String getRouteid() {
		return routeid;
	}

	public void setRouteid(String routeid) {
		this.routeid = routeid;
	}

	/**
	 * getTracker guards this map with synchronized, so two threads asking for one name do not both
	 * build a tracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Builds the tracker on first request and returns the cached one afterwards; for example, two
	 * calls with GLOBAL_TRACKER create one tracker from R.xml.global_tracker and return it both
	 * times.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}
}
