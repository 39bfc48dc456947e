/*
 * Drives the import screen from two rows: only the import row sends requests, and the other shows
 * a toast. The tag 35 reply to updateStock goes to dealUpdateStock, which may bind
 * PollingUpdateStockService. From then on, replies from the service's own HTTP manager arrive as
 * tag 36. The binding lives in three fields, pollingHomeServiceConnection, mBinder and
 * mBinderService. They are torn down inline on a tag 36 state of "200", or through releasePolling
 * on failure, before a new bind and in onDestroy.
 */
package com.qualerix.ydbao.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.support.service.PollingUpdateStockService;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a cloud inventory import, then polls through a bound PollingUpdateStockService until the
 * server reports it done. The progress dialog stays open until then, or until the import is not
 * started or a request fails.
 */
public class SyncActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener, View.OnClickListener{
    private CommonToolBar myToolBar;
    private RelativeLayout importCouldInv, synToStore;
    private TextView updateTime;
    private LinearLayout ll_sync_update;
    private User user;
    private Dialog dialog;
    private TextView dialogUpdateText;
    /**
     * A non-null connection means bindService has been called and not yet undone; mBinderService
     * stays null until onServiceConnected runs.
     */
    private PollingHomeServiceConnection pollingHomeServiceConnection;
    private PollingUpdateStockService.LocalBinder mBinder;
    private PollingUpdateStockService mBinderService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        ButterKnife.bind(this);
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("");
        myToolBar.replaceLeftImageView(R.mipmap.btn_close);
        myToolBar.setNaviBg(getResources().getColor(R.color.font_blue1));
        myToolBar.showLeftImageView();
        setCommListener(this);
        initViewData();
        importCouldInv.setOnClickListener(this);
        synToStore.setOnClickListener(this);
    }

    private void initViewData() {
        // Reassigns myToolBar by looking up ec_common_toolbar in the content view, after onCreate
        // has already configured the toolbar returned by getCommonToolBar.
        myToolBar= (CommonToolBar) findViewById(R.id.ec_common_toolbar);
        importCouldInv= (RelativeLayout) findViewById(R.id.import_could_inv);
        synToStore= (RelativeLayout) findViewById(R.id.syn_to_store);
        updateTime= (TextView) findViewById(R.id.update_time);
        ll_sync_update= (LinearLayout) findViewById(R.id.ll_sync_update);
        ll_sync_update.setBackgroundColor(Color.WHITE);
    }
    private void getUpdateStock(){
        // Sets this activity as the listener right before the request, so the reply reaches
        // onHttpResponse. The user is read again from DataManager on each call.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(this);
        httpRequestManager.setmListener(this);
        user= DataManager.getInstance(this).getUser();
        httpRequestManager.updateStock(user.getVisit_id());
    }
    private void getUpdateStockCheckSync(){
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(this);
        httpRequestManager.setmListener(this);
        user= DataManager.getInstance(this).getUser();
        httpRequestManager.updateStockCheckSync(user.getVisit_id());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.import_could_inv:
                // The request is sent first and the dialog shown right after. A tag 36 reply with
                // state "200", a tag 35 reply other than "300" or a failed request dismisses it.
                getUpdateStock();
                updateStockDialog();
                break;
            case R.id.syn_to_store:
                Toast.makeText(this,"掌柜的，该功能暂未开通", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag){
            case 35:
                YDBaoLogger.e("刷新数据",obj.toString());
                dealUpdateStock(obj,true);
                break;
            case 36:
                YDBaoLogger.e("刷新接口轮询",obj.toString());
                if (mBinderService == null) {
                    break;
                }
                try {
                    Log.i("==update2==",obj.toString());
                    JSONObject jsonObject=new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        // Polling is stopped while mBinderService is still set, then the service
                        // is unbound and all references cleared. A later tag 36 reply is skipped
                        // by the null check above.
                        mBinderService.finishPolling();
                        unbindService(pollingHomeServiceConnection);
                        pollingHomeServiceConnection=null;
                        mBinderService=null;
                        mBinder=null;
                        // The dialog from updateStockDialog closes only after the binding is gone.
                        // A parse error past this point leaves the time text unchanged.
                        dialog.dismiss();
                        JSONObject data=new JSONObject(jsonObject.getString("data"));
                        String jsonTime=data.getString("time");
                        // Example: a non-blank time string in data is saved as the last cloud sync
                        // and shown. A blank time shows 刚刚, and nothing is saved.
                        if (StringUtil.isNotBlank(jsonTime)){
                            DataManager.getInstance(this).getSystemSettingManager()
                                    .setLastSyncCould(jsonTime);
                            updateTime.setText(jsonTime);
                        }else{
                            updateTime.setText("刚刚");
                        }
                    } else {
                        // Any other state, such as 300, hands control back to the service to poll
                        // again, and the dialog stays open.
                        mBinderService.resumePolling();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only state "300" with re true binds the polling service. Other states dismiss the dialog;
     * parse errors do nothing. The only caller shown passes true.
     */
    private void dealUpdateStock(Object obj,boolean re) {
        try {
            Log.i("==update1==",obj.toString());
            JSONObject jsonObject=new JSONObject(obj.toString());
            if (jsonObject.getString("state").equals("300")){
                if ( re ) {
                    Intent intent=new Intent(this, PollingUpdateStockService.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("visit_id", DataManager.getInstance(this).getUser().getVisit_id());
                    intent.putExtras(bundle);
                    // Any earlier binding, for example from a second tap on the import row, is
                    // finished and unbound first, so a single connection is held.
                    releasePolling();
                    pollingHomeServiceConnection = new PollingHomeServiceConnection();
                    // BIND_AUTO_CREATE creates the service if needed; it becomes usable here only
                    // after onServiceConnected runs.
                    bindService(intent,pollingHomeServiceConnection, BIND_AUTO_CREATE);
                }
            } else if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Failures of other tags are ignored. For 35 or 36 the binding is torn down, the dialog
        // closed and an error toast shown.
        if (tag != 35 && tag != 36) {
            return;
        }
        releasePolling();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(this,"网络错误，请稍后重试", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Unbinding and closing the dialog before super.onDestroy keeps the service connection and
        // the dialog window from outliving the activity.
        releasePolling();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void releasePolling() {
        // The null check makes repeated calls harmless, since unbindService on a connection that
        // is no longer bound throws IllegalArgumentException.
        if (pollingHomeServiceConnection != null) {
            // finishPolling needs the service, which is still null if onServiceConnected has not
            // run yet; the unbind still proceeds.
            if (mBinderService != null) {
                mBinderService.finishPolling();
            }
            unbindService(pollingHomeServiceConnection);
            pollingHomeServiceConnection=null;
            mBinderService=null;
            mBinder=null;
        }
    }

    @Override
    public boolean onLeftImageListener() {
        overridePendingTransition(R.anim.dialog_exit, R.anim.dialog_exit);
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
        return false;
    }
    private class PollingHomeServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder= (PollingUpdateStockService.LocalBinder) service;
            mBinderService=mBinder.getService();
            // Points the service's HTTP manager at this activity, so its polling replies arrive in
            // onHttpResponse.
            mBinderService.getVolleyHttpManager().setmListener(SyncActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }
    private void updateStockDialog(){
        // A new dialog replaces the field on each tap, and only this latest one is dismissed by
        // the reply and failure handlers.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_stock);
        dialogUpdateText=(TextView)dialog.findViewById(R.id.dialog_update_stock);
        ViewGroup.LayoutParams layoutParams=dialogUpdateText.getLayoutParams();
        // The text view's width is half of the value that Utils.getScreenHeightPixelsByDisplay
        // returns.
        layoutParams.width=Utils.getScreenHeightPixelsByDisplay(this)/2;
        dialogUpdateText.setLayoutParams(layoutParams);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
