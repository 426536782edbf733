/*
 * Holds one settings entry as text values plus two raw ArrayLists, all filled by SettingParser
 * from one reply item. The lists are untyped, so callers must cast their elements:
 * Setting_Laguage_Dataset for languages and TitledParcel for cars. Choices such as paperless, hcf
 * and gallon are kept as the reply's text, not as booleans, so callers compare strings.
 */
package com.solsavo.scm_mobile.sidedrawer.setting.model.data;

import java.util.ArrayList;

/**
 * One settings entry as SettingParser reads it: the account's saved choices, its languages
 * (Setting_Laguage_Dataset) and its electric vehicles (app.model.TitledParcel).
 */
public class SettingDataSet {

    private String paperlessBill = "";
    private String loginType = "";
    /**
     * Quiet hours are stored as the reply's text, with no time parsing and no check that the start
     * comes before the end.
     */
    private String quietHoursFrom = "";
    private String quietHoursTo = "";
    private String hcf = "";
    private String gallon = "";
    private String usageType = "";
    private String paymentType = "";
    private String languageCode = "";
    /**
     * Starts as an empty list, not null. setLanguageList replaces the object, so a caller holding
     * the old list does not see the new one.
     */
    private ArrayList languageList = new ArrayList();
    /**
     * getCarList returns the stored list itself, so changes a caller makes to it change this entry
     * too.
     */
    private ArrayList carList = new ArrayList();

    public String getPaperlessBill() {
        return paperlessBill;
    }

    public void setPaperlessBill(String paperlessBill) {
        this.paperlessBill = paperlessBill;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getQuietHoursFrom() {
        return quietHoursFrom;
    }

    public void setQuietHoursFrom(String quietHoursFrom) {
        this.quietHoursFrom = quietHoursFrom;
    }

    public String getQuietHoursTo() {
        return quietHoursTo;
    }

    public void setQuietHoursTo(String quietHoursTo) {
        this.quietHoursTo = quietHoursTo;
    }

    public String getHcf() {
        return hcf;
    }

    public void setHcf(String hcf) {
        this.hcf = hcf;
    }

    public String getGallon() {
        return gallon;
    }

    public void setGallon(String gallon) {
        this.gallon = gallon;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public ArrayList getLanguageList() {
        return languageList;
    }

    public void setLanguageList(ArrayList languageList) {
        this.languageList = languageList;
    }

    public ArrayList getCarList() {
        return carList;
    }

    public void setCarList(ArrayList carList) {
        this.carList = carList;
    }
}
