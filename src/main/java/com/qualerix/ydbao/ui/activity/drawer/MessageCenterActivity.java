/*
 * Shows the message center as a web page loaded from the URL that
 * CouldApiConfig.getMessageCenter() returns, through WebBaseActivity. onCreate hands the message
 * list stored by the message manager to messageData. Leaving by system back or by the toolbar's
 * back image writes that list back as a map keyed by message id, then opens MainActivity and
 * finishes with a slide animation. HTTP success replies are ignored, and a failed request shows a
 * short error toast.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.MessageHomeAdapter;
import com.qualerix.ydbao.core.bean.MessageDataBean;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.CouldApiConfig;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.MessageHomeModel;
import com.qualerix.ydbao.core.model.MessageMoel;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.base.WebBaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.TimeUtils;
import com.android.volley.VolleyError;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 */
public class MessageCenterActivity extends WebBaseActivity implements CommonToolbarListener, HttpCommonListener{
    private static final String TAG = "MessageHomeActivity";
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;

    public MessageHomeAdapter messageHomeAdapter;
    public ListView mListView;
    private ImageView mEmpytIv;

    /**
     * Holds the message list loaded in onCreate; saveMessageForState reads it again when the user
     * leaves.
     */
    private MessageHomeModel messageData = new MessageHomeModel();
    public static final int MESSAGE_NOTICE = 1;
    public static final int MESSAGE_TIP = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        initCommonToolBar();
        // The field is overwritten with the toolbar that initCommonToolBar set up, so every later
        // call here uses the base activity's toolbar.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("消息中心");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        // Routes the toolbar's button callbacks to this activity, so a tap on the back image
        // reaches onLeftImageListener.
        setCommListener(this);
        MessageDataBean held = DataManager.getInstance(this).getMessageManager().getMessageDataBean();
        // When nothing is stored yet, messageData keeps the list it was created with.
        if (held != null) messageData.setMessagelist(held.getStoreArrayList());
        loadUrl(CouldApiConfig.getMessageCenter());
    }


    @Override
    public void onBackPressed() {
        // Passing false saves each message's read state unchanged; true would first set every
        // state to false.
        saveMessageForState(false);
        Intent intent = new Intent();
        // Opens MainActivity explicitly instead of returning to whichever screen started this one.
        intent.setClass(MessageCenterActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
        finish();
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {

    }
    /**
     * 保存消息已读状态
     */
    private void saveMessageForState(boolean initData){
        // A new bean is built on each call, so the stored map holds only the messages now in
        // messageData. A repeated id keeps the later entry: messages with ids a, b, a are saved as
        // a map of two entries.
        MessageDataBean messageDataBean = new MessageDataBean();
        Map<String, MessageMoel> messageMap = new HashMap<>();
        for (int i = 0; i < messageData.getMessagelist().size(); i++) {
            // With initData true, each message is marked false before it goes into the map.
            if (initData)
                messageData.getMessagelist().get(i).setState(false);
            messageMap.put(messageData.getMessagelist().get(i).getId(), messageData.getMessagelist().get(i));
        }
        messageDataBean.setMessageMap(messageMap);
        DataManager.getInstance(this).getMessageManager().setMessageDataBean(messageDataBean);
    }
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        Toast.makeText(this, getResources().getString(R.string.http_error_text), Toast.LENGTH_SHORT).show();
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,MessageCenterActivity.class));
    }

    @Override
    public boolean onLeftImageListener() {
        // Does the same save, navigation and animation as onBackPressed, so both ways out store
        // the read states.
        saveMessageForState(false);
        Intent intent = new Intent();
        intent.setClass(MessageCenterActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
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
    /**
     * Raw Comparator, so every element must be a MessageMoel or the cast throws
     * ClassCastException. s goes before t when TimeUtils.compare on their modified times returns
     * true, after it when the reverse compare does, and equal times give 0.
     */
    class SortByTime implements Comparator{

        @Override
        public int compare(Object o, Object t1) {
            MessageMoel s= (MessageMoel) o;
            MessageMoel t= (MessageMoel) t1;
            if (TimeUtils.compare(s.getGmtModified(), t.getGmtModified())) {
                return -1;
            }
            return TimeUtils.compare(t.getGmtModified(), s.getGmtModified()) ? 1 : 0;

        }
    }
}
