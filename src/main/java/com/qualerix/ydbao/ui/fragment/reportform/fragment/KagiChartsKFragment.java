/*
 * Shows a money chart and a quantity chart for a list of KagiData entries passed in through the
 * fragment arguments under the key "list", plus two totals and a link to a per-goods detail
 * screen. Labels, tips and the kind of total in the second slot are chosen from the static
 * BoltTags.whichChart and BoltTags0 time fields, so these must be set before the fragment is
 * created. onCreateView reads the list, wires the views and fills the totals, then builds layout
 * params and reads the screen size before the two update methods add the charts. With an empty
 * list no chart is added and the placeholder tips are filled instead.
 */
package com.qualerix.ydbao.ui.fragment.reportform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.fragment.reportform.activity.KagiChartReportFormDetailForGoodsActivity;
import com.qualerix.ydbao.ui.fragment.reportform.bean.KagiData;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum0;
import com.qualerix.ydbao.ui.fragment.reportform.view.SplineChartMoneyView;
import com.qualerix.ydbao.ui.fragment.reportform.view.SplineChartNumView;
import com.qualerix.ydbao.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.DensityUtil;

public class KagiChartsKFragment extends Fragment implements View.OnClickListener {
	private LinearLayout bottomN0;
	private LinearLayout topN0;
	private TextView kagi_tip, kagi_tip1;
	private TextView bottom_text;
	private TextView stockMoney;// 进货金额
	private TextView stockNUm;// 进货数量
	private TextView money, num;// a显示的总金额，b显示的总量
	private TextView total_a, total_b;

	/**
	 * Shared by both charts: full width and 180dp high, built in onCreateView before either update
	 * method uses it.
	 */
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Screen size in pixels, passed to each chart view's constructor.
	 */
	int width, height;
	String name;
	LinearLayout chartLayout1, chartLayout2;
	List<KagiData> list = new ArrayList<KagiData>();

