/*
 * Runs the account screen: it restores a cached WeChat login, drives the WeChat login and payment
 * round trips, shows the account level, and sends menu taps to other screens. The presenter is
 * given this fragment as its view, and the IMineFragmentViews callbacks carry each reply back;
 * updateWXLoginInfo and updateUnion each start the next request, and updateNetToken finishes login
 * by filling the detail text and switching the button. Login results and payment results both
 * arrive as EventBus MessageEvents and are told apart by their login type. State is shared through
 * SharedPreferences keys and the static Constant flags isMember and isZx.
 */
package com.zenmerix.guzheng.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.guzheng.AboutActivity;
import com.zenmerix.guzheng.FeedBackActivity;
import com.zenmerix.guzheng.R;
import com.zenmerix.guzheng.TextWebViewActivity;
import com.zenmerix.guzheng.YinSiActivity;
import com.zenmerix.guzheng.bean.MemberState;
import com.zenmerix.guzheng.bean.MessageEvent;
import com.zenmerix.guzheng.bean.PayBean;
import com.zenmerix.guzheng.bean.WXBean;
import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.customview.CustomProgress;
import com.zenmerix.guzheng.interfaces.MineLisenter;
import com.zenmerix.guzheng.mvp.persenter.MineFragmentPersenter;
import com.zenmerix.guzheng.mvp.views.IMineFragmentViews;
import com.zenmerix.guzheng.pay.PayUtils;
import com.zenmerix.guzheng.utils.DateUtils;
import com.zenmerix.guzheng.utils.RandomUtils;
import com.zenmerix.guzheng.utils.SharedPreferencesUtils;
import com.zenmerix.guzheng.utils.SystemUtil;
import com.zenmerix.guzheng.utils.ToastUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment implements IMineFragmentViews, View.OnClickListener {

    @BindView(R.id.activity_main_header)
    ImageView headerImg;//头像
    @BindView(R.id.activity_main_name)
    TextView state;//登录状态
    @BindView(R.id.activity_main_detail)
    TextView detail;//账户详情
    @BindView(R.id.activity_main_exit)
    TextView exit;//退出按钮
    @BindView(R.id.activity_main_ds)
    TextView ds;//打赏
    @BindView(R.id.activity_main_yinsi)
    LinearLayout yinsi;//隐私政策
    @BindView(R.id.activity_main_jc)
    LinearLayout jc;//调音教程
    @BindView(R.id.activity_main_zx)
    LinearLayout zx;//注销
    @BindView(R.id.activity_main_about)
    LinearLayout about;//关于
    @BindView(R.id.activity_main_feedback)
    LinearLayout feedback;//意见反馈

    /**
     * Host-supplied listener, null until setOnMineLisenter is called; every use below checks it
     * for null first.
     */
    private MineLisenter lisenter;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which clears the bound view
     * fields.
     */
    private Unbinder unbinder;
    /**
     * These three mirror the SharedPreferences keys QQTOKEN, EXPIRESIN and OPENID; initData needs
     * all three non-empty, and openId is filled from the union id in updateWXLoginInfo.
     */
    private String token;
    private String openId;
    private String expires_in;

    private PayBean.Data payData;
    private String uname;//随机字符串
    /**
     * Static, so one value is shared across the process and outlives this instance; each
     * loginWeiXin call overwrites it with a new random state.
     */
    public static String uuid;//微信登录传的state
    /**
     * Empty until updateNetToken sets it from the server id, so the avatar long-press refuses to
     * copy before login.
     */
    private String uid;//网络token返回
    private MineFragmentPersenter mPersenter;

    /**
     * Holds at most one open progress dialog and is null when none is showing.
     */
    private CustomProgress mDialog;
    /**
     * 2 means a plain login and 1 means a login started for payment; updateNetToken resets it to 2
     * after opening the pay popup.
     */
    private int loginType = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation because initView sets listeners on the bound
        // fields; the view is not attached here since the fragment manager adds the returned view.
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        //绑定注解
        unbinder = ButterKnife.bind(this, rootView);

        /**
         * 初始化 网络请求
         * 初始化EventBus
         * 给头像，退出，调音，打赏，隐私，关于点击事件
         */
        initView();

        /**微信登录
        初始化api**/
        initWeiXin();

        /**读取缓存的登录信息*/
        initData();

        return rootView;
    }

    private void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);

        // The presenter receives this fragment as its view, so its results come back through the
        // update and onLoad methods below.
        mPersenter = new MineFragmentPersenter(getContext(), this);

        exit.setOnClickListener(this);
        ds.setOnClickListener(this);
        yinsi.setOnClickListener(this);
        jc.setOnClickListener(this);
        feedback.setOnClickListener(this);
        about.setOnClickListener(this);
        zx.setOnClickListener(this);
        // Returning true consumes the long-press, so no normal click fires on the avatar
        // afterwards.
        headerImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(uid)) {
                    Toast.makeText(getActivity(), "请登录后复制", Toast.LENGTH_LONG).show();
                } else {
                    //复制uid
                    copy(uid, getActivity());
                    Toast.makeText(getActivity(), "用户ID复制成功", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
    }

    /**
     * 复制
     *
     * @param content
     * @param context
     */
    private void copy(String content, Context context) {
        // content must be non-null for trim; the only caller passes uid after checking it is not
        // empty.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * 读取缓存的token信息
     * 齐全时使用缓存获取用户信息
     */
    private void initData() {
        /**给sp的开始数据赋值*/
        token = SharedPreferencesUtils.getStringData(getActivity(), Constant.QQTOKEN, "");
        // An empty default makes a missing key look the same as a cleared one.
        expires_in = SharedPreferencesUtils.getStringData(getActivity(), Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(getActivity(), Constant.OPENID, "");
        // After a logout all three keys hold "", so no request is sent and the screen stays in
        // guest mode.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
            /**获取用户信息*/
            mPersenter.getWeiXinUserInfoFromCache(getActivity(), token, openId);
        }
    }

    /**
     * 账号注销后重置为游客状态
     */
    public void zxLogin(){
        // isZx is a static flag; it is reset at the end, so the guest reset runs once for each
        // time the flag is raised.
        if (Constant.isZx){
            //头像地址
            headerImg.setImageResource(R.mipmap.header_default);
            //名称
            state.setText("Hi,游客");

            detail.setText("");

            //token 持久化
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");

            /**清理NETTOKEN*/
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
            // Switches the button back to login text and tells the listener the user has logged
            // out.
            updateLoginButton(1);
            Constant.isZx = false;
        }
    }

    /**
     * 微信支付
     * 需要先有netToken
     */
    public void payWeiXin() {
        //获取Constant.NETTOKEN  nettoken记录key  ""如果取不到就给代替“”
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, ""))) {
            //进行toast弹窗 显示内容 显示时间为最长
            Toast.makeText(getActivity(), "请先微信登录", Toast.LENGTH_LONG).show();
        } else {
            /**网络请求 payType：10  payWay：13 body：Constant.payTitle*/
            mPersenter.getPay("10", "13", Constant.payTitle);
        }
    }

    /**
     * 接受event事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        // Each branch sends 0 to cancleLoginOrPay for login and 1 for payment, with a matching
        // toast.
        if (event != null) {
            String state = event.getState();
            SystemUtil.print("################eventMessage:" + event.getLoginType());
            // On "0", login type 2 means the event carries an auth code that goes to the
            // presenter; any other type is taken as a finished payment, so member state is queried
            // behind a progress dialog.
            if (state.equalsIgnoreCase("0")) {
                //微信操作成功
                if (event.getLoginType() == 2) {
                    SystemUtil.print("################eventMessage");
                    //登录
                    mPersenter.getWeiXinInfo(getActivity(), event.getCode());
                } else {//支付完成，查询会员状态
                    showProgressDialog();
                    mPersenter.updateMemberState();
                }

            } else if (state.equalsIgnoreCase("-2")) {
                // State "-2" is shown as a cancelled login or payment, depending on the login
                // type.
                if (event.getLoginType() == 2) {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(0);
                    }
                    //longToast() 替代 toast 长信息提示
                    ToastUtil.getlongToast(getActivity(), "登录取消").show();
                } else {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(1);
                    }
                    ToastUtil.getlongToast(getActivity(), "支付取消").show();
                }

            } else {
                // Any other state: type 2 shows authorization denied, type 1 shows a payment
                // parameter error, and every remaining type shows payment cancelled.
                if (event.getLoginType() == 2) {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(0);
                    }
                    ToastUtil.getlongToast(getActivity(), "微信授权被拒绝").show();
                } else if (event.getLoginType() == 1) {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(1);
                    }
                    ToastUtil.getlongToast(getActivity(), "支付参数有误").show();
                } else {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(1);
                    }
                    ToastUtil.getlongToast(getActivity(), "支付取消").show();
                }
            }
        }
    }

    /**
     * 微信初始化
     */
    private void initWeiXin() {
        // The same id goes to both calls; api is created here in onCreateView, before any click
        // can reach loginWeiXin.
        api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void onDestroyView() {
        // Unregistering pairs with the register in initView, so each created view registers once
        // and the subscriber is removed together with its views.
        super.onDestroyView();
        //解绑
        unbinder.unbind();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess() {
        // Both load outcomes close the dialog, so a request started by showProgressDialog never
        // leaves it open.
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        Toast.makeText(getActivity(), "网络开小差,请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        //重新赋值
        token = wxBean.getAccess_token();
        expires_in = wxBean.getExpires_in();
        openId = wxBean.getUnionid();

        //存储Token
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
        // Saved under the keys initData reads, so the next view creation restores this login
        // without a new authorization.
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);

        //登录方式 2:微信
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE, "2");

        //用户登录
        mPersenter.getWeiXinUserInfo(getActivity(), wxBean.getAccess_token(), wxBean.getOpenid());
    }

    @Override
    public void updateWXName(String nickname) {
        //微信名字
        state.setText(nickname);
    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        //头像地址
        headerImg.setImageBitmap(bitmap);
    }

    /**
     * A new random uname is made on every call and sent with the union id to obtain the server
     * token.
     */
    @Override
    public void updateUnion(String unionid) {
        //产生随机字符串  uname
        uname = RandomUtils.getRandom();
        System.out.println("##########uname:" + uname);

        //获取netToken
        mPersenter.getNetToken(unionid, uname);
    }

    public void setOnMineLisenter(MineLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void updateNetToken(String netToken, int level, String shortTime, int id) {
        //保存NetToken
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, netToken);
        //保存ID
        uid = id + "";
        // Level 1 counts as an ordinary user and any other level as a member; for example level 3
        // sets isMember to true and shows the member label.
        String vip = "";
        if (level == 1) {
            Constant.isMember = false;
            vip = "账号等级:普通用户";
        } else {
            Constant.isMember = true;
            vip = "账号等级:会员用户";
        }
        //通知会员状态
        if (lisenter != null) {
            lisenter.updateMember(Constant.isMember);
        }
        // With id 42 and an empty shortTime the text becomes the level line plus "  \n账号ID:42"; if
        // timeslashData throws, the concatenation never completes and vip keeps only the level
        // line.
        try {
            if (TextUtils.isEmpty(shortTime)) {
                vip += "  \n账号ID:" + id;
            } else {
                vip += "  \n账号ID:" + id + "  \n时间:" + DateUtils.timeslashData(shortTime);
            }

            System.out.println("##############vip:" + vip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        detail.setText(vip);

        updateLoginButton(0);
        ToastUtil.getlongToast(getActivity(), "登录成功").show();
        // Type 1 means login was started for payment, so the pay popup opens next; if the listener
        // is null, loginType stays 1.
        if (loginType == 1) {
            if (lisenter != null) {
                SystemUtil.print("############startPayPop567");

                lisenter.startPayPop();

                loginType = 2;
            }
        }
    }

    @Override
    public void updatePay(PayBean.Data data) {
        this.payData = data;
        // The object from getInstance is not kept; the static pay call then runs with type 1 and
        // the server's order data.
        PayUtils.getInstance(getActivity());
        PayUtils.pay(1, data);
    }

    @Override
    public void updateMemberState(MemberState.Data data) {
        closeProgressDialog();
        // Level 1 after payment is reported as a failed payment; any other level counts as
        // success, and initData re-reads the cached login to refresh the screen.
        if (data.getLevel() == 1) {
            Constant.isMember = false;
            ToastUtil.getlongToast(getActivity(), "支付失败").show();
        } else {
            Constant.isMember = true;
            ToastUtil.getlongToast(getActivity(), "支付成功").show();

            //更新界面
            initData();
        }
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through and nothing happens.
        switch (v.getId()) {
            case R.id.activity_main_exit:
                //判断当前是登录还是退出
                if (exit.getText().toString().equalsIgnoreCase("微信登录")) {
                    //登录
                    loginWeiXin(2);
                } else {
                    //退出
                    //头像地址
                    headerImg.setImageResource(R.mipmap.header_default);
                    //名称
                    state.setText("Hi,游客");

                    // Logout clears the same four keys as zxLogin, but leaves isZx untouched.
                    detail.setText("");

                    //token 持久化
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");

                    /**清理NETTOKEN*/
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
                    updateLoginButton(1);
                }
                break;
            case R.id.activity_main_ds:
                // The tip button only opens the pay popup through the listener; nothing happens
                // while none is set.
                if (lisenter != null) {
                    lisenter.startPayPop();
                }
                break;
            case R.id.activity_main_yinsi:
                // The privacy page opens TextWebViewActivity with type 0, while the tutorial and
                // deregistration pages open YinSiActivity with a url.
                Intent intentYS = new Intent(getActivity(), TextWebViewActivity.class);
                intentYS.putExtra("type", 0);
                intentYS.putExtra("title", "隐私政策");
                startActivity(intentYS);
                break;
            case R.id.activity_main_jc:
                Intent intentJC = new Intent(getActivity(), YinSiActivity.class);
                intentJC.putExtra("url", Constant.TYJC);
                intentJC.putExtra("title", "调音教程");
                startActivity(intentJC);
                break;
            case R.id.activity_main_zx:
                Intent intent = new Intent(getActivity(), YinSiActivity.class);
                intent.putExtra("url", Constant.zhuXiao);
                intent.putExtra("title", "账号注销");
                startActivity(intent);
                break;
            case R.id.activity_main_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.activity_main_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }

    /**
     * 微信登录
     *
     * @param type 1:支付   2:登录
     */
    public void loginWeiXin(int type) {
        System.out.println("#########loginWeiXin ");
        // The type is stored before the install check, so loginType changes even when WeChat is
        // missing and no request is sent.
        loginType = type;
        //判断有无安装微信客户端 api创建了
        if (!api.isWXAppInstalled()) {
            //发出提示
            Toast.makeText(getActivity(), "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        }
        //微信登录传的state
        uuid = UUID.randomUUID().toString();
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for profile access, which the presenter's user-info
        // request relies on.
        req.scope = "snsapi_userinfo";
        req.state = uuid;
        System.out.println("#########state: " + uuid);
        api.sendReq(req);
    }

    /**
     * 更新按钮的操作
     *
     * @param type 1:显示微信登录  其他:显示退出登录
     */
    private void updateLoginButton(int type) {
        // Only type 1 notifies the listener through exitLogin; any other value just shows the
        // logout text.
        if (type == 1) {
            exit.setText("微信登录");

            if (lisenter != null) {
                lisenter.exitLogin();
            }
        } else
            exit.setText("退出登录");

    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        // Any dialog already open is closed first, so repeated calls never stack dialogs.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // When the user cancels, the reference is dropped so a later closeProgressDialog
                // does not dismiss it again.
                mDialog = null;
            }
        });
    }

    /**
     * 关闭进度条
     */
    public void closeProgressDialog() {
        // With no dialog open this does nothing, so it can be called after every load result.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
