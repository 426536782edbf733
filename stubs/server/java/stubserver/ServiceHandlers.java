// Stand-in for the utility's web API: the paths of service requests, smart forms, marketplace.
// Forms, topics and form fields come from service-forms.json; submitted and saved requests are kept in
// memory with their status, read by requestmodel/InboxDetailModel and fragments/smartforms/SmartFormFragment.
// Marketplace (MarketPlace/*, read by parsers/MarketJsonParser): catalogue from market-catalog.json; sessions,
// carts, addresses and orders are kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the service request, smart form and marketplace paths from two JSON data files, plus
 * lists and maps held in the server's shared state under fixed keys. Submit, save and Connect Me
 * all go through keep. It looks the form up by TemplateTypeId, drops an earlier draft named by
 * SaveId, and appends a row whose id is SR- or SV- followed by 1001 plus the list size. The list,
 * detail and saved-answer handlers then read deep copies of those rows. Handlers that touch the
 * request, address or order lists lock them, and cart handlers lock the cart itself. Marketplace
 * calls carry their arguments under RequestBody, read by body, and the cart handlers build on each
 * other: addToCart fills a cart from createCart, updateCheckout records the checkout choices, and
 * placeOrder empties the cart when it records an order.
 */
final class ServiceHandlers {
    static final String SUBMITTED = "Submitted";
    static final String SAVED = "Saved";

