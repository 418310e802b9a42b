/*
 * Checks the category tab: picking a category in the left list fills the header and the child
 * tags, and the "more" link or a tag opens GoodsListActivity with parent and child ids that the
 * list screen then loads. Each started intent is replayed with start to check the goods it lists.
 */
package com.ixvalio.cyt.shop;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.GoodsListActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.fragment.ClassifyFragment;
import com.ixvalio.cyt.ui.view.FragmentTabHost;
import com.ixvalio.cyt.ui.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ClassifyTest extends ShopTestBase {

    @Test
    public void categoriesShowTheirChildrenAndOpenGoodsLists() {
        MainActivity main = start(MainActivity.class, new Intent());
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        // Tab index 1 is the one that hosts ClassifyFragment.
        click(tabHost.getTabWidget().getChildTabViewAt(1));
        View page = fragment(main, ClassifyFragment.class).getView();
        RecyclerView left = page.findViewById(R.id.rv_left);
        TagFlowLayout tags = page.findViewById(R.id.tfl);
        // The header is the parent view of the "more" link and also holds the category name.
        View header = (View) page.findViewById(R.id.tv_more).getParent();
        // The server gives three categories and the first is chosen without a click, so its name
        // and three tags show.
        waitFor(() -> left.getAdapter().getItemCount() == 3);
        assertEquals("药品", text(header, R.id.tv_classify));
        assertEquals(3, tags.getChildCount());
        click(page.findViewById(R.id.tv_more));
        Intent more = next(main, GoodsListActivity.class);
        assertEquals(1L, more.getLongExtra("key_parent_id", 0));
        // On the default category "more" sends 1 as both parent and child ids, the same rule
        // checked for the second category below.
        assertEquals(1L, more.getLongExtra("key_child_id", -1));

        click(tags.getChildAt(0));
        Intent child = next(main, GoodsListActivity.class);
        assertEquals(11L, child.getLongExtra("key_child_id", 0));
        // Starting the list for real checks the request made with child id 11, which must return
        // goods 1 and 2.
        RecyclerView list = start(GoodsListActivity.class, child).findViewById(R.id.irc);
        waitFor(() -> ids(list).equals(Arrays.asList(1L, 2L)));

        // Choosing the second category updates the header and tags in place; no activity is
        // started.
        click(row(left, 1));
        assertEquals("医疗器械", text(header, R.id.tv_classify));
        assertEquals(2, tags.getChildCount());
        click(tags.getChildAt(1));
        assertEquals(22L, next(main, GoodsListActivity.class).getLongExtra("key_child_id", 0));
        // "more" of a chosen category sends its id as the child id too: the whole category is listed
        click(page.findViewById(R.id.tv_more));
        Intent all = next(main, GoodsListActivity.class);
        assertEquals(2L, all.getLongExtra("key_parent_id", 0));
        assertEquals(2L, all.getLongExtra("key_child_id", 0));
        RecyclerView allList = start(GoodsListActivity.class, all).findViewById(R.id.irc);
        waitFor(() -> ids(allList).equals(Arrays.asList(5L, 6L)));
    }
}
