/*
 * Configures a support Toolbar whose child views come from its own layout. setToolbar finds the
 * back button, user button, action button and title, then uses the type code to choose the action
 * button's icon and the activity it opens. Back and cancel taps finish the hosting activity, and
 * the default user button opens the drawer at the start edge. The context is cast to Activity in
 * several places, so it must be an Activity.
 */
package com.qualerix.ydbao.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.DrawerMenuContent;
import com.qualerix.ydbao.ui.activity.AddStoresActivity;
import com.qualerix.ydbao.ui.activity.SearchActivity;

public class MyToolBar {
    /**
     * Type codes passed to setToolbar. Only ADD_STORE_BAR and SEARCH_BAR show the action button;
     * any other value, SETTING_BAR included, hides it.
     */
    final public static int ADD_STORE_BAR = 0;
    final public static int SEARCH_BAR = 1;
    final public static int SETTING_BAR = 2;
    private boolean isDrawerOpened;
    private Context context;
    private Toolbar toolbar;  //全局使用的Toolbar
    private DrawerMenuContent content; // 左侧菜单内容
    private TextView title;
    private ImageButton back_btn;
    private ImageButton add_store_btn;
    private ImageButton search_btn;
    private TextView user_btn;
    private ImageView toolbar_img;
    DrawerLayout mDrawerLayout;

    public MyToolBar(Context context, Toolbar toolbar, DrawerLayout mDrawerLayout) {
        this(context, toolbar, mDrawerLayout, null);
    }

    public MyToolBar(Context context, Toolbar toolbar, DrawerLayout mDrawerLayout, String sss) {

        this.context = context;
        this.toolbar = toolbar;
        this.mDrawerLayout = mDrawerLayout;
        // Binds ButterKnife to the activity; the cast throws ClassCastException unless the context
        // is an Activity.
        ButterKnife.bind((Activity) context);
    }

    /**
     * The views are looked up on every call, so the method can be called again to reconfigure the
     * bar. showBack and showUser are unboxed, so they must not be null. When both are true the
     * user button wins, because its branch runs second and hides the back button.
     */
    public void setToolbar(final int type, Boolean showBack,  Boolean showUser, String toolTitle) {


        back_btn = (ImageButton) toolbar.findViewById(R.id.tool_back);
        user_btn = (TextView) toolbar.findViewById(R.id.tool_user);
        add_store_btn = (ImageButton) toolbar.findViewById(R.id.btn_store_add);
        // The listener captures type, so a tap under ADD_STORE_BAR starts AddStoresActivity and a
        // tap under SEARCH_BAR starts SearchActivity; for other types a tap does nothing.
        add_store_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case ADD_STORE_BAR:
                        context.startActivity(new Intent(context, AddStoresActivity.class));
                        Toast.makeText(context, "我的店铺", Toast.LENGTH_SHORT).show();
                        break;
                    case SEARCH_BAR:
                        context.startActivity(new Intent(context, SearchActivity.class));
                        Toast.makeText(context, "云库存", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
        if (showBack) {
            back_btn.setVisibility(View.VISIBLE);
            user_btn.setVisibility(View.GONE);

            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).finish();
                }
            });
        }
        if (showUser) {
            user_btn.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.GONE);
            switch (type) {
                // Type 6 turns the user button into a text cancel button on a white background,
                // which closes the activity instead of opening the drawer.
                case 6:
                    user_btn.setText("取消");
                    user_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Activity) context).finish();
                        }
                    });
                    user_btn.setBackgroundResource(R.color.white);
                    break;
                default:
                    // Clears any text left by an earlier type-6 call before the personal-center
                    // icon is shown.
                    user_btn.setText("");
                    user_btn.setBackgroundResource(R.mipmap.btn_personal_center);
                    user_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDrawer();
                        }
                    });
            }
        }

        title = (TextView) toolbar.findViewById(R.id.tool_title);
        title.setText(toolTitle);


        //设置店铺添加按钮的背景
        switch (type) {
            case ADD_STORE_BAR:
                add_store_btn.setVisibility(View.VISIBLE);
                add_store_btn.setBackgroundResource(R.mipmap.btn_store_add);
                break;
            case SEARCH_BAR:
                add_store_btn.setVisibility(View.VISIBLE);
                add_store_btn.setBackgroundResource(R.mipmap.icon_search);
                break;
            default :
                add_store_btn.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Returns true only when a drawer layout was given; the caller ignores the result.
     */
    private boolean openDrawer() {
        boolean res = false;
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.START);
            res = true;
        }
        return res;
    }

}