    private ServiceHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Service/GetRequestTemplates", ServiceHandlers::serviceTemplates);
        Routes.put(t, "ContactUs/GetRequestTemplates", ServiceHandlers::connectMeTemplates);
        Routes.put(t, "Service/ServiceTopics", ServiceHandlers::serviceTopics);
        Routes.put(t, "ContactUs/GetAllTopics", ServiceHandlers::connectMeTopics);
        Routes.put(t, "Dynamic/GetControlDetailsByTemplate", ServiceHandlers::formFields);
        Routes.put(t, "service/SubmitServiceRequest", ServiceHandlers::submitServiceRequest);
        Routes.put(t, "Service/SaveServiceRequest", ServiceHandlers::saveServiceRequest);
        Routes.put(t, "ContactUs/SaveInboxConnectMe", ServiceHandlers::saveInboxConnectMe);
        Routes.put(t, "Service/GetSubmittedRequests", ServiceHandlers::submittedRequests);
        Routes.put(t, "Service/GetSavedRequests", ServiceHandlers::savedRequests);
        Routes.put(t, "Service/DeleteSavedRequest", ServiceHandlers::deleteSavedRequest);
        Routes.put(t, "AboutMyHome/GetSavedTemplateResponse", ServiceHandlers::savedAnswers);
        Routes.put(t, "Service/GetRequestDetail", ServiceHandlers::requestDetail);
        Routes.put(t, "MarketPlace/NewSession", ServiceHandlers::marketSession);
        Routes.put(t, "MarketPlace/GetCategories", ServiceHandlers::marketCategories);
        Routes.put(t, "MarketPlace/GetProductList", ServiceHandlers::productList);
        Routes.put(t, "MarketPlace/SearchProduct", ServiceHandlers::searchProduct);
        Routes.put(t, "MarketPlace/GetProductDetails", ServiceHandlers::productDetails);
        Routes.put(t, "MarketPlace/CreateCart", ServiceHandlers::createCart);
        Routes.put(t, "MarketPlace/GetCart", ServiceHandlers::getCart);
        Routes.put(t, "MarketPlace/AddToCart", ServiceHandlers::addToCart);
        Routes.put(t, "MarketPlace/GetUserAccount", ServiceHandlers::userAccount);
        Routes.put(t, "MarketPlace/SaveAddress", ServiceHandlers::saveAddress);
        Routes.put(t, "MarketPlace/UpdateCheckoutDetails", ServiceHandlers::updateCheckout);
        Routes.put(t, "MarketPlace/PlaceOrder", ServiceHandlers::placeOrder);
        Routes.put(t, "MarketPlace/GetOrders", ServiceHandlers::listOrders);
        Routes.put(t, "MarketPlace/PostReview", ServiceHandlers::postReview);
    }

    private static JsonObject forms(StubServer s) {
        return s.data("service-forms.json").getAsJsonObject();
    }

    /** Submitted and saved requests of every account, in the order they came. */
    static List<JsonObject> requests(StubServer s) {
        return s.state("service.requests", ArrayList::new);
    }

    private static JsonArray templates(StubServer s, String requestType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : forms(s).getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("RequestType").getAsString().equals(requestType)) out.add(e);
        }
        return out;
    }

    private static JsonObject template(StubServer s, String templateTypeId) {
        for (JsonElement e : forms(s).getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("TemplateTypeId").getAsString().equals(templateTypeId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** [{TemplateTypeId, TemplateName, Description}] of the service module. */
    static Answer serviceTemplates(StubServer s, StubServer.Request r) {
        return Answer.ok(templates(s, "1"));
    }

    /** [{TemplateTypeId, TemplateName, Description}] of Connect Me. */
    static Answer connectMeTemplates(StubServer s, StubServer.Request r) {
        return Answer.ok(templates(s, "2"));
    }

    /** {Table2: [{ReasonId, ReasonName, TemplateID, ImageUrl}], Table1: [{HolidayDate}]}. */
    static Answer serviceTopics(StubServer s, StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("Table2", forms(s).get("serviceTopics"));
        data.add("Table1", forms(s).get("holidays"));
        return Answer.ok(data);
    }

    /** ServiceCallTask reads a list under the root key "" of Data: {"": [{TopicID, TopicName, TemplateId, ...}]}. */
    static Answer connectMeTopics(StubServer s, StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("", forms(s).get("connectTopics"));
        return Answer.ok(data);
    }

    /** Body: TemplateTypeId. {Table1: [{ControlId, SortOrder, IsMandatory, TCollectionId, Field (XML)}]}. */
    static Answer formFields(StubServer s, StubServer.Request r) {
        JsonElement fields = forms(s).getAsJsonObject("fields").get(r.param("TemplateTypeId"));
        if (fields == null) return Answer.fail("No form is defined for this request type.");
        JsonObject data = new JsonObject();
        data.add("Table1", fields);
        return Answer.ok(data);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }

    /** Keeps a request from a smart form's body; a saved form sent again (SaveId) is replaced. */
    private static JsonObject keep(StubServer s, StubServer.Request r, String requestType, String status) {
        JsonObject template = template(s, r.param("TemplateTypeId"));
        if (template == null) return null;
        List<JsonObject> all = requests(s);
        synchronized (all) {
            String saveId = r.param("SaveId");
            if (saveId != null && !saveId.isEmpty()) all.removeIf(q -> q.get("RequestId").getAsString().equals(saveId));
            JsonObject request = new JsonObject();
            request.addProperty("RequestId", (SAVED.equals(status) ? "SV-" : "SR-") + (1001 + all.size()));
            request.addProperty("TemplateTypeId", template.get("TemplateTypeId").getAsString());
            request.addProperty("TemplateName", template.get("TemplateName").getAsString());
            request.addProperty("TopicName", r.param("Reason") == null ? "" : r.param("Reason"));
            request.addProperty("Subject", r.param("Subject") == null ? "" : r.param("Subject"));
            request.addProperty("ResponseXML", r.param("ResponseXML") == null ? "" : r.param("ResponseXML"));
            request.addProperty("MessageBody", r.param("MessageBody"));
            request.addProperty("Status", status);
            request.addProperty("RequestDate", now());
            request.addProperty("RequestType", requestType);
            request.addProperty("UserID", String.valueOf(r.param("UserID")));
            request.addProperty("AccountNumber", String.valueOf(r.param("AccountNumber")));
            all.add(request);
            return request;
        }
    }

    /**
     * Body: TemplateTypeId, Reason, Subject, ResponseXML, AccountNumber, UserID, SaveId. {Table: [{Status, Message}]}.
     * A request with the subject of an open (submitted) one of the same form and account is refused: Status 0.
     */
    static Answer submitServiceRequest(StubServer s, StubServer.Request r) {
        List<JsonObject> all = requests(s);
        synchronized (all) {
            for (JsonObject q : all) {
                if (SUBMITTED.equals(q.get("Status").getAsString())
                        && q.get("TemplateTypeId").getAsString().equals(String.valueOf(r.param("TemplateTypeId")))
                        && q.get("AccountNumber").getAsString().equals(String.valueOf(r.param("AccountNumber")))
                        && q.get("Subject").getAsString().trim().equalsIgnoreCase(String.valueOf(r.param("Subject")).trim())) {
                    return table("0", q, "Request " + q.get("RequestId").getAsString() + " for this is already open.");
                }
            }
        }
        JsonObject request = keep(s, r, "1", SUBMITTED);
        if (request == null) return Answer.fail("No form is defined for this request type.");
        return table(request, "Your request " + request.get("RequestId").getAsString() + " has been submitted.");
    }

    /** Same body as the submit; the form is kept as a draft. {Table: [{Status, Message, EncSaveID}]}. */
    static Answer saveServiceRequest(StubServer s, StubServer.Request r) {
        JsonObject request = keep(s, r, "1", SAVED);
        if (request == null) return Answer.fail("No form is defined for this request type.");
        return table(request, "Saved as " + request.get("RequestId").getAsString());
    }

    /** Connect Me message (IsRequestForSubmit true: submitted). {Table: [{Status, Message, EncSaveID}]}. */
    static Answer saveInboxConnectMe(StubServer s, StubServer.Request r) {
        String subject = r.param("Subject");
        if (subject == null || subject.trim().isEmpty()) return Answer.fail("Please enter a subject.");
        JsonObject request = keep(s, r, "2", "true".equals(r.param("IsRequestForSubmit")) ? SUBMITTED : SAVED);
        if (request == null) return Answer.fail("No form is defined for this topic.");
        return table(request, "Your message " + request.get("RequestId").getAsString() + " has been sent.");
    }

    private static Answer table(JsonObject request, String message) {
        return table("1", request, message);
    }

    private static Answer table(String status, JsonObject request, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        row.addProperty("Message", message);
        row.addProperty("EncSaveID", request.get("RequestId").getAsString());
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return Answer.ok(data);
    }

    /** The user's requests of the account and module with the given status, newest first. */
    private static JsonArray list(StubServer s, StubServer.Request r, String status) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = requests(s);
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject q = all.get(i);
                if (q.get("Status").getAsString().equals(status)
                        && q.get("UserID").getAsString().equals(String.valueOf(r.param("UserID")))
                        && q.get("AccountNumber").getAsString().equals(String.valueOf(r.param("AccountNumber")))
                        && q.get("RequestType").getAsString().equals(String.valueOf(r.param("RequestType")))) {
                    out.add(q.deepCopy());
                }
            }
        }
        return out;
    }

    /** Body: AccountNumber, UserID, RequestType. [{RequestId, TemplateTypeId, TemplateName, TopicName, Status, RequestDate}]. */
    static Answer submittedRequests(StubServer s, StubServer.Request r) {
        return Answer.ok(list(s, r, SUBMITTED));
    }

    /** Body: AccountNumber, UserID, RequestType. The saved drafts, as the submitted list. */
    static Answer savedRequests(StubServer s, StubServer.Request r) {
        return Answer.ok(list(s, r, SAVED));
    }

    /** Body: AccountNumber, UserID, RequestId. Deletes the draft; answers the drafts left. */
    static Answer deleteSavedRequest(StubServer s, StubServer.Request r) {
        List<JsonObject> all = requests(s);
        synchronized (all) {
            all.removeIf(q -> SAVED.equals(q.get("Status").getAsString()) && q.get("RequestId").getAsString().equals(r.param("RequestId")));
        }
        JsonArray left = new JsonArray();
        synchronized (all) {
            for (JsonObject q : all) {
                if (SAVED.equals(q.get("Status").getAsString()) && q.get("UserID").getAsString().equals(String.valueOf(r.param("UserID")))) left.add(q.deepCopy());
            }
        }
        return Answer.ok(left);
    }

    /** The kept request of that id, user and account, or null. */
    private static JsonObject request(StubServer s, StubServer.Request r, String idField) {
        List<JsonObject> all = requests(s);
        synchronized (all) {
            for (JsonObject q : all) {
                if (q.get("RequestId").getAsString().equals(r.param(idField))
                        && q.get("AccountNumber").getAsString().equals(r.param("AccountNumber"))) return q.deepCopy();
            }
        }
        return null;
    }

    /**
     * Body: EncSaveID, RequestTypeId, AccountNumber. {Table1: [{TCollectionID, TCollectionValue}]}: the answers of
     * the saved form's ResponseXML.
     */
    static Answer savedAnswers(StubServer s, StubServer.Request r) {
        JsonObject saved = request(s, r, "EncSaveID");
        if (saved == null || !SAVED.equals(saved.get("Status").getAsString())) return Answer.fail("The saved form was not found.");
        JsonArray rows = new JsonArray();
        try {
            org.w3c.dom.NodeList answers = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new org.xml.sax.InputSource(new java.io.StringReader(saved.get("ResponseXML").getAsString())))
                    .getElementsByTagName("Response");
            for (int i = 0; i < answers.getLength(); i++) {
                org.w3c.dom.Element answer = (org.w3c.dom.Element) answers.item(i);
                JsonObject row = new JsonObject();
                row.addProperty("TCollectionID", answer.getElementsByTagName("TCollectionID").item(0).getTextContent());
                row.addProperty("TCollectionValue", answer.getElementsByTagName("TCollectionValue").item(0).getTextContent());
                rows.add(row);
            }
        } catch (Exception e) {
            return Answer.fail("The saved form cannot be read.");
        }
        JsonObject data = new JsonObject();
        data.add("Table1", rows);
        return Answer.ok(data);
    }

    /** Body: AccountNumber, UserID, RequestId, RequestType. [{Subject, Status, MessageBody, CreatedDate}] of the submitted request. */
    static Answer requestDetail(StubServer s, StubServer.Request r) {
        JsonObject q = request(s, r, "RequestId");
        if (q == null || !SUBMITTED.equals(q.get("Status").getAsString())) return Answer.fail("The request was not found.");
        JsonObject detail = new JsonObject();
        detail.addProperty("Subject", q.get("Subject").getAsString());
        detail.addProperty("Status", q.get("Status").getAsString());
        detail.addProperty("MessageBody", q.get("MessageBody").getAsString());
        detail.addProperty("CreatedDate", q.get("RequestDate").getAsString());
        JsonArray out = new JsonArray();
        out.add(detail);
        return Answer.ok(out);
    }

    // ---- marketplace ----

    private static JsonObject catalog(StubServer s) {
        return s.data("market-catalog.json").getAsJsonObject();
    }

    /** Carts by id: {CartId, UserName, FilterTag, Entries: [...], Checkout}. */
    static Map<String, JsonObject> carts(StubServer s) {
        return s.state("market.carts", LinkedHashMap::new);
    }

    static List<JsonObject> orders(StubServer s) {
        return s.state("market.orders", ArrayList::new);
    }

    /** Saved addresses, newest first. */
    static List<JsonObject> addresses(StubServer s) {
        return s.state("market.addresses", ArrayList::new);
    }

    /** The body under RequestBody (an object, or its JSON text). */
    private static JsonObject body(StubServer.Request r) {
        JsonElement e = r.json().get("RequestBody");
        if (e == null || e.isJsonNull()) return new JsonObject();
        return e.isJsonObject() ? e.getAsJsonObject() : com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject product(StubServer s, String code) {
        for (JsonElement e : catalog(s).getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "Code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** {Token, FilterTag}: a new shopping session. */
    static Answer marketSession(StubServer s, StubServer.Request r) {
        JsonObject token = new JsonObject();
        int n = s.<List<String>>state("market.sessions", ArrayList::new).size() + 1;
        s.<List<String>>state("market.sessions", ArrayList::new).add("MS-" + n);
        token.addProperty("Token", "MS-" + n);
        token.addProperty("FilterTag", "");
        return Answer.ok(token);
    }

    /** [{Id, Code, Name, Description, ImageUrl}]. */
    static Answer marketCategories(StubServer s, StubServer.Request r) {
        return Answer.ok(catalog(s).get("categories"));
    }

    private static JsonObject productsAnswer(List<JsonObject> found) {
        JsonArray products = new JsonArray();
        found.forEach(products::add);
        JsonObject data = new JsonObject();
        data.add("Products", products);
        return data;
    }

    /** Body: CategortId, SortBy (name-asc, name-desc, price-asc, price-desc...). {Products: [...]}. */
    static Answer productList(StubServer s, StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog(s).getAsJsonArray("products")) {
            if (r.param("CategortId").isEmpty() || str(e.getAsJsonObject(), "CategoryId").equals(r.param("CategortId"))) found.add(e.getAsJsonObject());
        }
        String sort = r.param("SortBy");
        Comparator<JsonObject> order = sort.startsWith("price")
                ? Comparator.comparingDouble(p -> Double.parseDouble(str(p.getAsJsonObject("Price"), "Value")))
                : Comparator.comparing(p -> str(p, "Name"));
        if (!sort.isEmpty()) found.sort(sort.endsWith("desc") ? order.reversed() : order);
        return Answer.ok(productsAnswer(found));
    }

    /** Body: value (text in the name or description). {Products: [...]}. */
    static Answer searchProduct(StubServer s, StubServer.Request r) {
        String text = r.param("value").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog(s).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if ((str(p, "Name") + " " + str(p, "Description")).toLowerCase(Locale.ROOT).contains(text)) found.add(p);
        }
        return Answer.ok(productsAnswer(found));
    }

    /** Body: ProductName (the product's code). {Name, Description, Price, StockStatus, Images: [{Url}]}. */
    static Answer productDetails(StubServer s, StubServer.Request r) {
        JsonObject p = product(s, r.param("ProductName"));
        if (p == null) return Answer.fail("Product not found.");
        JsonObject d = new JsonObject();
        d.addProperty("Name", str(p, "Name"));
        d.addProperty("Description", str(p, "Description"));
        d.add("Price", p.get("Price"));
        d.addProperty("StockStatus", str(p, "Stock"));
        JsonArray images = new JsonArray();
        if (!str(p, "ImageUrl").isEmpty()) {
            JsonObject image = new JsonObject();
            image.addProperty("Url", str(p, "ImageUrl"));
            images.add(image);
        }
        d.add("Images", images);
        return Answer.ok(d);
    }

    /** RequestBody: UserName, ShoppingCart.type. {Token: the new cart's id, FilterTag}. */
    static Answer createCart(StubServer s, StubServer.Request r) {
        JsonObject b = body(r);
        Map<String, JsonObject> carts = carts(s);
        synchronized (carts) {
            JsonObject cart = new JsonObject();
            String id = "CART-" + (carts.size() + 1);
            cart.addProperty("CartId", id);
            cart.addProperty("UserName", str(b, "UserName"));
            cart.addProperty("FilterTag", str(b.getAsJsonObject("ShoppingCart"), "type"));
            cart.add("Entries", new JsonArray());
            carts.put(id, cart);
            JsonObject token = new JsonObject();
            token.addProperty("Token", id);
            token.addProperty("FilterTag", str(cart, "FilterTag"));
            return Answer.ok(token);
        }
    }

    private static JsonObject cartData(JsonObject cart) {
        double total = 0;
        for (JsonElement e : cart.getAsJsonArray("Entries")) total += Double.parseDouble(str(e.getAsJsonObject(), "TotalPrice"));
        JsonObject data = new JsonObject();
        data.addProperty("CartId", str(cart, "CartId"));
        data.addProperty("FilterTag", str(cart, "FilterTag"));
        data.addProperty("TotalPrice", money(total));
        data.add("Entries", cart.getAsJsonArray("Entries").deepCopy());
        return data;
    }

    /** Body: UserName, CartId. {CartId, FilterTag, TotalPrice, Entries: [{EntryNumber, Quantity, Product, TotalPrice}]}. */
    static Answer getCart(StubServer s, StubServer.Request r) {
        JsonObject cart = carts(s).get(r.param("CartId"));
        if (cart == null) return Answer.fail("Cart not found.");
        synchronized (cart) {
            return Answer.ok(cartData(cart));
        }
    }

    /** RequestBody: UserName, CartId, CartItem {quantity, product {code}}. "success", or a message. */
    static Answer addToCart(StubServer s, StubServer.Request r) {
        JsonObject b = body(r);
        JsonObject cart = carts(s).get(str(b, "CartId"));
        JsonObject item = b.getAsJsonObject("CartItem");
        JsonObject p = item == null ? null : product(s, str(item.getAsJsonObject("product"), "code"));
        if (cart == null) return Answer.ok(new com.google.gson.JsonPrimitive("Cart not found"));
        if (p == null) return Answer.ok(new com.google.gson.JsonPrimitive("Product not found"));
        int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 1;
        double price = Double.parseDouble(str(p.getAsJsonObject("Price"), "Value"));
        synchronized (cart) {
            JsonArray entries = cart.getAsJsonArray("Entries");
            JsonObject entry = null;
            for (JsonElement e : entries) {
                if (str(e.getAsJsonObject().getAsJsonObject("Product"), "Code").equals(str(p, "Code"))) entry = e.getAsJsonObject();
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("EntryNumber", entries.size());
                entry.addProperty("Quantity", 0);
                JsonObject product = new JsonObject();
                product.addProperty("Code", str(p, "Code"));
                product.addProperty("Name", str(p, "Name"));
                product.addProperty("ImageUrl", str(p, "ImageUrl"));
                entry.add("Product", product);
                entries.add(entry);
            }
            int total = entry.get("Quantity").getAsInt() + quantity;
            entry.addProperty("Quantity", total);
            entry.addProperty("TotalPrice", money(total * price));
        }
        return Answer.ok(new com.google.gson.JsonPrimitive("success"));
    }

    /** Body: UserName. {Addresses: [...], PaymentMethods: [...]}: the user account's addresses (default first) and cards. */
    static Answer userAccount(StubServer s, StubServer.Request r) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        List<JsonObject> all = addresses(s);
        synchronized (all) {
            for (JsonObject a : all) {
                if (str(a, "UserName").equals(r.param("UserName"))) list.add(a.deepCopy());
            }
        }
        data.add("Addresses", list);
        data.add("PaymentMethods", catalog(s).get("paymentMethods"));
        return Answer.ok(data);
    }

    /** RequestBody: UserName, objAddressCartProxy {firstName, lastName, line1, town, postalCode, phone...}. {Addresses}: the saved one first. */
    static Answer saveAddress(StubServer s, StubServer.Request r) {
        JsonObject b = body(r);
        JsonObject in = b.getAsJsonObject("objAddressCartProxy");
        if (in == null || str(in, "line1").isEmpty() || str(in, "postalCode").isEmpty()) return Answer.fail("Please enter the address.");
        List<JsonObject> all = addresses(s);
        synchronized (all) {
            JsonObject a = new JsonObject();
            a.addProperty("AddressId", "ADDR-" + (all.size() + 1));
            a.addProperty("UserName", str(b, "UserName"));
            a.addProperty("FirstName", str(in, "firstName"));
            a.addProperty("LastName", str(in, "lastName"));
            a.addProperty("StreetAddress", str(in, "line1"));
            a.addProperty("City", str(in, "town"));
            a.addProperty("State", str(in.getAsJsonObject("region"), "isocode"));
            a.addProperty("ZipCode", str(in, "postalCode"));
            a.addProperty("PhoneNumber", str(in, "phone"));
            a.addProperty("IsDefault", true);
            for (JsonObject other : all) {
                if (str(other, "UserName").equals(str(a, "UserName"))) other.addProperty("IsDefault", false);
            }
            all.add(0, a);
            JsonArray list = new JsonArray();
            for (JsonObject x : all) {
                if (str(x, "UserName").equals(str(a, "UserName"))) list.add(x.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("Addresses", list);
            return Answer.ok(data);
        }
    }

    /** RequestBody: UserName, CartId, AddressId.addressId, PaymentId.paymentDetailsId, DeliveryMode.deliveryModeId. "success". */
    static Answer updateCheckout(StubServer s, StubServer.Request r) {
        JsonObject b = body(r);
        JsonObject cart = carts(s).get(str(b, "CartId"));
        if (cart == null) return Answer.fail("Cart not found.");
        synchronized (cart) {
            JsonObject checkout = new JsonObject();
            checkout.addProperty("AddressId", str(b.getAsJsonObject("AddressId"), "addressId"));
            checkout.addProperty("PaymentId", str(b.getAsJsonObject("PaymentId"), "paymentDetailsId"));
            checkout.addProperty("DeliveryMode", str(b.getAsJsonObject("DeliveryMode"), "deliveryModeId"));
            cart.add("Checkout", checkout);
        }
        return Answer.ok(new com.google.gson.JsonPrimitive("success"));
    }

    /** RequestBody: UserName, objProcessOrder {cartId, securityCode}. The new order's code; the cart is emptied. */
    static Answer placeOrder(StubServer s, StubServer.Request r) {
        JsonObject b = body(r);
        JsonObject process = b.getAsJsonObject("objProcessOrder");
        JsonObject cart = carts(s).get(str(process, "cartId"));
        if (cart == null) return Answer.fail("Cart not found.");
        List<JsonObject> orders = orders(s);
        synchronized (cart) {
            if (cart.getAsJsonArray("Entries").size() == 0) return Answer.fail("Your cart is empty.");
            JsonObject order = new JsonObject();
            synchronized (orders) {
                order.addProperty("OrderCode", "ORD-" + (5001 + orders.size()));
                order.addProperty("UserName", str(b, "UserName"));
                order.addProperty("OrderDate", now().substring(0, 10));
                order.addProperty("TotalPrice", str(cartData(cart), "TotalPrice"));
                order.addProperty("Status", "Placed");
                orders.add(order);
            }
            cart.add("Entries", new JsonArray());
            return Answer.ok(new com.google.gson.JsonPrimitive(str(order, "OrderCode")));
        }
    }

    /** RequestBody: productname, reviewdata {alias, headline, comment, rating, principal {name, uid}}. "success"; the review is kept. */
    static Answer postReview(StubServer s, StubServer.Request r) {
        JsonObject b = body(r);
        if (product(s, str(b, "productname")) == null) return Answer.fail("Product not found.");
        List<JsonObject> reviews = s.state("market.reviews", ArrayList::new);
        synchronized (reviews) {
            reviews.add(b);
        }
        return Answer.ok(new com.google.gson.JsonPrimitive("success"));
    }

    /** Body: OrderId, UserName (each may be empty: then any). [{OrderCode, OrderDate, TotalPrice, Status}], newest first. */
    static Answer listOrders(StubServer s, StubServer.Request r) {
        JsonArray out = new JsonArray();
        List<JsonObject> orders = orders(s);
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                if ((r.param("OrderId").isEmpty() || str(o, "OrderCode").equals(r.param("OrderId")))
                        && (r.param("UserName").isEmpty() || str(o, "UserName").equals(r.param("UserName")))) out.add(o.deepCopy());
            }
        }
        return Answer.ok(out);
    }
}
