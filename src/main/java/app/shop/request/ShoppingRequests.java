/*
 * Turns shopping and payment actions into POST calls through the inherited postData. Each call
 * targets the server URL from AppConfig.utils plus a fixed endpoint path. A body takes one of two
 * shapes: a JSONObject tree stored as the only value under AppConfig.utils.getRequestBodyKey(), or
 * a flat map passed over as it is. Every method that sets a bearer header calls addHeaders before
 * postData, and the first postData argument is the caller's page title or another string in its
 * place. No fields are declared here, and the constructor hands both arguments to RequestManager.
 * Methods that catch JSONException print it and still post whatever was built, while those that
 * catch Exception skip the post silently.
 */
package app.shop.request;

import com.solsavo.scm_mobile.utilities.AppConfig;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.BaseCompareService;
import app.network2.RequestManager;
import model.BillingAddress;
import model.Product;
import cart.CartItem;
import uiCallbacks.ResponseListener;

/**
 * Each method builds the body for one shopping call and posts it (MarketPlace/*, payment to
 * Billing/SetPaymentInfo). Most also register a bearer Authorization header through the inherited
 * addHeaders.
 */
public class ShoppingRequests extends RequestManager {

    public ShoppingRequests(BaseCompareService mBase, ResponseListener mCompleteListner) {
        super(mBase, mCompleteListner);
    }

