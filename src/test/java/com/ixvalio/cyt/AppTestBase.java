package com.ixvalio.cyt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.bean.AdBean;
import com.ixvalio.cyt.bean.CityBean;
import com.ixvalio.cyt.bean.GoodsCartBean;
import com.ixvalio.cyt.bean.LocaleHistoryBean;
import com.ixvalio.cyt.bean.SearchHistoryBean;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.bean.param.RegistParam;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.ApiService;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.UserInfoUtils;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started once in this JVM on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    /** The simulated merchant's delay the server starts with; a test that changes it gets it back in the next test. */
    private static long merchantDelayMs;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = BackendServer.start(port);
            merchantDelayMs = server.merchantDelayMs;
            System.setProperty("cyt.host", "http://127.0.0.1:" + port + "/");
        }
    }

    private static int phones;

    /** A phone number no other test has used in this run. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    /**
     * Signs a new user up through the app's own API and keeps the session as the app does; a qualified user has
     * also passed the village-doctor qualification.
     */
    protected static String signIn(boolean qualified) {
        ApiService api = ApiManager.getInstance().mApiServer;
        String phone = newPhone();
        api.getCode(1, phone, "").blockingFirst();
        RegistParam param = new RegistParam();
        param.setPhone(phone);
        param.setCode(server.lastCode(phone));
        param.setPwd("abc12345");
        UserInfoUtils.saveUserInfo(api.regist(param).blockingFirst().getData());
        if (qualified) {
            int area = 0;
            for (int level = 0; level < 3; level++) {
                CityBean first = api.getCity(area).blockingFirst().getData().get(0);
                area = first.id;
            }
            JsonObject form = new JsonObject();
            form.addProperty("authType", "1");
            form.addProperty("name", "张医生");
            form.addProperty("phoneNum", phone);
            form.addProperty("area", String.valueOf(area));
            form.addProperty("idcardUpImg", "up.jpg");
            form.addProperty("idcardDownImg", "down.jpg");
            form.addProperty("licenseImg", "license.jpg");
            assertTrue(api.submitDoctorAuth(PostJsonBody.create(form.toString())).blockingFirst().getCode().equals("200"));
            UserInfoUtils.setStatus(api.getCount().blockingFirst().getData().getStatus());
        }
        return phone;
    }

    @Before
    public void resetMerchant() {
        server.merchantDelayMs = merchantDelayMs;
    }

    /** Realm's store lives in memory for the whole run: each test starts with it empty. */
    @Before
    public void clearRealm() {
        Realm realm = Realm.getInstance(RealmConfig.getInstance());
        realm.executeTransaction(r -> {
            r.delete(AdBean.class);
            r.delete(GoodsCartBean.class);
            r.delete(LocaleHistoryBean.class);
            r.delete(SearchHistoryBean.class);
        });
        realm.close();
    }

    /** App.isFastClick keeps the last click time in a static, while the looper clock starts over in each test. */
    @Before
    public void startClickWindow() {
        App.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Lets the requests a test leaves under way end and their answers arrive, so that none lays out a screen while
     * Robolectric sets up the next test.
     */
    @After
    public void idleMainLooper() {
        settle();
    }

    /** Idles the main looper until the condition holds (answers from the server arrive on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** ApiManager's own Retrofit, the one behind its ApiService proxy. */
    protected static Retrofit retrofit() {
        try {
            Object handler = Proxy.getInvocationHandler(ApiManager.getInstance().mApiServer);
            Field outer = handler.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            return (Retrofit) outer.get(handler);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until no request of the app's backend client is under way and its answer has come. */
    protected static void settle() {
        OkHttpClient client = (OkHttpClient) retrofit().callFactory();
        do { // an answer may start another request
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            try {
                Thread.sleep(50); // the answer is handed to the main looper just after the call ends
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    /** Clicks a view, then lets ButterKnife's click guard and the main looper settle, past App's fast-click time. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The title a screen's NormalTitleBar shows. */
    protected static String title(Activity activity) {
        return ((NormalTitleBar) activity.findViewById(R.id.ntb)).getTvTitle().getText().toString();
    }

    /** The next activity the given one started, as an Intent that names it. */
    protected static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return intent;
    }
}
