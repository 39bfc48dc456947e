/*
 * Shows the "more" page: a toolbar titled "更多" and four rows, for supplier, logistics, store and
 * user-guide screens. Each row opens its activity through one shared click handler.
 */
package com.qualerix.ydbao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.GuideActivity;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.StoreManageActivity;
import com.qualerix.ydbao.ui.activity.home.logistics.LogisticsManageActivity;
import com.qualerix.ydbao.ui.activity.home.supplier.SupplierManageActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * 更多页
 */
public class MoreFragment extends BaseFragment implements CommonToolbarListener, View.OnClickListener {

    private MainActivity mainActivity;
    private RelativeLayout rlSupplier, rlStores, rlLogistics,userHelp;
    private CommonToolBar myToolBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with the container so layout params apply, but not attached, because the
        // fragment manager adds the view itself.
        View view =inflater.inflate(R.layout.fragment_more, container, false);
        myToolBar = (CommonToolBar) view.findViewById(R.id.ec_common_toolbar);
        myToolBar = initCommonToolBar(view);
        myToolBar.setTitle("更多");
        setCommonToolbarListener(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlSupplier = (RelativeLayout)view.findViewById(R.id.more_supplier_data);
        rlLogistics = (RelativeLayout)view.findViewById(R.id.more_logistics_data);
        rlStores = (RelativeLayout)view.findViewById(R.id.more_store_data);
        userHelp =(RelativeLayout)view.findViewById(R.id.more_user_manual);
        userHelp.setOnClickListener(this);
        rlSupplier.setOnClickListener(this);
        rlLogistics.setOnClickListener(this);
        rlStores.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // One Intent serves all cases; each click runs only one case, so the class set there is
        // the one started.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.more_supplier_data:
                intent.setClass(getActivity(), SupplierManageActivity.class);
                startActivity(intent);
                break;
            case R.id.more_logistics_data:
                intent.setClass(getActivity(), LogisticsManageActivity.class);
                startActivity(intent);
                break;
            case R.id.more_store_data:
                intent.setClass(getActivity(), StoreManageActivity.class);
                startActivity(intent);
                break;
            // This case falls through into default, which only breaks, so it behaves like the
            // other cases.
            case R.id.more_user_manual:
                intent.setClass(getActivity(), GuideActivity.class);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Each toolbar callback returns false without doing anything.
     */
    @Override
    public boolean onLeftImageListener() {
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }
}
