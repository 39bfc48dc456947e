/*
 * Draws one money line over a date range with the xclcharts SplineChart: the x axis runs from 0 to
 * 2 under start, middle and end date labels, and the y axis is rounded up to a multiple of five.
 * The caller passes KagiData entries, and the static BoltTags0.BOLT_TIME mode, with
 * BoltTags0.startTime and endTime, decides how each entry's date is scaled onto the x axis and
 * which labels appear. The list constructor runs getMaxMoney first, then builds labels, series
 * points and chart styling in that order. The points are kept in linePoint2 so that a tap released
 * on a point can show that point's amount in a tooltip.
 */
package com.qualerix.ydbao.ui.fragment.reportform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.qualerix.ydbao.ui.fragment.reportform.bean.KagiData;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum0;
import com.qualerix.ydbao.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PointD;
import org.xclcharts.chart.SplineChart;
import org.xclcharts.chart.SplineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.DrawHelper;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.ToolTip;

public class SplineChartMoneyView extends DemoView
{

	private String TAG = "SplineChart01View";
	/**
	 * Single chart instance that is configured once in initView, resized in onSizeChanged and
	 * drawn in render.
	 */
	private SplineChart chart = new SplineChart();
	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<SplineData> chartData = new LinkedList<SplineData>();

	private int screenWidth;
	private int screenHeight;
	/**
	 * Points of the only series; chartDataSet hands this same list to the SplineData, and
	 * triggerClick indexes it with the tapped child id to build the tooltip text.
	 */
	List<PointD> linePoint2;

	List<KagiData> list = new ArrayList<KagiData>();

	/**
	 * Y-axis top written as a side effect of getMaxMoney; chartRender reads it before its own
	 * getMaxMoney call, so the value comes from the call made in the constructor.
	 */
	int AxisMax;

	Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SplineChartMoneyView(Context context, int screenWidth, int screenHeight, List<KagiData> list)
	{
		// The fields are assigned before initView, because labels, points and axis limits are all
		// built from list and the screen size.
		super(context);

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		this.list = list;

		// Must run before initView so that AxisMax is already set when chartRender passes it to
		// the data axis.
		getMaxMoney();

		initView();
	}

