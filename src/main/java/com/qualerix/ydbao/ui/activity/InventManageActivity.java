/*
 * Hosts a two-page ViewPager (a unified-account fragment and a non-unified-account fragment) with
 * tab headers, an edit/done toggle and an import-store button. onCreate reads the screen size,
 * sizes the tab indicator, binds the header views and then builds the pager. Page changes and the
 * header buttons keep tab colors, indicator lines and button visibility in step with the static
 * flags in Utils and the listeners registered in ChangeState. Import takes two HTTP calls on the
 * shared HttpRequestManager: the store-list reply opens a selection popup, and confirming it posts
 * the chosen ids, whose success reply notifies ChangeState's import listener.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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
import com.qualerix.ydbao.ui.activity.base.fragment.FBaseActivity;
import com.qualerix.ydbao.ui.fragment.NotUnifiedFragment;
import com.qualerix.ydbao.ui.fragment.UnifiedFragment;
import com.qualerix.ydbao.ui.fragment.base.ChangeState;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.common.ImportStoreInventPopupWindow;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as click handler for the header buttons, as HTTP listener for both import requests, and as
 * UnifiedListener for the first page.
 */
public class InventManageActivity extends FBaseActivity implements View.OnClickListener,
        HttpCommonListener,UnifiedFragment.UnifiedListener{

    /**
     * Static, and rebuilt in each InitViewPager call, so it holds the fragments of the most
     * recently created instance.
     */
    public static ArrayList<Fragment> fragmentsList;
    private ViewPager mPager;
    private ImageView ivBottomLine1, ivBottomLine2;
    private TextView tvCancelEditInvent, tvTabNew, tvTabHot;
    /**
     * Static, so other classes reach the buttons of the last created instance; the edit, done and
     * page-change handlers toggle their visibility.
     */
    public static ImageButton ibImport, ibEdit;
    /**
     * Page index from the previous onPageSelected call; it tells that handler which tab it has to
     * reset.
     */
    private int currIndex = 0;
    private int bottomLineWidth;
    /**
     * Left margin that centers the indicator line under a tab; computed in InitWidth.
     */
    private int offset = 0;
    private int position_one;

    private ChangeState.OnEditInventClickListener onEditInventClickListener;
    private ChangeState.OnImputListener mOnImputListener;

    /**
     * Number of tabs; InitWidth divides the screen width by it.
     */
    public static final int num = 2;

    public static boolean isUnified = true;
    /**
     * Built anew on each non-empty store-list reply and null until the first one arrives.
     */
    private ImportStoreInventPopupWindow selectMenuPopupWindow; //选择店铺
    private RelativeLayout rlImportStore;

    private int screenWidth;
    private int screenHeight;
    Resources resources;
    private UnifiedFragment mUnifiedFragment;
    private NotUnifiedFragment mNotUnifiedFragment;
    private UnifiedFragment.UnifiedListener mUnifiedListener;
    private  ImportStoreAdapter importStoreAdapter;

    private User user;
    private String special_id;
    private ArrayList<MyStoreBean> mStoreData = new ArrayList<MyStoreBean>();
    /**
     * Stores parsed from the list reply; after a confirm it holds the list the popup returns.
     */
    private ArrayList<ImportStoreModel> iStoreData = new ArrayList<ImportStoreModel>();

    private int mSetupSelectIndex = 0;
    /**
     * Set in onDestroy so that replies arriving later are ignored.
     */
    private boolean mDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invent_manage);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight=dm.heightPixels;

        Log.e("okokokok", "onCreateView");
        resources = getResources();
        // The indicator lines and tab texts are bound before InitViewPager attaches the page
        // listener, because that listener writes to them.
        InitWidth();
        InitTextView();
        InitViewPager();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_import_invent: //导入店铺
            {
                // With no popup, or a hidden one, a tap requests the store list and the popup
                // opens only when the reply comes; a tap while it is showing closes it.
                if(selectMenuPopupWindow==null){
                    initImportStoreData();
                }else if(!selectMenuPopupWindow.isShowing()){
                    initImportStoreData();
                }else{
                    selectMenuPopupWindow.dismiss();
                }

                // The keyboard is hidden whichever branch ran; getCurrentFocus can return null, so
                // the focus is checked first.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                break;
            }
            case R.id.tv_cancel_edit_invent: //标签 完成
            {
                tvCancelEditInvent.setVisibility(View.INVISIBLE);
                // Leaving edit mode on the second page keeps the import button hidden, because
                // import is offered only on the first tab.
                if (Utils.whichFragmentIndex == 1) {
                    ibImport.setVisibility(View.INVISIBLE);
                } else {
                    ibImport.setVisibility(View.VISIBLE);
                }
                ibEdit.setVisibility(View.VISIBLE);

                // The listener is read from ChangeState at click time instead of being cached, so
                // whichever listener is registered at that moment gets the call.
                onEditInventClickListener = ChangeState.getOnEditInventClickListener();
                if (onEditInventClickListener!=null){
                    onEditInventClickListener.onCancelEditInventClick();
                }else {
                    Log.e("hehe", "click null");
                }

                break;
            }
            case R.id.ib_edit_invent: //标签 编辑
            {
                tvCancelEditInvent.setVisibility(View.VISIBLE);
                ibImport.setVisibility(View.INVISIBLE);
                ibEdit.setVisibility(View.INVISIBLE);

                onEditInventClickListener = ChangeState.getOnEditInventClickListener();
                if (onEditInventClickListener!=null){
                    onEditInventClickListener.onEditInventClick();
                }else {
                    Log.e("hehe", "click null");
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listeners and Utils flags outlive this activity, so they are reset here for
        // the next instance to start on page 0 and not in edit mode.
        ChangeState.setOnEditInventClickListener(null);
        ChangeState.setOnImputListener(null);
        Utils.isEdit = false;
        Utils.whichFragmentIndex = 0;
        mDestroyed = true;
        tvTabNew.setTextColor(resources.getColor(R.color.color_black));
        ivBottomLine1.setVisibility(View.INVISIBLE);
        tvTabHot.setTextColor(resources.getColor(R.color.color_black));
        ivBottomLine2.setVisibility(View.INVISIBLE);
        currIndex = 0;
    }

    private void InitTextView() {
        rlImportStore = (RelativeLayout)findViewById(R.id.rl_import_store);
        ibImport = (ImageButton) findViewById(R.id.ib_import_invent);
        ibEdit = (ImageButton) findViewById(R.id.ib_edit_invent);
        tvTabNew = (TextView) findViewById(R.id.tv_tab_1);
        tvTabHot = (TextView) findViewById(R.id.tv_tab_2);
        tvCancelEditInvent = (TextView) findViewById(R.id.tv_cancel_edit_invent);

        ibImport.setOnClickListener(this);
        ibEdit.setOnClickListener(this);
        tvCancelEditInvent.setOnClickListener(this);

        tvTabNew.setOnClickListener(new MyOnClickListener(0));
        tvTabHot.setOnClickListener(new MyOnClickListener(1));

    }

    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        // With two pages, a limit of 1 keeps both fragments alive while swiping.
        mPager.setOffscreenPageLimit(1);
        fragmentsList = new ArrayList<>();

        //是否统一账号
        mUnifiedFragment = new UnifiedFragment();
        mNotUnifiedFragment = new NotUnifiedFragment();
        // Only the unified fragment gets a listener; its callback moves the pager to the second
        // page.
        mUnifiedFragment.setListener(this);
        fragmentsList.add(mUnifiedFragment);
        fragmentsList.add(mNotUnifiedFragment);


        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));

        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);
    }

    /**
     * 初始化底部指示线宽度与偏移
     */
    private void InitWidth() {
        ivBottomLine1 = (ImageView) findViewById(R.id.iv_bottom_line1);
        ivBottomLine2 = (ImageView) findViewById(R.id.iv_bottom_line2);

        bottomLineWidth = ivBottomLine1.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        offset = (screenW / num - bottomLineWidth) / 2;
        int avg = (screenW / num);
        position_one = offset + avg;

    }
