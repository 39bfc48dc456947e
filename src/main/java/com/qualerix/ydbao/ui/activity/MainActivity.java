package com.qualerix.ydbao.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.fragment.FBaseActivity;
import com.qualerix.ydbao.ui.fragment.CouldInventManageFragment;
import com.qualerix.ydbao.ui.fragment.SaleFragment;
import com.qualerix.ydbao.ui.fragment.base.BackHandledFragment;
import com.qualerix.ydbao.ui.fragment.reportform.fragment.NewReportFormFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部标签页与左侧抽屉菜单
 */
public class MainActivity extends FBaseActivity {

    private DrawerLayout drawerLayout;
    private LinearLayout tabBar;
    private final List<Fragment> fragments = new ArrayList<>();
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        tabBar = (LinearLayout) findViewById(R.id.main_tabs);
        // tabs, in this order, join with their screens: home, inventory, sale, reports, more
        addTab(getString(R.string.invent_tab), R.mipmap.tab_inventory, new CouldInventManageFragment());
        addTab("销售", R.mipmap.icon_sale_order, new SaleFragment());
        addTab("报表", R.mipmap.tab_report, new NewReportFormFragment());
        if (!fragments.isEmpty()) {
            selectTab(0);
        }
    }

    private void addTab(String title, int icon, Fragment fragment) {
        final int index = fragments.size();
        fragments.add(fragment);
        View tab = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabBar, false);
        ((ImageView) tab.findViewById(R.id.tab_icon)).setImageResource(icon);
        ((TextView) tab.findViewById(R.id.tab_title)).setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.main_content, fragment);
        }
        ft.commitNow();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        current = index;
        fragment.setUserVisibleHint(true);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeBottomTab() {
        tabBar.setVisibility(View.GONE);
    }

    public void showBottomTab() {
        tabBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (current < 0 || !(fragments.get(current) instanceof BackHandledFragment)
                || !((BackHandledFragment) fragments.get(current)).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
