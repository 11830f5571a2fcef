/*
 * Base for Robolectric test classes that drive the app through its real activities. Before each
 * test it clears the JVM proxy properties, calls WebStandIn.install and WebStandIn.writeSettings,
 * and empties the controller map. Tests begin with launch or startApp, move between screens with
 * next, start, shown and back, and wait with idle or waitUntil. The remaining helpers read what is
 * on screen: texts, rows, pages, dialogs, overlays, toasts and suggestion lists. Every activity
 * started here keeps its controller in controllers, so later lifecycle steps can be driven on it.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.web.WebStandIn;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user does, on Robolectric with the web stand-in in place of the network: from
 * the launcher activity, through the screens it opens, clicking real views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp-xhdpi")
public abstract class AppTest {

    /**
     * Keyed by activity instance. start fills it, and shown and back read it to drive focus and
     * lifecycle. Because it is static, standIn clears it for each test.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Puts the stand-in in place with no data, and no JVM-wide proxy: each test gives it its own. */
    @Before
    public void standIn() {
        // System properties last for the whole JVM, so they are cleared here before each test's
        // own setup.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        WebStandIn.install();
        // Settings are written to the application context, which every activity started in the
        // test shares.
        WebStandIn.writeSettings(context());
        controllers.clear();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The launcher activity, started as the launcher does. The splash's headline download runs at
     * once, so that its 2 s to the home screen count from the start.
     */
    protected static Activity launch() {
        // Runnable::run makes each AsyncTask run on the calling thread as soon as it is executed,
        // so a task started during setup has finished when start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        } finally {
            // Reset in finally, even if starting throws, so that only the launcher's start-up
            // tasks run inline.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    /** Launches the manifest's launcher activity and follows it to the home screen it opens after 2 s. */
    protected static MainTabMenu startApp() {
        Activity splash = launch();
        // 2100 ms of looper time, 100 ms past the splash's 2 s delay, so its delayed start of the
        // home screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The cast fails if the splash opened anything other than MainTabMenu.
        return (MainTabMenu) next(splash);
    }

    /** Starts the activity an intent names, as Android would. */
    protected static Activity start(Intent intent) {
        try {
            // Only explicit intents work: getComponent() is null for an implicit one, and this
            // line then throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible in turn.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that this one asked for last. */
    protected static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity is taken
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started by " + from, intent != null);
        return start(intent);
    }

    /**
     * Starts the activity an intent names as the front window: focused and shown, as on a device
     * (Robolectric leaves a window hidden, and a search box's suggestions show only in a shown one).
     */
    protected static Activity shown(Intent intent) {
        Activity activity = start(intent);
        controllers.get(activity).windowFocusChanged(true);
        // dispatchAppVisibility is not public, so it is called by reflection to mark the window as
        // visible.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle();
        return activity;
    }

    /** Back from a screen to the one under it: this one closes, that one comes to the front again. */
    protected static void back(Activity from, Activity to) {
        from.finish();
        // Runs the steps a real return would: pause, stop, restart, resume. The restart step is
        // what reaches MainTabMenu.onRestart.
        controllers.get(to).pause().stop().restart().resume();
        idle();
    }

    /** The intent of the activity asked for last, which must be one. */
    protected static Intent started(Activity from) {
        // Unlike next, this starts nothing, so a test can check the target and extras; the intent
        // is still taken off the queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Picks a drawer item as a tap on it does. */
    protected static void drawer(Activity home, int itemId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction calls the menu's item-selected callback as a tap would, with no
        // flags.
        nav.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, and background work finish, until the condition holds (20 s at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // A wall-clock deadline. Each round advances looper time by 50 ms and also sleeps 50 ms of
        // real time, so background threads can progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that comes true in the last
            // round still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view and its whole subtree are skipped, and an unattached view counts as
        // hidden.
        if (!view.isShown()) {
            return texts;
        }
        // Depth first with the parent before its children, e.g. a row holding name and price
        // TextViews gives [name, price].
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown texts of each row of a list, in order. */
    protected static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        // Only rows currently laid out are read, so items scrolled out of view are missing from
        // the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The fragment of a ViewPager page, as FragmentPagerAdapter tags it, or null. */
    protected static Fragment page(FragmentActivity activity, int position) {
        // The tag is "android:switcher:" followed by the pager id, ":" and the position. A page
        // whose fragment has not been created yet gives null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** Types into a search box and returns its suggestions once they show. */
    protected static ListView suggest(AutoCompleteTextView box, String typed) {
        // setText starts the box's filtering, and the wait covers suggestions that arrive later
        // from background work.
        box.setText(typed);
        waitUntil("suggestions", box::isPopupShowing);
        // This is the latest list popup anywhere in the app, taken to be this box's.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
    }

    /** The overlay laid on the activity's window (a showcase) that holds this text, or null. */
    protected static View overlayWith(Activity activity, String text) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are checked; a match deep inside one returns that
        // top-level child.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (texts(decor.getChildAt(i)).contains(text)) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown dialog holding this text, or null. */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have since closed, which is why isShowing is
            // checked too.
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The text of the last toast, from its own view when it has one. */
    protected static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast with its own view is read from its R.id.text TextView, which that view must
        // contain; otherwise the toast's plain text is used.
        return view != null ? ((TextView) view.findViewById(R.id.text)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
