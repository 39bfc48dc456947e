/*
 * Screen where the user picks filters for the stock-count comparison report: grouping by goods or
 * by supplier, a supplier, and a date range from preset options or custom start and end dates.
 * Every choice is written straight into the static fields of BoltTags, which outlive this
 * activity. On creation the screen rebuilds its state from those fields. On back or complete,
 * boltBack checks a custom range and closes. The date picker reports chosen dates through the
 * event bus tag "otherDate", and a supplier comes back from SuppliersActivity through
 * onActivityResult.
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
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum;
import com.qualerix.ydbao.utils.DateTimePickDialogUtil;
import com.qualerix.ydbao.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subcriber;

/**
 *库存盘点对比表的入选
 */

public class BoltingStockActivityForContrast extends BaseActivity implements View.OnClickListener {

    /**
     * supplierName shows the chosen supplier and is read back into BoltTags.SUPPLIER in boltTack's
     * custom-date branch; time_start and time_end hold the custom range that boltBack validates.
     */
    private TextView supplierName, supplier,time_start,time_end;
    private TextView complete;
    private TextView goods;
    private TextView people;

    private ImageView back_image;
    /**
     * Filled from the "name" intent extra in getExtraData.
     */
    private TextView back_text;     //进入时传递的TEXT


    /**
     * Preset and custom date rows; each row has a matching check image below, and only one image
     * is visible at a time.
     */
    private RelativeLayout nearSevenDay_rl;  //  近7天
    private RelativeLayout nearThirtyDay_rl;  //   近30天
    private RelativeLayout thisSevenDay_rl;   //本周
    private RelativeLayout thisThirtyDay_rl;  //本月
    private RelativeLayout otherDay_rl;        //其它时间||自定义时间


    private RelativeLayout supplier_rl;         //供应商RL

    private LinearLayout stock_firstHead_ll;    //供应商是否显示

    private ImageView nearSevenDay_Image;  //  近7天
    private ImageView nearThirtyDay_Image;  //   近30天
    private ImageView thisSevenDay_Image;   //本周
    private ImageView thisThirtyDay_Image;  //本月
    private ImageView otherDay_Image;        //其它时间||自定义时间
    private ImageView supplier_right_image;      //供应商右边图片(选择供应商界面)

    /**
     * Shown only while the custom-date option is active; onClick hides them on every click and the
     * branches that need them show them again.
     */
    private RelativeLayout startTime_rl, endTime_rl;       //开始结束时间RelativeLayout

    private View lastLine,last2Line;
    /**
     * Dialog
     */
    DateTimePickDialogUtil dateTimePicKDialog;
    /**
     * The "whichChart" intent extra; "0" hides stock_firstHead_ll and "1" shows it.
     */
    String whichChart;

    /**
     * Intent
     */
    public static int REQUESTCODE = 100;

