/*
 * Holds one stored row of the history table, and through BookmarkDatatype one bookmark row. The
 * bitmap is the only field with a setter; the rest are fixed at construction.
 */
package history;

import android.graphics.Bitmap;

/**
 * One history row. The bitmap starts null and is filled by Downloader once the image is loaded.
 */
public class HistoryDatatype {
    private int id;
    private String time;
    private String image;
    private String title;
    private String lid;
    /**
     * BookmarkDatatype passes null here, and Downloader.ImageHistoryDownload sets the field once
     * the picture has loaded.
     */
    private Bitmap bitmap;

    public HistoryDatatype(int id, String time, String image, String title, String lid, Bitmap bitmap) {
        this.id = id;
        this.time = time;
        this.image = image;
        this.title = title;
        this.lid = lid;
        this.bitmap = bitmap;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getLid() {
        return lid;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
