/*
 * Pairs three labels with three image ids by position: label 1 goes with image 1, and so on. All
 * six values are final and set once in the constructor, so an instance never changes; a different
 * set of makes needs a new object.
 */
package com.solsavo.scm_mobile.demandResponse.model.data;

import java.io.Serializable;

/**
 * The three thermostat makes the demand response program supports: their names and images.
 */
public class DemandResponseProviders implements Serializable {
    private final String level1Label;
    private final String level2Label;
    private final String level3Label;
    private final int image1Resource;
    private final int image2Resource;
    private final int image3Resource;

    /**
     * The three labels come first, then the three images. Swapping two labels, or two images,
     * still compiles and silently pairs a name with the wrong image.
     */
    public DemandResponseProviders(String level1Label, String level2Label, String level3Label,
                                   int image1Resource, int image2Resource, int image3Resource) {
        this.level1Label = level1Label;
        this.level2Label = level2Label;
        this.level3Label = level3Label;
        this.image1Resource = image1Resource;
        this.image2Resource = image2Resource;
        this.image3Resource = image3Resource;
    }

    public String getLevel1Label() {
        return level1Label;
    }

    public String getLevel2Label() {
        return level2Label;
    }

    public String getLevel3Label() {
        return level3Label;
    }

    public int getImage1Resource() {
        return image1Resource;
    }

    public int getImage2Resource() {
        return image2Resource;
    }

    public int getImage3Resource() {
        return image3Resource;
    }
}
