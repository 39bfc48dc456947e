/*
 * Runs a sales-order search screen with two modes held in the tag field: 0 pairs with
 * OrderNumberFragment and 1 with BuyerNameFragment, and the firstLL and secondLL tabs switch
 * between them. When the user submits non-blank text from the keyboard, the trimmed text goes into
 * search_field and is copied into the static SalesOrderEnums search fields. A sales-order list
 * request is then sent, and NewSalesOrder_BoltToActivity is opened with the text and the mode's
 * hint. A response with tag 93 and state "200" stores the box text in the History1 or History2
 * table chosen by the mode. The activity registers itself through static setters on
 * SearchBarLayout and NewSalesOrder_BoltToActivity so that either can close it.
 */
package com.qualerix.ydbao.ui.activity.salesorder.activity;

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
import com.qualerix.ydbao.ui.activity.salesorder.enums.SalesOrderEnums;
import com.qualerix.ydbao.ui.activity.salesorder.enums.SearchRange;
import com.qualerix.ydbao.ui.activity.salesorder.fragment.BuyerNameFragment;
import com.qualerix.ydbao.ui.activity.salesorder.fragment.OrderNumberFragment;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.widget.SearchBarLayout;
import com.android.volley.VolleyError;

import me.history1.greendao.History1;
import me.history1.greendao.History1Dao;
import me.history1.greendao.History2;
import me.history1.greendao.History2Dao;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBoltActivity extends FBaseActivity implements   SearchBarLayout.OnCancleListening, View.OnClickListener ,HttpCommonListener ,NewSalesOrder_BoltToActivity.OnFinishListening{
    SearchBarLayout mSearchBar;


    private LinearLayout fragmentContent;
    private LinearLayout firstLL, secondLL;
    private ImageView firstImageView, secondImageView;
    private TextView firstTextView, secondTextView ;
    private  LinearLayout noSearchLL;
    private  TextView noSearchTextView;
    private LinearLayout searchLL;
    private ImageView delImageView;
    private EditText  editext;
    private TextView cancleText;
    /**
     * Current search mode: 0 for order number, 1 for buyer name. It is read by the hint, history,
     * request and intent code, and is changed only in showFragmentByTag.
     */
    private  int tag=0;


    /**
     * Trimmed search text, or null when the box holds only whitespace; judgeSearchLanIsValue
     * refreshes it before each use.
     */
    private   String search_field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_bolt_activity);


        initView();
        // Sets the hint for mode 0, because tag starts at 0 and the first fragment shown is
        // OrderNumberFragment.
        editext.setHint("查询订单编号");

        initListening();
        initStatus();

        // onStart runs after onCreate and replaces this fragment again with a fresh instance for
        // the same tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, new OrderNumberFragment()).commit();


        // Watches the search bar's own editor rather than editext, but shares delImageView with
        // the watcher below, so whichever box changed last decides whether the clear icon is
        // shown.
        mSearchBar.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    delImageView.setVisibility(View.GONE);
                } else {
                    delImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is restored only once the box is emptied; a tag other than 0 or 1
                // leaves it unchanged.
                if (s.length() == 0) {
                    if (tag == 0) {
                        mSearchBar.getTextView().setHint("查询订单编号");
                    } else if (tag == 1) {
                        mSearchBar.getTextView().setHint("查询买家名称");
                    }
                }


            }
        });


        editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    delImageView.setVisibility(View.GONE);
                } else {
                    delImageView.setVisibility(View.VISIBLE);
                }

                // The hint is read from tag at the moment of clearing, so it follows the mode last
                // chosen with the tabs.
                if (charSequence.length() == 0) {
                    if (tag == 0) {
                        editext.setHint("查询订单编号");
                    } else if (tag == 1) {
                        editext.setHint("查询买家名称");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        editext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String key = textView.getText().toString();
                // Whitespace-only input trims to an empty string, so it is treated as no text.
                if (key.trim().length() == 0) {
                    if (tag == 0) {
                        Toast.makeText(SearchBoltActivity.this, "请输入订单编号", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SearchBoltActivity.this, "请输入买家名称", Toast.LENGTH_LONG).show();
                    }
                } else {

                    // The order matters: addvalueToSalesOrdersEnums reads search_field, so it must
                    // come after judgeSearchLanIsValue, and requestSalesOrderData sends the static
                    // fields just written. successDo runs right after the request is sent, without
                    // waiting for the response.
                    judgeSearchLanIsValue();
                    addvalueToSalesOrdersEnums();
                    requestSalesOrderData();

                     successDo();

                }
                // Returning true consumes the editor action in both branches, including the
                // empty-input toast branch.
                return true;
            }
        });

        delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the editext watcher, which hides delImageView and
                // restores the mode's hint.
                editext.setText("");
            }
        });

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
        noSearchLL=(LinearLayout)findViewById(R.id.noSearchLl);
        noSearchTextView=(TextView)findViewById(R.id.noSearchTextView);
        searchLL = (LinearLayout) findViewById(R.id.searchLL);
        delImageView = (ImageView) findViewById(R.id.delImageView);
        editext = (EditText) findViewById(R.id.ttt);
        cancleText = (TextView) findViewById(R.id.aaa_cancle);
    }

    void initListening() {
        // Both listeners are registered through methods called on the class, not on an instance.
        SearchBarLayout.setOnCancleTestListening(this);
        firstLL.setOnClickListener(this);
        secondLL.setOnClickListener(this);
        NewSalesOrder_BoltToActivity.setOnTestListening(this);
    }

    void initStatus(){
              // Resets the shared search range to SALENUMBER each time the activity is created,
              // whatever mode was last used.
              SalesOrderEnums.SEARCHRANGE= SearchRange.SALENUMBER;
    }

    @Override
    public void CancleListening() {
        this.finish();
    }


    private void addHistory1(){
        // Reads the box when the response arrives, not when the search was sent, and stores the
        // text untrimmed.
        String noteText =editext.getText().toString();
        History1 history=new History1(null,noteText);
        getHistory().insert(history);

    }

    private void addHistory2(){
        String noteText =editext.getText().toString();
        History2 history=new History2(null,noteText);
        getHistory2().insert(history);

    }








    private  History1Dao getHistory() {
        // The cast requires the application context to be an App instance.
        return ((App) getApplicationContext()).getDaoSession().getHistory1Dao();
    }

    private  History2Dao getHistory2() {
        return ((App) getApplicationContext()).getDaoSession().getHistory2Dao();
    }





    /**
     * Any value other than 0 or 1 commits an empty transaction and leaves this.tag unchanged.
     */
    private void showFragmentByTag(int tag) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        switch (tag) {
            case 0://订单编号
                this.tag = 0;
                fragmentTransaction.replace(R.id.fragmentContent, new OrderNumberFragment());
                break;
            case 1://买家名称
                this.tag = 1;
                fragmentTransaction.replace(R.id.fragmentContent, new BuyerNameFragment());
                break;


        }

        fragmentTransaction.commit();

    }




    /**
     * setview1 and setview3 paint the first or second tab in title_bg with a blue icon; setview2
     * and setview4 paint them grey. onClick pairs them so that one tab is highlighted and the
     * other greyed.
     */
    private void  setview1()
    {
        firstTextView.setTextColor(getResources().getColor(R.color.title_bg));
        firstImageView.setImageResource(R.mipmap.order_number_blue);

    }


    private void  setview2()
    {
        firstTextView.setTextColor(getResources().getColor(R.color.text_gray2));
        firstImageView.setImageResource(R.mipmap.ordernumber_grey);

    }


    private void  setview3()
    {
        secondTextView.setTextColor(getResources().getColor(R.color.title_bg));
        secondImageView.setImageResource(R.mipmap.head_blue);

    }



    private void  setview4()
    {
        secondTextView.setTextColor(getResources().getColor(R.color.text_gray2));
        secondImageView.setImageResource(R.mipmap.head_grey);

    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.firstLL://订单编号
            {
                // When text is present the hint is left alone; the editext watcher applies the
                // right hint once the box is emptied.
                if (editext.getText().length() == 0) {
                    editext.setHint("查询订单编号");
                }



                setview1();
                setview4();
                showFragmentByTag(0);


            }
            break;


            case R.id.secondLL://买家名称
            {
                if (editext.getText().length() == 0) {
                    editext.setHint("查询买家名称");
                }

                setview2();
                setview3();
                showFragmentByTag(1);

            }
            break;
            default:
                break;


        }
    }

    private void  requestSalesOrderData()
    {
        // Recomputes search_field, but the request itself takes its search terms from the
        // SalesOrderEnums fields set earlier.
        judgeSearchLanIsValue();
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        // Without a logged-in user no request is sent, yet the caller still opens the results
        // screen.
        if (user != null) {
            // Apart from the literal "1", every filter comes from static SalesOrderEnums fields.
            // Values left there by other code, such as times, store ids, flags and status,
            // therefore apply to this search as well.
            getHttpRequestManager().getSalesOrderList(user.getVisit_id(), SalesOrderEnums.BUYER_SEARCH,SalesOrderEnums.END_TIME, SalesOrderEnums.ORDER_FLAG, SalesOrderEnums.ORDER_STATUS, "1", SalesOrderEnums.START_TIME,SalesOrderEnums.STORE_ID_ARRAY, SalesOrderEnums.TID_SEARCH);
        }

    }



    //----------------------------------回传数据监听--------------------------------------------------
    @Override
    public void onHttpResponse(int tag, Object object) {
        // This tag is the response parameter and shadows the mode field; addSearchTextToTable
        // still reads the field.
        switch (tag) {
            case 93: // sales order list response
                try {
                    JSONObject response = new JSONObject(object.toString());
                    String State = response.getString("state");

                    // History is recorded only for state "200".
                    if (State.equals("200")) {
                                addSearchTextToTable();
                    } else if (State.equals("204")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The progress dialog is dismissed here only when the body cannot be parsed as
                    // JSON or lacks "state".
                    ProDialog.dismissDialog();

                }
                break;
        }
    }


    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {

    }

    //----------------------------------回传数据监听--------------------------------------------------

    private void  judgeSearchLanIsValue(){

        // For example, "  A12 " becomes "A12", while "   " becomes null.
        if (editext.getText().toString().trim().length() == 0) {
            search_field = null;

        } else {
            search_field = editext.getText().toString().trim();
        }



    }


    private void successDo(){

        // Shows the search area and hides the no-result panel before the next screen opens.
        searchLL.setVisibility(View.VISIBLE);
        noSearchLL.setVisibility(View.GONE);


        Intent intent=new Intent(this, NewSalesOrder_BoltToActivity.class);
        Bundle b=new Bundle();
        // search_field is non-null here, because only non-blank input reaches this path.
        b.putString("key", search_field);

        // The hint passed on matches the current mode, so the next screen can show the same
        // prompt.
        if(tag==0){
            b.putString("hint", "查询订单编号");
        }else if(tag==1){
            b.putString("hint", "查询买家名称");
        }


        intent.putExtras(b);
        startActivity(intent);

    }




    private void failDo(){

        noSearchLL.setVisibility(View.VISIBLE);
        noSearchTextView.setText("未找到与\""+search_field+"\"相关的内容");
    }



    private void  addSearchTextToTable(){
        // Mode 0 writes to the History1 table and mode 1 to History2; any other tag stores
        // nothing.
        switch (tag){
            case 0:
                addHistory1();
                break;
            case 1:
                addHistory2();
                break;

        }
    }



    private void  addvalueToSalesOrdersEnums(){

        // Exactly one search field is filled and the other is set to null, so an earlier search in
        // the other mode is not sent along. For example, mode 1 with "Li" gives BUYER_SEARCH="Li"
        // and TID_SEARCH=null.
        switch (tag){
            case 0:
                SalesOrderEnums.BUYER_SEARCH=null;
                SalesOrderEnums.TID_SEARCH=search_field;
                break;
            case 1:
                SalesOrderEnums.BUYER_SEARCH=search_field;
                SalesOrderEnums.TID_SEARCH=null;
                break;


        }


    }


    @Override
    protected void onStart() {
        super.onStart();

        // Each time the activity becomes visible, including on return from the results screen, the
        // current mode's fragment is replaced with a new instance; tab colours are not touched
        // here.
        switch (tag) {
            case 0://订单编号
                showFragmentByTag(0);
                break;
            case 1://买家名称
                showFragmentByTag(1);
                break;

        }

    }

    @Override
    public void FinishListening() {
        // Reached through the listener registered on NewSalesOrder_BoltToActivity in
        // initListening, closing this search screen too.
        finish();
    }
}
