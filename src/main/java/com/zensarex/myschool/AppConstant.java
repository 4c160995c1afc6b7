package com.zensarex.myschool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * AppConstant
 * Common methods constants are defined here
 * </p>
 */
public class AppConstant {

	/**
	 * Base address for school files. The trailing "/" lets relative paths be appended directly.
	 */
	public static final String URL = "http://schoolfiles.example/app/webroot/myschool_files/";

	// Number of columns of Grid View
	public static final int NUM_OF_COLUMNS = 3;

	// Gridview image padding
	public static final int GRID_PADDING = 8; // in dp

	// supported file formats

	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg",
			"png");

	/**
	 * These lists are static, so their contents are shared across screens for as long as the
	 * process lives.
	 */
	public static ArrayList<String> imagePaths = new ArrayList<String>();
	public static ArrayList<String> videoimagePaths = new ArrayList<String>();

}
