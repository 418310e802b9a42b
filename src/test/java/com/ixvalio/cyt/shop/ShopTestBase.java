package com.ixvalio.cyt.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.ApiService;
import com.ixvalio.cyt.net.PostJsonBody;


import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import static org.junit.Assert.assertNotNull;

/** Helpers shared by the shop tests: list rows, texts, fragments and the app's own API. */
public abstract class ShopTestBase extends AppTestBase {

    /** The view of a list row, laying the list out first if it has not been drawn yet. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first TextView under the view that shows the text. */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (GoodsBean goods : ((CommonRecycleViewAdapter<GoodsBean>) list.getAdapter()).getAll()) ids.add(goods.getId());
        return ids;
    }

    /** Puts the goods of a list's first row back as the server would send it without a retail price and without sizes. */
    @SuppressWarnings("unchecked")
    static void firstWithoutRetailPriceAndSizes(RecyclerView list) {
        CommonRecycleViewAdapter<GoodsBean> adapter = (CommonRecycleViewAdapter<GoodsBean>) list.getAdapter();
        JsonObject o = new Gson().toJsonTree(adapter.get(0)).getAsJsonObject();
        o.getAsJsonObject("sku").addProperty("price", "");
        o.getAsJsonObject("sku").add("sizeList", new JsonArray());
        List<GoodsBean> all = new ArrayList<>(adapter.getAll());
        all.set(0, new Gson().fromJson(o, GoodsBean.class));
        adapter.replaceAll(all);
    }

    static ApiService api() {
        return ApiManager.getInstance().mApiServer;
    }

    /** The body the goods page sends for one goods (the seeded goods n: mgid 1000+n, skuId n*10+1, first size n*100+1). */
    static RequestBody goodsBody(long n, String... more) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(n));
        o.addProperty("mgid", String.valueOf(1000 + n));
        o.addProperty("mid", n % 2 == 0 ? "2" : "1");
        o.addProperty("skuId", String.valueOf(n * 10 + 1));
        o.addProperty("skuSizeId", String.valueOf(n * 100 + 1));
        for (int i = 0; i < more.length; i += 2) o.addProperty(more[i], more[i + 1]);
        return PostJsonBody.create(o.toString());
    }

    static String goodsJson(long n, String... more) {
        StringBuilder sb = new StringBuilder("{\"mgid\":\"" + (1000 + n) + "\",\"mid\":\"" + (n % 2 == 0 ? 2 : 1) + "\",\"skuId\":\""
                + (n * 10 + 1) + "\",\"skuSizeId\":\"" + (n * 100 + 1) + "\"");
        for (int i = 0; i < more.length; i += 2) sb.append(",\"").append(more[i]).append("\":\"").append(more[i + 1]).append('"');
        return sb.append('}').toString();
    }
}
