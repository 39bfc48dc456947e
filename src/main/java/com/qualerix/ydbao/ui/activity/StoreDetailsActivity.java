/*
 * Shows one store passed in through intent extras and lets the user delete it. onCreate reads the
 * id, special id, shop name and platform from the extras, fills the header and records the screen
 * width. The delete label opens a bottom dialog whose confirm button sends the delete request with
 * the current user's visit id. The reply comes back to onHttpResponse, which on state "300" starts
 * MainActivity with the myStore fragment id and finishes, and otherwise shows a network error
 * toast.
 */
package com.qualerix.ydbao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.widget.view.CircleImageView;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailsActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    @Bind(R.id.ll_my_store_detail)LinearLayout linearLayout;
    @Bind(R.id.detail_circle_image)CircleImageView detailStoreHead;
    @Bind(R.id.detail_store_name)TextView detailStoreName;
    @Bind(R.id.detail_store_delete)TextView detailDelete;
    @Bind(R.id.ec_common_toolbar) CommonToolBar myToolBar;
    private TextView dialogContent;
    private TextView dialogDeletedStore;
    private TextView dialogCancel;
    public  static  String STORE_ID="id";
    public static String SPECIAL_ID="special_id";
    public static String SHOP_NAME="shop_name";
    public static String PLAT_FROM="plat_from";
    private  int screenWidth;
    private Dialog dialog;
    private ArrayList<MyStoreBean> store2DetailData = new ArrayList<>();
    private int position=0;
    /**
     * Both default to empty and keep that value when no extras arrive, but a bundle that lacks a
     * key replaces them with null.
     */
    private String storeId="";
    private String special_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        ButterKnife.bind(this);
        initCommonToolBar();
        // The toolbar field that ButterKnife bound just above is replaced here by the one
        // BaseActivity set up in initCommonToolBar.
        myToolBar =getCommonToolBar();
        myToolBar.setTitle("店铺详情");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
       if (bundle!=null){
           storeId=bundle.getString(STORE_ID);
           special_id=bundle.getString(SPECIAL_ID);
           String SHOP_NAMES=bundle.getString(SHOP_NAME);
           String PLAT_FROMS=bundle.getString(PLAT_FROM);
           // The logo comes from LogoEnum by platform string. The name is concatenated with an
           // empty string, so a missing SHOP_NAME extra shows as the text null.
           detailStoreHead.setImageResource(LogoEnum.getLogoForCorner(PLAT_FROMS));
           detailStoreName.setText(""+SHOP_NAMES);
       }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Saved for showBottomDialog, which makes the dialog span this full width.
        screenWidth = dm.widthPixels;
        initView();
    }

    private void initView() {
        detailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });
        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void requestData(){
        // The listener is set before sending, so the delete reply reaches this activity's
        // onHttpResponse.
        getHttpRequestManager().setmListener(this);
        User user= DataManager.getInstance(this).getUser();
        // Arguments go as visit id, special id, then store id; the last two come from the extras
        // read in onCreate.
        getHttpRequestManager().deleteStoreDATA(user.getVisit_id(),special_id,storeId);
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag){
            case 13:
                String state = null;
                try {
                    // If the reply is not valid JSON or has no state, state stays null and the
                    // error branch below runs. Example: {"state":"300"} deletes and leaves, while
                    // {"state":"200"} only shows the error toast.
                    state = new JSONObject(obj.toString()).getString("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("300".equals(state)) {
                    Toast.makeText(this,"店铺删除成功",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(StoreDetailsActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment_id", "myStore");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this,"网络异常，请刷新重试",Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Only failures of tag 13 produce a toast; other tags are ignored.
        if (tag == 13) {
            Toast.makeText(this,"网络异常，请刷新重试",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public boolean onLeftImageListener() {
        finish();
        return false;
    }

    public  void  showBottomDialog(){
        // A new Dialog is built on each call and replaces the dialog field. Its three text views
        // are looked up inside the dialog's own layout, not the activity's.
        dialog = new Dialog(this, R.style.ActionSheet);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_delete_store);
        dialogContent=(TextView)dialog.findViewById(R.id.dialog_content);
        dialogDeletedStore=(TextView)dialog.findViewById(R.id.dialog_delete_store);
        dialogCancel=(TextView)dialog.findViewById(R.id.dialog_cancel);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // The warning text reads the shop name again from the intent extras rather than from a
        // field. With no extras, the layout's default text stays.
        if(bundle!=null){
            String SHOP_NAMES=bundle.getString(SHOP_NAME);
            dialogContent.setText("将"+SHOP_NAMES+"从云店宝中彻底删除，请谨慎操作");
        }
        dialogDeletedStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is only sent. Navigation back to MainActivity's "myStore"
                // fragment and finish() happen in onHttpResponse once the delete succeeds.
                requestData();
                dialog.dismiss();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width equals the screen width from onCreate and the gravity is bottom, so the dialog
        // sits full width at the screen's bottom edge.
        lp.width = screenWidth; // 宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }
}
