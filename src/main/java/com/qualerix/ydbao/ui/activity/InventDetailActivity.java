/*
 * Shows one item's inventory detail as two expandable lists: the wares and their SKUs. It lets the
 * user select SKUs to merge them or to undo a merge. On create it binds views, builds both
 * adapters over list fields it keeps, reads the item id from the intent and requests the SKU data.
 * Responses arrive in onHttpResponse: a tag 20 load refills the lists, rebuilds wareMap and splits
 * each SKU with children into its own group at the end of the display list. A successful tag 21 or
 * 40 action shows a toast and repeats the load. The SKU adapter's check callback sets the flags
 * and colours that decide whether the merge and remove buttons do anything.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.MyExpandableListViewAdapter;
import com.qualerix.ydbao.adapter.SkuExpandListViewAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.core.model.InventWareDetailModel;
import com.qualerix.ydbao.core.model.SkuMainModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.core.model.WareSkuModel;
import com.qualerix.ydbao.support.schema.SchemaManager;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.dialog.RemoveMatchSkuDialog;
import com.qualerix.ydbao.widget.view.ExpandListViewForSrollView;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InventDetailActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener,View.OnClickListener{
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.incent_ware_expand_list)
    ExpandListViewForSrollView expandableListView;
    @Bind(R.id.invent_detail_srollview)
    ScrollView mScrollview;
    @Bind(R.id.invent_sku_list)
    ExpandListViewForSrollView mSkuListView;
    @Bind(R.id.tv_sku_edit)
    TextView mEaditTv;
    @Bind(R.id.sku_remove_match)
    TextView mRemoveSkuTv;
    @Bind(R.id.sku_match_repeat_comm)
    TextView mMatchSkuTv;
    @Bind(R.id.sku_could_inv_bottom)
    RelativeLayout mBottomLayout;
    @Bind(R.id.invent_ware_layout)
    LinearLayout mWaresLayout;
    @Bind(R.id.invent_detail_enpty_layout)
    RelativeLayout mEmptyLayout;

    /**
     * Both adapters are built once, in initListView, over the list fields below. Later data only
     * changes the contents of those lists and then notifies the adapters.
     */
    private MyExpandableListViewAdapter mWareAdapter;
    private SkuExpandListViewAdapter mSkuAdapter;
    private ListView skuList;
    private RemoveMatchSkuDialog mRemovePop;


    private List<String> item_lt;
    /**
     * Ware rows shown by mWareAdapter. The list is cleared and refilled in place so the adapter
     * keeps the same instance.
     */
    ArrayList<InventWareDetailModel> mWareDetailLists=new ArrayList<InventWareDetailModel>();
    /**
     * SKU groups exactly as parsed from the last load.
     */
    ArrayList<WareSkuModel> mWareSkuLists=new ArrayList<WareSkuModel>();
    /**
     * The SKU groups the SKU adapter displays: a shallow copy of mWareSkuLists that newDataList
     * then reshapes by appending merged groups.
     */
    ArrayList<WareSkuModel> mTempWareSkuLists=new ArrayList<WareSkuModel>();
    /**
     * Maps each ware's num_iid, and each of its children's num_iid, to its model. The SKU adapter
     * and the remove dialog receive this same map.
     */
    Map<String,InventWareDetailModel> wareMap=new HashMap<>();

    /**
     * True while the edit button has put the SKU adapter into editing mode.
     */
    private boolean isEditing=false;
    public static final String PLAT_FROM="ware_id";
    /**
     * Intent extra key whose value becomes request_id.
     */
    public static String NUM_IID="num_iid";

    //请求参数
    private String request_id;
    /**
     * Set only by the SKU adapter's check callback. They gate the remove and merge buttons in
     * onClick.
     */
    private boolean isEnoughRemove=false;
    private boolean isEnoughMatch=false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invent_detail);
        // Views must be bound here, after setContentView and before any of the calls below use the
        // bound fields.
        ButterKnife.bind(this);
        initCommonToolBar();
        getCommonToolBar().setTitle("库存详情");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        getCommonToolBar().setNaviBg(getResources().getColor(R.color.white));
        setCommListener(this);

        ArrayList<InventWareDetailModel> list = (ArrayList<InventWareDetailModel>) mWareDetailLists.clone();
        mEaditTv.setOnClickListener(this);
        mMatchSkuTv.setOnClickListener(this);
        mRemoveSkuTv.setOnClickListener(this);
        // Order matters. The adapters must exist before a response can notify them, and initData
        // must set request_id before requestData sends it.
        initListView();
        initData();
        requestData();
    }

    /**
     * Registers this activity as the response listener before each request, because the merge and
     * remove requests use the same manager. The reply comes back through onHttpResponse.
     */
    private void requestData() {
        getHttpRequestManager().setmListener(this);
        User user= DataManager.getInstance(this).getUser();
        getHttpRequestManager().getSKUHomeLists(user.getVisit_id(), request_id);
    }

    /**
     * Falls back to an empty id only when there is no intent at all.
     */
    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            request_id=intent.getExtras().getString(NUM_IID);
        }else{
            request_id="";
        }
    }

    /**
     * The adapters receive the list objects themselves, so refilling those lists followed by
     * notifyDataSetChanged is enough to refresh the screen.
     */
    private void initListView(){
        mScrollview.scrollTo(0,0);

        expandableListView.setGroupIndicator(null);
        mWareAdapter=new MyExpandableListViewAdapter(this,mWareDetailLists);
        expandableListView.setAdapter(mWareAdapter);
        expandableListView.setBackgroundResource(R.color.white);
        expandableListView.setDivider(getResources().getDrawable(R.drawable.divider_13dp_0dp));
        expandableListView.setDividerHeight(1);

        mSkuListView.setGroupIndicator(null);
        mSkuAdapter=new SkuExpandListViewAdapter(this,mTempWareSkuLists,wareMap);
        // Receives two selection flags from the SKU adapter. When both are false, the bottom bar
        // hides and both actions are disabled. Otherwise each flag separately sets its button's
        // colour and gate. For example, (true, group, false) shows the bar, enables remove and
        // dims merge.
        mSkuAdapter.setListener(new SkuExpandListViewAdapter.SkuCheckListener() {
            @Override
            public void onCheckLisenter(boolean falg,int group,boolean isCould) {
                if(falg == false&&isCould==false){
                    isEnoughMatch=false;
                    isEnoughRemove=false;
                    mBottomLayout.setVisibility(View.GONE);

                }else{
                    mBottomLayout.setVisibility(View.VISIBLE);
                    if(falg==true){
                        isEnoughRemove=true;
                        mRemoveSkuTv.setTextColor(getResources().getColor(R.color.tab_edit_text1));
                    }else{
                        isEnoughRemove=false;
                        mRemoveSkuTv.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                    }
                    if(isCould==true){
                        mMatchSkuTv.setTextColor(getResources().getColor(R.color.tab_edit_text2));
                        isEnoughMatch=true;
                    }else{
                        mMatchSkuTv.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                        isEnoughMatch=false;
                    }
                }

            }
        });
        // Returning true consumes group clicks, so a tap cannot collapse a group that expandAll
        // opened.
        mSkuListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mSkuListView.setAdapter(mSkuAdapter);
        mSkuListView.setBackgroundResource(R.color.white);
        mSkuListView.setDivider(getResources().getDrawable(R.drawable.divider_13dp_0dp));
        mSkuListView.setDividerHeight(1);
    }

    /**
     * Opens every group the SKU adapter currently reports. It runs after the adapter has been
     * notified of new data, so the count is current.
     */
    private void expandAll(){
        for (int i = 0; i < mSkuAdapter.getGroupCount(); i++)
            mSkuListView.expandGroup(i);

    }

    /**
     * Slides the scroll view right by its own full width over 150 ms. fillAfter leaves it drawn
     * off screen when the animation ends.
     */
    private void pushOut(){
        TranslateAnimation tranOut = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        tranOut.setInterpolator(new AccelerateDecelerateInterpolator());
        tranOut.setDuration(150);
        tranOut.setFillAfter(true);
        mScrollview.startAnimation(tranOut);
    }

    /**
     * Scales the wares layout with width fixed at 0 and height growing from 0 to 10, pivoting at
     * its top centre, over 150 ms. When the animation ends, the layout is hidden.
     */
    private void scaleOut(){
        ScaleAnimation tranOut=new ScaleAnimation(
                0.0f,0.0f,0.0f,10.0f,
                TranslateAnimation.RELATIVE_TO_SELF,0.5f,TranslateAnimation.RELATIVE_TO_SELF,0.0f
        );
        tranOut.setInterpolator(new AccelerateDecelerateInterpolator());
        tranOut.setDuration(150);
        tranOut.setFillAfter(true);
        tranOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mWaresLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mWaresLayout.startAnimation(tranOut);
    }


    /**
     * Edit toggles editing mode and hides the wares section while editing. Remove and merge send a
     * request only when the check callback has enabled them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sku_edit:
                if(isEditing==false){
                    mEaditTv.setText("退出编辑");
                    isEditing=true;
                    mSkuAdapter.setEditing(true);
                    mSkuAdapter.notifyDataSetChanged();
                    mWaresLayout.setVisibility(View.GONE);

                }else{
                    isEditing=false;
                    mSkuAdapter.setEditing(false);
                    mSkuAdapter.notifyDataSetChanged();
                    mWaresLayout.setVisibility(View.VISIBLE);
                    mEaditTv.setText("编辑");
                }
                break;
            case R.id.sku_remove_match:
                if(isEnoughRemove==true){
                    requestRemoveMatchSku();
                }
                break;
            case R.id.sku_match_repeat_comm:
                //合并同款
                if(isEnoughMatch==true){
                    requestMatchSku();
                }
                break;
        }

    }

    /**
     * Builds the confirm dialog over the selected SKU group and wareMap. Confirming sends the
     * remove request.
     */
    private void showConformRemovePop() {
        mRemovePop = new RemoveMatchSkuDialog(InventDetailActivity.this, R.style.Dialog_styles,getSelectSkuLists(),wareMap);
        mRemovePop.setListener(new RemoveMatchSkuDialog.RemoveSkuPopListener() {
            @Override
            public void confirmRemoveListener() {
                requestRemoveMatchSku();
            }
        });
        mRemovePop.show();
    }

    /**
     * Returns the whole SKU list of the first group that has any selected SKU, not only the
     * selected entries. For example, with groups [A, B*] and [C*], it returns [A, B*]. It returns
     * null when nothing is selected.
     */
    private List<SkuMainModel> getSelectSkuLists() {
        for(int i=0;i<mTempWareSkuLists.size();i++){
            for(int j=0;j<mTempWareSkuLists.get(i).getSkuLists().size();j++){
                if(mTempWareSkuLists.get(i).getSkuLists().get(j).isState()){
                   return mTempWareSkuLists.get(i).getSkuLists();
                }
            }
        }
        return null;
    }

    /**
     * Collects SKU ids only from groups that are both matched and lock-edited, and skips index 0
     * in each. newDataList puts the main SKU at index 0 of a merged group, so it is left out. For
     * example, a group [M, C1, C2] gives "C1,C2". It returns an empty string when no group
     * qualifies.
     */
    private String getRemoveSkuIds() {
        String ids="";
        for(int i=0;i<mTempWareSkuLists.size();i++){
            if(mTempWareSkuLists.get(i).isMatch()&&mTempWareSkuLists.get(i).isLockEdit()){
                for(int j=1;j<mTempWareSkuLists.get(i).getSkuLists().size();j++){
                    if(ids.equals("")){
                        ids=mTempWareSkuLists.get(i).getSkuLists().get(j).getSku_id();
                    }else{
                        ids=ids+","+mTempWareSkuLists.get(i).getSkuLists().get(j).getSku_id();
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Sends the ids of every selected SKU for merging. The result arrives as tag 21 in the code's
     * handling.
     */
    private void requestMatchSku(){
        getHttpRequestManager().setmListener(this);
        User user= DataManager.getInstance(this).getUser();
        getHttpRequestManager().getSKUMatchLists(user.getVisit_id(),getSelectSkuIds());
    }

    private void requestRemoveMatchSku(){
        getHttpRequestManager().setmListener(this);
        User user= DataManager.getInstance(this).getUser();
        getHttpRequestManager().getSKURemoveLists(user.getVisit_id(),getRemoveSkuIds());
    }

    /**
     * Joins the id of every selected SKU in all display groups with commas and no trailing
     * separator. For example, selected A and C give "A,C". It returns "" when nothing is selected.
     */
    private String getSelectSkuIds(){
        String ids="";
        for(int i=0;i<mTempWareSkuLists.size();i++){
            for(int j=0;j<mTempWareSkuLists.get(i).getSkuLists().size();j++){
                if(mTempWareSkuLists.get(i).getSkuLists().get(j).isState()){
                    if(ids.equals("")){
                        ids=mTempWareSkuLists.get(i).getSkuLists().get(j).getSku_id();
                    }else{
                        ids=ids+","+mTempWareSkuLists.get(i).getSkuLists().get(j).getSku_id();
                    }
                }
            }
        }
        return ids;
    }

    /**
     * The toolbar's back icon closes the screen.
     */
    @Override
    public boolean onLeftImageListener() {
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
     * Reads the shared state field first, and state 121 sends the user to the login flow with
     * nothing else handled. If parsing fails, state stays "". Every branch below requires a
     * specific state, so the null jsonObject is never read.
     */
    @Override
    public void onHttpResponse(int tag, Object obj) {
        JSONObject jsonObject=null;
        String state="";
        try {
            YDBaoLogger.e("onHttpResponse", obj.toString());
            jsonObject=new JSONObject(obj.toString());
            state=jsonObject.getString("state");
            if(state.equals("121")){
                SchemaManager.getInstance().returnToLogin(this);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (tag){
            case 20:
                if(state.equals("200")){
                    try {
                        JSONObject dataJsonObj=jsonObject.getJSONObject("data");
                        YDBaoLogger.e("onHttpResponse", dataJsonObj.toString());
                        // Refills the ware list in place. bindWareMap runs before the notify so
                        // the adapters find every num_iid when they redraw.
                        mWareDetailLists.clear();
                        mWareDetailLists.addAll(JSONParser.parseJsonCouldDetailWareLists(dataJsonObj.getJSONObject("list").getJSONArray("item")));
                        bindWareMap();
                        mWareAdapter.notifyDataSetChanged();

                        mWareSkuLists.clear();
                        mWareSkuLists.addAll(JSONParser.parseJsonCouldDetailSkuList(dataJsonObj.getJSONObject("list").getJSONObject("sku")));
                        mTempWareSkuLists.clear();
                        // ArrayList.clone is shallow, so both lists share the same group objects.
                        // Removals that newDataList makes inside a group's SKU list also appear in
                        // mWareSkuLists. Only the groups it appends exist in the display list
                        // alone.
                        mTempWareSkuLists.addAll((ArrayList<WareSkuModel>)mWareSkuLists.clone());
                        newDataList();

                        // After a successful load, the bottom bar and the empty view are hidden.
                        // Every group is then expanded, after the notify, so the new group count
                        // is used.
                        mSkuAdapter.init();
                        mSkuAdapter.notifyDataSetChanged();
                        mBottomLayout.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.GONE);
                        expandAll();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 21:
                // States 200 and 300 both count as success for merge and remove. Either reloads
                // the whole screen.
                if(state.equals("200")||state.equals("300")){
                    Toast.makeText(this,"合并成功",Toast.LENGTH_SHORT).show();
                    requestData();
                }
                break;
            case 40:
                if(state.equals("200")||state.equals("300")) {
                    Toast.makeText(this,"解除关联成功",Toast.LENGTH_SHORT).show();
                    requestData();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError volleyError) {

    }

    /**
     * Adds every ware and every child ware under its num_iid. The map is not cleared here, so keys
     * from earlier loads remain. For a repeated num_iid, the model put last wins.
     */
    private void bindWareMap(){
        for(int i=0;i<mWareDetailLists.size();i++){
            wareMap.put(mWareDetailLists.get(i).getNum_iid(), mWareDetailLists.get(i));
            for(int j=0;j<mWareDetailLists.get(i).getChild().size();j++){
                wareMap.put(mWareDetailLists.get(i).getChild().get(j).getNum_iid(),mWareDetailLists.get(i).getChild().get(j));
            }
        }
    }

    /**
     * Logs the ware list and the SKU groups once for each main SKU (is_main "1") that has
     * children. No state changes.
     */
    private void checkOutMatchAready(){
        for(int i=0;i<mWareSkuLists.size();i++){
            for(int j=0;j<mWareSkuLists.get(i).getSkuLists().size();j++){
                SkuMainModel skuMain=mWareSkuLists.get(i).getSkuLists().get(j);
                if(skuMain.getIs_main().equals("1")&&skuMain.getChild()!=null&&skuMain.getChild().size()>0){
                    ArrayList<InventWareDetailModel> list = (ArrayList<InventWareDetailModel>) mWareDetailLists.clone();

                    YDBaoLogger.e("list",list.toString());
                    YDBaoLogger.e("mWareSkuLists",mWareSkuLists.toString());
                }
            }
        }
    }

    /**
     * Moves each SKU that has children out of its group and into a new matched group at the end of
     * the display list. The SKU comes first, followed by its children, each unselected and
     * lock-edited. j-- keeps the index on the element that slides into the removed slot. For
     * example, [A, B(C, D)] becomes [A] plus a new group [B, C, D]. The loop re-reads the size, so
     * it also visits the appended groups, but their children lists are already cleared, so nothing
     * splits again.
     */
    private void newDataList(){
        for(int i=0;i<mTempWareSkuLists.size();i++){
            for(int j=0;j<mTempWareSkuLists.get(i).getSkuLists().size();j++){
                if(mTempWareSkuLists.get(i).getSkuLists().get(j).getChild()!=null&&mTempWareSkuLists.get(i).getSkuLists().get(j).getChild().size()>0){
                    //有合并的局排除到最后一条
                    WareSkuModel wareSkuModel=new WareSkuModel();
                    wareSkuModel.getSkuLists().add(mTempWareSkuLists.get(i).getSkuLists().get(j));
                    wareSkuModel.setMatch(true);
                    mTempWareSkuLists.get(i).getSkuLists().remove(j);
                    j--;
                    for(int k=0;k<wareSkuModel.getSkuLists().get(0).getChild().size();k++){
                        wareSkuModel.getSkuLists().get(0).getChild().get(k).setState(false);
                        wareSkuModel.getSkuLists().get(0).getChild().get(k).setLockEdit(true);
                    }
                    // addAll copies the child references before the next line clears B's own child
                    // list, so the new group keeps them.
                    wareSkuModel.getSkuLists().addAll(wareSkuModel.getSkuLists().get(0).getChild());
                    wareSkuModel.getSkuLists().get(0).getChild().clear();
                    mTempWareSkuLists.add(mTempWareSkuLists.size(),wareSkuModel);
                    wareSkuModel.setNum_iid("");
                    String ids="";
                    for(int k=0;k<wareSkuModel.getSkuLists().size();k++){
                        if(ids.equals("")){
                            ids=wareSkuModel.getSkuLists().get(k).getNum_iid();
                        }else{
                            ids=ids+","+wareSkuModel.getSkuLists().get(k).getNum_iid();
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the first ware detail, so the ware list must not be empty. It finds the first SKU
     * group whose num_iid equals that ware's id or one of its children's ids. It copies the ware's
     * id, title, picture, shop and other descriptive fields onto that group, then stops searching.
     */
    private void matchWareAndSku(){
        InventWareDetailModel wareDetail=mWareDetailLists.get(0);
        for(int i=0;i<mWareSkuLists.size();i++){
            if(!mWareSkuLists.get(i).getNum_iid().equals(wareDetail.getNum_iid())){
                for(int j=0;j<wareDetail.getChild().size();j++){
                    if(mWareSkuLists.get(i).getNum_iid().equals(wareDetail.getChild().get(j).getNum_iid())){
                        //找到了,提取主键
                        WareSkuModel wareSkuModel=new WareSkuModel();

                        mWareSkuLists.get(i).setInput_str(wareDetail.getInput_str());
                        mWareSkuLists.get(i).setNum_iid(wareDetail.getNum_iid());
                        mWareSkuLists.get(i).setOuter_id(wareDetail.getOuter_id());
                        mWareSkuLists.get(i).setPic_url(wareDetail.getPic_url());
                        mWareSkuLists.get(i).setPlat_from(wareDetail.getPlat_from());
                        mWareSkuLists.get(i).setShop_name(wareDetail.getShop_name());
                        mWareSkuLists.get(i).setSpecial_id(wareDetail.getSpecial_id());
                        mWareSkuLists.get(i).setTitle(wareDetail.getTitle());

                        wareSkuModel.setMatch(false);
                        return;
                    }
                }
            }else{
                //找到了,提取主键
                WareSkuModel wareSkuModel=new WareSkuModel();

                mWareSkuLists.get(i).setInput_str(wareDetail.getInput_str());
                mWareSkuLists.get(i).setNum_iid(wareDetail.getNum_iid());
                mWareSkuLists.get(i).setOuter_id(wareDetail.getOuter_id());
                mWareSkuLists.get(i).setPic_url(wareDetail.getPic_url());
                mWareSkuLists.get(i).setPlat_from(wareDetail.getPlat_from());
                mWareSkuLists.get(i).setShop_name(wareDetail.getShop_name());
                mWareSkuLists.get(i).setSpecial_id(wareDetail.getSpecial_id());
                mWareSkuLists.get(i).setTitle(wareDetail.getTitle());

                wareSkuModel.setMatch(false);
                break;
            }
        }

    }
}
