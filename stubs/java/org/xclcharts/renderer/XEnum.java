// Stand-in for XCL-Charts' XEnum: the styles this app names.
package org.xclcharts.renderer;

public class XEnum {
    public enum CrurveLineStyle { BEZIERCURVE, BEELINE }

    public enum DotStyle { HIDE, DOT }

    public enum LabelBoxStyle { CAPROUNDRECT }

    public enum DyInfoStyle { ROUNDRECT }
}
