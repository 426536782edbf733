/*
 * Builds one parameter map per My Account operation and posts it, through the inherited postData,
 * to an endpoint path under the API base URL. Every public method fills a fresh HashMap keyed by
 * the server's field names and hands it, with the caller's tag, to the private post helper, so no
 * state is kept between calls and calls may come in any order. Several methods only forward to
 * another method, and updateUser picks between two endpoints by whether a guest ID is given. The
 * parser and listener given to the constructor are passed straight up to RequestManager.
 */
package presenter;

import app.model.ItemDetails;
import app.model.UserProfile;
import app.network2.RequestManager;
import com.solsavo.scm_mobile.utilities.AppConfig;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

import java.util.HashMap;

/**
 * Posts the My Account requests (profile, properties, payment methods, guest users, marketing
 * preferences, add account, my home). Each method's first argument is the request tag under which
 * the parser (repository.AccountRepository) and the listener see the answer.
 */
public class AccountPresenter extends RequestManager {

    /**
     * Keeps no fields of its own; the parser and listener go up to RequestManager, whose postData
     * every request in this class goes through.
     */
    public AccountPresenter(BaseCompareService parser, ResponseListener listener) {
        super(parser, listener);
    }

    /**
     * The path is appended to whatever getBaseUrlApi() returns with no separator added, so each
     * path here is written without a leading slash; getStates, for example, posts to that base
     * followed by Account/GetStates. The null and the two false arguments are the same for every
     * request, so no public method can vary them.
     */
    private void post(String tag, String path, HashMap<String, Object> params) {
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + path, params, false, false);
    }

    // ---- profile ----

    public void getProfile(String tag, String accountNumber, String loginToken, String languageCode, String userId) {
        // Each map is built fresh for one request; a null argument still puts its key, because
        // HashMap accepts null values, and this holds for every map built in this class.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("LoginToken", loginToken);
        params.put("LanguageCode", languageCode);
        params.put("UserID", userId);
        post(tag, "Account/GetProfile", params);
    }

    /**
     * Apart from the two phone types, every value goes out as the String it arrives as, including
     * isUpdateAll; the phone types become Integer values after the shift below.
     */
    public void setProfile(String tag, String utilityAccountNumber, String accountNumber, String userId, String emailId,
                           String alternateEmailId, String primaryPhone, String alternatePhone, String loginToken,
                           String sessionCode, String customerName, String securityAnswer1, String securityAnswer2,
                           String securityQuestionId1, String securityQuestionId2, String isUpdateAll, String updatedBy,
                           String languageCode, int primaryPhoneType, int alternatePhoneType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("EmailID", emailId);
        params.put("AlternateEmailID", alternateEmailId);
        params.put("PrimaryPhone", primaryPhone);
        params.put("AlternatePhone", alternatePhone);
        params.put("LoginToken", loginToken);
        params.put("SessionCode", sessionCode);
        params.put("CustomerName", customerName);
        params.put("SecurityAnswer1", securityAnswer1);
        params.put("SecurityAnswer2", securityAnswer2);
        params.put("SecurityQuestionId1", securityQuestionId1);
        params.put("SecurityQuestionId2", securityQuestionId2);
        params.put("IsUpdateAll", isUpdateAll);
        params.put("UpdatedBy", updatedBy);
        params.put("LanguageCode", languageCode);
        // Phone types go out 1-based, as GET_PROFILE sends them (the screen keeps 0-based indexes).
        params.put("PrimaryPhoneType", primaryPhoneType + 1);
        // Worked example: a screen index of 0 goes out as 1 and an index of 2 as 3; the alternate
        // type takes the same one-step shift as the primary.
        params.put("AlternatePhoneType", alternatePhoneType + 1);
        post(tag, "Account/SetProfile", params);
    }

    /**
     * Sends only the new primary address with account, user and language; the alternate address
     * and the rest of the profile are not part of this request.
     */
    public void updatePrimaryEmail(String tag, String accountNumber, String userId, String emailId, String languageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("EmailID", emailId);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/UpdatePrimaryEmail", params);
    }

    /**
     * The same endpoint also answers getPropertyZipCodes, which calls this method with no user ID.
     */
    public void getZipCodes(String tag, String loginToken, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("LoginToken", loginToken);
        params.put("UserID", userId);
        post(tag, "Account/GetZipCodes", params);
    }

    public void getPropertyZipCodes(String tag, String loginToken, String certificate) {
        // Issues exactly the request getZipCodes builds, with the UserID key present but null;
        // only the tag and login token come from this call.
        getZipCodes(tag, loginToken, null);
    }

    public void getStates(String tag, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        post(tag, "Account/GetStates", params);
    }

    public void getPropertyStates(String tag, String certificate) {
        // Same request as getStates with a null UserID, so the answer arrives under the tag passed
        // here.
        getStates(tag, null);
    }

    public void loadPropertiesDetails(String tag, String userId, String customerId, String premiseNumber) {
        // The property is named by customer and premise number together with the user; all three
        // are passed through unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("CustomerID", customerId);
        params.put("PremiseNumber", premiseNumber);
        post(tag, "Account/GetPropertyDetails", params);
    }

    // ---- my home ----

    public void getMyHome(String tag, String userId, Boolean fromMyAccount, String loginToken) {
        // fromMyAccount is a boxed Boolean, so a null argument goes out as a null IsMyAccount
        // value rather than as false.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("IsMyAccount", fromMyAccount);
        params.put("LoginToken", loginToken);
        post(tag, "Account/GetMyHome", params);
    }

    /**
     * The answers ride in UserProfile fields named after other things (see Myhome_Screen).
     */
    public void setMyHome(String tag, UserProfile home, String loginToken) {
        // Each server key is filled from the UserProfile getter on the same line, so changing what
        // a screen stores in a profile field means changing the matching line here too; for
        // example the solar panel count is read from getStreet() and the pool answer from
        // getAvatarUrl().
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", home.getProfileId());
        params.put("IsSkip", home.getProfileName());
        params.put("AccountNumber", home.getFirstName());
        params.put("HomeType", home.getLastName());
        params.put("NoOfResidents", home.getEmail());
        params.put("HomeSize", home.getPhone());
        params.put("NoOfSolarPanels", home.getStreet());
        params.put("Floor", home.getCity());
        params.put("YearBuilt", home.getState());
        params.put("Bathrooms", home.getZip());
        params.put("HighEfficiencyAppliances", home.getCountry());
        params.put("LotSize", home.getDateOfBirth());
        params.put("LandscapeArea", home.getGender());
        params.put("SpecialLandscapeArea", home.getLanguage());
        params.put("ElectricVehicle", home.getTimezone());
        params.put("Pool", home.getAvatarUrl());
        // The session code also rides in the profile, through getNickname(), while the login token
        // comes in as its own argument.
        params.put("SessionCode", home.getNickname());
        params.put("LoginToken", loginToken);
        post(tag, "Account/SetMyHome", params);
    }

    // ---- add account ----

    public void getAddAccountForm(String tag, String languageCode, String customerType) {
        // Asks for the add-account form of one customer type in one language; both values are
        // passed through unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", languageCode);
        params.put("CustomerType", customerType);
        post(tag, "Account/GetAddAccountForm", params);
    }

    public void addNewAccount(String tag, HashMap requestParams) {
        // The raw HashMap is copied into a new typed map, so later changes to the caller's map do
        // not reach the posted one; the copy is shallow, and since the argument is raw the
        // compiler checks no key or value types, so whatever the caller put in is posted as it
        // stands.
        post(tag, "Account/AddAccount", new HashMap<String, Object>(requestParams));
    }

    public void validateOtp(String tag, String phoneNumber, String utilityAccountNumber, String contractNumber, String emailId,
                            boolean isEmail, String userId, String mode, String languageCode) {
        // isEmail is autoboxed to a Boolean and travels beside both the phone number and the
        // email; unlike verifyOtp this request carries PhoneNumber and ContractNumber but no OTP.
        HashMap<String, Object> params = new HashMap<>();
        params.put("PhoneNumber", phoneNumber);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("ContractNumber", contractNumber);
        params.put("EmailID", emailId);
        params.put("IsEmail", isEmail);
        params.put("UserID", userId);
        params.put("Mode", mode);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/ValidateOTP", params);
    }

    public void verifyOtp(String tag, String otp, String utilityAccountNumber, String emailId, boolean isEmail, String userId,
                          String mode, String languageCode) {
        // Carries the entered code under OTP with the same account, email, isEmail, user, mode and
        // language keys that validateOtp sends, but without phone or contract number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("OTP", otp);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("EmailID", emailId);
        params.put("IsEmail", isEmail);
        params.put("UserID", userId);
        params.put("Mode", mode);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/VerifyOTP", params);
    }

    // ---- payment methods ----

    public void getPaymentDetails(String tag, String accountNumber, Boolean showBank, Boolean showCard, String password,
                                  String utilityAccountNumber, String userId, String languageCode) {
        // The two flags are boxed Booleans, so null goes out as null rather than false.
        // fetchPaymentDetails posts to the same endpoint, and the two methods take userId and
        // languageCode in opposite orders, so positional String arguments are easy to swap between
        // them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("IsBank", showBank);
        params.put("IsCard", showCard);
        params.put("Password", password);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/GetPaymentDetails", params);
    }

    public void fetchPaymentDetails(String tag, String accountNumber, Boolean showBank, Boolean showCard, String customerId,
                                    String languageCode, String userId, String defaultAccountNumber) {
        // Sends CustomerID and DefaultAccountNumber in place of Password and UtilityAccountNumber;
        // both methods post to GetPaymentDetails and the answer goes to whichever tag is passed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("IsBank", showBank);
        params.put("IsCard", showCard);
        params.put("CustomerID", customerId);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        params.put("DefaultAccountNumber", defaultAccountNumber);
        post(tag, "Account/GetPaymentDetails", params);
    }

    public void addCreditCard(String tag, ItemDetails card, String sessionCode, String requestSource, String loginToken,
                              String defaultAccountNumber) {
        // Whoever builds the ItemDetails must place each card field in the getter read for it
        // here, for example the card number in imageUrl, the expiry month and year in status and
        // priority, and the CVV in category; session, source, token and default account come as
        // separate arguments.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", card.getId());
        params.put("CardHolderName", card.getTitle());
        params.put("CardType", card.getSubtitle());
        params.put("CardNumber", card.getImageUrl());
        params.put("ExpiryMonth", card.getStatus());
        params.put("ExpiryYear", card.getPriority());
        params.put("CVV", card.getCategory());
        params.put("UserID", card.getTag());
        params.put("SessionCode", sessionCode);
        params.put("RequestSource", requestSource);
        params.put("LoginToken", loginToken);
        params.put("DefaultAccountNumber", defaultAccountNumber);
        post(tag, "Account/AddCreditCard", params);
    }

    public void addBankAccount(String tag, String accountNumber, String bankName, String holderName, String bankAccountNumber,
                               String routingNumber, String requestSource, String userId, String customerId, String sessionCode,
                               String loginToken, String defaultAccountNumber) {
        // Unlike addCreditCard, every bank field arrives as its own String argument, CustomerID is
        // sent as well, and the holder name goes out under AccountHolderName.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("BankName", bankName);
        params.put("AccountHolderName", holderName);
        params.put("BankAccountNumber", bankAccountNumber);
        params.put("RoutingNumber", routingNumber);
        params.put("RequestSource", requestSource);
        params.put("UserID", userId);
        params.put("CustomerID", customerId);
        params.put("SessionCode", sessionCode);
        params.put("LoginToken", loginToken);
        params.put("DefaultAccountNumber", defaultAccountNumber);
        post(tag, "Account/AddBankAccount", params);
    }

    public void updateCardPaymentInfo(String tag, String userId, String paymentId, String paymentType, String mode,
                                      String cardHolderName, String cardType, String cardNumber, String securityCode,
                                      String expiryMonth, String expiryYear, int updateFlag, String loginToken,
                                      String userProfileId, String languageCode, String selectedPackage,
                                      String accountNumber, String utilityAccountNumber) {
        // updateFlag is an int sent as IsDefault, securityCode goes out as CVV and userProfileId
        // as PaymentProfileID. updateBankPaymentInfo posts to the same endpoint; this card form
        // also sends LoginToken and IsDefault.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("PaymentID", paymentId);
        params.put("PaymentType", paymentType);
        params.put("Mode", mode);
        params.put("CardHolderName", cardHolderName);
        params.put("CardType", cardType);
        params.put("CardNumber", cardNumber);
        params.put("CVV", securityCode);
        params.put("ExpiryMonth", expiryMonth);
        params.put("ExpiryYear", expiryYear);
        params.put("IsDefault", updateFlag);
        params.put("LoginToken", loginToken);
        params.put("PaymentProfileID", userProfileId);
        params.put("LanguageCode", languageCode);
        params.put("Package", selectedPackage);
        params.put("AccountNumber", accountNumber);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        post(tag, "Account/UpdatePaymentInfo", params);
    }

    public void updateBankPaymentInfo(String tag, String userId, String paymentId, String paymentType, String mode,
                                      String bankName, String bankAccountNumber, String routingNumber, String holderName,
                                      String userProfileId, String languageCode, String selectedPackage,
                                      String accountNumber, String utilityAccountNumber) {
        // Shares UpdatePaymentInfo with updateCardPaymentInfo but sends bank fields, and the
        // LoginToken and IsDefault keys are absent from this map rather than null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("PaymentID", paymentId);
        params.put("PaymentType", paymentType);
        params.put("Mode", mode);
        params.put("BankName", bankName);
        params.put("BankAccountNumber", bankAccountNumber);
        params.put("RoutingNumber", routingNumber);
        params.put("AccountHolderName", holderName);
        params.put("PaymentProfileID", userProfileId);
        params.put("LanguageCode", languageCode);
        params.put("Package", selectedPackage);
        params.put("AccountNumber", accountNumber);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        post(tag, "Account/UpdatePaymentInfo", params);
    }

    public void deleteBankOrCard(String tag, String userId, String paymentId, String paymentType, String mode, String password,
                                 String sessionCode, String paymentProfileId, String languageCode, String selectedPackage,
                                 String maskedNumber, String accountNumber, String utilityAccountNumber) {
        // One request removes either kind of payment; paymentType and mode are passed through as
        // given, and maskedNumber goes out under the key Number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("PaymentID", paymentId);
        params.put("PaymentType", paymentType);
        params.put("Mode", mode);
        params.put("Password", password);
        params.put("SessionCode", sessionCode);
        params.put("PaymentProfileID", paymentProfileId);
        params.put("LanguageCode", languageCode);
        params.put("Package", selectedPackage);
        params.put("Number", maskedNumber);
        params.put("AccountNumber", accountNumber);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        post(tag, "Account/DeleteBankOrCard", params);
    }

    public void updatePaymentInfo(String tag, String accountNumber, String deviceId, String sessionId, String sessionCode,
                                  String password, String userId) {
        // Posts to SetDefaultPayment, not UpdatePaymentInfo; the request names no payment ID, only
        // account, device, session, session code, password and user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("DeviceID", deviceId);
        params.put("SessionID", sessionId);
        params.put("SessionCode", sessionCode);
        params.put("Password", password);
        params.put("UserID", userId);
        post(tag, "Account/SetDefaultPayment", params);
    }

    /**
     * Makes the account the user's default (current) one, as the property list's row tap chooses it
     * (the call the other-version property list makes).
     */
    public void updatePropertyAddress(String tag, String userId, String accountNumber, String languageCode) {
        // Posts to SetDefaultAccount; no address fields are sent, only user, account and language.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("AccountNumber", accountNumber);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/SetDefaultAccount", params);
    }

    public void setCard(String tag, String accountNumber, String password, String languageCode, String userId, String deviceId,
                        String sessionId) {
        // Sends the same device and session identifiers as updatePaymentInfo, plus the language
        // code, to SetCard.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("Password", password);
        params.put("LanguageCode", languageCode);
        params.put("UserID", userId);
        params.put("DeviceID", deviceId);
        params.put("SessionID", sessionId);
        post(tag, "Account/SetCard", params);
    }

    public void getBankDetailsByRoutingNumber(String tag, String routingNumber, String languageCode) {
        // Looks up the bank name for a routing number; requestRoutingNumber forwards here with its
        // arguments unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("RoutingNumber", routingNumber);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/GetBankNameByRoutingNumber", params);
    }

    public void requestRoutingNumber(String tag, String routingNumber, String languageCode) {
        // Forwards every argument unchanged, so both method names produce the identical request
        // under the caller's tag.
        getBankDetailsByRoutingNumber(tag, routingNumber, languageCode);
    }

    // ---- marketing preferences ----

    public void getMarketingPreferences(String tag, String languageCode, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", languageCode);
        params.put("UserID", userId);
        post(tag, "Account/GetMarketingPreference", params);
    }

    public void setMarketingPreferences(String tag, String userId, String selectedIds, String languageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        // selectedIds is a single String, so several chosen preferences must already be combined
        // by the caller; this method neither splits nor checks it.
        params.put("PreferenceIds", selectedIds);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/SetMarketingPreference", params);
    }

    // ---- guest users ----

    public void requestData(String tag, String userId, String languageCode) {
        // Lists the guests of userId; the guest methods below name a guest by GuestUserID instead
        // of a user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/GetGuestUsers", params);
    }

    public void requestResend(String tag, String guestUserId, String languageCode) {
        // Forwards unchanged to resendInvite.
        resendInvite(tag, guestUserId, languageCode);
    }

    public void resendInvite(String tag, String guestUserId, String languageCode) {
        // resendInvite and revokeAccess send the same two keys and differ only in endpoint, so
        // swapping the call swaps the action taken on that guest.
        HashMap<String, Object> params = new HashMap<>();
        params.put("GuestUserID", guestUserId);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/ResendGuestInvite", params);
    }

    public void revokeAccess(String tag, String guestUserId, String languageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("GuestUserID", guestUserId);
        params.put("LanguageCode", languageCode);
        post(tag, "Account/RevokeGuestAccess", params);
    }

    public void fetchRoles(String tag, String languageCode) {
        // Only the language code is sent, so the request is the same for every user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", languageCode);
        post(tag, "Account/GetGuestRoles", params);
    }

    public void fetchAccounts(String tag, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        post(tag, "Account/GetUserAccounts", params);
    }

    public void inviteUser(String tag, String accountNumbers, String name, String roleCode, String emailId, String accessPeriod,
                           String userId, String languageCode, String deviceId) {
        // Passes a null guestUserId, which makes updateUser choose InviteGuestUser; the map still
        // holds GuestUserID with a null value.
        updateUser(tag, accountNumbers, name, roleCode, emailId, accessPeriod, userId, languageCode, null, deviceId);
    }

    /**
     * A null guestUserId invites a new guest; otherwise that guest is updated.
     */
    public void updateUser(String tag, String accountNumbers, String name, String roleCode, String emailId, String accessPeriod,
                           String userId, String languageCode, String guestUserId, String deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        // accountNumbers is one String, so several accounts must be combined by the caller before
        // this point; it is posted unchanged.
        params.put("AccountNumbers", accountNumbers);
        params.put("Name", name);
        // The roleCode argument goes out under the key RoleID.
        params.put("RoleID", roleCode);
        params.put("EmailID", emailId);
        params.put("AccessPeriod", accessPeriod);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        params.put("GuestUserID", guestUserId);
        params.put("DeviceID", deviceId);
        // Only null selects the invite endpoint; any non-null guestUserId, whatever its content,
        // posts to UpdateGuestUser with that ID.
        post(tag, guestUserId == null ? "Account/InviteGuestUser" : "Account/UpdateGuestUser", params);
    }
}
