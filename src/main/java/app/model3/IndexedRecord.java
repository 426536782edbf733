/*
 * Carries response data on top of ServiceResponse as two strings behind accessors, plus a public
 * count that callers read and write directly.
 */
package app.model3;

import api.response.ServiceResponse;

public class IndexedRecord extends ServiceResponse {
  public int count;
  private String value1;
  private String value2;

  public String getValue2() {
    return value2;
  }

  public String getValue1() {
    return value1;
  }

  public void setValue2(String value) {
    this.value2 = value;
  }

  public void setValue1(String value) {
    this.value1 = value;
  }
}
