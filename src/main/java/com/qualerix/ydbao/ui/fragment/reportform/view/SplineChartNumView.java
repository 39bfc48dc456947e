/*
 * Builds and shows a single-line chart of the per-row numbers in a list of KagiData, using the
 * XCL-Charts SplineChart. The full constructor first sets the data-axis top. It then fills the
 * date labels, the point series and the rendering options, in that order, because chartRender
 * hands the already filled labels and chartData to the chart. Both the labels and the x positions
 * depend on the static time-range selection in BoltTags0, which maps every date onto a category
 * axis running from 0 to 2. A touch that ends in ACTION_UP is hit-tested against the points, and a
 * hit draws a focus ring and a tooltip with that point's value.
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
import java.util.Iterator;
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

public class SplineChartNumView extends DemoView {
	private String TAG = "SplineChart01View";
	private SplineChart chart = new SplineChart();
	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<SplineData> chartData = new LinkedList<SplineData>();
	Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Right end of the category axis. Every x value built in getLinePoint2 falls between 0 and 2,
	 * and the middle label sits at 1.
	 */
	int categoryAxisMax = 2;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int screenWidth;
	private int screenHeight;
	/**
	 * Source rows, each giving a date string and a number; each row whose date parses becomes one
	 * point. The AttributeSet constructors leave this list empty.
	 */
	List<KagiData> list = new ArrayList<KagiData>();
	/**
	 * This is the same list object handed to the series in chartDataSet, so triggerClick reads
	 * tooltip values from it by the clicked point's index.
	 */
	List<PointD> linePoint2;
	/**
	 * Top of the data axis, also divided by five for the tick step. It stays 0 when the
	 * AttributeSet constructors are used.
	 */
	int AxisMax;

	public SplineChartNumView(Context context,int screenWidth,int screenHeight,List<KagiData> list) {
		super(context);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.list = list;
		//获取最大金额
		if(BoltTags.whichChart==ChartEnum.STATISTICSCHART){
			// A percentage axis: the top is 100, with a tick step of 20. Otherwise getMaxMoney
			// writes AxisMax as a side effect, and its return value is ignored here.
			AxisMax = 100;
		}else {
			getMaxMoney();
		}
		// Must run after AxisMax is set, because chartRender reads it. The AttributeSet
		// constructors reach this point with an empty list, zero screen sizes and AxisMax 0.
		initView();
	}

	public SplineChartNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SplineChartNumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Order matters: labels and the series must exist before chartRender passes them to the chart.
	 * chartDataSet already styles some of the chart's axis paints before chartRender sets the
	 * rest.
	 */
	private void initView() {
		chartLabels();
		chartDataSet();
		chartRender();
		// 綁定手势滑动事件
		this.bindTouch(this, chart);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 图所占范围大小
		chart.setChartRange(w, h);
	}

	private void chartRender() {
		try {
			// 设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			int[] ltrb = {DensityUtil.dip2px(getContext(), 45f), DensityUtil.dip2px(getContext(), 20f),
					DensityUtil.dip2px(getContext(), 35f), DensityUtil.dip2px(getContext(), 40f)};
			// Left, top, right and bottom insets, converted from dp to px. They leave room for the
			// axis labels and for the unit caption that render draws above the plot.
			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
			
			chart.getDataAxis().setAxisMax(AxisMax);
			// For example, an AxisMax of 25 gives a step of 5, and 100 gives 20.
			chart.getDataAxis().setAxisSteps(AxisMax/5);
			chart.getCategoryAxis().setAxisSteps(1);
			// Categories span 0 to 2, matching the x values from getLinePoint2 and the two or
			// three labels from chartLabels.
			chart.setCategoryAxisMax(categoryAxisMax);
			chart.getCategoryAxis().setAxisSteps(1);
			// 标签轴
			chart.setCategories(labels);
			chart.setDataSource(chartData);

			// 坐标系
			chart.getDataAxis().getAxisPaint()
					.setColor(Color.rgb(153, 153, 153));
			chart.getCategoryAxis().getAxisPaint()
					.setColor(Color.rgb(153, 153, 153));
			chart.getDataAxis().getTickMarksPaint()
					.setColor(Color.rgb(153, 153, 153));
			chart.getCategoryAxis().getTickMarksPaint()
					.setColor(Color.rgb(153, 153, 153));

			// Dot label text is wrapped in parentheses, so 12.0 becomes (12.0).
			chart.setDotLabelFormatter(new IFormatterTextCallBack() {
				@Override
				public String textFormatter(String value) {
					String label = "(" + value + ")";
					return (label);
				}
			});

			// 激活点击监听
			chart.ActiveListenItemClick();
			// 为了让触发更灵敏，可以扩展触发半径
			chart.extPointClickRange(15);
			chart.showClikedFocus();

			// 定义开口
			chart.setAxesClosed(false);
			chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);
			// 关闭高精度模式
			chart.disableHighPrecision();
			// 禁用拖动动画
			chart.disablePanMode();
			// 禁用缩放动画
			chart.disableScale();
		} catch (Exception e) {
			// A failure part-way through is only logged, leaving the chart with the settings
			// applied before it.
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 設置圖表數據源
	 * 
	 */
	private void chartDataSet() {
		linePoint2 = new ArrayList<PointD>();
		// 线2数据集
		linePoint2 = getLinePoint2();

		// The only series added to chartData, so chartData always holds exactly one entry.
		// triggerClick drops click records with any other data ID.
		SplineData dataSeries2 = new SplineData("", linePoint2, Color.rgb(144, 238, 124));
		dataSeries2.setLabelVisible(false); 
		// More than five rows hide the dots, so a week of seven rows draws a bare line, while five
		// or fewer rows draw dots.
		if(list.size()>5){
			dataSeries2.setDotStyle(XEnum.DotStyle.HIDE);
		}else{
			dataSeries2.setDotStyle(XEnum.DotStyle.DOT);
		}
		dataSeries2.getDotLabelPaint().setColor(Color.WHITE);
		dataSeries2.getLabelOptions().getBox().getBackgroundPaint().setColor(Color.RED);
		dataSeries2.getLabelOptions().getBox().setRoundRadius(4);
		dataSeries2.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.CAPROUNDRECT);

		// 更换各种属性
		if(screenWidth<=760){
			// Screens 760 px wide or less, including width 0 from the AttributeSet constructors,
			// get 2 px strokes and 5 px dots. Wider screens instead get 30 px tick text and a 20
			// px label margin.
			chart.getDataAxis().getAxisPaint().setStrokeWidth(2);
			chart.getCategoryAxis().getAxisPaint().setStrokeWidth(2);
			dataSeries2.getLinePaint().setStrokeWidth(2);
			dataSeries2.setDotRadius(5);
			
			chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
			chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
			chart.getCategoryAxis().setTickLabelMargin(10);
		}else{
			chart.getCategoryAxis().getTickLabelPaint().setTextSize(30);
			chart.getDataAxis().getTickLabelPaint().setTextSize(30);
			chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
			chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
			chart.getCategoryAxis().setTickLabelMargin(20);
		}
		// 图表的数据集合
		chartData.add(dataSeries2);
	}

	/**
	 * 获取图表标签
	 * 
	 */
	public void chartLabels() {
		// Cleared first so a repeated call does not append a second set of dates. If no time range
		// matches, the list stays empty.
		labels.clear();
		if(BoltTags0.BOLT_TIME ==TimeEnum0.NEAR_SEVEN_DAY){
			try {
				near7Data();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else if(BoltTags0.BOLT_TIME ==TimeEnum0.NEAR_thirty_DAY){
			near30Data();
		}else if(BoltTags0.BOLT_TIME ==TimeEnum0.this_SEVEN_DAY){
			this7Data();
		}else if(BoltTags0.BOLT_TIME == TimeEnum0.this_THIRTY_DAY){
			this30Data();
		}else if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
			otherData();
		}
	}

	@Override
	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
			// The unit caption is drawn only on screens wider than 1080 px, one font height above
			// the plot area's top-left corner: a percent sign for the statistics chart, otherwise
			// a count unit.
			if(screenWidth>1080){
				paint.setTextSize(22f);
				paint.setColor(Color.BLACK);
				float PaintFontHeight = DrawHelper.getInstance().getPaintFontHeight(
						paint);
				paint.setTextAlign(Paint.Align.LEFT);
				if(BoltTags.whichChart==ChartEnum.STATISTICSCHART){
					canvas.drawText("(%)", chart.getPlotArea().getLeft(),
							chart.getPlotArea().getTop() - PaintFontHeight, paint);
				}else{
					canvas.drawText("(件)", chart.getPlotArea().getLeft(),chart.getPlotArea().getTop() - PaintFontHeight, paint);
				}
			}
		} catch (Exception e) {
			// A render failure is logged, and the frame keeps whatever was already drawn.
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed. Only the release triggers hit-testing, so a press alone never
		// selects a point.
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(), event.getY());
		}
		return true;
	}

	private void triggerClick(float x, float y) {
		// When shown, the dynamic line follows the touch. When item clicks are not listened for,
		// only that line can need a redraw.
		if (chart.getDyLineVisible())
			chart.getDyLine().setCurrentXY(x, y);

		if (!chart.getListenItemClickStatus()) {
			if (chart.getDyLineVisible() && chart.getDyLine().isInvalidate()) {
				invalidate();
			}
			return;
		}

		PointPosition record = chart.getPositionRecord(x, y);
		if (null == record)
			return;

		if (record.getDataID() >= chartData.size())
			return;

		SplineData lData = chartData.get(record.getDataID());
		List<PointD> linePoint = lData.getLineDataSet();
		// Walks the series up to the clicked child index. An index past the end matches nothing
		// and leaves the chart unchanged.
		int pos = record.getDataChildID();
		int i = 0;
		Iterator<PointD> it = linePoint.iterator();
		while (it.hasNext()) {
			PointD entry = it.next();

			if (pos == i) {
				Double bValue = Double.valueOf(entry.x);
				Double bValue1 = Double.valueOf(entry.y);

				// The focus ring is drawn at four times the hit point's radius.
				float r = record.getRadius();
				// 显示当前的线被点击上
				chart.showFocusPointF(record.getPosition(), r * 4.0f);
				// 修改点的原始的大小
				chart.getFocusPaint().setStyle(Paint.Style.STROKE);
				chart.getFocusPaint().setStrokeWidth(3);
				// With the single series at data ID 0, this always takes the red branch.
				if (record.getDataID() >= 2) {
					chart.getFocusPaint().setColor(Color.BLUE);
				} else {
					chart.getFocusPaint().setColor(Color.RED);
				}

				pToolTip.setColor(Color.WHITE);
				pToolTip.setTextSize(getTextSize());
				chart.getToolTip().setCurrentXY(x, y);
				ToolTip toolTip = chart.getToolTip();
				toolTip.setInfoStyle(XEnum.DyInfoStyle.ROUNDRECT);
				chart.getToolTip().getBackgroundPaint()
						.setColor(Color.rgb(118, 245, 251));
				if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
					// linePoint2 is the list the series holds, so pos indexes both. The tooltip
					// shows a rate label for statistics and a quantity label otherwise.
					chart.getToolTip().addToolTip(" 利润率:" + linePoint2.get(pos).getY(), pToolTip);
				} else {
					chart.getToolTip().addToolTip(" 数量:" + linePoint2.get(pos).getY(), pToolTip);
				}
				// Redraws so the focus ring and tooltip appear.
				invalidate();
				return;
			}
			i++;
		}
	}

	/**
	 * Scales a base size of 20 by the smaller of the width and height ratios to 480x800, then
	 * halves it. For 1080x1920, min(2.25, 2.4) is 2.25, and 20*2.25/2 = 22.5, which rounds to 23.
	 */
	float getTextSize() {
		float ratioWidth = screenWidth / 480f;
		float ratioHeight = screenHeight / 800f;
		float RATIO = Math.min(ratioWidth, ratioHeight);
		int TITLE_TEXT_SIZE = 20;
		TITLE_TEXT_SIZE = Math.round(TITLE_TEXT_SIZE * RATIO / 2);
		return TITLE_TEXT_SIZE;
	}
			//获取图表标签日期
		private void near7Data() throws ParseException{
			this7Data();
		}
		private void near30Data(){
			// startTime is today-29 and x=1 is 15 days before today, so the middle label is
			// startTime+14.
			labels.add(BoltTags0.startTime);
			labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime,-14));
			labels.add(BoltTags0.endTime);
		}
		private void this7Data(){
			labels.add(BoltTags0.startTime);
			// A negative offset moves forward in time here. In a seven-day span, startTime plus
			// three days is the midpoint at x=1.
			labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime,-3));
			labels.add(BoltTags0.endTime);
		}
		private void this30Data(){
			labels.add(BoltTags0.startTime);
			// Fifteen days from the month's first day sits at x=1, the middle of the axis.
			labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime,-15));
			labels.add(BoltTags0.endTime);
		}
		private void otherData(){
			// More than two rows get a middle label half the span after the start. Two rows or
			// fewer get only the start and the end.
			if(list.size()>2){
				int aa=0;
				try {
					// If parsing fails, aa stays 0, so the middle label equals startTime.
					aa = DateUtils.daysBetweenString(BoltTags0.startTime,BoltTags0.endTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Integer halving, so a 9-day span puts the middle label 4 days in.
				int bb = aa/2;
				labels.add(BoltTags0.startTime);
				labels.add(DateUtils.getDateBeforeToString(BoltTags0.startTime,-bb));
				labels.add(BoltTags0.endTime);
			}else{
				labels.add(BoltTags0.startTime);
				labels.add(BoltTags0.endTime);
			}
		}
	
	private void judgeLabelData(){
		int size = this.list.size();
		if(size<=7){
			for (int i = 0; i < size; i++) {
				labels.add(list.get(i).getDate());
			}
		}else{
			labels.add(list.get(0).getDate());
			labels.add(getMiddleDate());
			labels.add(list.get(size-1).getDate());
		}
	}
	//获取列表中间数据
	public String getMiddleDate(){
		if(list.size()/2!=0){
			return list.get((list.size()/2)+1).getDate();
		}else{
			return list.get(list.size()/2).getDate();
		}
	}
	//获取Y轴刻度
	public double getMaxMoney(){
		// Starts at 0, so an empty list or all-negative numbers leave max at 0.
		double max=0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getNumber()>max){
				max = list.get(i).getNumber();
			}
		}
		// Floors to a multiple of five and adds five, so the top is always above the max: 23 gives
		// 25, 25 gives 30, and 0 gives 5.
		int aa = (int)(max/5);
		int bb = (aa*5+5);
		AxisMax = bb;
		return max;
	}
	
	/**
	 * 获取折线图2数据参数
	 */
	private List<PointD> getLinePoint2() {
		// This local list shadows the field; chartDataSet stores the returned list into the field.
		List<PointD> linePoint2 = new ArrayList<PointD>();
		int size = this.list.size();
		// Each branch maps a row's date to an x between 0 and 2, one point per row, in list order.
		// A row that fails to parse is skipped, so the series can be shorter than list. If no
		// range matches, the series is empty.
		if(BoltTags0.BOLT_TIME ==TimeEnum0.NEAR_SEVEN_DAY){
			for(int i=0;i<size;i++){
				String date = list.get(i).getDate();
				int aa=0;
				try {
					aa = DateUtils.daysBetween(date);
					// aa=0 gives x=2, aa=3 gives x=1, and aa=6 gives x=0.
					PointD point = new PointD(2-(aa/6.0)*2,list.get(i).getNumber().doubleValue());
					linePoint2.add(point);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}else if(BoltTags0.BOLT_TIME ==TimeEnum0.this_SEVEN_DAY){
			for(int i=0;i<size;i++){
				String date = list.get(i).getDate();
				int aa=0;
				try {
					aa = DateUtils.daysBetweenString(BoltTags0.startTime,date);
					// Days from the week's Monday, on the near-seven-day scale: aa=0 gives x=0 and
					// aa=6 gives x=2.
					PointD point = new PointD((aa/6.0)*2,list.get(i).getNumber().doubleValue());
					linePoint2.add(point);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}else if(BoltTags0.BOLT_TIME ==TimeEnum0.NEAR_thirty_DAY){
			for(int i=0;i<size;i++){
				String date = list.get(i).getDate();
				int aa=0;
				try {
					aa = DateUtils.daysBetween(date);
					// aa=0 gives x=2, aa=15 gives x=1, and aa=30 gives x=0.
					PointD point = new PointD(2-(aa/30.0)*2,list.get(i).getNumber().doubleValue());
					linePoint2.add(point);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}else if(BoltTags0.BOLT_TIME ==TimeEnum0.this_THIRTY_DAY){
			for(int i=0;i<size;i++){
				String date = list.get(i).getDate();
				int aa=0;
				try {
					aa = DateUtils.daysBetweenString(BoltTags0.startTime,date);
					// Days since startTime: aa=0 gives x=0, and aa=15 gives x=1.
					PointD point = new PointD((aa/30.0)*2,list.get(i).getNumber().doubleValue());
					linePoint2.add(point);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}else if(BoltTags0.BOLT_TIME ==TimeEnum0.OTHER_DAY){
			int aa=0;
			try {
				aa = DateUtils.daysBetweenString(BoltTags0.startTime,BoltTags0.endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A zero span, including one left by a failed parse, plots only the first row at the
			// centre, x=1. An empty list plots nothing.
			if(aa==0){
				if(list.size()!=0){
					PointD point = new PointD(1d,list.get(0).getNumber().doubleValue());
					linePoint2.add(point);
				}
			}else{
				for(int i=0;i<size;i++){
					String date = list.get(i).getDate();
					try {
						int bb = DateUtils.daysBetweenString(date,BoltTags0.endTime);
						// bb is the row's distance to the end. With aa=10, a row 4 days before the
						// end gives 2-0.8 = 1.2; the start gives 0 and the end gives 2.
						PointD point = new PointD(2-(bb/(double)aa)*2,list.get(i).getNumber().doubleValue());
						linePoint2.add(point);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return linePoint2;
	}


}
