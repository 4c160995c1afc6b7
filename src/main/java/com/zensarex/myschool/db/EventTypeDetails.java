package com.zensarex.myschool.db;

/**
 * Id and name pair for one event type.
 */
public class EventTypeDetails {

    public EventTypeDetails(int eventtypeid, String eventtypename) {
        this.eventtypeid = eventtypeid;
        this.eventtypename = eventtypename;
    }

    /**
     * Set only by the constructor; neither field can change afterwards.
     */
    private int eventtypeid;
    private String eventtypename;
}
