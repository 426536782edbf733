/*
 * Carries three strings on top of ServiceResponse, each read and written through its own getter
 * and setter; all start as null because none is initialized.
 */
package app.model3;

import api.response.ServiceResponse;

public class TripleRecord extends ServiceResponse {
    private String value1;
    private String value2;
    private String value3;

    public String getValue3() {
        return value3;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue3(String value) {
        this.value3 = value;
    }

    public void setValue1(String value) {
        this.value1 = value;
    }

    public void setValue2(String value) {
        this.value2 = value;
    }
}
