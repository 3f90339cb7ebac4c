// Stand-in for the channel's sign-in and pay SDK, which can't be had here. It answers on the
// calling thread: init succeeds, login signs in a new guest, logout succeeds, pay answers unpaid,
// and the exit dialog is a plain dialog. The rest logs what it got.
package com.sum.wsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.Arrays;
import java.util.UUID;

/**
 * One shared instance, made on the first getInstance call whatever activity is passed, holds one
 * listener per operation, and each setter replaces the last one. init, login, LoginOut and pay
 * call their listener before returning, so that listener must be set first. Login makes a random
 * UUID the token, names the user from its first eight characters (a token starting 3f2a9c1e gives
 * guest_3f2a9c1e) and stamps the time in Unix seconds. showExitDialod always returns 0.
 */
public class WsdkManger {
    private static final String TAG = "WsdkManger";
    private static WsdkManger instance;
    private LoginLinstener loginLinstener;
    private PayLinstener payLinstener;
    private InitLinstener initLinstener;
    private LoginOutLinstener loginOutLinstener;
    private ExitLinstener exitLinstener;
    private SwitchUserLinstener switchUserLinstener;

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed(String s);
    }

    public interface PayLinstener {
        void onSuccess(String s);

        void onCancel(String s);

        void onFailed(String s);
    }

    public interface InitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface LoginOutLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface ExitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed();
    }

    public static synchronized WsdkManger getInstance(Activity activity) {
        if (instance == null) {
            instance = new WsdkManger();
        }
        return instance;
    }

    public void setLoginLinstener(LoginLinstener loginLinstener) {
        this.loginLinstener = loginLinstener;
    }

    public void setPayLinstener(PayLinstener payLinstener) {
        this.payLinstener = payLinstener;
    }

    public void setInitLinstener(InitLinstener initLinstener) {
        this.initLinstener = initLinstener;
    }

    public void setLoginOutLinstener(LoginOutLinstener loginOutLinstener) {
        this.loginOutLinstener = loginOutLinstener;
    }

    public void setExitLinstener(ExitLinstener exitLinstener) {
        this.exitLinstener = exitLinstener;
    }

    public void setSwitchUserLinstener(SwitchUserLinstener switchUserLinstener) {
        this.switchUserLinstener = switchUserLinstener;
    }

    public void init(Activity activity) {
        initLinstener.onSuccess();
    }

    public void login(Activity activity) {
        String token = UUID.randomUUID().toString();
        String username = "guest_" + token.substring(0, 8);
        loginLinstener.onSuccess(new UserInfo(username, token, System.currentTimeMillis() / 1000 + ""));
    }

    public void LoginOut(Activity activity) {
        loginOutLinstener.onSuccess();
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        Log.i(TAG, "setRoleInfo " + roleInfo);
    }

    public void pay(Activity activity, PayInfor payInfor) {
        Log.i(TAG, "pay " + payInfor);
        payLinstener.onFailed("unpaid");
    }

    public int showExitDialod(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> exitLinstener.onSuccess())
                .setNegativeButton("Cancel", (dialog, which) -> exitLinstener.onFailed())
                .show();
        return 0;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
