/*
 * Shows a report web page inside a WebView. onActivityCreated first configures the WebView in
 * setView, then setListener loads today's report for the stored user and keeps link clicks inside
 * the same view. onBackPressed walks back through the page history while there is any, and only
 * lets the back press pass on once that history is used up.
 */
package com.qualerix.ydbao.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.fragment.base.BackHandledFragment;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.utils.TimeUtils;
import com.qualerix.ydbao.utils.YDBaoLogger;

import java.util.Date;

/**
 * 报表
 *
 */
public class ReportFormFragment extends BackHandledFragment {
	private CommonToolBar myToolBar;
	private User user;
	private MainActivity mainActivity;
	private WebView webView;
	/**
	 * URL1 and URL2 are built from HOST when the fragment is constructed, so changing HOST
	 * afterwards does not change them.
	 */
	private String HOST="https://report.example/app";
	private String URL1=HOST+"/appN_report/app_report_h5";
	private String URL2=HOST+"/appN_report/report_line";
	private WebSettings webSettings;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.fragment_report_form,
				container, false);
		return parentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// setView has to run first, because setListener loads a page into the webView field that
		// setView assigns. Both rely on getView(), which is filled once onCreateView has returned.
		setView();
		setListener();
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * 返回url
	 * @return
	 */
	public String getUrl1(String date,int type,String visit_id) {
		// The parameters are joined in a fixed order. For type 0 the result is URL1 followed by
		// ?date=<date>&type=0&visit_id=<id>.
		String url=URL1+"?date="+date+"&type="+type+"&visit_id="+visit_id;
		YDBaoLogger.i("getReport", url);
		return url;
	}

	/**
	 * 设置
	 */
	private void setView(){
        webView = (WebView) getView().findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);//可用JS
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小 
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小 
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置编码
        webView.requestFocus();//获取焦点
	}
	/**
	 * 监听
	 */
	private void setListener(){
		// A stored user is needed here, because its visit_id goes into the request on the next
		// load.
		user=DataManager.getInstance(getActivity()).getUser();
    	Date date=new Date();
    	// The date is today's date, formatted by TimeUtils.dateFormatYYYYmmdd, and the report type
    	// is always 0.
    	webView.loadUrl(getUrl1(TimeUtils.dateFormatYYYYmmdd(date),0,user.getVisit_id()));
    	webView.setWebViewClient(
    			new WebViewClient(){
    				@Override
    				public boolean shouldOverrideUrlLoading(WebView view, String url) {
    					// Returning true after loading the URL into the same view keeps navigation
    					// in this WebView and builds the history that onBackPressed uses.
    					view.loadUrl(url);
    					return true; 
    				}
    			});

	}
	/**
	 * 处理后退
	 */
	@Override
	public boolean onBackPressed() {
		boolean bReturn = false;
		// Returns true only when the WebView had a page to go back to. Otherwise it returns false,
		// so the caller handles the back press.
		if (webView.canGoBack()) {
	        webView.goBack();
	        YDBaoLogger.v("webView.goBack()", "webView.goBack()");
	        bReturn = true;
		} else {
	        YDBaoLogger.v("ConverSatio退出", "ConverSatio退出");
		}
	    return bReturn;
	}

}
