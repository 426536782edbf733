/*
 * Carries a name and a code string on top of ServiceResponse; both stay null until their setters
 * run.
 */
package app.model3;

import api.response.ServiceResponse;

public class PairRecord extends ServiceResponse {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
