package com.ixvalio.cyt.order;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.ApiService;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.uils.SignUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertNotNull;

/** Set-up through the app's own API, and view look-ups for the cart, order and address screens. */
@Config(qualifiers = "h2000dp")
public abstract class OrderTestBase extends AppTestBase {

    static ApiService api() {
        return ApiManager.getInstance().mApiServer;
    }

    static void addCart(long goodsId, int num) {
        api().addCart(PostJsonBody.create("{\"id\":\"" + goodsId + "\",\"num\":\"" + num + "\"}")).blockingFirst();
    }

    static AddressBean addAddress(String name, boolean def) {
        String json = "{\"name\":\"" + name + "\",\"phone\":\"13800138000\",\"postcode\":\"510000\",\"regionId\":\"440106\","
                + "\"address\":\"体育西路1号\",\"def\":\"" + (def ? 1 : 0) + "\"}";
        return api().addAddress(PostJsonBody.create(json)).blockingFirst().getData();
    }

    /** An order of one merchant's goods (first size, num pieces each), signed as the checkout signs it. */
    static OrderBean order(int addressId, int num, long... goodsIds) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("addressId", "" + addressId);
        SignUtils.setSignMap(RuntimeEnvironment.getApplication(), map);
        JsonObject json = new JsonObject();
        for (String k : map.keySet()) json.addProperty(k, map.get(k));
        JsonArray items = new JsonArray();
        for (long id : goodsIds) {
            JsonObject item = new JsonObject();
            item.addProperty("num", num);
            item.addProperty("skuSizeId", id * 100 + 1);
            items.add(item);
        }
        json.add("items", items);
        OrderBean bean = api().createOrder(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json.toString())).blockingFirst().getData();
        assertNotNull(bean);
        return bean;
    }

    /** The shown views with this id under root. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, v -> v.getId() == id && v.isShown(), out);
        return out;
    }

    /** The shown TextView under root whose text is exactly this. */
    static TextView text(View root, String text) {
        List<View> out = new ArrayList<>();
        collect(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()), out);
        return out.isEmpty() ? null : (TextView) out.get(0);
    }

    /** The child row of a list (under root) that shows this text. */
    static View row(View root, String text) {
        View v = text(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The view with this id in the nearest row around the text. */
    static View near(View root, String text, int id) {
        View v = text(root, text);
        assertNotNull(text, v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    private static void collect(View v, java.util.function.Predicate<View> p, List<View> out) {
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), p, out);
        }
    }

    /** Ticks a check box (performClick only reports a click listener, which check boxes lack). */
    static void tick(View box) {
        box.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** Confirms the MsgDialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        click(dialog.findViewById(R.id.btn2));
    }
}
