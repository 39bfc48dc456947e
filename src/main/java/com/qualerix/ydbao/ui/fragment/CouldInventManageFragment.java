/*
 * Shows the cloud inventory menu: a toolbar titled "云库存" and six rows, each of which opens its own
 * activity when clicked. All rows share one click handler, which switches on the view id. Every
 * toolbar callback returns false.
 */
package com.qualerix.ydbao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.InventManageActivity;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.buyer.PurchaseOrdersListActivity;
import com.qualerix.ydbao.ui.activity.stockquerry.activity.StockQuerryActivity;
import com.qualerix.ydbao.ui.activity.stocktake.ListStockTakeActivityNew;
import com.qualerix.ydbao.ui.activity.stocktake.StockTakeActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.activity.StockWarningActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

public class CouldInventManageFragment extends BaseFragment implements CommonToolbarListener,View.OnClickListener {
    private MainActivity mainActivity;
    private CommonToolBar myToolBar;
    private RelativeLayout rlInventManage,rlStockTake,rlBuyer,rlStockQuerry,rl_stock_warm,rlNewStockTake;
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_could_invent2, null);
        DisplayMetrics dm = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The toolbar comes from the base class helper and must exist before the title and
        // listener are set.
        myToolBar = initCommonToolBar(view);
        myToolBar.setTitle("云库存");
        setCommonToolbarListener(this);
        initView(view);
        return view;
    }

    /**
     * Each of the six rows registers this fragment, so every row click reaches onClick.
     */
    private void initView(View view) {
        rlInventManage = (RelativeLayout) view.findViewById(R.id.rl_invent_manage);
        rlStockTake = (RelativeLayout) view.findViewById(R.id.rl_stock_take);
        rlNewStockTake = (RelativeLayout) view.findViewById(R.id.rl_new_stock_take);
        rlBuyer = (RelativeLayout) view.findViewById(R.id.rl_invent_buyer);
        rlStockQuerry = (RelativeLayout) view.findViewById(R.id.rl_stock_select);
        rl_stock_warm = (RelativeLayout) view.findViewById(R.id.rl_stock_warm);

        rlInventManage.setOnClickListener(this);
        rlStockTake.setOnClickListener(this);
        rlNewStockTake.setOnClickListener(this);
        rlBuyer.setOnClickListener(this);
        rlStockQuerry.setOnClickListener(this);
        rl_stock_warm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case builds an explicit Intent for one activity class and starts it; an id with no
        // case does nothing.
        switch (view.getId()) {
            case R.id.rl_invent_manage:
                Intent intent = new Intent();
                intent.setClass(getActivity(), InventManageActivity.class);
                startActivity(intent);
                break;
                // The stock query row, placed out of order among the cases; case order has no
                // effect on a switch.
                case R.id.rl_stock_select:
                Intent intent5 = new Intent();
                intent5.setClass(getActivity(), StockQuerryActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_stock_warm:
                Intent intent6 = new Intent();
                intent6.setClass(getActivity(), StockWarningActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_stock_take:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), StockTakeActivity.class);
                startActivity(intent2);
                break;
            // The new stock take row opens a different list activity from the older stock take row
            // above.
            case R.id.rl_new_stock_take:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), ListStockTakeActivityNew.class);
                startActivity(intent3);
                break;
            case R.id.rl_invent_buyer:
                Intent intent4 = new Intent();
                intent4.setClass(getActivity(), PurchaseOrdersListActivity.class);
                startActivity(intent4);
                break;
        }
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
