/*
 * Hosts a four-page bottom-tab screen and, on a timer, prompts users without a stored token to log
 * in and non-members to buy membership. onCreate binds the views, builds the pager and an initial
 * login popup, then asks the presenter for the prompt interval. The Handler's message 0 fires
 * after that interval and chooses between the login popup and a price request; message 2, sent
 * from updateMemberPrice, shows the membership popup. The showPop flag is set by the first message
 * 0; it stops onResume from rescheduling and lets updateMember and exitLogin act. Popup buttons
 * and the banner send login or payment to MineFragment according to pop_type, and the record-audio
 * permission is requested with code 200, with its result passed on to TunerFragment.
 */
package com.zenmerix.guzheng;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.zenmerix.guzheng.adapter.BottomAdapter;
import com.zenmerix.guzheng.bean.PriceNewBean;
import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.customview.CustomPopupWindow;
import com.zenmerix.guzheng.customview.NoScrollViewPager;
import com.zenmerix.guzheng.fragment.HelpFragment;
import com.zenmerix.guzheng.fragment.MineFragment;
import com.zenmerix.guzheng.fragment.ToolsFragment;
import com.zenmerix.guzheng.fragment.TunerFragment;
import com.zenmerix.guzheng.interfaces.MineLisenter;
import com.zenmerix.guzheng.interfaces.TunerFrLisenter;
import com.zenmerix.guzheng.mvp.persenter.SecondActivityPersenter;
import com.zenmerix.guzheng.mvp.views.ISecondActivityViews;
import com.zenmerix.guzheng.utils.CheckAudioPermission;
import com.zenmerix.guzheng.utils.PermissionUtils;
import com.zenmerix.guzheng.utils.ScreenSizeUtils;
import com.zenmerix.guzheng.utils.SettingUtil;
import com.zenmerix.guzheng.utils.SharedPreferencesUtils;
import com.zenmerix.guzheng.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for page changes, the presenter's view callbacks and the
 * MineFragment and TunerFragment callbacks. It also handles clicks from the tabs, the banner and
 * both popups, so onClick dispatches on the view id for all of them.
 */
