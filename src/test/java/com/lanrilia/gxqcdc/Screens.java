package com.lanrilia.gxqcdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helpers: run the main looper until something holds, open the screen an activity started,
 * and read the texts a screen shows.
 */
public class Screens {

    /**
     * Runs the main looper (and real time, for the answers of the backend) until the condition
     * holds or timeoutMs of real time pass.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Sets the phone's network as Utils.isNetworkConnected sees it (null: none) and gives back the
     * one before.
     */
    public static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    /**
     * Advances the main looper's clock, running what falls due.
     */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Opens the screen that the activity started last, as the system would; null when it started
     * none.
     */
    public static Activity openNext(Activity from) {
        ActivityController<Activity> next = openNextController(from);
        return next == null ? null : next.get();
    }

    /**
     * As openNext, keeping the screen's controller.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> openNextController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Destroys home and waits for its order-poll thread to end, so it posts nothing into later
     * tests.
     */
    public static void destroyHome(ActivityController<HomeMainActivity> home) {
        home.destroy();
        Thread poll = ReflectionHelpers.getField(home.get(), "updateInfoThread");
        poll.interrupt();
        try {
            poll.join(5000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of the screen's TextView, "" when it is not VISIBLE.
     */
    public static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * The text of the dialog's TextView, null unless the dialog shows it.
     */
    public static String text(Dialog dialog, int id) {
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null || !view.isShown() ? null : view.getText().toString();
    }

    /**
     * As text(Dialog, int), of the latest dialog.
     */
    public static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog(), id);
    }

    /**
     * The texts of the shown TextViews (buttons and fields included), in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