	public SplineChartMoneyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// This constructor and the next leave list at its empty default and the screen size at 0,
		// so the chart uses the narrow-screen styling and a y-axis maximum of 0.
		initView();
	}

	public SplineChartMoneyView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	private void initView()
	{

		// Labels and the series are built before chartRender, which hands both collections to the
		// chart; bindTouch comes last, once the chart is configured.
		chartLabels();

		chartDataSet();

		chartRender();

		// 绑定手势滑动事件
		this.bindTouch(this, chart);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the chart's drawing range in step with the view's current size.
		chart.setChartRange(w, h);
	}

	private void chartRender()
	{
		try
		{
			// 设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			int[] ltrb = new int[4];
			// Padding in dp for left, top, right and bottom, converted to pixels so the room left
			// for axis labels scales with screen density.
			ltrb[0] = DensityUtil.dip2px(this.getContext(), 45f);
			ltrb[1] = DensityUtil.dip2px(this.getContext(), 20f);
			ltrb[2] = DensityUtil.dip2px(this.getContext(), 35f);
			ltrb[3] = DensityUtil.dip2px(this.getContext(), 30f);

			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
			// 数据轴最大值
			chart.getDataAxis().setAxisMax(AxisMax);
			// 数据轴刻度间隔
			getMaxMoney();
			// The step count is the rounded maximum divided by five; for example, a top money
			// value of 23 gives a maximum of 25 and therefore 5 steps.
			int intMax = (int) (getMaxMoney() / 5);

			chart.getDataAxis().setAxisSteps(intMax);

			chart.getCategoryAxis().setAxisSteps(1);

			// 类目轴最大值
			chart.setCategoryAxisMax(categoryAxisMax);
			// 设置刻度间隔
			chart.getCategoryAxis().setAxisSteps(1);

			chart.getDataAxis().getAxisPaint().setColor(Color.RED);

			// 设置类别
			chart.setCategories(labels);
			// 数据源
			chart.setDataSource(chartData);

			chart.getDataAxis()
					.getAxisPaint()
					.setColor(Color.rgb(153, 153, 153));
			chart.getCategoryAxis()
					.getAxisPaint()
					.setColor(Color.rgb(153, 153, 153));
			chart.getDataAxis()
					.getTickMarksPaint()
					.setColor(Color.rgb(153, 153, 153));
			chart.getCategoryAxis()
					.getTickMarksPaint()
					.setColor(Color.rgb(153, 153, 153));

			// 设置焦点点周围文字格式显示回调
			chart.setDotLabelFormatter(new IFormatterTextCallBack()
			{
				@Override
				public String textFormatter(String value)
				{
					// Wraps each dot label value in parentheses.
					String label = "(" + value + ")";
					return label;
				}
			});

			// 激活点击监听
			chart.ActiveListenItemClick();
			// 扩展触笔的监听范围
			chart.extPointClickRange(15);

			chart.showClikedFocus();

			// 坐标轴不封闭
			chart.setAxesClosed(false);

			// Joins the points with straight segments rather than curves.
			chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);
			// 禁用默认方式的高精度
			chart.disableHighPrecision();
			chart.disablePanMode();
			chart.disableScale();

		} catch (Exception e)
		{
			// Any failure during setup is printed and logged, and the view keeps whatever settings
			// were applied before the exception.
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}

	private void chartDataSet()
	{

		// 数据二
		linePoint2 = new ArrayList<PointD>();

		// The list created on the line above is replaced at once by the freshly built points.
		linePoint2 = getLinePoint2();

		// 数据源
		SplineData dataSeries2 = new SplineData("", linePoint2,
				Color.rgb(144, 238, 124));
		dataSeries2.setLabelVisible(false);

		// With more than five entries the dots are hidden so they do not crowd the line; with five
		// or fewer each point is marked.
		if (list.size() > 5)
		{
			dataSeries2.setDotStyle(XEnum.DotStyle.HIDE);
		} else
		{
			dataSeries2.setDotStyle(XEnum.DotStyle.DOT);

		}
		// 设置折点数据字体颜色
		dataSeries2.getDotLabelPaint().setColor(Color.WHITE);
		// 设置外框的圆角
		dataSeries2.getLabelOptions().getBox().setRoundRadius(4);
		// 设置标签方框风格为圆角矩形
		dataSeries2.getLabelOptions().setLabelBoxStyle(
				XEnum.LabelBoxStyle.CAPROUNDRECT);

		// Widths up to 760 px get 2 px axis and line strokes and a 10 px label margin; wider
		// screens get 30 px tick text and a 20 px margin.
		if (screenWidth <= 760)
		{

			chart.getDataAxis()
					.getAxisPaint()
					.setStrokeWidth(2f);
			chart.getCategoryAxis()
					.getAxisPaint()
					.setStrokeWidth(2f);
			dataSeries2.getLinePaint().setStrokeWidth(2f);

			dataSeries2.setDotRadius((int) 5f);
			// 设置Y轴文字对齐方式
			chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);

			// 文字的右边与轴线的距离为定值
			chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);

			// 设置标签在x轴上面的距离
			chart.getCategoryAxis().setTickLabelMargin(10);
		} else
		{
			chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);
			chart.getDataAxis().getTickLabelPaint().setTextSize(30);
			// 设置Y轴文字对齐方式
			chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);

			// 文字的右边与轴线的距离为定值
			chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);

			// 设置标签在x轴上面的距离
			chart.getCategoryAxis().setTickLabelMargin(20);
		}
		// This is the only series added, so chartData holds one element after initView.
		chartData.add(dataSeries2);

	}

	public void chartLabels()
	{
		labels.clear();

		// The branches compare the static mode by identity; if no mode matches, labels stays
		// empty.
		if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_SEVEN_DAY)
		{

			try
			{
				near7Data();
			} catch (ParseException e)
			{
				e.printStackTrace();
			}

		} else if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_thirty_DAY)
		{
			near30Data();
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.this_SEVEN_DAY)
		{
			this7Data();
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.this_THIRTY_DAY)
		{
			this30Data();
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY)
		{
			otherData();
		}
	}

	@Override
	public void render(Canvas canvas)
	{
		try
		{
			chart.render(canvas);
			// Only screens wider than 1080 px get the unit caption, drawn at the plot area's left
			// edge one font height above its top.
			if (screenWidth > 1080)
			{
				paint.setTextSize(22);
				paint.setColor(Color.BLACK);
				float textHeight = DrawHelper.getInstance().getPaintFontHeight(
						paint);
				paint.setTextAlign(Paint.Align.LEFT);

				canvas.drawText("(元)", chart.getPlotArea().getLeft(), chart
						.getPlotArea().getTop() - textHeight, paint);

			}
		} catch (Exception e)
		{
			// Drawing errors are logged and swallowed so one bad frame does not crash the view.
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);

		// 触摸抬起时，看是否有对应的点，如有，则显示其数据内容
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			triggerClick(event.getX(), event.getY());
		}
		// Returns true for every event so the view keeps receiving the whole gesture, including
		// the ACTION_UP that triggers the tooltip.
		return true;
	}

	private void triggerClick(float x, float y)
	{
		// 触发TICK轴线
		if (chart.getDyLineVisible())
		{
			chart.getDyLine().setCurrentXY(x, y);
		}

		// 没有项数据的点击
		if (!chart.getListenItemClickStatus())
			{
				// 看是否需重绘
				if (chart.getDyLineVisible()
						&& chart.getDyLine().isInvalidate())
					invalidate();
				// When item clicks are not being listened for, a tap can only move the tick line,
				// so a redraw happens only if that line asks for one.
				return;

			} else
			{
				// 判断是否有效的点击
				PointPosition record = chart.getPositionRecord(x, y);
				if (null == record)
				{
					return;
				} else
				{
					// A data id outside chartData is ignored; with the single series, only id 0
					// gets past this check.
					if (record.getDataID() >= chartData.size())
						return;
					// 获得数据值
					SplineData lData = chartData.get(record.getDataID());
					List<PointD> linePoint = lData.getLineDataSet();

					int pos = record.getDataChildID();
					PointD entry = null;
					int i = 0;
					// Walks the series to the child index, because the point list is accessed as a
					// plain List; if the index is past the end, entry stays null and the tap is
					// ignored.
					for (PointD rnd : linePoint)
					{
						if (pos == i)
						{
							entry = rnd;
							break;
						}
						i++;
					}

					if (null == entry)
						return;

					Double key = Double.valueOf(entry.x);
					Double value = Double.valueOf(entry.y);

					float r = record.getRadius();
					// 显示提示焦点
					chart.showFocusPointF(record.getPosition(), 4f * r);

					chart.getFocusPaint().setStyle(Paint.Style.STROKE);
					chart.getFocusPaint().setStrokeWidth(3f);

					// Ids of 2 or more turn blue; with only id 0 reaching here, the ring is red.
					if (record.getDataID() >= 2)
					{
						chart.getFocusPaint().setColor(Color.BLUE);
					} else
					{
						chart.getFocusPaint().setColor(Color.RED);
					}
					pToolTip.setColor(Color.WHITE);
					pToolTip.setTextSize(getTextSize());
					// 设置TOOLTIP的显示位置
					chart.getToolTip().setCurrentXY(x, y);

					// 设置显示的提示信息
					ToolTip toolTip = chart.getToolTip();
					toolTip.setInfoStyle(XEnum.DyInfoStyle.ROUNDRECT);
					chart.getToolTip()
							.getBackgroundPaint()
							.setColor(Color.rgb(118, 245, 251));

					// The statistics chart labels the value as profit and every other chart labels
					// it as amount; both read the y value of the tapped point from linePoint2.
					if (BoltTags.whichChart == ChartEnum.STATISTICSCHART)
					{
						chart.getToolTip().addToolTip(
								" 利润额:" + linePoint2.get(pos).getY(),
								pToolTip);
					} else
					{
						chart.getToolTip().addToolTip(
								" 金额:" + linePoint2.get(pos).getY(),
								pToolTip);
					}
					invalidate();
				}
			}
	}

	float getTextSize()
	{
		// Scales a 10 px base size by the smaller of the width and height ratios to a 480x800
		// screen; for example, 1080x1920 gives ratios 2.25 and 2.4, so 10 * 2.25 = 22.5, which
		// rounds to 23.
		float scaleWidth = (float) screenWidth / (float) 480;
		float scaleHeight = (float) screenHeight / (float) 800;
		float RATIO = Math.min(scaleWidth, scaleHeight);
		float textSize = Math.round(10 * RATIO);
		return textSize;
	}

	/**
	 * Upper end of the x axis; every mode in getLinePoint2 maps its dates into 0 to 2.
	 */
	int categoryAxisMax = 2;

	private void near7Data() throws ParseException
	{
		// The last-seven-days mode reuses the this-week labels: start, start offset by -3, and
		// end.
		this7Data();
	}

	private void near30Data()
	{
		// startTime is today-29 and x=1 is 15 days before today, so the middle label is
		// startTime+14.
		labels.add(BoltTags0.startTime);
		labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime, -14));
		labels.add(BoltTags0.endTime);
	}

	private void this7Data()
	{
		labels.add(BoltTags0.startTime);
		// The this-week points place between = 3 at x = 1, under this middle label.
		labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime, -3));
		labels.add(BoltTags0.endTime);
	}

	private void this30Data()
	{
		labels.add(BoltTags0.startTime);
		// Fifteen days from the month's first day sits at x=1, the middle of the axis.
		labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime, -15));
		labels.add(BoltTags0.endTime);
	}

	private void otherData()
	{

		// More than two entries get a middle label half the range from the start; for example, a
		// 9-day range gives half = 4 by integer division. If parsing fails, btw stays 0 and the
		// middle label is the start date itself.
		if (list.size() > 2)
		{
			int btw = 0;
			try
			{
				btw = DateUtils.daysBetweenString(BoltTags0.startTime,
						BoltTags0.endTime);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			int half = btw / 2;
			labels.add(BoltTags0.startTime);
			labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime,
					-half));

			labels.add(BoltTags0.endTime);
		} else
		{
			labels.add(BoltTags0.startTime);
			labels.add(BoltTags0.endTime);
		}
	}

	private void judgeLabelData()
	{
		int size = list.size();
		// Up to seven entries label every date; longer lists label only the first, middle and last
		// dates.
		if (size <= 7)
		{
			for (int i = 0; i < size; i++)
			{

				labels.add(list.get(i).getDate());
			}

		} else
		{

			labels.add(list.get(0).getDate());
			labels.add(getMiddleDate());
			labels.add(list.get(size - 1).getDate());

		}
	}

	public String getMiddleDate()
	{
		String middleString = null;
		// Any size of 2 or more takes the first branch; for example, size 8 gives 8 / 2 + 1 =
		// index 5. Only sizes 0 and 1 reach the else branch, with index 0.
		if (list.size() / 2 != 0)
		{
			middleString = list.get(list.size() / 2 + 1).getDate();
		} else
		{
			middleString = list.get(list.size() / 2).getDate();
		}

		return middleString;
	}

	public double getMaxMoney()
	{
		double max = 0;

		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getMoney() > max)
				max = list.get(i).getMoney();
		}
		// Rounds the largest money value up to the next multiple of five above its truncated
		// fifth; for example, 23 gives 4 * 5 + 5 = 25, 25 gives 30, and an empty list gives 5.
		int aa = (int) (max / 5);

		int bb = aa * 5 + 5;

		AxisMax = bb;

		return bb;
	}

	private List<PointD> getLinePoint2()
	{
		List<PointD> linePoint2 = new ArrayList<PointD>();
		int size = list.size();

		if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_SEVEN_DAY)
		{
			for (int i = 0; i < size; i++)
			{
				String date = list.get(i).getDate();
				try
				{

					// x = 2 - 2 * between / 6, so between 0 lands at x = 2, 3 at x = 1 and 6 at x
					// = 0.
					int between = DateUtils.daysBetween(date);
					PointD pointD = new PointD(
							(double) (2 - (double) 2 * (between / 6.0)), list
									.get(i)
									.getMoney());
					// An entry whose date fails to parse is skipped, so the point list can be
					// shorter than list.
					linePoint2.add(pointD);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.this_SEVEN_DAY)
		{
			for (int i = 0; i < size; i++)
			{
				String date = list.get(i).getDate();
				try
				{

					int between = DateUtils.daysBetweenString(BoltTags0.startTime, date);
					// This week counts from its Monday: Monday gives x=0, Sunday (between=6) x=2.
					PointD pointD = new PointD(
							(double) ((between / 6.0)) * (double) 2, list.get(i)
									.getMoney());
					linePoint2.add(pointD);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_thirty_DAY)
		{
			for (int i = 0; i < size; i++)
			{
				String date = list.get(i).getDate();
				try
				{

					int between = DateUtils.daysBetween(date);
					// x = 2 - 2 * between / 30; for example, between 15 lands at x = 1 and 30 at x
					// = 0.
					PointD pointD = new PointD((double) ((double) 2 -
							((double) 2 * ((double) between / (double) 30))), list
							.get(i).getMoney());
					linePoint2.add(pointD);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.this_THIRTY_DAY)
		{
			for (int i = 0; i < size; i++)
			{
				String date = list.get(i).getDate();
				try
				{

					int between = DateUtils.daysBetweenString(BoltTags0.startTime, date);
					// x = between / 30 * 2, counted from startTime, so day 15 lands at x = 1 and
					// day 30 at x = 2.
					PointD pointD = new PointD((double) (((double) between
							/ (double) 30) * (double) 2), list.get(i)
							.getMoney());
					linePoint2.add(pointD);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		} else if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY)
		{
			int btw = 0;
			try
			{
				btw = DateUtils.daysBetweenString(BoltTags0.startTime,
						BoltTags0.endTime);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			// A zero-day range, or a range whose dates fail to parse, plots only the first entry,
			// centred at x = 1.
			if (btw == 0)
			{
				if (list.size() != 0)
				{
					PointD pointD = new PointD(1d, list
							.get(0)
							.getMoney());
					linePoint2.add(pointD);
				}
			} else
			{

				for (int i = 0; i < size; i++)
				{
					String date = list.get(i).getDate();
					try
					{

						int between = DateUtils.daysBetweenString(date,
								BoltTags0.endTime);
						// Measures from each date to endTime, so the end date lands at x = 2 and
						// the start date at x = 0; for example, btw = 10 with between = 5 gives x
						// = 1.
						PointD pointD = new PointD((double) ((double) 2 - ((double) 2 * ((double) between / (double) (btw)))), list
								.get(i).getMoney());
						linePoint2.add(pointD);
					} catch (ParseException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return linePoint2;
	}
}
