/*
 * A bottom-sheet dialog that lists SKU entries for removal through SkuRemovePopWindowAdapter.
 * onCreate binds the cancel, select-all and confirm controls, sizes the window to the full screen
 * width and half its height, and hands the list and map to the adapter. The adapter reports check
 * changes back, and these rewrite the confirm label with a count. Select-all toggles the adapter's
 * state, confirm calls RemoveSkuPopListener and cancel dismisses.
 */
package com.qualerix.ydbao.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.SkuRemovePopWindowAdapter;
import com.qualerix.ydbao.core.model.InventWareDetailModel;
import com.qualerix.ydbao.core.model.SkuMainModel;
import com.qualerix.ydbao.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoveMatchSkuDialog extends BaseDialog implements View.OnClickListener{

    private ListView mContentList;
    private SkuRemovePopWindowAdapter mAdapter;
    /**
     * datas is a fresh list filled from the constructor argument, so later changes to the caller's
     * list do not reach the adapter. The map, by contrast, is kept by reference, and that same
     * object is handed to the adapter.
     */
    private List<SkuMainModel> datas = new ArrayList<SkuMainModel>();
    Button btnAll;
    Button btnCancel;
    TextView btnComfirm;
    private View mMenuView;
    private RemoveSkuPopListener listener;
    private Context mContext;
    private Map<String, InventWareDetailModel> map = new HashMap<String,InventWareDetailModel>();
    /**
     * Flips on each select-all press and decides both the adapter call and the button label.
     */
    private boolean selectAll = false;
    
    public RemoveMatchSkuDialog(Context context, int theme,List<SkuMainModel> mDataList,Map<String, InventWareDetailModel> map) {
        super(context, theme);
        datas.addAll(mDataList);
        this.map = map;
        mContext = context;
    }
    
    
    public RemoveSkuPopListener getListener() {
        return listener;
    }


    public void setListener(RemoveSkuPopListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sku_remove);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btnCancel = (Button) findViewById(R.id.dialog_edit_cancel);
        btnAll = (Button) findViewById(R.id.dialog_edit_choose_all);
        btnComfirm = (TextView) findViewById(R.id.dialog_complete_repeat_comm);
        mContentList = (ListView) findViewById(R.id.dialog_could_inv_content);
        btnCancel.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnComfirm.setOnClickListener(this);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        // The context is cast to Activity to read the screen size, so the dialog must be built
        // from an Activity.
        int mSreenHeight = Utils.getScreenHeightPixelsByDisplay((Activity)mContext);
        int mSreenWidth = Utils.getScreenWidthPixelsByDisplay((Activity)mContext);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The fixed size from setLayout does not last: lp's width and height are set afterwards
        // and applied by setAttributes. On a 1080 x 1920 screen, for example, the sheet ends up
        // 1080 wide and (int)(1920 * 0.5) = 960 high.
        getWindow().setLayout(1024, 1024);
        lp.width = mSreenWidth;
        lp.height  = (int) (mSreenHeight*0.5);
        // Anchored to the bottom edge and centred horizontally.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mAdapter = new SkuRemovePopWindowAdapter(mContext, datas,map);
        mAdapter.setListener(new SkuRemovePopWindowAdapter.SkuRemoveAdapterListener() {
            
            @Override
            public void onCheckLisenter(boolean isEnoughRemove, String number) {
                // The label is rewritten only when the adapter reports isEnoughRemove as true. A
                // false report leaves the previous text and count in place.
                if(isEnoughRemove){
                    btnComfirm.setText("确认与主Sku解除关联("+number+")");
                }
                
            }
        });
        mContentList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.dialog_complete_repeat_comm:
                // Confirm does not dismiss the dialog. With no listener set, the tap does nothing,
                // so closing the dialog is left to the listener.
                if(listener!=null){
                    listener.confirmRemoveListener();
                }
                
                break;
            case R.id.dialog_edit_cancel:
                dismiss();
                break;
            case R.id.dialog_edit_choose_all:
                // Each press flips selectAll, pushes the new state to the adapter and swaps the
                // label, so the label and the state stay in step.
                if(selectAll){
                    selectAll = false;
                    mAdapter.setSelectAll(false);
                    btnAll.setText("全选");
                }else{
                    selectAll = true;
                    mAdapter.setSelectAll(true);
                    btnAll.setText("取消全选");
                }
                break;
                default:
                    break;
            
        }
        
    }
    
    
    /**
     * Callback for the confirm control. It carries no arguments.
     */
    public interface RemoveSkuPopListener{
        void confirmRemoveListener();
    }
}
