/*
 * Fills a square grid of store platforms, one cell per BindPlatformModel, with the platform's
 * large logo, an authorisation label and a status line. getView looks up the cell's views into
 * adapter fields, and setInformation then styles them, so the two must run back to back for the
 * same cell. Each model falls into one of three states: not yet open (url is "#"), already bound
 * (num above zero) or not bound.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.BindPlatformModel;

import java.util.ArrayList;

public class AddStoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<BindPlatformModel> storeEmpData = new ArrayList<>();
    private RelativeLayout gridLayout;
    private int mScreenWidth;

    /**
     * These point at the views of the cell being bound right now; each getView call overwrites
     * them, so they are valid only until the next one.
     */
    private ImageView storeImage;
    private TextView authorization;
    private TextView storeBind;


    /**
     * Screen width is read once here for cell sizing; the list reference is stored as given.
     */
    public AddStoreAdapter(Context context, ArrayList<BindPlatformModel> arraylist) {
        this.context = context;
        this.storeEmpData = arraylist;
        this.mInflater = LayoutInflater.from(context);
        this.mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return storeEmpData.size();
    }

    @Override
    public Object getItem(int position) {
        return storeEmpData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.grid_item_add_store, null);
        }
        storeImage = (ImageView) convertView.findViewById(R.id.iv_bind_store);
        authorization = (TextView) convertView.findViewById(R.id.tv_bind_authorization);
        storeBind = (TextView) convertView.findViewById(R.id.tv_bind_store);
        gridLayout = (RelativeLayout) convertView.findViewById(R.id.grid_layout);
        setInformation(storeEmpData.get(position));
        return convertView;
    }

    /**
     * 设置店铺基本信息
     *
     * @param datas
     */
    private void setInformation(BindPlatformModel datas) {

        storeImage.setImageResource(LogoEnum.getLogoForBig(datas.getId()));

        ViewGroup.LayoutParams layoutParams = gridLayout.getLayoutParams();
        // Three cells share the screen width minus 120 px; a 1080 px wide screen gives (1080 -
        // 120) / 3 = 320 px square cells.
        layoutParams.width = (mScreenWidth - 120) / 3;
        layoutParams.height = (mScreenWidth - 120) / 3;
        gridLayout.setLayoutParams(layoutParams);

        // The not-open check comes first, so a "#" url wins even when num is above zero; a null
        // url goes on to the num check.
        if (datas.getUrl() != null && datas.getUrl().equals("#")) {
            setNoOpen();
            Log.i("setNoOpen" + datas.getName(), datas.getId() + "-----");
        } else if (datas.getNum() > 0) {
            setBinding(datas);
            Log.e("setNoOpen" + datas.getName(), datas.getId() + "-----");
        } else {
            setNotBind();
        }

    }

    /**
     * Each state sets the logo alpha, both texts and the status colour, because a recycled cell
     * may still carry another state's styling. mutate() keeps the alpha change on this drawable
     * instead of on others sharing its state.
     */
    private void setNotBind() {

        storeImage.getDrawable().mutate().setAlpha(255);
        authorization.setText("立即授权");
        authorization.getBackground().setAlpha(150);
        storeBind.setText("授权成功后添加");
        storeBind.setTextColor(context.getResources().getColor(R.color.gray));
    }

    private void setBinding(BindPlatformModel datas) {

        storeImage.getDrawable().mutate().setAlpha(255);
        authorization.setText("立即授权");
        authorization.getBackground().setAlpha(150);
        // For example, num 3 shows 已添加3家店铺 in blue.
        storeBind.setText("已添加" + String.valueOf(datas.getNum()) + "家店铺");
        storeBind.setTextColor(context.getResources().getColor(R.color.font_blue1));
    }

    private void setNoOpen() {

        storeImage.getDrawable().mutate().setAlpha(50);
        authorization.setText("即将开放");
        authorization.getBackground().setAlpha(50);
        storeBind.setText("授权开放后添加");
        storeBind.setTextColor(context.getResources().getColor(R.color.font_hint));


    }

    /**
     * 刷新授权后数据
     *
     * @param storeEmpowerBean
     */
    public void upStoreEmpowerList(ArrayList<BindPlatformModel> storeEmpowerBean) {
        // Appends to the same list object given to the constructor, so the caller's list grows
        // too, then redraws the grid.
        storeEmpData.addAll(storeEmpowerBean);
        this.notifyDataSetChanged();
    }
}
