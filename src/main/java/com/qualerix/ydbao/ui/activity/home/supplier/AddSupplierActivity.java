/*
 * Collects a new supplier's details from a form and validates the name, contact and phone fields
 * when the toolbar's right text is tapped. If validation passes, it sends a create request through
 * the base activity's HTTP request manager. The activity registers itself as both the toolbar
 * listener and the HTTP listener, so taps and responses come back to its own callbacks. A response
 * tagged 39 with state "201" posts an EventBus event and returns to SupplierManageActivity.
 */
package com.qualerix.ydbao.ui.activity.home.supplier;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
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

public class AddSupplierActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;

    @Bind(R.id.ll_add_supplier1)
    LinearLayout linearLayout1;
    @Bind(R.id.ll_add_supplier2)
    LinearLayout linearLayout2;
    @Bind(R.id.rl_add_supplier)
    RelativeLayout relativeLayout;
    // 供应商名称
    @Bind(R.id.supplier_name_content)
    EditText supplierName;
    // 联系人
    @Bind(R.id.supplier_link_man)
    EditText supplierLinkMan;
    // 期初欠款
    @Bind(R.id.supplier_balance_init)
    EditText supplierBalanceInit;
    // 电话号码
    @Bind(R.id.supplier_phone_number)
    EditText supplierPhoneNumber;
    // 电子邮箱
    @Bind(R.id.supplier_email)
    EditText supplierEmail;
    // 传真
    @Bind(R.id.supplier_fax_content)
    EditText supplierFax;
    // 联系地址
    @Bind(R.id.supplier_address_content)
    EditText supplierAddress;
    // 备注
    @Bind(R.id.supplier_remark_content)
    EditText supplierRemark;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supplier);
        // Must run after setContentView, because the binder looks up each view in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        initCommonToolBar();
        // Overwrites the bound toolbar field with the instance the base class returns, so every
        // later toolbar call in this class acts on that instance.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("添加供应商");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("保存");
        myToolBar.showRightTextView();
        // Without this registration, taps on the toolbar's left image and right text would not
        // reach onLeftImageListener or onRightTextListener.
        setCommListener(this);
        initViews();
    }

    private void initViews() {
        linearLayout1.setBackgroundColor(Color.WHITE);
        linearLayout2.setBackgroundColor(Color.WHITE);
        relativeLayout.setBackgroundColor(Color.WHITE);

    }


    /**
     * Re-registers this activity as the request manager's listener before sending, so the response
     * is delivered to onHttpResponse here. If no user is stored, nothing is sent and no message
     * appears. Of all the fields, only the phone number is trimmed before it is sent.
     */
    private void requestCreateSupplier() {
        this.getHttpRequestManager().setmListener(this);

        final User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            this.getHttpRequestManager().getSupplierCreate(user.getVisit_id(), supplierAddress.getText().toString(),
                    supplierName.getText().toString(), supplierPhoneNumber.getText().toString().trim(), supplierEmail.getText().toString()
            ,supplierLinkMan.getText().toString());

        }

    }


    @Override
    public void onHttpResponse(int tag, Object response) {

        // Only tag 39 is handled. A response tagged 39 whose state is anything other than the
        // string "201" produces no message and leaves the form open.
        switch (tag) {
            case 39:

                try {
                    // A body that is not valid JSON, or lacks a "state" key, throws JSONException,
                    // which is only printed; the user sees nothing.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.i("supplierCreate", jsonObject.toString());
                    if (jsonObject.getString("state").equals("201")){
                        Toast.makeText(this, "用户添加成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(this, SupplierManageActivity.class);
                        // CLEAR_TOP reuses an existing SupplierManageActivity in the task and
                        // removes the activities above it, including this one if it sits above.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The event is posted before navigating. Subscribers tagged
                        // "SupplierManageActivity" receive the string "1".
                        EventBus.getDefault().post("1", "SupplierManageActivity");
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Only tag 39 failures show this toast; other tags are ignored.
        if (tag == 39) {
            Toast.makeText(this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLeftImageListener() {

        // Closes the form without saving anything.
        finish();


        return false;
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

        // The toolbar's right text is reset identically on both branches. Only a full validation
        // pass sends the request; otherwise a general "incomplete" toast follows any specific
        // toast shown during validation.
        if (checkContent()) {
            myToolBar.setrightTitle("保存");
            myToolBar.setRightTextViewBg(getResources().getColor(R.color.white));
            myToolBar.showRightTextView();

            requestCreateSupplier();
        } else {
            myToolBar.setrightTitle("保存");
            myToolBar.setRightTextViewBg(getResources().getColor(R.color.white));
            myToolBar.showRightTextView();

            Toast.makeText(AddSupplierActivity.this, "填写不完整,请仔细检查", Toast.LENGTH_LONG).show();
        }


        return false;
    }

    private boolean checkContent() {
        // The && operator stops at the first failing check, so only that check's toast appears.
        // For example, an empty name fails silently in checkSupplier, and the link man and phone
        // are not checked.
        if (checkSupplier() && checkLinkMan() && checkedPhoneNumber()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The checks are nested in order: not empty, then a length of 1 to 20 chars, then
     * FilterUtil.hanAndNum. A 21-char name gets the length toast, while an empty name gets no
     * toast here.
     */
    private boolean checkSupplier() {
        if (!StringUtil.isEmpty(supplierName.getText().toString())) {
            if (supplierName.getText().toString().length() >= 1 && supplierName.getText().toString().length() <= 20) {
                if (FilterUtil.hanAndNum(supplierName.getText().toString())) {
                    return true;
                } else {
                    Toast.makeText(this, "供应商名称不能含特殊字符", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "供应商名称请控制在1-20个字符之间", Toast.LENGTH_SHORT).show();
            }

        }
        return false;
    }

    /**
     * Applies the same empty, 1-to-20 length and FilterUtil.hanAndNum rules to the contact name.
     */
    private boolean checkLinkMan() {
        if (!StringUtil.isEmpty(supplierLinkMan.getText().toString())) {
            if (supplierLinkMan.getText().toString().length() >= 1 && supplierLinkMan.getText().toString().length() <= 20) {
                if (FilterUtil.hanAndNum(supplierLinkMan.getText().toString())) {
                    return true;
                } else {
                    Toast.makeText(this, "供应商名称不能含特殊字符", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "供应商名称请控制在1-20个字符之间", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    private boolean checkedPhoneNumber() {
        // The emptiness test runs on the untrimmed text. Input of only spaces therefore passes
        // this test and fails the format check instead.
        if (StringUtil.isEmpty(supplierPhoneNumber.getText().toString())) {
            Toast.makeText(this, "手机号码未填写", Toast.LENGTH_LONG).show();
        } else {
            if (checkPhoneNumber()) {
                return true;
            } else {
                Toast.makeText(this, "手机号码格式不对", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * 校验手机号码
     */

    boolean checkPhoneNumber() {
        // For example, " 12345678901 " trims to eleven digits and passes, while "1234567890" has
        // only ten and fails. Because matches tests the whole string, a leading + or any inner
        // space also fails.
        boolean isTrue = false;
        // After trimming, the text must be exactly 11 digits. requestCreateSupplier sends the
        // trimmed text.
        isTrue = supplierPhoneNumber.getText().toString().trim().matches("\\d{11}");
        return isTrue;
    }
}
