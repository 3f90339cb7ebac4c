// Stand-in for the game's proxy framework, which loads this adapter and can't be had here.
// It holds what the adapter reads, and each report is one log line, where the real framework
// hands the values on to the game.
package com.norriria.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public abstract class ThirdProxyManager {
    private static final String TAG = "ThirdProxyManager";
    protected Activity mActivity;
    protected ProxyRole mProxyRole;
    protected String userId;

    /** An error the adapter hands with each report. */
    public static class ProxyError {
        public final int code;
        public final String msg;

        ProxyError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "code=" + code + " msg=" + msg;
        }
    }

    public abstract boolean protocol();

    public abstract void initSDK(Context context);

    public abstract void login();

    public abstract void logout();

    public abstract void switchAccount();

    public abstract void pay(ProxyRole proxyRole, ProxyPay proxyPay);

    public abstract boolean exit();

    public abstract void attachBaseContext(Application application, Context context);

    public abstract void onActivityRestart();

    public abstract void onActivityStart();

    public abstract void onActivityPause();

    public abstract void onActivityResume();

    public abstract void onActivityStop();

    public abstract void onConfigurationChanged(Application application, Configuration newConfig);

    public abstract void onTerminate(Application application);

    public abstract void showFloat(boolean show);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void updateRole(ProxyRole proxyRole) {
        mProxyRole = proxyRole;
    }

    public void onAppCreate(Application application) {
    }

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public void onActivityDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    protected ProxyError newError(int code, String msg) {
        return new ProxyError(code, msg);
    }

    protected void onProtocol(boolean agree) {
        Log.i(TAG, "onProtocol " + agree);
    }

    protected void onInit(boolean success, ProxyError e) {
        Log.i(TAG, "onInit " + success + " " + e);
    }

    protected void onLogin(boolean success, ProxyLoginInfo info, ProxyError e) {
        if (success) {
            userId = info.getUid();
        }
        Log.i(TAG, "onLogin " + success + " " + e
                + (info == null ? "" : " uid=" + info.getUid() + " ext=" + info.getExt()));
    }

    protected void onLogout(boolean success, ProxyError e) {
        Log.i(TAG, "onLogout " + success + " " + e);
    }

    protected void onPay(boolean success, String orderId, ProxyError e) {
        Log.i(TAG, "onPay " + success + " " + e + " orderId=" + orderId);
    }

    protected void onUpdateRole(boolean success, ProxyRole role, ProxyError e) {
        Log.i(TAG, "onUpdateRole " + success + " " + e + " role=" + role);
    }
}
