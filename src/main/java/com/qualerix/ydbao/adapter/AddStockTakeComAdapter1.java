/*
 * Binds stock-take product rows (picture, title, outer id, stock count, checkbox) from a list of
 * ListStockTakeModel, and keeps each row's checked state on its model rather than in the views.
 * Checkbox changes, row taps and select-all all write the model's checked flag. The registered
 * OnGetDialogCheckedListListening receives the whole list after each change and during every bind,
 * so the owner can recompute its selection. The static Utils.isEdit flag decides whether
 * checkboxes are shown at all. Because getView calls that callback unconditionally,
 * setOnGetDialogDataListening has to be called before the list first draws its rows.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddStockTakeComAdapter1 extends BaseAdapter {
    private boolean selectAll = false;
    private LayoutInflater mInflater;
    /**
     * Shared by reference with the caller: the constructor and updateListData store the given list
     * itself, so checked flags set here are visible in the caller's models.
     */
    private List<ListStockTakeModel> mData = new ArrayList<ListStockTakeModel>();
    private Context context;
    private AddSKUCommAdapterListener listener;
    private int count = 0;
    private HashMap<String, Boolean> mSelect = new HashMap<String, Boolean>();
    /**
     * Receives the full model list after each checked change and during every row bind; it is
     * called without a null check.
     */
    OnGetDialogCheckedListListening onUpdateDataListening = null;


    /**
     * Returns only the last value passed to setSelectAll; single-row changes do not update it, so
     * it can be true while some rows are unchecked.
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Writes this flag into every model's checked flag, then redraws the rows from the models.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(selectAll);
        }
        this.notifyDataSetChanged();
    }

    public AddSKUCommAdapterListener getListener() {
        return listener;
    }

    public void setListener(AddSKUCommAdapterListener listener) {
        this.listener = listener;
    }


    public AddStockTakeComAdapter1(Context context,
                                   List<ListStockTakeModel> mData) {
        this.context = context;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through a HandleView kept in the view tag, so every bind resets text,
     * checkbox visibility, checked state and both listeners from the model at this position; no
     * earlier row's state survives.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HandleView handleView;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_item_add_stock_take, null);
            handleView = new HandleView();
            handleView
                    .setAddStockTakeCircleImg((ImageView) convertView
                            .findViewById(R.id.add_stock_take_circle_img));
            handleView
                    .setAddStockTakeCommName((TextView) convertView
                            .findViewById(R.id.add_stock_take_comm_name));
            handleView
                    .setAddStockTakeCommCode((TextView) convertView
                            .findViewById(R.id.add_stock_take_comm_code));
            handleView
                    .setAddStockTakeCount((TextView) convertView
                            .findViewById(R.id.add_stock_take_count));
            handleView
                    .setAddStockTakeCheck((CheckBox) convertView
                            .findViewById(R.id.add_stock_take_check));
            handleView
                    .setLlAddStockTake((LinearLayout) convertView
                            .findViewById(R.id.ll_add_stock_take));
            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }
        // Image loading goes to the shared ImageLoader with the ware-icon options; each text field
        // passes "..." as the fallback argument to StringUtil.textIsNull.
        ImageLoader.getInstance().displayImage(mData.get(position).getPic_url(), handleView.getAddStockTakeCircleImg(), ImageLoaderUtils.WARE_ICON_OPTIONS);
        handleView.getAddStockTakeCommName().setText(StringUtil.textIsNull(mData.get(position).getTitle(), "..."));
        handleView.getAddStockTakeCommCode().setText(StringUtil.textIsNull(mData.get(position).getOuter_id(), "..."));
        handleView.getAddStockTakeCount().setText(StringUtil.textIsNull(mData.get(position).getAdd_stock_num(), "..."));
        //CheckBox显影状况
        if (Utils.isEdit) {
            handleView.getAddStockTakeCheck().setVisibility(View.VISIBLE);

        } else {
            handleView.getAddStockTakeCheck().setVisibility(View.GONE);

        }
        // Each bind shows the model's own checked flag. The listener from an earlier binding is
        // detached first so it does not write to another row's model.
        handleView.getAddStockTakeCheck().setOnCheckedChangeListener(null);
        handleView.getAddStockTakeCheck().setChecked(mData.get(position).isChecked());
        // Reported before the new listener is attached, so the owner sees the list as it stands at
        // this bind.
        onUpdateDataListening.UpdateDataListening(mData);
        // Captures this bind's final position; the next bind of the same view replaces the
        // listener, so it writes only the model currently shown in the row.
        handleView.getAddStockTakeCheck().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mData.get(position).setChecked(true);
                } else {
                    mData.get(position).setChecked(false);
                }
                //监听
                onUpdateDataListening.UpdateDataListening(mData);
            }
        });
        // Tapping anywhere on the row toggles selection: the model flag is set first, then the
        // checkbox. That setChecked also fires the checkbox listener above, which writes the same
        // flag and calls the callback, so one tap reaches the callback twice.
        handleView.getLlAddStockTake().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleView.getAddStockTakeCheck().isChecked()) {
                    mData.get(position).setChecked(false);
                    handleView.getAddStockTakeCheck().setChecked(false);

                } else {
                    mData.get(position).setChecked(true);
                    handleView.getAddStockTakeCheck().setChecked(true);
                }
                //监听
                onUpdateDataListening.UpdateDataListening(mData);
            }

        });
        //监听
        onUpdateDataListening.UpdateDataListening(mData);
        return convertView;
    }

    /**
     * 更新Item界面信息
     */
    public void updateListData(List<ListStockTakeModel> list) {
        // Swaps in the new list reference. Rows show each new model's own checked flag as they
        // bind.
        this.mData = list;
        this.notifyDataSetChanged();
    }

    /**
     * Callback for an add-SKU action with the row position; the adapter only stores it through
     * setListener.
     */
    public interface AddSKUCommAdapterListener {
        /**
         * 待添加SKU商品列表的item加入已选中按钮回调方法
         */
        void addSKUComm(int position);
    }

    private class HandleView {
        private ImageView addStockTakeCircleImg;
        private CheckBox addStockTakeCheck;
        private TextView addStockTakeCommName;
        private TextView addStockTakeCommCode;
        private TextView addStockTakeCount;
        private LinearLayout llAddStockTake;

        public ImageView getAddStockTakeCircleImg() {
            return addStockTakeCircleImg;
        }

        public void setAddStockTakeCircleImg(ImageView addStockTakeCircleImg) {
            this.addStockTakeCircleImg = addStockTakeCircleImg;
        }

        public CheckBox getAddStockTakeCheck() {
            return addStockTakeCheck;
        }

        public void setAddStockTakeCheck(CheckBox addStockTakeCheck) {
            this.addStockTakeCheck = addStockTakeCheck;
        }

        public TextView getAddStockTakeCommName() {
            return addStockTakeCommName;
        }

        public void setAddStockTakeCommName(TextView addStockTakeCommName) {
            this.addStockTakeCommName = addStockTakeCommName;
        }

        public TextView getAddStockTakeCommCode() {
            return addStockTakeCommCode;
        }

        public void setAddStockTakeCommCode(TextView addStockTakeCommCode) {
            this.addStockTakeCommCode = addStockTakeCommCode;
        }

        public TextView getAddStockTakeCount() {
            return addStockTakeCount;
        }

        public void setAddStockTakeCount(TextView addStockTakeCount) {
            this.addStockTakeCount = addStockTakeCount;
        }

        public LinearLayout getLlAddStockTake() {
            return llAddStockTake;
        }

        public void setLlAddStockTake(LinearLayout llAddStockTake) {
            this.llAddStockTake = llAddStockTake;
        }
    }

    public void setOnGetDialogDataListening(OnGetDialogCheckedListListening listening) {
        this.onUpdateDataListening = listening;
    }

    //监听CheckBox
    public interface OnGetDialogCheckedListListening {
        void UpdateDataListening(List<ListStockTakeModel> list);
    }

    /**
     * Counts models whose checked flag is set by walking the whole list; right after
     * setSelectAll(true) it equals getCount(), and on an empty list it is 0.
     */
    int getCheckedNum() {
        int temp = 0;
        for (int i = 0; i < this.mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                temp++;
            }
        }
        return temp;
    }


}
