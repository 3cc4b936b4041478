/*
 * Menu entry: id keys the click dispatch, imgId is a drawable resource, and title is displayed.
 */
package com.evrimex.sayler.launcher;

public class ItemLauncher {
    public String id;
    public int imgId;
    public String title;

    public ItemLauncher(String id, int imgId, String title) {
        this.id = id;
        this.imgId = imgId;
        this.title = title;
    }
}
