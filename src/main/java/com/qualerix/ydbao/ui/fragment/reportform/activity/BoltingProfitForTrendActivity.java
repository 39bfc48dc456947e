/*
 * Lets the user pick how a profit trend report is grouped (by goods, shop or platform) and which
 * date range it covers, keeping every choice in static fields of BoltTags0 so the choices outlive
 * this screen and other code can read them. onCreate binds the views, adapts the header to the
 * intent extras, then redraws the current selection from BoltTags0. Each click updates both the
 * highlight and those static fields. The custom start and end rows are collapsed at the start of
 * every click and reopened only where the custom range applies. Leaving through back or complete
 * goes through boltBack, which checks a custom range before the screen finishes.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum0;
import com.qualerix.ydbao.utils.DateTimePickDialogUtil;
import com.qualerix.ydbao.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subcriber;

public class BoltingProfitForTrendActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Header block whose visibility follows the whichChart extra: gone for "0", visible for "1".
	 */
	private LinearLayout stock_firstHead_ll;
	private RelativeLayout shop_ll,platform_ll,shop_ll1,platform_ll1;
	private RelativeLayout nearSevenDay_rl,nearThirtyDay_rl,otherDay_rl,startTime_rl,endTime_rl;
	private RelativeLayout thisSevenDay_rl,thisThirtyDay_rl;
	private TextView goods,shop,platform,complete;
	/**
	 * Replaced with a new picker each time a start or end row is tapped.
	 */
	DateTimePickDialogUtil dateTimePicKDialog;

	private TextView back_text;
	private ImageView back_image;
	private TextView time_start,time_end;
	/**
	 * Request code that onActivityResult matches, together with RESULT_OK.
	 */
	public static int REQUESTCODE=100;
	private ImageView nearSevenDay_Image,nearThirtyDay_Image;
	/**
	 * Divider hidden and shown together with the start and end rows, so the three always share one
	 * visibility.
	 */
	private View lastLine;
	private ImageView thisSevenDay_Image,thisThirtyDay_Image,otherDay_Image;
	private TextView supplier,supplierName;
	private ImageView supplier_right_image;
	//筛选项的子项具体标签显示
	private TextView dianpu,shopName,pintai,platformName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bolting_sales_profits);
		initView();
		// Must run after initView, since it writes to the header and back text views found there.
		getExtraData();
		// Runs last so the restored selection overrides the default look of the inflated layout;
		// it reads the static BoltTags0 state left by an earlier visit.
		judgeByBoltTags0ChangeLayout();
	}

	void initView(){
		time_start = (TextView) findViewById(R.id.time_start);
		time_end = (TextView) findViewById(R.id.time_end);

		back_image = (ImageView) findViewById(R.id.back_btn);
		back_text = (TextView) findViewById(R.id.back_text);
		nearSevenDay_rl = (RelativeLayout) findViewById(R.id.nearWeek);
		nearThirtyDay_rl = (RelativeLayout)findViewById(R.id.nearMonth);
		thisSevenDay_rl = (RelativeLayout) findViewById(R.id.thisWeek);
		thisThirtyDay_rl = (RelativeLayout)findViewById(R.id.thisMonth);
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
		shop_ll = (RelativeLayout) findViewById(R.id.shop_ll);
		platform_ll = (RelativeLayout) findViewById(R.id.platform_ll);
		complete = (TextView) findViewById(R.id.complete);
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

	void getExtraData(){//根据传递过来的图表名称,调整此界面
		String name = getIntent().getStringExtra("name");
		String whichChart = getIntent().getStringExtra("whichChart");
		// whichChart values other than "0" and "1" leave the header as the layout defines it.
		switch (whichChart){
			case "0":
				stock_firstHead_ll.setVisibility(View.GONE);
				break;
			case "1":
				stock_firstHead_ll.setVisibility(View.VISIBLE);
				break;
		}
		back_text.setText(name);
	}

	@Override
	public void onClick(View v) {
		// Runs before the switch for every click. Cases that should keep the custom rows open call
		// setStartAndEndRLVisible again, and the preset ranges leave them collapsed.
		setStartAndEndRLGone();//隐藏"其它时间"的输入开始日期和结束日期的选择框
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
		case R.id.bolt_angoods://按商品
		    clickBtnByGoods();
			// While the custom range is selected, switching the grouping must not hide the date
			// rows the user is filling in.
			if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
				setStartAndEndRLVisible();
			}
			// The styling call above only changes the look; this static field is what records the
			// choice.
			BoltTags0.btn_byWhat = BtnEnum.BY_GOODS;
			break;
		case R.id.anshop://按店铺
			clickBtnByShop();
			if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
				setStartAndEndRLVisible();
			}
			BoltTags0.btn_byWhat = BtnEnum.BY_SHOP;
			break;
		case R.id.anplatform://按平台
			clickBtnByPlatform();
			if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
				setStartAndEndRLVisible();
			}
			BoltTags0.btn_byWhat = BtnEnum.BY_PLATFORM;
			break;
		case R.id.platform_ll://平台选择
			// Same rule as for the grouping buttons: reopen the custom rows when the custom range
			// is active, then show a toast.
			if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
				setStartAndEndRLVisible();
			}
						Toast.makeText(this, "跳转到平台界面", Toast.LENGTH_LONG).show();
			break;
		case R.id.shop_ll://店铺选择
			if (BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY) {
				setStartAndEndRLVisible();
			}
						Toast.makeText(this, "跳转到店铺界面", Toast.LENGTH_LONG).show();
			break;

		case R.id.nearWeek://过去七内
			hideAllDraw();
			showDraw(nearSevenDay_Image);
			BoltTags0.BOLT_TIME = TimeEnum0.NEAR_SEVEN_DAY;
			// An offset of 6 days back with today as the end gives seven days when both ends are
			// counted; the near-month case uses 29 for thirty days.
			BoltTags0.startTime = DateUtils.getDateBeforeToString(6);
			BoltTags0.endTime = DateUtils.getCurrentDateToString();
			break;
		case R.id.nearMonth://过去三十内
			hideAllDraw();
			showDraw(nearThirtyDay_Image);
			BoltTags0.BOLT_TIME = TimeEnum0.NEAR_thirty_DAY;
			BoltTags0.startTime = DateUtils.getDateBeforeToString(29);
			BoltTags0.endTime = DateUtils.getCurrentDateToString();
			break;
		case R.id.thisWeek://本周
			hideAllDraw();
			showDraw(thisSevenDay_Image);
			BoltTags0.BOLT_TIME = TimeEnum0.this_SEVEN_DAY;
			// The map values from DateUtils are turned into strings with +"", giving this week's
			// "mon" and "sun" entries as the range.
			BoltTags0.startTime = DateUtils.getWeekDay().get("mon")+"";
			BoltTags0.endTime = DateUtils.getWeekDay().get("sun")+"";
			break;
		case R.id.thisMonth://本月
			hideAllDraw();
			showDraw(thisThirtyDay_Image);
			BoltTags0.BOLT_TIME = TimeEnum0.this_THIRTY_DAY;
			// Same pattern as the week case, taking the range from the monthF and monthL entries
			// of the current month.
			BoltTags0.startTime = DateUtils.getMonthDate().get("monthF")+"";
			BoltTags0.endTime = DateUtils.getMonthDate().get("monthL")+"";
			break;
		case R.id.otherTime://其它时间
			hideAllDraw();
			showDraw(otherDay_Image);
			// No dates are set here; they come from the picker via storeOtherDate and from the
			// text views in boltBack.
			BoltTags0.BOLT_TIME = TimeEnum0.OTHER_DAY;
			setStartAndEndRLVisible();
			break;

		case R.id.startTime://开始时间
			setStartAndEndRLVisible();//显示"其它时间"的输入开始日期和结束日期的选择框
			showDatePickerDialog(time_start,0);
			// The confirmed date is stored by storeOtherDate; boltBack copies whatever the start
			// and end text views show when the custom range is active.
			break;

		case R.id.endTime://结束时间
			setStartAndEndRLVisible();
			// The tag 1 marks the end date, matching the "1" that storeOtherDate checks against
			// list.get(0).
			showDatePickerDialog(time_end,1);
			break;


		default:
			break;
		}
		
	}

	/**
	 * 隐藏所有画线
	 */
	void hideAllDraw(){
		nearSevenDay_Image.setVisibility(View.GONE);
		nearThirtyDay_Image.setVisibility(View.GONE);
		thisSevenDay_Image.setVisibility(View.GONE);
		thisThirtyDay_Image.setVisibility(View.GONE);
		otherDay_Image.setVisibility(View.GONE);
	}
	/**
	 * 选中时显示画线
	 */
	void showDraw(ImageView imageView){
		imageView.setVisibility(View.VISIBLE);
	}
	/**
	 * 弹出时间选择框
	 * @param riqi 为当前选中的开始时间或结束时间
	 * @param tag 为0表示点击开始时间,1表示点击结束时间
	 */
	public void showDatePickerDialog(TextView riqi,int tag) {
		// The picker opens preset to today's date as text from getCurrentTime and writes into the
		// given text view.
		dateTimePicKDialog = new DateTimePickDialogUtil(
				BoltingProfitForTrendActivity.this, getCurrentTime());
		dateTimePicKDialog.dateTimePicKDialog(riqi,tag);
	}
	/**
	 * 获取当前日期的方法
	 * @return 当前日期字符串
	 */
	public String getCurrentTime() {
		// Pattern with Chinese year, month and day markers; this string is only the picker's
		// starting value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results are ignored.
		if(requestCode == REQUESTCODE && resultCode == RESULT_OK){
			String providerName = data.getStringExtra("providerName");
			supplierName.setText(providerName);
		}
	}

	/**
	 * The date confirmed in the picker: list.get(0) is "0" for the start and "1" for the end.
	 */
	@Subcriber(tag = "otherDate")
	private void storeOtherDate(List<String> list) {
		// Any first element other than "0" is taken as the end date.
		if ("0".equals(list.get(0))) {
			BoltTags0.startTime = list.get(1);
		} else {
			BoltTags0.endTime = list.get(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 改变三个筛选标签的可点击属性,0表示品名,1表示店铺,2表示平台
	 * @param status
	 */
	void changeState(int status){
		// Grouping by goods leaves both the shop and platform rows usable, grouping by shop
		// disables the shop row, and grouping by platform disables both. Disabled rows stop taking
		// clicks and turn gray. Values outside 0 to 2 change nothing.
		switch (status){
			case 0:
				shop_ll.setClickable(true);
				platform_ll.setClickable(true);
				dianpu.setTextColor(getResources().getColor(R.color.text_black));
				pintai.setTextColor(getResources().getColor(R.color.text_black));
				shopName.setTextColor(getResources().getColor(R.color.text_black));
				platformName.setTextColor(getResources().getColor(R.color.text_black));
				break;
			case 1:
				shop_ll.setClickable(false);//店铺
				platform_ll.setClickable(true);//平台
				dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
				shopName.setTextColor(getResources().getColor(R.color.text_gray2));
				pintai.setTextColor(getResources().getColor(R.color.text_black));
				platformName.setTextColor(getResources().getColor(R.color.text_black));
				break;
			case 2:
				shop_ll.setClickable(false);//店铺
				platform_ll.setClickable(false);//平台
				dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
				shopName.setTextColor(getResources().getColor(R.color.text_gray2));
				pintai.setTextColor(getResources().getColor(R.color.text_gray2));
				platformName.setTextColor(getResources().getColor(R.color.text_gray2));
				break;
		}
	}
	/**
	 * 判断Activity创建时，根据BoltTags0中的信息，改变Layout中相应信息
	 */
	private void judgeByBoltTags0ChangeLayout() {
		// If btn_byWhat matches none of the three, the buttons keep their layout look and the row
		// states are unchanged.
		if(BoltTags0.btn_byWhat == BtnEnum.BY_GOODS){
			clickBtnByGoods();
		}else if(BoltTags0.btn_byWhat == BtnEnum.BY_SHOP){
			clickBtnByShop();
		}else if(BoltTags0.btn_byWhat == BtnEnum.BY_PLATFORM){
			clickBtnByPlatform();
		}
		if(BoltTags0.BOLT_TIME == TimeEnum0.NEAR_SEVEN_DAY){
			showDraw(nearSevenDay_Image);
		}else if(BoltTags0.BOLT_TIME == TimeEnum0.NEAR_thirty_DAY){
			showDraw(nearThirtyDay_Image);
		}else if(BoltTags0.BOLT_TIME == TimeEnum0.this_SEVEN_DAY){
			showDraw(thisSevenDay_Image);
		}else if(BoltTags0.BOLT_TIME == TimeEnum0.this_THIRTY_DAY){
			showDraw(thisThirtyDay_Image);
		}else if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
			// Only the custom range needs its rows opened and filled, since its dates are shown in
			// time_start and time_end and are read back from them in boltBack.
			showDraw(otherDay_Image);
			setStartAndEndRLVisible();
			time_start.setText(BoltTags0.startTime);
			time_end.setText(BoltTags0.endTime);
		}
		
	}
	/**
	 * 隐藏"其它时间"的输入开始日期和结束日期的选择框
	 */
	void  setStartAndEndRLGone(){
		startTime_rl.setVisibility(View.GONE);
		endTime_rl.setVisibility(View.GONE);
		lastLine.setVisibility(View.GONE);
	}
	/**
	 * 显示"其它时间"的输入开始日期和结束日期的选择框
	 */
	void  setStartAndEndRLVisible(){
		startTime_rl.setVisibility(View.VISIBLE);
		endTime_rl.setVisibility(View.VISIBLE);
		lastLine.setVisibility(View.VISIBLE);
	}
	/**
	 * 点击按商品
	 */
	private void clickBtnByGoods() {
		
		// The selected button gets the selected shape and white text, and the other two get the
		// unselected shape and title color. The three click methods differ only in which button is
		// selected and the status passed to changeState.
		goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected); // 选中

		goods.setTextColor(getResources().getColor(R.color.white));
		shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		shop.setTextColor(getResources().getColor(R.color.title_bg));
		platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		platform.setTextColor(getResources().getColor(R.color.title_bg));
		// 0表示品名,1表示店铺,2表示平台
		changeState(0);
	}
	/**
	 * 点击按店铺
	 */
	private void clickBtnByShop() {
		
		shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected); // 选中
		shop.setTextColor(getResources().getColor(R.color.white));
		goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		goods.setTextColor(getResources().getColor(R.color.title_bg));
		platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		platform.setTextColor(getResources().getColor(R.color.title_bg));

		// 0表示品名,1表示店铺,2表示平台
		changeState(1);
	}
	/**
	 * 点击按平台
	 */
	private void clickBtnByPlatform() {
		platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected); // 选中
		platform.setTextColor(getResources().getColor(R.color.white));
		shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		shop.setTextColor(getResources().getColor(R.color.title_bg));
		goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		goods.setTextColor(getResources().getColor(R.color.title_bg));
		// 0表示品名,1表示店铺,2表示平台
		changeState(2);
	}
	
	/**
	 * Wraps DateUtils.compare_date. boltBack treats a result of 1 as the start date lying after
	 * the end date, and any other value as a valid order.
	 */
	public static int judgeDate(String DATE1,String DATE2) {
		return DateUtils.compare_date(DATE1, DATE2);
	}
	/**
	 * 按步骤执行点击返回按钮
	 */
	public void boltBack(){
		// Opens the custom rows before any check, so after a failed validation the user still sees
		// the dates to correct.
		setStartAndEndRLVisible();//显示"其它时间"的输入开始日期和结束日期的选择框
		String st = time_start.getText().toString().trim();
		String et = time_end.getText().toString().trim();
		if(BoltTags0.BOLT_TIME == TimeEnum0.OTHER_DAY){
			// The text view values are stored before validation, so BoltTags0 keeps them even when
			// the screen stays open; they also replace what storeOtherDate wrote.
			BoltTags0.startTime = st;
			BoltTags0.endTime = et;
			// An empty start or end keeps the screen open with a toast asking for both dates.
			if(st.length() == 0 || et.length() == 0){
				Toast.makeText(this, "请填写完开始日期和结束日期", Toast.LENGTH_LONG).show();
			}else if(judgeDate(st, et) != 1){
				finish();
			}else{
				Toast.makeText(BoltingProfitForTrendActivity.this, "开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
			}
		}else{
			// Preset ranges already stored their dates on click, so no check is needed.
			finish();
		}
	}
}
