/*
 * Drives the app's start-up checks end to end under Robolectric against the test server: a newer
 * version must bring up the update dialog, and a quoted order must open the order confirmation
 * screen. Each update test registers versions on the server, starts MainActivity through
 * startMain, waits for the dialog and drops the versions in a finally block. The order test signs
 * in, places an order through the app's own API client, then watches which activities MainActivity
 * starts while the main looper's clock is moved forward.
 */
package com.ixvalio.cyt.shell;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.CityBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.ApiService;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.OrderDialogActivity;
import com.ixvalio.cyt.ui.view.UpdateDialog;
import com.ixvalio.cyt.uils.SPUtils;
import com.ixvalio.cyt.uils.SignUtils;
import com.king.app.updater.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateAndOrderTest extends AppTestBase {

    /** Starts MainActivity on a later run (consent and permissions given) and waits for the start-up requests. */
    private static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these permissions and clearing the first-run flag lets MainActivity skip its
        // consent and permission prompts, so its start-up requests run at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        SPUtils.setSharedBooleanData(app, "sp_first", false);
        MainActivity main = start(MainActivity.class, new Intent());
        // The open-screen image key gets a value only after a start-up request has answered, so
        // waiting for it means the start-up answers are in before the caller looks at dialogs or
        // started activities.
        waitFor(() -> !SPUtils.getSharedStringData(app, "sp_open_img").isEmpty());
        return main;
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloadsItsPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the service is declared, as a phone needs to start it; Robolectric runs none by itself, so it is handed over
        app.getPackageManager().getServiceInfo(new ComponentName(app, DownloadService.class), 0);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Binding to this component now returns the built service's binder, so the updater's bind
        // call reaches a real DownloadService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        // The third argument is 0 here; the forced-version test passes 1 for an older version and
        // expects the cancel button to disappear.
        server.addVersion(2, "1.1.0", 0);
        try {
            // Asking the API client directly confirms that the server lists 1.1.0 before the UI is
            // involved, so a failure here points at the server setup rather than at the dialog.
            assertTrue(ApiManager.getInstance().mApiServer.getText(6, 2).blockingFirst().getData().contains("版本1.1.0"));
            startMain();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            // The versions are dropped even when a wait times out, so no registered version is
            // left behind for tests run afterwards.
            server.dropVersions();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("1.1.0"));
        // A visible cancel button marks the update as optional.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        click(dialog.findViewById(R.id.btn_sure));
        // The sure button is expected to close the dialog; the installer intent is read only after
        // that.
        waitFor(() -> !dialog.isShowing());
        // the package is downloaded and handed to the installer
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package goes to the installer as a content URI through the app's FileProvider
        // authority rather than as a plain file path.
        assertTrue(install.getData().toString().startsWith("content://com.ixvalio.cyt.fileProvider/"));
        // The last segment of the content URI is the file name inside the external "apk" folder,
        // so the file is rebuilt from it to check that bytes were actually written.
        File apk = new File(app.getExternalFilesDir("apk"), install.getData().getLastPathSegment());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void anyForcedNewerVersionMakesTheUpdateCompulsory() {
        // Version 2 is added with 1 and version 3 with 0; the test expects the newest name in the
        // title and the compulsory state taken from the older, forced entry.
        server.addVersion(2, "1.1.0", 1);
        server.addVersion(3, "1.2.0", 0);
        try {
            startMain();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            server.dropVersions();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("1.2.0"));
        // With cancel gone, a back press must leave the dialog showing, so the user cannot get
        // past it.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /** Places an order for the signed-in user through the app's API and returns its code. */
    private static String placeOrder() {
        ApiService api = ApiManager.getInstance().mApiServer;
        int area = 0;
        // Starting at area 0, each pass fetches the children of the current area and moves to the
        // first one, so after three passes area holds a third-level region id for the address.
        for (int level = 0; level < 3; level++) {
            CityBean first = api.getCity(area).blockingFirst().getData().get(0);
            area = first.id;
        }
        JsonObject address = new JsonObject();
        address.addProperty("name", "张医生");
        address.addProperty("phone", "13900000000");
        address.addProperty("address", "卫生室");
        address.addProperty("regionId", String.valueOf(area));
        // The id the server gives the new address is what ties the order to it.
        int addressId = api.addAddress(PostJsonBody.create(address.toString())).blockingFirst().getData().getId();
        JsonObject item = new JsonObject();
        item.addProperty("skuSizeId", 101);
        item.addProperty("num", 2);
        JsonArray items = new JsonArray();
        items.add(item);
        // as WriteOrderActivity sends it: the signed fields, then the items (left out of the sign)
        TreeMap<String, String> map = new TreeMap<>();
        map.put("addressId", String.valueOf(addressId));
        // setSignMap fills the map in place, so the JSON below is built only after it returns and
        // carries the added fields.
        SignUtils.setSignMap(RuntimeEnvironment.getApplication(), map);
        JsonObject order = new Gson().toJsonTree(map).getAsJsonObject();
        order.add("items", items);
        // The body is sent as raw JSON with an explicit charset; the order code returned is what
        // the main screen's check must later show.
        return api.createOrder(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), order.toString()))
                .blockingFirst().getData().getCode();
    }

    @Test
    public void aQuotedOrderOpensTheOrderDialogWhichPausesTheCheck() {
        signIn(true);
        String code = placeOrder();
        Application app = RuntimeEnvironment.getApplication();
        // not quoted yet: nothing to confirm
        assertNull(ApiManager.getInstance().mApiServer.getSureOrder().blockingFirst().getData());
        // With the merchant delay at zero, the first check after start-up is expected to find the
        // order already quoted.
        server.merchantDelayMs = 0;
        startMain();
        // peek waits without taking the intent, and getNextStartedActivity then takes it for
        // inspection.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(code, ((OrderBean) intent.getSerializableExtra("key_bean")).getCode());

        // Robolectric only records started activities, so the intent is replayed into a real
        // OrderDialogActivity to check its content.
        ActivityController<OrderDialogActivity> dialog = Robolectric.buildActivity(OrderDialogActivity.class, intent).setup();
        assertEquals("订单编号：" + code, ((TextView) dialog.get().findViewById(R.id.tv_id)).getText().toString());
        // while the dialog is open the check does not run again; once it is closed it does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shadowOf(app).getNextStartedActivity());
        click(dialog.get().findViewById(R.id.iv_close));
        // The dialog is driven through destroy so the main screen sees it closed; since the order
        // is still quoted, the next 61 seconds are expected to open the dialog again.
        dialog.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(OrderDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
