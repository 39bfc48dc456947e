/*
 * Finds each of the ten views the inventory detail screen needs by resource id in the given
 * source, casts it, and stores it in the matching field of the target activity. Unbind clears
 * those same fields again. The quoted field names only label the field in the error raised when a
 * view is missing or has the wrong type.
 */
package com.qualerix.ydbao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;

public class InventDetailActivity$$ViewBinder <T extends InventDetailActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.incent_ware_expand_list, "field 'expandableListView'");
        target.expandableListView = finder.castView(view, R.id.incent_ware_expand_list, "field 'expandableListView'");

        view = (View) finder.findRequiredView(source, R.id.invent_detail_srollview, "field 'mScrollview'");
        target.mScrollview = finder.castView(view, R.id.invent_detail_srollview, "field 'mScrollview'");


        view = (View) finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
        target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");


        view = (View) finder.findRequiredView(source, R.id.invent_sku_list, "field 'mSkuListView'");
        target.mSkuListView = finder.castView(view, R.id.invent_sku_list, "field 'mSkuListView'");

        view = (View) finder.findRequiredView(source, R.id.tv_sku_edit, "field 'mEaditTv'");
        target.mEaditTv = finder.castView(view, R.id.tv_sku_edit, "field 'mEaditTv'");

        view = (View) finder.findRequiredView(source, R.id.sku_remove_match, "field 'mRemoveSkuTv'");
        target.mRemoveSkuTv = finder.castView(view, R.id.sku_remove_match, "field 'mRemoveSkuTv'");

        view = (View) finder.findRequiredView(source, R.id.sku_match_repeat_comm, "field 'mMatchSkuTv'");
        target.mMatchSkuTv = finder.castView(view, R.id.sku_match_repeat_comm, "field 'mMatchSkuTv'");

        view = (View) finder.findRequiredView(source, R.id.sku_could_inv_bottom, "field 'mBottomLayout'");
        target.mBottomLayout = finder.castView(view, R.id.sku_could_inv_bottom, "field 'mBottomLayout'");

        view = (View) finder.findRequiredView(source, R.id.invent_ware_layout, "field 'mWaresLayout'");
        target.mWaresLayout = finder.castView(view, R.id.invent_ware_layout, "field 'mWaresLayout'");


        view = (View) finder.findRequiredView(source, R.id.invent_detail_enpty_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.invent_detail_enpty_layout, "field 'mEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        target.expandableListView = null;
        target.mScrollview = null;
        target.myToolBar =null;
        target.mSkuListView =null;
        target.mEaditTv =null;
        target.mRemoveSkuTv =null;
        target.mMatchSkuTv =null;
        target.mBottomLayout =null;
        target.mWaresLayout =null;
        target.mEmptyLayout =null;
    }
}
