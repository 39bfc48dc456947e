/*
 * Shows one supplier's details, taken from a SupplierModel passed in the launching intent, and
 * lets the user call or text the supplier, edit and save its fields, or delete it. onCreate binds
 * the views, sets up the toolbar, fills the fields and wires the buttons. The toolbar's right text
 * then switches between view mode and edit mode, which isSave tracks. Saving checks the name,
 * contact and phone, sends the change through the shared HTTP request manager, and keeps a
 * snapshot in savedValues that cancelling puts back. Save and delete results come back through
 * onHttpResponse and onHttpResponseFail under tags 40 and 41.
 */
package com.qualerix.ydbao.ui.activity.home.supplier;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.FilterUtil;
import com.qualerix.ydbao.utils.StringUtil;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 供应商详情
 */
public class SupplierDetailsActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;                //toolbar

    @Bind(R.id.ll_detail_supplier1)
    LinearLayout linearLayout1;

    @Bind(R.id.ll_detail_supplier2)
    LinearLayout linearLayout2;

    @Bind(R.id.supplier_detail_name)
    EditText etDetailName;                     //供应商名称

    @Bind(R.id.supplier_detail_link_man)
    EditText etDetailLinkMan;                  //联系人

    @Bind(R.id.supplier_detail_num)
    EditText etDetailNum;                      //交易商品个数

    @Bind(R.id.supplier_detail_balance_init)
    EditText etDetailBalanceInit;                  //交易总金额

    @Bind(R.id.supplier_detail_phone_number)
    EditText etDetailPhoneNumber;              //供应商手机号码

    @Bind(R.id.supplier_detail_email)
    EditText etDetailEmail;                    //供应商邮箱地址

    @Bind(R.id.supplier_detail_address)
    EditText etDetailAddress;                  //供应商详细地址

    @Bind(R.id.supplier_detail_delete)
    TextView deleteSupplier;                   //删除供应商

    @Bind(R.id.supplier_detail_call)
    ImageButton called;

    @Bind(R.id.supplier_detail_message)
    ImageButton messaged;

    @Bind(R.id.btn_supplier_delete)
    View btn_supplier_delete;          //删除供应商的按钮

    @Bind(R.id.rl_supplier_detail_price)
    View view_supplier_price;

    @Bind(R.id.rl_supplier_detail_num)
    View view_supplier_num;

    @Bind(R.id.rl_supplier_detail_icon)
    View view_supplier_icon;

    private Dialog dialog;
    private TextView dialogContent;
    private TextView dialogDeletedStore;
    private TextView dialogCancel;
    /**
     * Full display width in pixels, set in onCreate. showBottomDialog uses it so the delete sheet
     * spans the screen.
     */
    private int screenWidth;

    /**
     * Supplier id and phone from the intent's model. The id is sent with save and delete requests.
     * Phone drives the call and text buttons and is updated after each save.
     */
    private String ID;
    private String Phone;
    private SupplierModel mSupplierModel;

    /**
     * True while in view mode and false while editing. The toolbar listeners branch on it.
     */
    private boolean isSave = true;
    private boolean isOver;
    /**
     * Snapshot of name, contact, phone, email and address, in that index order, taken at the last
     * accepted save. It is null until the first save.
     */
    private String[] savedValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_details);
        // Views must be bound before getDetailData and initViews, because both write to the bound
        // fields.
        ButterKnife.bind(this);
        initCommonToolBar();
        // The field bound by ButterKnife is replaced here with the toolbar instance the base
        // activity provides.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("供应商详情");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("编辑");
        myToolBar.showRightTextView();
        myToolBar.setrightTitleColor(getResources().getColor(R.color.white));
        setCommListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // screenWidth must be set before the delete dialog can be shown, which onCreate ensures by
        // setting it here.
        screenWidth = dm.widthPixels;       // 屏幕宽度（像素）

        getDetailData();

        initViews();
    }

    // 赋值,接受数据
    private void getDetailData() {
        // With extras present, a SupplierModel is expected under the key "data". Without extras,
        // every field keeps its layout default and ID and Phone stay null.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mSupplierModel = (SupplierModel) bundle.getSerializable("data");
            ID = mSupplierModel.getId();
            Phone = mSupplierModel.getPhone();
            etDetailName.setText(mSupplierModel.getProvider());
            etDetailLinkMan.setText(mSupplierModel.getLinkman_name());
            etDetailNum.setText(mSupplierModel.getTotal_num());
            etDetailBalanceInit.setText(mSupplierModel.getTotal_price());
            etDetailPhoneNumber.setText(mSupplierModel.getPhone());
            // The email field is filled from the model's qq value.
            etDetailEmail.setText(mSupplierModel.getQq());
            etDetailAddress.setText(mSupplierModel.getAddress());
        }

    }

    private void initViews() {

        linearLayout1.setBackgroundColor(Color.WHITE);
        linearLayout2.setBackgroundColor(Color.WHITE);
        //打电话
        called.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent;
            // With a stored phone number, for example "123", the call intent gets the URI
            // "tel:123". With no number, the dialer's call-button screen opens instead.
            if(!TextUtils.isEmpty(Phone)) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Phone));
        } else {
            intent = new Intent(Intent.ACTION_CALL_BUTTON);
        }
            startActivity(intent);
        }
        });
        //发短信
        messaged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no phone number, tapping the text button does nothing.
                if(!TextUtils.isEmpty(Phone)){
                    SupplierDetailsActivity.this.sendSmsWithNumber(Phone);
                }
            }
        });
        deleteSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplierDetailsActivity.this.showBottomDialog();
            }
        });
    }

    public void sendSmsWithNumber(String number) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        startActivity(sendIntent);
    }

    public void sendSmsWithBody(String number, String body) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + number));
        // The message text goes in the "sms_body" extra next to the smsto: address.
        sendIntent.putExtra("sms_body", body);
        startActivity(sendIntent);
    }

    //删除供应商对话框
    public void showBottomDialog(){
        // Each call builds a new Dialog and replaces the previous dialog and its view references.
        dialog = new Dialog(this, R.style.ActionSheet);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_delete_supplier);
        dialogContent = (TextView) dialog.findViewById(R.id.dialog_content);
        dialogDeletedStore = (TextView) dialog.findViewById(R.id.dialog_delete_store);
        dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            dialogContent.setText("将"+mSupplierModel.getProvider()+"供应商从云店宝中彻底删除，请谨慎操作");
        }

        dialogDeletedStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent before the sheet is dismissed. Its result arrives later in
                // onHttpResponse under tag 41.
                requestDeleteData();
                dialog.dismiss();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A full-width sheet anchored to the bottom gives the action-sheet layout.
        lp.width = screenWidth;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        // 显示对话框
        dialog.show();
    }

    //提交删除供应商的请求
    private void requestDeleteData(){
        // Registering this activity as the listener routes the delete response back to
        // onHttpResponse and onHttpResponseFail.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(SupplierDetailsActivity.this).getUser();
        getHttpRequestManager().getSupplierDelete(user.getVisit_id(), ID);
    }

    @Override
    public boolean onLeftImageListener() {
        // The back arrow closes the screen without saving any edits.
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    /**
     * The left text only appears in edit mode, as "取消". It leaves edit mode like the right
     * button, but puts the shown values back instead of saving.
     */
    @Override
    public boolean onLeftTextListener() {
        // isSave true means view mode, so switch to editing. Otherwise restore the fields, lock
        // them, and restore the back arrow.
        if (isSave == true) {
            isSave = false;
            editEnableTrue();
            myToolBar.closeLeftImageView();
            myToolBar.setLeftTitle("取消");
            myToolBar.showLeftTextView();
            myToolBar.setrightTitle("保存");
            myToolBar.showRightTextView();
        } else {
            isSave = true;
            // getDetailData first resets every field from the intent. restoreSavedValues then
            // overwrites name, contact, phone, email and address with the last saved values.
            // Swapping the two calls would let the intent values win.
            getDetailData();
            restoreSavedValues();
            editEnableFalse();
            myToolBar.closeLeftTextView();
            myToolBar.replaceLeftImageView(R.mipmap.btn_back);
            myToolBar.showLeftImageView();
            myToolBar.setrightTitle("编辑");
            myToolBar.showRightTextView();
        }
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        // The first branch only enters edit mode. The second branch saves only when checkContent
        // passes. On failure the checks show a toast and the screen stays in edit mode.
        if (isSave == true) {
            isSave = false;
            editEnableTrue();
            myToolBar.closeLeftImageView();
            myToolBar.setLeftTitle("取消");
            myToolBar.showLeftTextView();
            myToolBar.setrightTitle("保存");
            myToolBar.showRightTextView();
        } else if (checkContent()) {
            isSave = true;
            // The toolbar returns to view mode without waiting for the server response, so a
            // failed save still ends edit mode.
            requestChangeSupplier();
            Phone = etDetailPhoneNumber.getText().toString();
            // The array order must match the indices that restoreSavedValues reads back: name 0,
            // contact 1, phone 2, email 3, address 4.
            savedValues = new String[]{etDetailName.getText().toString(),
                    etDetailLinkMan.getText().toString(), Phone,
                    etDetailEmail.getText().toString(), etDetailAddress.getText().toString()};
            editEnableFalse();
            myToolBar.closeLeftTextView();
            myToolBar.replaceLeftImageView(R.mipmap.btn_back);
            myToolBar.showLeftImageView();
            myToolBar.setrightTitle("编辑");
            myToolBar.showRightTextView();
        }

        return false;
    }

    /**
     * etDetailNum is never enabled, so the trade count stays read-only. Edit mode shows the delete
     * button and hides the price, count and icon rows. editEnableFalse reverses each of these
     * steps.
     */
    private void editEnableTrue() {
        etDetailName.setEnabled(true);
        etDetailLinkMan.setEnabled(true);
        etDetailBalanceInit.setEnabled(true);
        etDetailPhoneNumber.setEnabled(true);
        etDetailEmail.setEnabled(true);
        etDetailAddress.setEnabled(true);
        btn_supplier_delete.setVisibility(View.VISIBLE);
        view_supplier_price.setVisibility(View.GONE);
        view_supplier_num.setVisibility(View.GONE);
        view_supplier_icon.setVisibility(View.GONE);
    }

    private void editEnableFalse() {
        etDetailName.setEnabled(false);
        etDetailLinkMan.setEnabled(false);
        etDetailBalanceInit.setEnabled(false);
        etDetailPhoneNumber.setEnabled(false);
        etDetailEmail.setEnabled(false);
        etDetailAddress.setEnabled(false);
        btn_supplier_delete.setVisibility(View.GONE);
        view_supplier_price.setVisibility(View.VISIBLE);
        view_supplier_num.setVisibility(View.VISIBLE);
        view_supplier_icon.setVisibility(View.VISIBLE);
    }
    private void restoreSavedValues() {
        // Before the first accepted save there is nothing to restore, so the values from the
        // intent stay in place.
        if (savedValues == null) {
            return;
        }
        etDetailName.setText(savedValues[0]);
        etDetailLinkMan.setText(savedValues[1]);
        Phone = savedValues[2];
        etDetailPhoneNumber.setText(Phone);
        etDetailEmail.setText(savedValues[3]);
        etDetailAddress.setText(savedValues[4]);
    }

    //供应商信息编辑
    private boolean requestChangeSupplier() {
        getHttpRequestManager().setmListener(this);

        User user = DataManager.getInstance(SupplierDetailsActivity.this).getUser();

        // Without a logged-in user no request is sent, yet the method still returns true. The
        // arguments go in this order: visit id, supplier id, address, name, phone, email, contact.
        if (user != null) {
            getHttpRequestManager().getSupplierChange(user.getVisit_id(),
                    ID,
                    etDetailAddress.getText().toString(),
                    etDetailName.getText().toString(),
                    etDetailPhoneNumber.getText().toString(),
                    etDetailEmail.getText().toString(),
                    etDetailLinkMan.getText().toString()
            );
        }
        return true;
    }

    private boolean checkContent() {
        // The && stops at the first failing check, so only one toast appears. For example, the
        // name "A" (length 1) shows the length toast, and the contact and phone are never checked.
        return (checkSupplier() && checkLinkMan() && checkPhoneNumber());
    }

    //供应商名称检查（供应商 ）
    private boolean checkSupplier() {
        boolean In = false;
        // An empty name returns false with no toast. Otherwise the length must be 2 to 20
        // characters inclusive, and the name must pass FilterUtil.hanAndNum.
        if (!StringUtil.isEmpty(etDetailName.getText().toString())) {
            if (etDetailName.getText().toString().length() < 2
                    || etDetailName.getText().toString().length() > 20) {
                Toast.makeText(this, "供应商名称请控制在2-20个字符之间", Toast.LENGTH_SHORT)
                        .show();
            } else if (!FilterUtil.hanAndNum(etDetailName.getText().toString())) {
                Toast.makeText(this, "供应商名称不能含特殊字符", Toast.LENGTH_SHORT)
                        .show();
            } else {
                In = true;
            }
        }
        return In;
    }

    //供应商名称检查（联系人 ）
    private boolean checkLinkMan() {
        boolean link = false;
        // The contact follows the same rules as the name. An empty value fails silently, and the
        // toasts reuse the supplier-name wording.
        if (!StringUtil.isEmpty(etDetailLinkMan.getText().toString())) {
            if (etDetailLinkMan.getText().toString().length() < 2
                    || etDetailLinkMan.getText().toString().length() > 20) {
                Toast.makeText(this, "供应商名称请控制在2-20个字符之间", Toast.LENGTH_SHORT)
                        .show();
            } else if (!FilterUtil.hanAndNum(etDetailLinkMan.getText()
                    .toString())) {
                Toast.makeText(this, "供应商名称不能含特殊字符",
                        Toast.LENGTH_SHORT).show();
            } else {
                link = true;
            }
        }
        return link;
    }

    // 验证手机号是否输入
    private boolean checkPhoneNumber() {
        boolean phone = false;
        // Unlike the name checks, an empty phone number shows a toast. A filled one must pass
        // FilterUtil.isPhoneNumber.
        if (StringUtil.isEmpty(etDetailPhoneNumber.getText().toString())) {
            Toast.makeText(this, "手机号码未填写", Toast.LENGTH_LONG).show();
        } else {
            if (!FilterUtil.isPhoneNumber(etDetailPhoneNumber.getText()
                    .toString())) {
                Toast.makeText(this, "手机号码格式不对", Toast.LENGTH_LONG).show();
            } else {
                phone = true;
            }
        }
        return phone;
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            case 40://修改供应商
                try {
                    // The response text is parsed as JSON. A missing "state" key throws
                    // JSONException, which is caught and logged. Any state other than the success
                    // code shows nothing.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    Log.i("supplierChange", jsonObject.toString());
                    if (jsonObject.getString("state").equals("201")) {
                        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 41://删除供应商
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    Log.i("supplierDelete", jsonObject.toString());
                    if (jsonObject.getString("state").equals("205")){
                        Intent intent = new Intent(SupplierDetailsActivity.this,SupplierManageActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing supplier list instance in
                        // the task and finishes the activities above it, this screen among them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        //发送通知,用来刷新供应商管理界面的
                        EventBus.getDefault().post("1", "SupplierManageActivity");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A failed save or delete shows a toast. For a save the toolbar has already left edit mode.
     */
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Responses with any other tag are ignored here.
        if (tag == 40 || tag == 41) {
            Toast.makeText(this, tag == 40 ? "保存失败，请检查网络" : "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
