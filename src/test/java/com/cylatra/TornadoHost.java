package com.cylatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.selector.adapter.CustomizeRecyclerAdapter;

import com.cylatra.ui.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a device does it: the lifecycle provider, the launcher activity, the main looper
 */
public class TornadoHost {

    /**
     * The application the lifecycle provider was set up for; each test gets a new application
     */
    private static Application sProviderApp;

    /** Starts the launcher activity the package manager resolves, and lets it settle */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A different application means a new test, so the provider is set up once for each
        if (sProviderApp != app) {
            sProviderApp = app;
            // On a device the manifest's provider starts the process lifecycle; here it is started
            // by hand before the first activity, so the lifecycle sees it
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        }
        // Null if no launcher activity is declared, and the next line then throws
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> launcher = (Class<T>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and makes the activity visible
        ActivityController<T> controller = Robolectric.buildActivity(launcher, launch).setup();
        settle();
        return controller;
    }

    /** Runs the main looper while the background work of the screens goes on */
    public static void settle() throws InterruptedException {
        // 30 rounds of 50 ms of looper time (1.5 s in all), each with 10 ms of real sleep so
        // background threads can post back
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Ends the activity and lets the process lifecycle see it (its ON_STOP comes 700 ms later) */
    public static void finish(ActivityController<?> controller) {
        // The reverse of setup's steps
        controller.pause().stop().destroy();
        // 800 ms covers the 700 ms delay before the process lifecycle's ON_STOP
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** Events the analytics replacement was given since the mark, as "name" or "name=value" */
    public static List<String> eventsSince(int mark) {
        List<String> names = new ArrayList<>();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        // mark must lie between 0 and the event count, or subList throws
        for (Pair<String, Bundle> event : events.subList(mark, events.size())) {
            String value = event.second.getString("tornado_value");
            // Events with no tornado_value are listed by name alone
            names.add(value == null ? event.first : event.first + "=" + value);
        }
        return names;
    }

    /**
     * The event count so far, to pass to eventsSince later
     */
    public static int eventMark() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size();
    }

    /** The holder of an options list row, scrolled into view */
    public static RecyclerView.ViewHolder row(Activity activity, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_customize);
        // Holders exist only for rows laid out, so the row is scrolled to first; the result is
        // null if it is still not laid out
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position);
    }

    public static CustomizeRecyclerAdapter adapter(Activity activity) {
        return (CustomizeRecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_customize)).getAdapter();
    }

    /** Row of choice index of an option, scrolled into view */
    public static View choice(Activity activity, String key, int index) throws InterruptedException {
        // index counts choices within the option, and is turned into the row's adapter position
        return row(activity, adapter(activity).getAllIndexesForCategory(key).get(index)).itemView;
    }
}
