/*
 * Pairs an int id with a display name given to the constructor, and returns the name from toString
 * so views that show toString display it; setters let both change later.
 */
package com.zensarex.myschool.db;

public class UserTypeFeedDetails {

    public UserTypeFeedDetails(int userfeedid, String userfeedname) {
        this.userfeedid = userfeedid;
        this.userfeedname = userfeedname;
    }

    private int userfeedid;
    private String userfeedname;

    @Override
    public String toString(){
        return userfeedname.toString();
    }

    public int getUserfeedid() {
        return userfeedid;
    }

    public void setUserfeedid(int userfeedid) {
        this.userfeedid = userfeedid;
    }

    public String getUserfeedname() {
        return userfeedname;
    }

    public void setUserfeedname(String userfeedname) {
        this.userfeedname = userfeedname;
    }
}
