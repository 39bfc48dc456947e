/*
 * A compound title bar: it inflates a fixed layout into itself and looks up the bar, the title,
 * two side images, two side texts and a progress image. Its setters show, hide, recolor or retext
 * each of these views. Clicks on the four side views all pass through one onClick, which forwards
 * them to the single CommonToolbarListener set through setmListener. The progress image also
 * serves as a loading indicator: setTitleDrawable gives it a background, startLoading runs that
 * background as an animation, and stopLoading halts the animation and hides the image.
 */
package com.qualerix.ydbao.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.utils.StringUtil;

public class CommonToolBar extends LinearLayout implements View.OnClickListener {
    
    /**
     * 上下文环境对象
     */
    private Context mContext;
    /**
     * 布局对象
     */
    private View mLayout;
    /**
     * 回掉对象
     */
    private CommonToolbarListener mListener;
    
    private RelativeLayout naviView;
    private TextView titleView;
    private ImageView leftImageView;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView rightImageView;
    //加载标题动画
    private ImageView titleDrawable;
    /**
     * Fetched from the progress image's background on the first startLoading call and then kept,
     * so later background changes are not picked up.
     */
    private  AnimationDrawable titleLoadingAnim;
    
    public CommonToolBar(Context ctx) {
        super(ctx);
        mContext = ctx;
        initView();
    }
    