    /**
     * initView must run first because getExtraData and judgeByBoltTagsChangeLayout both use the
     * views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolting_stock);
        initView();
        getExtraData();
        judgeByBoltTagsChangeLayout();//根据全局变量改变界面
    }

    /**
     * initView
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

        //时间对话框RL
        startTime_rl = (RelativeLayout) findViewById(R.id.startTime);
        endTime_rl = (RelativeLayout) findViewById(R.id.endTime);

        //商品和供应商
        goods = (TextView) findViewById(R.id.bolt_angoods);
        people = (TextView) findViewById(R.id.anpeople);

        //RL 的分割线
        lastLine = findViewById(R.id.last_line);
        last2Line = findViewById(R.id.last_2line);

        //完成
        complete = (TextView) findViewById(R.id.complete);


        //按商品、供应商点击事件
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
        whichChart = getIntent().getStringExtra("whichChart");
        // Values other than "0" and "1" leave the header at its layout default.
        switch (whichChart) {
            case "0":
                //不显示
                stock_firstHead_ll.setVisibility(View.GONE);
                break;
            case "1":
                //显示
                stock_firstHead_ll.setVisibility(View.VISIBLE);
                break;
        }
        back_text.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Hiding the date rows first lets every branch below start from a known state; those that
        // keep custom dates on screen call setStartAndEndRLVisible again.
        setStartAndEndRLGone();
        int x = v.getId();
        switch (x) {
            case R.id.back_btn:         //返回键
                boltBack();
                break;
            case R.id.back_text:       //返回键Text
                boltBack();
                break;
            case R.id.complete:     //完成查询
                boltBack();
                break;
            case R.id.bolt_angoods: //按商品查询
                clickBtnByGoods();
                // Switching grouping would otherwise leave the custom date rows hidden by the
                // reset at the top of onClick.
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {          //因为在自定义时间和其他按钮的里面，显了开始和结束时间，所以进行判断控制
                    setStartAndEndRLVisible();
                }
                BoltTags.btn_byWhat = BtnEnum.BY_GOODS;
                break;
            case R.id.nearWeek:    //近7天
                hideAllDraw();
                showDraw(nearSevenDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.NEAR_SEVEN_DAY;
                // The start is six days back from the end date, so the window spans seven calendar
                // days when today is counted.
                BoltTags.startTime = DateUtils.getDateBeforeToString(6);
                BoltTags.endTime = DateUtils.getCurrentDateToString();
                break;
            case R.id.nearMonth: //近1个月
                hideAllDraw();
                showDraw(nearThirtyDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.NEAR_thirty_DAY;
                // Same scheme as the seven-day case: 29 days back plus today gives thirty days.
                BoltTags.startTime = DateUtils.getDateBeforeToString(29);
                BoltTags.endTime = DateUtils.getCurrentDateToString();
                break;
            case R.id.thisWeek://本周
                hideAllDraw();
                showDraw(thisSevenDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.this_SEVEN_DAY;
                // Values are read from the map returned by DateUtils.getWeekDay under the keys
                // "mon" and "sun"; concatenating with "" turns them into strings even when the
                // value is null.
                BoltTags.startTime = "" + DateUtils.getWeekDay().get("mon");
                BoltTags.endTime = "" + DateUtils.getWeekDay().get("sun");
                break;
            case R.id.thisMonth:        //本月
                hideAllDraw();
                showDraw(thisThirtyDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.this_THIRTY_DAY;
                // Month bounds come from the "monthF" and "monthL" keys of DateUtils.getMonthDate.
                BoltTags.startTime = "" + DateUtils.getMonthDate().get("monthF");
                BoltTags.endTime = "" + DateUtils.getMonthDate().get("monthL");
                break;
            case R.id.otherTime:        //自定义时间
                // Custom mode sets only BOLT_TIME here; the start and end values are filled later
                // by the date picker events and by boltBack.
                setStartAndEndRLVisible();
                hideAllDraw();
                showDraw(otherDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.OTHER_DAY;
                break;
            case R.id.startTime:        //开始时间
                // The rows must be shown again because the reset at the top of onClick hid them,
                // even though the user tapped one of them.
                setStartAndEndRLVisible();
                // Tag 0 marks the start date and tag 1 the end date; the same tags come back as
                // the first list entry in judgeOtherDateByStartAndEndTime.
                showDatePickerDialog(time_start, 0);
                Log.i("adfadfadfa", time_start.getText().toString().trim());
                break;
            case R.id.endTime:      //结束时间
                setStartAndEndRLVisible();
                showDatePickerDialog(time_end, 1);
                break;
            case R.id.anpeople://按供应商查询
                clickBtnBySupplier();
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                BoltTags.btn_byWhat = BtnEnum.BY_SUPPLIE;
                break;
            case R.id.supplier_ll://供应商RL
                // The result comes back in onActivityResult under REQUESTCODE.
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                Intent i = new Intent(this, SuppliersActivity.class);
                startActivityForResult(i, REQUESTCODE);
                break;
        }

        Log.i("adsfa", BoltTags.startTime + "----------" + BoltTags.endTime);
    }

    /**
     * 将所有的draw点不显示
     */
    void hideAllDraw() {
        // Clears every check image so that the following showDraw leaves exactly one selected.
        nearSevenDay_Image.setVisibility(View.GONE);
        nearThirtyDay_Image.setVisibility(View.GONE);
        thisSevenDay_Image.setVisibility(View.GONE);
        thisThirtyDay_Image.setVisibility(View.GONE);
        otherDay_Image.setVisibility(View.GONE);
    }


    /*=====================================封装对点击事件的响应===================================================*/

    /**
     * 对某一个draw点显示
     */
    void showDraw(ImageView image) {
        image.setVisibility(View.VISIBLE);
    }


