/*
 * Binds the ten views of LogisticsDetailsActivity's layout to that activity's package-visible
 * fields, and clears them again, following ButterKnife's ViewBinder contract. bind looks up each
 * id with findRequiredView, which fails with the quoted field description when the view is absent.
 * castView then converts the view to the field's declared type. unbind nulls the same fields, so
 * any field added to the activity's @Bind set needs a matching pair of lines in bind and one line
 * in unbind.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;

public class LogisticsDetailsActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.home.logistics.LogisticsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent, so the order of the pairs does not matter. The description string
   * only names the field in the error raised for a missing view or a wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is stored into its field before
    // the next find.
    View view;
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.ll_new_log_network_detail1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.ll_new_log_network_detail1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.ll_new_log_network_detail2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.ll_new_log_network_detail2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.rl_detail_logistics_detail, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.rl_detail_logistics_detail, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.logistics_detail, "field 'logisticsDetailsListView'");
    target.logisticsDetailsListView = finder.castView(view, R.id.logistics_detail, "field 'logisticsDetailsListView'");
    view = finder.findRequiredView(source, R.id.et_logistics_detail_name, "field 'logisticsDetailName'");
    target.logisticsDetailName = finder.castView(view, R.id.et_logistics_detail_name, "field 'logisticsDetailName'");
    view = finder.findRequiredView(source, R.id.et_logistics_detail_network, "field 'logisticsDetailNetwork'");
    target.logisticsDetailNetwork = finder.castView(view, R.id.et_logistics_detail_network, "field 'logisticsDetailNetwork'");
    view = finder.findRequiredView(source, R.id.tv_new_add_network_detail, "field 'tv_new_add_network_detail'");
    target.tv_new_add_network_detail = finder.castView(view, R.id.tv_new_add_network_detail, "field 'tv_new_add_network_detail'");
    view = finder.findRequiredView(source, R.id.et_logistics_detail_remark, "field 'logisticsDetailRemark'");
    target.logisticsDetailRemark = finder.castView(view, R.id.et_logistics_detail_remark, "field 'logisticsDetailRemark'");
    view = finder.findRequiredView(source, R.id.logistics_detail_delete, "field 'logisticDetailDelete'");
    target.logisticDetailDelete = finder.castView(view, R.id.logistics_detail_delete, "field 'logisticDetailDelete'");
  }

  /**
   * Must null exactly the fields bind assigned. A field left out here keeps its view referenced
   * from the target after unbinding.
   */
  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.relativeLayout = null;
    target.logisticsDetailsListView = null;
    target.logisticsDetailName = null;
    target.logisticsDetailNetwork = null;
    target.tv_new_add_network_detail = null;
    target.logisticsDetailRemark = null;
    target.logisticDetailDelete = null;
  }
}
