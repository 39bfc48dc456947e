/*
 * Empty type, with no fields, methods or constructors.
 */
package com.qualerix.ydbao.ui.fragment.reportform.bean;

public class ReportFormDetail {
}
