/*
 * Read-only pair of a title and a drawable resource id for one top-level section entry.
 */
package com.draterel.keybook.english10.data;

public class UnitItem {

    private String title;
    private int imageRes;

    public UnitItem(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }
}