    /**
     * 将供应商相关的(按供应商查询)文字置为灰色,不可点击
     */
    void disClickSupplierRl() {
        // Used when grouping by supplier: the supplier row stops reacting to taps and its texts
        // turn gray. Both this method and clickSupplierRl set the same arrow image.
        supplier_rl.setClickable(false);
        supplierName.setTextColor(getResources().getColor(R.color.text_gray2));
        supplier.setTextColor(getResources().getColor(R.color.text_gray2));
        supplier_right_image.setImageResource(R.mipmap.turn_right02);
    }

    /**
     * 将供应商相关的文字变色,可点击
     */
    void clickSupplierRl() {
        // Used when grouping by goods: the supplier row is tappable again and its texts are black.
        supplier_rl.setClickable(true);
        supplierName.setTextColor(getResources().getColor(R.color.text_black));     //改变了供应商的颜色名字
        supplier.setTextColor(getResources().getColor(R.color.text_black));         //和供应商名字的颜色
        supplier_right_image.setImageResource(R.mipmap.turn_right02);
    }

    /**
     * 处理日期的显示
     *
     * @param riqi
     */
    public void showDatePickerDialog(TextView riqi, int tag) {// tag = 0---开始时间，tag = 1---结束时间
        // The current date string from getCurrentTime is the picker's initial value; the chosen
        // date goes into riqi and is also reported on the "otherDate" tag with the given tag.
        dateTimePicKDialog = new DateTimePickDialogUtil(this, getCurrentTime());
        dateTimePicKDialog.dateTimePicKDialog(riqi, tag);
    }

