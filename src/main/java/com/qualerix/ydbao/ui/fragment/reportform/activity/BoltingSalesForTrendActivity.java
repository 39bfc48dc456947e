/*
 * Presents a filter screen for a sales trend report where the user picks a grouping (goods, shop
 * or platform), a shop, a platform and a date range. Each choice is written straight into static
 * fields of BoltTags0, so it outlives this activity. onCreate binds views, applies intent extras,
 * starts an asynchronous store-list request, then repaints the controls from the BoltTags0 values
 * left by earlier visits. Shop and platform come back from picker activities through
 * onActivityResult. Custom dates are checked by an event-bus callback, and every way out goes
 * through boltBack, which validates a custom range before finishing.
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
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum0;
import com.qualerix.ydbao.utils.DateTimePickDialogUtil;
import com.qualerix.ydbao.utils.DateUtils;
import com.qualerix.ydbao.utils.ProDialog;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Acts as its own click listener for every clickable view and as the HTTP listener for the
 * store-list request, so all UI and network callbacks arrive on this one instance.
 */
public class BoltingSalesForTrendActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener {
    //赋值，判断回调用的变量
    public static int SHOPREQUESTCODE = 100;
    /**
     * Request code for the platform picker; onActivityResult tells the shop and platform results
     * apart by comparing against this value and SHOPREQUESTCODE.
     */
    public static int PLATFORREQUESTCODE = 1000;
    //头布局
    private ImageView back_image;
    private TextView back_text;
    private TextView complete;

    private TextView time_start;
    private TextView time_end;
    /**
     * Replaced by a new helper on every showDatePickerDialog call; onClick reads its getDateTime
     * immediately after opening it.
     */
    DateTimePickDialogUtil dateTimePicKDialog;
    //底布局
    private RelativeLayout nearSevenDay_rl;
    private RelativeLayout nearThirtyDay_rl;
    private RelativeLayout thisSevenDay_rl;
    private RelativeLayout thisThirtyDay_rl;
    private RelativeLayout otherDay_rl;
    private RelativeLayout platform_ll;//平台
    private RelativeLayout shop_ll;//店铺
    private LinearLayout stock_firstHead_ll;

    private ImageView nearSevenDay_Image;
    private ImageView nearThirtyDay_Image;
    private ImageView thisSevenDay_Image;
    private ImageView thisThirtyDay_Image;
    private ImageView otherDay_Image;

    private ImageView supplier_right_image;
    private RelativeLayout startTime_rl;
    private RelativeLayout endTime_rl;

    //按货品订，按店铺订，按平台订按钮
    private TextView goods;
    private TextView shop;
    private TextView platform;
    private TextView dianpu;
    private TextView pintai;

    private TextView shopName;
    private TextView platformName;

    private View lastLine;
    private View last2Line;
    private TextView supplier;
    private TextView supplierName;
    //数据列表
    private ArrayList<MyStoreBean> mDataList = new ArrayList<MyStoreBean>();

