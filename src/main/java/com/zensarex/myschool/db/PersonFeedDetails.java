/*
 * Pairs an int id with a display name, both set through the constructor and changeable through
 * setters; toString returns the name, so views that render toString display it.
 */
package com.zensarex.myschool.db;

public class PersonFeedDetails {

    public PersonFeedDetails(int personfeedid, String personfeedname) {
        this.personfeedid = personfeedid;
        this.personfeedname = personfeedname;
    }

    private int personfeedid;
    private String personfeedname;

    @Override
    public String toString(){
        return personfeedname.toString();
    }

    public int getPersonfeedid() {
        return personfeedid;
    }

    public void setPersonfeedid(int personfeedid) {
        this.personfeedid = personfeedid;
    }

    public String getPersonfeedname() {
        return personfeedname;
    }

    public void setPersonfeedname(String personfeedname) {
        this.personfeedname = personfeedname;
    }
}
