package com.GartaTia.AmThanhDV.MyFragment;

/**
 * One sound of a list: its index in the folder listing, its title (the file name without the
 * extension), the file name itself, and a kind flag that the list screens set to 0.
 */
public class ItemData {
    private final int id;
    private final String title;
    private final String fileName;
    private final int kind;

    public ItemData(int id, String title, String fileName, int kind) {
        this.id = id;
        this.title = title;
        this.fileName = fileName;
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }
}
