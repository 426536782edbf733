/*
 * Holds one record of 25 mostly string fields and can be written out with Java serialization. Each
 * field except value2 has a plain getter and setter named after its number. A second set of named
 * getters, plus setSelected, reads and writes the same fields, so a change through either set
 * shows up in both. The first five fields start as null and the rest start as "", false or 0.
 */
package app.model3;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping members changes it, and data serialized with the earlier shape then fails to
 * deserialize.
 */
public class SerializableRecord implements Serializable {
    /**
     * value1 has no initializer, so getValue1 and getShowSeeMore return null until setValue1 runs,
     * not "".
     */
    private String value1;
    /**
     * value2 is public and has no accessor, so it can only be read or written directly; it starts
     * as null.
     */
    public String value2;
    private String value3;
    private String value4;
    private String value5;
    /**
     * value6 is public, so a direct assignment changes what both getValue6 and getTipId return.
     */
    public String value6 = "";
    private String value7 = "";
    private String value8 = "";
    private String value9 = "";
    private String value10 = "";
    private String value11 = "";
    private String value12 = "";
    private String value13 = "";
    private String value14 = "";
    /**
     * value15 is written by both setValue15 and setSelected, and read by both getValue15 and
     * isSelected.
     */
    private boolean value15 = false;
    private String value16 = "";
    /**
     * value17 is the only int field; it starts at 0 and has no named alias.
     */
    private int value17 = 0;
    private String value18 = "";
    private String value19 = "";
    private String value20 = "";
    private String value21 = "";
    private String value22 = "";
    private String value23 = "";
    private String value24 = "";
    /**
     * value25 starts false and is reached only through getValue25 and setValue25.
     */
    private boolean value25 = false;

    public void setValue7(String value7) {
        this.value7 = value7;
    }

    public void setValue14(String value) {
        this.value14 = value;
    }

    public void setValue9(String value) {
        this.value9 = value;
    }

    public void setValue23(String value) {
        this.value23 = value;
    }

    public void setValue10(String value) {
        this.value10 = value;
    }

    public void setValue25(boolean value) {
        this.value25 = value;
    }

    public void setValue1(String value) {
        this.value1 = value;
    }

    public void setValue24(String value) {
        this.value24 = value;
    }

    public void setValue18(String value) {
        this.value18 = value;
    }

    public void setValue22(String value) {
        this.value22 = value;
    }

    public void setValue6(String value) {
        this.value6 = value;
    }

    public void setValue19(String value) {
        this.value19 = value;
    }

    public void setValue16(String value) {this.value16 = value;}

    public void setValue12(String value) {this.value12 = value;}

    public void setValue17(int value) {this.value17 = value;}

    public void setValue21(String value) {this.value21 = value;}

    public void setValue15(boolean value) {this.value15 = value;}

    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setValue20(String value) {
        this.value20 = value;
    }

    public void setValue8(String value8) {
        this.value8 = value8;
    }

    public void setValue13(String value13) {
        this.value13 = value13;
    }

    public void setValue11(String value11) {
        this.value11 = value11;
    }

    public String getValue13() {
        return value13;
    }

    public String getValue11() {
        return value11;
    }

    public String getValue7() {
        return value7;
    }

    public String getValue14() {
        return value14;
    }

    public String getValue9() {
        return value9;
    }

    public String getValue23() {
        return value23;
    }

    public String getValue10() {
        return value10;
    }

    public boolean getValue25() {
        return value25;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue24() {
        return value24;
    }

    public String getValue18() {return value18;}

    public String getValue22() {return value22;}

    public String getValue19(){return value19;}

    public String getValue16(){return value16;}

    public String getValue12(){return value12;}

    public int getValue17(){return value17;}

    public String getValue21(){return value21;}

    public boolean getValue15(){return value15;}

    public String getValue5() {
        return value5;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue20() {
        return value20;
    }

    public String getValue8() {
        return value8;
    }

    public String getValue6() {
        return value6;
    }

    // Names the efficiency and saving tip screens read the same fields by: value6 the tip or
    // program id, value8 title, value9 description (HTML), value10 image, value11 added count,
    // value12 estimated saving, value18 like count, value19 liked ("1"), value20 view count,
    // value21 the date the user added the tip, value22 saved ("1"), value23 see-more link,
    // value1 "true" when that link is shown, value15 ticked in the list's edit mode.
    public String getTipId() {return value6;}

    /**
     * Returns the same field as getValue8, so setValue8 also changes the title.
     */
    public String getTitle() {return value8;}

    public String getDescription() {return value9;}

    public String getImagePath() {return value10;}

    public String getAddedCount() {return value11;}

    public String getEstimatedSaving() {return value12;}

    public String getLikeCount() {return value18;}

    public String getLikedStatus() {return value19;}

    public String getViewCount() {return value20;}

    public String getExtraInfo() {return value21;}

    public String getSavedStatus() {return value22;}

    public String getSeeMoreUrl() {return value23;}

    public String getShowSeeMore() {return value1;}

    public boolean isSelected() {return value15;}

    /**
     * Writes value15 directly, which has the same effect as setValue15.
     */
    public void setSelected(boolean selected) {value15 = selected;}
}
