/*
 * Presents a supplier detail list for a bar-chart report entry, titled from the intent's "name"
 * extra, in a pull-to-refresh list whose supplier adapter starts with null data. Pull-down,
 * pull-up and clearing the search keyword adjust only the page counter and direction flag. onClick
 * drives the count and money sort headers: a tap toggles the tapped header's marker and icon,
 * resets the other header, then calls the adapter's sendData with null and 1 for count or 2 for
 * money. The back arrow and the title text both close the screen.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.adapter.BarChartReportForm_SupplierDetailAdapter;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BarChartReportFormDetailForSuppliersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Outer pull-to-refresh view; its inner ListView, stored in listView, holds the adapter.
     */
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private TextView text_sale_form, byNum, byMoney;
    private LinearLayout num_ll, money_ll;
    private ImageView btnBack, byNumImage, byMoneyImage;
    private BarChartReportForm_SupplierDetailAdapter adapter;

    private ClearEditText clearEditText;
    /**
     * Starts at 1; pull-down or a cleared keyword resets it to 1 and each pull-up adds one, so one
     * pull-up gives 2.
     */
    private int mCurrentPage = 1;
    /**
     * True after a pull-down or cleared keyword, false after a pull-up.
     */
    private boolean mIsPullDown = true;
    /**
     * Count-header marker, 0 or 1; the first count tap moves it from 0 to 1 with icon anniu_1.
     */
    int numTemp = 0;
    /**
     * Money-header marker, 0x0B or 0x0A; the first money tap moves it from 0x0B to 0x0A with icon
     * anniu_3.
     */
    int moneyTemp = 0x0B;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed before initView, whose findViewById calls search this layout.
        setContentView(R.layout.activity_report_form_detail);

        // Runs the pull-to-refresh setup that assigns listView before setAdapter uses it.
        initView();
        adapter = new BarChartReportForm_SupplierDetailAdapter(this, null);
        listView.setAdapter(adapter);
    }

    private void initView() {
        initPullToRefreshExpandableListView();
        clearEditText = (ClearEditText) findViewById(R.id.report_form_toke_filter_edit);
        // A cleared keyword resets paging the same way as a pull-down.
        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                requestPullDownData();
            }
        });
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Either the IME search action or a hardware Enter key submits; keyEvent is null
                // for IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard via the focused view's window token; true consumes the
                    // action, false leaves other keys alone.
                    imm.hideSoftInputFromWindow(BarChartReportFormDetailForSuppliersActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        num_ll = (LinearLayout) findViewById(R.id.byNum_ll);
        money_ll = (LinearLayout) findViewById(R.id.byMoney_ll);
        byNum = (TextView) findViewById(R.id.byNum);
        byMoney = (TextView) findViewById(R.id.byMoney);
        byNumImage = (ImageView) findViewById(R.id.byNum_image);
        byMoneyImage = (ImageView) findViewById(R.id.byMoney_image);
        btnBack = (ImageView) findViewById(R.id.back_btn);
        text_sale_form = (TextView) findViewById(R.id.back_text);
        text_sale_form.setText(getIntent().getStringExtra("name"));

        num_ll.setOnClickListener(this);
        money_ll.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // The title text shares onClick with the back arrow, so either one finishes the screen.
        text_sale_form.setOnClickListener(this);
    }

    private void initPullToRefreshExpandableListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.report_form_pullToRefresh);
        // BOTH allows pull-down at the top and pull-up at the bottom.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                requestPullDownData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                requestPullUpData();
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void requestPullDownData() {
        // Back to page 1, next load marked as a refresh.
        mCurrentPage = 1;
        mIsPullDown = true;
    }

    /**
     * 上拉获取更多
     */
    private void requestPullUpData() {
        // One page further per pull-up, e.g. 3 to 4; next load marked as an append.
        mCurrentPage = mCurrentPage + 1;
        mIsPullDown = false;
    }

    @Override
    public void onClick(View v) {
        // After each header tap only that header keeps title_bg text, and the adapter is notified
        // once the icons are updated.
        switch (v.getId()) {
            case R.id.byNum_ll:
                // Count toggle: 0 goes to 1 with anniu_1, 1 goes to 0 with anniu_3.
                if (numTemp == 0) {
                    numTemp = 1;
                    byNumImage.setImageResource(R.mipmap.anniu_1);
                    byNum.setTextColor(getResources().getColor(R.color.title_bg));
                } else if (numTemp == 1) {
                    numTemp = 0;
                    byNum.setTextColor(getResources().getColor(R.color.title_bg));
                    byNumImage.setImageResource(R.mipmap.anniu_3);
                }
                // Money reset to 0x0B, so its next tap gives 0x0A and icon anniu_3.
                moneyTemp = 0x0B;
                byMoneyImage.setImageResource(R.mipmap.anniu_2);
                byMoney.setTextColor(getResources().getColor(R.color.text_black));
                // Sends null data with value 1 after a count tap; the money case sends 2.
                adapter.sendData(null, 1);
                break;
            case R.id.byMoney_ll:
                // Money toggle: 0x0A goes to 0x0B with anniu_1, 0x0B goes to 0x0A with anniu_3.
                if (moneyTemp == 0x0A) {
                    moneyTemp = 0x0B;
                    byMoney.setTextColor(getResources().getColor(R.color.title_bg));
                    byMoneyImage.setImageResource(R.mipmap.anniu_1);
                } else if (moneyTemp == 0x0B) {
                    moneyTemp = 0x0A;
                    byMoney.setTextColor(getResources().getColor(R.color.title_bg));
                    byMoneyImage.setImageResource(R.mipmap.anniu_3);
                }
                // Count forced to 1, so its next tap gives 0 and icon anniu_3.
                numTemp = 1;
                byNumImage.setImageResource(R.mipmap.anniu_2);
                byNum.setTextColor(getResources().getColor(R.color.text_black));
                adapter.sendData(null, 2);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
        }
    }
}
