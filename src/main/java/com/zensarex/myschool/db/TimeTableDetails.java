/*
 * Describes one timetable slot by weekday id, period, subject id and subject name, each a String
 * with a getter and setter. The period and weekday id are text, so if they hold numbers, sorting
 * them as strings puts 10 before 2 and callers should parse them first.
 */
package com.zensarex.myschool.db;

public class TimeTableDetails {
    private String timetable_period;
    private String timetable_subject_id;
    /**
     * Subject id and subject name are set separately, so nothing here keeps them consistent with
     * each other.
     */
    private String timetable_subject_name;
    private String timetable_weekday_id;

    public String getTimetable_weekday_id() {
        return timetable_weekday_id;
    }

    public void setTimetable_weekday_id(String timetable_weekday_id) {
        this.timetable_weekday_id = timetable_weekday_id;
    }

    public String getTimetable_period() {
        return timetable_period;
    }

    public void setTimetable_period(String timetable_period) {
        this.timetable_period = timetable_period;
    }

    public String getTimetable_subject_id() {
        return timetable_subject_id;
    }

    public void setTimetable_subject_id(String timetable_subject_id) {
        this.timetable_subject_id = timetable_subject_id;
    }

    public String getTimetable_subject_name() {
        return timetable_subject_name;
    }

    public void setTimetable_subject_name(String timetable_subject_name) {
        this.timetable_subject_name = timetable_subject_name;
    }
}
