// Stand-in for XCL-Charts' PointD (org.xclcharts is not served): a data point.
package org.xclcharts.chart;

public class PointD {
    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getY() {
        return y;
    }
}
