// Stand-in for XCL-Charts' ToolTip: keeps the lines it is given; this stand-in does not draw them.
package org.xclcharts.renderer.info;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class ToolTip {
    private final Paint backgroundPaint = new Paint();
    final List<String> lines = new ArrayList<String>();
    float x, y;
    XEnum.DyInfoStyle style;

    public void setCurrentXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setInfoStyle(XEnum.DyInfoStyle style) {
        this.style = style;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void addToolTip(String text, Paint paint) {
        lines.add(text);
    }
}