public class SecondActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,View.OnClickListener, ISecondActivityViews, MineLisenter,TunerFrLisenter {
    /**
     * ButterKnife fills these fields in ButterKnife.bind(this) during onCreate; they are null
     * until that call.
     */
    @BindView(R.id.activity_second_pager)
    NoScrollViewPager pager;
    @BindView(R.id.activity_second_tool_txt)
    TextView toolsTxt;
    @BindView(R.id.activity_second_tuner_txt)
    TextView tunerTxt;
    @BindView(R.id.activity_second_help_txt)
    TextView helpTxt;
    @BindView(R.id.activity_second_mine_txt)
    TextView mineTxt;
    @BindView(R.id.activity_second_tool_img)
    ImageView toolsImg;
    @BindView(R.id.activity_second_tuner_img)
    ImageView tunerImg;
    @BindView(R.id.activity_second_help_img)
    ImageView helpImg;
    @BindView(R.id.activity_second_mine_img)
    ImageView mineImg;
    @BindView(R.id.activity_second_tool_all)
    LinearLayout toolsAll;
    @BindView(R.id.activity_second_tuner_all)
    LinearLayout tunerAll;
    @BindView(R.id.activity_second_mine_all)
    LinearLayout mineAll;
    @BindView(R.id.activity_second_help_all)
    LinearLayout helpAll;
    /**
     * The banner holding a prompt and a button; it starts hidden, is shown by the login and
     * membership prompts, and is hidden again when updateMember reports a member.
     */
    @BindView(R.id.activity_second_open_all)
    LinearLayout openAll;
    @BindView(R.id.activity_second_open)
    TextView open;
    @BindView(R.id.activity_second_open_content)
    TextView openContent;
    private BottomAdapter mAdapter;
    private List<Fragment> fragments;
    /**
     * Time in ms of the last back press that only showed the toast; it starts at 0, so the first
     * press can never exit.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;
    private MineFragment mineFragment;
    private TunerFragment tunerFragment;
    /**
     * popupWindow holds whichever login or membership popup was built last, because initPopwindow
     * replaces it on each call. The Handler and onClick call isShowing on it without a null check,
     * which relies on onCreate building one first.
     */
    private CustomPopupWindow popupWindow,popupWindowPermission;
    private SecondActivityPersenter mPersenter;
    /**
     * updateTime replaces this with seconds times 1000, or with -1 when the text does not parse.
     */
    private int intervalTime=1000*60*2; //默认2分钟
    /**
     * Price text shown in the membership popup; updateMemberPrice overwrites it before sending
     * message 2.
     */
    private String price="2";
    /**
     * 1 means the login popup and 0 the membership popup; it decides whether the popup's confirm
     * button and the banner button log in or pay.
     */
    private int pop_type=0;
    /**
     * Becomes true on the first message 0 and nothing sets it back. After that, onResume stops
     * rescheduling, and updateMember and exitLogin start to act.
     */
    private boolean showPop=false;
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Message 0 means the prompt timer fired. With no stored token it shows the
                    // login banner and popup, unless a popup is already showing. With a token and
                    // no membership it requests the price; members get nothing.
                    String token= SharedPreferencesUtils.getStringData(SecondActivity.this, Constant.NETTOKEN,"");
                    showPop=true;
                    if(TextUtils.isEmpty(token)){
                        if(popupWindow.isShowing()){
                            return;
                        }
                        loginTip();
                        // A fresh popup is built so the layout shows the login variant even if the
                        // last one built was the membership popup.
                        initPopwindow(1);//初始化登录提示
                        popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
                    }else{
                        if(Constant.isMember){
                            return;
                        }
                        mPersenter.getPrice();
                    }
                    break;
                case 1:

