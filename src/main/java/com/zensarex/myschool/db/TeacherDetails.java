/*
 * Mutable holder of 12 String fields, each with a getter and a setter that pass the value through
 * unchanged. A field never set reads back as null.
 */
package com.zensarex.myschool.db;

/**
 * One teacher's profile, read from the employees table. All values are kept as text and none is
 * checked.
 */
public class TeacherDetails {
    /**
     * Kept as text, so an employee number such as "007" keeps its leading zeros.
     */
    private String employNum;
    private String joinDate;
    private String firstName;
    /**
     * May be null, and string concatenation would put the word null between the first and last
     * names.
     */
    private String middleName;
    private String lastName;
    private String gender;
    private String qualification;
    /**
     * No age is derived here; a caller that needs one must parse this text in whatever format it
     * was stored.
     */
    private String dateOfBirth;
    private String fatherName;
    private String bloodGroup;
    /**
     * Text keeps a leading + or 0 that a numeric type would drop.
     */
    private String contactNo;
    /**
     * Stored as given; this class adds no base path.
     */
    private String teaphoto_url;

    public String getEmployNum() {
        return employNum;
    }

    public void setEmployNum(String employNum) {
        this.employNum = employNum;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getTeaphoto_url() {
        return teaphoto_url;
    }

    public void setTeaphoto_url(String teaphoto_url) {
        this.teaphoto_url = teaphoto_url;
    }
}
