/*
 * Holds syllabus text, a content type id and a month as Strings with getters and setters; the
 * month stays text, so ordering by month needs caller conversion.
 */
package com.zensarex.myschool.db;

public class SyllabusDetails {
    private String syllabus;
    private String contenttypeid;
    private String month;

    public String getContenttypeid() {
        return contenttypeid;
    }

    public void setContenttypeid(String contenttypeid) {
        this.contenttypeid = contenttypeid;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
