/*
 * Plain mutable holder: every field except rightImage is a String, and each setter stores its
 * argument as given while each getter returns it, with no parsing or checks between them. A field
 * never set reads back as null, or as 0 for rightImage, so callers must handle both. Because whole
 * objects go through Java serialization, every field type must stay Serializable, or writing the
 * object throws NotSerializableException.
 */
package com.zensarex.myschool;

import java.io.Serializable;

/**
 * Row data for one notification, circular, feedback or director's desk entry; it is Serializable
 * so it can be passed whole through the "notificationData" Intent extra to the details screens.
 */
public class NotificationsRowItem implements Serializable {

	/**
	 * Fixed at 1, so serialization compares this value instead of one computed from the class
	 * layout, and editing fields does not by itself make earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only non-text field; it keeps whatever int the caller sets and is 0 until then.
	 */
	private int rightImage;
	private String message;
	/**
	 * Ids and dates here are text as received, so comparing them is string comparison: "10" sorts
	 * before "9".
	 */
	private String notificationid;
	private String notification_date;
	private String notification_type_id;
	private String subject;
	private String attachment;
	private String notifiCls;
	private String photo_url;
	private String teachername;
	private String gender;
	private String status;
	private String contenttypeid;
	
	public int getRightImage() {
		return rightImage;
	}
	
	public void setRightImage(int rightImage) {
		this.rightImage = rightImage;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getNotificationid() {
		return notificationid;
	}
	
	public void setNotificationid(String notificationid) {
		this.notificationid = notificationid;
	}
	
	public String getNotification_date() {
		return notification_date;
	}
	
	public void setNotification_date(String notification_date) {
		this.notification_date = notification_date;
	}
	
	public String getNotification_type_id() {
		return notification_type_id;
	}
	
	public void setNotification_type_id(String notification_type_id) {
		this.notification_type_id = notification_type_id;
	}
	
	public String getSubject() {
		return subject;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public String getAttachment() {
		return attachment;
	}
	
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	
	public String getNotifiCls() {
		return notifiCls;
	}
	
	public void setNotifiCls(String notifiCls) {
		this.notifiCls = notifiCls;
	}
	
	public String getPhoto_url() {
		return photo_url;
	}
	
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	
	public String getTeachername() {
		return teachername;
	}
	
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
	
	public String getGender() {
		return gender;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getContenttypeid() {
		return contenttypeid;
	}
	
	public void setContenttypeid(String contenttypeid) {
		this.contenttypeid = contenttypeid;
	}
}
