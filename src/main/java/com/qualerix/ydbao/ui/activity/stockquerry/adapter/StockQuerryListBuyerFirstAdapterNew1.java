/*
 * Shows the first level of a two-level supplier selection list, each parent row holding a picture,
 * a title and a nested ListView of its SKU children. That nested list is driven by
 * StockQuerryListBuyerSecondAdapterNew, which also gets the suppliers and the parent's position. A
 * single OptionsPopupWindow picker, filled in the constructor from the supplier names, is shared
 * by all rows. Tapping a row's select-supplier label shows the picker and re-registers its
 * listener for that row. A pick then reaches OnSelectSuppliersListening as a "position,name,id"
 * string.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.Parent1;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StockQuerryListBuyerFirstAdapterNew1 extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Parent1> parentData;
    private List<SupplierModel> mSupplierModelArrayList;
    private StockQuerryListBuyerSecondAdapterNew secondAdapter;
    private Context context;

    //选择数据的picker
    private OptionsPopupWindow pwOptions;
    /**
     * Provider names in the same order as mSupplierModelArrayList, so one picker index addresses
     * both lists.
     */
    private ArrayList<String> supplierDatas = new ArrayList<>();

    public StockQuerryListBuyerFirstAdapterNew1(Context context, List<Parent1> parentData, List<SupplierModel> mSupplierModelArrayList) {
        this.context = context;
        this.parentData = parentData;
        this.mSupplierModelArrayList = mSupplierModelArrayList;
        mInflater = LayoutInflater.from(context);

        // An empty supplier list leaves the picker with no options.
        for (int i = 0; i < mSupplierModelArrayList.size(); i++) {
            supplierDatas.add(mSupplierModelArrayList.get(i).getProvider());
        }

        //PickerView 选择器，可选已经供应商
        pwOptions = new OptionsPopupWindow(context);
        pwOptions.setPicker(supplierDatas);
        //默认选中第一个
        pwOptions.setSelectOptions(0);
    }

    @Override
    public int getCount() {
        return parentData.size();
    }

    @Override
    public Object getItem(int position) {
        return parentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_buyer_first, null);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.first_item_buyer_left_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.first_item_buyer_title);
            viewHolder.selectPeople = (TextView) convertView.findViewById(R.id.first_item_buyer_select_supplier);
            viewHolder.secondListView = (ListView) convertView.findViewById(R.id.first_item_buyer_second_listView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //显示布局
        ImageLoader.getInstance().displayImage(parentData.get(position).getPic_url(), viewHolder.headImage, ImageLoaderUtils.WARE_ICON_OPTIONS);
        viewHolder.title.setText(parentData.get(position).getTitle());

        //生成动态数组，加入数据配合
        List<Children> childList = parentData.get(position).getSku_list();
        // A fresh child adapter is built on every bind, so the field only ever refers to the most
        // recently bound row's adapter.
        secondAdapter = new StockQuerryListBuyerSecondAdapterNew(context, childList, mSupplierModelArrayList, position);
        viewHolder.secondListView.setAdapter(secondAdapter);

        // Called after setAdapter so the helper works with this row's new children.
        ListViewUtils.setListViewHeightBasedOnChildren(viewHolder.secondListView);

        //选择供应商单机事件
        viewHolder.selectPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker appears at the bottom of the window; its select listener is then
                // swapped so the callback reports this row's position.
                pwOptions.showAtLocation(viewHolder.selectPeople, Gravity.BOTTOM, 0, 0);

                //获取返回供应商的位置信息
                setOnOptionsSelect(position, supplierDatas);
            }
        });

        return convertView;

    }

    public void updateData(List<Parent1> data) {
        // Replaces the parent list; child adapters are rebuilt from it on the next bind.
        parentData = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView headImage;//显示图片
        TextView title;//显示标题
        TextView selectPeople;//选择供应商
        ListView secondListView;//二层列表，动态数组
    }


    /**
     * 选择供应商
     */
    private void setOnOptionsSelect(final int position, final ArrayList<String> list) {

        //滚轮选择器的点击事件
        OptionsPopupWindow.OnOptionsSelectListener optionsSelectListener = new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String pickerName = list.get(options1);
                // The same index reads the name and the id, relying on supplierDatas mirroring
                // mSupplierModelArrayList.
                String id = mSupplierModelArrayList.get(options1).getId();

                // Example: picking supplier index 0 named A with id 17 while row 2 is open gives
                // "2,A,17".
                String tx = position + "," + pickerName + "," + id;
                // A listener must have been registered through setOnSelectSuppliersListening
                // before any pick is made.
                selectSuppliersListening.selectSuppliersListening(tx);
            }
        };

        // Each call replaces the previous listener on the shared picker, so only the last tapped
        // row's position is reported.
        pwOptions.setOnoptionsSelectListener(optionsSelectListener);

    }

    //选择供应商接口
    OnSelectSuppliersListening selectSuppliersListening;

    public interface OnSelectSuppliersListening {
        void selectSuppliersListening(String selectSupplierString);
    }

    public void setOnSelectSuppliersListening(OnSelectSuppliersListening onSelectSuppliersListening) {
        // Receives every supplier choice from all rows.
        this.selectSuppliersListening = onSelectSuppliersListening;
    }
}
