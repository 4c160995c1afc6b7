package com.zensarex.myschool.db;

/**
 * Id and name pair for one subject.
 */
public class SubjectDetails {

    public SubjectDetails(int subjectid, String subjectname) {
        this.subjectid = subjectid;
        this.subjectname = subjectname;
    }

    /**
     * Set only by the constructor; neither field can change afterwards.
     */
    private int subjectid;
    private String subjectname;
}
