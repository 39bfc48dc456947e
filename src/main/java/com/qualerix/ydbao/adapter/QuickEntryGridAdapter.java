/*
 * Supplies the cells of a quick-entry grid, one per QuickEntryModel, each with an icon and a name.
 * Every cell is freshly inflated and filled by setInformation, which styles chosen entries with
 * their activated icon and black text and other entries with gray text.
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
import com.qualerix.ydbao.core.model.QuickEntryModel;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;

/**
 * @ClassName: QuickEntryGridAdapter
 * @Description: 快速入口界面GridView适配器
*/
public class QuickEntryGridAdapter extends BaseAdapter{
	
	private ArrayList<QuickEntryModel> mDatas = new ArrayList<QuickEntryModel>();

	private Context mContext;
	
	public QuickEntryGridAdapter(Context context, ArrayList<QuickEntryModel> mDatas){
		this.mDatas = mDatas;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		// convertView is not reused: each call inflates a new cell and holder, so no state carries
		// over from another row.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_entry, null);
		ViewHolder mViewHolder = new ViewHolder(view);
		view.setTag(mViewHolder);
		setInformation(position, mViewHolder, mDatas.get(position));
		return view;
	}
	
	private void setInformation(int position,ViewHolder mViewHolder,QuickEntryModel datas){
		// Only chosen entries set an icon here; for the others the icon stays as the layout
		// defines it, which holds because each cell is new.
		if(datas.isHasChoose()){
			// 设置图片
			mViewHolder.mEntryIcon.setImageResource(datas.getIconResActivied());
			// 设置文字
			if(StringUtil.isNotBlank(datas.getName())){
				mViewHolder.mEntryName.setVisibility(View.VISIBLE);
				mViewHolder.mEntryName.setText(datas.getName());
				mViewHolder.mEntryName.setTextColor(mContext.getResources().getColor(R.color.color_black));
			}else{
				mViewHolder.mEntryName.setVisibility(View.GONE);
			}
		}else{
			// In both branches a blank name hides the text view rather than showing it empty.
			if(StringUtil.isNotBlank(datas.getName())){
				mViewHolder.mEntryName.setVisibility(View.VISIBLE);
				mViewHolder.mEntryName.setText(datas.getName());
				mViewHolder.mEntryName.setTextColor(mContext.getResources().getColor(R.color.gray));
			}else{
				mViewHolder.mEntryName.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Finds the icon and name views once for the cell it is built with.
	 */
	class ViewHolder{
		private ImageView mEntryIcon;
		private TextView mEntryName; 
		
		public ViewHolder(View view){
			initView(view);
		}
		
		private void initView(View view){
			mEntryIcon  = (ImageView) view.findViewById(R.id.entry_item_type_icon);
			mEntryName  = (TextView) view.findViewById(R.id.entry_item_type_name);
		}
	}

}
