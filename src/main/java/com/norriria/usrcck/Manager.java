/*
 * Adapts the Wsdk SDK to the ThirdProxyManager contract. initSDK registers SDK listeners that turn
 * SDK results into the inherited onInit, onLogin, onPay and onLogout callbacks, and the other
 * overrides pass game requests and activity lifecycle events to that same WsdkManger. initSDK must
 * run before the methods that use wsdkManger. Account switching shares state across switchAccount,
 * the logout listener, the switch-user listener and login through isSwitchingAccount,
 * isUserSwitched and mUserInfo. Lifecycle forwarding waits on isInit, which only the init success
 * listener sets.
 */
package com.norriria.usrcck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.proxy.ThirdProxyManager;
import com.norriria.usrcck.units.BstConfig;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import org.json.JSONObject;

public class Manager extends ThirdProxyManager {
    private static final String TAG = "btsdkThird";
    private WsdkManger wsdkManger;
    /**
     * Only the init success listener sets this; while it is false, lifecycle events are not passed
     * to the SDK.
     */
    private boolean isInit;
    /**
     * switchAccount sets this and the logout success listener consumes it, starting a new SDK
     * login instead of reporting a logout.
     */
    private boolean isSwitchingAccount;
    /**
     * Set when the SDK reports a user switch on its own; the next login() consumes it and reports
     * mUserInfo without opening the SDK login.
     */
    private boolean isUserSwitched;
    private UserInfo mUserInfo;


    @Override
    public boolean protocol() {
        // Agreement is reported at once through onProtocol(true), and the method returns true to
        // match.
        onProtocol(true);
        return true;
    }

