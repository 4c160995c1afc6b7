/*
 * Declares an empty public class with no fields or methods.
 */
package com.zensarex.myschool;

public class ResultProfile {

}
