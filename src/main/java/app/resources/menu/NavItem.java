package app.resources.menu;

/**
 * One entry of the navigation drawer: the title shown and the drawable resource beside it.
 */
public class NavItem {
    private final String title;
    private final int drawable;

    public NavItem(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
