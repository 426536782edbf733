/*
 * Converts the answer text of each account request into the object its screen expects, choosing
 * the conversion by the request tag. parse builds a new ServiceResponse on each call and sets its
 * data to a list from one of the private helpers, to a form or handler result, to a bare
 * JSONArray, or to the unchanged text. Each list helper walks a JSON array of objects in order and
 * reads fields through text. No state is kept between calls.
 */
package repository;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.response.ServiceResponse;
import app.model.OptionItem;
import app.registration.SecurityQuestion;
import app.registration.ZipCodeDetail;
import com.solsavo.scm_mobile.Handler.AccountListResponse;
import com.solsavo.scm_mobile.Handler.PropertyDetailHandler;
import model.AccountProfile;
import model.GuestUser;
import model.PaymentMethod;
import model.StateItem;
import models.AccountItem2;
import service.BaseCompareService;

/**
 * Parser of the My Account answers (requests in presenter.AccountPresenter). Lists become lists of
 * their model classes; answers the screens read as JSON themselves stay the Data text.
 */
public class AccountRepository extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        switch (tag) {
            case "GET_PROFILE":
                response.setData(parseProfiles(new JSONArray(data)));
                break;
            case "GET_PROPERTIES_ZIP":
                response.setData(parseZipCodes(new JSONArray(data)));
                break;
            case "GET_PROPERTIES_STATE":
                response.setData(parseStates(new JSONArray(data)));
                break;
            // The form object reads the text itself and is stored whole as the data, not turned
            // into a list.
            case "GET_ADD_ACCOUNT": {
                AccountListResponse form = new AccountListResponse();
                form.load(data, false);
                response.setData(form);
                break;
            }
            case "LOAD_PROPERTIES_DETAILS": {
                // The handler also copies each account's fields onto its stored record.
                PropertyDetailHandler handler = new PropertyDetailHandler();
                handler.parseProperties(data);
                // The data is whatever the handler collected after parsing, so the screen receives
                // the handler's own property objects.
                response.setData(handler.getProperties());
                break;
            }
            case "LIST_GUEST_USER_TAG":
                response.setData(parseGuestUsers(new JSONArray(data)));
                break;
            case "GET_USER_ACCOUNT_TAG":
                response.setData(parseStrings(new JSONArray(data), "AccountNumber"));
                break;
            case "GET_USER_ROLE_TAG":
                response.setData(parseRoles(new JSONArray(data)));
                break;
            case "MYACCOUNT_GET_PREFERENCE":
                response.setData(parsePreferences(new JSONArray(data)));
                break;
            // The setting answer is handed over as the parsed JSONArray itself, without being
            // turned into preference items, so the screen reads its entries directly.
            case "MYACCOUNT_SET_PREFERENCE":
                response.setData(new JSONArray(data));
                break;
            // Both tags are read the same way, so each yields a list of PaymentMethod built by
            // parsePaymentMethods.
            case "GET_PAYMENT_DETAILS":
            case "SET_CARD":
                response.setData(parsePaymentMethods(new JSONArray(data)));
                break;
            default:
                // Status texts, tokens and single records: the screen reads them itself.
                response.setData(data);
                break;
        }
        return response;
    }

    /**
     * optString alone gives the text null for a JSON null value, so isNull is checked first.
     * isNull is also true for an absent key. Example: {"EmailID": null} and {} both give "", while
     * {"EmailID": "a@b"} gives "a@b".
     */
    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    /**
     * Returns a raw list of AccountProfile in array order; an empty array gives an empty list.
     */
    private ArrayList parseProfiles(JSONArray array) throws JSONException {
        ArrayList profiles = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AccountProfile profile = new AccountProfile();
            profile.setAccountNumber(text(o, "AccountNumber"));
            profile.setCustomerName(text(o, "CustomerName"));
            profile.setCustomerNumber(text(o, "CustomerNumber"));
            profile.setEmailId(text(o, "EmailID"));
            profile.setAlternateEmail(text(o, "AlternateEmailID"));
            profile.setPrimaryPhone(text(o, "PrimaryPhone"));
            profile.setAlternatePhone(text(o, "AlternatePhone"));
            // Phone types are read as numbers. An absent, null or unparsable value becomes 0,
            // unlike the text fields, which become "".
            profile.setPrimaryPhoneType(o.optInt("PrimaryPhoneType"));
            profile.setAlternatePhoneType(o.optInt("AlternatePhoneType"));
            profile.setPropertyDetails(text(o, "PropertyDetails"));
            profile.setCommunicationAddress(text(o, "CommunicationAddress"));
            profile.setDeviceId(text(o, "DeviceID"));
            profile.setSessionId(text(o, "SessionID"));
            profile.setSecurityQuestionId1(text(o, "SecurityQuestionId1"));
            profile.setSecurityQuestion1(text(o, "SecurityQuestion1"));
            profile.setSecurityAnswer1(text(o, "SecurityAnswer1"));
            profile.setSecurityQuestionId2(text(o, "SecurityQuestionId2"));
            profile.setSecurityQuestion2(text(o, "SecurityQuestion2"));
            profile.setSecurityAnswer2(text(o, "SecurityAnswer2"));
            ArrayList questions = new ArrayList();
            // When SecurityQuestions is absent or null, optJSONArray returns null and the loop
            // guard stops at once. The profile then gets an empty list, never null.
            JSONArray questionArray = o.optJSONArray("SecurityQuestions");
            for (int j = 0; questionArray != null && j < questionArray.length(); j++) {
                SecurityQuestion question = new SecurityQuestion();
                question.setQuestionId(text(questionArray.getJSONObject(j), "QuestionId"));
                question.setQuestion(text(questionArray.getJSONObject(j), "Question"));
                questions.add(question);
            }
            profile.setSecurityQuestions(questions);
            profiles.add(profile);
        }
        return profiles;
    }

    /**
     * Each element becomes one ZipCodeDetail. The city and state ids stay text, as they arrive.
     */
    private ArrayList parseZipCodes(JSONArray array) throws JSONException {
        ArrayList zipCodes = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ZipCodeDetail zip = new ZipCodeDetail();
            zip.setZipCode(text(o, "ZipCode"));
            zip.setCityId(text(o, "CityID"));
            zip.setCityName(text(o, "CityName"));
            zip.setState(text(o, "State"));
            zip.setStateId(text(o, "StateID"));
            zipCodes.add(zip);
        }
        return zipCodes;
    }

    /**
     * The state name and value are read from the same element, so the two always stay paired.
     */
    private ArrayList parseStates(JSONArray array) throws JSONException {
        ArrayList states = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            StateItem state = new StateItem();
            state.setStateName(text(array.getJSONObject(i), "StateName"));
            state.setStateValue(text(array.getJSONObject(i), "StateValue"));
            states.add(state);
        }
        return states;
    }

    private ArrayList parseGuestUsers(JSONArray array) throws JSONException {
        ArrayList guests = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            GuestUser guest = new GuestUser();
            // An absent or non-numeric GuestUserID becomes 0, so a 0 id can mean the field was
            // missing.
            guest.setGuestUserId(o.optInt("GuestUserID"));
            guest.setName(text(o, "Name"));
            guest.setEmail(text(o, "EmailID"));
            // The AccountNumbers field is stored whole as one text and is not split into separate
            // numbers.
            guest.setAccountNumber(text(o, "AccountNumbers"));
            guest.setRoleName(text(o, "RoleName"));
            // GuestUserFragment2 sends this code back as the guest's RoleID; the period is the label.
            guest.setAccessPeriodCode(text(o, "RoleID"));
            guest.setAccessPeriodLabel(text(o, "AccessPeriod"));
            guest.setInvitationDate(text(o, "InvitationDate"));
            guest.setRegistrationStatus(text(o, "Status"));
            guest.setStatusCode(text(o, "StatusCode"));
            guests.add(guest);
        }
        return guests;
    }

    /**
     * Returns one string per element: the value under key, or "" when it is absent or null.
     * Example with key AccountNumber: [{"AccountNumber":"101"},{}] gives ["101", ""]. The list
     * keeps its length, so positions still match the array.
     */
    private ArrayList parseStrings(JSONArray array, String key) throws JSONException {
        ArrayList values = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            values.add(text(array.getJSONObject(i), key));
        }
        return values;
    }

    /**
     * Each role becomes an OptionItem, with RoleID as its code and RoleName as its label.
     */
    private ArrayList parseRoles(JSONArray array) throws JSONException {
        ArrayList roles = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            OptionItem role = new OptionItem();
            role.setCode(text(array.getJSONObject(i), "RoleID"));
            role.setLabel(text(array.getJSONObject(i), "RoleName"));
            roles.add(role);
        }
        return roles;
    }

    /**
     * Each element becomes an AccountItem2 holding the preference id, its name and its selected
     * flag.
     */
    private ArrayList parsePreferences(JSONArray array) throws JSONException {
        ArrayList preferences = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AccountItem2 preference = new AccountItem2();
            preference.setId(text(o, "PreferenceID"));
            preference.setName(text(o, "Name"));
            // IsSelected stays text: a JSON true becomes "true", and a null or absent value
            // becomes "".
            preference.setIsSelected(text(o, "IsSelected"));
            preferences.add(preference);
        }
        return preferences;
    }

    /**
     * One PaymentMethod per element, with both bank and card fields filled from the same object.
     * Fields that a given payment type lacks end up as "".
     */
    private ArrayList parsePaymentMethods(JSONArray array) throws JSONException {
        ArrayList methods = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            PaymentMethod method = new PaymentMethod();
            method.setPaymentType(text(o, "PaymentType"));
            method.setPaymentProfileId(text(o, "PaymentProfileID"));
            method.setDefaultPayId(text(o, "DefaultPayID"));
            method.setAccountNumber(text(o, "AccountNumber"));
            method.setBankId(text(o, "BankID"));
            method.setBankName(text(o, "BankName"));
            method.setBankAccountNumber(text(o, "BankAccountNumber"));
            method.setRoutingNumber(text(o, "RoutingNumber"));
            method.setCardId(text(o, "CardID"));
            method.setCardName(text(o, "CardHolderName"));
            // A bank account's holder comes under the same name as a card's.
            method.setAccountHolderName(text(o, "CardHolderName"));
            method.setCardNumber(text(o, "CardNumber"));
            method.setCardType(text(o, "CardType"));
            method.setExpiryDate(text(o, "ExpiryDate"));
            methods.add(method);
        }
        return methods;
    }
}
