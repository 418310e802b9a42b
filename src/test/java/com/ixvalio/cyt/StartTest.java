/*
 * Checks the cold start: one second after creation the splash has started MainActivity and is
 * finishing, and the main screen shows five tabs with the first one selected and HomeFragment in
 * its container.
 */
package com.ixvalio.cyt;

import android.content.Intent;
import android.widget.TabWidget;

import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.SplashActivity;
import com.ixvalio.cyt.ui.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashLeadsToMainWithFiveTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // start idles the looper after setup, so the first tab's fragment is attached before the
        // test looks it up.
        MainActivity main = start(MainActivity.class, intent);
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        TabWidget tabs = tabHost.getTabWidget();
        // This count relies on RealTabHost letting the framework's TabHost put the tab views into
        // the TabWidget.
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabHost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof com.ixvalio.cyt.ui.fragment.HomeFragment);
    }
}
