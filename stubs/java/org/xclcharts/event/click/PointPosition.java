// Stand-in for XCL-Charts' PointPosition: the record of a clicked point.
package org.xclcharts.event.click;

import android.graphics.PointF;

public class PointPosition {
    private int dataID, dataChildID;
    private float radius;
    private PointF position;

    public int getDataID() {
        return dataID;
    }

    public int getDataChildID() {
        return dataChildID;
    }

    public float getRadius() {
        return radius;
    }

    public PointF getPosition() {
        return position;
    }
}