	RelativeLayout goToDetailActivity_rl;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_kagichartsk, container, false);
		// The arguments must carry a non-null list under "list", because initView sums it straight
		// away.
		list = (List<KagiData>) getArguments().getSerializable("list");
		initView(view);
		// Built after initView but before updateDataTop and updateDataBottom, which add chart
		// views using these params and the width and height read next.
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(),
						180.0F));
		WindowManager wm = this.getActivity().getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		updateDataTop();
		updateDataBottom();
		return view;
	}

	public String getSum() {
		// Adds getMoney of every entry as a double, so an empty list gives 0, and the sum is
		// passed through StringUtil.getPoint2 for display.
		int ii = list.size();
		double mm = 0;
		for (int i = 0; i < ii; i++) {
			mm += list.get(i).getMoney();
		}
		return StringUtil.getPoint2(mm + "");
	}

	public String getNum() {
		// Sums getNumber into an int and returns it unformatted, so an empty list yields "0".
		double ii = list.size();
		int mm = 0;
		for (int i = 0; i < ii; i++) {
			mm += list.get(i).getNumber();
		}
		return mm + "";

	}

	/**
	 * 总利润率=总金额/总收益
	 */
	public String getTotalProfits() {
		// sumSales is an int, so each revenue value goes through the compound += conversion, and a
		// zero total returns "0.00" instead of dividing.
		double ii = list.size();
		int sumSales = 0;
		for (int i = 0; i < ii; i++) {
			sumSales += list.get(i).getTotal_revenue();
		}
		String result = "0.00";
		double sumProfits = 0;
		for (int i = 0; i < ii; i++) {
			sumProfits += list.get(i).getMoney();
		}
		if (sumSales == 0) {
			result = "0.00";
		} else {
			// 将利润乘以10000后取整
			int ff = (int) ((sumProfits / sumSales) * 10000);
			// 整数商，即小数点前的数
			int bb = Math.abs(ff) / 100;
			// 100以内的余数，即小数点后位数
			int aa = Math.abs(ff) % 100;
			// Digits come from the absolute value, so the sign is kept apart. For example, profit
			// 123.45 on revenue 1000 gives ff 1234, bb 12, aa 34 and "12.34". A ratio of -0.005
			// gives ff -50, bb 0, aa 50 and "-0.50", whose minus would otherwise be lost. Digits
			// past the second decimal are truncated.
			String sign = ff < 0 ? "-" : "";
			if (aa == 0) {
				result = sign + bb + ".00";
			} else {
				// A remainder of 1 to 9 is zero-padded, so ff 1205 gives "12.05" rather than
				// "12.5".
				result = sign + bb + "." + (aa > 0 && aa < 10 ? "0" + aa : "" + aa);
			}
		}
		return result + "";

	}

	void initView(View view) {
		chartLayout1 = (LinearLayout) view.findViewById(R.id.chart1);
		chartLayout2 = (LinearLayout) view.findViewById(R.id.chart2);
		stockMoney = (TextView) view.findViewById(R.id.stockMoney);
		stockNUm = (TextView) view.findViewById(R.id.stockNUm);
		total_a = (TextView) view.findViewById(R.id.total_a);
		total_b = (TextView) view.findViewById(R.id.total_b);
		money = (TextView) view.findViewById(R.id.money);
		num = (TextView) view.findViewById(R.id.num);
		topN0 = (LinearLayout) view.findViewById(R.id.topNo);
		bottomN0 = (LinearLayout) view.findViewById(R.id.bottomNo);
		kagi_tip = (TextView) view.findViewById(R.id.kagi_tip);
		kagi_tip1 = (TextView) view.findViewById(R.id.kagi_tip1);
		bottom_text = (TextView) view.findViewById(R.id.bottom_text);
		changeTextViewByWhichChart();
		// The profit chart puts the profit rate in the second total slot; the stock and sales
		// charts put the summed item count there.
		if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			money.setText(getSum() + "元");
			num.setText(getTotalProfits() + "%");
		} else {
			money.setText(getSum() + "元");
			num.setText(getNum() + "件");
		}

		goToDetailActivity_rl = (RelativeLayout) view
				.findViewById(R.id.goToDetailActivity);
		// The fragment itself handles the click in onClick.
		goToDetailActivity_rl.setOnClickListener(this);
	}

	void changeTextViewByWhichChart() {
		String ttt = "";
		// The period suffix comes from the static time filter; if that matches none of these
		// values, the suffix stays empty.
		if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_SEVEN_DAY) {
			ttt = "(近7天)";
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_thirty_DAY) {
			ttt = "(近30天)";
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.this_SEVEN_DAY) {
			ttt = "(本周)";
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.this_THIRTY_DAY) {
			ttt = "(本月)";
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
			ttt = "(其他范围)";
		}

		// With a chart type outside these three, bottom_text keeps its layout text.
		if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
			bottom_text.setText("每日进货详细报表" + ttt);
		} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
			bottom_text.setText("每日销售详细报表" + ttt);
		} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			bottom_text.setText("每日利润详细报表" + ttt);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goToDetailActivity:
			Intent i = new Intent(getActivity(),
					KagiChartReportFormDetailForGoodsActivity.class);
			Bundle b = new Bundle();
			// Hands the same list to the detail activity under the key it was received with; the
			// cast relies on the list's runtime type being serializable.
			b.putSerializable("list", (Serializable) list);
			i.putExtras(b);
			startActivity(i);
			break;

		default:
			break;
		}
	}

	public void updateDataTop() {
		if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
			stockMoney.setText("进货金额 (" + BoltTags0.startTime + "至"
					+ BoltTags0.endTime + ")");
			total_a.setText("进货总额: ");
			total_b.setText("进货总量: ");
		} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
			stockMoney.setText("销售金额 (" + BoltTags0.startTime + "至"
					+ BoltTags0.endTime + ")");
			total_a.setText("销售总额: ");
			total_b.setText("销售总量: ");
		} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			stockMoney.setText("利润额 (" + BoltTags0.startTime + "至"
					+ BoltTags0.endTime + ")");
			total_a.setText("利润总额: ");
			total_b.setText("总利润率: ");
		}
		// An empty list leaves the placeholders visible and only fills the tip; otherwise both
		// placeholders are hidden and a money chart is added to chartLayout1.
		if (list.size() == 0) {
			if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
				kagi_tip.setText("所选时间范围内没有进货，请修改筛选条件。");
			} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
				kagi_tip.setText("所选时间范围内没有订单，请修改筛选条件。");
			} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
				kagi_tip.setText("所选时间范围内没有利润，请修改筛选条件。");
			}
		} else {
			// Hides both placeholders, not just the top one; updateDataBottom does the same, so
			// either non-empty branch clears them.
			topN0.setVisibility(View.GONE);
			bottomN0.setVisibility(View.GONE);
			SplineChartMoneyView moneyView = new SplineChartMoneyView(
					getActivity(), width, height, list);
			// Each call adds another chart view; onCreateView calls this once per created view.
			chartLayout1.addView(moneyView, layoutParams);
		}
	}

	public void updateDataBottom() {

		if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
			stockNUm.setText("进货数量 (" + BoltTags0.startTime + "至"
					+ BoltTags0.endTime + ")");
		} else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
			stockNUm.setText("销售数量 (" + BoltTags0.startTime + "至"
					+ BoltTags0.endTime + ")");
		} else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
			// For the profit chart, the lower chart's caption becomes the profit-rate label,
			// matching the rate shown in num.
			stockNUm.setText("利润率 (" + BoltTags0.startTime + "至"
					+ BoltTags0.endTime + ")");
		}

		// Mirrors updateDataTop for the lower chart, writing to the second tip and adding the view
		// to chartLayout2.
		if (list.size() == 0) {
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
			SplineChartNumView moneyView = new SplineChartNumView(
					getActivity(), width, height, list);
			chartLayout2.addView(moneyView, layoutParams);
		}

	}

}
