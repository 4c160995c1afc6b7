/*
 * Holds a class id and class name, and returns the name from toString so views that render
 * toString show it.
 */
package com.zensarex.myschool.db;

import java.io.Serializable;

/**
 * Both fields are Strings, so default Java serialization covers the whole object.
 */
public class SyllabusClassDetails implements Serializable {
    private String school_classes_id;
    private String school_classes_class_name;

    @Override
    public String toString(){
        return school_classes_class_name.toString();
    }

    public String getSchool_classes_id() {
        return school_classes_id;
    }

    public void setSchool_classes_id(String school_classes_id) {
        this.school_classes_id = school_classes_id;
    }

    public String getSchool_classes_class_name() { return school_classes_class_name; }

    public void setSchool_classes_class_name(String school_classes_class_name) {
        this.school_classes_class_name = school_classes_class_name;
    }

}