    @Override
    public void initSDK(Context context) {
        // The context argument is unused; the SDK is created, attached and initialised with the
        // inherited mActivity. Every listener is registered before init runs at the end of this
        // method.
        wsdkManger = WsdkManger.getInstance(mActivity);
        wsdkManger.onCreate(mActivity);
        wsdkManger.setLoginLinstener(new WsdkManger.LoginLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                doLogin(userInfo);
            }

            @Override
            public void onFailed(String s) {
                // The SDK message becomes the error text with code 0; code 1 goes with the success
                // reports throughout this class.
                onLogin(false, null, newError(0, s));
            }
        });
        wsdkManger.setPayLinstener(new WsdkManger.PayLinstener() {
            @Override
            public void onSuccess(String s) {
                // Each pay outcome reports the fx order id of mProxyPay, which is the order stored
                // by the latest pay call.
                onPay(true, mProxyPay.getFx_order_id(), newError(1, "pay success"));
            }

            @Override
            public void onCancel(String s) {
                onPay(false, mProxyPay.getFx_order_id(), newError(0, "pay cancel"));
            }

            @Override
            public void onFailed(String s) {
                onPay(false, mProxyPay.getFx_order_id(), newError(0, "pay failed"));
            }
        });
        wsdkManger.setInitLinstener(new WsdkManger.InitLinstener() {
            @Override
            public void onSuccess() {
                isInit = true;
                onInit(true, newError(1, "init success"));
            }

            @Override
            public void onFailed() {
                onInit(false, newError(0, "init failed"));
            }
        });
        wsdkManger.setLoginOutLinstener(new WsdkManger.LoginOutLinstener() {
            @Override
            public void onSuccess() {
                // A logout started by switchAccount is not reported to the game: the flag is
                // cleared and the SDK login opens again so another account can be chosen.
                if (isSwitchingAccount) {
                    isSwitchingAccount = false;
                    wsdkManger.login(mActivity);
                } else {
                    onLogout(true, newError(1, ""));
                }

            }

            @Override
            public void onFailed() {
                onLogout(false, newError(0, ""));
            }
        });
        wsdkManger.setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The new user is cached and the game sees a logout; when the game then calls
                // login(), the cached user is reported instead of the SDK login being shown.
                isUserSwitched = true;
                mUserInfo = userInfo;
                onLogout(true, newError(1, ""));
            }

            @Override
            public void onFailed() {
            }
        });
        wsdkManger.setExitLinstener(new WsdkManger.ExitLinstener() {
            @Override
            public void onSuccess() {
                Log.e("sdk", "退出游戏");
                // After the SDK reports a successful exit, the activity is finished and the
                // process ends with status 0.
                mActivity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed() {
            }
        });
        wsdkManger.init(mActivity);
    }

    /**
     * The SDK username becomes the uid, and ext carries a JSON object with logintime, token and
     * gameid, the last read from the Wsdk_GameId meta value through BstConfig. Any exception, such
     * as a JSONException from put, is reported as a failed login instead of being thrown.
     */
    private void doLogin(UserInfo userInfo) {
        try {
            ProxyLoginInfo info = new ProxyLoginInfo();
            info.setUid(userInfo.getUsername());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logintime", userInfo.getLogin_time());
            jsonObject.put("token", userInfo.getToken());
            jsonObject.put("gameid", BstConfig.getStringMeta(mActivity, "Wsdk_GameId"));
            info.setExt(jsonObject.toString());

            Log.e(TAG, "login mActivity:" + mActivity);
            onLogin(true, info, newError(1, "login success"));
        } catch (Exception e) {
            Log.e(TAG, "login onFinish error:" + mActivity, e);
            onLogin(false, null, newError(0, "login error"));
        }
    }

    @Override
    public void login() {
        Log.e(TAG, "login yyyy mActivity:" + mActivity);
        // The flag is reset first, so only this one login reuses the cached user and later logins
        // go back to the SDK.
        if (isUserSwitched) {
            isUserSwitched = false;
            doLogin(mUserInfo);
        } else {
            wsdkManger.login(mActivity);
        }
    }

    @Override
    public void logout() {
        wsdkManger.LoginOut(mActivity);
    }

    @Override
    public void switchAccount() {
        // A switch is a logout followed by a login; this flag tells the logout listener to start
        // that login.
        isSwitchingAccount = true;
        wsdkManger.LoginOut(mActivity);
    }

    @Override
    public void updateRole(ProxyRole proxyRole) {
        // The base implementation runs first, then the role fields are copied into a RoleInfo for
        // the SDK.
        super.updateRole(proxyRole);
        Log.e(TAG, "updateRole -- proxyRole:" + proxyRole.toString());
        String roleServerId = proxyRole.getServerid();
        String roleServerName = proxyRole.getServername();
        String roleName = proxyRole.getRolename();
        String rolId = proxyRole.getRoleid();
        String roleLevel = proxyRole.getRolelevel();
        String rolebalance = proxyRole.getRolebalance();
        String viplevel = proxyRole.getViplevel();
        // Creation time is the current time in whole seconds, e.g. 1700000000123 ms gives
        // "1700000000".
        String createTime = System.currentTimeMillis() / 1000 + "";
        String rolepower = proxyRole.getRolepower();
        String partyname = proxyRole.getPartyname();
        String partyid = proxyRole.getPartyid();
        String profession = proxyRole.getProfession();
        String professionid = proxyRole.getProfessionid();

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setFriendlist("");//当前角色的好友关系,可为空
        roleInfo.setGameRoleBalance(rolebalance);//游戏内虚拟币余额
        roleInfo.setGameRoleGender("");//性别
        roleInfo.setGameRolePower(rolepower);//角色战力
        roleInfo.setPartyId(partyid);//帮派id
        roleInfo.setPartyName(partyname);//帮派名称
        roleInfo.setPartyRoleName("");//帮派角色名称
        roleInfo.setRoleName(roleName);//角色名称
        roleInfo.setPartyRoleId("");//帮派角色Id
        roleInfo.setRoleCreateTime(createTime);//创建角色时间
        roleInfo.setProfession(profession);//游戏角色职业名称
        roleInfo.setProfessionId(professionid);//游戏角色职业id
        roleInfo.setRoleLevel(roleLevel);//角色等级
        roleInfo.setRoleId(rolId);//角色id
        roleInfo.setServerId(roleServerId);//服务器Id
        roleInfo.setServerName(roleServerName);//服务器名称
        roleInfo.setVipLevel(viplevel);//vip等级

        wsdkManger.setRoleInfo(roleInfo);
        // Success is reported right after setRoleInfo, with no SDK result awaited, and passes the
        // inherited mProxyRole.
        onUpdateRole(true, mProxyRole, newError(1, "update role success"));
    }

    private ProxyPay mProxyPay;

    @Override
    public void pay(ProxyRole proxyRole, ProxyPay proxyPay) {
        Log.e(TAG, "pay -- proxyRole:" + proxyRole.toString());
        Log.e(TAG, "pay -- proxyPay:" + proxyPay.toString());
        // Stored so the pay listener can report this order's fx order id when the SDK answers.
        mProxyPay = proxyPay;
        // The amount is scaled to hundredths here and divided back below, so amount and unit price
        // equal getOrder_amount up to floating-point rounding, e.g. 6.0 becomes 600.0 and then 6.0
        // again.
        double price = proxyPay.getOrder_amount() * 100.0;
        Log.e(TAG, "pay -- price:" + price);
        Log.e(TAG, "pay -- userId:" + userId);
        String describe = proxyPay.getGoods_desc();
        String goodsId = proxyPay.getGoods_id();
        String productname = proxyPay.getGoods_name();
        String roleServerId = proxyRole.getServerid();
        String roleServerName = proxyRole.getServername();
        String roleName = proxyRole.getRolename();
        String rolId = proxyRole.getRoleid();
        String roleLevel = proxyRole.getRolelevel();
        String rolebalance = proxyRole.getRolebalance();
        String rolepartname = proxyRole.getPartyname();
        String viplevel = proxyRole.getViplevel();

        // An empty description, or the literal text "null", falls back to the goods name.
        if (TextUtils.isEmpty(describe) || describe.equals("null")) {
            describe = productname;
        }

        PayInfor infor = new PayInfor();
        infor.setAmount(price / 100);//价格
        // One unit is sold per order, so the amount and the unit price are set to the same value.
        infor.setCount(1);//当前商品数量
        infor.setPrice(price / 100);//单价
        infor.setCpOrderID(proxyPay.getFx_order_id());//订单id
        infor.setExtrasParams(proxyPay.getExtrasParams());//支付信息
        infor.setGameRoleBalance(rolebalance);//游戏币余额
        infor.setGoodsdesc(describe);//商品描述
        infor.setGoodsID(goodsId);//商品id
        infor.setGoodsName(productname);//商品名称
        infor.setPartyName(rolepartname);//帮派名称
        infor.setRoleId(rolId);//角色Id
        infor.setRoleName(roleName);//角色名称
        infor.setServerId(roleServerId);//角色所在服务器Id
        infor.setServerName(roleServerName);//角色所在服务器名称
        infor.setUserLevel(roleLevel);//当前角色等级
        infor.setVipLevel(viplevel);//vip等级
        // The outcome comes back through the pay listener registered in initSDK.
        wsdkManger.pay(mActivity, infor);
    }

    @Override
    public boolean exit() {
        // Returns true unless showExitDialod returns -1; the process only ends in the exit
        // listener's onSuccess.
        return wsdkManger.showExitDialod(mActivity) != -1;
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
    }

    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
    }

    @Override
    public void onActivityRestart() {
        // Each lifecycle forward below is skipped until init has succeeded, since isInit is set
        // only by the init success callback.
        if (isInit) {
            wsdkManger.onRestart(mActivity);
        }
    }

    @Override
    public void onActivityStart() {
        if (isInit) {
            wsdkManger.onStart(mActivity);
        }
    }

    @Override
    public void onActivityPause() {
        if (isInit) {
            wsdkManger.onPause(mActivity);
        }
    }

    @Override
    public void onActivityResume() {
        if (isInit) {
            wsdkManger.onResume(mActivity);
        }
    }

    @Override
    public void onActivityStop() {
        if (isInit) {
            wsdkManger.onStop(mActivity);
        }
    }

    @Override
    public void onActivityDestroy() {
        // The base class is told of the destroy before the SDK is.
        super.onActivityDestroy();
        if (isInit) {
            wsdkManger.onDestroy(mActivity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isInit) {
            wsdkManger.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        super.onActivityConfigurationChanged(newConfig);
        if (isInit) {
            wsdkManger.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void onTerminate(Application application) {
    }

    @Override
    public void showFloat(boolean show) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission and activity results are forwarded with no isInit check.
        wsdkManger.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        wsdkManger.onActivityResult(requestCode, resultCode, data);
    }
}