    public CommonToolBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        initView();
    }
    
    public CommonToolBar(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mContext = ctx;
        initView();
    }
    
    /**
     * 初始化
     */
    public void  initView(){
        // Attaching with attachToRoot set to true adds the inflated views as children of this
        // LinearLayout, so the findViewById calls below search them. Every constructor calls this,
        // so all view fields are set before any other method runs.
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.view_common_navi, this,true);
        naviView = (RelativeLayout) findViewById(R.id.ec_common_navi);
        titleView = (TextView) findViewById(R.id.ec_common_navi_title);
        leftImageView = (ImageView) findViewById(R.id.ec_common_left_back);
        leftImageView.setOnClickListener(this);
        rightImageView = (ImageView) findViewById(R.id.ec_common_right_back);
        rightImageView.setOnClickListener(this);
        leftTextView = (TextView) findViewById(R.id.ec_common_navi_left);
        leftTextView.setOnClickListener(this);
        rightTextView = (TextView) findViewById(R.id.ec_common_navi_right);
        rightTextView.setOnClickListener(this);
        titleDrawable = (ImageView) findViewById(R.id.ec_common_title_progress);
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches by view id. With no listener set, clicks do nothing, and the boolean each
        // listener method returns is ignored.
        switch (v.getId()){
            case R.id.ec_common_navi_left :
                if (mListener!=null)
                    mListener.onLeftTextListener();
                break;
            case R.id.ec_common_left_back :
            	
                if (mListener!=null)
                    mListener.onLeftImageListener();
                break;
            case R.id.ec_common_right_back :
                if (mListener!=null)
                    mListener.onRightImageListener();
                break;
            case R.id.ec_common_navi_right :
                if (mListener!=null)
                    mListener.onRightTextListener();
                break;
        }
    }

    public CommonToolbarListener getmListener() {
        return mListener;
    }

    public void setmListener(CommonToolbarListener mListener) {
        this.mListener = mListener;
    }
    
    //标题栏加载动画设置
    public void setTitleDrawable(int image) {
        // The background is set only once, so a second call with another resource only makes the
        // image visible again.
        if (titleDrawable.getBackground() == null) {
            titleDrawable.setBackgroundResource(image);
        }
        titleDrawable.setVisibility(View.VISIBLE);
    }

    public void showTitleDrawable() {
        titleDrawable.setVisibility(View.VISIBLE);
    }

    /**
     * Precondition: the progress image's background must be an AnimationDrawable, normally set
     * through setTitleDrawable, because it is cast without a check. Calling this while the
     * animation is already running leaves it as it is.
     */
    public void startLoading(){
        this.showTitleDrawable();
        if (titleLoadingAnim==null){
            titleLoadingAnim = (AnimationDrawable) titleDrawable.getBackground();
        }
        if (!titleLoadingAnim.isRunning()){
            titleLoadingAnim.start();
        }
    }

    public boolean isLoading(){
        // Returns false before the first startLoading, because the animation is only fetched
        // there.
        return  (titleLoadingAnim!=null && titleLoadingAnim.isRunning());
    }
    /**
     * Requires startLoading to have run first, since it uses the cached animation.
     */
    public void stopLoading(){
        titleLoadingAnim.stop();
        closeTitleDrawable();
    }

    public void closeTitleDrawable() {
        titleDrawable.setVisibility(View.GONE);
    }

    /**
     * 设置背景
     * @param redId
     */
    public void setNaviBg(int redId){
        // The argument goes straight to setBackgroundColor, so it is a color value, not a resource
        // id.
        naviView.setBackgroundColor(redId);
    }
    
    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        // Null or empty titles are ignored, and the previous title stays.
        if(titleView!=null&&title!=null&&!title.equals("")){
            titleView.setText(title);
        }
    }

    public void setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    
    /**
     * 设置右文
     * @param blueColor
     */
    public void setRightTextViewBg(int blueColor){
        rightTextView.setTextColor(blueColor);
    }
    /**
     * 设置左文
     * @param whiteColor
     */
    public void setLeftTextViewBg(int whiteColor) {

        leftTextView.setTextColor(whiteColor);
    }
    
    /**
     * 启用LeftTextView
     */
    public void showLeftTextView(){
        leftTextView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 关闭LefttextView
     */
    public void closeLeftTextView(){
        leftTextView.setVisibility(View.GONE);
    }
    
    /**
     * 设置左标题
     */
    public void setLeftTitle(String title){
        showLeftTextView();
        leftTextView.setText(StringUtil.textIsNull(title, ""));
    }
    /**
     * 设置左标题字体颜色
     */
    public void setLeftTitleColor(int whiteColor){
        showLeftTextView();
        leftTextView.setTextColor(whiteColor);
    }
    /**
     * 启用RightTextView
     */
    public void showRightTextView(){
        rightTextView.setVisibility(View.VISIBLE);
    }
    /**
     * 关闭rightTextView
     */
    public void closeRightTextView(){
        rightTextView.setVisibility(View.GONE);
    }

    /**
     * Shows the right text in the tab_no_click color but keeps its click listener, so taps still
     * reach onRightTextListener.
     */
    public void noClickRightTextView(){
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextColor(getResources().getColor(R.color.tab_no_click));

    }


    /**
     * 设置右标题
     */
    public void setrightTitle(String title){
        showRightTextView();
        rightTextView.setText(StringUtil.textIsNull(title, ""));
    }
    /**
     * 设置右标题前景色
     */
    public void setrightTitleColor(int color){
        showRightTextView();
        rightTextView.setTextColor(color);
    }

    /**
     * 启用左侧图标
     */
    public void showLeftImageView(){
        leftImageView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 关闭左侧图标
     */
    public void closeLeftImageView(){
        leftImageView.setVisibility(View.GONE);
    }
    
    public View getLeftImageView() {
        return leftImageView;
    }

    /**
     * 获取右栏文字
     * @return
     */
    public  String getRightTextValue(){
        // Both text getters trim, so a text of " Save " returns "Save".
        return rightTextView.getText().toString().trim();
    }

    public String getLeftTextValue(){
        return leftTextView.getText().toString().trim();
    }

    /**
     * 替换左侧图标
     */
    public CommonToolBar replaceLeftImageView(int imageId){
        leftImageView.setImageResource(imageId);
        return this;
    }
    
    /**
     * 启用右侧图标
     */
    public void showRightImageView(){
        rightImageView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 关闭右侧图标
     */
    public void closeRightImageView(){
        // Uses INVISIBLE rather than GONE, so the right image keeps its space in the layout,
        // unlike the other close methods.
        rightImageView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * 替换右侧图表
     */
    public void replaceRightImageView(int imageId){
        rightImageView.setImageResource(imageId);
    }
    /**
     * 关闭导航条
     */
    public void closeNavi(){
        naviView.setVisibility(View.GONE);
    }
    /**
     * 打开导航条
     */
    public void openNavi(){
        naviView.setVisibility(View.VISIBLE);
    }

    public void setNaviApla(int alpha){
        // Sets the alpha, from 0 to 255, of the bar's current background drawable.
        naviView.getBackground().setAlpha(alpha);
    }

    public RelativeLayout getNaviView(){
        return naviView;
    }

}
