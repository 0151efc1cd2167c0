package com.lanrilia.gxqcdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.gxqcdc.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the backend stand-in on a free port and points the app at it, starts the app
 * from its launcher activity under Robolectric, lets each screen run on in step with real time,
 * and prints every screen that opens (activity, title, shown texts) with a PNG of it under
 * target/screens/. Surefire's default includes skip it; run it with
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private static final long SCREEN_MS = Long.getLong("launcher.ms", 5000);

    @Test
    public void launch() throws Exception {
        System.out.println("BACKEND stand-in at " + TestBackend.server().baseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            show(activity, screen);
            Activity current = activity;
            activity = null;
            for (long ms = 0; ms < SCREEN_MS && activity == null; ms += 20) {
                Screens.idleFor(20);
                Thread.sleep(20);
                if (shadowOf(current).peekNextStartedActivity() != null) {
                    System.out.println("  preferences then: "
                            + current.getSharedPreferences("gxqcdc", Context.MODE_PRIVATE).getAll().keySet());
                    activity = Screens.openNext(current);
                }
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        TextView title = activity.findViewById(R.id.title_tv);
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getSimpleName()
                + (title != null ? "  title: " + title.getText() : ""));
        for (String text : Screens.texts(decor)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  PNG: " + file.getAbsolutePath());
    }
}
