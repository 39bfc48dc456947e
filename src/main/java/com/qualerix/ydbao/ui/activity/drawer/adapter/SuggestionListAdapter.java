/*
 * Renders a customer-service conversation as a list, one message per row. getView inflates the row
 * layout only when no recycled view is available and caches its child views in a ViewHolder stored
 * as the view's tag. setInformation then fills the row from the model at that position. A message
 * with type "1" shows in the right-hand layout and any other type in the left, and the time text
 * is filled in both cases. The adapter keeps the list it was given, so changes to that list show
 * up after notifyDataSetChanged.
 */
package com.qualerix.ydbao.ui.activity.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.drawer.model.SuggestionListModel;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.List;

public class SuggestionListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SuggestionListModel> mLists;


    public SuggestionListAdapter(Context context, List<SuggestionListModel> lists) {
        mContext = context;
        mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse; otherwise the holder saved in
        // its tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suggestion_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setInformation(holder, position, mLists.get(position));
        return convertView;
    }

    //数据设置
    private void setInformation(ViewHolder holder, int position, SuggestionListModel model) {
        // msg_type must be non-null because equals is called on it; the string comparison means
        // only exactly "1" matches, and a value such as " 1" falls into the service branch.
        if (model.getMsg_type().equals("1")) {
            // Both visibilities are set every time because a recycled row may still show the other
            // side.
            holder.mLeftLayout.setVisibility(View.GONE);
            holder.mRightLayout.setVisibility(View.VISIBLE);
            // Blank content still writes an empty string so a reused row does not keep the
            // previous message's text.
            if (StringUtil.isNotBlank(model.getContent()))
                holder.mRightTv.setText(model.getContent());
            else
                holder.mRightTv.setText("");
            if (StringUtil.isNotBlank(model.getGmtModified())) {
                holder.mTimeTv.setText(model.getGmtModified());
            } else {
                holder.mTimeTv.setText("");
            }
        } else {
            holder.mLeftLayout.setVisibility(View.VISIBLE);
            holder.mRightLayout.setVisibility(View.GONE);
            if (StringUtil.isNotBlank(model.getContent()))
                holder.mLeftTv.setText(model.getContent());
            else
                holder.mLeftTv.setText("");
            if (StringUtil.isNotBlank(model.getGmtModified())) {
                holder.mTimeTv.setText(model.getGmtModified());
            } else {
                holder.mTimeTv.setText("");
            }
        }
    }

    class ViewHolder {
        private TextView mLeftTv;
        private TextView mRightTv;
        private TextView mTimeTv;
        private LinearLayout mLeftLayout;
        private RelativeLayout mRightLayout;
        private TextView right_text;

        public ViewHolder(View itemView) {
            mLeftTv = (TextView) itemView.findViewById(R.id.item_suggestion_left_tv);
            mRightTv = (TextView) itemView.findViewById(R.id.right_text);
            mTimeTv = (TextView) itemView.findViewById(R.id.item_suggestion_left_time_tv);
            mLeftLayout = (LinearLayout) itemView.findViewById(R.id.item_suggestion_left_layout);
            mRightLayout = (RelativeLayout) itemView.findViewById(R.id.item_suggestion_right_layout);
        }
    }
}
