// Stand-in for XCL-Charts' IFormatterTextCallBack.
package org.xclcharts.common;

public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
