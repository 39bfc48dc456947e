// Stand-in for XCL-Charts' SplineChart: keeps the categories, series and settings it is given and
// draws them plainly (axes, category labels, straight lines through the points).
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.ToolTip;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws none of the tool tip, dot labels, tick marks or axis steps it stores, and joins points
 * with straight segments even under the default bezier style, which the library smooths into
 * curves.
 */
public class SplineChart extends XChart {
    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    private final DyLine dyLine = new DyLine();
    private final ToolTip toolTip = new ToolTip();
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> categories = new ArrayList<String>();
    private List<SplineData> dataSource = new ArrayList<SplineData>();
    private double categoryAxisMax = 1;
    private boolean listenItemClick;
    IFormatterTextCallBack dotLabelFormatter;
    XEnum.CrurveLineStyle lineStyle = XEnum.CrurveLineStyle.BEZIERCURVE;

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public void setCategoryAxisMax(double max) {
        categoryAxisMax = max;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<SplineData> dataSource) {
        this.dataSource = dataSource;
    }

    public void setDotLabelFormatter(IFormatterTextCallBack callBack) {
        dotLabelFormatter = callBack;
    }

    public void setCrurveLineStyle(XEnum.CrurveLineStyle style) {
        lineStyle = style;
    }

    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public boolean getListenItemClickStatus() {
        return listenItemClick;
    }

    /** The stand-in keeps no hit areas, so no click lands on a point. */
    public PointPosition getPositionRecord(float x, float y) {
        return null;
    }

    /**
     * Empty bodies from here to disableScale: these click, focus, axis, precision, pan and scale
     * settings change nothing in this stub, while the library applies them.
     */
    public void extPointClickRange(int range) {
    }

    public void showClikedFocus() {
    }

    public void showFocusPointF(PointF point, float radius) {
    }

    public void setAxesClosed(boolean closed) {
    }

    public void disableHighPrecision() {
    }

    public void disablePanMode() {
    }

    public void disableScale() {
    }

    /**
     * Fixed to false here; the library reports whether its dynamic line is shown.
     */
    public boolean getDyLineVisible() {
        return false;
    }

    public DyLine getDyLine() {
        return dyLine;
    }

    public Paint getFocusPaint() {
        return focusPaint;
    }

    public ToolTip getToolTip() {
        return toolTip;
    }

    @Override
    public void render(Canvas canvas) {
        PlotArea p = getPlotArea();
        float w = p.right - p.left, h = p.bottom - p.top;
        canvas.drawLine(p.left, p.bottom, p.right, p.bottom, categoryAxis.axisPaint);
        canvas.drawLine(p.left, p.top, p.left, p.bottom, dataAxis.axisPaint);
        int n = categories.size();
        for (int i = 0; i < n; i++)
            canvas.drawText(categories.get(i), p.left + (n == 1 ? 0 : w * i / (n - 1)),
                    p.bottom + categoryAxis.tickLabelMargin + categoryAxis.tickLabelPaint.getTextSize(), categoryAxis.tickLabelPaint);
        double yMax = dataAxis.max > 0 ? dataAxis.max : 1, xMax = categoryAxisMax > 0 ? categoryAxisMax : 1;
        for (SplineData d : dataSource) {
            Path path = new Path();
            for (PointD pt : d.points) {
                float x = p.left + (float) (pt.x / xMax) * w, y = p.bottom - (float) (pt.y / yMax) * h;
                if (path.isEmpty()) path.moveTo(x, y);
                else path.lineTo(x, y);
                if (d.dotStyle == XEnum.DotStyle.DOT) canvas.drawCircle(x, y, d.dotRadius, d.getLinePaint());
            }
            canvas.drawPath(path, d.getLinePaint());
        }
    }

    public static class Axis {
        final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        double max, steps;
        int tickLabelMargin;
        Paint.Align tickAlign;

        {
            tickLabelPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setAxisMax(double max) {
            this.max = max;
        }

        public void setAxisSteps(double steps) {
            this.steps = steps;
        }

        public Paint getAxisPaint() {
            return axisPaint;
        }

        public Paint getTickMarksPaint() {
            return tickMarksPaint;
        }

        public Paint getTickLabelPaint() {
            return tickLabelPaint;
        }

        public void setHorizontalTickAlign(Paint.Align align) {
            tickAlign = align;
        }

        public void setTickLabelMargin(int margin) {
            tickLabelMargin = margin;
        }
    }

    public static class DyLine {
        public void setCurrentXY(float x, float y) {
        }

        public boolean isInvalidate() {
            return false;
        }
    }
}