    /**
     * The order matters: views must be bound before getExtraData and the state restore touch them,
     * and the store request only needs the user data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolting_sales_profits);
        initView();
        getExtraData();
        getStoresData();//联网获取店铺列表
        judgeByBoltTags0ChangeLayout();
    }

    /**
     * Binds every view and registers this activity as the click handler; every view used later
     * must be assigned here, or the later calls on it fail with a NullPointerException.
     */
    void initView() {
        //头布局
        time_start = (TextView) findViewById(R.id.time_start);
        time_end = (TextView) findViewById(R.id.time_end);
        back_image = (ImageView) findViewById(R.id.back_btn);
        back_text = (TextView) findViewById(R.id.back_text);
        //底布局
        nearSevenDay_rl = (RelativeLayout) findViewById(R.id.nearWeek);
        nearThirtyDay_rl = (RelativeLayout) findViewById(R.id.nearMonth);
        thisSevenDay_rl = (RelativeLayout) findViewById(R.id.thisWeek);
        thisThirtyDay_rl = (RelativeLayout) findViewById(R.id.thisMonth);
        otherDay_rl = (RelativeLayout) findViewById(R.id.otherTime);
        shop_ll = (RelativeLayout) findViewById(R.id.shop_ll);
        platform_ll = (RelativeLayout) findViewById(R.id.platform_ll);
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
        shop = (TextView) findViewById(R.id.anshop);
        platform = (TextView) findViewById(R.id.anplatform);
        dianpu = (TextView) findViewById(R.id.shop);
        pintai = (TextView) findViewById(R.id.platform);
        shopName = (TextView) findViewById(R.id.shopName);
        platformName = (TextView) findViewById(R.id.platformName);
        lastLine = findViewById(R.id.last_line);
        last2Line = findViewById(R.id.last_2line);
        shop_ll = (RelativeLayout) findViewById(R.id.shop_ll);
        platform_ll = (RelativeLayout) findViewById(R.id.platform_ll);
        complete = (TextView) findViewById(R.id.complete);

        // The goods, shop and platform buttons, the five range rows, the two date rows, the shop
        // and platform rows, and the back and complete controls all route to onClick.
        goods.setOnClickListener(this);
        shop.setOnClickListener(this);
        platform.setOnClickListener(this);
        back_image.setOnClickListener(this);
        back_text.setOnClickListener(this);
        nearSevenDay_rl.setOnClickListener(this);
        nearThirtyDay_rl.setOnClickListener(this);
        thisSevenDay_rl.setOnClickListener(this);
        thisThirtyDay_rl.setOnClickListener(this);
        otherDay_rl.setOnClickListener(this);
        startTime_rl.setOnClickListener(this);
        endTime_rl.setOnClickListener(this);
        shop_ll.setOnClickListener(this);
        platform_ll.setOnClickListener(this);

        complete.setOnClickListener(this);
    }

    /**
     * Reads the caller's extras: "whichChart" value "0" hides the first header row and "1" shows
     * it. Any other value leaves the row as the layout declares it. "name" becomes the title shown
     * in the back text.
     */
    void getExtraData() {
        String name = getIntent().getStringExtra("name");
        String whichChart = getIntent().getStringExtra("whichChart");
        switch (whichChart) {
            case "0":
                stock_firstHead_ll.setVisibility(View.GONE);
                break;
            case "1":
                stock_firstHead_ll.setVisibility(View.VISIBLE);
                break;

        }
        back_text.setText(name);
    }

