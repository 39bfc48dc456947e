/*
 * Lets the user set the filters for a sales or earnings comparison chart: grouping by goods, shop
 * or platform, a chosen shop and platform, and a preset or custom date range. Every choice is
 * written to static fields of BoltTags, which outlive this screen, and onCreate reads them back
 * through judgeByBoltTagsChangeLayout so the screen opens on the last selection. Shop and platform
 * are picked in separate activities whose results return through onActivityResult. The store list
 * fetched over HTTP links a picked shop to its platform. Custom dates arrive on the event bus and
 * are range-checked there, and boltBack checks the start and end pair before the screen closes.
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
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum;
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
 * 销售额的对比的Activity
 */
public class BoltingSalesForContrastActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the shop
     * picker's result (100) from the platform picker's (1000).
     */
    public static int SHOPREQUESTCODE = 100;
    public static int PLATFORREQUESTCODE = 1000;
    private ImageView back_image;
    private TextView back_text;
    private TextView complete;
    private TextView goods, shop, platform, shopName, platformName, dianpu, pintai;
    private ImageView supplier_right_image, supplier_right_platform;//店铺，平台背后的icon
    private LinearLayout stock_firstHead_ll;
    private View lastLine, last2Line;
    private RelativeLayout shop_ll, platform_ll, nearSevenDay_rl, nearThirtyDay_rl, thisSevenDay_rl, thisThirtyDay_rl, otherDay_rl;//店铺,平台和时间的筛选条目
    private RelativeLayout startTime_rl, endTime_rl;
    private ImageView nearSevenDay_Image, nearThirtyDay_Image, thisSevenDay_Image, thisThirtyDay_Image, otherDay_Image;
    private TextView time_start;//开始时间
    private TextView time_end;//结束时间
    /**
     * Replaced by a new picker each time showDatePickerDialog runs.
     */
    DateTimePickDialogUtil dateTimePicKDialog;


    /**
     * Stores returned by the store-list request. onHttpResponse appends to this list and nothing
     * clears it. onActivityResult searches it for the platform of a chosen shop, so a shop picked
     * before the response arrives leaves the platform as it was.
     */
    private ArrayList<MyStoreBean> mDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolting_sales_profits);
        // initView must run first, because getExtraData and judgeByBoltTagsChangeLayout write to
        // the views it looks up, and those fields stay null until then.
        initView();
        getExtraData();

        getStoresData();
        judgeByBoltTagsChangeLayout();
    }

    /**
     * 获取数据
     */
    public void getStoresData() {
        // The request is keyed by the signed-in user's visit id; registering this activity as the
        // listener routes the reply to onHttpResponse.
        User user = DataManager.getInstance(this).getUser();
        HttpRequestManager httpRequestManager = getHttpRequestManager();
        httpRequestManager.setmListener(this);
        httpRequestManager.getStoreDataLists(user.getVisit_id());
    }

    void initView() {

        time_start = (TextView) findViewById(R.id.time_start);
        time_end = (TextView) findViewById(R.id.time_end);
        back_image = (ImageView) findViewById(R.id.back_btn);
        back_text = (TextView) findViewById(R.id.back_text);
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
        supplier_right_image = (ImageView) findViewById(R.id.supplier_right_image);
        supplier_right_platform = (ImageView) findViewById(R.id.platform_right_image);
        dianpu = (TextView) findViewById(R.id.shop);
        pintai = (TextView) findViewById(R.id.platform);
        shopName = (TextView) findViewById(R.id.shopName);
        platformName = (TextView) findViewById(R.id.platformName);
        lastLine = findViewById(R.id.last_line);
        last2Line = findViewById(R.id.last_2line);

        shop_ll = (RelativeLayout) findViewById(R.id.shop_ll);
        platform_ll = (RelativeLayout) findViewById(R.id.platform_ll);
        complete = (TextView) findViewById(R.id.complete);

        // Every clickable view shares this activity as its listener, so all taps go through the
        // switch in onClick.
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

    void getExtraData() {
        String name = getIntent().getStringExtra("name");
        String whichChart = getIntent().getStringExtra("whichChart");
        // The intent must carry whichChart, because a switch on a null String throws
        // NullPointerException. "0" hides the stock_firstHead_ll header and "1" shows it; any
        // other value leaves the layout default.
        switch (whichChart) {
            case "0"://销售额
                stock_firstHead_ll.setVisibility(View.GONE);
                break;
            case "1"://收益
                stock_firstHead_ll.setVisibility(View.VISIBLE);
                break;

        }
        // The name extra becomes the title text beside the back arrow.
        back_text.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Every tap first hides the custom date rows. Only the branches that check for OTHER_DAY,
        // or that open a date picker, show them again, so tapping a preset range leaves them
        // hidden.
        setStartAndEndRLGone();
        switch (v.getId()) {
            // Back, the back text and the complete button all close the screen through boltBack,
            // which keeps it open while custom dates are missing or out of order.
            case R.id.back_btn:
                boltBack();
                break;
            case R.id.back_text:
                boltBack();
                break;
            case R.id.complete:
                boltBack();
                break;
            // The three grouping buttons restyle themselves and record the choice in
            // BoltTags.btn_byWhat, which judgeByBoltTagsChangeLayout reads on the next launch.
            case R.id.bolt_angoods:
                clickBtnByGoods();
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                BoltTags.btn_byWhat = BtnEnum.BY_GOODS;
                break;
            case R.id.anshop:
                clickBtnByShop();
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                BoltTags.btn_byWhat = BtnEnum.BY_SHOP;
                break;
            case R.id.anplatform:
                clickBtnByPlatform();
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                BoltTags.btn_byWhat = BtnEnum.BY_PLATFORM;
                break;
            // Reachable only while changeState leaves platform_ll clickable, that is when grouping
            // by goods or by shop. The pick returns to onActivityResult with PLATFORREQUESTCODE.
            case R.id.platform_ll:
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                Intent i = new Intent(BoltingSalesForContrastActivity.this, ChartPlatformManageActivity.class);
                startActivityForResult(i, PLATFORREQUESTCODE);
                break;
            // Reachable only when grouping by goods, the one state in which changeState keeps
            // shop_ll clickable. The pick returns with SHOPREQUESTCODE.
            case R.id.shop_ll:
                if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
                    setStartAndEndRLVisible();
                }
                Intent intent = new Intent(BoltingSalesForContrastActivity.this, ChartStoreManageForDuiBiActivity.class);
                startActivityForResult(intent, SHOPREQUESTCODE);
                break;

            case R.id.nearWeek:
                hideAllDraw();
                showDraw(nearSevenDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.NEAR_SEVEN_DAY;
                // The last seven days run from six days before today up to today. The 30-day
                // case below follows the same pattern.
                BoltTags.startTime = DateUtils.getDateBeforeToString(6);
                BoltTags.endTime = DateUtils.getCurrentDateToString();
                break;
            case R.id.nearMonth:
                hideAllDraw();
                showDraw(nearThirtyDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.NEAR_thirty_DAY;
                BoltTags.startTime = DateUtils.getDateBeforeToString(29);
                BoltTags.endTime = DateUtils.getCurrentDateToString();
                break;
            case R.id.thisWeek:
                hideAllDraw();
                showDraw(thisSevenDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.this_SEVEN_DAY;
                // Week bounds come from DateUtils.getWeekDay under the keys "mon" and "sun"; the +
                // "" turns the map values into strings.
                BoltTags.startTime = DateUtils.getWeekDay().get("mon") + "";
                BoltTags.endTime = DateUtils.getWeekDay().get("sun") + "";
                break;
            case R.id.thisMonth:
                hideAllDraw();
                showDraw(thisThirtyDay_Image);
                BoltTags.BOLT_TIME = TimeEnum.this_THIRTY_DAY;
                // Month bounds likewise come from getMonthDate under "monthF" and "monthL".
                BoltTags.startTime = DateUtils.getMonthDate().get("monthF") + "";
                BoltTags.endTime = DateUtils.getMonthDate().get("monthL") + "";
                break;
            case R.id.otherTime:
                hideAllDraw();
                showDraw(otherDay_Image);
                // Choosing a custom range keeps the previously stored startTime and endTime; date
                // picks and boltBack replace them later.
                BoltTags.BOLT_TIME = TimeEnum.OTHER_DAY;
                setStartAndEndRLVisible();
                break;
            case R.id.startTime:
                // The rows are shown again because onClick hid them at its start. Tag 0 edits the
                // start date and 1 the end date, matching the "0" and "1" cases in
                // judgeOtherDateByStartAndEndTime.
                setStartAndEndRLVisible();
                showDatePickerDialog(time_start, 0);
                break;
            case R.id.endTime:
                setStartAndEndRLVisible();
                showDatePickerDialog(time_end, 1);
                break;

        }
    }

    /**
     * 隐藏所有的小红钩
     */
    void hideAllDraw() {
        // Only one range carries a check mark, because each range branch hides all five marks and
        // then shows its own.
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
     * 选择日期
     *
     * @param riqi
     */
    public void showDatePickerDialog(TextView riqi, int tag) {
        // The picker is seeded with today's date as getCurrentTime formats it, and tag tells it
        // which of the two dates it edits.
        dateTimePicKDialog = new DateTimePickDialogUtil(
                BoltingSalesForContrastActivity.this, getCurrentTime());
        dateTimePicKDialog.dateTimePicKDialog(riqi, tag);
    }

    public String getCurrentTime() {
        // The pattern gives a four-digit year, a two-digit month and a two-digit day, each
        // followed by its Chinese unit character, in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }


    /**
     * 选择店铺或平台之后的回调,获取到数据并显示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as backing out of the picker, matches neither branch
        // and changes nothing.
        if (requestCode == SHOPREQUESTCODE && resultCode == RESULT_OK) {
            String sN = data.getStringExtra("shopName");
            // The picker must return shopId, since that value is the receiver of equals in the
            // loop below.
            BoltTags.SHOPId = data.getStringExtra("shopId");
            BoltTags.SHOP = sN;
            shopName.setText(sN);
            // Linear search for the store whose special id equals the chosen shop id. The first
            // match supplies the platform name and id and ends the method; with no match the
            // platform stays unchanged.
            for (int i = 0; i < mDataList.size(); i++) {
                if (BoltTags.SHOPId.equals(mDataList.get(i).getSpecial_id())) {
                    BoltTags.PLATFORM = mDataList.get(i).getName();
                    BoltTags.PLATFORMId = mDataList.get(i).getPlat_from();
                    platformName.setText(BoltTags.PLATFORM);
                    return;
                }
            }
        } else if (requestCode == PLATFORREQUESTCODE && resultCode == RESULT_OK) {
            String sN = data.getStringExtra("platformName");
            String id = data.getStringExtra("platformId");
            BoltTags.PLATFORM = sN;
            BoltTags.PLATFORMId = id;
            platformName.setText(BoltTags.PLATFORM);

            // Choosing a platform resets the shop to id "0" with the label 全部 (all), so no earlier
            // single shop stays selected after the platform changes.
            BoltTags.SHOPId = "0";
            BoltTags.SHOP = "全部";
            shopName.setText(BoltTags.SHOP);

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged, so the hardware back key does not go through boltBack's date check.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据筛选方式改变店铺和平台条目的可点击状态和颜色
     */
    void changeState(int status) {
        // 0 is grouping by goods: both rows are active and black. 1 is by shop: the shop row is
        // disabled and gray while the platform row stays active. 2 is by platform: both rows are
        // disabled and gray. The arrow icons get the same drawable in every case, and any other
        // status changes nothing.
        switch (status) {
            case 0:
                shop_ll.setClickable(true);
                platform_ll.setClickable(true);
                dianpu.setTextColor(getResources().getColor(R.color.text_black));
                pintai.setTextColor(getResources().getColor(R.color.text_black));
                shopName.setTextColor(getResources().getColor(R.color.text_black));
                platformName.setTextColor(getResources().getColor(R.color.text_black));
                supplier_right_image.setImageDrawable(getResources().getDrawable(R.mipmap.turn_right02));
                supplier_right_platform.setImageDrawable(getResources().getDrawable(R.mipmap.turn_right02));
                break;
            case 1:
                shop_ll.setClickable(false);
                platform_ll.setClickable(true);
                dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
                shopName.setTextColor(getResources().getColor(R.color.text_gray2));
                pintai.setTextColor(getResources().getColor(R.color.text_black));
                platformName.setTextColor(getResources().getColor(R.color.text_black));
                supplier_right_image.setImageDrawable(getResources().getDrawable(R.mipmap.turn_right02));
                supplier_right_platform.setImageDrawable(getResources().getDrawable(R.mipmap.turn_right02));
                break;
            case 2:
                shop_ll.setClickable(false);
                platform_ll.setClickable(false);
                dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
                shopName.setTextColor(getResources().getColor(R.color.text_gray2));
                pintai.setTextColor(getResources().getColor(R.color.text_gray2));
                platformName.setTextColor(getResources().getColor(R.color.text_gray2));
                supplier_right_image.setImageDrawable(getResources().getDrawable(R.mipmap.turn_right02));
                supplier_right_platform.setImageDrawable(getResources().getDrawable(R.mipmap.turn_right02));
                break;
        }
    }


    /**
     * 根据BoltTag里面的标识,确定当前的布局样式
     */
    private void judgeByBoltTagsChangeLayout() {
        // If btn_byWhat matches none of the three, no button is highlighted and changeState is not
        // called, so the rows keep their layout state.
        if (BoltTags.btn_byWhat == BtnEnum.BY_GOODS) {//商品筛选
            clickBtnByGoods();
        } else if (BoltTags.btn_byWhat == BtnEnum.BY_SHOP) {//店铺筛选
            clickBtnByShop();
        } else if (BoltTags.btn_byWhat == BtnEnum.BY_PLATFORM) {//平台筛选
            clickBtnByPlatform();
        }
        // Labels are taken as stored, even before the store list has loaded.
        shopName.setText(BoltTags.SHOP);
        platformName.setText(BoltTags.PLATFORM);
        if (BoltTags.BOLT_TIME == TimeEnum.NEAR_SEVEN_DAY) {//近七天
            showDraw(nearSevenDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.NEAR_thirty_DAY) {//近30天
            showDraw(nearThirtyDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.this_SEVEN_DAY) {//本周
            showDraw(thisSevenDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.this_THIRTY_DAY) {//本月
            showDraw(thisThirtyDay_Image);
        } else if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {//自定义
            showDraw(otherDay_Image);
            setStartAndEndRLVisible();
            time_start.setText(BoltTags.startTime);
            time_end.setText(BoltTags.endTime);
        }
    }


    /**
     * The two date rows and their two divider lines change visibility together in both this method
     * and setStartAndEndRLVisible.
     */
    void setStartAndEndRLGone() {
        startTime_rl.setVisibility(View.GONE);
        endTime_rl.setVisibility(View.GONE);
        lastLine.setVisibility(View.GONE);
        last2Line.setVisibility(View.GONE);
    }

    void setStartAndEndRLVisible() {
        startTime_rl.setVisibility(View.VISIBLE);
        endTime_rl.setVisibility(View.VISIBLE);
        lastLine.setVisibility(View.VISIBLE);
        last2Line.setVisibility(View.VISIBLE);
    }


    /**
     * Each clickBtnBy method gives its own button the selected background with white text and the
     * other two the unselected background in the title_bg colour. It then sets the row state: 0
     * for goods, 1 for shop, 2 for platform.
     */
    private void clickBtnByGoods() {
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        goods.setTextColor(getResources().getColor(R.color.white));
        shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        shop.setTextColor(getResources().getColor(R.color.title_bg));
        platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        platform.setTextColor(getResources().getColor(R.color.title_bg));
        changeState(0);

    }

    private void clickBtnByShop() {
        shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
        shop.setTextColor(getResources().getColor(R.color.white));
        goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        goods.setTextColor(getResources().getColor(R.color.title_bg));
        platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
        platform.setTextColor(getResources().getColor(R.color.title_bg));
        changeState(1);
    }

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
     * 判断开始时间和结束时间(若开始时间大于结束时间)
     *
     * @param DATE1 开始时间
     * @param DATE2 结束时间
     */
    public static int judgeDate(String DATE1, String DATE2) {
        // boltBack treats a result of 1 as the start date being later than the end date; every
        // other result lets the screen close.
        return DateUtils.compare_date(DATE1, DATE2);
    }

    public void boltBack() {
        // The rows are shown first because onClick hid them before calling here. If the check
        // fails, the screen stays open with the date rows visible for correction.
        setStartAndEndRLVisible();
        String st = time_start.getText().toString().trim();
        String et = time_end.getText().toString().trim();
        // For a custom range the displayed texts are copied to BoltTags before checking, so they
        // are stored even when the check keeps the screen open. If either date is empty a toast is
        // shown; otherwise the pair is compared. Preset ranges close at once, since their dates
        // were set when tapped.
        if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
            BoltTags.startTime = st;
            BoltTags.endTime = et;
            if (st.length() == 0 || et.length() == 0) {
                Toast.makeText(BoltingSalesForContrastActivity.this, "请填写完开始日期和结束日期", Toast.LENGTH_LONG).show();
            } else {
                if (judgeDate(st, et) != 1) {
                    finish();
                } else {
                    Toast.makeText(BoltingSalesForContrastActivity.this, "开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            // Only tag 11 is handled, and its body is parsed as the store list; other tags are
            // ignored.
            case 11:
                try {
                    Log.i("==MyStoresData==", obj.toString());
                    // Expected shape: a state of "200" and a data object holding a list array.
                    // data and list are read with getString and parsed again, which works whether
                    // the server sends them as nested JSON or as JSON text. Any other state adds
                    // nothing and shows no message.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        JSONArray jsonArray = new JSONArray(json.getString("list"));
                        mDataList.addAll(JSONParser.parseJsonStoreManagers(jsonArray));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure leaves mDataList unchanged, since addAll runs last, and
                    // shows a generic error toast.
                    Toast.makeText(BoltingSalesForContrastActivity.this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_LONG).show();
                }
                // This runs outside the try, so the progress dialog is dismissed after success and
                // after a parse failure alike.
                ProDialog.dismissDialog();
                break;

        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {

    }

    /**
     * 自定义模块传递过来的时间范围数据
     *
     * @param list
     */
    @Subcriber(tag = "otherDate")
    private void judgeOtherDateByStartAndEndTime(List<String> list) {
        // Lower bound for custom dates: the date three months before today, as a string for
        // daysBetween.
        String monthBeforeDateString = "";
        try {
            monthBeforeDateString = DateUtils.getMonthBeforeDateString(3);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // list holds which date was picked ("0" start, "1" end) and then the picked date; any
        // other first element is ignored.
        switch (list.get(0)) {
            case "0":
                // The pick is stored before the range check and is cleared again only if it fails
                // that check.
                BoltTags.startTime = list.get(1);
                try {
                    // Example: if three months back is 92 days ago, systemDays is 92. A start date
                    // 100 days ago gives days 100, which is above 92, so it is rejected. A date 10
                    // days ago gives 10 and is kept.
                    int systemDays = DateUtils.daysBetween(monthBeforeDateString);
                    int days = DateUtils.daysBetween(list.get(1));
                    // A date earlier than three months back counts more days than systemDays. A
                    // date after today gives a negative count. Either way the text and the stored
                    // BoltTags value are cleared.
                    if (days > systemDays) {
                        Toast.makeText(BoltingSalesForContrastActivity.this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags.startTime = "";
                    } else if (days < 0) {
                        Toast.makeText(BoltingSalesForContrastActivity.this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
                        time_start.setText("");
                        BoltTags.startTime = "";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            // Same checks as for the start date, applied to the end date and time_end. Neither
            // case compares start with end; boltBack does that.
            case "1":
                BoltTags.endTime = list.get(1);
                try {
                    int systemDays = DateUtils.daysBetween(monthBeforeDateString);
                    int days = DateUtils.daysBetween(list.get(1));
                    if (days > systemDays) {
                        Toast.makeText(BoltingSalesForContrastActivity.this, "日期超出了最大范围,选择区间为最近3个月,请重新选择", Toast.LENGTH_LONG).show();
                        time_end.setText("");
                        BoltTags.endTime = "";
                    } else if (days < 0) {
                        Toast.makeText(BoltingSalesForContrastActivity.this, "选择日期在今日之后,请重新选择", Toast.LENGTH_LONG).show();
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
