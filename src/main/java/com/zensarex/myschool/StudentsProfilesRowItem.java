package com.zensarex.myschool;

/**
 * Holder for one row: two drawable resource ids, plus name and date-of-birth text.
 */
public class StudentsProfilesRowItem
{
    private int profilestright;

    /**
	 * @return the profilestright
	 */
	public int getProfilestright() {
		return profilestright;
	}
	/**
	 * @param profilestright the profilestright to set
	 */
	public void setProfilestright(int profilestright) {
		this.profilestright = profilestright;
	}
	/**
	 * @return the profilelistimgv
	 */
	public int getProfilelistimgv() {
		return profilelistimgv;
	}
	/**
	 * @param profilelistimgv the profilelistimgv to set
	 */
	public void setProfilelistimgv(int profilelistimgv) {
		this.profilelistimgv = profilelistimgv;
	}
	private int profilelistimgv;
	private String studentname;
	private String studentdob;

    /**
	 * @return the studentdob
	 */
	public String getStudentdob() {
		return studentdob;
	}
	/**
	 * @param studentdob the studentdob to set
	 */
	public void setStudentdob(String studentdob) {
		this.studentdob = studentdob;
	}
	public String getStudentname() {
		return studentname;
	}
	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}
	/**
	 * Argument order is profilestright, profilelistimgv, name, dob. StudentsProfiles passes
	 * mainimageId as the first and fbimage as the second.
	 */
	public StudentsProfilesRowItem(int profilestright, int profilelistimgv,
			String studentname, String studentdob) {
		super();
		this.profilestright = profilestright;
		this.profilelistimgv = profilelistimgv;
		this.studentname = studentname;
		this.studentdob = studentdob;
	}
   

}
