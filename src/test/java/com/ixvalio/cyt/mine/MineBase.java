package com.ixvalio.cyt.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.ApiService;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.view.FragmentTabHost;
import com.ixvalio.cyt.uils.UserInfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/** Shared steps of the Mine area's tests: data put on the server through the app's API, and reading lists and badges. */
abstract class MineBase extends AppTestBase {

    static ApiService api() {
        return ApiManager.getInstance().mApiServer;
    }

    /** A flat signed body, as the app's screens send. */
    static RequestBody body(String json) {
        return PostJsonBody.create(json);
    }

    static void ok(io.reactivex.Observable<? extends com.ixvalio.cyt.bean.ResultBean<?>> call) {
        assertEquals("200", call.blockingFirst().getCode());
    }

    /** Collects two goods, browses two others and places two orders (each order sends a trade message). */
    static void activity() {
        ok(api().collect(body("{\"id\":\"1\",\"status\":\"0\"}")));
        ok(api().collect(body("{\"id\":\"2\",\"status\":\"0\"}")));
        ok(api().addHistory(body("{\"id\":\"3\"}")));
        ok(api().addHistory(body("{\"id\":\"4\"}")));
        int address = api().addAddress(body("{\"name\":\"张三\",\"phone\":\"13800000000\",\"regionId\":\"110101\",\"address\":\"一号\",\"def\":\"1\"}"))
                .blockingFirst().getData().getId();
        for (int i = 0; i < 2; i++) {
            ok(api().createOrder(RequestBody.create(MediaType.parse("application/json"), "{\"accountSecToken\":\"" + UserInfoUtils.getToken()
                    + "\",\"addressId\":" + address + ",\"items\":[{\"num\":1,\"skuSizeId\":201}]}")));
        }
    }

    /** Opens the Mine tab of the main screen as a signed-in user does. */
    static MainActivity openMine(MainActivity main) {
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        click(tabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab));
        assertEquals(4, tabHost.getCurrentTab());
        return main;
    }

    /** The number a QBadgeView bound to the view shows, or null when hidden. */
    static CharSequence badge(View target) {
        View badge = ((ViewGroup) target.getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getContentDescription() : null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's rows, laid out. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int size(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }
}