//完成导入
    private void completeImport(String splist_ids){
        // The reply reaches onHttpResponse with this activity as listener and is handled under tag
        // 53; the visit id comes from the user that DataManager currently holds.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(this);
        httpRequestManager.setmListener(this);

        user = DataManager.getInstance(this).getUser();
        httpRequestManager.getSelectStore(user.getVisit_id(),splist_ids);

    }
//请求额导入店铺数据---get
    private void initImportStoreData(){
        // Same path as completeImport; the reply is handled under tag 54.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(this);
        httpRequestManager.setmListener(this);

        user = DataManager.getInstance(this).getUser();

        httpRequestManager.getImportStoresLists(user.getVisit_id());
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        // The shared manager can still deliver a reply after destroy; returning here keeps it from
        // touching released views.
        if (mDestroyed) {
            return;
        }

        switch (tag){
            case 53: //完成导入
                try {
                    Log.i("==completeImport==",obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String ret = jsonObject.getString("state");
                    // Import success is signalled by state "300", unlike "200" for the list; any
                    // other state, or a parse error, is dropped without telling the user.
                    if(ret.equals("300")){

                        mOnImputListener = ChangeState.getOnImputListener();
                        if (mOnImputListener!=null){
                            mOnImputListener.onImputListener();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 54: //可导入店铺列表
                try {
                    // Cleared first, so a reply with a state other than "200" leaves the list
                    // empty and showSelectStorePop shows the toast.
                    iStoreData.clear();
                    Log.i("==getImportStores==",obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String ret = jsonObject.getString("state");
                    if(ret.equals("200")){
                        // Data is read as a string and parsed again as an array; an entry missing
                        // any of the four keys throws, which skips the popup entirely.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            ImportStoreModel importStoreModel = new ImportStoreModel();
                            importStoreModel.setSpecial_id(jsonData.getString("special_id"));
                            importStoreModel.setShop_name(jsonData.getString("shop_name"));
                            importStoreModel.setPlat_from(jsonData.getString("plat_from"));
                            importStoreModel.setIs_deal(jsonData.getInt("is_deal"));

                            iStoreData.add(importStoreModel);
                        }

                    }

                    // Reached for any state value; the list size decides between showing the popup
                    // and the toast.
                    showSelectStorePop();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {

    }

    private void showSelectStorePop() {
      YDBaoLogger.e("iStoreData", iStoreData.toString());
      // A new popup is created per reply, which replaces the earlier reference; an empty list
      // shows a toast asking the user to check the network or add a store.
      if((iStoreData!=null)&&(iStoreData.size()>0)){
          selectMenuPopupWindow = new ImportStoreInventPopupWindow(this,iStoreData);
          selectMenuPopupWindow.setMenuInterface(new ImportStoreInventPopupWindow.SelectMenuInterface() {
              @Override
              public void choiceBack() {
                  Log.e("choiceBack", "自主退出");
              }

              @Override
              public void noSelectCallBack() {
                  Log.e("noSelectCallBack", "没选择");
              }

              @Override
              public void enSelectCallBack(ArrayList<ImportStoreModel> seletStores,String selectIds) {
                  // Builds a log line from every returned store and counts those whose state is
                  // set.
                  String content = "";
                  int number =0;
                  for (int i = 0; i < seletStores.size();i++){
                      if(seletStores.get(i).isState()){
                          number++;
                      }
                      content+=seletStores.get(i)+"!!!!!";
                  }
                  Log.e("enSelectdCallBack", content);

                  //提交所选店铺导入
                  iStoreData.clear();
                  iStoreData.addAll(seletStores);
                  completeImport(selectIds);
                  selectMenuPopupWindow.dismiss();
              }
          });

          selectMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
              @Override
              public void onDismiss() {

              }
          });
          // Anchored directly below the import-store row, with no offset.
          selectMenuPopupWindow.showAsDropDown(rlImportStore, 0, 0);
      }else {
          Toast.makeText(this, "请检查网络连接or添加店铺！", Toast.LENGTH_SHORT).show();
      }

    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index this header jumps to when tapped.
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


    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            switch (arg0) {
                case 0:
                    if (currIndex == 1) {
                        Utils.whichFragmentIndex = 0;

                        tvTabHot.setTextColor(resources.getColor(R.color.color_black));

                        ivBottomLine2.setVisibility(View.INVISIBLE);

                        // On returning to the first page the import button stays hidden while edit
                        // mode is on.
                        if (Utils.isEdit) {
                            ibImport.setVisibility(View.INVISIBLE);
                        } else {
                            ibImport.setVisibility(View.VISIBLE);
                        }

                    }
                    tvTabNew.setTextColor(resources.getColor(R.color.font_blue1));

                    ivBottomLine1.setVisibility(View.VISIBLE);

                    break;
                case 1:
                    if (currIndex == 0) {
                        Utils.whichFragmentIndex = 1;
                        tvTabNew.setTextColor(resources.getColor(R.color.color_black));
                        ivBottomLine1.setVisibility(View.INVISIBLE);
                        ibImport.setVisibility(View.INVISIBLE);
                    }
                    tvTabHot.setTextColor(resources.getColor(R.color.font_blue1));
                    ivBottomLine2.setVisibility(View.VISIBLE);
                    break;
            }
            // Updated last, so the checks above compare against the previous page.
            currIndex = arg0;
        }
    }


    /**
     * Called by the unified fragment; switching the page goes through onPageSelected, which
     * updates the tabs.
     */
    @Override
    public void onUnifiedListener() {

        //点击了非统一账号
        mPager.setCurrentItem(1);
    }
}
