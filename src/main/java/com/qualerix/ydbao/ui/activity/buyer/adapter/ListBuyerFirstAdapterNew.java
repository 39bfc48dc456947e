/*
 * Shows one row per Parent with its image, its title and a nested ListView driven by a
 * ListBuyerSecondAdapterNew. That adapter gets the row's children and position, plus the supplier
 * list when one was given. ListViewUtils sizes each nested list so all of its rows fit inside the
 * outer row. The three-argument constructor collects supplier names once and makes a single picker
 * popup that every row shares. Choosing a supplier sends "position,name,id" to the registered
 * OnSelectSuppliersListening, which handles the choice.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListBuyerFirstAdapterNew extends BaseAdapter {
    private Context context;
    private List<Parent> parentData;
    private LayoutInflater mInflater;
    /**
     * Null when the two-argument constructor was used; the click handler checks this before it
     * touches the popup.
     */
    private List<SupplierModel> mSupplierModelArrayList;
    private ListBuyerSecondAdapterNew secondAdapter;
    /**
     * One popup shared by every row, made only by the three-argument constructor.
     */
    private OptionsPopupWindow pwOptions;
    /**
     * Supplier names in the same order as mSupplierModelArrayList, so a single picker index
     * selects both a name and an id.
     */
    private ArrayList<String> supplierDatas = new ArrayList<>();
    /**
     * Must be set through setOnSelectSuppliersListening before a supplier is picked, since the
     * picker listener calls it directly.
     */
    OnSelectSuppliersListening selectSuppliersListening;

    /**
     * No supplier list is given, so pwOptions stays null and tapping a row's select button only
     * shows a toast.
     */
    public ListBuyerFirstAdapterNew(Context context, List<Parent> parentData) {
        this.context = context;
        this.parentData = parentData;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Names are collected only here, so suppliers added to the list later do not appear in the
     * picker; the list must not be null.
     */
    public ListBuyerFirstAdapterNew(Context context, List<Parent> parentData, List<SupplierModel> mSupplierModelArrayList) {
        this.context = context;
        this.parentData = parentData;
        this.mSupplierModelArrayList = mSupplierModelArrayList;
        this.mInflater = LayoutInflater.from(context);
        for (int in = 0; in < mSupplierModelArrayList.size(); in++) {
            supplierDatas.add(mSupplierModelArrayList.get(in).getProvider());
        }
        pwOptions = new OptionsPopupWindow(context);
        pwOptions.setPicker(supplierDatas);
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
        ViewHolder viewHolder;
        // The child views are looked up once per inflated row and kept in a holder on the view tag
        // for recycled rows.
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
        ImageLoader.getInstance().displayImage(parentData.get(position).getPic_url(), viewHolder.headImage, ImageLoaderUtils.WARE_ICON_OPTIONS);
        viewHolder.title.setText(parentData.get(position).getTitle());

        List<Children> childList = parentData.get(position).getChildList();
        // Rows get the supplier list only when one was given; both forms pass the row position to
        // the child adapter.
        if (mSupplierModelArrayList == null) {
            secondAdapter = new ListBuyerSecondAdapterNew(context, childList, position);
        } else {
            secondAdapter = new ListBuyerSecondAdapterNew(context, childList,mSupplierModelArrayList,position);
        }

        viewHolder.secondListView.setAdapter(secondAdapter);
        // Runs after setAdapter because the height is measured from the adapter's rows; the nested
        // ListView can then show all of them inside the outer row.
        ListViewUtils.setListViewHeightBasedOnChildren(viewHolder.secondListView);

        final ViewHolder holder = viewHolder;
        viewHolder.selectPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSupplierModelArrayList == null) {
                    // The toast asks the user to add suppliers in the supplier management screen
                    // first.
                    Toast.makeText(context, "请供应商管理界面添加供应商", Toast.LENGTH_LONG).show();
                } else {
                    pwOptions.showAtLocation(holder.selectPeople, Gravity.BOTTOM, 0, 0);
                    // The listener is registered again on each tap so that the selection is tied
                    // to the tapped row's position.
                    setOnOptionsSelect(position, supplierDatas);
                }
            }
        });
        return convertView;
    }

    /**
     * Swaps the Parent list reference and redraws.
     */
    public void updateData(List<Parent> list){
        this.parentData = list;
        notifyDataSetChanged();
    }

    private void setOnOptionsSelect(final int position, final ArrayList<String> data) {
        final OptionsPopupWindow.OnOptionsSelectListener listener = new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both the name list and mSupplierModelArrayList; for row 4 and a
                // picked supplier named N with id 9, the string is "4,N,9".
                String content = data.get(options1);
                String id = mSupplierModelArrayList.get(options1).getId();

                String str = position + "," + content + "," + id;
                selectSuppliersListening.selectSuppliersListening(str);

            }
        };
        pwOptions.setOnoptionsSelectListener(listener);
    }

    public void setOnSelectSuppliersListening(OnSelectSuppliersListening selectSuppliersListening) {
        this.selectSuppliersListening = selectSuppliersListening;
    }

    /**
     * Receives the comma-joined row position, supplier name and supplier id of a selection.
     */
    public interface OnSelectSuppliersListening {
        void selectSuppliersListening(String str);
    }

    class ViewHolder {
        ImageView headImage;
        TextView title, selectPeople;
        ListView secondListView;
    }
}
