package com.zensarex.myschool.db;

import java.io.Serializable;

/**
 * Id and name of one school class. Serializable, so a row travels whole through the "ClassData"
 * Intent extra to the section and diary screens.
 */
public class ClassDetails implements Serializable {

    public ClassDetails(int classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    /**
     * Set only by the constructor, with no setters, so a row cannot change after it is created.
     */
    private int classId;
    private String className;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
