/*
 * Shows a report screen titled by the launching intent's "name" extra, with a trend chart and a
 * contrast chart fragment that take turns in one container. onCreate binds the views, reads the
 * extra, then adds both fragments with the same name argument, leaving the trend chart visible and
 * the bar chart hidden. Tab clicks swap which fragment is shown and record the choice in chartTag.
 * The filter icon reads chartTag to pick which filter screen to open, and the back icon and back
 * text both finish the activity.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.fragment.FBaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.fragment.BarChartFragment;
import com.qualerix.ydbao.ui.fragment.reportform.fragment.KagiChartsKFragment;

public class ReportFormProfitsActivity extends FBaseActivity implements View.OnClickListener{
	private String name;
	private ImageView image_ShaiXuan;
	private TextView  title_textview;
	private RelativeLayout rl_qushi,rl_duibi;
	private TextView qushi,duibi;
	private View view_qushi1,view_qushi2,view_duibi1,view_duibi2;
	private BarChartFragment barChartFragment;
	private KagiChartsKFragment kagiChartsKFragment;
	private ImageView	back_imageview;
	private TextView	back_textview;
	public int bolterag;
	public static int REQUESTCODE =100;
	public int chartTag = 0;//0为趋势图，1为对比图
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ha_ha);
		// initView must run before getExtraData, because getExtraData writes the title into
		// title_textview.
		initView();
		getExtraData();
		initFragmentView();
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      // After recreation the fragment manager may restore fragments under these tags; removing
      // them in the same transaction leaves only one fresh instance of each in content1.
      Fragment restoredBar = getSupportFragmentManager().findFragmentByTag("barChart");
      if (restoredBar != null) fragmentTransaction.remove(restoredBar);
      Fragment restoredKagi = getSupportFragmentManager().findFragmentByTag("kagiChart");
      if (restoredKagi != null) fragmentTransaction.remove(restoredKagi);
        // Both fragments get this one Bundle, so each receives the same "name" argument.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        barChartFragment.setArguments(bundle);
	      fragmentTransaction.add(R.id.content1, barChartFragment, "barChart");
          // The bar chart starts hidden, so the trend chart is the visible one, matching
          // chartTag's initial value of 0.
          fragmentTransaction.hide(barChartFragment);
	      kagiChartsKFragment.setArguments(bundle);
	      fragmentTransaction.add(R.id.content1, kagiChartsKFragment, "kagiChart").commit();
	}
	
	void initFragmentView(){
		kagiChartsKFragment = new KagiChartsKFragment();
		 barChartFragment=new BarChartFragment();
	}
	
	/**
	 * 
	 * @about 传递参数以及赋值title
	 * 
	 */
	void getExtraData(){
		name = getIntent().getStringExtra("name");
		title_textview.setText(name);
		// Switching on a String throws NullPointerException if the "name" extra is absent. Three
		// specific titles map to bolterag 0, 1 and 2; any other title leaves bolterag at its
		// default of 0.
		switch(name){
		case "\u8fdb\u8d27\u62a5\u8868":
			bolterag = 0;
			break;
		case "\u9500\u552e\u62a5\u8868":
			bolterag = 1;
			break;
		case "\u5229\u6da6\u62a5\u8868":
			bolterag = 2;
			break;
		}
	}
	
	void initView(){
		back_imageview = (ImageView) findViewById(R.id.back_btn);
		back_textview = (TextView) findViewById(R.id.back_text);
		title_textview = (TextView) findViewById(R.id.whatReportForm);
		rl_qushi = (RelativeLayout) findViewById(R.id.xushi_rl);
		rl_duibi = (RelativeLayout) findViewById(R.id.duibi_rl);
		qushi  = (TextView) findViewById(R.id.text_xushi);
		duibi  = (TextView) findViewById(R.id.text_duibi);
		view_qushi1 =  findViewById(R.id.view_xushi1);
		view_duibi1 =  findViewById(R.id.view_duibi1);
		view_qushi2 =  findViewById(R.id.view_xushi2);
		view_duibi2 =  findViewById(R.id.view_duibi2);
		image_ShaiXuan = (ImageView) findViewById(R.id.image_shaixuan);
		image_ShaiXuan.setOnClickListener(this);
		rl_qushi.setOnClickListener(this);
		rl_duibi.setOnClickListener(this);
        back_imageview.setOnClickListener(this);
		back_textview.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// This transaction is committed only in the two tab branches, through hidenFragment; the
		// back and filter branches leave it uncommitted.
		android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();		
		switch (v.getId()) {
		case R.id.back_btn :
			finish();
			break;
		case R.id.back_text :
			finish();
			break;
		case R.id.image_shaixuan:
			Intent intentBolting = null;
			// chartTag picks the filter screen: 0 opens the trend filter and 1 opens the contrast
			// filter.
			switch (chartTag) {
			case 0:
				intentBolting = new Intent(this, BoltingProfitForTrendActivity.class);
				break;
			case 1:
				intentBolting = new Intent(this, BoltingProfitForContrastActivity.class);
				break;
			}
			// chartTag is passed as a string, so a value of 1 is sent as "1".
			intentBolting.putExtra("whichChart", chartTag+"");
			intentBolting.putExtra("name", name);
			startActivity(intentBolting);
		
			break;
		case R.id.xushi_rl:
			// Highlights the trend tab and sets its indicators: the trend's view1 and the
			// contrast's view2 become visible, and the other two are hidden. The contrast branch
			// mirrors this.
			qushi.setTextColor(this.getResources().getColor(R.color.title_bg));
			view_duibi1.setVisibility(View.GONE);
			view_duibi2.setVisibility(View.VISIBLE);
			duibi.setTextColor(this.getResources().getColor(R.color.text_black));
			view_qushi1.setVisibility(View.VISIBLE);
			view_qushi2.setVisibility(View.GONE);
			fragmentTransaction.show(kagiChartsKFragment);
			hidenFragment(fragmentTransaction,barChartFragment);
			chartTag = 0;
			break;
		case R.id.duibi_rl:
			duibi.setTextColor(this.getResources().getColor(R.color.title_bg));
			view_duibi1.setVisibility(View.VISIBLE);
			view_duibi2.setVisibility(View.GONE);
			qushi.setTextColor(this.getResources().getColor(R.color.text_black));
			view_qushi1.setVisibility(View.GONE);
			view_qushi2.setVisibility(View.VISIBLE);
			fragmentTransaction.show(barChartFragment);
			hidenFragment(fragmentTransaction, kagiChartsKFragment);
			chartTag = 1;
			break;		 
		}
	}
	public String getName() {
		return name;
	}
	/**
	 * Commits right after hiding, so callers must queue their show() call on the same transaction
	 * before calling this.
	 */
	private void hidenFragment(android.support.v4.app.FragmentTransaction fragmentTransaction,Fragment fragment) {
		fragmentTransaction.hide(fragment).commit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every time this screen is destroyed, it calls ReportFormStockActivity.changeOrginStatus.
		ReportFormStockActivity.changeOrginStatus();
	}

	
	
}
