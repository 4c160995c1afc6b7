package com.zensarex.myschool.db;

/**
 * One canteen menu entry. The file path holds a link, a text or a file name, depending on the
 * content type id, which is kept as text.
 */
public class CanteenDetails {
    private String id;
    /**
     * Kept as text, so compare it with strings such as "1", not with the number 1.
     */
    private String contenttypeid;
    private String title;
    /**
     * Its meaning depends on contenttypeid, so set and read the two together.
     */
    private String file_path;

    public void setId(String id) {
        this.id = id;
    }

    public String getContenttypeid() {
        return contenttypeid;
    }

    public void setContenttypeid(String contenttypeid) {
        this.contenttypeid = contenttypeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
