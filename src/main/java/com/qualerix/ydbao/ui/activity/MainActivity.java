/*
 * Main screen: five tab fragments share main_content, and one is shown at a time by hiding the
 * rest. A left drawer lists pages from DrawerMenuContent. Tab views and fragments are added in the
 * same order, so a tab's index is its position in fragments and in tabBar's children. selectTab
 * keeps that index in current, and onBackPressed uses it to give the shown fragment the first
 * chance at Back. A "fragment_id" extra of "myStore", in the first or any later intent, moves to
 * the More tab and opens store management.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.DrawerMenuContent;
import com.qualerix.ydbao.ui.activity.base.fragment.FBaseActivity;
import com.qualerix.ydbao.ui.fragment.CouldHomeFragment;
import com.qualerix.ydbao.ui.fragment.CouldInventManageFragment;
import com.qualerix.ydbao.ui.fragment.MoreFragment;
import com.qualerix.ydbao.ui.fragment.SaleFragment;
import com.qualerix.ydbao.ui.fragment.base.BackHandledFragment;
import com.qualerix.ydbao.ui.fragment.reportform.fragment.NewReportFormFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面：底部标签页与左侧抽屉菜单
 */
public class MainActivity extends FBaseActivity {

    private DrawerLayout drawerLayout;
    private LinearLayout tabBar;
    /**
     * Index i holds the fragment of tab i, either new or found again after recreation.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 until the first selectTab; onBackPressed checks it before indexing fragments.
     */
    private int current = -1;
    /**
     * Tracked so showFragment can find the More tab by identity instead of a fixed index.
     */
    private Fragment moreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        tabBar = (LinearLayout) findViewById(R.id.main_tabs);
        initDrawer();
        addTab(getString(R.string.home_title), R.mipmap.tab_home, new CouldHomeFragment());
        addTab(getString(R.string.invent_tab), R.mipmap.tab_inventory, new CouldInventManageFragment());
        addTab("销售", R.mipmap.icon_sale_order, new SaleFragment());
        addTab("报表", R.mipmap.tab_report, new NewReportFormFragment());
        // The new MoreFragment assigned here is replaced on the next line.
        addTab("更多", R.mipmap.tab_more, moreFragment = new MoreFragment());
        // After recreation addTab keeps the restored fragment, not the new one, so the field must
        // point at the list entry for indexOf to find it.
        moreFragment = fragments.get(fragments.size() - 1);
        // The home tab starts selected; showFragment may switch to the More tab right after.
        selectTab(0);
        findViewById(R.id.main_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SyncActivity.class));
            }
        });
        // Handles the extra of the starting intent; onNewIntent does the same for later ones.
        showFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent delivered to this existing instance is handled here instead of in
        // onCreate.
        showFragment(intent);
    }

    /** "fragment_id"="myStore" (StoreDetailsActivity after a delete, AddStoresActivity on back) reopens the store list. */
    private void showFragment(Intent intent) {
        if ("myStore".equals(intent.getStringExtra("fragment_id"))) {
            // With the tab order above, this resolves to index 4, the More tab.
            selectTab(fragments.indexOf(moreFragment));
            // Store management opens on top, so going Back from it lands on the More tab.
            startActivity(new Intent(this, StoreManageActivity.class));
        }
    }

    private void initDrawer() {
        final DrawerMenuContent menu = new DrawerMenuContent(this);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (DrawerMenuContent.DrawerItem item : menu.getItems()) {
            Map<String, Object> row = new HashMap<>();
            // Keys match the from/to arrays given to SimpleAdapter, so icon goes to drawer_icon
            // and title to drawer_title.
            row.put("icon", item.icon);
            row.put("title", item.title);
            rows.add(row);
        }
        ListView list = (ListView) findViewById(R.id.main_drawer_list);
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.item_drawer_menu,
                new String[]{"icon", "title"}, new int[]{R.id.drawer_icon, R.id.drawer_title}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the drawer before leaving, so it is shut when this page comes back.
                drawerLayout.closeDrawer(GravityCompat.START);
                // Row position maps to its activity class through the same menu object that built
                // the rows.
                startActivity(new Intent(MainActivity.this, menu.getActivity(position)));
            }
        });
    }

    private void addTab(String title, int icon, Fragment fragment) {
        // Taken before the add, so the first call gets 0 and the fifth gets 4; the click listener
        // keeps this value.
        final int index = fragments.size();
        // Looks for a fragment added as "tab"+index before recreation, so the same tab is not
        // added twice.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + index);
        fragments.add(restored != null ? restored : fragment);
        View tab = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabBar, false);
        ((ImageView) tab.findViewById(R.id.tab_icon)).setImageResource(icon);
        ((TextView) tab.findViewById(R.id.tab_title)).setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Only fragments already added can be hidden; tabs never opened are skipped.
            if (i != index && fragments.get(i).isAdded()) {
                ft.hide(fragments.get(i));
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // Added once with tag "tab"+index, the tag addTab looks for after recreation; later
            // selections only show it.
            ft.add(R.id.main_content, fragment, "tab" + index);
        }
        // commitNow runs the transaction at once, so the fragment is added or shown before the
        // visibility hint below.
        ft.commitNow();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Exactly one tab view is selected, which lets the tab layouts style the current tab.
            tabBar.getChildAt(i).setSelected(i == index);
        }
        current = index;
        fragment.setUserVisibleHint(true);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeBottomTab() {
        // GONE removes the bar from layout, so the content can use its space until showBottomTab.
        tabBar.setVisibility(View.GONE);
    }

    public void showBottomTab() {
        tabBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and goes no further.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (current < 0 || !(fragments.get(current) instanceof BackHandledFragment)
                || !((BackHandledFragment) fragments.get(current)).onBackPressed()) {
            // Reached when no tab is selected yet, the shown fragment is not a
            // BackHandledFragment, or its onBackPressed returns false.
            super.onBackPressed();
        }
    }
}
