/*
 * Drives the goods search screen end to end: it opens search from the main screen, types into the
 * query box, and checks the suggestion list, the goods list intents that searches start, and the
 * history tags. History is stored in Realm, so the last step reads it back directly to confirm
 * that clearing reached storage. The steps must run in this order, because each search adds to the
 * history that later assertions count.
 */
package com.ixvalio.cyt.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.SearchHistoryBean;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.db.SearchHistoryRealm;
import com.ixvalio.cyt.ui.activity.GoodsListActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.SearchActivity;
import com.ixvalio.cyt.ui.adapter.SearchListAdapter;
import com.ixvalio.cyt.ui.view.flowlayout.TagFlowLayout;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ShopTestBase {

    @Test
    public void suggestionsSearchesAndHistoryNewestFirstClearedAfterConfirm() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_search));
        SearchActivity search = start(SearchActivity.class, next(main, SearchActivity.class));
        EditText box = search.findViewById(R.id.edit_query);
        RecyclerView suggestions = search.findViewById(R.id.rv);
        TagFlowLayout tags = search.findViewById(R.id.fl_search_records);

        // an empty or blank box searches nothing and stores nothing
        click(search.findViewById(R.id.tv_search));
        box.setText("   ");
        // Whitespace alone still yields eight suggestions, yet the button press that follows must
        // start nothing and store nothing.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 8);
        click(search.findViewById(R.id.tv_search));
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(0, tags.getChildCount());

        box.setText("片");
        waitFor(() -> suggestions.getAdapter().getItemCount() == 2);
        // The history panel is hidden while suggestions are showing.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
        String picked = ((SearchListAdapter) suggestions.getAdapter()).get(1);
        click(row(suggestions, 1));
        Intent list = next(search, GoodsListActivity.class);
        assertEquals(picked, list.getStringExtra("key_goods_name"));
        // The default of true means this passes only if the extra is present and set to false.
        assertFalse(list.getBooleanExtra("isShop", true));

        box.setText(" 颗粒 ");
        // Enter is sent as a down event and then an up event, and the search uses the text with
        // its surrounding spaces trimmed.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("颗粒", next(search, GoodsListActivity.class).getStringExtra("key_goods_name"));
        assertEquals(2, tags.getChildCount());
        // History is newest first: the Enter search sits at index 0 and the suggestion picked
        // earlier sits at index 1.
        assertEquals("颗粒", text(tags.getChildAt(0), R.id.tv_text));
        click(tags.getChildAt(1));
        assertEquals(picked, next(search, GoodsListActivity.class).getStringExtra("key_goods_name"));
        // Searching again from an older tag does not move that tag to the front.
        assertEquals("颗粒", text(tags.getChildAt(0), R.id.tv_text));

        click(search.findViewById(R.id.iv_clear_record));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn1 closes the dialog without clearing, so both tags remain; btn2 on the second dialog
        // clears them.
        click(confirm.findViewById(R.id.btn1));
        assertEquals(2, tags.getChildCount());
        click(search.findViewById(R.id.iv_clear_record));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        assertEquals(0, tags.getChildCount());
        Realm realm = Realm.getInstance(RealmConfig.getInstance());
        // Reading Realm directly checks that clearing removed the stored rows, not only the tags
        // on screen.
        List<SearchHistoryBean> left = SearchHistoryRealm.getInstance().getHistory(realm);
        realm.close();
        assertEquals(0, left.size());
    }
}
