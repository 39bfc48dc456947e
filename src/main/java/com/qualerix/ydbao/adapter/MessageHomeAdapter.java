/*
 * Shows a list of messages from MessageHomeModel, choosing an icon by message type and graying out
 * messages whose state flag is true. A blank title falls back to a default string resource. A
 * blank modification time falls back to the current time at the moment of binding. An unread
 * message whose url is "#" triggers a call to the listener with its position while the row is
 * bound.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.MessageHomeModel;
import com.qualerix.ydbao.core.model.MessageMoel;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.TimeUtils;

import java.util.Date;

public class MessageHomeAdapter extends BaseAdapter{
    private Context mContext;
    private MessageHomeModel mData;
    private MessageStateListener messageStateListener;

    public MessageStateListener getMessageStateListener() {
        return messageStateListener;
    }

    public void setMessageStateListener(MessageStateListener messageStateListener) {
        this.messageStateListener = messageStateListener;
    }

    public MessageHomeAdapter(Context context, MessageHomeModel mData){
        this.mContext = context;
        this.mData = mData;
    }
    @Override
    public int getCount() {
        // mData and its message list must be non-null, since the count is read straight from them.
        return mData.getMessagelist().size();
    }

    @Override
    public Object getItem(int position) {
        return mData.getMessagelist().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setInformation(position, holder, mData.getMessagelist().get(position));
        return convertView;
    }

    private void setInformation(int position, ViewHolder viewHolder, MessageMoel data){
        // Type 1 gets the system icon, type 2 the tip icon, and any other value the notice icon.
        if (data.getType() == 1){
            viewHolder.mMessageIcon.setImageResource(R.mipmap.message_system_icon);
        }else if (data.getType() == 2){
            viewHolder.mMessageIcon.setImageResource(R.mipmap.message_tip_icon);
        }else {
            viewHolder.mMessageIcon.setImageResource(R.mipmap.message_ecbao_notice_icon);
        }
        if (StringUtil.isNotBlank(data.getTitle())){
            viewHolder.mMessageContentTv.setText(data.getTitle());
        }else {
            viewHolder.mMessageContentTv.setText(mContext.getResources().getString(R.string.message_home_content_default));
        }
        // State true means the message has been read and is drawn in gray. Otherwise the darker
        // title and time colors are used.
        if (data.isState()){
            viewHolder.mMessageContentTv.setTextColor(mContext.getResources().getColor(R.color.gray));
            viewHolder.mMessageTimeTv.setTextColor(mContext.getResources().getColor(R.color.gray));
        }else {
            viewHolder.mMessageContentTv.setTextColor(mContext.getResources().getColor(R.color.ec_common_dialog_title));
            viewHolder.mMessageTimeTv.setTextColor(mContext.getResources().getColor(R.color.ec_common_text_grey_2));
            // For unread messages url must be non-null, since equals is called on it. The listener
            // fires on every bind of such a row, scrolling included, so it may be told the same
            // position more than once.
            if (data.getUrl().equals("#")){
                if (messageStateListener != null){
                    messageStateListener.changeMessageState(position);
                }
            }
        }
        if(StringUtil.isNotBlank(data.getGmtModified())){
            viewHolder.mMessageTimeTv.setText(data.getGmtModified());
        }else {
            // The time shown is taken when the row is bound, so it changes each time the row is
            // rebound.
            viewHolder.mMessageTimeTv.setText(TimeUtils.dateFormatAll(new Date(System.currentTimeMillis())));
        }

    }

    public interface MessageStateListener{
        void changeMessageState(int position);
    }

    /**
     * Caches the icon, content and time views for reuse when rows are recycled.
     */
    private class ViewHolder{
        public ImageView mMessageIcon;
        public TextView mMessageContentTv;
        public TextView mMessageTimeTv;

        public ViewHolder(View view){
            initView(view);
        }

        public void initView(View view){
            mMessageIcon = (ImageView) view.findViewById(R.id.message_home_icon);
            mMessageContentTv = (TextView) view.findViewById(R.id.message_home_content);
            mMessageTimeTv = (TextView) view.findViewById(R.id.message_home_time);
        }
    }
}
