/*
 * Hosts a two-page ViewPager (a UnifiedFragment page, then a NotUnifiedFragment page) under two
 * tab labels with underline images, plus import, edit and cancel-edit controls whose visibility
 * follows the current page and the edit state. Tab clicks and the unified page's callback move the
 * pager. Page changes recolor the tabs, toggle the underlines and record the page in
 * Utils.whichFragmentIndex. Import first requests the store list (reply tag 54) and shows it in a
 * popup, then sends the chosen ids (reply tag 53). On state "300" it notifies the import listener
 * held by ChangeState. Edit and cancel-edit are forwarded to whatever listener ChangeState holds
 * at click time, and onDestroy clears both registrations and Utils.isEdit.
 */
package com.qualerix.ydbao.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.ImportStoreAdapter;
import com.qualerix.ydbao.adapter.MyFragmentPagerAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.ImportStoreModel;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.fragment.base.ChangeState;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.common.ImportStoreInventPopupWindow;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouldInventFragment extends BaseFragment implements View.OnClickListener, HttpCommonListener,UnifiedFragment.UnifiedListener{

    private MainActivity mainActivity;
    /**
     * Number of tabs; InitWidth divides the screen width by it to size each tab's slot for the
     * underline.
     */
    public static final int num = 2;
    private int bottomLineWidth;
    private ChangeState.OnEditInventClickListener onEditInventClickListener;
    public static boolean isUnified = true;
    private UnifiedFragment mUnifiedFragment;
    public static boolean isChange = false;
    private NotUnifiedFragment mNotUnifiedFragment;
    /**
     * Rebuilt by every InitViewPager call; index 0 is the unified page and index 1 the other page,
     * matching the indexes given to MyOnClickListener.
     */
    public static ArrayList<Fragment> fragmentsList;
    private ViewPager mPager;
    private ImageView ivBottomLine1, ivBottomLine2;
    private TextView tvTabNew, tvTabHot;
    /**
     * Page selected before the current change; onPageSelected compares against it to restyle only
     * the tab being left, and onDestroyView resets it to 0.
     */
    private int currIndex = 0;
    /**
     * Left margin that centres an underline of bottomLineWidth inside one tab slot, computed in
     * InitWidth.
     */
    private int offset = 0;
    private UnifiedFragment.UnifiedListener mUnifiedListener;
    private int position_one;
    public static ImageButton ibEdit, ibImport;
    private TextView tvCancelEditInvent;
    private RelativeLayout rlImportStore;
    private ImportStoreInventPopupWindow selectMenuPopupWindow;
    private ChangeState.OnImputListener mOnImputListener;
    private ImportStoreAdapter importStoreAdapter;
    private int screenWidth;
    private int screenHeight;
    private User user;
    private int mSetupSelectIndex = 0;
    /**
     * Store list from the latest tag-54 reply; the popup shows it, and a confirmed selection
     * replaces its contents with the popup's returned list.
     */
    private ArrayList<MyStoreBean> mStoreData = new ArrayList<MyStoreBean>();
    private ArrayList<ImportStoreModel> iStoreData = new ArrayList<ImportStoreModel>();
    Resources resources;
    private String special_id;
    public CouldInventFragment() {
    }

    public static CouldInventFragment newInstance() {
        CouldInventFragment fragment = new CouldInventFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_could_invent, null);
        DisplayMetrics dm = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Log.e("okokokok","onCreateView");
        resources=getResources();
        // Order matters: resources and the views found by InitWidth and InitTextView must exist
        // before InitViewPager installs the page listener that recolors them.
        InitWidth(view);
        InitTextView(view);
        InitViewPager(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_import_invent:
                // Acts as a toggle: with no popup or a hidden one it only sends the list request,
                // and the popup appears later from onHttpResponse; a showing popup is dismissed
                // instead.
                if (selectMenuPopupWindow == null) {
                    initImportStoreData();
                } else if (!selectMenuPopupWindow.isShowing()) {
                    initImportStoreData();
                } else {
                    selectMenuPopupWindow.dismiss();
                }
                // Closes the soft keyboard for the focused view; with no focused view there is no
                // window token, so the call is skipped.
                InputMethodManager imm = (InputMethodManager)mainActivity.
                        getSystemService(mainActivity.INPUT_METHOD_SERVICE);
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_cancel_edit_invent:
                // Leaving edit mode restores the buttons, but import stays hidden on the second
                // page (whichFragmentIndex 1), the same rule onPageSelected applies.
                tvCancelEditInvent.setVisibility(View.INVISIBLE);
                if(Utils.whichFragmentIndex==1){
                    ibImport.setVisibility(View.INVISIBLE);
                }else{
                    ibImport.setVisibility(View.VISIBLE);
                }
                ibEdit.setVisibility(View.VISIBLE);
                // Looked up on every click because ChangeState holds whichever listener is
                // registered at that moment; a missing one is only logged.
                onEditInventClickListener = ChangeState.getOnEditInventClickListener();
                if (onEditInventClickListener != null) {
                    onEditInventClickListener.onCancelEditInventClick();
                }
                else{
                    Log.e("hehe","click null");
                }
                break;
            case R.id.ib_edit_invent:
                // Edit mode shows only the cancel text and hides both import and edit buttons.
                tvCancelEditInvent.setVisibility(View.VISIBLE);
                ibImport.setVisibility(View.INVISIBLE);
                ibEdit.setVisibility(View.INVISIBLE);
                onEditInventClickListener = ChangeState.getOnEditInventClickListener();
                if (onEditInventClickListener != null) {
                    onEditInventClickListener.onEditInventClick();
                }
                else{
                    Log.e("hehe","click null");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static registrations so ChangeState keeps no listener of a destroyed page,
        // and the next instance starts outside edit mode.
        ChangeState.setOnEditInventClickListener(null);
        ChangeState.setOnImputListener(null);
        Utils.isEdit=false;
    }

    /**
     * 初始化组件
     */
    private void InitTextView(View mView) {
        rlImportStore = (RelativeLayout) mView.findViewById(R.id.rl_import_store);
        ibImport = (ImageButton) mView.findViewById(R.id.ib_import_invent);
        ibEdit = (ImageButton) mView.findViewById(R.id.ib_edit_invent);
        tvTabNew = (TextView) mView.findViewById(R.id.tv_tab_1);
        tvTabHot = (TextView) mView.findViewById(R.id.tv_tab_2);
        tvCancelEditInvent = (TextView) mView.findViewById(R.id.tv_cancel_edit_invent);

        ibImport.setOnClickListener(this);
        ibEdit.setOnClickListener(this);
        tvCancelEditInvent.setOnClickListener(this);
        tvTabNew.setOnClickListener(new MyOnClickListener(0));
        tvTabHot.setOnClickListener(new MyOnClickListener(1));
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager(View mView) {
        mPager = (ViewPager) mView.findViewById(R.id.vPager);
        // With two pages, a limit of one keeps the non-visible page alive as well.
        mPager.setOffscreenPageLimit(1);
        fragmentsList = new ArrayList<Fragment>();

        mUnifiedFragment = new UnifiedFragment();
        mNotUnifiedFragment = new NotUnifiedFragment();

        // Only the unified page gets this callback; onUnifiedListener then switches the pager to
        // page 1.
        mUnifiedFragment.setListener(this);

        fragmentsList.add(mUnifiedFragment);
        fragmentsList.add(mNotUnifiedFragment);
        //给ViewPager设置适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        //设置ViewPager的页面跳转事件监听
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        //设置ViewPager的初始界面为第一个界面
        mPager.setCurrentItem(0);
    }

    private void InitWidth(View mView) {
        ivBottomLine1 = (ImageView) mView.findViewById(R.id.iv_bottom_line1);
        ivBottomLine2 = (ImageView) mView.findViewById(R.id.iv_bottom_line2);
        // Taken from the declared layout width; a match_parent or wrap_content width would give a
        // negative special value here.
        bottomLineWidth = ivBottomLine1.getLayoutParams().width;
        //获得手机分辨率的宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        //平分屏幕宽
        offset = (screenW / num - bottomLineWidth) / 2;
        int avg = (screenW / num);
        position_one = avg + offset;
    }

    /**
     * 导入店铺接口
     */
    private void completeImport(String data){
        // The listener is set before each request so the reply is delivered to onHttpResponse,
        // where tag 53 handles it.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        // The current user supplies the visit id; a null user would throw here.
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getSelectStore(user.getVisit_id(),data);
    }

    private void initImportStoreData() {
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getImportStoresLists(user.getVisit_id());
    }

    /***
     * 接收服务器返回数据
     *
     * @param tag    请求标识
     */
    @Override
    public void onHttpResponse(int tag, Object object) {
        // A reply that arrives after the fragment left its activity has no window to show in.
        if (!isAdded()) {
            return;
        }
        switch (tag) {
            case 53:
                try {
                    Log.i("==completeImport==", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String state = jsonObject.getString("state");
                      // Only state "300" notifies the import listener; other states and parse
                      // errors end with nothing shown to the user.
                      if (state.equals("300")){
                        mOnImputListener = ChangeState.getOnImputListener();
                        if (mOnImputListener != null) {
                            mOnImputListener.onImputListener();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 54:
                try {
                    // Cleared before parsing, so a non-200 reply leaves the list empty and
                    // showSelectStorePop shows the toast. A parse exception skips the popup and
                    // keeps only the items already added.
                    iStoreData.clear();
                    Log.i("==getImportStores==", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for(int i = 0;i<jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            ImportStoreModel importStoreModel = new ImportStoreModel();
                            importStoreModel.setSpecial_id(jsonData.getString("special_id"));
                            importStoreModel.setShop_name(jsonData.getString("shop_name"));
                            importStoreModel.setPlat_from(jsonData.getString("plat_from"));
                            // getInt and getString throw if a field is missing, which aborts the
                            // whole list at that item.
                            importStoreModel.setIs_deal(jsonData.getInt("is_deal"));
                            iStoreData.add(importStoreModel);
                        }
                    }
                    showSelectStorePop();
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {

    }

    private void showSelectStorePop() {
        YDBaoLogger.e("iStoreData",iStoreData.toString());
            // The list is created with the field and so is never null here; an empty list leads to
            // the toast instead of a popup.
            if(iStoreData!=null&&iStoreData.size()>0)
            {
                // A new popup is built for every reply, replacing the reference that onClick
                // checks for its show or dismiss toggle.
                selectMenuPopupWindow = new ImportStoreInventPopupWindow(getActivity(), iStoreData);
                selectMenuPopupWindow.setMenuInterface(new ImportStoreInventPopupWindow.SelectMenuInterface() {

                    @Override
                    public void choiceBack() {
                        Log.e("choiceBack","自主退出");
                    }

                    @Override
                    public void noSelectCallBack() {
                        Log.e("noSelectCallBack","没选择");
                    }

                    @Override
                    public void enSelectCallBack(ArrayList<ImportStoreModel> seletStores, String selectIds) {
                        int number=0;
                        String result="";
                        for (int i=0;i<seletStores.size();i++) {
                            if(seletStores.get(i).isState()) {
                                number++;
                            }
                            result+=String.valueOf(seletStores.get(i))+"!!!!!";
                        }
                        Log.e("enSelectdCallBack",result);
                        iStoreData.clear();
                        iStoreData.addAll(seletStores);
                        completeImport(selectIds);
                        // Dismissed after the import request is sent; its reply arrives later as
                        // tag 53.
                        selectMenuPopupWindow.dismiss();
                    }
                });
                selectMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                    }
                });
                // Dropped down directly below the rlImportStore view with no offset.
                selectMenuPopupWindow.showAsDropDown(rlImportStore, 0, 0);
            }else{
                Toast.makeText(getActivity(), "请检查网络连接or添加店铺！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 设置滑动监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                // Only when arriving from page 1 is the second tab reset and the import button
                // restored; it stays hidden while Utils.isEdit is true.
                if(currIndex==1){
                    Utils.whichFragmentIndex=0;
                        tvTabHot.setTextColor(resources.getColor(R.color.color_black));
                        ivBottomLine2.setVisibility(View.INVISIBLE);
                        if(Utils.isEdit){
                            ibImport.setVisibility(View.INVISIBLE);
                        }else{
                            ibImport.setVisibility(View.VISIBLE);
                        }
                    }
                    tvTabNew.setTextColor(resources.getColor(R.color.font_blue1));
                    ivBottomLine1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Arriving from page 0 resets the first tab and always hides import, since the
                    // second page has no import action.
                    if(currIndex==0){
                        Utils.whichFragmentIndex=1;
                        tvTabNew.setTextColor(resources.getColor(R.color.color_black));
                        ivBottomLine1.setVisibility(View.INVISIBLE);
                        ibImport.setVisibility(View.INVISIBLE);
                    }
                    tvTabHot.setTextColor(resources.getColor(R.color.font_blue1));
                    ivBottomLine2.setVisibility(View.VISIBLE);

                    break;

                default:
                    break;
            }
            // Updated last so the checks above still see the previous page.
            currIndex = position;

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 设置标签点击监听器
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Pager page this tab selects; a resulting page change fires onPageSelected, which
         * restyles the tabs.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }


        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    @Override
    public void onUnifiedListener() {
        // Called by the unified page to jump to the second page.
        mPager.setCurrentItem(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both tab highlights and resets the page index to 0, so a recreated view starts
        // from the first page without a stale currIndex.
        tvTabNew.setTextColor(resources.getColor(R.color.color_black));
        ivBottomLine1.setVisibility(View.INVISIBLE);
        tvTabHot.setTextColor(resources.getColor(R.color.color_black));
        ivBottomLine2.setVisibility(View.INVISIBLE);
        currIndex =0;
        Utils.whichFragmentIndex=0;
    }
}
