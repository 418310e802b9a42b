/*
 * Exercises the main screen's shell behaviour. It covers the first-run privacy dialog and the
 * permission request and start-image config that follow consent. It also covers the login and auth
 * gates on the bottom tabs, the cart badge count, tab switching through key_position, and the
 * press-back-twice exit. Consent is kept under sp_first, read with a default of true, so a fresh
 * install shows the dialog.
 */
package com.ixvalio.cyt.shell;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.view.FragmentTabHost;
import com.ixvalio.cyt.ui.view.PrivacyDialog;
import com.ixvalio.cyt.uils.SPUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends AppTestBase {

    /**
     * Returns the clickable label of the tab at index in the FragmentTabHost.
     */
    private static View tab(MainActivity main, int index) {
        return ((FragmentTabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(index).findViewById(R.id.tv_tab);
    }

    private static int currentTab(MainActivity main) {
        return ((FragmentTabHost) main.findViewById(R.id.tab_host)).getCurrentTab();
    }

    @Test
    public void firstRunAgreeingStoresConsentThenAsksPermissionsAndStoresTheStartConfig() {
        MainActivity main = start(MainActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // The privacy dialog ignores back, so it stays until an answer is picked.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // nothing is asked or fetched before the user agrees
        assertNull(shadowOf(main).getLastRequestedPermission());
        // An empty sp_open_img_time shows the start config has not been fetched yet.
        assertEquals("", SPUtils.getSharedStringData(main, "sp_open_img_time"));

        click(dialog.findViewById(R.id.btn_agree));
        assertFalse(dialog.isShowing());
        assertFalse(SPUtils.getSharedBooleanData(main, "sp_first", true));
        // Agreeing asks for these three permissions in one request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The start config arrives asynchronously; its display time "3" and an image path ending
        // in /img/start.png are saved to preferences.
        waitFor(() -> "3".equals(SPUtils.getSharedStringData(main, "sp_open_img_time")));
        assertTrue(SPUtils.getSharedStringData(main, "sp_open_img").endsWith("/img/start.png"));

        // a later run asks straight away, without the dialog
        ShadowDialog.reset();
        // With sp_first now false, a second launch skips the dialog and asks for permissions at
        // once.
        MainActivity again = start(MainActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(again).getLastRequestedPermission() != null);
    }

    @Test
    public void disagreeingExitsAndAsksAgainNextTime() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree));
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getLastRequestedPermission());
        // sp_first still reads true, the default, so the dialog comes back on the next launch.
        assertTrue(SPUtils.getSharedBooleanData(main, "sp_first", true));
    }

    @Test
    public void tabsTwoThreeAndFourAskForLoginThenAuth() {
        MainActivity main = start(MainActivity.class, new Intent());
        for (int i = 2; i <= 4; i++) {
            click(tab(main, i));
            // Signed out, each of tabs 2 to 4 fires LoginActivity while the selection stays on tab
            // 0.
            next(main, LoginActivity.class);
            assertEquals(0, currentTab(main));
        }

        // After signIn(false), tabs 2 and 3 still stay on tab 0 but open AuthActivity with the
        // auth_tips toast, while tab 4 opens normally.
        signIn(false);
        for (int i = 2; i <= 3; i++) {
            click(tab(main, i));
            next(main, AuthActivity.class);
            assertEquals(main.getString(R.string.auth_tips), ShadowToast.getTextOfLatestToast());
            assertEquals(0, currentTab(main));
        }
        click(tab(main, 4));
        assertEquals(4, currentTab(main));
    }

    @Test
    public void theCartTabOpensAndTheBadgeCountComesFromTheServer() {
        signIn(true);
        ApiManager.getInstance().mApiServer.addCart(PostJsonBody.create("{\"skuSizeId\":\"101\",\"num\":\"1\"}")).blockingFirst();
        // count is static and outlives earlier tests, so it is zeroed first; the wait then passes
        // only on the value fetched for the one cart line added above.
        MainActivity.count = 0;
        MainActivity main = start(MainActivity.class, new Intent());
        click(tab(main, 3));
        assertEquals(3, currentTab(main));
        waitFor(() -> MainActivity.count == 1);
    }

    @Test
    public void keyPositionSwitchesTabAndTheCartTabFallsBackWhenSignedOut() {
        signIn(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // newIntent hands key_position to the running activity, which switches to that tab.
        controller.newIntent(new Intent().putExtra("key_position", 4));
        assertEquals(4, currentTab(main));
        controller.newIntent(new Intent().putExtra("key_position", 3));
        assertEquals(3, currentTab(main));

        UserInfoUtils.clearUserInfo();
        // After sign-out, a pause and resume moves the selection from the cart tab back to tab 0.
        controller.pause().resume();
        assertEquals(0, currentTab(main));
    }

    @Test
    public void backOnceOnlyHintsTwiceExits() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The first back only shows press_again_exit; a second back straight after finishes, with
        // no looper time advanced between them.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
