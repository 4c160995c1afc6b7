/*
 * Mutable holder of 25 String fields, where each setter stores its argument as given and each
 * getter returns the stored value. Nothing is parsed, derived or checked, so a field never set
 * reads back as null, and a field's meaning depends only on what the caller put in.
 */
package com.zensarex.myschool.db;

/**
 * One student's profile, joined from the student, passport, contact, class and country tables.
 * All values are kept as text. The name field holds the country name.
 */
public class StudentDetails {
    /**
     * Numbers kept as text keep their leading zeros: "0042" stays "0042", where an int would hold
     * 42.
     */
    private String admission_no;
    private String admission_date;
    private String application_no;
    private String acd_year;
    /**
     * Any name part may be null, and joining with + prints it as the word null, so "Ann" + " " +
     * null gives "Ann null".
     */
    private String middle_name;
    private String mtongue;
    private String religion;
    private String first_name;
    private String last_name;
    private String language_spoke_at_home;
    /**
     * Age is stored apart from dob and never computed from it, so the two agree only if the caller
     * set both consistently.
     */
    private String age;
    /**
     * This date, like admission_date, date_of_issue and date_of_expiry, is text in whatever format
     * the caller used, so comparing them as strings gives date order only when that format puts
     * the year first.
     */
    private String dob;
    private String gender;
    /**
     * Stored as given; this class adds no base path.
     */
    private String photo_url;
    private String blood_group;
    private String admin_type;
    /**
     * Section and class arrive as names, not ids.
     */
    private String section_name;
    private String date_of_issue;
    private String place_of_issue;
    private String date_of_expiry;
    /**
     * Text keeps a leading + or 0 that a numeric type would drop.
     */
    private String contact_no;
    private String class_name;
    private String name;
    private String passport_no;
    /**
     * Set apart from name, which holds the country name, so the two need not agree.
     */
    private String nationality;

    public String getAdmission_no() {
        return admission_no;
    }

    public void setAdmission_no(String admission_no) {
        this.admission_no = admission_no;
    }

    public String getAdmission_date() {
        return admission_date;
    }

    public void setAdmission_date(String admission_date) {
        this.admission_date = admission_date;
    }

    public String getApplication_no() {
        return application_no;
    }

    public void setApplication_no(String application_no) {
        this.application_no = application_no;
    }

    public String getAcd_year() {
        return acd_year;
    }

    public void setAcd_year(String acd_year) {
        this.acd_year = acd_year;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public String getMtongue() {
        return mtongue;
    }

    public void setMtongue(String mtongue) {
        this.mtongue = mtongue;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getLanguage_spoke_at_home() {
        return language_spoke_at_home;
    }

    public void setLanguage_spoke_at_home(String language_spoke_at_home) {
        this.language_spoke_at_home = language_spoke_at_home;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-digit text, so any caller that
     * parses this value needs a guard.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getAdmin_type() {
        return admin_type;
    }

    public void setAdmin_type(String admin_type) {
        this.admin_type = admin_type;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getDate_of_issue() {
        return date_of_issue;
    }

    public void setDate_of_issue(String date_of_issue) {
        this.date_of_issue = date_of_issue;
    }

    public String getPlace_of_issue() {
        return place_of_issue;
    }

    public void setPlace_of_issue(String place_of_issue) {
        this.place_of_issue = place_of_issue;
    }

    public String getDate_of_expiry() {
        return date_of_expiry;
    }

    public void setDate_of_expiry(String date_of_expiry) {
        this.date_of_expiry = date_of_expiry;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
