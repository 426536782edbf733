/*
 * Describes one row of the introduction list. The constructor fixes the row type, title, subtitle
 * and image, and only the products can be attached later. The Companion constant gives the
 * row-type numbers, so callers can compare getViewType with titleType, demandType and
 * supportedType instead of bare 1, 2 and 3.
 */
package com.solsavo.scm_mobile.demandResponse.model.data;

import java.io.Serializable;

/**
 * One row of the demand response introduction list: its row type (1 a heading, 2 a text with an
 * image, 3 the supported products), title, text, image and, for type 3, the products.
 */
public class DemandResponseDataSet implements Serializable {
    /**
     * The only instance, because Companion's constructor is private.
     */
    public static final Companion Companion = new Companion();

    private final int viewType;
    private final String title;
    private final String subtitle;
    private final int iconResource;
    /**
     * Stays null unless setProviders is called, so check getProviders for null on rows without
     * products.
     */
    private DemandResponseProviders providers;

    public DemandResponseDataSet(int viewType, String title, String subtitle, int iconResource) {
        this.viewType = viewType;
        this.title = title;
        this.subtitle = subtitle;
        this.iconResource = iconResource;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconResource() {
        return iconResource;
    }

    public DemandResponseProviders getProviders() {
        return providers;
    }

    public void setProviders(DemandResponseProviders providers) {
        this.providers = providers;
    }

    /** The row types. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * These numbers must match the viewType given to the constructor; a row built with 4
         * matches none of them.
         */
        public int titleType() {
            return 1;
        }

        public int demandType() {
            return 2;
        }

        public int supportedType() {
            return 3;
        }
    }
}
