/*
 * Binds a list of Children rows into editable list items for one parent position in a buyer list.
 * Each row shows a format name, a count, a supplier and a total price. Count and total edits are
 * written back into the row's certain and uncertain fields when the field loses focus. The
 * supplier is picked from one shared OptionsPopupWindow, which only the four-argument constructor
 * builds. Delete records the row's id or sku id in DelArr's static builders, removes the row, and
 * reports through the static OnTestListening. The Children objects are changed in place, and the
 * list reference is stored rather than copied, so the caller's list sees every edit.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.stockquerry.enums.DelArr;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class StockQuerryListBuyerSecondAdapterNew extends BaseAdapter {

    private List<Children> secondList;
    private List<SupplierModel> mSupplierModelArrayList;
    private LayoutInflater mInflater;
    private Context context;
    private Animation animation;
    /**
     * Provider names in the same order as mSupplierModelArrayList, so a picker index points to the
     * matching SupplierModel at the same index.
     */
    private ArrayList<String> supplierDatas=new ArrayList<>();
    private OptionsPopupWindow pwOptions;
    private String content=null;
    private ArrayList<StockQuerryListBuyerSecondAdapterNew> adapterDat=new ArrayList<StockQuerryListBuyerSecondAdapterNew>();
    private int parentPosition;

    /**
     * This constructor builds no picker and leaves supplierDatas empty, so tapping the supplier
     * field shows the toast instead of opening pwOptions.
     */
    public StockQuerryListBuyerSecondAdapterNew(Context context, List<Children> secondList,int parentPosition) {
        this.parentPosition=parentPosition;
        this.context = context;
        this.secondList = secondList;
        mInflater = LayoutInflater.from(context);
    }
    public StockQuerryListBuyerSecondAdapterNew(Context context, List<Children> secondList, List<SupplierModel> mSupplierModelArrayList, int parentPosition) {
        this.parentPosition=parentPosition;
        this.context = context;
        this.secondList = secondList;
        this.mSupplierModelArrayList = mSupplierModelArrayList;
        mInflater = LayoutInflater.from(context);
        // mSupplierModelArrayList must be non-null here, because its size is read straight away.
        int length=mSupplierModelArrayList.size();
        for (int in = 0; in < length; in++) {
            supplierDatas.add(mSupplierModelArrayList.get(in).getProvider());
        }
        pwOptions = new OptionsPopupWindow(context);
        pwOptions.setPicker(supplierDatas);
        // Preselects the first supplier whenever the popup opens.
        pwOptions.setSelectOptions(0);
    }

    @Override
    public int getCount() {
        return secondList.size();
    }

    @Override
    public Object getItem(int position) {
        return secondList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_buyer_second, null);
            viewHolder.mDelete = (ImageButton) convertView.findViewById(R.id.item_buyer_delete);
            viewHolder.mFormat = (TextView) convertView.findViewById(R.id.item_buyer_format);
            viewHolder.mCount = (EditText) convertView.findViewById(R.id.item_buyer_count);
            viewHolder.selectSupplier = (TextView) convertView.findViewById(R.id.item_buyer_select_supplier);
            viewHolder.mTotal = (EditText) convertView.findViewById(R.id.item_buyer_total);

            viewHolder.mFormat.setText(StringUtil.textIsNull(secondList.get(position).getProperties_name(), "..."));
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Every field is rebound on each call, because a recycled convertView still holds the text
        // of the row it showed before.
        viewHolder.mFormat.setText(StringUtil.textIsNull(secondList.get(position).getProperties_name(), "..."));
        viewHolder.mCount.setText(secondList.get(position).getNum_certain());
        // A provider name of "0" means no supplier has been chosen, so the placeholder prompt is
        // shown instead.
        if ("0".equals(secondList.get(position).getProvider_name_certain())) {
            viewHolder.selectSupplier.setText("选择供应商");
        } else {
            viewHolder.selectSupplier.setText(secondList.get(position).getProvider_name_certain());
        }
        viewHolder.mTotal.setText(secondList.get(position).getTotal_price_certain());
        // Utils.isEdit is a static switch for all rows, and a change only shows once the list is
        // rebound.
        if (Utils.isEdit) {
            viewHolder.mDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDelete.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so that they capture the position this view now
        // shows.
        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with an id go to sb; rows without one go to sb1 by sku id. Each entry ends
                // with a comma, so ids 5 and then 7 give "5,7,".
                if (secondList.get(position).getId() != null) {
                    DelArr.sb.append(secondList.get(position).getId() + ",");
                } else {
                    DelArr.sb1.append(secondList.get(position).getSku_id() + ",");
                }
                // The row is removed here without calling notifyDataSetChanged; the callback below
                // is the only signal sent out.
                secondList.remove(position);
                int size=secondList.size();
                if (size==0){
                    // mOnTestListening must be set through setOnTestListening before any delete,
                    // or this call throws a NullPointerException.
                    mOnTestListening.TestListening(""+parentPosition);
                }else {
                    mOnTestListening.TestListening("10000");
                }
            }
        });

        final ViewHolder holder = viewHolder;
        holder.selectSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty when the three-argument constructor was used or no suppliers
                // exist.
                if (supplierDatas.size() == 0) {
                    Toast.makeText(context, "请供应商管理界面添加供应商", Toast.LENGTH_LONG).show();
                } else {
                    pwOptions.showAtLocation(holder.selectSupplier, Gravity.BOTTOM, 0, 0);
                    //listener click
                    setOnOptionsSelect(position, supplierDatas);
                }
            }
        });
        //  loss focus method
        holder.mCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The value is stored only on focus loss, trimmed, and the same text goes into
                // both the certain and uncertain fields.
                if (!hasFocus) {
                    String number = holder.mCount.getText().toString().trim();
                    secondList.get(position).setNum_certain(number);
                    secondList.get(position).setNum_uncertain(number);
                }
            }
        });
        holder.mTotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String mTotal = holder.mTotal.getText().toString().trim();
                    secondList.get(position).setTotal_price_certain(mTotal);
                    secondList.get(position).setTotal_price_uncertain(mTotal);
                    // An empty User is posted on the default EventBus under the tag "asdf", so
                    // subscribers to that tag hear that a total changed.
                    User user = new User();
                    EventBus.getDefault().post(user, "asdf");
                }
            }
        });

        return convertView;
    }

    /**
     * The popup holds one listener, which is replaced each time a row opens it, so a selection
     * always applies to the row that opened it last.
     */
    private void setOnOptionsSelect(final int position, final ArrayList<String> data) {
        OptionsPopupWindow.OnOptionsSelectListener listener = new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both data and mSupplierModelArrayList, since supplierDatas was
                // filled from the models in the same order.
                String content = data.get(options1);
                String id = mSupplierModelArrayList.get(options1).getId();
                secondList.get(position).setProvider_id_certain(id);
                secondList.get(position).setProvider_id_uncertain(id);
                secondList.get(position).setProvider_name_certain(content);
                secondList.get(position).setProvider_name_uncertain(content);
                notifyDataSetChanged();
            }
        };
        pwOptions.setOnoptionsSelectListener(listener);
    }

    /**
     * It is static, so every instance shares one listener and the last setOnTestListening call
     * wins.
     */
    static OnTestListening mOnTestListening = null;


    public static void setOnTestListening(OnTestListening e) {
        mOnTestListening = e;
    }

    public interface OnTestListening {
        public void TestListening(String e);
    }

    /**
     * Caches a row's child views in the view's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageButton mDelete;
        private TextView mFormat;
        private EditText mCount;
        private TextView selectSupplier;
        private EditText mTotal;
    }
}
