/*
 * Drives Manager against the WsdkManger SDK class and checks two log streams: lines tagged
 * ThirdProxyManager, one per report, and lines tagged WsdkManger, one per SDK call received. setUp
 * builds a fresh MainActivity and Manager and hands over the activity; init() then runs initSDK
 * and clears the log, so each assertion sees only the step under test. Answers the SDK would send
 * later are played by pulling the listeners Manager registered out of WsdkManger's private fields
 * and calling them directly.
 */
package com.norriria.usrcck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.wanyu.MainActivity;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    private MainActivity activity;
    private Manager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = new Manager();
        // Done before every other call, as a game does; the other tests assume Manager already has
        // the activity.
        manager.onActivityCreate(activity);
    }

    private void init() {
        manager.initSDK(activity);
        // Without this, init's own "onInit" report and SDK lines would be first and every get(0)
        // below would be off.
        ShadowLog.clear();
    }

    /** The log lines of the tag: the stand-ins' reports and SDK calls. */
    private static List<String> logs(String tag) {
        // ShadowLog records every android.util.Log call of the test; only the message text is
        // kept.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> reports() {
        return logs("ThirdProxyManager");
    }

    /** A listener that Manager handed to the SDK stand-in, to answer as the real SDK would. */
    @SuppressWarnings("unchecked")
    private static <T> T sdkListener(String name) throws Exception {
        // The field name must match WsdkManger's private field exactly, or this throws
        // NoSuchFieldException; the cast to T is unchecked, so a wrong type fails only at the
        // caller's assignment.
        Field field = WsdkManger.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(WsdkManger.getInstance(null));
    }

    @Test
    public void protocolAndInitAreReported() {
        assertTrue(manager.protocol());
        manager.initSDK(activity);
        // ProxyError.toString puts "code=1 msg=..." between the flag and the rest, which these
        // exact strings rely on.
        assertEquals(List.of("onProtocol true", "onInit true code=1 msg=init success"), reports());
    }

    @Test
    public void loginReportsUserWithExt() throws Exception {
        init();
        manager.login();
        String report = reports().get(0);
        // A login without a prior switch reports a guest uid whose suffix varies, so only the
        // prefix is compared.
        assertTrue(report, report.startsWith("onLogin true code=1 msg=login success uid=guest_"));
        // Everything after " ext=" (5 characters) is the ext JSON.
        JSONObject ext = new JSONObject(report.substring(report.indexOf(" ext=") + 5));
        assertEquals("1001", ext.getString("gameid"));
        assertTrue(ext.getLong("logintime") > 0 && !ext.getString("token").isEmpty());
    }

    @Test
    public void loginFailuresAreReported() throws Exception {
        init();
        WsdkManger.LoginLinstener login = sdkListener("loginLinstener");
        // A failure reason is passed on as msg with code 0; a success carrying no user is reported
        // as a failure, "login error".
        login.onFailed("network");
        login.onSuccess(null);
        assertEquals(List.of("onLogin false code=0 msg=network", "onLogin false code=0 msg=login error"), reports());
    }

    @Test
    public void switchAccountLogsInAgainThenLogoutIsReported() {
        init();
        manager.switchAccount();
        manager.logout();
        List<String> reports = reports();
        // Exactly two reports: switchAccount yields a fresh login report and no logout of its own.
        assertEquals(2, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("onLogin true"));
        assertEquals("onLogout true code=1 msg=", reports.get(1));
    }

    @Test
    public void userSwitchedBySdkIsReportedOnNextLogin() throws Exception {
        init();
        WsdkManger.SwitchUserLinstener switchUser = sdkListener("switchUserLinstener");
        // Arguments map to uid, token and logintime, as the ext below shows. The switch is
        // reported at once as a logout; the user is kept for the next login only, so login one
        // reports player2 and login two falls back to a guest.
        switchUser.onSuccess(new UserInfo("player2", "token2", "1700000000"));
        manager.login();
        manager.login();
        List<String> reports = reports();
        assertEquals("onLogout true code=1 msg=", reports.get(0));
        assertEquals("onLogin true code=1 msg=login success uid=player2"
                + " ext={\"logintime\":\"1700000000\",\"token\":\"token2\",\"gameid\":\"1001\"}", reports.get(1));
        assertTrue(reports.get(2), reports.get(2).contains("uid=guest_"));
    }

    @Test
    public void updateRoleHandsRoleToSdk() {
        init();
        ProxyRole role = new ProxyRole();
        role.setRolename("Hero");
        role.setRoleid("42");
        manager.updateRole(role);
        String sdk = logs("WsdkManger").get(0);
        assertTrue(sdk, sdk.contains("roleName=Hero") && sdk.contains("roleId=42"));
        // ProxyRole.toString prints unset fields as null, so the whole role must match.
        assertEquals("onUpdateRole true code=1 msg=update role success role=" + role, reports().get(0));
    }

    @Test
    public void payBuildsRequestAndReportsAnswerWithOrderId() throws Exception {
        init();
        ProxyRole role = new ProxyRole();
        role.setRoleid("42");
        ProxyPay pay = new ProxyPay();
        pay.setFx_order_id("order-1");
        pay.setOrder_amount(6.5);
        pay.setGoods_id("gem");
        pay.setGoods_name("Gems");
        // Three pays differ only in description: both "null" and "" are sent as the goods name
        // "Gems", while "Shiny" is kept.
        pay.setGoods_desc("null");
        manager.pay(role, pay);
        pay.setGoods_desc("");
        manager.pay(role, pay);
        pay.setGoods_desc("Shiny");
        manager.pay(role, pay);
        List<String> sdk = logs("WsdkManger");
        // An amount of 6.5 is sent as one unit priced 6.5.
        assertTrue(sdk.get(0), sdk.get(0).startsWith("pay PayInfor{amount=6.5, count=1, price=6.5, cpOrderID=order-1,"));
        assertTrue(sdk.get(0), sdk.get(0).contains("goodsdesc=Gems, goodsID=gem, goodsName=Gems") && sdk.get(0).contains("roleId=42"));
        assertTrue(sdk.get(1), sdk.get(1).contains("goodsdesc=Gems,"));
        assertTrue(sdk.get(2), sdk.get(2).contains("goodsdesc=Shiny,"));
        // Each pay call is reported as failed right away, so reports 0 to 2 are those three
        // failures and the listener's answers are reports 3 and 4.
        assertEquals("onPay false code=0 msg=pay failed orderId=order-1", reports().get(0));

        WsdkManger.PayLinstener answer = sdkListener("payLinstener");
        answer.onSuccess("paid");
        answer.onCancel("cancel");
        assertEquals(List.of("onPay true code=1 msg=pay success orderId=order-1",
                "onPay false code=0 msg=pay cancel orderId=order-1"), reports().subList(3, 5));
    }

    @Test
    public void exitShowsDialogWhoseCancelKeepsTheGame() {
        init();
        assertTrue(manager.exit());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the cancel button is pressed; confirming the dialog would end the process.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesSdkOnlyAfterInit() {
        manager.onActivityResume();
        manager.onActivityPause();
        // Before initSDK, lifecycle calls reach the SDK with nothing, not even a log line.
        assertEquals(List.of(), logs("WsdkManger"));
        init();
        manager.onActivityStart();
        manager.onActivityResume();
        manager.onNewIntent(new Intent("game"));
        manager.onActivityResult(1, 2, null);
        manager.onActivityDestroy();
        // Only the calls that reach the SDK appear: a null result intent is printed as "null", and
        // the intent by its toString.
        assertEquals(List.of("onStart " + activity, "onResume " + activity, "onNewIntent Intent { act=game }",
                "onActivityResult 1 2 null", "onDestroy " + activity), logs("WsdkManger"));
    }
}
