// Stand-in for XCL-Charts' XChart: the chart's size, padding and plot area.
package org.xclcharts.renderer;

import android.graphics.Canvas;

public abstract class XChart {
    protected float width, height;
    protected final PlotArea plotArea = new PlotArea();
    private float padLeft, padTop, padRight, padBottom;

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    public PlotArea getPlotArea() {
        plotArea.left = padLeft;
        plotArea.top = padTop;
        plotArea.right = width - padRight;
        plotArea.bottom = height - padBottom;
        return plotArea;
    }

    public abstract void render(Canvas canvas) throws Exception;

    public static class PlotArea {
        public float left, top, right, bottom;

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }
    }
}
