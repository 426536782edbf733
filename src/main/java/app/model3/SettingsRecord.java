/*
 * Carries 28 strings, an enabled flag and a count on top of ServiceResponse. Each of the 28
 * strings has its own getter and setter that copy the value unchanged with no checks. The flag is
 * stored as text rather than as a boolean, and count is a public field with no accessor.
 */
package app.model3;

import api.response.ServiceResponse;

public class SettingsRecord extends ServiceResponse {

  /**
   * value1 to value28 have no initializer, so each getter returns null until its setter runs.
   */
  private String value1;
  private String value2;
  private String value3;
  private String value4;
  private String value5;
  private String value6;
  private String value7;
  private String value8;
  private String value9;
  private String value10;
  private String value11;
  private String value12;
  private String value13;
  private String value14;
  private String value15;
  private String value16;
  private String value17;
  private String value18;
  private String value19;
  private String value20;
  private String value21;
  private String value22;
  private String value23;
  private String value24;
  private String value25;
  private String value26;
  private String value27;
  private String value28;
  /**
   * enabled holds text rather than a boolean. It starts as "false", and setEnabled stores any
   * string as given, including null.
   */
  private String enabled = "false";

  /**
   * count is public with no accessor and starts at 0.
   */
  public int count;

  /**
   * The getters and setters appear in no particular order, but each one reads or writes exactly
   * the field whose number it carries.
   */
  public String getValue26() {
    return value26;
  }

  /**
   * Returns "false" until setEnabled is called, rather than null.
   */
  public String getEnabled() { return enabled; }

  public void setEnabled(String value) {
    this.enabled = value;
  }

  public String getValue5() {
    return value5;
  }

  public String getValue6() {
    return value6;
  }

  public String getValue28() {
    return value28;
  }

  public String getValue1() {
    return value1;
  }

  public String getValue13() {
    return value13;
  }

  public String getValue11() {
    return value11;
  }

  public String getValue14() {
    return value14;
  }

  public String getValue9() {
    return value9;
  }

  public String getValue18() {
    return value18;
  }

  public String getValue19() {
    return value19;
  }

  public String getValue8() {
    return value8;
  }

  public String getValue12() {
    return value12;
  }

  public String getValue7() {
    return value7;
  }

  public String getValue24() {
    return value24;
  }

  public String getValue16() {
    return value16;
  }

  public String getValue25() {
    return value25;
  }

  public void setValue26(String value) {
    this.value26 = value;
  }

  public void setValue5(String value) {
    this.value5 = value;
  }

  public void setValue6(String value) {
    this.value6 = value;
  }

  public void setValue28(String value) {
    this.value28 = value;
  }

  public void setValue1(String value) {
    this.value1 = value;
  }

  public void setValue13(String value) {
    this.value13 = value;
  }

  public void setValue11(String value) {
    this.value11 = value;
  }

  public void setValue3(String value) {
    this.value3 = value;
  }

  public void setValue14(String value) {
    this.value14 = value;
  }

  public void setValue9(String value) {
    this.value9 = value;
  }

  public void setValue18(String value) {
    this.value18 = value;
  }

  public void setValue19(String value) {
    this.value19 = value;
  }

  public void setValue8(String value) {
    this.value8 = value;
  }

  public void setValue12(String value) {
    this.value12 = value;
  }

  public void setValue7(String value) {
    this.value7 = value;
  }

  public void setValue24(String value) {
    this.value24 = value;
  }

  public void setValue16(String value) {
    this.value16 = value;
  }

  public void setValue25(String value) {
    this.value25 = value;
  }

  public void setValue2(String value) {
    this.value2 = value;
  }

  public void setValue27(String value) {
    this.value27 = value;
  }

  public void setValue22(String value) {
    this.value22 = value;
  }

  public void setValue10(String value) {
    this.value10 = value;
  }

  public void setValue20(String value) {
    this.value20 = value;
  }

  public void setValue23(String value) {
    this.value23 = value;
  }

  public void setValue15(String value) {
    this.value15 = value;
  }

  public void setValue21(String value) {
    this.value21 = value;
  }

  public void setValue4(String value) {
    this.value4 = value;
  }

  public String getValue2() {
    return value2;
  }

  public String getValue27() {
    return value27;
  }

  public String getValue22() {
    return value22;
  }

  public String getValue17() {
    return value17;
  }

  public String getValue10() {
    return value10;
  }

  public String getValue20() {
    return value20;
  }

  public String getValue23() {
    return value23;
  }

  public String getValue15() {
    return value15;
  }

  public String getValue21() {
    return value21;
  }

  public String getValue4() {
    return value4;
  }

  public String getValue3() {
    return value3;
  }

  public void setValue17(String value) {
    this.value17 = value;
  }
}
