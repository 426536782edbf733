/*
 * Runs the marketplace from the shop's categories through product list, product detail, cart,
 * checkout, orders, reviews and the price filter, with the test server answering every call. setUp
 * signs in and then starts MarketPlaceActivity directly. Screens change by swapping fragments in
 * one container, and current() always reads the fragment there now. Waits check the fragment class
 * plus the data the screen has to show. list() forces a fixed layout so RecyclerView children
 * exist before row() looks for text among them. Request checks read the last recorded request for
 * a path, often parsing its RequestBody JSON.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import app.marketplace.BillAddressFragment;
import app.marketplace.CartFragment;
import app.marketplace.MarketPlaceBillFragment;
import app.marketplace.MarketPlaceBillStep3Fragment;
import app.marketplace.OrderListFragment;
import app.marketplace.ProductDetailFragment;
import app.marketplace.ProductListFragment;
import app.marketplace.ShopFragment;

/** The marketplace (nothing in the app starts it, so the test starts it directly). */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {
    /**
     * Owns the session and the test server; closed in tearDown.
     */
    private AppRunner app;
    /**
     * The started activity. The cart count, cart icon and my-orders button are looked up on it,
     * not on a fragment.
     */
    private MarketPlaceActivity shop;

    @Before
    public void setUp() {
        app = new AppRunner();
        // Signs in first so the session values exist before the marketplace screen reads them.
        app.signIn("demo", "Demo@1234");
        // Nothing in the main version opens MarketPlaceActivity (README), so it is started directly.
        shop = app.launch(MarketPlaceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketPlaceActivity.class));
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Fragment current() {
        // Returns whatever fragment the container holds at this moment, which can be null during a
        // swap. Waits must therefore check its type as well as its view.
        return shop.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static void layout(View view) {
        // Gives the view a fixed 480 by 4000 pixel size. A RecyclerView only creates its child
        // rows after measure and layout, and the tall height lets every row in these short lists
        // be attached.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** The list of the current screen once it holds the given number of rows, laid out. */
    private RecyclerView list(int id, int rows) {
        // Waits for this fragment's adapter to hold exactly the given count. A list still showing
        // an earlier or partial answer does not end the wait.
        app.await(() -> current() != null && current().getView() != null
                && current().getView().<RecyclerView>findViewById(id).getAdapter() != null
                && current().getView().<RecyclerView>findViewById(id).getAdapter().getItemCount() == rows, 10000);
        RecyclerView list = current().requireView().findViewById(id);
        // Laid out after the wait, so the row views exist for row() and AppRunner.texts.
        layout(list);
        return list;
    }

    private static View row(RecyclerView list, String text) {
        // Searches only attached children, so the list must have been laid out first. list() does
        // that.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches an exact text entry of a row. The first row holding it wins.
            if (AppRunner.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure lists every text that was shown, to make a wrong or missing row easy to
        // spot.
        throw new AssertionError(text + " not in " + AppRunner.texts(list));
    }

    @Test
    public void productsListedAndOneAddedToTheCart() {
        // The shop: the server's categories; a cart is created for the session.
        app.await(() -> current() instanceof ShopFragment, 10000);
        // Two categories are expected from the server's answer. Any other count keeps the wait
        // going until it times out.
        RecyclerView categories = list(R.id.recycler_view_shop, 2);
        // Waits for the cart-creation request before choosing a category, so the rest of the flow
        // runs only after the session's cart has been asked for.
        app.await(() -> app.server.lastRequest("MarketPlace/CreateCart") != null, 10000);
        row(categories, "Electric").performClick();

        app.await(() -> current() instanceof ProductListFragment, 5000);
        RecyclerView products = list(R.id.rcv_product_list, 2);
        // The chosen category's id is sent under the parameter name CategortId, spelled as the app
        // sends it.
        assertEquals("10", app.server.lastRequest("MarketPlace/GetProductList").param("CategortId"));
        List<String> shown = AppRunner.texts(products);
        assertTrue(shown.toString(), shown.contains("LED Bulb 9W") && shown.contains("Smart Plug"));
        // The product from the other category is missing, so the list holds only the chosen
        // category's products.
        assertFalse(shown.contains("Low-flow Shower Head"));
        row(products, "LED Bulb 9W").performClick();

        app.await(() -> current() instanceof ProductDetailFragment
                && "$12.50".equals(((TextView) current().requireView().findViewById(R.id.tv_price)).getText().toString()), 10000);
        current().requireView().findViewById(R.id.btn_add_to_cart).performClick();
        // The confirmation is matched inside the dialog's joined texts, so any dialog whose texts
        // include the phrase ends the wait.
        app.await(() -> ShadowDialog.getLatestDialog() != null && String.join(" ",
                AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("Item Added Successfully"), 10000);
        // The badge on the activity, not in a fragment, shows one item after a single add.
        assertEquals("1", ((TextView) shop.findViewById(R.id.tv_cart_count)).getText().toString());

        shop.findViewById(R.id.tv_ecart).performClick();
        app.await(() -> current() instanceof CartFragment, 5000);
        // Exactly one cart row, which is the single product that was added.
        RecyclerView cart = list(R.id.recycler_view_cart, 1);
        assertTrue(AppRunner.texts(cart).toString(), AppRunner.texts(cart).contains("LED Bulb 9W"));
        String total = ((TextView) current().requireView().findViewById(R.id.tv_total_amount)).getText().toString();
        // Only the ending is checked, so any currency sign or label in front of the amount is
        // allowed.
        assertTrue(total, total.endsWith("12.50"));
        // Checked last: the cart screen could show the item only after the add request had been
        // sent.
        assertNotNull(app.server.lastRequest("MarketPlace/AddToCart"));
    }

    /** Shop -> Electric -> LED Bulb 9W -> Add to cart -> the cart screen. */
    private void fillCart() {
        // Follows the same path as productsListedAndOneAddedToTheCart but checks nothing along the
        // way. It ends on a laid-out cart with one row.
        app.await(() -> current() instanceof ShopFragment, 10000);
        RecyclerView categories = list(R.id.recycler_view_shop, 2);
        app.await(() -> app.server.lastRequest("MarketPlace/CreateCart") != null, 10000);
        row(categories, "Electric").performClick();
        app.await(() -> current() instanceof ProductListFragment, 5000);
        row(list(R.id.rcv_product_list, 2), "LED Bulb 9W").performClick();
        app.await(() -> current() instanceof ProductDetailFragment
                && "$12.50".equals(((TextView) current().requireView().findViewById(R.id.tv_price)).getText().toString()), 10000);
        current().requireView().findViewById(R.id.btn_add_to_cart).performClick();
        // Waits for both the add request and the badge, instead of the confirmation dialog, so
        // checkout starts only once the cart count has updated.
        app.await(() -> app.server.lastRequest("MarketPlace/AddToCart") != null
                && "1".equals(((TextView) shop.findViewById(R.id.tv_cart_count)).getText().toString()), 10000);
        shop.findViewById(R.id.tv_ecart).performClick();
        app.await(() -> current() instanceof CartFragment, 5000);
        // Called only for its wait and layout, so the cart's checkout button is live before the
        // caller clicks it.
        list(R.id.recycler_view_cart, 1);
    }

    /** What the app sent under RequestBody (its JSON text). */
    private JsonObject requestBody(String path) {
        // Throws if that path was never requested, because lastRequest then gives null. It also
        // throws if RequestBody is not a JSON object.
        return com.google.gson.JsonParser.parseString(app.server.lastRequest(path).param("RequestBody")).getAsJsonObject();
    }

    /**
     * Sets text in a field of the current fragment's view, so the fragment that owns the id has to
     * be showing.
     */
    private void type(int id, String text) {
        ((TextView) current().requireView().findViewById(id)).setText(text);
    }

    /** Checkout: the address is saved, the checkout details and the payment reach the server, the order is placed and listed. */
    @Test
    public void checkoutPlacesAnOrderThatIsListed() {
        // Starts from a cart that holds one item.
        fillCart();
        current().requireView().findViewById(R.id.btn_check_out).performClick();
        // Waits for the account request as well, so the address form has its loaded data before it
        // is typed into.
        app.await(() -> current() instanceof BillAddressFragment
                && app.server.lastRequest("MarketPlace/GetUserAccount") != null, 10000);
        type(R.id.etFirstName, "Demo");
        type(R.id.etLastName, "User");
        type(R.id.etStreetAddress, "12 Lake Road");
        type(R.id.etCity, "Springfield");
        type(R.id.etState, "CA");
        type(R.id.etZipcode, "90210");
        // Submits the address. The next screen is trusted only once its stored card number, ending
        // in 4242, is on screen.
        current().requireView().findViewById(R.id.btnSubmit).performClick();
        app.await(() -> current() instanceof MarketPlaceBillFragment
                && ((TextView) current().requireView().findViewById(R.id.tvCardNumber)).getText().toString().endsWith("4242"), 10000);
        // The address request must carry the typed street and postcode inside objAddressCartProxy.
        JsonObject address = requestBody("MarketPlace/SaveAddress").getAsJsonObject("objAddressCartProxy");
        assertEquals("12 Lake Road", address.get("line1").getAsString());
        assertEquals("90210", address.get("postalCode").getAsString());

        // A security code is typed before Pay.
        type(R.id.etSecurityCode, "123");
        current().requireView().findViewById(R.id.btnPay).performClick();
        // The payment request is the last one in the pay step, so checking the checkout-details
        // request after this wait is safe.
        app.await(() -> app.server.lastRequest("Billing/SetPaymentInfo") != null, 10000);
        JsonObject checkout = requestBody("MarketPlace/UpdateCheckoutDetails");
        assertEquals("CART-1", checkout.get("CartId").getAsString());
        // The checkout details carry the ids returned by the earlier address and card steps, each
        // inside its own nested object.
        assertEquals("ADDR-1", checkout.getAsJsonObject("AddressId").get("addressId").getAsString());
        assertEquals("CARD-1", checkout.getAsJsonObject("PaymentId").get("paymentDetailsId").getAsString());
        StubServer.Request payment = app.server.lastRequest("Billing/SetPaymentInfo");
        // The card id returned earlier is sent again as the payment token.
        assertEquals("CARD-1", payment.param("MarketPlacePaymentToken"));
        // The cart's 12.50 and the standard delivery's 11.99.
        assertEquals(24.49, Double.parseDouble(payment.param("TotalPayment")), 0.001);

        // The payment's transaction places the order for the cart; step 3 shows its number.
        app.await(() -> current() instanceof MarketPlaceBillStep3Fragment, 10000);
        // The order is placed only after the payment. The step-3 wait above makes sure this
        // request exists before it is read.
        JsonObject order = requestBody("MarketPlace/PlaceOrder").getAsJsonObject("objProcessOrder");
        assertEquals("CART-1", order.get("cartId").getAsString());
        // Only the TXN prefix is checked, since the transaction value comes from the payment
        // answer.
        assertTrue(order.get("securityCode").getAsString().startsWith("TXN"));
        assertEquals("Order number : ORD-5001", ((TextView) current().requireView().findViewById(R.id.ordernumber)).getText().toString());

        // My orders lists it.
        current().requireView().findViewById(R.id.ok_button).performClick();
        // The my-orders button is on the activity. Clicking OK on step 3 first returns control to
        // it.
        shop.findViewById(R.id.btn_my_orders).performClick();
        app.await(() -> current() instanceof OrderListFragment, 5000);
        // One order row, holding the order number, the amount and the status.
        assertTrue(AppRunner.texts(list(R.id.rcv_product_list, 1)).containsAll(List.of("ORD-5001", "12.50", "Placed")));
    }

    private static String latestDialogText() {
        // Returns an empty string instead of failing when no dialog has been shown yet, so await
        // can poll it from the start.
        return ShadowDialog.getLatestDialog() == null ? ""
                : String.join(" | ", AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private static String dialogMessage() {
        // String.valueOf turns a missing message into the text "null" instead of throwing, which
        // makes the assertion's failure message readable.
        return String.valueOf(org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** A review needs its title, name and text: two or more left empty give one general message, one its own; then it is posted. */
    @Test
    public void reviewIsPostedOnlyWithTitleNameAndText() {
        app.await(() -> current() instanceof ShopFragment, 10000);
        // Reaches the product list through the Electric category, the same way as the other tests.
        row(list(R.id.recycler_view_shop, 2), "Electric").performClick();
        app.await(() -> current() instanceof ProductListFragment, 5000);
        row(list(R.id.rcv_product_list, 2), "Smart Plug").performClick();
        // Waits for the details request, so the review action works on a product that has finished
        // loading.
        app.await(() -> current() instanceof ProductDetailFragment
                && app.server.lastRequest("MarketPlace/GetProductDetails") != null, 10000);
        current().requireView().findViewById(R.id.tv_add_a_review).performClick();
        // The review form opens as a dialog, and its fields are looked up inside that dialog.
        android.app.Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        // Kept as one reference, so each submit goes through the same form.
        View submit = review.findViewById(R.id.btn_Submit);

        ((TextView) review.findViewById(R.id.et_name)).setText("Demo");
        // Two fields empty gives the general message, not the message for one field.
        submit.performClick(); // title and text empty
        assertEquals("Please enter all Mandatory Information", dialogMessage());
        ((TextView) review.findViewById(R.id.et_title)).setText("Works well");
        ((TextView) review.findViewById(R.id.et_review)).setText("   ");
        // Whitespace only counts as empty. With title and name filled in, the message names the
        // review text.
        submit.performClick(); // only the text empty (blank counts as empty)
        assertEquals("Please enter review.", dialogMessage());
        ((TextView) review.findViewById(R.id.et_review)).setText("Easy to set up.");
        ((TextView) review.findViewById(R.id.et_name)).setText("");
        // The name is cleared again, so the name's own message comes up.
        submit.performClick(); // only the name empty
        assertEquals("Please enter User Name.", dialogMessage());
        app.idle();
        // None of the three refusals sent a review.
        assertEquals(null, app.server.lastRequest("MarketPlace/PostReview"));
        // The form stayed open through the refusals, so the filled fields were kept.
        assertTrue(review.isShowing());

        ((TextView) review.findViewById(R.id.et_name)).setText("Demo");
        ((android.widget.RatingBar) review.findViewById(R.id.rating)).setRating(4);
        // With all three fields and a rating set, this submit is the first one that posts.
        submit.performClick();
        app.await(() -> latestDialogText().contains("Thanks for giving Review!"), 10000);
        // The form closes only after a successful post.
        assertFalse(review.isShowing());
        JsonObject posted = requestBody("MarketPlace/PostReview");
        // productname carries the product's code, not its display name.
        assertEquals("P-PLUG", posted.get("productname").getAsString());
        JsonObject data = posted.getAsJsonObject("reviewdata");
        assertEquals("Works well", data.get("headline").getAsString());
        assertEquals("Demo", data.get("alias").getAsString());
        assertEquals("Easy to set up.", data.get("comment").getAsString());
        // The RatingBar value of 4 arrives as the number 4.0, checked with a small tolerance.
        assertEquals(4.0, data.get("rating").getAsDouble(), 0.001);
    }

    /** The price filter's reset, then apply: the full price range again, so both products stay listed. */
    @Test
    public void priceFilterResetThenApplyKeepsEveryProduct() {
        app.await(() -> current() instanceof ShopFragment, 10000);
        row(list(R.id.recycler_view_shop, 2), "Electric").performClick();
        app.await(() -> current() instanceof ProductListFragment, 5000);
        list(R.id.rcv_product_list, 2);
        // Opens the filter sheet from the product list, which must already show both products.
        current().requireView().findViewById(R.id.ll_filter).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Reset sets the price range back to its full extent before apply.
        sheet.findViewById(R.id.tv_reset_price).performClick();
        sheet.findViewById(R.id.tv_apply_bs).performClick();
        // Lets the list take the filtered result before the products are counted.
        app.idle();
        RecyclerView products = current().requireView().findViewById(R.id.rcv_product_list);
        // The adapter still counts both products, so reset followed by apply removed none.
        assertEquals(2, products.getAdapter().getItemCount());
    }
}
