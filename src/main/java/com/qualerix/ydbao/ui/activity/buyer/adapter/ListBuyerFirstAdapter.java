/*
 * Shows one row per Parent with its image, a title (StringUtil.textIsNull supplies "..." as the
 * fallback) and an embedded MyListView driven by a new ListBuyerSecondAdapter built from that
 * parent's children and the supplier list. Each getView call stores that child adapter in
 * adapterDat at the row position, creates a fresh picker popup and refills the shared
 * supplier-name list. Tapping the select-supplier text shows the popup and registers a listener
 * for that row. Choosing an entry passes the supplier name to ListBuyerSecondAdapter.setSupp and
 * redraws the child adapter stored for the row.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.widget.popupwindow.common.SelectSupplierBuyerPopupWindow;
import com.qualerix.ydbao.widget.view.MyListView;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListBuyerFirstAdapter extends BaseAdapter {

    private Context context;

    private List<Parent> parentData ;
    private List<SupplierModel> mSupplierModelArrayList;
    private LayoutInflater mInflater;
    private Parent parentModel;
    /**
     * These view fields are reassigned on every getView call, so between calls they hold the views
     * of the row bound most recently.
     */
    private ImageView leftImage;
    private TextView mTitle;
    private TextView selectSupplier;
    private MyListView listView;
    private LinearLayout llBuyer;
    //选择供应商的条目
    private OptionsPopupWindow pwOptions;
    private String content=null;
    private ArrayList<SupplierModel> supplierData = new ArrayList<>();
    private ListBuyerSecondAdapter secondAdapter;
    /**
     * Child adapters indexed by row position; slots for rows not yet bound stay null.
     */
    private ArrayList<ListBuyerSecondAdapter> adapterDat = new ArrayList<>();
    /**
     * Supplier names for the picker, shared by all rows; getView clears and refills it on each
     * call.
     */
    private ArrayList<String> supplierDatas = new ArrayList<>();
    private SupplierModel supplierModel = new SupplierModel();

    /**
     * Last position reported by a child adapter through setupByDeleteListener.
     */
    private int mPosition;
    /**
     * Last Children entry reported by a child adapter through getDeleteData.
     */
    private Children childrenModel;

    private SelectSupplierBuyerPopupWindow supplierBuyerPopupWindow;
    public  ListBuyerFirstAdapter(Context context, List<Parent> parentData, List<SupplierModel> mSupplierModelArrayList){
        this.context=context;
        this.parentData=parentData;
        this.mSupplierModelArrayList = mSupplierModelArrayList;
        this.mInflater=LayoutInflater.from(context);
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
        // A recycled row is reused as is; with no holder, the child views are looked up again on
        // every call.
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.list_item_buyer_first,null);
        }
        // Cleared first because the loop at the end of getView appends names: with three suppliers
        // the list holds three names after each call instead of growing to six, nine and so on.
        supplierDatas.clear();
        leftImage = (ImageView)convertView.findViewById(R.id.first_item_buyer_left_image);
        mTitle = (TextView)convertView.findViewById(R.id.first_item_buyer_title);
        selectSupplier = (TextView)convertView.findViewById(R.id.first_item_buyer_select_supplier);
        listView = (MyListView)convertView.findViewById(R.id.first_item_buyer_second_listView);
        llBuyer = (LinearLayout)convertView.findViewById(R.id.first_ll_buyer);
        //设置左边的图片
        ImageLoader.getInstance().displayImage(parentData.get(position).getPic_url(), leftImage, ImageLoaderUtils.WARE_ICON_OPTIONS);
        //获取标题
        mTitle.setText(StringUtil.textIsNull(parentData.get(position).getTitle(), "..."));

        // The cast requires getChildList to return an ArrayList; any other List type throws
        // ClassCastException here.
        final ArrayList<Children> secondList = (ArrayList<Children>)parentData.get(position).getChildList();
        secondAdapter = new ListBuyerSecondAdapter(context,secondList,mSupplierModelArrayList);
        // Entries are stored at the row position, which setOnOptionsSelect uses to look them up.
        while (adapterDat.size() <= position) {
            // For example, with one stored entry and position 3, nulls are added at indices 1 to
            // 3, and then index 3 gets this row's adapter.
            adapterDat.add(null);
        }
        adapterDat.set(position, secondAdapter);

        // The child adapter reports through these callbacks; only the last reported position and
        // entry are kept, in mPosition and childrenModel.
        secondAdapter.setListenerForAdapter(new ListBuyerSecondAdapter.listBuyerForAdapter() {
            @Override
            public void setupByDeleteListener(int positions) {
                mPosition = positions;
            }

            @Override
            public void getDeleteData(Children myData) {
                childrenModel  =  myData;
            }
        });

        listView.setAdapter(secondAdapter);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        secondAdapter.notifyDataSetChanged();

        // The click reads the pwOptions field at the moment it happens, so it shows the popup made
        // by the latest getView call, with a listener bound to this row's position.
        selectSupplier.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                pwOptions.showAtLocation(selectSupplier, Gravity.BOTTOM, 0, 0);
                setOnOptionsSelect(pwOptions,position,supplierDatas);
            }
        });
        // A new popup is made on each call; setPicker receives supplierDatas while the list is
        // still empty, and the names are added just below.
        pwOptions = new OptionsPopupWindow(context);
        pwOptions.setPicker(supplierDatas );
        pwOptions.setSelectOptions(0);
        // Names are added in supplier order, so picker index i names the supplier at index i of
        // mSupplierModelArrayList.
        for(int in = 0; in < mSupplierModelArrayList.size(); in++){
            supplierDatas.add(mSupplierModelArrayList.get(in).getProvider());
        }
       return convertView;
    }


    /**
     * Replaces the popup's listener with one bound to the given row position and name list.
     */
    private void setOnOptionsSelect(OptionsPopupWindow pwOptions, final int position, final ArrayList<String> data) {
        final OptionsPopupWindow.OnOptionsSelectListener listener = new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index chosen in the first picker column.
                String content =  data.get(options1);
                // Walks to index position; when adapterDat holds fewer than position + 1 entries,
                // nothing is updated.
                for (int i = 0; i < adapterDat.size(); i++){
                    if(i ==  position){
                        ListBuyerSecondAdapter  adapter = adapterDat.get(i);
                        // setSupp is called on the class rather than on the row's adapter; only
                        // the row's adapter is then redrawn.
                        ListBuyerSecondAdapter.setSupp(content);
                        adapterDat.get(i).notifyDataSetChanged();
                        break;
                    }
                }

            }
        };
        pwOptions.setOnoptionsSelectListener(listener);
    }

}
