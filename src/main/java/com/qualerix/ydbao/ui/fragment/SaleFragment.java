/*
 * Sale screen with two tappable rows: one starts a new sales order screen and the other starts the
 * return goods screen. onCreateView sets up the toolbar with its title, registers this fragment
 * for toolbar callbacks and wires both rows to onClick. The toolbar callbacks return false without
 * doing anything, and lazyLoad is empty.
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
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.home.ReturnGoodsActivity;
import com.qualerix.ydbao.ui.activity.salesorder.activity.NewSalesOrderActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * 销售界面
 */
public class SaleFragment extends BaseFragment implements CommonToolbarListener,View.OnClickListener {

    private CommonToolBar myToolBar;
    private MainActivity mainActivity;
    private RelativeLayout rlSaleOrder;
    private RelativeLayout rlReturnOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_sale,
                container, false);
        // initCommonToolBar finds the toolbar in the view just inflated, so it must come before
        // setTitle.
        myToolBar = initCommonToolBar(parentView);

        myToolBar.setTitle("销售");
        // Routes the toolbar's left/right image and text callbacks to the four handlers below.
        setCommonToolbarListener(this);
        initView(parentView);
        return parentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void lazyLoad() {

    }

    //初始化view
    private void initView(View view) {
        rlSaleOrder = (RelativeLayout) view.findViewById(R.id.sale_order_data);
        rlReturnOrder = (RelativeLayout) view.findViewById(R.id.sale_return_order_data);
        // Both rows share this fragment as listener, and onClick tells them apart by view id.
        rlSaleOrder.setOnClickListener(this);
        rlReturnOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built and its target depends on the clicked id. An id other than the two
        // rows starts nothing.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.sale_order_data:
                intent.setClass(getActivity(), NewSalesOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.sale_return_order_data:
                intent.setClass(getActivity(),ReturnGoodsActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Each toolbar handler returns false and takes no action.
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
