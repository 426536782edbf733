/*
 * Carries three strings behind accessors on top of ServiceResponse, plus a public count with no
 * accessor that starts at 0.
 */
package app.model3;

import api.response.ServiceResponse;

public class RangeRecord extends ServiceResponse {
  private String value1;
  private String value2;
  private String value3;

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

  public void setValue1(String value) {
    this.value1 = value;
  }

  public void setValue2(String value) {
    this.value2 = value;
  }

  public void setValue3(String value) {
    this.value3 = value;
  }
}
