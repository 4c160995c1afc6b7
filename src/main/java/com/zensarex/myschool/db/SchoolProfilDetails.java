/*
 * Holds news-letter text, results text, school profile text and a content type id as Strings with
 * getters and setters; NewsLetterAdapter reads the news-letter field to fill its rows.
 */
package com.zensarex.myschool.db;

public class SchoolProfilDetails {
    private String news_letters;
    private String CBSE_results;
    private String school_profile;
    private String contenttypeid;

    public String getContenttypeid() {
        return contenttypeid;
    }

    public void setContenttypeid(String contenttypeid) {
        this.contenttypeid = contenttypeid;
    }

    public String getNews_letters() {
        return news_letters;
    }

    public void setNews_letters(String news_letters) {
        this.news_letters = news_letters;
    }

    public String getCBSE_results() {
        return CBSE_results;
    }

    /**
     * The parameter differs from the field only in letter case, so this plain assignment reaches
     * the field without this.
     */
    public void setCBSE_results(String cBSE_results) {
        CBSE_results = cBSE_results;
    }

    public String getSchool_profile() {
        return school_profile;
    }

    public void setSchool_profile(String school_profile) {
        this.school_profile = school_profile;
    }
}
