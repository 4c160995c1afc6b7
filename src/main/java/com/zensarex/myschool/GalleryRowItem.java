package com.zensarex.myschool;

/**
 * Row data for one gallery album: its id, title, thumbnail file and the number of images and
 * videos it holds.
 */
public class GalleryRowItem {

	/**
	 * The gallery_groups id; passed on as the int extra "eventID".
	 */
	private int ID;
	private String title;
	private String contenttypeid;
	/**
	 * Thumbnail file name, relative to the SchoolApp folder.
	 */
	private String img;
	private int images;
	private int videos;
	private int rightImage;
	
	public int getID() {
		return ID;
	}
	
	/**
	 * Setters store values as given. Fields never set keep 0 or null.
	 */
	public void setID(int ID) {
		this.ID = ID;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContenttypeid(String contenttypeid) {
		this.contenttypeid = contenttypeid;
	}
	
	public String getImg() {
		return img;
	}
	
	public void setImg(String img) {
		this.img = img;
	}
	
	public int getImages() {
		return images;
	}
	
	public void setImages(int images) {
		this.images = images;
	}
	
	public int getVideos() {
		return videos;
	}
	
	public void setVideos(int videos) {
		this.videos = videos;
	}
	
	public void setRightImage(int rightImage) {
		this.rightImage = rightImage;
	}
}
