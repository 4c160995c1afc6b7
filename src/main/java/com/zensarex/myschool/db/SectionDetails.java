package com.zensarex.myschool.db;

import java.io.Serializable;

/**
 * Id and name of one section of a class. The id is the class_section_maps id. Serializable, so a
 * row travels whole through the "SectionData" Intent extra.
 */
public class SectionDetails implements Serializable {

    public SectionDetails(int id, String sectionName) {
        this.id = id;
        this.sectionName = sectionName;
    }

    /**
     * Set only by the constructor, with no setters, so a row keeps its id and name, also across
     * serialization.
     */
    private int id;
    private String sectionName;

    public int getId() {
        return id;
    }

    public String getSectionName() {
        return sectionName;
    }
}
