/*
 * The launch method runs as a JUnit test under the Robolectric runner, and main drives it through
 * JUnitCore so the app can be started from a plain Java command. main starts the backend
 * replacement on the fixed port 8360 only when cyt.host is unset, prints any failure traces, stops
 * the server it started and exits with 0 on success or 1 otherwise. launch follows the splash to
 * the next screen, lets that screen load, then dumps it as a text tree and as a picture.
 */
package com.ixvalio.cyt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvalio.cyt.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher under Robolectric (with the backend replacement on this machine, unless
 * -Dcyt.host names one already running), follows it to the screen after the splash, prints that screen's view
 * tree and writes a PNG of it (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) throws Exception {
        BackendServer server = null;
        if (System.getProperty("cyt.host") == null) {
            server = BackendServer.start(8360);
        }
        // Request.method runs only the launch test, with Robolectric setting up the Android
        // environment around it.
        Result result = new JUnitCore().run(Request.method(Launcher.class, "launch"));
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper clock on by one second so that whatever the splash posts in that time
        // runs, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // 40 rounds of 50 ms looper time plus 25 ms real sleep give the app 2 s of its own time
        // and about 1 s of wall time for server answers to arrive and be handled on the main
        // looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        View root = screen.getWindow().getDecorView();
        print(root, "");
        // Drawing real pixels needs the native graphics mode set on the class, and the target
        // directory must already exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + ", picture: target/screen.png");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            // Ids missing from the resources, such as ones assigned in code, are printed as bare
            // numbers.
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
