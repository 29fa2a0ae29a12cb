/*
 * Holds one grid cell's text and picture source in plain fields with setters; the adapter shown
 * reads label directly and passes the subtitle, not imagePath, to Picasso.
 */
package unnamed;

import java.util.ArrayList;

public class GridItem {
    public String label = "";
    String imagePath = "";
    String subtitle = "";

    public void setLabel(String label) {
        this.label = label;
    }

    static ArrayList<GridItem> allItems = new ArrayList<>();

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
