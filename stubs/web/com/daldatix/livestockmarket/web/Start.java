package com.daldatix.livestockmarket.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (the host's part of starting the app): with the web stand-in and its default data in
 * place of the network, launches the manifest's launcher activity, lets the splash hand over, prints
 * what the home screen shows and saves a screenshot to the file named by system property start.png.
 * Run alone by `mvn -q -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        WebStandIn.install();
        WebStandIn.loadDefaults();
        Context context = RuntimeEnvironment.getApplication();
        WebStandIn.writeSettings(context);

        // Robolectric builds this activity through create, start, resume and visible; no system
        // launcher takes part, and only the package manager's launch intent is used.
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The splash reads the market headline, then hands over after 2 s.
        long deadline = System.currentTimeMillis() + 30000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            // Android time here moves only as the main looper is idled, so idleFor plays out the
            // splash's delay, while the sleep and the 30 s deadline run on wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // Robolectric only records the splash's startActivity call, so the home activity is built
        // here from that intent instead of being started by the system, and the splash is left as
        // it was.
        Activity home = launch(shadowOf(splash).getNextStartedActivity());
        View screen = home.getWindow().getDecorView();
        waitForRows(screen);

        System.out.println("Screen: " + home.getClass().getSimpleName());
        for (View view : views(screen)) {
            if (view instanceof Toolbar) {
                System.out.println("Toolbar: " + ((Toolbar) view).getTitle());
            } else if (view instanceof TabLayout) {
                TabLayout tabs = (TabLayout) view;
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    titles.add((i == tabs.getSelectedTabPosition() ? "*" : "") + tabs.getTabAt(i).getText());
                }
                System.out.println("Tabs: " + String.join(" | ", titles));
            } else if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
                RecyclerView list = (RecyclerView) view;
                System.out.println("List " + (list.getId() == View.NO_ID ? "" : context.getResources().getResourceEntryName(list.getId()))
                        + " (" + list.getAdapter().getItemCount() + " rows, " + list.getChildCount() + " on screen):");
                for (int i = 0; i < list.getChildCount(); i++) {
                    List<String> texts = new ArrayList<>();
                    for (View cell : views(list.getChildAt(i))) {
                        if (cell instanceof TextView && cell.isShown() && ((TextView) cell).getText().length() > 0) {
                            texts.add(((TextView) cell).getText().toString().trim());
                        }
                    }
                    System.out.println("  " + String.join(" | ", texts));
                }
            }
        }

        File file = new File(System.getProperty("start.png", "target/start.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run, and the stand-in's answers arrive, until the lists' rows stop changing (30 s at most). */
    private static void waitForRows(View screen) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        int last = -1;
        int steady = 0;
        while (steady < 10 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            int rows = 0;
            for (View view : views(screen)) {
                if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                    rows += ((RecyclerView) view).getAdapter().getItemCount();
                }
            }
            steady = rows > 0 && rows == last ? steady + 1 : 0;
            last = rows;
        }
    }

    /** The view and all its descendants, parents first. */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}
