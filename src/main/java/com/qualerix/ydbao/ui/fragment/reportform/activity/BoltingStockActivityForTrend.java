/*
 * Filter screen for a stock trend report. The user picks a preset or custom date period and
 * chooses to group by goods or by supplier. Each choice is written straight into the static fields
 * of BoltTags0, not returned in an Intent. On creation the views are bound, the "name" extra
 * becomes the back label, and the screen is redrawn from BoltTags0 so it shows earlier choices.
 * Custom dates are range-checked by the "otherDate" event-bus subscriber, the supplier comes back
 * from SuppliersActivity through onActivityResult, and boltBack checks a custom range before
 * closing.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum0;
import com.qualerix.ydbao.utils.DateTimePickDialogUtil;
import com.qualerix.ydbao.utils.DateUtils;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subcriber;

public class BoltingStockActivityForTrend extends BaseActivity implements View.OnClickListener, HttpCommonListener {
    private TextView back_text, complete, time_end, time_start, supplierName, supplier;
    private ImageView back_image, nearSevenDay_Image, nearThirtyDay_Image, thisSevenDay_Image, thisThirtyDay_Image, otherDay_Image, supplier_right_image;
    private RelativeLayout nearSevenDay_rl, nearThirtyDay_rl, thisSevenDay_rl, thisThirtyDay_rl, otherDay_rl, supplier_rl, startTime_rl, endTime_rl;
    private LinearLayout stock_firstHead_ll;
    private TextView goods, people;
    private View lastLine, last2Line;

    /**
     * Used both to launch SuppliersActivity and to match its reply in onActivityResult. It is
     * public, static and not final, so any code can reassign it between the two calls.
     */
    public static int REQUESTCODE = 100;
    DateTimePickDialogUtil dateTimePicKDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolting_stock);
        initView();
        getExtraData();
        judgeByBoltTags0ChangeLayout();
    }

    String whichChart;

    /**
     * Binds every view and registers this activity as the one click listener for all tappable rows
     * and buttons, so onClick tells them apart only by view id.
     */
    void initView() {
        supplierName = (TextView) findViewById(R.id.supplierName);
        supplier = (TextView) findViewById(R.id.supplier);
        time_start = (TextView) findViewById(R.id.time_start);
        time_end = (TextView) findViewById(R.id.time_end);
        back_image = (ImageView) findViewById(R.id.back_btn);
        back_text = (TextView) findViewById(R.id.back_text);
        nearSevenDay_rl = (RelativeLayout) findViewById(R.id.nearWeek);
        nearThirtyDay_rl = (RelativeLayout) findViewById(R.id.nearMonth);
        thisSevenDay_rl = (RelativeLayout) findViewById(R.id.thisWeek);
        thisThirtyDay_rl = (RelativeLayout) findViewById(R.id.thisMonth);
        otherDay_rl = (RelativeLayout) findViewById(R.id.otherTime);
        supplier_rl = (RelativeLayout) findViewById(R.id.supplier_ll);
        stock_firstHead_ll = (LinearLayout) findViewById(R.id.stock_firstHead_ll);
        nearSevenDay_Image = (ImageView) findViewById(R.id.nearWeekDraw);
        nearThirtyDay_Image = (ImageView) findViewById(R.id.nearMonthDraw);
        thisSevenDay_Image = (ImageView) findViewById(R.id.thisWeekDraw);
        thisThirtyDay_Image = (ImageView) findViewById(R.id.thisMonthDraw);
        otherDay_Image = (ImageView) findViewById(R.id.otherTimeDraw);
        supplier_right_image = (ImageView) findViewById(R.id.supplier_right_image);
        startTime_rl = (RelativeLayout) findViewById(R.id.startTime);
        endTime_rl = (RelativeLayout) findViewById(R.id.endTime);
        goods = (TextView) findViewById(R.id.bolt_angoods);
        people = (TextView) findViewById(R.id.anpeople);
        lastLine = findViewById(R.id.last_line);
        last2Line = findViewById(R.id.last_2line);
        complete = (TextView) findViewById(R.id.complete);
        goods.setOnClickListener(this);
        people.setOnClickListener(this);
        back_image.setOnClickListener(this);
        back_text.setOnClickListener(this);
        nearSevenDay_rl.setOnClickListener(this);
        nearThirtyDay_rl.setOnClickListener(this);
        thisSevenDay_rl.setOnClickListener(this);
        thisThirtyDay_rl.setOnClickListener(this);
        otherDay_rl.setOnClickListener(this);
        startTime_rl.setOnClickListener(this);
        endTime_rl.setOnClickListener(this);
        supplier_rl.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    void getExtraData() {
        String name = getIntent().getStringExtra("name");
        back_text.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the start and end date rows and their divider lines. Cases that
        // need them call setStartAndEndRLVisible again, so the rows stay visible only while the
        // custom period is active or being edited.
        setStartAndEndRLGone();
        switch (v.getId()) {
            case R.id.back_btn:
                boltBack();
                break;
            case R.id.back_text:
                boltBack();
                break;
            case R.id.complete:
                boltBack();
                break;
            case R.id.bolt_angoods:
                //点击商品按钮
                clickBtnByGoods();
                // Switching grouping mode must not hide the date rows while a custom period is
                // selected.
                if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                BoltTags0.btn_byWhat = BtnEnum0.BY_GOODS;
                break;
            case R.id.nearWeek:
                hideAllDraw();
                showDraw(nearSevenDay_Image);
                // The end is today and the start comes from DateUtils with an offset of 6, one
                // less than the seven days the option is named for, which fits a range that counts
                // today.
                BoltTags0.BOLT_TIME = TimeEnum0.NEAR_SEVEN_DAY;
                BoltTags0.startTime = DateUtils.getDateBeforeToString(6);
                BoltTags0.endTime = DateUtils.getCurrentDateToString();
                break;
            case R.id.nearMonth:
                hideAllDraw();
                showDraw(nearThirtyDay_Image);
                BoltTags0.BOLT_TIME = TimeEnum0.NEAR_thirty_DAY;
                BoltTags0.startTime = DateUtils.getDateBeforeToString(29);
                BoltTags0.endTime = DateUtils.getCurrentDateToString();
                break;
            case R.id.thisWeek:
                hideAllDraw();
                showDraw(thisSevenDay_Image);
                BoltTags0.BOLT_TIME = TimeEnum0.this_SEVEN_DAY;
                // The week bounds are read from the map returned by DateUtils.getWeekDay under
                // "mon" and "sun". Appending "" turns the value into a String, and a missing key
                // would give the text "null".
                BoltTags0.startTime = DateUtils.getWeekDay().get("mon") + "";
                BoltTags0.endTime = DateUtils.getWeekDay().get("sun") + "";
                break;
            case R.id.thisMonth:
                hideAllDraw();
                showDraw(thisThirtyDay_Image);
                BoltTags0.BOLT_TIME = TimeEnum0.this_THIRTY_DAY;
                // Same pattern as the week case, with keys "monthF" and "monthL". getMonthDate is
                // called twice, once for each bound.
                BoltTags0.startTime = DateUtils.getMonthDate().get("monthF") + "";
                BoltTags0.endTime = DateUtils.getMonthDate().get("monthL") + "";
                break;
            case R.id.otherTime:
                setStartAndEndRLVisible();
                hideAllDraw();
                showDraw(otherDay_Image);
                // Choosing the custom period only changes BOLT_TIME. startTime and endTime keep
                // their old values until the date subscriber or boltBack overwrites them.
                BoltTags0.BOLT_TIME = TimeEnum0.OTHER_DAY;
                break;
            case R.id.startTime:
                setStartAndEndRLVisible();
                // Tag 0 matches the "0" branch of the otherDate subscriber, which treats the value
                // as the start date.
                showDatePickerDialog(time_start, 0);
                Log.i("adfadfadfa", time_start.getText().toString().trim());
                break;
            case R.id.endTime:
                setStartAndEndRLVisible();
                // Tag 1 matches the subscriber's "1" branch for the end date.
                showDatePickerDialog(time_end, 1);
                break;
            case R.id.anpeople:
                //点击供应商按钮
                clickBtnBySupplier();
                if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                BoltTags0.btn_byWhat = BtnEnum0.BY_SUPPLIE;
                break;
            case R.id.supplier_ll:
                // Even while the supplier picker is open, the custom date rows stay shown when
                // that period is active.
                if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                Intent intent = new Intent(this, SuppliersActivity.class);
                // The picked supplier is handled in onActivityResult under REQUESTCODE.
                startActivityForResult(intent, REQUESTCODE);
                break;
        }
        Log.i("adsfa", BoltTags0.startTime + "----------" + BoltTags0.endTime);
    }

    //全部关闭
    void hideAllDraw() {
        nearSevenDay_Image.setVisibility(View.GONE);
        nearThirtyDay_Image.setVisibility(View.GONE);
        thisSevenDay_Image.setVisibility(View.GONE);
        thisThirtyDay_Image.setVisibility(View.GONE);
        otherDay_Image.setVisibility(View.GONE);
    }


    //开启
    void showDraw(ImageView b) {
        b.setVisibility(View.VISIBLE);
    }

    //禁止选择供应商按钮
    void disClickSupplierRl() {
        supplier_rl.setClickable(false);
        supplierName.setTextColor(getResources().getColor(R.color.text_gray2));
        supplier.setTextColor(getResources().getColor(R.color.text_gray2));
        supplier_right_image.setImageResource(R.mipmap.turn_right02);
    }

    //恢复选择供应商按钮
    void clickSupplierRl() {
        supplier_rl.setClickable(true);
        supplierName.setTextColor(getResources().getColor(R.color.text_black));
        supplier.setTextColor(getResources().getColor(R.color.text_black));
        supplier_right_image.setImageResource(R.mipmap.turn_right02);
    }

    /**
     * Creates a new dialog helper on each call, seeded with today's date in getCurrentTime's
     * format. The tag tells the result handler which field, start or end, is being set.
     */
    public void showDatePickerDialog(TextView riqi, int tag) {
        dateTimePicKDialog = new DateTimePickDialogUtil(BoltingStockActivityForTrend.this, getCurrentTime());
        dateTimePicKDialog.dateTimePicKDialog(riqi, tag);
    }

    /**
     *
     * @return 获得当前时间
     */
    public String getCurrentTime() {
        // Uses the default locale and time zone. Month and day are zero-padded to two digits, and
        // the Chinese year, month and day markers come between the numbers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Highlights the goods tab, resets the supplier tab to its unselected look, re-enables the
     * supplier row and records BY_GOODS in BoltTags0.
     */
    private void clickBtnByGoods() {
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        goods.setTextColor(getResources().getColor(R.color.white));
        people.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        people.setTextColor(getResources().getColor(R.color.title_bg));
        clickSupplierRl();
        BoltTags0.btn_byWhat = BtnEnum0.BY_GOODS;
    }

    /**
     * Mirror of clickBtnByGoods, except that it disables the supplier row.
     */
    private void clickBtnBySupplier() {
        people.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        people.setTextColor(getResources().getColor(R.color.white));
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        goods.setTextColor(getResources().getColor(R.color.title_bg));
        disClickSupplierRl();
        BoltTags0.btn_byWhat = BtnEnum0.BY_SUPPLIE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                String providerName = data.getStringExtra("providerName");
                String providerId = data.getStringExtra("providerId");
                BoltTags0.SUPPLIER = providerName;
                BoltTags0.SUPPLIERId = providerId;
                supplierName.setText(providerName);
            }
        }
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the screen from the static BoltTags0 state. If btn_byWhat holds neither known
     * value, neither tab is highlighted. Only the custom period puts stored dates back into the
     * start and end fields, because the preset periods compute their dates when clicked.
     */
    private void judgeByBoltTags0ChangeLayout() {
        //按钮操作
        if (BoltTags0.btn_byWhat == BtnEnum0.BY_GOODS) {
            clickBtnByGoods();
        } else if (BoltTags0.btn_byWhat == BtnEnum0.BY_SUPPLIE) { //副按钮操作
            clickBtnBySupplier();
        }
        supplierName.setText(BoltTags0.SUPPLIER);

        //时间操作
        if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_SEVEN_DAY) {
            showDraw(nearSevenDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_thirty_DAY) {
            showDraw(nearThirtyDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.this_SEVEN_DAY) {
            showDraw(thisSevenDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.this_THIRTY_DAY) {
            showDraw(thisThirtyDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
            showDraw(otherDay_Image);
            setStartAndEndRLVisible();
            time_start.setText(BoltTags0.startTime);
            time_end.setText(BoltTags0.endTime);
        }

    }

    //隐藏开始日期和结束日期
    void setStartAndEndRLGone() {
        startTime_rl.setVisibility(View.GONE);
        endTime_rl.setVisibility(View.GONE);
        lastLine.setVisibility(View.GONE);
        last2Line.setVisibility(View.GONE);
    }

    //显示开始日期和结束日期
    void setStartAndEndRLVisible() {
        startTime_rl.setVisibility(View.VISIBLE);
        endTime_rl.setVisibility(View.VISIBLE);
        lastLine.setVisibility(View.VISIBLE);
        last2Line.setVisibility(View.VISIBLE);
    }

    //比较两个日期的先后
    public static int judgeDate(String DATE1, String DATE2) {
        return DateUtils.compare_date(DATE1, DATE2);
    }

    /**
     * The back image, back text and complete button all close through here. For a custom period it
     * finishes only when both date fields are filled and judgeDate does not return 1; otherwise it
     * shows a toast and stays open. Any other period finishes at once.
     */
    public void boltBack() {
        // onClick has just hidden the date rows, so they are shown again; if validation fails the
        // user can still see and fix the dates.
        setStartAndEndRLVisible();

        String st = time_start.getText().toString().trim();
        String et = time_end.getText().toString().trim();
        if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
            // These are stored before validation, so BoltTags0 holds whatever was entered whether
            // or not the screen closes.
            BoltTags0.startTime = st;
            BoltTags0.endTime = et;
            BoltTags0.SUPPLIER = supplierName.getText().toString().trim();

            if (st.length() != 0 && et.length() != 0) {
                if (judgeDate(st, et) != 1) {
                    finish();
                } else {
                    Toast.makeText(this, "开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "请填写完开始日期和结束日期", Toast.LENGTH_LONG).show();
            }
        } else {
            finish();
        }
    }

    //监听器,校验所选日期是否在最近3个月内且不晚于今日
    @Subcriber(tag = "otherDate")
    private void judgeOtherDateByStartAndEndTime(List<String> list) {
        String threeMonthsBefore = "";
        try {
            threeMonthsBefore = DateUtils.getMonthBeforeDateString(3);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any other first value leaves the state unchanged. An empty list makes get(0) throw.
        switch (list.get(0)) {
            case "0":
                //0为点击时开始日期的回掉
                BoltTags0.startTime = list.get(1);
                try {
                    //三个月前距今的天数
                    int start = DateUtils.daysBetween(threeMonthsBefore);
                    //所选日期距今的天数
                    int end = DateUtils.daysBetween(list.get(1));
                    // Accepted dates run from three months ago up to today, boundaries included.
                    // For example, with start at 91, a date 100 days back gives end 100 and is
                    // rejected, today gives 0 and passes, and tomorrow gives -1 and is rejected.
                    if (end > start) {
                        Toast.makeText(this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags0.startTime = "";
                    } else if (end < 0) {
                        Toast.makeText(this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags0.startTime = "";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case "1":
                //1为点击时结束日期的回掉
                BoltTags0.endTime = list.get(1);
                try {
                    //三个月前距今的天数
                    int start = DateUtils.daysBetween(threeMonthsBefore);
                    //所选日期距今的天数
                    int end = DateUtils.daysBetween(list.get(1));
                    // Same range rule as for the start date, applied to the end field.
                    if (end > start) {
                        Toast.makeText(this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_end.setText("");
                        BoltTags0.endTime = "";
                    } else if (end < 0) {
                        Toast.makeText(this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
                        time_end.setText("");
                        BoltTags0.endTime = "";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

    }
}
