/*
 * Lets the user pick filters for a financial comparison report: a grouping (goods, shop or
 * platform) and a time range (near 7 days, near 30 days, this week, this month or a custom start
 * and end). Each choice is written at once to static fields on BoltTags, which other screens
 * share, and onCreate rebuilds the selected state from those same fields so the screen reopens as
 * it was left. Every click first hides the two custom date rows, and only the branches that belong
 * to a custom range show them again. Closing goes through boltBack, which checks custom dates
 * before finish.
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
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags0;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.TimeEnum;
import com.qualerix.ydbao.utils.DateTimePickDialogUtil;
import com.qualerix.ydbao.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subcriber;

/**
 * 财务模块对比
 */
public class BoltingProfitForContrastActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout nearSevenDay_rl,// 近7天 的整体
			nearThirtyDay_rl,// 近30天 的整体
			thisSevenDay_rl,// 本周 的整体
			thisThirtyDay_rl,// 本月 的整体
			otherDay_rl,// 自定义 的整体
			startTime_rl,// 起始日期 的整体布局
			endTime_rl,// 结束日期 的整体布局
			shop_ll,// 店铺 的整体
			platform_ll,// 平台 的整体
			shop_ll1;
	private TextView goods,// 按货品搜索
			shop,// 按店铺搜索
			platform,// 按平台搜索
			time_start,// 起始时间精确显示出来的textView
			time_end,// 结束时间精确显示出来的textView
			dianpu,// 对那个店铺操作搜索
			pintai,// 对那个平台进行操作搜索
			shopName,// 具体是哪个店铺相关的财务
			platformName,// 具体是哪个平台相关的财务
			complete;// 完成按钮
	private ImageView nearSevenDay_Image,// 近7天 的选中图标
			nearThirtyDay_Image,// 近30天 的选中图标
			thisSevenDay_Image,// 本周 的选中图标
			thisThirtyDay_Image,// 本月 的选中图标
			otherDay_Image,// 自定义 的选中图标
			supplier_right_image;

	private ImageView back_image;// 后退按钮
	private TextView back_text;// 标题
	/**
	 * Divider that is hidden and shown together with the start and end date rows, so the three
	 * always share one visibility.
	 */
	private View lastLine;
	/**
	 * Replaced with a new picker each time a date row is tapped; it is not reused between taps.
	 */
	DateTimePickDialogUtil dateTimePicKDialog;
	
	private TextView supplier,
			supplierName;
	private RelativeLayout platform_ll1;
	/**
	 * Header block whose visibility is set only by the whichChart extra in getExtraData.
	 */
	private LinearLayout stock_firstHead_ll;
	/**
	 * Request code that onActivityResult checks; it is public and static but not final, so any
	 * class can change it.
	 */
	public static int REQUESTCODE = 100;
	
	/**
	 * The order matters: initView must bind the views before getExtraData and
	 * judgeByBoltTagsChangeLayout use them, and the restore step runs last so the shared BoltTags
	 * state overrides the layout's defaults.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bolting_sales_profits);
		initView();
		getExtraData();
		judgeByBoltTagsChangeLayout();
	}

	/**
	 * Binds every view and registers this activity as the one click listener for all tappable rows
	 * and buttons, so onClick tells them apart by view id.
	 */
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

	/**
	 * The name extra becomes the title. A whichChart of "0" hides the header, "1" shows it, and
	 * any other value leaves the layout default. whichChart must be present, because a switch on a
	 * null String throws NullPointerException.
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
		default:
			break;
		}
		back_text.setText(name);
	}

	/**
	 * The date rows are hidden before the switch runs, so every branch that should keep them
	 * visible has to show them again itself. A tap on any other view therefore closes the custom
	 * date rows.
	 */
	@Override
	public void onClick(View v) {
		setStartAndEndRLGone();
		switch (v.getId()) {
		case R.id.back_btn:// 图片向左的后退图标
			boltBack();
			break;
		case R.id.back_text:// 标题
			boltBack();
			break;
		case R.id.complete:// 完成
			boltBack();
			break;
		
		case R.id.bolt_angoods:// 具体某个货品
			clickBtnByGoods();
			// The grouping buttons do not change the time range, so while a custom range is
			// selected the date rows that were just hidden are shown again.
			if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {// 选择的是其他时间要显示两个条件选框
				setStartAndEndRLVisible();
			}
			BoltTags.btn_byWhat = BtnEnum.BY_GOODS;
			break;
		case R.id.anshop:// 具体某个店铺
			clickBtnByShop();
			if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {// 选择的是其他时间要显示两个条件选框
				setStartAndEndRLVisible();
			}
			BoltTags.btn_byWhat = BtnEnum.BY_SHOP;
			break;
		case R.id.anplatform:// 具体某个平台
			clickBtnByPlatform();
			if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {// 选择的是其他时间要显示两个条件选框
				setStartAndEndRLVisible();
			}
			BoltTags.btn_byWhat = BtnEnum.BY_PLATFORM;
			break;
		// While a custom range is active, the shop and platform rows also restore the date rows;
		// apart from that they only show a toast.
		case R.id.platform_ll:// 选择平台
			if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {// 选择的是其他时间要显示两个条件选框
				setStartAndEndRLVisible();
			}
			Toast.makeText(BoltingProfitForContrastActivity.this,
					"跳转到平台界面", Toast.LENGTH_LONG).show();
			break;
		case R.id.shop_ll:// 选择店铺
			if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {// 选择的是其他时间要显示两个条件选框
				setStartAndEndRLVisible();
			}
			Toast.makeText(BoltingProfitForContrastActivity.this, "跳转到店铺界面",
					Toast.LENGTH_LONG).show();
			break;
		// Each preset range marks its icon after clearing all the others, so only one icon is
		// shown, and stores its start and end in BoltTags right away. boltBack then finishes
		// without reading the date text views.
		case R.id.nearWeek:// 近七天
			hideAllDraw();
			showDraw(nearSevenDay_Image);
			BoltTags.BOLT_TIME = TimeEnum.NEAR_SEVEN_DAY;
			BoltTags.startTime = DateUtils.getDateBeforeToString(6);
			BoltTags.endTime = DateUtils.getCurrentDateToString();
			break;
		case R.id.nearMonth:// 近30天
			hideAllDraw();
			showDraw(nearThirtyDay_Image);
			BoltTags.BOLT_TIME = TimeEnum.NEAR_thirty_DAY;
			BoltTags.startTime = DateUtils.getDateBeforeToString(29);
			BoltTags.endTime = DateUtils.getCurrentDateToString();
			break;
		case R.id.thisWeek:// 本周
			hideAllDraw();
			showDraw(thisSevenDay_Image);
			BoltTags.BOLT_TIME = TimeEnum.this_SEVEN_DAY;
			// The map values are joined with "" to make Strings, so a missing "mon" or "sun" key
			// is stored as the text "null" rather than as a null reference.
			BoltTags.startTime = DateUtils.getWeekDay().get("mon") + "";
			BoltTags.endTime = DateUtils.getWeekDay().get("sun") + "";
			break;
		case R.id.thisMonth:// 本月
			hideAllDraw();
			showDraw(thisThirtyDay_Image);
			BoltTags.BOLT_TIME = TimeEnum.this_THIRTY_DAY;
			BoltTags.startTime = DateUtils.getMonthDate().get("monthF") + "";
			BoltTags.endTime = DateUtils.getMonthDate().get("monthL") + "";
			break;
		// A custom range only shows the date rows here and leaves BoltTags.startTime and endTime
		// unchanged. They are filled later by storeOtherDate or by boltBack.
		case R.id.otherTime:// 其他（自定义时间）
			hideAllDraw();
			showDraw(otherDay_Image);
			BoltTags.BOLT_TIME = TimeEnum.OTHER_DAY;
			setStartAndEndRLVisible();
			break;
		// Tag 0 goes to the start row and tag 1 to the end row. The picker writes the chosen date
		// into the TextView it is given.
		case R.id.startTime:// 起始日期
			setStartAndEndRLVisible();
			showDatePickerDialog(time_start, 0);
			break;
		case R.id.endTime:// 结束日期
			setStartAndEndRLVisible();
			showDatePickerDialog(time_end, 1);
			break;
		default:
			break;
		}
	}

	/*
	 * 隐藏所有时间选项的选中图标
	 */
	void hideAllDraw() {
		nearSevenDay_Image.setVisibility(View.GONE);
		nearThirtyDay_Image.setVisibility(View.GONE);
		thisSevenDay_Image.setVisibility(View.GONE);
		thisThirtyDay_Image.setVisibility(View.GONE);
		otherDay_Image.setVisibility(View.GONE);
	}

	/**
	 * Only makes the icon visible. Callers in onClick call hideAllDraw first so that just one time
	 * option looks selected.
	 */
	void showDraw(ImageView imageView) {
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 日期对话框
	 */
	public void showDatePickerDialog(TextView riqi,
			int tag) {
		// The picker opens on today's date, given as text in the pattern that getCurrentTime
		// produces.
		dateTimePicKDialog = new DateTimePickDialogUtil(
				BoltingProfitForContrastActivity.this, getCurrentTime());
		dateTimePicKDialog.dateTimePicKDialog(riqi, tag);
	}
	
	/**
	 * Formats the current moment with a year, month and day pattern that has Chinese unit
	 * characters between the fields. It uses the default locale and time zone.
	 */
	public String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for REQUESTCODE that came back with RESULT_OK updates the shown provider
		// name; other results are ignored.
		if (requestCode==REQUESTCODE&&resultCode==RESULT_OK) {
			String providerName = data.getStringExtra("providerName");
			supplierName.setText(providerName);
		}
	}

	/**
	 * The date confirmed in the picker: list.get(0) is "0" for the start and "1" for the end.
	 */
	@Subcriber(tag = "otherDate")
	private void storeOtherDate(List<String> list) {
		// Any first element other than "0", null included, is treated as the end date. The list
		// needs at least two elements, or get(1) throws IndexOutOfBoundsException.
		if ("0".equals(list.get(0))) {
			BoltTags.startTime = list.get(1);
		} else {
			BoltTags.endTime = list.get(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 对不同的按钮就要将相关的状态区分不同的状态
	 * 
	 * @param boltTag 0 按货品，1 按店铺，2 按平台
	 */
	void changeState(int boltTag) {
		// Greys out and disables more rows as the grouping narrows. 0 leaves shop and platform
		// both tappable, 1 disables only the shop row, and 2 disables both. setClickable(false)
		// stops a row from taking taps, so onClick never sees it. Any other value changes nothing.
		switch (boltTag) {
		case 0:// 按照货品
				// 店铺按键
			shop_ll.setClickable(true);
			// 平台按键
			platform_ll.setClickable(true);
			// 店铺按键
			dianpu.setTextColor(getResources().getColor(R.color.text_black));
			// 平台按键
			pintai.setTextColor(getResources().getColor(R.color.text_black));
			// 第一个文字按照货品名字（具体数值不用设置颜色）
			shopName.setTextColor(getResources().getColor(R.color.text_black));
			// 第二个文字按照货品名字（具体数值不用设置颜色）
			platformName.setTextColor(getResources().getColor(R.color.text_black));
			break;
		case 1:// 按照具体的店铺
				// 店铺按键
			shop_ll.setClickable(false);
			// 平台按键
			platform_ll.setClickable(true);
			// 店铺按键
			dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
			// 第一个文字按照店铺名字（具体数值不用设置颜色）
			shopName.setTextColor(getResources().getColor(R.color.text_gray2));
			// 平台按键
			pintai.setTextColor(getResources().getColor(R.color.text_black));
			// 第二个文字按照平台名字（具体数值不用设置颜色）
			platformName.setTextColor(getResources().getColor(R.color.text_black));
			break;
		case 2:// 按照平台
				// 店铺按键
			shop_ll.setClickable(false);
			// 平台按键
			platform_ll.setClickable(false);
			// 店铺按键
			dianpu.setTextColor(getResources().getColor(R.color.text_gray2));
			// 第一个文字按照店铺名字（具体数值不用设置颜色）
			shopName.setTextColor(getResources().getColor(R.color.text_gray2));
			// 平台按键
			pintai.setTextColor(getResources().getColor(R.color.text_gray2));
			// 第二个文字按照平台名字（具体数值不用设置颜色）
			platformName.setTextColor(getResources().getColor(R.color.text_gray2));
			break;
		default:
			break;
		}

	}

	/**
	 * 根据每个条件跳回此界面为此界面做相关初始化
	 */
	private void judgeByBoltTagsChangeLayout() {
		// If btn_byWhat matches none of the three values, the grouping buttons keep their styles
		// from the layout.
		if (BoltTags.btn_byWhat == BtnEnum.BY_GOODS) {// 按照货品
			clickBtnByGoods();
		} else if (BoltTags.btn_byWhat == BtnEnum.BY_SHOP) {// 按照具体某个店铺
			clickBtnByShop();
		} else if (BoltTags.btn_byWhat == BtnEnum.BY_PLATFORM) {// 按照平台
			clickBtnByPlatform();
		}

		// Only the custom range puts the stored dates back into the text views. The preset ranges
		// just show their icon, because their dates are already in BoltTags.
		if (BoltTags.BOLT_TIME == TimeEnum.NEAR_SEVEN_DAY) {
			showDraw(nearSevenDay_Image);
		} else if (BoltTags.BOLT_TIME == TimeEnum.NEAR_thirty_DAY) {
			showDraw(nearThirtyDay_Image);
		} else if (BoltTags.BOLT_TIME == TimeEnum.this_SEVEN_DAY) {
			showDraw(thisSevenDay_Image);
		} else if (BoltTags.BOLT_TIME == TimeEnum.this_THIRTY_DAY) {
			showDraw(thisThirtyDay_Image);
		} else if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
			showDraw(otherDay_Image);
			setStartAndEndRLVisible();
			time_start.setText(BoltTags.startTime);
			time_end.setText(BoltTags.endTime);
		}

	}

	/**
	 * 将2个日期条件消失
	 */
	void setStartAndEndRLGone() {
		startTime_rl.setVisibility(View.GONE);
		endTime_rl.setVisibility(View.GONE);
		lastLine.setVisibility(View.GONE);
	}

	/**
	 * 将2个日期条件显示
	 */
	void setStartAndEndRLVisible() {
		startTime_rl.setVisibility(View.VISIBLE);
		endTime_rl.setVisibility(View.VISIBLE);
		lastLine.setVisibility(View.VISIBLE);
	}

	/**
	 * 点击按货品的按键
	 */
	private void clickBtnByGoods() {
		// 点击按照货品按键
		goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
		goods.setTextColor(BoltingProfitForContrastActivity.this
				.getResources().getColor(R.color.white));
		// 点击按照店铺按键
		shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		shop.setTextColor(getResources().getColor(R.color.title_bg));
		// 点击按照平台按键
		platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		platform.setTextColor(getResources().getColor(R.color.title_bg));
		// Passes 0, the goods case in changeState; the shop and platform versions pass 1 and 2.
		// The button chosen gets the selected background and white text, and the other two get the
		// unselected style.
		changeState(0);
	}

	/**
	 * 点击按店铺的按键
	 */
	private void clickBtnByShop() {
		// 点击按照店铺按键
		shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
		shop.setTextColor( getResources()
				.getColor(R.color.white));
		// 点击按照货品按键
		goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		goods.setTextColor(getResources().getColor(R.color.title_bg));
		// 点击按照平台按键
		platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		platform.setTextColor(getResources().getColor(R.color.title_bg));
		changeState(1);
	}

	/**
	 * 点击平台的按键
	 */
	private void clickBtnByPlatform() {
		// 点击按照平台按键
		platform.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_selected);
		platform.setTextColor(getResources()
				.getColor(R.color.white));
		// 点击按照店铺按键
		shop.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		shop.setTextColor(getResources().getColor(R.color.title_bg));
		// 点击按照货品按键
		goods.setBackgroundResource(R.drawable.shape_reportform_shaixuan_textview_background_no_selected);
		goods.setTextColor(getResources().getColor(R.color.title_bg));
		changeState(2);
	}

	/**
	 * 比较是否符合条件
	 */
	public static int judgeDate(String DATE1, String DATE2) {
		// Returns whatever DateUtils.compare_date returns. boltBack treats only 1 as a start date
		// later than the end date.
		return DateUtils.compare_date(DATE1, DATE2);
	}

	/**
	 * 保存当前选择的日期条件并关闭界面
	 */
	public void boltBack() {
		// The rows are shown first because onClick has just hidden them. If the check fails the
		// screen stays open, and the user must still see the date rows to fix them.
		setStartAndEndRLVisible();// 将其变为可见状态
		String st = time_start.getText().toString().trim();
		String et = time_end.getText().toString().trim();
		// For a custom range the trimmed text is copied into BoltTags before any check. The shared
		// state can therefore hold an empty or reversed range while the warning toast is shown and
		// the screen stays open.
		if (BoltTags.BOLT_TIME == TimeEnum.OTHER_DAY) {
			BoltTags.startTime = st;
			BoltTags.endTime = et;
			if (st.length() == 0 || et.length() == 0) {
				Toast.makeText(BoltingProfitForContrastActivity.this,
						"请填写完开始日期和结束日期", Toast.LENGTH_LONG).show();
			} else if (judgeDate(st, et) != 1) {
				finish();
			} else {
				Toast.makeText(BoltingProfitForContrastActivity.this,
						"开始日期大于结束日期,请重新选择", Toast.LENGTH_LONG).show();
			}
		} else {
			// Preset ranges close at once, because their start and end were already stored when
			// the option was tapped.
			finish();
		}
	}

}
