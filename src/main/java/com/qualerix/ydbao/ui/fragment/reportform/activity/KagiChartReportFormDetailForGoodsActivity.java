/*
 * Lists the per-item rows of a report passed in by the caller and lets the user re-sort them by
 * two columns. onCreate reads the rows from the intent, binds the views, titles the screen from
 * BoltTags.whichChart and then calls switchChart, which builds the adapter and, for the statistics
 * chart, relabels the two sort buttons as profit and profit margin. Each tap on a sort button
 * flips that column between ascending and descending, reorders list in place through byNumSort or
 * byMoneySort, hands it to the adapter with sendData and resets the other column's arrow and
 * colour. The search field's listeners only reset the page counter or hide the keyboard.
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
import com.qualerix.ydbao.ui.fragment.reportform.adapter.KagiChartReportFormDetailAdapter;
import com.qualerix.ydbao.ui.fragment.reportform.bean.KagiData;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.widget.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KagiChartReportFormDetailForGoodsActivity extends BaseActivity implements View.OnClickListener {


    private ClearEditText clearEditText;
    private TextView text_sale_form;
    /**
     * 按商品数量升序或者降序排列
     */
    private LinearLayout num_ll;

    /**
     * 按商品销售额升序或者降序排列
     */
    private LinearLayout money_ll;

    /**
     * 按商品数量
     */
    private TextView byNum;
    /**
     * 按商品销售额
     */
    private TextView byMoney;

    /**
     * 按商品数量升序或者降序排列显示的箭头
     */
    private ImageView byNumImage;

    /**
     * 按商品销售额升序或者降序排列显示的箭头
     */
    private ImageView byMoneyImage;

    /**
     * 当前是第几页
     */
    private int mCurrentPage = 1;

    /**
     * 是不是从第一页开始
     */
    private boolean mIsPullDown = true;

    /**
     * 返回按钮
     */
    private ImageView btnBack;

    /**
     * listview
     */
    private ListView listView;

    /**
     * 适配器
     */
    private KagiChartReportFormDetailAdapter adapter;

    /**
     * Direction codes for byNumSort and byMoneySort; any other value leaves the list in its
     * current order.
     */
    private int ASC = 0;
    private int DESC = 1;
    /**
     * Replaced in onCreate by the intent's "list" extra, so the caller must put a serializable
     * List<KagiData> there; the sort methods reorder this same list in place.
     */
    List<KagiData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form_kagi_detail);
        list = (List<KagiData>) getIntent().getSerializableExtra("list");
        initView();
        // switchChart uses listView, byNum and byMoney, so it can only run after initView has
        // bound them.
        switchChart();
    }

    private void initView() {

        clearEditText = (ClearEditText) findViewById(R.id.report_form_toke_filter_edit);
        //初始化搜索
        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                // Clearing the keyword only resets the page counters; nothing is reloaded or
                // filtered here.
                requestPullDownData();
            }
        });

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the soft keyboard's search action or a hardware Enter; event is null for
                // many editor actions, hence the null check before reading its key code, and
                // returning true marks the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager)clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                } else {
                    return false;
                }
            }
        });

        /**
         * 按商品数量升序或者降序排列
         */
        num_ll = (LinearLayout) findViewById(R.id.byNum_ll);

        /**
         * 按商品销售额升序或者降序排列
         */
        money_ll = (LinearLayout) findViewById(R.id.byMoney_ll);


        /**
         * 按商品数量
         */
        byNum = (TextView) findViewById(R.id.byNum);

        /**
         * 按商品销售额
         */
        byMoney = (TextView) findViewById(R.id.byMoney);

        /**
         * 降序或升序显示图
         */
        byNumImage = (ImageView) findViewById(R.id.byNum_image);

        /**
         * 降序或升序显示图
         */
        byMoneyImage = (ImageView) findViewById(R.id.byMoney_image);

        /**
         * 返回按钮
         */
        btnBack = (ImageView) findViewById(R.id.back_btn);
        /**
         * 进销报表文本
         */
        text_sale_form = (TextView) findViewById(R.id.back_text);

        // The title compares whichChart with the literals 0, 1 and 2; any other value keeps the
        // layout's text.
        listView = (ListView) findViewById(R.id.report_form_pullToRefresh);

        /**
         * 根据标记用于区分是进货报表还是销售报表，还是利润报表
         */
        if (BoltTags.whichChart == 0) {
            text_sale_form.setText("进货报表");
        } else if (BoltTags.whichChart == 1) {
            text_sale_form.setText("销售报表");
        } else if (BoltTags.whichChart == 2) {
            text_sale_form.setText("利润报表");
        }
        /**
         * 设置点击监听
         */
        num_ll.setOnClickListener(this);
        // Both sort rows, the back icon and the back text are all routed to onClick.
        money_ll.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        text_sale_form.setOnClickListener(this);

    }

    /**
     * 重置为第一页
     */
    private void requestPullDownData() {
        // 重置页码
        mCurrentPage = 1;
        mIsPullDown = false;

    }

    /**
     * 加载下一页
     */
    private void requestPullUpData() {
        // Moves the page counter forward by one; only the two paging fields change.
        mCurrentPage++;
        mIsPullDown = false;

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
            case R.id.byNum_ll:

                // numTemp is 5 before the first tap, 0 after an ascending sort and 1 after a
                // descending one, so the first tap sorts ascending and later taps alternate: 5
                // goes to 0 with arrow anniu_3, then 0 goes to 1 with arrow anniu_1.
                if (numTemp == 0) {// 当前为升序，改为降序排列
                    numTemp = 1;

                    // 设置箭头图片
                    byNumImage.setImageResource(R.mipmap.anniu_1);
                    byNum.setTextColor(getResources().getColor(R.color.title_bg));
                    // In the statistics chart this button, relabelled 按利润 by switchChart, sorts on
                    // the money field, and the money button sorts on the number field instead.
                    if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
                        byMoneySort(DESC);
                    } else {
                        byNumSort(DESC);
                    }
                } else if (numTemp == 1 || numTemp == 5) {  // 当前为降序或默认，改为升序排列
                    numTemp = 0;
                    byNum.setTextColor(getResources().getColor(R.color.title_bg));
                    // 设置箭头图片
                    byNumImage.setImageResource(R.mipmap.anniu_3);
                    if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
                        byMoneySort(ASC);
                    } else {
                        byNumSort(ASC);
                    }

                }

                // The list is already reordered in place; sendData gives it to the adapter, which
                // exists only if switchChart matched whichChart to one of its three ChartEnum
                // values. The money column is then reset: moneyTemp 11 makes its next tap sort
                // ascending, shown by arrow anniu_2 and black text.
                adapter.sendData(list);
                moneyTemp = 11;
                byMoneyImage.setImageResource(R.mipmap.anniu_2);
                byMoney.setTextColor(getResources().getColor(R.color.text_black));

                break;
            case R.id.byMoney_ll:

                // moneyTemp uses 10 for ascending and 11 for descending, with 5 as the untouched
                // default; both 11 and 5 lead to an ascending sort.
                if (moneyTemp == 10) {// 当前为升序，改为降序排列
                    moneyTemp = 11;
                    byMoney.setTextColor(getResources().getColor(R.color.title_bg));

                    // 设置箭头图片
                    byMoneyImage.setImageResource(R.mipmap.anniu_1);
                    if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
                        byNumSort(DESC);
                    } else {
                        byMoneySort(DESC);
                    }
                } else if (moneyTemp == 11 || moneyTemp == 5) {   // 当前为降序或默认，改为升序排列
                    moneyTemp = 10;
                    byMoney.setTextColor(getResources().getColor(R.color.title_bg));

                    // 设置箭头图片
                    byMoneyImage.setImageResource(R.mipmap.anniu_3);
                    if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
                        byNumSort(ASC);
                    } else {
                        byMoneySort(ASC);
                    }

                }

                // numTemp 1 makes the next tap on the count column sort ascending, matching its
                // reset arrow anniu_2.
                adapter.sendData(list);
                numTemp = 1;
                byNumImage.setImageResource(R.mipmap.anniu_2);
                byNum.setTextColor(getResources().getColor(R.color.text_black));
                break;

        }
    }


    /**
     * Sort state per column, starting at 5 so the first tap on either column sorts ascending.
     */
    int numTemp = 5;
    int moneyTemp = 5;

    /**
     * Every chart type it recognises gets the same adapter over list; only the statistics chart
     * changes the button labels. Unlike the title in initView, this checks whichChart against
     * ChartEnum constants.
     */
    void switchChart() {

        if (BoltTags.whichChart == ChartEnum.STOCKCHART) {
            adapter = new KagiChartReportFormDetailAdapter(this, list);
            listView.setAdapter(adapter);
        } else if (BoltTags.whichChart == ChartEnum.SALESCHART) {
            adapter = new KagiChartReportFormDetailAdapter(this, list);
            listView.setAdapter(adapter);
        } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
            byNum.setText("按利润");
            byMoney.setText("按利润率");
            adapter = new KagiChartReportFormDetailAdapter(this, list);
            listView.setAdapter(adapter);
        }

    }

    /**
     * 按数量排序
     */
    public void byNumSort(int b) {
        // Collections.sort is stable, so rows with equal values keep their relative order and the
        // previous sort acts as the tie-breaker.
        if (b == ASC) {
            Collections.sort(list, new Comparator<KagiData>() {
                public int compare(KagiData o1, KagiData o2) {
                    // Ascending compares getNumber through doubleValue, while descending below
                    // uses getNumber's own compareTo with the operands swapped.
                    return Double.compare(o1.getNumber().doubleValue(), o2.getNumber().doubleValue());

                }
            });
        } else if (b == DESC) {
            Collections.sort(list, new Comparator<KagiData>() {
                public int compare(KagiData o1, KagiData o2) {
                    return o2.getNumber().compareTo(o1.getNumber());
                }
            });
        }

    }

    /**
     * 按金额排序
     */
    public void byMoneySort(int b) {
        if (b == ASC) {
            Collections.sort(list, new Comparator<KagiData>() {
                public int compare(KagiData o1, KagiData o2) {
                    // Money uses its own compareTo in both directions; swapping o1 and o2 is what
                    // gives descending order.
                    return o1.getMoney().compareTo(o2.getMoney());
                }
            });
        } else if (b == DESC) {
            Collections.sort(list, new Comparator<KagiData>() {
                public int compare(KagiData o1, KagiData o2) {
                    return o2.getMoney().compareTo(o1.getMoney());
                }
            });
        }
    }
}
