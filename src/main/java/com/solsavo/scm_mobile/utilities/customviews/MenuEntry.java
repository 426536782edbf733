/*
 * Immutable pair of a module id and a loaded flag, both set once in the constructor and only read
 * afterwards.
 */
package com.solsavo.scm_mobile.utilities.customviews;

/**
 * One entry of a bottom-bar layout: the module id to show and whether it is already loaded.
 */
public class MenuEntry {

    private final int id;
    private final boolean loaded;

    public MenuEntry(int id, boolean loaded) {
        this.id = id;
        this.loaded = loaded;
    }

    public int getId() {
        return id;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
