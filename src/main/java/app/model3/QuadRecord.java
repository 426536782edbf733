/*
 * Carries four strings on top of ServiceResponse. Each string is read and written only through its
 * own getter and setter, and all start as null because no field has an initializer.
 */
package app.model3;

import api.response.ServiceResponse;

public class QuadRecord extends ServiceResponse {
    private String value1;
    private String value2;
    private String value3;
    private String value4;

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue4() {
        return value4;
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

    public void setValue4(String value) {
        this.value4 = value;
    }

    public void setValue3(String value) {
        this.value3 = value;
    }
}
