/*
 * Holder for one launchable app: its package name as id, its icon and its visible label.
 */
package com.evrimex.sayler.launcher;

import android.graphics.drawable.Drawable;

public class ItemApps {
    public String id = null;
    public Drawable image = null;
    public String label = null;

    public ItemApps(String id, Drawable image, String label) {
        this.id = id;
        this.image = image;
        this.label = label;
    }
}