    /**
     * Central dispatcher for all registered views. Every branch runs after the custom-date rows
     * have been hidden, so those rows end up visible only when a branch re-shows them.
     */
    @Override
    public void onClick(View v) {
        // Hiding first, then re-showing in each branch while BOLT_TIME is OTHER_DAY, keeps the
        // start and end rows tied to custom-range mode. Example: a tap on the shop button in
        // near-seven-day mode leaves them hidden; the same tap in custom mode shows them again.
        setStartAndEndRLGone();
        switch(v.getId()){
            // All three exits share boltBack, so a custom range is validated no matter how the
            // user leaves.
            case R.id.back_btn:
            case R.id.back_text:
            case R.id.complete://完成
                boltBack();
                break;
            case R.id.bolt_angoods://按货品订按钮
                clickBtnByGoods();
                // Each grouping button repaints the three buttons and the enabled state of the
                // shop and platform rows, then records the new grouping in BoltTags0.btn_byWhat.
                if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
                    setStartAndEndRLVisible();
                }
                BoltTags0.btn_byWhat = BtnEnum0.BY_GOODS;
                break;
            case R.id.anshop:
                clickBtnByShop();
                if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
                    setStartAndEndRLVisible();
                }
                BoltTags0.btn_byWhat = BtnEnum0.BY_SHOP;
                break;
            case R.id.anplatform:
                clickBtnByPlatform();
                if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
                    setStartAndEndRLVisible();
                }
                BoltTags0.btn_byWhat = BtnEnum0.BY_PLATFORM;
                break;
            // Opens the platform picker; its result is handled in onActivityResult under
            // PLATFORREQUESTCODE.
            case R.id.platform_ll:
                if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
                    setStartAndEndRLVisible();
                }
                Intent i = new Intent(this,ChartPlatformManageActivity.class);
                startActivityForResult(i,PLATFORREQUESTCODE);
                break;
            // Opens the shop picker; its result is handled in onActivityResult under
            // SHOPREQUESTCODE.
            case R.id.shop_ll:
                if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
                    setStartAndEndRLVisible();
                }
                Intent intent = new Intent(this, ChartStoreManageActivity.class);
                startActivityForResult(intent, SHOPREQUESTCODE);
                break;
            // Each preset range clears all checkmarks, checks its own row, stores its TimeEnum0
            // value and writes start and end strings into BoltTags0, leaving the custom-date rows
            // hidden.
            case R.id.nearWeek:
                //点击默认打钩
                hideAllDraw();
                showDraw(nearSevenDay_Image);

                BoltTags0.BOLT_TIME = TimeEnum0.NEAR_SEVEN_DAY;
                //判断时间tag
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

                // The week and month helpers return maps keyed "mon"/"sun" and "monthF"/"monthL";
                // the "" + concatenation turns whatever the map holds into a String.
                BoltTags0.startTime = "" + DateUtils.getWeekDay().get("mon");
                BoltTags0.endTime = "" + DateUtils.getWeekDay().get("sun");
                break;
            case R.id.thisMonth:
                hideAllDraw();
                showDraw(thisThirtyDay_Image);
                BoltTags0.BOLT_TIME = TimeEnum0.this_THIRTY_DAY;

                BoltTags0.startTime = "" + DateUtils.getMonthDate().get("monthF");
                BoltTags0.endTime = "" + DateUtils.getMonthDate().get("monthL");
                break;
            // Custom mode only switches the mode and shows the date rows; the actual dates are
            // taken from the text views later, in boltBack.
            case R.id.otherTime:
                //点击后显示图标，显示下面的时间框
                hideAllDraw();
                showDraw(otherDay_Image);
                BoltTags0.BOLT_TIME = TimeEnum0.OTHER_DAY;
                setStartAndEndRLVisible();
                break;
            // Tag 0 marks the start field and tag 1 the end field; the same values return as
            // list.get(0) in judgeOtherDateByStartAndEndTime, whose case "0" clears time_start and
            // case "1" clears time_end.
            case R.id.startTime:
                setStartAndEndRLVisible();
                showDatePickerDialog(time_start, 0);//弹出日期控件
                // This value is read right after the dialog opens; in custom mode boltBack
                // overwrites startTime and endTime with the text views' contents anyway.
                BoltTags0.startTime = dateTimePicKDialog.getDateTime();
                break;
            case R.id.endTime:
                setStartAndEndRLVisible();
                showDatePickerDialog(time_end, 1);
                BoltTags0.endTime = dateTimePicKDialog.getDateTime();
                break;
        }
    }




    /**
     * Clears all five range checkmarks so exactly one can be shown afterwards by showDraw.
     */
    void hideAllDraw() {
        nearSevenDay_Image.setVisibility(View.GONE);
        nearThirtyDay_Image.setVisibility(View.GONE);
        thisSevenDay_Image.setVisibility(View.GONE);
        thisThirtyDay_Image.setVisibility(View.GONE);
        otherDay_Image.setVisibility(View.GONE);
    }

    void showDraw(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 日期选择控件
     *
     * @param riqi
     */
    public void showDatePickerDialog(TextView riqi, int tag) {
        // A fresh helper is built each time, seeded with today's date in the format getCurrentTime
        // produces.
        dateTimePicKDialog = new DateTimePickDialogUtil(this, getCurrentTime());
        dateTimePicKDialog.dateTimePicKDialog(riqi, tag);
    }

    /**
     * 当前时间
     * @return
     */
    public String getCurrentTime() {
        // Uses the default locale and the current system clock; the result is only the initial
        // date handed to the picker helper.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日"); //设置时间显示格式
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * activity 回调值
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches require RESULT_OK, so a cancelled picker leaves BoltTags0 and the labels
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOPREQUESTCODE && resultCode == RESULT_OK) {
            //resultCode= RESULT_OK 表示从下一个activity正常返回
            String sN = data.getStringExtra("shopName");
            // The shop id is stored before the loop because the loop compares it against each
            // store's special id.
            BoltTags0.SHOPId = data.getStringExtra("shopId");
            BoltTags0.SHOP = sN;
            shopName.setText(sN);
            //更改平台
            for (int i = 0; i < mDataList.size(); i++) {

                // Uses the store list filled by onHttpResponse to set the platform that belongs to
                // the chosen shop. The first match wins; if the list has not loaded yet or no id
                // matches, the platform stays as it was.
                if (BoltTags0.SHOPId.equals(mDataList.get(i).getSpecial_id())) {
                    BoltTags0.PLATFORM = mDataList.get(i).getName();
                    BoltTags0.PLATFORMId = mDataList.get(i).getPlat_from();
                    platformName.setText(BoltTags0.PLATFORM);
                    break;
                }
            }

        } else if (requestCode == PLATFORREQUESTCODE && resultCode == RESULT_OK) {
            // Choosing a platform resets the shop to id "0" and the label "全部", so a shop from a
            // different platform is not kept.
            String sN = data.getStringExtra("platformName");
            String id = data.getStringExtra("platformId");
            //平台监听
            BoltTags0.PLATFORM = sN;
            BoltTags0.PLATFORMId = id;
            platformName.setText(BoltTags0.PLATFORM);
            //初始化店铺
            BoltTags0.SHOPId = "0";
            BoltTags0.SHOP = "全部";
            shopName.setText(BoltTags0.SHOP);
        }
    }

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to boltBack, so the screen cannot close without the
        // custom-range checks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boltBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据状态改变文字颜色和图标
     *
     * @param status
     */
    void changeState(int status) {
        //按货品，按店铺，按平台状态
        switch (status) {
            // Goods grouping: both shop and platform rows are clickable and drawn in black.
            case 0://00
                shop_ll.setClickable(true);
                platform_ll.setClickable(true);
                dianpu.setTextColor(getResources().getColor(R.color.text_black));
                pintai.setTextColor(getResources().getColor(R.color.text_black));

                shopName.setTextColor(getResources().getColor(R.color.text_black));
                platformName.setTextColor(getResources().getColor(R.color.text_black));
                break;
            // Shop grouping: the shop row is disabled and greyed while the platform row stays
            // active.
            case 1://01
                shop_ll.setClickable(false);
                platform_ll.setClickable(true);
                dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
                shopName.setTextColor(getResources().getColor(R.color.text_gray2));
                pintai.setTextColor(getResources().getColor(R.color.text_black));
                platformName.setTextColor(getResources().getColor(R.color.text_black));
                break;
            // Platform grouping: both rows are disabled and greyed.
            case 2://11
                shop_ll.setClickable(false);
                platform_ll.setClickable(false);
                dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
                shopName.setTextColor(getResources().getColor(R.color.text_gray2));
                pintai.setTextColor(getResources().getColor(R.color.text_gray2));
                platformName.setTextColor(getResources().getColor(R.color.text_gray2));
                break;
        }
    }

    /**
     * 点按钮前判断是那个按钮，点亮
     */
    private void judgeByBoltTags0ChangeLayout() {
        // Restores the screen from the static BoltTags0 values left by an earlier visit. If
        // btn_byWhat matches none of the three values, no button is highlighted and the rows keep
        // their layout state.
        if (BoltTags0.btn_byWhat == BtnEnum0.BY_GOODS) {
            clickBtnByGoods();
        } else if (BoltTags0.btn_byWhat == BtnEnum0.BY_SHOP) {
            clickBtnByShop();
        } else if (BoltTags0.btn_byWhat == BtnEnum0.BY_PLATFORM) {
            clickBtnByPlatform();
        }
        //店铺，平台名称
        shopName.setText(BoltTags0.SHOP);
        // Labels are filled from BoltTags0 on every open, so the last shop and platform picks
        // reappear.
        platformName.setText(BoltTags0.PLATFORM);
        //判断哪一个选项打钩，判断打钩
        if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_SEVEN_DAY) {
            showDraw(nearSevenDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.NEAR_thirty_DAY) {
            showDraw(nearThirtyDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.this_SEVEN_DAY) {
            showDraw(thisSevenDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.this_THIRTY_DAY) {
            showDraw(thisThirtyDay_Image);
        } else if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
            //判断自定义时间
            showDraw(otherDay_Image);
            // Only in custom mode are the saved start and end strings put back into the date
            // fields, because boltBack later reads them from there.
            setStartAndEndRLVisible();
            time_start.setText(BoltTags0.startTime);
            time_end.setText(BoltTags0.endTime);
        }
    }

    /**
     * 开始时间和结束时间的隐藏
     */
    void setStartAndEndRLGone() {
        // Also hides the two divider lines that belong to the date rows, so no empty separators
        // remain.
        startTime_rl.setVisibility(View.GONE);
        endTime_rl.setVisibility(View.GONE);
        lastLine.setVisibility(View.GONE);
        last2Line.setVisibility(View.GONE);
    }

    /**
     * 开始时间和结束时间的显示
     */
    void setStartAndEndRLVisible() {
        startTime_rl.setVisibility(View.VISIBLE);
        endTime_rl.setVisibility(View.VISIBLE);
        lastLine.setVisibility(View.VISIBLE);
        last2Line.setVisibility(View.VISIBLE);
    }

    /**
     * 点按钮改变状态,点货品
     */
    private void clickBtnByGoods() {
        // The chosen button gets the selected background and white text, the other two get the
        // unselected background and title colour, and changeState then sets which rows may be
        // clicked.
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        goods.setTextColor(getResources().getColor(R.color.white));
        shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        shop.setTextColor(getResources().getColor(R.color.title_bg));
        platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        platform.setTextColor(getResources().getColor(R.color.title_bg));
        changeState(0);
    }

    /**
     * 点按钮改变状态，点店铺
     */
    private void clickBtnByShop() {
        shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        shop.setTextColor(getResources().getColor(R.color.white));
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        goods.setTextColor(getResources().getColor(R.color.title_bg));
        platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        platform.setTextColor(getResources().getColor(R.color.title_bg));
        changeState(1);
    }

    /**
     * 点按钮改变状态，点平台
     */
    private void clickBtnByPlatform() {
        platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        platform.setTextColor(getResources().getColor(R.color.white));
        shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        shop.setTextColor(getResources().getColor(R.color.title_bg));
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        goods.setTextColor(getResources().getColor(R.color.title_bg));
        changeState(2);
    }

    /**
     * 比较两个日期
     *
     * @param DATE1
     * @param DATE2
     * @return int 1 表示第一个日期大于第二个日期
     */
    public static int judgeDate(String DATE1, String DATE2) {
        // Delegates to DateUtils.compare_date; boltBack treats only a result of 1 as an invalid
        // range.
        return DateUtils.compare_date(DATE1, DATE2);
    }

    public void boltBack() {
        // Makes the date rows visible before reading them, so on a failed check the user sees the
        // fields the toast refers to.
        setStartAndEndRLVisible();
        String st = time_start.getText().toString().trim();
        String et = time_end.getText().toString().trim();

        // Preset ranges already have their dates set in onClick, so only custom mode needs
        // checking before finishing.
        if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
            //保存时间
            BoltTags0.startTime = st;
            BoltTags0.endTime = et;
            // Both fields must be non-empty, and the comparison must not return 1. Example: equal
            // start and end dates pass, because only 1 blocks finishing. Each failure shows a
            // toast and keeps the screen open.
            if (st.length() != 0 && et.length() != 0) {
                //判断时间
                if (judgeDate(st, et) != 1) {

                    finish();
                } else {
                    Toast.makeText(BoltingSalesForTrendActivity.this, "开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(BoltingSalesForTrendActivity.this, "请填写完开始日期和结束日期", Toast.LENGTH_LONG).show();
            }

        } else {
            finish();
        }
    }

    /**
     * 判断其它时间
     *
     * @param list
     */
    @Subcriber(tag = "otherDate")
    private void judgeOtherDateByStartAndEndTime(List<String> list) {

        // The lower bound for any picked date is three months before today.
        String monthBeforeDateString = "";
        try {
            monthBeforeDateString = DateUtils.getMonthBeforeDateString(3);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // list.get(0) says which field was picked ("0" start, "1" end) and list.get(1) holds the
        // picked date string.
        switch (list.get(0)) {
            case "0":

                try {
                    // Both values are day counts from the given date to today. Example: if three
                    // months back is 91 days ago, a pick 100 days back gives 100 > 91 and is
                    // rejected, and tomorrow gives -1 and is rejected; anything from 0 to 91 is
                    // kept.
                    int systemDays = DateUtils.daysBetween(monthBeforeDateString);
                    //判断选择日期和系统日期
                    int days = DateUtils.daysBetween(list.get(1));

                    if (days > systemDays) {
                        Toast.makeText(BoltingSalesForTrendActivity.this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags0.startTime = "";
                    } else if (days < 0) {
                        Toast.makeText(BoltingSalesForTrendActivity.this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags0.startTime = "";
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case "1":
                try {
                    // Same range check as the start date, but a rejection clears the end field and
                    // BoltTags0.endTime.
                    int systemDays = DateUtils.daysBetween(monthBeforeDateString);
                    //判断选择日期和系统日期
                    int days = DateUtils.daysBetween(list.get(1));

                    if (days > systemDays) {
                        Toast.makeText(BoltingSalesForTrendActivity.this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_end.setText("");
                        BoltTags0.endTime = "";
                    } else if (days < 0) {
                        Toast.makeText(BoltingSalesForTrendActivity.this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
                        time_end.setText("");
                        BoltTags0.endTime = "";
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * HttpCommonListener的回调函数
     * @param tag
     * @param obj
     */
    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Only tag 11 is handled; any other tag is ignored.
        switch (tag) {
            case 11:
                try {
                    Log.i("==MyStoresData==", obj.toString());

                    JSONObject jsonObject = new JSONObject(obj.toString());

                    // Only a "state" of "200" is read further; the list sits under data.list and
                    // is parsed into store beans.
                    if (jsonObject.getString("state").equals("200")) {
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        JSONArray jsonArray = new JSONArray(json.getString("list"));
                        // Appends rather than replaces, so each successful response adds its
                        // stores to mDataList, which onActivityResult searches.
                        mDataList.addAll(JSONParser.parseJsonStoreManagers(jsonArray));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, this.getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_LONG).show();
                }
                // Dismissed on both the success path and the JSONException path.
                ProDialog.dismissDialog();
                break;
        }
    }

    /**
     * 联网获取店铺列表
     */
    public void getStoresData() {
        // Sends the current user's visit id; the response arrives later on onHttpResponse because
        // this activity is set as the request manager's listener.
        User user = DataManager.getInstance(this).getUser();
        HttpRequestManager httpRequestManager = getHttpRequestManager();
        httpRequestManager.setmListener(this);
        httpRequestManager.getStoreDataLists(user.getVisit_id());
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
    }
}
