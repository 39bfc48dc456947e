/*
 * Search screen for stock warnings, with two modes held in the field tag; the mode picks the
 * fragment shown, the hint, the argument that carries the keyword, and the history table.
 * Submitting a non-empty keyword from the keyboard copies it into the shared WarmEnums fields,
 * sends the stock query for page 1, and opens WarmStockWarming_BoltToActivity with the keyword and
 * the mode's hint. The results screen reads the mode back from that hint text alone. A successful
 * response (code 96, state 200) saves the keyword to the mode's history table.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.App;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.fragment.FBaseActivity;
import com.qualerix.ydbao.ui.activity.stockwarning.enums.WarmEnums;
import com.qualerix.ydbao.ui.activity.stockwarning.fragment.WarmOrderNumberFragment;
import com.qualerix.ydbao.ui.activity.stockwarning.fragment.WarmShopNameFragment;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.widget.SearchBarLayout;
import com.android.volley.VolleyError;

import me.history1.greendao.ShopNameHistory;
import me.history1.greendao.ShopNameHistoryDao;
import me.history1.greendao.StockNameHistory;
import me.history1.greendao.StockNameHistoryDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab clicks, cancel callbacks and HTTP callbacks all come to this instance, and every cancel path
 * here ends in finish().
 */
public class WarmSearchBoltActivity extends FBaseActivity implements SearchBarLayout.OnCancleListening, View.OnClickListener, HttpCommonListener, WarmStockWarming_BoltToActivity.OnFinishListening {

    private LinearLayout noSearchLL;
    private LinearLayout firstLL;
    private LinearLayout secondLL;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private TextView firstTextView;
    private TextView secondTextView;
    private TextView noSearchTextView;
    private LinearLayout fragmentContent;
    private TextView cancleText;
    private EditText editext;
    private LinearLayout searchLL;
    /**
     * Trimmed keyword of the last submitted search, set by judgeSearchLanIsValue before it is
     * copied into WarmEnums and into the results Intent.
     */
    private String search_field;
    private ImageView delImageView;

    SearchBarLayout mSearchBar;

