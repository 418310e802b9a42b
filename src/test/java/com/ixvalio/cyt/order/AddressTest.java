/*
 * Tests the address screens: adding one from the Mine tab with the three-level region picker,
 * editing one from the list, and choosing a non-default address during checkout. type() fills a
 * field, and pick() clicks a region by its exact name once the picker's list has items. Each test
 * also checks the server's stored addresses or orders through the API, not just the screens.
 */
package com.ixvalio.cyt.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.ui.activity.AddressAddActivity;
import com.ixvalio.cyt.ui.activity.AddressSelectActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.WriteOrderActivity;
import com.ixvalio.cyt.ui.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends OrderTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void pick(ListView list, String name) {
        // The picker's list has no adapter or items until a level loads, so the test waits for it
        // before searching.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // With a null view, performItemClick passes i as both the position and the row id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // If no entry has that name, the test fails with the name as the message.
        throw new AssertionError(name);
    }

    @Test
    public void addFromMineWithTheRegionPicker() {
        signIn(true);
        MainActivity main = start(MainActivity.class, new Intent());
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        click(tabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab));
        // The Mine tab's content is attached after the tab click, so the test waits for the
        // address link to exist.
        waitFor(() -> main.findViewById(R.id.fl_container).findViewById(R.id.tv_address) != null);
        click(main.findViewById(R.id.fl_container).findViewById(R.id.tv_address));
        AddressSelectActivity select = start(AddressSelectActivity.class, next(main, AddressSelectActivity.class));
        click(select.findViewById(R.id.btn_add_address));
        AddressAddActivity add = start(AddressAddActivity.class, next(select, AddressAddActivity.class));

        type(add, R.id.et_name, "郑十");
        type(add, R.id.et_tel, "13912345678");
        type(add, R.id.et_address, "天河路100号");
        click(add.findViewById(R.id.iv_city));
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_address);
        pick(regions, "广东省");
        pick(regions, "广州市");
        pick(regions, "天河区");
        waitFor(() -> ((TextView) add.findViewById(R.id.et_city)).getText().toString().equals("广东省广州市天河区"));

        click(add.findViewById(R.id.btn_save)); // the postcode is still empty
        assertEquals("部分数据为空", ShadowToast.getTextOfLatestToast());
        // The refused save must not reach the server: the stored address list stays empty.
        assertTrue(api().getAddress().blockingFirst().getData().isEmpty());

        type(add, R.id.et_postal_code, "510620");
        click(add.findViewById(R.id.btn_save));
        // Save finishes the screen once the address is stored. The result carries the saved bean,
        // whose region parts are joined by spaces, unlike the region field's text.
        waitFor(add::isFinishing);
        AddressBean saved = (AddressBean) shadowOf(add).getResultIntent().getSerializableExtra("key_bean");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("广东省 广州市 天河区", saved.getRegionStr());
        assertEquals("郑十", api().getAddress().blockingFirst().getData().get(0).getName());
    }

    @Test
    public void editFromTheListKeepsTheRegion() {
        signIn(true);
        addAddress("钱一", true);
        AddressSelectActivity select = start(AddressSelectActivity.class, new Intent());
        waitFor(() -> text(select.findViewById(R.id.rv), "钱一") != null);
        // Clicks the edit icon in the row that shows that name. The edit never opens the picker,
        // so the region checked at the end is the one the address was created with.
        click(near(select.findViewById(R.id.rv), "钱一", R.id.iv_edit));
        AddressAddActivity edit = start(AddressAddActivity.class, next(select, AddressAddActivity.class));
        assertEquals("钱一", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_name, "钱二");
        type(edit, R.id.et_address, "珠江新城5号");
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        AddressBean changed = api().getAddress().blockingFirst().getData().get(0);
        assertEquals("钱二", changed.getName());
        assertEquals("珠江新城5号", changed.getAddress());
        assertEquals("广东省 广州市 天河区", changed.getRegionStr());
    }

    @Test
    public void checkoutPicksAnotherAddress() {
        signIn(true);
        server.merchantDelayMs = 600000;
        addAddress("默认人", true);
        AddressBean other = addAddress("收货人", false);
        addCart(2, 10);
        GoodsCartData.CartInfoData item = api().getCartList().blockingFirst().getData().getNormal().get(0);
        // The item is marked selected before it is put in key_list, the list the checkout screen
        // is started with.
        item.setSelect(true);
        ArrayList<GoodsCartData.CartInfoData> list = new ArrayList<>();
        list.add(item);
        WriteOrderActivity write = start(WriteOrderActivity.class, new Intent().putExtra("key_list", list));
        // The checkout screen first fills in the default address.
        waitFor(() -> ((TextView) write.findViewById(R.id.tv_name)).getText().toString().equals("默认人"));

        click(write.findViewById(R.id.ll_address));
        Intent request = next(write, AddressSelectActivity.class);
        AddressSelectActivity select = start(AddressSelectActivity.class, request);
        waitFor(() -> text(select.findViewById(R.id.rv), "收货人") != null);
        // Ticking the row's checkbox picks the address and finishes the select screen at once, as
        // the next assertion checks.
        tick(near(select.findViewById(R.id.rv), "收货人", R.id.cb));
        assertTrue(select.isFinishing());
        // The select screen's result code and intent are handed to the checkout screen by hand,
        // which then shows the picked name.
        shadowOf(write).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("收货人", ((TextView) write.findViewById(R.id.tv_name)).getText().toString());

        click(write.findViewById(R.id.btn_sure));
        confirmDialog();
        waitFor(write::isFinishing);
        List<OrderBean> orders = api().getOrder(null, null, 1, 20).blockingFirst().getData().getData();
        // The order is placed with the picked address's id, not the default's.
        assertEquals(other.getId(), orders.get(0).getAddressId());
    }
}
