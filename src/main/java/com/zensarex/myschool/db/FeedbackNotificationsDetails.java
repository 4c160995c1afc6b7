/*
 * Carries one feedback notification as a set of text values: its message, id, date, type and
 * status ids, receiver, sender, subject, attachment, photo file name, and an employee's first name
 * and gender. Every field is a String with a plain getter and setter, so nothing is parsed,
 * checked or defaulted, and any field not yet set reads back as null. Instances are mutable and
 * not synchronized, so a caller that fills one on a background thread should finish before passing
 * it to another thread.
 */
package com.zensarex.myschool.db;

public class FeedbackNotificationsDetails {
    private String feedbck_message;
    private String feedbck_id;
    /**
     * The notification date is kept as unparsed text, so comparing or sorting on it is
     * string-based unless the caller converts it first.
     */
    private String feedbck_notdate;
    /**
     * The type and status ids are strings too, so comparing them needs equals rather than ==.
     */
    private String feedbck_notifitypeid;
    private String feedbck_statustypeid;
    private String feedbck_reciver;
    private String feedbck_sender;
    private String feedbck_subject;
    private String feedbck_attachment;
    /**
     * Holds only a file name, not image data; turning it into a picture is up to the caller.
     */
    private String feedbck_photofilename;
    private String feedbck_empfirstname;
    private String feedbck_empgender;


    public String getFeedbck_message() {
        return feedbck_message;
    }

    public void setFeedbck_message(String feedbck_message) {
        this.feedbck_message = feedbck_message;
    }

    public String getFeedbck_id() {
        return feedbck_id;
    }

    public void setFeedbck_id(String feedbck_id) {
        this.feedbck_id = feedbck_id;
    }

    public String getFeedbck_notdate() {
        return feedbck_notdate;
    }

    public void setFeedbck_notdate(String feedbck_notdate) {
        this.feedbck_notdate = feedbck_notdate;
    }

    public String getFeedbck_notifitypeid() {
        return feedbck_notifitypeid;
    }

    public void setFeedbck_notifitypeid(String feedbck_notifitypeid) {
        this.feedbck_notifitypeid = feedbck_notifitypeid;
    }

    public String getFeedbck_statustypeid() {
        return feedbck_statustypeid;
    }

    public void setFeedbck_statustypeid(String feedbck_statustypeid) {
        this.feedbck_statustypeid = feedbck_statustypeid;
    }

    public String getFeedbck_reciver() {
        return feedbck_reciver;
    }

    public void setFeedbck_reciver(String feedbck_reciver) {
        this.feedbck_reciver = feedbck_reciver;
    }

    public String getFeedbck_sender() {
        return feedbck_sender;
    }

    public void setFeedbck_sender(String feedbck_sender) {
        this.feedbck_sender = feedbck_sender;
    }

    public String getFeedbck_subject() {
        return feedbck_subject;
    }

    public void setFeedbck_subject(String feedbck_subject) {
        this.feedbck_subject = feedbck_subject;
    }

    public String getFeedbck_attachment() {
        return feedbck_attachment;
    }

    public void setFeedbck_attachment(String feedbck_attachment) {
        this.feedbck_attachment = feedbck_attachment;
    }

    public String getFeedbck_photofilename() {
        return feedbck_photofilename;
    }

    public void setFeedbck_photofilename(String feedbck_photofilename) {
        this.feedbck_photofilename = feedbck_photofilename;
    }

    public String getFeedbck_empfirstname() {
        return feedbck_empfirstname;
    }

    public void setFeedbck_empfirstname(String feedbck_empfirstname) {
        this.feedbck_empfirstname = feedbck_empfirstname;
    }

    public String getFeedbck_empgender() {
        return feedbck_empgender;
    }

    public void setFeedbck_empgender(String feedbck_empgender) {
        this.feedbck_empgender = feedbck_empgender;
    }


}
