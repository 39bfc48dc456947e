/*
 * Backs the item list of an import dialog and tracks which items are chosen in mSelect, keyed by
 * num_iid. A missing entry or true means chosen and false means not chosen, so every item starts
 * out chosen. setSelectAll writes an explicit flag for every item in the current list and then
 * rebinds. Each click and each row bind recounts the chosen items with countChecked and passes the
 * count to ImportCommAdapterListener.importComm when a listener is set. Check marks are drawn with
 * the ImageButton's activated state.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 未做联的导入
 *
 */
public class NotUnifiedDialogImportAdapter extends BaseAdapter {
    private ArrayList<NotUnifiedListModel> mData = new ArrayList<NotUnifiedListModel>();
    /**
     * The default of true matches the rule that ids with no mSelect entry count as chosen.
     */
    private boolean selectAll = true;
    private int count = 0;
    /**
     * Public and keyed by num_iid, so items with the same num_iid share one flag. Changes made
     * from outside reach the rows and the listener only on the next bind or click.
     */
    public HashMap<String, Boolean> mSelect = new HashMap<String, Boolean>();
    private LayoutInflater mInflater;
    private Context context;
    NotUnifiedDialogImportAdapter dialogRemoveCommBindAdapter;
    private ImportCommAdapterListener listener;
    private NotUnifiedListModel data;

    public NotUnifiedDialogImportAdapter(Context context, ArrayList<NotUnifiedListModel> mDatas) {
        this.context = context;
        this.mData = mDatas;
        mInflater = LayoutInflater.from(context);
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * 全选按钮点击与取消
     *
     * @param isSelectAll
     */
    public void setSelectAll(boolean isSelectAll) {
        // Applies the flag to every item in the current list, overwriting individual choices, then
        // rebinds and reports the new count.
        this.selectAll = isSelectAll;
        notifyDataSetsChanged();
    }

    public interface ImportCommAdapterListener {
        /**
         * 导入商品时，所选择的商品数目
         *
         * @param count
         */
        public void importComm(int count);
    }

    public ImportCommAdapterListener getListener() {
        return listener;
    }

    public void setListener(ImportCommAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * 统计/计算选中条目数
     *
     * @return
     */
    public int countChecked() {
        // Walks the whole list on each call and counts ids with no entry or a true entry. For
        // example, three items where one id maps to false and the others have no entry give 2.
        int checkedCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            if ((mSelect.get(mData.get(i).getNum_iid()) == null || mSelect.get(mData.get(i).getNum_iid()))) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * 将选中数目通知监听器
     */
    private void updateUIByListener() {
        // Both branches make the same call, so the listener also hears when the count drops to
        // zero.
        if (countChecked() > 0) {
    		if (listener != null) {
                listener.importComm(countChecked());
            }
        }else {
		if (listener != null) {
                listener.importComm(countChecked());
            }
		}
    }

    public void notifyDataSetsChanged() {
        // Flags are written only for num_iids in the current list; ids of items no longer in mData
        // keep whatever flag they had.
        for (int i = 0; i < mData.size(); i++) {
            if (selectAll) {
                mSelect.put(mData.get(i).getNum_iid(), true);
            } else {
                mSelect.put(mData.get(i).getNum_iid(), false);
            }
        }
        // The rebind comes before the listener call, and getView reports the count again for each
        // row it binds.
        super.notifyDataSetChanged();
        updateUIByListener();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HandleView handleView = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_dialog_import_not_unified, null);
            handleView = new HandleView(convertView);
            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }
        handleView.dlgImportCheck.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(mData.get(position).getPic_url(),
                handleView.dlgImportPic,
                ImageLoaderUtils.WARE_ICON_OPTIONS);
        handleView.dlgImportPlatName.setText(StringUtil
                .textIsNull(LogoEnum.getPlatName(mData.get(position).getPlat_from()), "..."));
        handleView.dlgImportCommName.setText(StringUtil.textIsNull(mData.get(position).getTitle(), "..."));
        handleView.dlgImportShopName.setText(StringUtil.textIsNull(mData.get(position).getShop_name(), "..."));
        handleView.dlgImportArtNumber.setText(StringUtil.textIsNull(mData.get(position).getInput_str(), "..."));

        // Final visibility follows the global Utils.isEdit flag, so the check mark is hidden
        // outside edit mode while the choice flags still count.
        if (Utils.isEdit) {
            handleView.dlgImportCheck.setVisibility(View.VISIBLE);
        } else {
            handleView.dlgImportCheck.setVisibility(View.GONE);
        }
        setCheckInformation(handleView, position);

        return convertView;
    }

    private void setCheckInformation(final HandleView handleView, final int position) {
        String _id = mData.get(position).getNum_iid();
        // Same rule as countChecked: no entry or true shows the button as activated.
        if (mSelect.get(_id) == null || true == mSelect.get(_id)) {
            handleView.dlgImportCheck.setActivated(true);
        } else {
            handleView.dlgImportCheck.setActivated(false);
        }
        // Reports the count on every row bind, so the listener is called once per getView as well
        // as after each click.
        updateUIByListener();

        // Both the button and the whole row toggle the item. The listeners are set again on each
        // bind to capture this row's position and holder.
        handleView.dlgImportCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                work(position, handleView);
            }

        });

        handleView.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                work(position, handleView);
            }
        });
    }

    private void work(int position, HandleView handleView) {
        String _id = mData.get(position).getNum_iid();
        // 未记录或记录为 true 时视为已选中，点击后取消选中
        if (mSelect.get(_id) == null || mSelect.get(_id)) {
            handleView.dlgImportCheck.setActivated(false);
            mSelect.put(_id, false);
        } else {
        	handleView.dlgImportCheck.setActivated(true);
            // Removing the entry instead of storing true puts the id back in its default chosen
            // state.
            mSelect.remove(_id);
            
        }
        updateUIByListener();
    }

    /**
     * Caches the row views, looked up once by id when the row layout is inflated.
     */
    private class HandleView {
        ImageButton dlgImportCheck;
        ImageView dlgImportPic;
        TextView dlgImportPlatName;
        TextView dlgImportCommName;
        TextView dlgImportShopName;
        TextView dlgImportArtNumber;
        RelativeLayout ll;

        public HandleView(View convertView) {
        	dlgImportCheck = (ImageButton) convertView
        			.findViewById(R.id.dialog_import_not_unified_check);
        	dlgImportPic = (ImageView) convertView.findViewById(R.id.dialog_import_not_unified_circle_img);
        	dlgImportPlatName = (TextView) convertView.findViewById(R.id.dialog_import_not_unified_plat_name);
        	dlgImportCommName = (TextView) convertView.findViewById(R.id.dialog_import_not_unified_comm_name);
        	dlgImportShopName = (TextView) convertView.findViewById(R.id.dialog_import_not_unified_shop_name);
        	dlgImportArtNumber = (TextView) convertView.findViewById(R.id.dialog_import_not_unified_art_number);
        	ll = (RelativeLayout) convertView.findViewById(R.id.not_unified_import_ll);
        }
    }
}
