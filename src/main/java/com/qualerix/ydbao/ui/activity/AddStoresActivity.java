/*
 * Screen that shows the store platforms a user can authorize in a grid. onCreate builds the grid
 * around mBingPlatformLists, requests platform data for the logged-in user's visit id and shows a
 * loading dialog. The tag 12 response fills the list, copies bound-store counts onto matching
 * platforms, sorts it and refreshes the adapter. Tapping a cell opens AuthorWebActivity with the
 * platform's authorization and check URLs, or shows a coming-soon toast.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.AddStoreAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.core.model.BindModel;
import com.qualerix.ydbao.core.model.BindPlatformModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.support.schema.SchemaManager;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.Sort_arraylist;
import com.qualerix.ydbao.utils.Utils;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定店铺界面
 */
public class AddStoresActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    private AddStoreAdapter                 adapter    = null;
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar                           myToolBar;
    private GridView gridView;

    /**
     * Backing list shared by reference with the adapter, so filling it and calling
     * notifyDataSetChanged updates the grid.
     */
    private ArrayList<BindPlatformModel>    mBingPlatformLists = new ArrayList<BindPlatformModel>();
    private static String SYSTEM               = "andN";
    private BindModel mBindModel = new BindModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stores);
        ButterKnife.bind(this);
        initCommonToolBar();
        getCommonToolBar().setTitle("添加店铺");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);
        // initView runs before requestData so the adapter exists when the response arrives.
        initView();
        requestData();
        // The dialog is dismissed when the tag 12 response is handled or the request fails.
        ProDialog.showDialog(this,"正在加载...");
    }

    private void requestData() {
        User user = DataManager.getInstance(this).getUser();
        getHttpRequestManager().getStoreEmpowerData(user.getVisit_id());
        // Registers this activity for the manager's results, which come back through
        // onHttpResponse and onHttpResponseFail.
        getHttpRequestManager().setmListener(this);
    }

    private void initView() {
        gridView = (GridView)findViewById(R.id.gv_bind_store);
        //设置列宽等于屏幕的1/3
        int lWidth = Utils.getScreenWidthPixelsByDisplay(this);
        // Screen width minus 80 px is split into three columns with integer division: for example,
        // 1080 gives 333 and 720 gives 213.
        int lColumnWidth = (lWidth - 80)/3;
        gridView.setColumnWidth(lColumnWidth);

        adapter = new AddStoreAdapter(this,mBingPlatformLists);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               String urlApp = mBingPlatformLists.get(i).getUrl();
               String url = mBingPlatformLists.get(i).getUrl2();
                 // url2 non-empty and url neither null nor "#" opens url2, even if url is empty.
                 // url "#" shows a toast. url2 null or empty with url non-empty opens url. url
                 // null, or both empty, does nothing.
                 if(url!=null&&!"".equals(url)&&urlApp!=null&&!urlApp.equals("#")){
                     //有url2时打开网页授权界面
                     Intent intent = new Intent(AddStoresActivity.this,AuthorWebActivity.class);
                     Bundle bundle =new Bundle();
                     bundle.putString("url",url);
                     // The "url" and "check" keys match AuthorWebActivity.URL and CHECK; the check
                     // URL is what that screen watches for to detect success.
                     bundle.putString("check",mBingPlatformLists.get(i).getmCheckUrl());
                     intent.putExtras(bundle);
                     startActivity(intent);
                     overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                 }else if(urlApp != null&&"#".equals(urlApp)){
                     //待开放
                     Toast.makeText(AddStoresActivity.this,"敬请期待",Toast.LENGTH_SHORT).show();
                 }else if((url == null||"".equals(url))&&urlApp!=null&&!"".equals(urlApp)&&!"#".equals(urlApp)) {
                     //跳转页面
                     Intent intent = new Intent(AddStoresActivity.this,AuthorWebActivity.class);
                     Bundle bundle =new Bundle();
                     bundle.putString("url",urlApp);
                     bundle.putString("check",mBingPlatformLists.get(i).getmCheckUrl());
                     intent.putExtras(bundle);
                     startActivity(intent);
                     overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                 }
            }
        });
    }

    @Override
    public void onHttpResponse(int tag, Object response) {

        if(tag == 12){
            try {
                JSONObject json = new JSONObject(response.toString());
                if(json.getString("state").equals("121")){
                    // State 121 sends the user to login; the return below skips the dismissDialog
                    // at the end of this branch.
                    SchemaManager.getInstance().returnToLogin(this);
                    return;
                }else {
                    if(json.getString("state").equals("200")){
                        // getJSONObject throws JSONException when data is absent or not an object,
                        // so that case goes to the catch below and still reaches the dismissal.
                        if(json.getJSONObject("data") != null) {
                            mBindModel = JSONParser.parseJsonBinding(json.getJSONObject("data"));
                            if(mBindModel.getAuthor_emnu() != null){
                                // Entries are appended to whatever the list already holds.
                                mBingPlatformLists.addAll(mBindModel.getAuthor_emnu());
                                for(int i=0;i<mBindModel.getBind_static_ary().size();i++){
                                    // For each bind-status entry, num is parsed to int and set on
                                    // every platform whose id equals its plat_from. For example,
                                    // plat_from "3" with num "2" sets 2 on the platform with id
                                    // "3"; unmatched platforms keep their num.
                                    int num = Integer.valueOf(mBindModel.getBind_static_ary().get(i).getNum());
                                    String plantform_id = mBindModel.getBind_static_ary().get(i).getPlat_from();
                                    for(int j=0;j<mBingPlatformLists.size();j++){
                                        if(plantform_id.equals(mBingPlatformLists.get(j).getId())){
                                            mBingPlatformLists.get(j).setNum(num);
                                        }
                                    }
                                }
                                // Sorting comes after the counts are copied, so the comparator
                                // sees the updated values.
                                Collections.sort(mBingPlatformLists, new Sort_arraylist());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached for any state other than 121 or 200, and after a JSONException.
            ProDialog.dismissDialog();
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // HttpRequestManager has already shown the network error toast.
        if(tag == 12){
            ProDialog.dismissDialog();
        }
    }

    private void changeView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onLeftImageListener() {
        // Leaves for MainActivity with fragment_id "myStore" and finishes this screen.
        Intent intent=new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragment_id", "myStore");
        intent.putExtras(bundle);
        startActivity(intent);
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
}
