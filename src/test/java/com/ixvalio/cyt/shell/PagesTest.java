/*
 * Walks the informational pages: the start ad shown by the splash screen and AdActivity, the
 * privacy dialog's two links, every TextActivity type, and the settings to about to features path.
 * TextActivity is opened with key_type picking the text and key_id passed alongside. Its server
 * text is loaded into a WebView through loadDataWithBaseURL, which html() waits for. Pages
 * launched by other pages are started by hand from the recorded intent through follow().
 */
package com.ixvalio.cyt.shell;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.db.AdRealm;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.ui.activity.AboutUsActivity;
import com.ixvalio.cyt.ui.activity.AdActivity;
import com.ixvalio.cyt.ui.activity.FeaturesActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.SettingActivity;
import com.ixvalio.cyt.ui.activity.SplashActivity;
import com.ixvalio.cyt.ui.activity.TextActivity;
import com.ixvalio.cyt.uils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTestBase {

    /**
     * Starts the activity of class cls from the intent next() reports for from.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(cls, next(from, cls));
    }

    private static TextActivity text(int type, int id) {
        return start(TextActivity.class, new Intent().putExtra("key_type", type).putExtra("key_id", id));
    }

    /** The HTML a TextActivity has loaded, once the answer has come. */
    private static String html(Activity text) {
        // The answer arrives asynchronously, so this polls the shadow WebView until
        // loadDataWithBaseURL has been called, then returns that HTML.
        ShadowWebView web = shadowOf((WebView) text.findViewById(R.id.web_view));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    private static boolean adStored() {
        // The Realm instance opened here is closed before returning, since Realm counts open
        // instances per thread.
        Realm realm = Realm.getInstance(RealmConfig.getInstance());
        boolean exists = AdRealm.getInstance().isAdExist(realm);
        realm.close();
        return exists;
    }

    @Test
    public void theAdHomeStoredShowsAtTheNextStartForTheConfiguredSeconds() {
        // The three permissions the main screen asks for after consent are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        MainActivity first = start(MainActivity.class, new Intent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree));
        // The wait needs both the display time "3" in preferences and the ad stored in Realm.
        waitFor(() -> "3".equals(SPUtils.getSharedStringData(first, "sp_open_img_time")) && adStored());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the splash move on to AdActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdActivity ad = follow(splash, AdActivity.class);
        assertEquals(ad.getString(R.string.act_skip, 3), ((TextView) ad.findViewById(R.id.tv_skip)).getText().toString());
        // With 3 seconds configured, nothing starts after 2 s; another 1.1 s brings the total to
        // 3.1 s, past the limit, and the ad opens the main screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(ad).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        next(ad, MainActivity.class);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void privacyLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        MainActivity main = start(MainActivity.class, new Intent());
        TextView tv = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
        Spanned text = (Spanned) tv.getText();
        // The dialog text carries its two ClickableSpans in order: user agreement first, privacy
        // policy second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(tv);
        // The first link opens TextActivity with key_type 1; the second is followed, and its title
        // and loaded HTML are checked.
        assertEquals(1, next(main, TextActivity.class).getIntExtra("key_type", 0));
        links[1].onClick(tv);
        TextActivity policy = follow(main, TextActivity.class);
        assertEquals("隐私政策", title(policy));
        assertTrue(html(policy).contains("隐私政策"));
    }

    @Test
    public void textPagesShowTheirTitleAndTheServerText() {
        String[] titles = {"用户协议", "关于我们", "订单协议", "隐私政策", "联系信息", "版本说明", "医淘积分规则说明"};
        // Types 1 to 7 map onto titles[type - 1], and each must load some text.
        for (int type = 1; type <= 7; type++) {
            TextActivity page = text(type, 1);
            assertEquals(titles[type - 1], title(page));
            assertFalse(html(page).isEmpty());
        }
        // images fit the width; version notes hide the second title and show the version's own notes
        assertTrue(html(text(2, 0)).contains("<img height=\"auto\"; width=\"100%\" src="));
        TextActivity notes = text(6, 1);
        assertEquals(View.GONE, notes.findViewById(R.id.tv_title_text).getVisibility());
        assertTrue(html(notes).contains("1.0.0"));
        // an unknown type keeps the page empty and says why
        TextActivity unknown = text(9, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("文本类型不存在"));
        assertNull(shadowOf((WebView) unknown.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aboutFromSettingsLeadsToVersionNotesAndTheAboutText() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.tv_about));
        AboutUsActivity about = follow(setting, AboutUsActivity.class);
        click(about.findViewById(R.id.tv_about_us));
        assertEquals(2, next(about, TextActivity.class).getIntExtra("key_type", 0));

        click(about.findViewById(R.id.tv_features));
        FeaturesActivity features = follow(about, FeaturesActivity.class);
        // The version row exists only once the features list has been filled from the server.
        waitFor(() -> features.findViewById(R.id.tv_version) != null);
        TextView row = features.findViewById(R.id.tv_version);
        assertEquals("1.0.0", row.getText().toString());
        // The click goes to the view holding the version text, which opens the notes for 1.0.0
        // with the version as an h3 heading.
        click((View) row.getParent());
        TextActivity notes = follow(features, TextActivity.class);
        assertEquals("版本说明", title(notes));
        assertTrue(html(notes).contains("<h3>1.0.0</h3>"));
    }
}
