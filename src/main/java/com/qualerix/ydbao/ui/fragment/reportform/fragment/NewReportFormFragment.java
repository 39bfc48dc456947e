/*
 * Report menu with three entries (stock, sales and profit), each opening ReportFormStockActivity
 * with its title in the "name" extra. Before launching, onClick writes the chosen chart type into
 * the static BoltTags.whichChart, which the report chart screens read to pick their labels and
 * totals. The toolbar comes from the base fragment's setup, and its button callbacks all return
 * false.
 */
package com.qualerix.ydbao.ui.fragment.reportform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.fragment.reportform.activity.ReportFormStockActivity;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

public class NewReportFormFragment extends BaseFragment implements CommonToolbarListener,View.OnClickListener {
    private CommonToolBar myToolBar;
    /**
     * Titles passed as the "name" extra, one per menu entry.
     */
    String STOCKFORM = "进货报表";
    String SALEFORM = "销售报表";
    String STATICFORM = "利润报表";
    private LinearLayout stock_ll,sale_ll,statisticsReport_ll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_report_form, container, false);
        myToolBar = (CommonToolBar) view.findViewById(R.id.ec_common_toolbar);
        // The toolbar returned by initCommonToolBar replaces the one just found by id, and the
        // title and colour are applied to it.
        myToolBar = initCommonToolBar(view);
        myToolBar.setTitle("报表");
        myToolBar.setTitleColor(getResources().getColor(R.color.white));
        // Registers this fragment for the four toolbar callbacks below.
        setCommonToolbarListener(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        stock_ll = (LinearLayout) view.findViewById(R.id.stockReport_ll);
        sale_ll = (LinearLayout) view.findViewById(R.id.saleReport_ll);
        statisticsReport_ll = (LinearLayout) view.findViewById(R.id.statisticsReport_ll);
        
        stock_ll.setOnClickListener(this);
        sale_ll.setOnClickListener(this);
        statisticsReport_ll.setOnClickListener(this);
        
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean onLeftImageListener() {
        // Each toolbar callback returns false, so no toolbar action is handled here.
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

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.stockReport_ll:
			i = new Intent(getActivity(), ReportFormStockActivity.class);
			i.putExtra("name", STOCKFORM);
			// The static chart type must be set before startActivity, because the next screens
			// read it rather than an extra.
			BoltTags.whichChart = ChartEnum.STOCKCHART;
			break;
		case R.id.saleReport_ll:
			i = new Intent(getActivity(), ReportFormStockActivity.class);
			i.putExtra("name", SALEFORM);
			BoltTags.whichChart = ChartEnum.SALESCHART;
			break;
		case R.id.statisticsReport_ll:
			i = new Intent(getActivity(), ReportFormStockActivity.class);
			i.putExtra("name", STATICFORM);
			BoltTags.whichChart = ChartEnum.STATISTICSCHART;
			break;
		default:
			break;
		}
		startActivity(i);
	}
}