    /*
     * 获取当前系统时间
     */
    public String getCurrentTime() {
        // Produces year, month and day with Chinese unit characters between them, the same form
        // the picker starts from.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 按商品(text变色,text变回)
     */
    private void clickBtnByGoods() {
        // Swaps the selected and unselected backgrounds between the two grouping buttons.
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        goods.setTextColor(getResources().getColor(R.color.white));
        people.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        people.setTextColor(getResources().getColor(R.color.title_bg));

        // Grouping by goods re-enables supplier selection, and the enum is stored so the choice
        // survives to the next screen instance.
        clickSupplierRl();
        BoltTags.btn_byWhat = BtnEnum.BY_GOODS;
    }

    /**
     * 按供应商(text变色,text变回)
     */
    private void clickBtnBySupplier() {
        people.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        people.setTextColor(getResources().getColor(R.color.white));
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        goods.setTextColor(getResources().getColor(R.color.title_bg));

        // Grouping by supplier disables the supplier row, so a supplier can only be picked while
        // grouping by goods.
        disClickSupplierRl();
        BoltTags.btn_byWhat = BtnEnum.BY_SUPPLIE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled picker leaves the previous
        // supplier unchanged.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {//注意requestCode == REQUESTCODE
            String providerName = data.getStringExtra("providerName");
            String providerId = data.getStringExtra("providerId");
            // Name and id are kept in BoltTags for the report, and the name is also shown in the
            // row.
            BoltTags.SUPPLIER = providerName;
            BoltTags.SUPPLIERId = providerId;
            supplierName.setText(providerName);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断选择商品还是供应商查询,因为先一进入就做该界面的初始化，所以在点击详情后的界面也要进行改变 btn_byWhat enumerate 类型
     * byGoods   ：商品	bySupplie  ：供应商
     */
    private void judgeByBoltTagsChangeLayout() {
        // BoltTags fields are static, so reopening this screen restores the grouping, supplier and
        // date option the user left with. If btn_byWhat is neither value, neither button is
        // styled.
        if (BoltTags.btn_byWhat == BtnEnum.BY_GOODS) {
            clickBtnByGoods();
        } else if (BoltTags.btn_byWhat == BtnEnum.BY_SUPPLIE) {
            clickBtnBySupplier();
        }

        // Shows the stored supplier name, whatever the grouping.
        supplierName.setText(BoltTags.SUPPLIER);

        if (BoltTags.BOLT_TIME == TimeEnum.NEAR_SEVEN_DAY) {
            showDraw(nearSevenDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.NEAR_thirty_DAY) {
            showDraw(nearThirtyDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.this_SEVEN_DAY) {
            showDraw(thisSevenDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.this_THIRTY_DAY) {
            showDraw(thisThirtyDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
            // Only custom mode refills the date text views, because preset modes compute their
            // dates from the current day when clicked.
            showDraw(otherDay_Image);
            setStartAndEndRLVisible();

            //只有在自定义时间的时候,才会赋值,对应另个text
            time_start.setText(BoltTags.startTime);
            time_end.setText(BoltTags.endTime);

        }
    }

    /**
     * 将开始和结束日期RL 全部设为GONE
     */
    void setStartAndEndRLGone() {
        // The divider lines go with the date rows so no empty separators remain.
        startTime_rl.setVisibility(View.GONE);
        endTime_rl.setVisibility(View.GONE);

        lastLine.setVisibility(View.GONE);
        last2Line.setVisibility(View.GONE);
    }

    /**
     * 将开始和结束日期RL 全部设为VISIBLE
     */
    void setStartAndEndRLVisible() {
        startTime_rl.setVisibility(View.VISIBLE);
        endTime_rl.setVisibility(View.VISIBLE);

        lastLine.setVisibility(View.VISIBLE);
        last2Line.setVisibility(View.VISIBLE);
    }

    /**
     * 判断两个日期的大小
     */

    public static int judgeDate(String DATE1, String DATE2) {
        // boltBack reads a result of 1 as the first date being later than the second.
        return DateUtils.compare_date(DATE1, DATE2);
    }


    /**
     * 点击完成和返回键
     */
    public void boltBack() {
        // Brings the date rows back after the reset in onClick, so they are on screen again if a
        // toast keeps the activity open.
        setStartAndEndRLVisible();

        String st = time_start.getText().toString().trim();
        String et = time_end.getText().toString().trim();
        // Preset modes already set startTime and endTime when clicked, so only custom mode is
        // checked before closing.
        if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
            BoltTags.startTime = st;
            BoltTags.endTime = et;
            // The supplier name is copied from the row here as well, in addition to
            // onActivityResult.
            BoltTags.SUPPLIER = supplierName.getText().toString().trim();
            // An empty start or end keeps the screen open with a toast; the partial values are
            // still stored in BoltTags.
            if (st.length() == 0 || et.length() == 0) {
                Toast.makeText(this, "请填写完开始日期和结束日期", Toast.LENGTH_LONG).show();
            } else {

                // Any comparison result other than 1 closes the screen, so only a start later than
                // the end keeps it open.
                if (judgeDate(st, et) != 1) {
                    finish();
                } else {
                    Toast.makeText(this, "开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 判断自定义日期的函数
     */
    @Subcriber(tag = "otherDate")
    private void judgeOtherDateByStartAndEndTime(List<String> list) {
        // The limit for picked dates is three months before today, from
        // DateUtils.getMonthBeforeDateString(3).
        String systemDate = "";
        try {
            systemDate = DateUtils.getMonthBeforeDateString(3);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first list entry is the tag given to showDatePickerDialog ("0" start, "1" end) and
        // the second is the chosen date.
        switch (list.get(0)) {
            case "0":
                // The value is stored before it is checked and cleared again below if it is out of
                // range.
                BoltTags.startTime = list.get(1);
                try {
                    int systemDays = DateUtils.daysBetween(systemDate);
                    int days = DateUtils.daysBetween(list.get(1));
                    // daysBetween gives day counts for both the three-month limit and the chosen
                    // date. A count above the limit's count is treated as too far in the past, and
                    // a negative count as a date after today. Either way the text view and the
                    // BoltTags field are both cleared, so boltBack sees an empty value.
                    if (days > systemDays) {
                        Toast.makeText(this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags.startTime = "";
                    } else if (days < 0) {
                        Toast.makeText(this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags.startTime = "";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case "1":
                // Same checks as the start-date branch, applied to the end date and time_end.
                BoltTags.endTime = list.get(1);
                try {
                    int systemDays = DateUtils.daysBetween(systemDate);
                    int days = DateUtils.daysBetween(list.get(1));
                    if (days > systemDays) {
                        Toast.makeText(this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_end.setText("");
                        BoltTags.endTime = "";
                    } else if (days < 0) {
                        Toast.makeText(this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
                        time_end.setText("");
                        BoltTags.endTime = "";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
