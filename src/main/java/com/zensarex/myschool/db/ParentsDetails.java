/*
 * Holds a father's and a mother's details side by side, plus a parent type and a wedding day, each
 * as a String with a plain getter and setter. Nothing is validated or parsed: dates of birth and
 * the wedding day stay text, phone numbers and email addresses are not checked, and unset fields
 * read as null. One object covers both parents, so code that fills it for only one parent leaves
 * the other parent's fields null.
 */
package com.zensarex.myschool.db;

public class ParentsDetails {
    /**
     * Father and mother fields mirror each other, except that only the father has a separate
     * contact field beside his phone number.
     */
    private String fathername;
    private String fathercontact;
    /**
     * A single parent type covers the whole object, not one per parent.
     */
    private String parenttype;
    private String fatheremail;
    private String fatherphonenumber;
    /**
     * Stored as raw text, so age or birthday calculations need the caller to parse whatever format
     * it was given in.
     */
    private String fatherdob;
    private String fatherocupation;
    private String weddingday;
    private String mothername;
    private String motheremail;
    private String motherphonenumber;
    private String motherdob;
    private String motherocupation;
    /**
     * The two url fields are plain strings; loading whatever they point to is left to the caller.
     */
    private String fatherurl;
    private String motherurl;

    public String getParenttype() {
        return parenttype;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public String getFatherurl() {
        return fatherurl;
    }

    public void setFatherurl(String fatherurl) {
        this.fatherurl = fatherurl;
    }

    public String getMotherurl() {
        return motherurl;
    }

    public void setMotherurl(String motherurl) {
        this.motherurl = motherurl;
    }



    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public String getFathercontact() {
        return fathercontact;
    }

    public void setFathercontact(String fathercontact) {
        this.fathercontact = fathercontact;
    }

    public String getFatheremail() {
        return fatheremail;
    }

    public void setFatheremail(String fatheremail) {
        this.fatheremail = fatheremail;
    }

    public String getFatherphonenumber() {
        return fatherphonenumber;
    }

    public void setFatherphonenumber(String fatherphonenumber) {
        this.fatherphonenumber = fatherphonenumber;
    }

    public String getFatherdob() {
        return fatherdob;
    }

    public void setFatherdob(String fatherdob) {
        this.fatherdob = fatherdob;
    }

    public String getFatherocupation() {
        return fatherocupation;
    }

    public void setFatherocupation(String fatherocupation) {
        this.fatherocupation = fatherocupation;
    }

    public String getWeddingday() {
        return weddingday;
    }

    public void setWeddingday(String weddingday) {
        this.weddingday = weddingday;
    }

    public String getMothername() {
        return mothername;
    }

    public void setMothername(String mothername) {
        this.mothername = mothername;
    }

    public String getMotheremail() {
        return motheremail;
    }

    public void setMotheremail(String motheremail) {
        this.motheremail = motheremail;
    }

    public String getMotherphonenumber() {
        return motherphonenumber;
    }

    public void setMotherphonenumber(String motherphonenumber) {
        this.motherphonenumber = motherphonenumber;
    }

    public String getMotherdob() {
        return motherdob;
    }

    public void setMotherdob(String motherdob) {
        this.motherdob = motherdob;
    }

    public String getMotherocupation() {
        return motherocupation;
    }

    public void setMotherocupation(String motherocupation) {
        this.motherocupation = motherocupation;
    }
}
