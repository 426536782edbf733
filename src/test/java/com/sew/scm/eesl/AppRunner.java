package com.sew.scm.eesl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.payment.CreditCardFragment;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Runs the app in Robolectric against the stand-in server: starts screens, follows them, reads what they show. */
public final class AppRunner implements AutoCloseable {
    public final StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public AppRunner() {
        server = StubServer.start(0);
        AppConfig.utils.setBaseUrl(server.baseUrl());
    }

    /** Starts an activity as the system would and lets its start-up work run. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked for last, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public Activity followNext(Activity from) {
        Intent next = startedAnother(from) ? shadowOf(from).getNextStartedActivity() : null;
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True when a screen other than the given one was asked for. A start of the screen we are on is
     * dropped, it is not a next screen.
     */
    private static boolean startedAnother(Activity from) {
        Intent next;
        while ((next = shadowOf(from).peekNextStartedActivity()) != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(from.getClass().getName())) {
            shadowOf(from).getNextStartedActivity();
        }
        return next != null;
    }

    /** Starts the launcher activity through the manifest and follows the screens it opens to the one that stays. */
    @SuppressWarnings("unchecked")
    public Activity launchApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen;
        try {
            screen = launch((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The start chain takes several round trips; the launcher either opens the next screen or shows a dialog.
        Activity launcher = screen;
        await(() -> launcher.isFinishing() || shadowOf(launcher).peekNextStartedActivity() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()), 30000);
        for (int step = 0; step < 5; step++) {
            Activity current = screen;
            waitUntilSettled(current, 15000);
            Activity next = followNext(current);
            if (next == null) {
                break;
            }
            screen = next;
        }
        // With labels downloaded alongside the chain, their answer may still be under way when the chain,
        // which ends in the site status, has opened the next screen.
        if (server.lastRequest("Multilingual/LoadApplicationLabels") != null) {
            runUntil(() -> server.lastRequest("GetSiteStatus") != null, 15000);
            waitUntilSettled(screen, 5000);
        }
        return screen;
    }

    /** Signs in on the login screen the app reaches, as the user would, and returns the screen that opens. */
    public Activity signIn(String userId, String password) {
        return signIn(userId, password, View::performClick);
    }

    /** Signs in, pressing the login button with the given press (a click, or a touch). */
    public Activity signIn(String userId, String password, Consumer<View> press) {
        Activity login = launchApp();
        ((TextView) login.findViewById(R.id.et_userid)).setText(userId);
        ((TextView) login.findViewById(R.id.et_userpassword)).setText(password);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        press.accept(login.findViewById(R.id.rel_login));
        // Signing in ends in the next screen or in a message.
        runUntil(() -> login.isFinishing() || startedAnother(login) || ShadowAlertDialog.getLatestAlertDialog() != shown, 20000);
        waitUntilSettled(login, 15000);
        Activity next = followNext(login);
        if (next != null) {
            waitUntilSettled(next, 15000);
        }
        return next;
    }

    /** Taps the classic dashboard's tile that shows the given icon glyph, as the user would, and returns the screen it opens. */
    public Activity openTile(Activity dashboard, int glyph) {
        return openTile(dashboard, glyph, View::performClick);
    }

    /** Opens the tile that shows the given glyph with the given press (a click, or a touch). */
    public Activity openTile(Activity dashboard, int glyph, Consumer<View> press) {
        androidx.recyclerview.widget.RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 10000);
        String icon = dashboard.getString(glyph);
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
            androidx.recyclerview.widget.RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(position);
            TextView text = tile == null ? null : tile.itemView.findViewById(R.id.iv_module_image);
            if (text != null && icon.contentEquals(text.getText())) {
                press.accept(tile.itemView);
                Activity next = followNext(dashboard);
                if (next != null) {
                    waitUntilSettled(next, 15000);
                }
                return next;
            }
        }
        throw new AssertionError("no tile shows " + icon);
    }

    /** Waits until the screen starts another one or finishes, or nothing more happens for a while. */
    public void waitUntilSettled(Activity screen, long timeoutMillis) {
        settle(() -> screen.isFinishing() || startedAnother(screen), timeoutMillis);
    }

    /** Runs the main looper until the condition holds, no request reaches the server for a while, or the time is up. */
    private void settle(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 25) {
            int before = server.requests().size();
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(20);
            quiet = server.requests().size() == before ? quiet + 1 : 0;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    public void await(BooleanSupplier condition, long timeoutMillis) {
        if (!runUntil(condition, timeoutMillis)) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Runs the main looper until the condition holds (true) or the time is up (false). */
    private boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the camera screen that host started last with a small photo named name, as its pick returns it. */
    public void answerPhotoPick(Activity host, String name) throws IOException {
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("filePath", photo.getPath()).putExtra("filename", name));
        idle();
    }

    /** The card form that a payment method list's add row opened last on the screen. */
    public static CreditCardFragment cardForm(FragmentActivity screen) {
        CreditCardFragment card = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == CreditCardFragment.class && f.isResumed()) card = (CreditCardFragment) f;
        }
        if (card == null) throw new AssertionError("no card form open");
        return card;
    }

    /** Fills the card form (expiry 12/30) and presses its add button. */
    public static void fillCard(Activity screen, CreditCardFragment card, String name, String number, String cvv) {
        card.nameOnCardInput.setText(name);
        card.cardNumberInput.setText(number);
        card.expiryDateText.setText("12/30");
        card.cvvInput.setText(cvv);
        screen.findViewById(R.id.button_addCard).performClick();
    }

    /** The texts of the visible text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static void screenshot(View view, String file) throws IOException {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Override
    public void close() {
        // Answers still on their way belong to this test: they arrive here, not in the next test's application.
        settle(() -> false, 5000);
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that finished itself is already gone
            }
        }
        server.stop();
        freshProcess();
    }

    /**
     * Robolectric gives each test a new application but keeps the classes loaded: the app's process-wide
     * singletons that hold the old application's files are dropped, as the next process starts without them.
     */
    private static void freshProcess() {
        for (String name : new String[] {"com.solsavo.scm_mobile.utilities.SharedprefStorage",
                "com.solsavo.room.db.ScmDBHelper"}) {
            try {
                java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the screen's side-menu button, then a row of the menu, and returns the screen the row opens. */
    public Activity fromSideMenu(app.base.BaseActivity screen, int menuButton, int row) {
        return fromSideMenu(screen, menuButton, row, View::performClick);
    }

    /** Opens the side menu and its row with the given press (a click, or a touch). */
    public Activity fromSideMenu(app.base.BaseActivity screen, int menuButton, int row, Consumer<View> press) {
        press.accept(screen.findViewById(menuButton));
        View menu = screen.getSideMenu().getSlidingMenu();
        if (menu.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the side menu did not open");
        }
        press.accept(menu.findViewById(row));
        // Some rows wait for the menu to close before they open their screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Activity next = followNext(screen);
        if (next != null) {
            waitUntilSettled(next, 15000);
        }
        return next;
    }

    /** Brings the screen to the front again, as Android does when the screen started above it finishes (pause, then resume). */
    public void returnTo(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                controller.pause().resume();
                idle();
                return;
            }
        }
        throw new AssertionError("not started here: " + screen);
    }
}