                    initPermissionPop(1);
                    popupWindowPermission.showAtLocation(pager, Gravity.CENTER, 0, 0);
                    break;
                case 2://拿到会员价格后显示开通会员弹框
                    // Skipped while any popup is open or once membership has arrived, so the
                    // membership popup is not stacked over another one.
                    if(popupWindow.isShowing()||Constant.isMember){
                        return;
                    }
                    memberTip();
                    initPopwindow(0);
                    popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    };


    /**
     * The order matters: views are bound before initView touches them, and initView creates the
     * presenter that initData uses. initPopwindow(1) gives popupWindow a value before any Handler
     * message can check it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg),false);
        initView();
        initPopwindow(1);
        initData();
    }

    @Override public Context getViewContext() { return null; }

    private void initData() {
        //拿浮窗时间
        mPersenter.getTime();
    }

    /**
     * True only if CheckAudioPermission reports RECORD_AUDIO as granted.
     */
    public boolean getRecord() {
        return CheckAudioPermission.checkPermission(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 会员或登录弹窗
     * @param type 如果为1表示是登录界面
     */
    private void initPopwindow(int type) {
        // Recorded so that onClick knows what the confirm and banner buttons mean for this popup.
        pop_type=type;
        View contentView = LayoutInflater.from(SecondActivity.this).inflate(R.layout.popwindow_cancle, null);
        String content=getResources().getString(R.string.da_shang_content);

        TextView contentTxt=contentView.findViewById(R.id.pop_content);
        TextView priceView=contentView.findViewById(R.id.pop_price_number);
        LinearLayout bottomView=contentView.findViewById(R.id.pop_bottom_all);
        ImageView memberView=contentView.findViewById(R.id.pop_member);
        LinearLayout priceAll=contentView.findViewById(R.id.pop_price);
        // The login variant hides the price, the bottom terms row and the member image, and
        // replaces the message text. The membership variant fills the price field from the current
        // price.
        if(type==1){
            contentTxt.setLineSpacing(1f,1.5f);
            priceAll.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            memberView.setVisibility(View.GONE);
            content="您好，需要微信一键登录\n请前往登录";
        }else{
            SystemUtil.print("###############price:"+price);
            priceView.setText(price);
            contentTxt.setLineSpacing(1f,1f);
            priceAll.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            memberView.setVisibility(View.VISIBLE);
        }
        // Each call builds a new full-screen popup without dismissing the old one, which is why
        // callers check isShowing first.
        popupWindow = new CustomPopupWindow.Builder(SecondActivity.this)
                .view(contentView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .addViewOnclick(R.id.pop_bottom_member_xy,this)
                .setContent(R.id.pop_content,content)
                .isFocusable(true)
                .build();
        // Dismissing drops any pending message 0, so closing the popup also cancels the next timed
        // prompt.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHandler.removeMessages(0);
            }
        });
    }

    /**
     * 录音权限没有开启的弹窗
     */
    private void initPermissionPop(int type) {
        View contentView = LayoutInflater.from(SecondActivity.this).inflate(R.layout.pop_permission, null);
        TextView content=contentView.findViewById(R.id.pop_permission_content);
        TextView cancle=contentView.findViewById(R.id.pop_permission_cancle);
        TextView confirm=contentView.findViewById(R.id.pop_permission_confirm);
        // Type 1 offers a cancel button and a settings button; any other type shows a single
        // confirm button. Both buttons report to onClick.
        if(type ==1){
            content.setText("该应用未开启录音权限\n立即前往权限管理去设置");
            cancle.setVisibility(View.VISIBLE);
            confirm.setText("前往设置");
        }else{
            content.setText("该应用已开启录音权限");
            cancle.setVisibility(View.GONE);
            confirm.setText("确定");
        }
        popupWindowPermission = new CustomPopupWindow.Builder(SecondActivity.this)
                .view(contentView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        // The listeners are set on the views directly, not through the Builder as in
        // initPopwindow.
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    /**
     * Page indexes follow insertion order: 0 tools, 1 tuner, 2 help, 3 mine. These match
     * setBottomState and the tab cases in onClick.
     */
    private void initView() {
        mPersenter=new SecondActivityPersenter(this,this);
        fragments=new ArrayList<>();
        ToolsFragment toolsFragment= new ToolsFragment();
        fragments.add(toolsFragment);
        tunerFragment = new TunerFragment();
        tunerFragment.setLisenter(this);
        fragments.add(tunerFragment);
        HelpFragment helpFragment=new HelpFragment();
        fragments.add(helpFragment);
        mineFragment=new MineFragment();
        mineFragment.setOnMineLisenter(this);
        fragments.add(mineFragment);
        mAdapter = new BottomAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mAdapter);
        pager.setOnPageChangeListener(this);
        mineAll.setOnClickListener(this);
        toolsAll.setOnClickListener(this);
        tunerAll.setOnClickListener(this);
        helpAll.setOnClickListener(this);
        open.setOnClickListener(this);
        openAll.setVisibility(View.GONE);

        // With four pages, a limit of 4 keeps every fragment alive, so mineFragment and
        // tunerFragment stay usable from callbacks while another tab is shown.
        pager.setOffscreenPageLimit(4);
        // Starts on the tuner tab without animation, with the bottom bar set to match.
        pager.setCurrentItem(1,false);
        setBottomState(1);
        pager.setNoScroll(false);
    }

    /**
     * Constant.isZx triggers MineFragment.zxLogin. Until the first prompt has fired, each resume
     * restarts the timer from the full intervalTime, so time spent paused does not count.
     */
    @Override protected void onResume() {
        super.onResume();
        if(Constant.isZx==true){
            mineFragment.zxLogin();
        }
        if(!showPop){
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0,intervalTime);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Stops the pending prompt while the screen is not visible.
        mHandler.removeMessages(0);
        if(popupWindowPermission!=null && popupWindowPermission.isShowing()) popupWindowPermission.dismiss();
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        setBottomState(position);
    }
    @Override public void onPageScrollStateChanged(int state) {

    }

    /**
     * Exits only on a second press within TIME_INTERVAL. Example: a press at 10000 ms shows the
     * toast and stores 10000. A press at 11500 then finishes, since 12000 > 11500, while a press
     * at 12500 shows the toast again and restarts the window.
     */
    @Override public void onBackPressed() {
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
            return;
        } else {
            Toast.makeText(getBaseContext(), "再次点击返回键退出", Toast.LENGTH_SHORT).show();
        }

        mBackPressed = System.currentTimeMillis();
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 200 is the request code that initPermission passes to
            // PermissionUtils.needPermission.
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    SystemUtil.print("######################用户同意权限");
                    tunerFragment.initRecord();
                } else {
                    // The refusal is stored so that initPermission never asks again; initRecord is
                    // called on both outcomes.
                    SharedPreferencesUtils.saveBooleanData(SecondActivity.this, Constant.PERMISSION_REFUSE,true);
                    // Permission Denied
                    SystemUtil.print("######################用户不同意权限");
                    tunerFragment.initRecord();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_second_tool_all:
                setBottomState(0);
                pager.setCurrentItem(0,false);
                break;
            case R.id.activity_second_tuner_all:
                setBottomState(1);
                pager.setCurrentItem(1,false);
                break;
            case R.id.activity_second_help_all:
                setBottomState(2);
                pager.setCurrentItem(2,false);
                break;
            case R.id.activity_second_mine_all:
                setBottomState(3);
                pager.setCurrentItem(3,false);
                break;
            // The banner button starts login with argument 0 when pop_type is 1, and payment
            // otherwise.
            case R.id.activity_second_open://点击登录或开通会员
                if(pop_type==1){
                    mineFragment.loginWeiXin(0);
                }else{
                    mineFragment.payWeiXin();
                }
                break;
            case R.id.pop_cancle:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            // Confirm closes the popup first, then logs in with argument 1 or starts payment,
            // depending on pop_type.
            case R.id.pop_confirm:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(pop_type==1){//登录界面
                    mineFragment.loginWeiXin(1);
                }else{
                    mineFragment.payWeiXin();
                }
                break;
            case R.id.pop_bottom_member_xy://会员服务协议
                Intent intent=new Intent(SecondActivity.this, TextWebViewActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("title","会员服务协议");
                startActivity(intent);
                break;
            case R.id.pop_permission_cancle:
                if(popupWindowPermission!=null){
                    popupWindowPermission.dismiss();
                }
                break;
            // Closes the permission popup, then hands off to SettingUtil.GoToSetting.
            case R.id.pop_permission_confirm:
                if(popupWindowPermission!=null){
                    popupWindowPermission.dismiss();
                }
                SettingUtil.GoToSetting(SecondActivity.this);
                break;
        }
    }
    /**
     * 显示登录提示
     */
    private void loginTip(){
        openAll.setVisibility(View.VISIBLE);
        openContent.setText("您需要登录之后才能继续使用");
        open.setText("点击登录");
        // Also passes the current Constant.isMember to the tuner fragment.
        tunerFragment.setMember(Constant.isMember);

    }
    /**
     * 显示开通会员提示
     */
    private void memberTip(){
        openAll.setVisibility(View.VISIBLE);
        openContent.setText("您需要开通会员后继续使用");
        open.setText("开通会员");
        tunerFragment.setMember(Constant.isMember);
    }


    /**
     * Marks exactly one tab's image and text as selected; any position other than 0, 1 or 2
     * selects the mine tab.
     */
    private void setBottomState(int position) {
        if(position==0){
            toolsImg.setSelected(true);
            tunerImg.setSelected(false);
            helpImg.setSelected(false);
            mineImg.setSelected(false);
            toolsTxt.setSelected(true);
            tunerTxt.setSelected(false);
            helpTxt.setSelected(false);
            mineTxt.setSelected(false);
        }else if(position==1){
            toolsImg.setSelected(false);
            tunerImg.setSelected(true);
            helpImg.setSelected(false);
            mineImg.setSelected(false);
            toolsTxt.setSelected(false);
            tunerTxt.setSelected(true);
            helpTxt.setSelected(false);
            mineTxt.setSelected(false);
        }else if(position==2){
            toolsImg.setSelected(false);
            tunerImg.setSelected(false);
            helpImg.setSelected(true);
            mineImg.setSelected(false);
            toolsTxt.setSelected(false);
            tunerTxt.setSelected(false);
            helpTxt.setSelected(true);
            mineTxt.setSelected(false);
        }else{
            toolsImg.setSelected(false);
            tunerImg.setSelected(false);
            helpImg.setSelected(false);
            mineImg.setSelected(true);
            toolsTxt.setSelected(false);
            tunerTxt.setSelected(false);
            helpTxt.setSelected(false);
            mineTxt.setSelected(true);
        }

    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailed() {
    }

    /**
     * 拿到会员价格
     * @param bean
     */
    @Override
    public void updateMemberPrice(PriceNewBean bean) {
        // The price is stored before message 2 so that initPopwindow(0) shows it.
        price=bean.getData().getMoney();
        Constant.payTitle=bean.getData().getTitle();
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Takes a count of seconds as text, so "30" gives 30000 ms. Text that does not parse sets -1,
     * and a result of 0 or below leaves any pending message 0 untouched. Only a positive result
     * replaces it.
     */
    @Override
    public void updateTime(String counts) {
        try{
            intervalTime=Integer.parseInt(counts)*1000;
        }catch (Exception e){
            intervalTime=-1;
            e.printStackTrace();
        }
        if(intervalTime>0){
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0,intervalTime);
        }

    }

    /**
     * Acts only after the first prompt has fired. Non-members get a new price request and members
     * lose the banner; either way, the tuner fragment learns the status.
     */
    @Override
    public void updateMember(boolean isMember) {
        if(showPop){
            if(!isMember){
                mPersenter.getPrice();
            }else{
                openAll.setVisibility(View.GONE);
            }
            tunerFragment.setMember(isMember);
        }
    }

    @Override
    public void startPayPop() {
        // The price request ends in message 2, which shows the membership popup.
        mPersenter.getPrice();
    }

    /**
     * Type 0 shows the login banner and type 1 the membership banner, with the same text as
     * loginTip and memberTip; other types change nothing. pop_type is left as it was.
     */
    @Override
    public void cancleLoginOrPay(int type) {
        if(type==0){
            openAll.setVisibility(View.VISIBLE);
            openContent.setText("您需要登录之后才能继续使用");
            open.setText("点击登录");
            tunerFragment.setMember(Constant.isMember);
        }else if(type==1){
            openAll.setVisibility(View.VISIBLE);
            openContent.setText("您需要开通会员后继续使用");
            open.setText("开通会员");
            tunerFragment.setMember(Constant.isMember);
        }

    }

    /**
     * 退出登录后，已弹过窗时显示登录提示
     */
    @Override
    public void exitLogin() {
        if(showPop){
            // pop_type 1 makes the banner button start login rather than payment.
            pop_type=1;
            loginTip();
        }
    }

    /**
     * Asks for RECORD_AUDIO only when it is not granted, the device runs Android 6.0 or later
     * (where runtime permissions exist), and no earlier refusal is stored. The answer arrives in
     * onRequestPermissionsResult with code 200.
     */
    @Override
    public void initPermission(){
        if(getRecord()) return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!SharedPreferencesUtils.getBooleanData(SecondActivity.this,Constant.PERMISSION_REFUSE,false)){
                new PermissionUtils(SecondActivity.this);
                PermissionUtils.needPermission(200);
            }
        }
    }


}
