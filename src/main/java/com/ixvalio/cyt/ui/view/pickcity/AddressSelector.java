/*
 * Drives the four-level pick as a small state machine over level, lists and selected. request(n)
 * sets the current level, clears the list and asks the provider; its receiver stores the answer
 * and shows it. select records a choice, clears every deeper level and requests the next one. Tabs
 * only show again lists that are already loaded. Nothing appears until setAddressProvider loads
 * the provinces.
 */
package com.ixvalio.cyt.ui.view.pickcity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker: a row of level tabs (province, city, county, street) over the list of the
 * current level. Picking an entry asks the provider for the next level; when a level comes back
 * empty (or null), or a street is picked, the listener gets the chosen entries. A tab shows the
 * choice made on that level and, when tapped, lists that level again to change it.
 */
public class AddressSelector {
    private static final int LEVELS = 4;

    private final Context context;
    private final View view;
    private final TextView[] tabs = new TextView[LEVELS];
    private final ProgressBar pbLoading;
    private final ListView lvAddress;
    /**
     * Loaded entries per level; null means not loaded yet, or dropped after a choice on an earlier
     * level changed.
     */
    @SuppressWarnings("unchecked")
    private final List<CityBean>[] lists = new List[LEVELS];
    /**
     * Chosen entry per level; when a level is shown again, its entry is found in the list by
     * identity.
     */
    private final CityBean[] selected = new CityBean[LEVELS];
    /**
     * Index of the level whose list is shown or being loaded.
     */
    private int level;
    private AddressProvider provider;
    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.layout_address_selector, null);
        int[] ids = {R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_street};
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            tabs[i] = view.findViewById(ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab reopens only a level whose list is loaded; the spinner is hidden in
                    // case the tab is tapped while another level is still loading.
                    if (lists[tabLevel] != null) {
                        pbLoading.setVisibility(View.GONE);
                        showLevel(tabLevel);
                    }
                }
            });
        }
        pbLoading = view.findViewById(R.id.pb_loading);
        lvAddress = view.findViewById(R.id.lv_address);
        // Single choice lets showLevel mark the stored pick with a check.
        lvAddress.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                select(position);
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Starts over with the provinces.
     */
    public void setAddressProvider(AddressProvider provider) {
        this.provider = provider;
        for (int i = 0; i < LEVELS; i++) {
            lists[i] = null;
            selected[i] = null;
        }
        request(0);
    }

    private void select(int position) {
        // The tapped row indexes the list of the current level, which is the one the adapter
        // shows.
        CityBean bean = lists[level].get(position);
        selected[level] = bean;
        // A new choice clears every deeper level, so earlier city, county or street picks do not
        // outlive a changed province.
        for (int i = level + 1; i < LEVELS; i++) {
            lists[i] = null;
            selected[i] = null;
        }
        // A street is the last level, so the list stays up with the pick checked and the listener
        // is told.
        if (level == LEVELS - 1) {
            showLevel(level);
            finish();
        } else {
            request(level + 1);
        }
    }

    private void request(final int next) {
        level = next;
        updateTabs();
        // The old list is cleared at once so no row of the previous level can be tapped while the
        // next level loads.
        lvAddress.setAdapter(null);
        pbLoading.setVisibility(View.VISIBLE);
        AddressProvider.AddressReceiver<CityBean> receiver = new AddressProvider.AddressReceiver<CityBean>() {
            @Override
            public void send(List<CityBean> data) {
                pbLoading.setVisibility(View.GONE);
                // An empty answer ends the pick. The view steps back to the last chosen level and
                // reports the choices, with null for the deeper levels. When provinces come back
                // empty (next 0) there is no level to step back to, so nothing is reported.
                if (data == null || data.isEmpty()) {
                    if (next > 0) {
                        level = next - 1;
                        showLevel(level);
                        finish();
                    }
                    return;
                }
                // Stored and shown under the level it was requested for, even if a tab tap changed
                // the current level meanwhile.
                lists[next] = data;
                showLevel(next);
            }
        };
        // Each level is keyed by the id of the entry chosen one level up; counties, for instance,
        // come from selected[1].id.
        if (next == 0) {
            provider.provideProvinces(receiver);
        } else if (next == 1) {
            provider.provideCitiesWith(selected[0].id, receiver);
        } else if (next == 2) {
            provider.provideCountiesWith(selected[1].id, receiver);
        } else {
            provider.provideStreetsWith(selected[2].id, receiver);
        }
    }

    private void showLevel(int showLevel) {
        level = showLevel;
        updateTabs();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < lists[showLevel].size(); i++) {
            CityBean bean = lists[showLevel].get(i);
            names.add(bean.name);
            // Compared by identity, so only the object stored by select is checked again.
            if (bean == selected[showLevel]) {
                checked = i;
            }
        }
        lvAddress.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // Any check is cleared before the stored choice is marked and scrolled into view.
        lvAddress.clearChoices();
        if (checked >= 0) {
            lvAddress.setItemChecked(checked, true);
            lvAddress.setSelection(checked);
        }
    }

    /**
     * A tab is shown for every chosen level and for the level being chosen ("请选择"); the
     * current one is highlighted.
     */
    private void updateTabs() {
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = tabs[i];
            if (selected[i] != null) {
                tab.setText(selected[i].name);
            } else {
                tab.setText(R.string.ui_please_select);
            }
            // Example: with a province and a city chosen while counties load, tabs 0 and 1 show
            // their names, tab 2 shows the prompt in the accent colour, and tab 3 is hidden.
            tab.setVisibility(selected[i] != null || i == level ? View.VISIBLE : View.GONE);
            tab.setTextColor(ContextCompat.getColor(context, i == level ? R.color.colorAccent : R.color.text_black));
        }
    }

    /**
     * Reports all four slots; any level not reached, or cleared, is passed as null.
     */
    private void finish() {
        if (listener != null) {
            listener.onAddressSelected(selected[0], selected[1], selected[2], selected[3]);
        }
    }
}
