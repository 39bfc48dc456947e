/*
 * Shows two report panels built from lists passed in the fragment arguments: money figures in the
 * upper panel and quantity figures in the lower one, each with a list and a bar chart view.
 * onCreateView reads the lists, binds views and totals in initView, and then runs updateDataTop
 * and updateDataBottom. Those methods build titles from the shared BoltTags chart kind and date
 * range, and for each list either set an empty-range tip or hide the placeholders and add the
 * chart. Tapping the goToDetailActivity row opens the goods detail screen; lazyLoad and the HTTP
 * callbacks have empty bodies.
 */
package com.qualerix.ydbao.ui.fragment.reportform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.fragment.reportform.activity.BarChartReportFormDetailForGoodsActivity;
import com.qualerix.ydbao.ui.fragment.reportform.adapter.BarChartListViewAdapter;
import com.qualerix.ydbao.ui.fragment.reportform.bean.BarDataModel;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum;
import com.qualerix.ydbao.ui.fragment.reportform.view.BarChartMoneyView;
import com.qualerix.ydbao.ui.fragment.reportform.view.BarChartNumView;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.DensityUtil;

public class BarChartFragment extends BaseFragment implements View.OnClickListener,HttpCommonListener {
	View view;
	private TextView bottom_text;
	private LinearLayout topN0;
	private LinearLayout bottomN0;
	BarChartListViewAdapter adapter1;
	BarChartListViewAdapter adapter2;
	int width;
	int height;
	private User user;
	RelativeLayout.LayoutParams layoutParams;
	private TextView stockMoney;
	private TextView stockNUm;
	private TextView money;
	private TextView num;
	private TextView total_a;
	private TextView total_b;
	private TextView kagi_tip;
	private TextView kagi_tip1;
	RelativeLayout goToDetailActivity_rl;
	/**
	 * moneyList drives the upper panel and getSum, and numList the lower panel and getNum; both
	 * must be non-null before initView runs, because it calls getSum.
	 */
	List<BarDataModel> moneyList;
	List<BarDataModel> numList;
	private ListView ListView1;
	private ListView ListView2;
	LinearLayout chartContainer1;
	LinearLayout chartContainer2;
	List<BarDataModel> barListData = new ArrayList<BarDataModel>();
	String name;
	RelativeLayout goToDetailActivity;
	ListView listView1;
	ListView listView2;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_kagiforbarchartsk, container, false);
		// The arguments must hold both lists as Serializable under these keys; a missing key
		// leaves the field null, and the size calls that follow then throw.
		moneyList = (List<BarDataModel>) getArguments().getSerializable("moneyList");
		numList = (List<BarDataModel>) getArguments().getSerializable("numList");
		initView(view);
		// One fixed 180dp height, converted to pixels for this screen (about 360 px at density
		// 2.0), is shared by both chart views.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getActivity(), 180));
		WindowManager wm = getActivity().getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getWidth();
		// This has to follow initView, because both update methods write into the views that
		// initView binds.
		updateDataTop();
		updateDataBottom();
		return view;
	}

	void initView(View view) {
		chartContainer1 = (LinearLayout) view.findViewById(R.id.chart1);
		chartContainer2 = (LinearLayout) view.findViewById(R.id.chart2);
		listView1 = (ListView) view.findViewById(R.id.goodsListView1);
		listView2 = (ListView) view.findViewById(R.id.goodsListView2);
		goToDetailActivity = (RelativeLayout) view.findViewById(R.id.goToDetailActivity);
		goToDetailActivity.setOnClickListener(this);

		chartContainer1 = (LinearLayout) view.findViewById(R.id.chart1);
		chartContainer2 = (LinearLayout) view.findViewById(R.id.chart2);

		stockMoney = (TextView) view.findViewById(R.id.stockMoney); // 进货金额
		stockNUm = (TextView) view.findViewById(R.id.stockNUm);
		total_a = (TextView) view.findViewById(R.id.total_a);
		total_b = (TextView) view.findViewById(R.id.total_b);
		money = (TextView) view.findViewById(R.id.money);
		num = (TextView) view.findViewById(R.id.num);
		topN0 = (LinearLayout) view.findViewById(R.id.topNo);
		bottomN0 = (LinearLayout) view.findViewById(R.id.bottomNo);
		kagi_tip = (TextView) view.findViewById(R.id.kagi_tip);
		kagi_tip1 = (TextView) view.findViewById(R.id.kagi_tip1);
		bottom_text = (TextView) view.findViewById(R.id.bottom_text);// 标题
		ListView1 = (ListView) view.findViewById(R.id.goodsListView1);
		ListView2 = (ListView) view.findViewById(R.id.goodsListView2);
		changeTextViewByWhichChart();
		// In the statistics chart only the money total is filled in; num keeps whatever text the
		// layout gives it.
		if(BoltTags.whichChart == ChartEnum.STATISTICSCHART){
			money.setText(getSum()+"元");
		}else {
			money.setText(getSum()+"元");
			num.setText(getNum()+"件");
		}
		
		
		goToDetailActivity_rl = (RelativeLayout) view.findViewById(R.id.goToDetailActivity);
		goToDetailActivity_rl.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the goToDetailActivity row is handled; other ids fall through without doing
		// anything.
		int id = v.getId();
		switch (id) {
		case R.id.goToDetailActivity:
			Intent intent = new Intent(getActivity(), BarChartReportFormDetailForGoodsActivity.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Registers this fragment as the listener of the shared HTTP manager and caches the current
	 * user; nothing in this method sends a request.
	 */
	private void requestBarChartData() {
		getHttpRequestManager().setmListener(this);
		user = DataManager.getInstance(getActivity()).getUser();
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onHttpResponse(int tag, Object obj) {

	}

	@Override
	public void onHttpResponseFail(int tag, VolleyError error) {
	}

	/**
	 * Titles follow the pattern label + " (" + startTime + "至" + endTime + ")", so start "A" and
	 * end "B" give "进货金额 (A至B)".
	 */
	public void updateDataTop() {
		if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
			stockMoney.setText("进货金额" + " (" + BoltTags.startTime + "至" + BoltTags.endTime + ")");
			total_a.setText("进货总额: ");
			total_b.setText("进货总量: ");
		} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
			stockMoney.setText("销售金额" + " (" + BoltTags.startTime + "至" + BoltTags.endTime + ")");
			total_a.setText("销售总额: ");
			total_b.setText("销售总量: ");
		} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			stockMoney.setText("利润额" + " (" + BoltTags.startTime + "至" + BoltTags.endTime + ")");
			total_a.setText("利润总额: ");
			total_b.setText("总利润率: ");
		}
		// An empty list only sets the tip text and leaves the placeholders visible. A non-empty
		// list hides both topN0 and bottomN0, including the lower placeholder even when numList is
		// empty.
		if (moneyList.size() == 0) {
			if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
				kagi_tip.setText("所选时间范围内没有进货，请修改筛选条件。");
			} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
				kagi_tip.setText("所选时间范围内没有订单，请修改筛选条件。");
			} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
				kagi_tip.setText("所选时间范围内没有利润，请修改筛选条件。");
			}
		} else {
			topN0.setVisibility(View.GONE);
			bottomN0.setVisibility(View.GONE);
			BarChartListViewAdapter adapter = new BarChartListViewAdapter(getActivity(), moneyList);
			listView1.setAdapter(adapter);
			ListViewUtils.setListViewHeightBasedOnChildren(listView1);
			// addView appends, so each further call adds another chart view below any already in
			// chartContainer1.
			chartContainer1.addView(new BarChartMoneyView(getActivity(), width,height,moneyList), layoutParams);
		}
	}

	/**
	 * Mirrors updateDataTop for numList, using the lower title, kagi_tip1, listView2 and
	 * chartContainer2.
	 */
	public void updateDataBottom() {
		if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
			stockNUm.setText("进货数量" + " (" + BoltTags.startTime + "至" + BoltTags.endTime + ")");
		} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
			stockNUm.setText("销售数量" + " (" + BoltTags.startTime + "至" + BoltTags.endTime + ")");
		} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			stockNUm.setText("利润率" + " (" + BoltTags.startTime + "至" + BoltTags.endTime + ")");
		}
		if (numList.size() == 0) {
			if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
				kagi_tip1.setText("所选时间范围内没有进货，请修改筛选条件。");
			} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
				kagi_tip1.setText("所选时间范围内没有订单，请修改筛选条件。");
			} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
				kagi_tip1.setText("所选时间范围内没有利润，请修改筛选条件。");
			}
		} else {
			topN0.setVisibility(View.GONE);
			bottomN0.setVisibility(View.GONE);
			BarChartListViewAdapter adapter = new BarChartListViewAdapter(getActivity(), numList);
			listView2.setAdapter(adapter);
			ListViewUtils.setListViewHeightBasedOnChildren(listView2);
			chartContainer2.addView(new BarChartNumView(getActivity(), width,height, numList), layoutParams);
		}
	}

	/**
	 * Picks a range suffix from BoltTags.BOLT_TIME, e.g. code 1 gives "(近30天)" and a stock-chart
	 * title of "进货详细报表(近30天)"; an unknown code leaves the suffix empty.
	 */
	void changeTextViewByWhichChart() {
		String ttt = "";
		if (BoltTags.BOLT_TIME == TimeEnum.NEAR_SEVEN_DAY) {
			ttt = "(近7天)";
		} else if (BoltTags.BOLT_TIME == TimeEnum.NEAR_thirty_DAY) {
			ttt = "(近30天)";
		} else if (BoltTags.BOLT_TIME == TimeEnum.this_SEVEN_DAY) {
			ttt = "(本周)";
		} else if (BoltTags.BOLT_TIME == TimeEnum.this_THIRTY_DAY) {
			ttt = "(本月)";
		} else if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
			ttt = "(其他范围)";
		}
		if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
			bottom_text.setText("进货详细报表" + ttt);
		} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
			bottom_text.setText("销售详细报表" + ttt);
		} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			bottom_text.setText("利润详细报表" + ttt);
		}
	}

	/**
	 * An empty list returns "0". sum is an int, so if getMoney returns a fractional type, += casts
	 * each running total back to int: 1.6 then 1.6 gives 1 and then 2.
	 */
	public String getSum() {
		double size = moneyList.size();
		int sum = 0;
		for (int i = 0; i < size; i++) {
			sum += moneyList.get(i).getMoney();
		}
		return sum+"";
	}
	
	/**
	 * Same shape as getSum over numList: it returns "0" for an empty list and narrows each running
	 * total to int.
	 */
	public String getNum() {
		double size = numList.size();
		int sum = 0;
		for (int i = 0; i <size; i++) {
			sum += numList.get(i).getNumber();
		}
		return sum+"";
	}
}
