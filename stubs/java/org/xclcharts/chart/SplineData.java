// Stand-in for XCL-Charts' SplineData: keeps one series' points and its paints.
package org.xclcharts.chart;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.List;

/**
 * The key and label settings kept here have no effect, because the stub chart draws no dot labels
 * or legend; in the library they show point values and the series name.
 */
public class SplineData {
    final String key;
    final List<PointD> points;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PlotLabel labelOptions = new PlotLabel();
    boolean labelVisible = true;
    XEnum.DotStyle dotStyle = XEnum.DotStyle.DOT;
    int dotRadius = 5;

    public SplineData(String key, List<PointD> points, int color) {
        this.key = key;
        this.points = points;
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
    }

    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    public void setDotRadius(int radius) {
        dotRadius = radius;
    }

    public Paint getDotLabelPaint() {
        return dotLabelPaint;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public PlotLabel getLabelOptions() {
        return labelOptions;
    }

    public List<PointD> getLineDataSet() {
        return points;
    }

    public static class PlotLabel {
        private final Border box = new Border();
        XEnum.LabelBoxStyle boxStyle;

        public Border getBox() {
            return box;
        }

        public void setLabelBoxStyle(XEnum.LabelBoxStyle style) {
            boxStyle = style;
        }
    }

    public static class Border {
        private final Paint backgroundPaint = new Paint();
        int roundRadius;

        public void setRoundRadius(int radius) {
            roundRadius = radius;
        }

        public Paint getBackgroundPaint() {
            return backgroundPaint;
        }
    }
}
