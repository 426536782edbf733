/*
 * Carries response data on top of ServiceResponse as nine strings and a count. Eight of the
 * strings have a getter and setter named after their number, while value5 is reached another way.
 * Every string stays null until something sets it.
 */
package app.model3;

import api.response.ServiceResponse;

public class ExtendedRecord extends ServiceResponse {

  private String value1;
  private String value2;
  private String value3;
  private String value4;
  private String value5;
  private String value6;
  private String value7;
  private String value8;
  private String value9;

  /**
   * count is public and has no accessor, so callers read and write it directly; it starts at 0.
   */
  public int count;

  public String getValue1() {
    return value1;
  }

  public String getValue2() {
    return value2;
  }

  public String getValue3() {
    return value3;
  }

  public String getValue4() {
    return value4;
  }

  public String getValue6() {
    return value6;
  }

  public String getValue7() {
    return value7;
  }

  public String getValue9() {
    return value9;
  }

  public String getValue8() {
    return value8;
  }

  public void setValue1(String value) {
    this.value1 = value;
  }

  public void setValue2(String value) {
    this.value2 = value;
  }

  public void setValue3(String value) {
    this.value3 = value;
  }

  public void setValue4(String value) {
    this.value4 = value;
  }

  public void setValue6(String value) {
    this.value6 = value;
  }

  public void setValue7(String value) {
    this.value7 = value;
  }

  public void setValue9(String value) {
    this.value9 = value;
  }

  public void setValue8(String value) {
    this.value8 = value;
  }

  /**
   * value5 (the label's ErrorMessage column) is exposed only through the text accessors. Code
   * that calls getText or setText on this record therefore reads or writes value5.
   */
  public String getText() {
    return value5;
  }

  public void setText(String value) {
    this.value5 = value;
  }
}
