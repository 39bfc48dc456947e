/*
 * Shows the user's feedback thread as a list and sends new feedback typed into the input field.
 * onCreate sets up the list with a blank footer, makes the keyboard's send action call
 * commitProblem, and registers this activity as the HTTP listener. It then requests the list
 * (reply tag 96) and, when the launching intent carries a content extra, submits that text at once
 * (reply tag 37). A tag 37 reply with state 300 adds the typed text as a local entry and reloads
 * the list. A tag 96 reply with a non-empty list replaces mDataLists. Both paths sort with
 * SortSuggestionList and scroll to the end.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.drawer.adapter.SuggestionListAdapter;
import com.qualerix.ydbao.ui.activity.drawer.model.SortSuggestionList;
import com.qualerix.ydbao.ui.activity.drawer.model.SuggestionListModel;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.TimeUtils;
import com.qualerix.ydbao.utils.Utils;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemReportActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    CommonToolBar myToolBar;
    private ListView mListView;
    private EditText mInputEt;
    private SuggestionListAdapter mAdapter;
    private TextView mEmptyTv;
    /**
     * This is the list handed to the adapter; the response handlers change it in place and then
     * call notifyDataSetChanged.
     */
    private List<SuggestionListModel> mDataLists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_report);
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("意见反馈");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();

        mListView = (ListView) findViewById(R.id.suggestion_listview);
        mInputEt = (EditText) findViewById(R.id.suggestion_et);
        mEmptyTv = (TextView) findViewById(R.id.suggestion_empty_msg);

        mListView.setSelected(true);
        mAdapter = new SuggestionListAdapter(this, mDataLists);
        mListView.setAdapter(mAdapter);
        // Adds an empty white footer, sized by Utils.dip2px(this, 65.0F), below the last row of
        // the list.
        LinearLayout footView = new LinearLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 65.0F));
        footView.setLayoutParams(layoutParams);
        footView.setBackgroundColor(getResources().getColor(R.color.white));
        mListView.addFooterView(footView);
        //处理虚拟键事件监听
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; it is consumed without acting,
                // so the key-down one sends once.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                boolean isHandled = false;
                // Either the IME send action or a hardware Enter key-down hides the keyboard and
                // sends the text.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mInputEt.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ProblemReportActivity.this.getCurrentFocus().getWindowToken()
                            , InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is trimmed first, and an empty field is still sent as an empty
                    // string.
                    commitProblem(mInputEt.getText().toString().trim());
                    isHandled = true;
                }
                return isHandled;
            }
        });
        setCommListener(this);
        // Makes this activity the listener, so both reply tags reach onHttpResponse.
        getHttpRequestManager().setmListener(this);
        DataManager.getInstance(this).getUser();
        loadProblemList();
        // Text passed in through the content extra is sent without the user pressing send.
        if (getIntent().hasExtra("content")) commitProblem(getIntent().getStringExtra("content"));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,ProblemReportActivity.class));
    }
    /**
     * The loading dialog opened here is dismissed only by the tag 96 response or its failure.
     */
    public void loadProblemList() {
        ProDialog.showDialog(this, "正在加载...");
        // Registers this activity again before each request, so the reply reaches onHttpResponse.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        // The list is requested by the user's visit_id.
        getHttpRequestManager().loadProblemList(user.getVisit_id());
    }
    public void commitProblem(String content) {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        // Sends the visit_id, user_name and feedback text; the reply arrives as tag 37.
        getHttpRequestManager().commitProblem(user.getVisit_id(), user.getUser_name(), content);
    }

    @Override
    public boolean onLeftImageListener() {
        // The toolbar's back image opens MainActivity, while system back only finishes this
        // screen.
        Intent intent = new Intent();
        intent.setClass(ProblemReportActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Logs every reply before it is handled, whatever its tag.
        Log.d("qiu","onHttpResponse: "+obj.toString());
        // 提交反馈的响应
        if (tag == 37) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                // Only state 300 counts as success. Any other state, or a JSON error, ends without
                // showing anything, because the tag 96 check below does not match tag 37.
                if (jsonObject.getInt("state") == 300) {
                    Toast.makeText(this, getString(R.string.commit_suggestion_success), Toast.LENGTH_SHORT).show();
                    SuggestionListModel suggestionListModel = new SuggestionListModel();
                    // The local entry takes the text still in the input field, msg_type "1" and
                    // the current time formatted by TimeUtils.dateFormatAll.
                    suggestionListModel.setContent(mInputEt.getText().toString().trim());
                    suggestionListModel.setMsg_type(1+"");
                    suggestionListModel.setGmtModified(TimeUtils.dateFormatAll(new Date(System.currentTimeMillis())));
                    mDataLists.add(suggestionListModel);
                    Collections.sort(mDataLists,new SortSuggestionList());
                    mAdapter.notifyDataSetChanged();
                    // getCount includes the footer, so this selects the footer row. With 3 items,
                    // count is 4 and the selection is index 3.
                    mListView.setSelection(mListView.getCount() - 1);
                    mEmptyTv.setVisibility(View.GONE);
                    // The field is cleared only after the local entry has read its text.
                    mInputEt.setText("");
                    // Reloading replaces the local entry with the server's list whenever that list
                    // is not empty.
                    loadProblemList();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 反馈列表的响应
        if (tag == 96) {
            // The dialog closes before parsing, so it closes even when the reply fails to parse.
            ProDialog.dismissDialog();
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                // A missing data object throws JSONException and lands in the catch; a missing
                // list gives null.
                JSONArray jsonArray = jsonObject.getJSONObject("data").optJSONArray("list");

                // A missing or empty list shows the empty message but leaves any rows already in
                // mDataLists.
                if (jsonArray != null && jsonArray.length() > 0) {
                    mDataLists.clear();
                    List<SuggestionListModel> suggestionListModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        SuggestionListModel suggestionListModel = new SuggestionListModel();
                        // optString returns an empty string for any field the server leaves out.
                        suggestionListModel.setContent(object.optString("content"));
                        suggestionListModel.setGmtModified(object.optString("gmtModified"));
                        suggestionListModel.setMsg_type(object.optString("msg_type"));
                        suggestionListModel.setNick_name(object.optString("nick_name"));
                        suggestionListModel.setService_name(object.optString("service_name"));

                        suggestionListModels.add(suggestionListModel);
                    }
                    mDataLists.addAll(suggestionListModels);
                    mEmptyTv.setVisibility(View.GONE);

                    Collections.sort(mDataLists,new SortSuggestionList());
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelection(mListView.getCount() - 1);
                } else {
                    mEmptyTv.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Only a failed list request is reported; a failed submit does nothing here.
        if (tag == 96) {
            ProDialog.dismissDialog();
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // System back just finishes, without opening MainActivity as the toolbar's back image
        // does.
        finish();
    }
}
