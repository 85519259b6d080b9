package left.news.fragment;

/**
 * One row of the sources menu: logo, name and SID. The fourth argument is not
 * kept: LeftFragement passes null.
 */
public class Datatype {
	private int image;
	private String title;
	private int sid;

	public Datatype(int image, String title, int sid, Object unused) {
		this.image = image;
		this.title = title;
		this.sid = sid;
	}

	public int getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public int getSid() {
		return sid;
	}
}
