package com.zensarex.myschool.db;

/**
 * A student's id with three name parts, in the column order of the query that fills it.
 */
public class StudentNames {

    public StudentNames(int student_id, String first_name, String middle_name, String last_name) {
        this.student_id = student_id;
        this.first_name = first_name;
        this.middle_name = middle_name;
        this.last_name = last_name;
    }

    /**
     * The constructor is the only place these are set. Three of its four parameters are Strings,
     * so a swapped pair of name arguments still compiles.
     */
    private int student_id;
    private String first_name;
    private String middle_name;
    private String last_name;
}
