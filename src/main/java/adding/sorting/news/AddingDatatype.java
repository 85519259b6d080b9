package adding.sorting.news;

/**
 * One source in the add/sort list: its logo, its name and whether it is enabled.
 */
public class AddingDatatype {
	private int image;
	private String title;
	private boolean check;

	public AddingDatatype(int image, String title, boolean check) {
		this.image = image;
		this.title = title;
		this.check = check;
	}

	public int getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public boolean getCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
