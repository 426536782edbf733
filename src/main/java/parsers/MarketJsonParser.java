/*
 * Turns a marketplace reply's Data text into model objects chosen by request tag and wraps the
 * result in a ServiceResponse. Tags whose replies share a shape share a branch, and the private
 * readers build products, prices and carts so those shapes are read in one place. Missing keys
 * become empty strings, zero or false through the opt getters, while text that is not the JSON
 * kind a branch starts from throws JSONException to the caller.
 */
package parsers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import cart.CartData;
import cart.CartItem;
import cart.CartItemPrice;
import cart.CartItemProduct;
import model.BillingAddress;
import model.Category;
import model.Order;
import model.PaymentMethod;
import model.Price;
import model.Product;
import model.ProductListResponse;
import model.TokenResponse;
import productdetail.ProductDetails;
import productdetail.ProductImage;
import service.BaseCompareService;

/**
 * Parser of the marketplace replies (app.shop.request.ShoppingRequests), by request tag: tokens,
 * categories, product lists and details, the cart, orders, the user's payment methods and
 * addresses. Replies the screens read
 * as text (add to cart, review...) are handed on as their text.
 */
public class MarketJsonParser extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // A null text or tag returns a response on which setData was never called, rather than
        // throwing.
        if (data == null || tag == null) {
            return response;
        }
        switch (tag) {
            case "MARKET_TOKEN_TAG":
            // Both token tags share one object shape, so they fall into one branch.
            case "MARKET_CREATE_TOKEN_SHOPPING_CART": {
                JSONObject obj = new JSONObject(data);
                response.setData(new TokenResponse(obj.optString("Token"), obj.optString("FilterTag")));
                break;
            }
            case "MARKET_CATEGORIES_TAG": {
                // Categories arrive as a top-level array, so a reply wrapped in an object throws
                // here.
                JSONArray array = new JSONArray(data);
                ArrayList<Category> categories = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Category category = new Category();
                    category.setId(item.optString("Id"));
                    category.setCode(item.optString("Code"));
                    category.setName(item.optString("Name"));
                    category.setDescription(item.optString("Description"));
                    category.setImageUrl(item.optString("ImageUrl"));
                    categories.add(category);
                }
                response.setData(categories);
                break;
            }
            case "MARKET_PRODUCT_LIST_TAG":
            case "MARKET_SEARCH_PRODUCT": {
                // Products sit under an object key; a missing Products array gives an empty
                // ProductListResponse rather than an error.
                JSONArray array = new JSONObject(data).optJSONArray("Products");
                ProductListResponse products = new ProductListResponse();
                for (int i = 0; array != null && i < array.length(); i++) {
                    products.getProducts().add(readProduct(array.getJSONObject(i)));
                }
                response.setData(products);
                break;
            }
            case "MARKET_SINGLE_PRODUCT_TAG": {
                JSONObject obj = new JSONObject(data);
                // A missing Price object still yields a Price, with empty fields, through
                // readPrice.
                ProductDetails details = new ProductDetails(obj.optString("Name"), obj.optString("Description"),
                        readPrice(obj.optJSONObject("Price")), obj.optString("StockStatus"));
                JSONArray images = obj.optJSONArray("Images");
                for (int i = 0; images != null && i < images.length(); i++) {
                    // Only each image's Url is kept, in reply order.
                    details.getImages().add(new ProductImage(images.getJSONObject(i).optString("Url")));
                }
                response.setData(details);
                break;
            }
            // Reading the cart, deleting an entry and changing a count are all read as one whole
            // cart object.
            case "MARKET_GET_CART_DATA":
            case "MARKET_DELETE_CART_ITEM":
            case "MARKET_UPDATE_CART_ITEM_COUNT":
                response.setData(readCart(new JSONObject(data)));
                break;
            case "MARKET_MY_ORDER_LIST": {
                // Orders come as a top-level array; each total is wrapped in CartItemPrice, the
                // same type the cart uses for totals.
                JSONArray array = new JSONArray(data);
                ArrayList<Order> orders = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    orders.add(new Order(item.optString("OrderCode"), item.optString("OrderDate"),
                            new CartItemPrice(item.optString("TotalPrice")), item.optString("Status")));
                }
                response.setData(orders);
                break;
            }
            case "MARKET_PLACE_GETMODE": {
                // The user account's payment methods.
                JSONArray array = new JSONObject(data).optJSONArray("PaymentMethods");
                ArrayList<PaymentMethod> methods = new ArrayList<>();
                // A missing PaymentMethods array gives an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    PaymentMethod method = new PaymentMethod();
                    method.setDefaultPayId(item.optString("PayId"));
                    method.setCardId(item.optString("CardId"));
                    method.setCardName(item.optString("CardName"));
                    method.setCardNumber(item.optString("CardNumber"));
                    method.setCardType(item.optString("CardType"));
                    method.setExpiryDate(item.optString("ExpiryDate"));
                    method.setActiveFlag(item.optString("ActiveFlag"));
                    method.setDefaultFlag(item.optString("DefaultFlag"));
                    methods.add(method);
                }
                response.setData(methods);
                break;
            }
            case "ADDRESS_LIST_TAG":
            case "ADDRESS_ADD_TAG": {
                // The user account's addresses (after a save, the saved one first).
                JSONArray array = new JSONObject(data).optJSONArray("Addresses");
                ArrayList<BillingAddress> addresses = new ArrayList<>();
                // A missing Addresses array gives an empty list, and IsDefault is false when
                // absent.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    BillingAddress address = new BillingAddress();
                    address.setAddressId(item.optString("AddressId"));
                    address.setFirstName(item.optString("FirstName"));
                    address.setLastName(item.optString("LastName"));
                    address.setStreetAddress(item.optString("StreetAddress"));
                    address.setCity(item.optString("City"));
                    address.setState(item.optString("State"));
                    address.setZipCode(item.optString("ZipCode"));
                    address.setPhoneNumber(item.optString("PhoneNumber"));
                    address.setDefault(item.optBoolean("IsDefault"));
                    addresses.add(address);
                }
                response.setData(addresses);
                break;
            }
            default:
                // Unknown tags keep the raw text, so screens that read the reply as text get it
                // unchanged.
                response.setData(data);
                break;
        }
        return response;
    }

    /**
     * Reads one product object; Price goes through readPrice, so a product without a price still
     * gets one with empty strings.
     */
    private Product readProduct(JSONObject item) {
        return new Product(item.optString("Code"), item.optString("Name"), item.optString("Description"),
                item.optString("Url"), item.optString("ImageUrl"), item.optString("Stock"),
                item.optBoolean("AvailableForPickup"), readPrice(item.optJSONObject("Price")));
    }

    /**
     * Replaces a null price object with an empty one, so the result is never null and each field
     * defaults to an empty string.
     */
    private Price readPrice(JSONObject price) {
        if (price == null) {
            price = new JSONObject();
        }
        return new Price(price.optString("Value"), price.optString("CurrencyIso"), price.optString("FormattedValue"));
    }

    /**
     * Builds the cart header, then one CartItem per entry in reply order; a missing Entries array
     * leaves the cart with no items.
     */
    private CartData readCart(JSONObject obj) {
        CartData cart = new CartData(obj.optString("CartId"), obj.optString("FilterTag"),
                new CartItemPrice(obj.optString("TotalPrice")));
        JSONArray entries = obj.optJSONArray("Entries");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            JSONObject product = entry.optJSONObject("Product");
            // An entry without a Product object gets a product with empty code, name and image.
            if (product == null) {
                product = new JSONObject();
            }
            // EntryNumber and Quantity default to 0 when missing.
            cart.getItems().add(new CartItem(entry.optInt("EntryNumber"), entry.optInt("Quantity"),
                    new CartItemProduct(product.optString("Code"), product.optString("Name"), product.optString("ImageUrl")),
                    new CartItemPrice(entry.optString("TotalPrice"))));
        }
        return cart;
    }
}
