/*
 * Carries three strings, a numeric-looking string, a Boolean and a public count on top of
 * ServiceResponse, each string and the Boolean behind plain accessors.
 */
package app.model3;

import api.response.ServiceResponse;

public class StatusRecord extends ServiceResponse {
  private String value3;
  private String value1;
  private String value2;
  /**
   * value5 starts as "0" rather than null.
   */
  private String value5 = "0";
  /**
   * value4 is a Boolean wrapper and starts null, so unboxing getValue4() into a boolean throws
   * NullPointerException until it is set.
   */
  private Boolean value4;

  public int count;

  public String getValue3() {
    return value3;
  }

  public String getValue1() {
    return value1;
  }

  public String getValue2() {
    return value2;
  }

  public String getValue5() {
    return value5;
  }

  public Boolean getValue4() {
    return value4;
  }

  public void setValue3(String value3) {
    this.value3 = value3;
  }

  public void setValue1(String value1) {
    this.value1 = value1;
  }

  public void setValue2(String value2) {
    this.value2 = value2;
  }

  public void setValue5(String value5) {
    this.value5 = value5;
  }

  public void setValue4(Boolean value4) {
    this.value4 = value4;
  }

}
