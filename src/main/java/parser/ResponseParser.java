/*
 * Wraps every reply's text unchanged in a ServiceResponse, ignoring the tag, so no JSON is read or
 * checked at this stage.
 */
package parser;

import api.response.ServiceResponse;
import service.BaseCompareService;

/**
 * Parser of the smart-home replies (service.AccountService): the screens read each reply's Data
 * themselves, so it is handed on as its JSON text.
 */
public class ResponseParser extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) {
        ServiceResponse response = new ServiceResponse();
        response.setData(data);
        return response;
    }
}