    /**
     * Current search mode, 0 or 1. Only showFragmentByTag changes it, and it chooses the hint,
     * which requestStockRefer argument carries the keyword, and which history table
     * addSearchTextToTable writes to.
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warm_search_bolt_activity);
        initView();
        editext.setHint("查询商品名称关键字");
        initListening();
        // Starts in mode 0 with its fragment; because tag is still 0, onStart then replaces it
        // once more with a fresh instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, new WarmShopNameFragment()).commit();
        // This watcher sits on the search bar's own editor, separate from editext, and both toggle
        // the same delete icon, so whichever field changed last decides whether it shows.
        mSearchBar.getEditor().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    delImageView.setVisibility(View.GONE);
                } else {
                    delImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the mode's hint once the editor is emptied, setting it on the view
                // returned by getTextView().
                if (s.length() == 0) {
                    if (tag == 0) {
                        mSearchBar.getTextView().setHint("查询商品名称关键字");
                    } else if (tag == 1) {
                        mSearchBar.getTextView().setHint("查询货号名称关键字");
                    }
                }
            }
        });
        editext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The delete icon shows only while editext holds text, and the mode's hint is put
                // back when the field empties, e.g. after the delete icon clears it.
                if (s.length() == 0) {
                    delImageView.setVisibility(View.GONE);
                } else {
                    delImageView.setVisibility(View.VISIBLE);
                }
                if (s.length() == 0) {
                    if (tag == 0) {
                        editext.setHint("查询商品名称关键字");
                    } else if (tag == 1) {
                        editext.setHint("查询货号名称关键字");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Handles every editor action, because actionId is not checked, and always returns true,
        // so the keyboard's default action is consumed.
        editext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String key = v.getText().toString();
                // Empty input shows the mode's hint as a toast and sends no request.
                // Whitespace-only input counts as empty here.
                if (key.trim().length() == 0) {
                    if (tag == 0) {
                        Toast.makeText(WarmSearchBoltActivity.this, "查询商品名称关键字", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(WarmSearchBoltActivity.this, "查询货号名称关键字", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Order matters: search_field must be set before it is copied into WarmEnums
                    // and the Intent. The request reads editext directly, so all steps see the
                    // same trimmed text.
                    judgeSearchLanIsValue();
                    addvalueToSalesOrdersEnums();
                    requestWarmingListData();
                    successDo();
                }
                return true;
            }

        });
        delImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editext.setText("");
            }
        });
        // This listener is set after initListening, so it replaces the one set there on
        // cancleText; both end in finish().
        cancleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initView() {
        mSearchBar = (SearchBarLayout) findViewById(R.id.searchBarlayout);
        fragmentContent = (LinearLayout) findViewById(R.id.fragmentContent);
        firstLL = (LinearLayout) findViewById(R.id.firstLL);
        secondLL = (LinearLayout) findViewById(R.id.secondLL);
        firstImageView = (ImageView) findViewById(R.id.firstImageView);
        secondImageView = (ImageView) findViewById(R.id.secondImageView);
        firstTextView = (TextView) findViewById(R.id.firstTextView);
        secondTextView = (TextView) findViewById(R.id.secondTextView);
        noSearchLL = (LinearLayout) findViewById(R.id.noSearchLl);
        noSearchTextView = (TextView) findViewById(R.id.noSearchTextView);
        searchLL = (LinearLayout) findViewById(R.id.searchLL);
        delImageView = (ImageView) findViewById(R.id.delImageView);
        editext = (EditText) findViewById(R.id.ttt);
        cancleText = (TextView) findViewById(R.id.aaa_cancle);
    }

    void initListening() {
        // WarmStockWarming_BoltToActivity keeps its listener in one static field, so the most
        // recently created search screen is the one its cancel button closes.
        SearchBarLayout.setOnCancleTestListening(this);
        WarmStockWarming_BoltToActivity.setOnTestListening(this);
        firstLL.setOnClickListener(this);
        secondLL.setOnClickListener(this);
        cancleText.setOnClickListener(this);
    }

    /**
     * Always asks for page 1 with the shared WarmEnums.STATUS. Mode 0 sends the keyword as the
     * last argument with an empty second one, and mode 1 the other way round. Nothing is sent when
     * no user is stored.
     */
    private void requestWarmingListData() {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            if (tag == 0) {
                getHttpRequestManager().requestStockRefer(user.getVisit_id(), "", true, "1", WarmEnums.STATUS, editext.getText().toString().trim());
            } else if (tag == 1) {
                getHttpRequestManager().requestStockRefer(user.getVisit_id(), editext.getText().toString().trim(), true, "1", WarmEnums.STATUS, "");
            }

        }
    }

    @Override
    public void CancleListening() {
        finish();
    }

    /**
     * 插入草稿搜索记录--商品名称关键字
     */
    private void addHistory1() {

        String noteText = editext.getText().toString();
        // Stores the raw, untrimmed text and adds a new row on each successful search, even when
        // the same keyword is already recorded.
        ShopNameHistory shopNameHistory = new ShopNameHistory(null, noteText);
        getHistory().insert(shopNameHistory);
    }

    /**
     * 插入草稿搜索记录--货号名称关键字
     */
    private void addHistory2() {

        String noteText = editext.getText().toString();
        StockNameHistory stockNameHistory = new StockNameHistory(null, noteText);
        getHistory2().insert(stockNameHistory);
    }

    /**
     * Both DAOs come from the App's shared DaoSession, so the application context must be the App
     * instance.
     */
    private ShopNameHistoryDao getHistory() {
        return ((App) getApplicationContext()).getDaoSession().getShopNameHistoryDao();
    }

    private StockNameHistoryDao getHistory2() {
        return ((App) getApplicationContext()).getDaoSession().getStockNameHistoryDao();
    }

    /**
     * The parameter shadows the field. Only 0 and 1 update the field and swap the fragment; any
     * other value commits an empty transaction and keeps the current mode.
     */
    private void showFragmentByTag(int tag) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (tag) {
            case 0:
                this.tag = 0;
                fragmentTransaction.replace(R.id.fragmentContent, new WarmShopNameFragment());
                break;
            case 1:
                this.tag = 1;
                fragmentTransaction.replace(R.id.fragmentContent, new WarmOrderNumberFragment());
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * setview1 and setview2 colour the first tab active and inactive, and setview3 and setview4 do
     * the same for the second; onClick pairs them so exactly one tab is highlighted.
     */
    private void setview1() {
        firstTextView.setTextColor(getResources().getColor(R.color.title_bg));
        firstImageView.setImageResource(R.mipmap.dianpu_blue);
    }

    private void setview2() {
        firstTextView.setTextColor(getResources().getColor(R.color.text_gray2));
        firstImageView.setImageResource(R.mipmap.dianpu_grey);
    }

    private void setview3() {
        secondTextView.setTextColor(getResources().getColor(R.color.title_bg));
        secondImageView.setImageResource(R.mipmap.order_number_blue);
    }

    private void setview4() {
        secondTextView.setTextColor(getResources().getColor(R.color.text_gray2));
        secondImageView.setImageResource(R.mipmap.ordernumber_grey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstLL:
                // The hint changes only while the field is empty, so typed text survives a mode
                // switch and is searched under the new mode when submitted.
                if (editext.getText().length() == 0) {
                    editext.setHint("查询商品名称关键字");
                }
                setview1();
                setview4();
                showFragmentByTag(0);
                break;
            case R.id.secondLL:
                if (editext.getText().length() == 0) {
                    editext.setHint("查询货号名称关键字");
                }
                setview2();
                setview3();
                showFragmentByTag(1);
                break;
            case R.id.aaa_cancle:
                finish();
                break;
        }
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        JSONObject jsonObject;
        switch (tag) {
            case 96:
                try {
                    jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        addSearchTextToTable();
                    } else if (state.equals("204")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a malformed body dismisses the shared progress dialog; the 200 and 204
                    // paths leave it as it is.
                    ProDialog.dismissDialog();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {

    }

    /**
     * 时候合法
     */
    private void judgeSearchLanIsValue() {
        // Called only after the editor listener found non-empty trimmed text, so in that path
        // search_field ends up as the trimmed keyword.
        if (editext.getText().toString().trim().length() == 0) {
            search_field = null;
        } else {
            search_field = editext.getText().toString().trim();
        }
    }

    /**
     * 响应成功的操作
     */
    private void successDo() {
        // The hint string, not tag, tells the results screen the mode, so these two strings must
        // match the ones it compares against.
        searchLL.setVisibility(View.VISIBLE);
        noSearchLL.setVisibility(View.GONE);
        Intent intent = new Intent(this, WarmStockWarming_BoltToActivity.class);
        Bundle b = new Bundle();
        b.putString("key", search_field);
        if (tag == 0) {
            b.putString("hint", "查询商品名称关键字");
        } else if (tag == 1) {
            b.putString("hint", "查询货号名称关键字");
        }
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * 响应失败的操作
     */
    private void failDo() {
        noSearchLL.setVisibility(View.VISIBLE);
        noSearchTextView.setText("未找到与" + "\"" + search_field + "\"" + "相关的内容");
    }

    /**
     * 按当前tag将搜索关键字存入对应的历史表
     */
    private void addSearchTextToTable() {

        switch (tag) {
            case 0:
                addHistory1();
                break;
            case 1:
                addHistory2();
                break;
        }
    }

    /**
     * 商品名称与货号只保留当前tag对应的一个，另一个置空
     */
    private void addvalueToSalesOrdersEnums() {
        // Example: searching "abc" in mode 1 leaves INPUTSTRING = "abc" and TITLE = null. These
        // static fields outlive this activity.
        switch (tag) {
            case 0:
                WarmEnums.INPUTSTRING = null;
                WarmEnums.TITLE = search_field;
                break;
            case 1:
                WarmEnums.INPUTSTRING = search_field;
                WarmEnums.TITLE = null;
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the first one right after onCreate, so coming back from
        // the results screen rebuilds the current mode's fragment as a new instance.
        switch (tag) {
            case 0:
                showFragmentByTag(0);
                break;
            case 1:
                showFragmentByTag(1);
                break;
        }
    }

    @Override
    public void FinishListening() {
        finish();
    }
}