    /**
     * Sends {productname, reviewdata:{alias, comment, date, headline, id, rating, principal:{name,
     * uid}}}, where productCode goes out as productname and userId as uid.
     */
    public void postReview(String pageTitle, String productCode, String reviewAlias,
          String reviewTitle, float rating, String reviewContent, String userName,
                           String reviewId, String userId, String token) {

        HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();

        JSONObject jsonBody = new JSONObject();
        JSONObject reviewObj = new JSONObject();
        JSONObject principalObj = new JSONObject();


        // A JSONException here, for example from a NaN rating, stops the build partway, so the
        // review object is never attached and only productname is posted.
        try {
            jsonBody.put("productname", productCode);

            reviewObj.put("alias", reviewAlias);
            reviewObj.put("comment", reviewContent);
            // The date field is always sent as an empty string.
            reviewObj.put("date", "");
            reviewObj.put("headline", reviewTitle);
            reviewObj.put("id", reviewId);
            reviewObj.put("rating", rating);

            principalObj.put("name", userName);
            principalObj.put("uid", userId);

            reviewObj.put("principal",principalObj);
            jsonBody.put("reviewdata", reviewObj);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // postData receives a one-entry map whose value is the whole JSON tree.
        mRequestBody.put(AppConfig.utils.getRequestBodyKey(),jsonBody);
        mHeaders.put("Authorization", "Bearer " + token);
        addHeaders(mHeaders);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/PostReview", mRequestBody, false, false);
    }

    /**
     * Sends {objAddressCartProxy:{...}, UserName}. Any exception, such as a getter call on a null
     * address, skips the post with no trace, although the header is already registered by then.
     */
    public void saveAddress(String pageTitle, BillingAddress objAddressCartModel, String userName, String token) {



        // The inner block only limits the scope of mHeaders.
        try {
            {

                HashMap<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Authorization", "Bearer " + token);
                addHeaders(mHeaders);
            }

            HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
            JSONObject jsonBody = new JSONObject();
            JSONObject mAdd_Data = new JSONObject();
            // The address fields map as street address to line1, city to town and zip code to
            // postalCode.
            mAdd_Data.put("firstName",objAddressCartModel.getFirstName());
            mAdd_Data.put("lastName", objAddressCartModel.getLastName());
            // titleCode, defaultAddress, country US and region US-CA are fixed, whatever address
            // is passed in.
            mAdd_Data.put("titleCode","mr");
            mAdd_Data.put("line1", objAddressCartModel.getStreetAddress());
            mAdd_Data.put("line2", objAddressCartModel.getLine2());
            mAdd_Data.put("town", objAddressCartModel.getCity());
            mAdd_Data.put("postalCode", objAddressCartModel.getZipCode());
            mAdd_Data.put("phone", objAddressCartModel.getPhoneNumber());
            mAdd_Data.put("defaultAddress",true);
            JSONObject objcountry = new JSONObject();
            objcountry.put("isocode", "US");
            mAdd_Data.put("country", objcountry);
            JSONObject objregion = new JSONObject();
            objregion.put("isocode", "US-CA");
            mAdd_Data.put("region", objregion);
            jsonBody.put("objAddressCartProxy", mAdd_Data);
            jsonBody.put("UserName", userName);
            mRequestBody.put(AppConfig.utils.getRequestBodyKey(), jsonBody);
            postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/SaveAddress", mRequestBody, false, false);
        } catch (Exception e){

        }
    }

    /**
     * Sends {UserName, CartId, CartItem:{quantity, product:{availableForPickup, code, name,
     * purchasable, stock, url}}} for one product.
     */
    public void addToCart(String pageTitle, Product selectedProduct, String token, String CartId, String userName) {


        HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();

        JSONObject jsonBody = new JSONObject();
        JSONObject cartItemObj = new JSONObject();
        JSONObject productObj = new JSONObject();
        JSONObject stockObj = new JSONObject();
        JSONObject priceObj = new JSONObject();


        try {
            jsonBody.put("UserName", userName);
            jsonBody.put("CartId", CartId);

            // Quantity is always 1 and purchasable is always true, so one call adds exactly one
            // unit.
            cartItemObj.put("quantity", 1);
            productObj.put("availableForPickup", selectedProduct.isAvailableForPickup());
            productObj.put("code", selectedProduct.getCode());
            productObj.put("name", selectedProduct.getName());
            productObj.put("purchasable", true);
            productObj.put("url", selectedProduct.getUrl());

            selectedProduct.getStock();
            // In org.json, a put of null removes the key and the next put sets it again, so stock
            // is always sent as the empty stockObj.
            productObj.put("stock", (Object) null);
            productObj.put("stock", stockObj);


            priceObj.put("currencyIso", selectedProduct.getPrice().getCurrencyIso());
            priceObj.put("value", selectedProduct.getPrice().getValue());

            cartItemObj.put("product", productObj);

            jsonBody.put("CartItem", cartItemObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestBody.put(AppConfig.utils.getRequestBodyKey(),jsonBody);
        mHeaders.put("Authorization", "Bearer " + token);
        addHeaders(mHeaders);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/AddToCart", mRequestBody, false, false);
    }

    /**
     * Sends a placeholder cart with the strCartId argument as its type, an empty code and one
     * zeroed entry. Only UserName and that type come from the caller.
     */
    public void createCart(String pageTitle, String strCartId, String token, String userName) {


        HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();

        JSONObject jsonBody = new JSONObject();
        JSONObject jsonCartObj = new JSONObject();
        JSONArray entriesArr = new JSONArray();
        JSONObject jsonEntriesObj = new JSONObject();
        JSONObject jsonProductObj = new JSONObject();
        JSONObject jsonStockObj = new JSONObject();
        JSONObject objTotalPrice = new JSONObject();
        JSONObject objTotalPriceTax = new JSONObject();

        try {

            jsonBody.put("UserName", userName);
            jsonEntriesObj.put("guid", "");
            jsonEntriesObj.put("totalItems", 0);
            jsonCartObj.put("type",strCartId);
            jsonCartObj.put("code","");
            // quantity is the string "0", while entryNumber and totalItems are numbers.
            jsonEntriesObj.put("entryNumber", 0);
            jsonEntriesObj.put("quantity", "0");
            // availableForPickup and purchasable are sent as 1, not as booleans.
            jsonProductObj.put("availableForPickup", 1);
            jsonProductObj.put("code", "");
            jsonProductObj.put("name", "");
            jsonProductObj.put("purchasable", 1);
            jsonProductObj.put("url", "");
            objTotalPrice.put("currencyIso", "");
            objTotalPrice.put("value", "");
            objTotalPriceTax.put("currencyIso", "");
            objTotalPriceTax.put("value", "");
            jsonCartObj.put("totalPrice", objTotalPrice);
            jsonCartObj.put("totalPriceWithTax", objTotalPriceTax);
            jsonEntriesObj.put("product", jsonProductObj);
            // The same objTotalPrice instance serves as both the cart's totalPrice and the entry's
            // totalPrice, so both serialize the same way.
            jsonEntriesObj.put("totalPrice", objTotalPrice);
            // Setting index 0 makes entries a one-element array.
            entriesArr.put(0,jsonEntriesObj);
            // Stock is added after the product was nested, but the entry holds this same
            // JSONObject, so stock still appears in the posted body.
            jsonProductObj.put("stock", jsonStockObj);
            jsonCartObj.put("entries", entriesArr);
            jsonBody.put("ShoppingCart", jsonCartObj);
            // The wrap happens inside try, so if any earlier put fails, mRequestBody stays empty
            // and postData still sends that empty map.
            mRequestBody.put(AppConfig.utils.getRequestBodyKey(), jsonBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHeaders.put("Authorization", "Bearer " + token);
        addHeaders(mHeaders);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/CreateCart", mRequestBody, false, false);
    }

    /**
     * Sends {UserName, CartId, EntryId, updatecart:{quantity}}. The key here is lowercase
     * updatecart, while updateCartItems uses UpdateCart inside each entry.
     */
    public void updateCartEntry(String pageTitle, String UserName, String CartId, CartItem selectedEntry, String token) {

        HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();

        JSONObject jsonBody = new JSONObject();

        JSONObject updateCart = new JSONObject();


        try {
            jsonBody.put("UserName", UserName);
            jsonBody.put("CartId", CartId);
            jsonBody.put("EntryId", selectedEntry.getEntryNumber());
            updateCart.put("quantity", selectedEntry.getQuantity());
            jsonBody.put("updatecart", updateCart);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRequestBody.put(AppConfig.utils.getRequestBodyKey(),jsonBody);
        mHeaders.put("Authorization", "Bearer " + token);
        addHeaders(mHeaders);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/UpdateCartEntry", mRequestBody, false, false);
    }

    /**
     * The flat map goes to postData unwrapped, with UserName and AddressId as its only keys.
     */
    public void removeAddress(String pageTitle, String userName, String addressId, String token) {

        {

            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + token);
            addHeaders(mHeaders);
        }

        HashMap<String, String> jsonBody = new HashMap<String, String>();

        jsonBody.put("UserName", userName);
        jsonBody.put("AddressId", addressId);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/RemoveAddress", jsonBody, false, false);
    }

    /**
     * No Authorization header is added here, and the flat body carries OrderId and UserName to
     * GetOrders.
     */
    public void fetchOrder(String pageTitle, String orderId, String userName) {

        HashMap<String, String> jsonBody = new HashMap<String, String>();

        jsonBody.put("OrderId", orderId);
        jsonBody.put("UserName", userName);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/GetOrders", jsonBody, false, false);
    }

    /**
     * The email address is sent under the UserName key.
     */
    public void loadUserAccount(String pageTitle, String emailId, String token) {

        {

            HashMap<String, String> mHeaders = new HashMap<String, String>();

            mHeaders.put("Authorization", "Bearer " + token);
            addHeaders(mHeaders);

        }

        HashMap<String, String> jsonBody = new HashMap<String, String>();
        jsonBody.put("UserName", emailId);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/GetUserAccount", jsonBody, false, false);
    }

    /**
     * No header is added, and the flat body keys CategortId and SortBy are sent exactly as
     * written.
     */
    public void fetchProductList(String pageTitle, String CatgoryId, String strSortCode) {

        HashMap<String, String> jsonBody = new HashMap<String, String>();

        jsonBody.put("CategortId", CatgoryId);
        jsonBody.put("SortBy", strSortCode);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/GetProductList", jsonBody, false, false);
    }

    /**
     * Its body is a plain map, not wrapped under the request body key.
     */
    public void submitPayment(String pageTitle, String strAccountNumber, String strPORNumber, String strAmountPayable, String strPaymentDate, String strUtilityReferenceToken,
                              String strName, String strEmailId, String strLoginId, String strLanguageCode, String token) {

        {

            HashMap<String, String> mHeaders = new HashMap<String, String>();

            mHeaders.put("Authorization", "Bearer " + token);
            addHeaders(mHeaders);

        }
        // The map holds mixed types. The fixed values BillingId 0, PayID 0, PaymentTypeId 1 and
        // PaymentMode 2 go out as integers, and the rest go out as the caller's strings.
        HashMap<String, Object> jsonBody = new HashMap<String, Object>();
        jsonBody.put("BillingId", 0);
        jsonBody.put("AccountNumber", strAccountNumber);
        // strPORNumber is sent as UtilityAccountNumber, separate from AccountNumber.
        jsonBody.put("UtilityAccountNumber", strPORNumber);
        jsonBody.put("PayID", 0);
        jsonBody.put("PaymentTypeId", 1);
        jsonBody.put("TotalPayment", strAmountPayable);
        jsonBody.put("ScheduledPaymentDate", strPaymentDate);
        jsonBody.put("PaymentMode", 2);
        // The same token argument fills both MarketPlacePaymentToken and UserProfileId.
        jsonBody.put("MarketPlacePaymentToken", strUtilityReferenceToken);
        jsonBody.put("UserProfileId", strUtilityReferenceToken);
        // CCNumber is always sent empty.
        jsonBody.put("CCNumber", "");
        jsonBody.put("Name", strName);
        jsonBody.put("EmailID", strEmailId);
        jsonBody.put("UserID", strLoginId);
        jsonBody.put("LanguageCode", strLanguageCode);
        //Save Billing Payment
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "Billing/SetPaymentInfo", jsonBody,false,false);

    }

    /**
     * CartNumber is sent under the CartId key to GetCart, together with the bearer header.
     */
    public void checkCartStatus(String pageTitle, String UserName, String CartNumber, String token) {

        HashMap<String, String> jsonBody = new HashMap<String, String>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();

        jsonBody.put("UserName", UserName);
        jsonBody.put("CartId", CartNumber);
        mHeaders.put("Authorization", "Bearer " + token);
        addHeaders(mHeaders);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/GetCart", jsonBody, false, false);
    }

    /**
     * No header is added, and strExpandQuery is passed through as Fields.
     */
    public void fetchProductDetails(String pageTitle, String strProductDetailsCode, String strExpandQuery) {

        HashMap<String, String> jsonBody = new HashMap<String, String>();
        jsonBody.put("ProductName", strProductDetailsCode);
        jsonBody.put("Fields", strExpandQuery);
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/GetProductDetails", jsonBody, false, false);
    }

    /**
     * urlLogout takes the first postData slot that other methods give to a page title, while the
     * actual target is always NewSession. The body maps the session token key to an empty string,
     * and no header is added.
     */
    public void clearSession(String urlLogout) {
        HashMap<String, String> jsonBody = new HashMap<String, String>();
        jsonBody.put(AppConfig.utils.getSessionTokenKey(), "");
        postData(urlLogout, null, AppConfig.utils.getServerUrl() + "MarketPlace/NewSession", jsonBody, false, false);
    }

    /**
     * Sends {UserName, Interaction:{ContactId, BPNumber}, objProcessOrder:{cartId, securityCode}}.
     */
    public void placeOrder(String pageTitle, String UserName, String cartId, String securityCode,
                           String contactId, String strBpNumber, String token) {


        HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        {

            // The header is registered before the try, so it is set even when building the body
            // fails and the post is skipped.
            mHeaders.put("Authorization", "Bearer " + token);
            addHeaders(mHeaders);

        }
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("UserName", UserName);
            JSONObject objInteraction = new JSONObject();
            objInteraction.put("ContactId", contactId);
            objInteraction.put("BPNumber", strBpNumber);
            jsonBody.put("Interaction", objInteraction);

            JSONObject jsonSubmit = new JSONObject();

            jsonSubmit.put("cartId", cartId);
            jsonSubmit.put("securityCode", securityCode);

            jsonBody.put("objProcessOrder", jsonSubmit);
            mRequestBody.put(AppConfig.utils.getRequestBodyKey(), jsonBody);
            // postData sits inside try, so any exception above it skips the post silently.
            postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/PlaceOrder", mRequestBody, false, false);
        } catch (Exception e){
        }

    }

    /**
     * The code argument takes the first postData slot, and value is put straight into the outer
     * map rather than under the request body key.
     */
    public void sendValue(String code, String value, String token) {

        HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        {

            mHeaders.put("Authorization", "Bearer " + token);
            addHeaders(mHeaders);

        }

        mRequestBody.put("value", value);
        postData(code, null, AppConfig.utils.getServerUrl() + "MarketPlace/SearchProduct", mRequestBody, false, false);
    }

    /**
     * No header is added for this call.
     */
    public void reset(String pageTitle) {

        // The shop's categories (ShopFragment.requestCategories); the body is empty.
        postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/GetCategories", new HashMap<String, String>(), false, false);
    }

    /**
     * Each id is wrapped in its own one-key object, so addressId a1 becomes
     * AddressId:{addressId:a1}. The three wrapped ids are sent along with UserName and CartId.
     */
    public void updateCheckoutDetails(String pageTitle, String userName, String cartId, String addressId, String paymentId, String deliveryModeId, String token) {
        // Any exception in this try skips the post without a trace.
        try {

            HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + token);
            addHeaders(mHeaders);

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("UserName", userName);
            jsonBody.put("CartId", cartId);
            JSONObject objaddressId = new JSONObject();
            objaddressId.put("addressId", addressId);
            jsonBody.put("AddressId", objaddressId);
            JSONObject objPaymentId = new JSONObject();
            objPaymentId.put("paymentDetailsId", paymentId);
            jsonBody.put("PaymentId", objPaymentId);
            JSONObject objdeliveryModeId = new JSONObject();
            objdeliveryModeId.put("deliveryModeId", deliveryModeId);
            jsonBody.put("DeliveryMode", objdeliveryModeId);
            mRequestBody.put(AppConfig.utils.getRequestBodyKey(),jsonBody);
            postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/UpdateCheckoutDetails", mRequestBody, false, false);
        } catch (Exception e){

        }
    }

    /**
     * Sends one entry inside an array along with UserName and CartId. For example, entry 2 at
     * quantity 3 gives Cartitems:[{EntryId:2, UpdateCart:{quantity:3}}].
     */
    public void updateCartItems(String pageTitle, String userName, CartItem selectedEntry, String token,String cartId) {

        {

            HashMap<String, Object> mRequestBody = new HashMap<String, Object>();
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            JSONObject jsonBody = new JSONObject();
            JSONArray mArray = new JSONArray();

            JSONObject entryObj = new JSONObject();
            JSONObject updateCart = new JSONObject();
            try {
                jsonBody.put("UserName", userName);
                jsonBody.put("CartId", cartId);

                entryObj.put("EntryId", selectedEntry.getEntryNumber());
                updateCart.put("quantity", selectedEntry.getQuantity());
                entryObj.put("UpdateCart", updateCart);
                // Index 0 keeps the array to exactly this one entry, and no other cart entries are
                // included.
                mArray.put(0, entryObj);
                jsonBody.put("Cartitems", mArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            mRequestBody.put(AppConfig.utils.getRequestBodyKey(),jsonBody);
            mHeaders.put("Authorization", "Bearer " + token);
            addHeaders(mHeaders);
            postData(pageTitle, null, AppConfig.utils.getServerUrl() + "MarketPlace/UpdateCartItems", mRequestBody, false, false);
        }
    }
}
