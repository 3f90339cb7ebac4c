/*
 * Runs one Robolectric test that drives the app from its launcher to shutdown and prints what each
 * step produced instead of asserting it, so it fails only if a call throws. The launcher activity
 * is found through the package manager rather than named, so the test follows whatever the
 * manifest declares. Manager is then called in the order a game uses: create, protocol, initSDK,
 * login, role, pay, account calls, every lifecycle callback, exit and destroy.
 */
package com.example.wanyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.Manager;
import com.ta.utdid2.data.prefs.ConfigStore;
import com.ta.utdid2.data.prefs.SharedStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: does the host's part under Robolectric. Android starts the launcher activity and
 * lets its splash end; the game creates Manager on its main activity and calls each method. The
 * reports are the stand-ins' log lines, printed with -Drobolectric.logging=stdout. Last, a config
 * store in the app's files directory is committed to and opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no MAIN/LAUNCHER activity, in which case the next
        // statement throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the declared launcher is not an Activity, so the
        // build below is type-safe.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Robolectric's main looper does not run delayed posts on its own; idleFor moves the clock
        // 5 s ahead and runs every task due by then, so a splash delay longer than that would show
        // as "started null".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null when the splash started nothing, which the ternary below prints instead of failing.
        Intent started = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash " + launcher.getName() + " started "
                + (started == null ? null : started.getComponent().getClassName())
                + ", finished: " + splash.isFinishing());

        // A fresh MainActivity is built here; the intent the splash started is only read above,
        // never launched.
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Manager manager = new Manager();
        manager.onActivityCreate(game);
        manager.protocol();
        // initSDK comes before the lifecycle calls below because ManagerTest shows that lifecycle
        // calls made before init never reach the SDK.
        manager.initSDK(game);
        manager.login();

        ProxyRole role = new ProxyRole();
        role.setServerid("1");
        role.setServername("Server 1");
        role.setRoleid("10001");
        role.setRolename("Hero");
        role.setRolelevel("12");
        role.setRolebalance("300");
        role.setViplevel("2");
        role.setRolepower("4500");
        role.setPartyid("7");
        role.setPartyname("Guild");
        role.setProfession("Mage");
        role.setProfessionid("3");
        manager.updateRole(role);

        ProxyPay pay = new ProxyPay();
        pay.setFx_order_id("order-0001");
        pay.setOrder_amount(6.0);
        pay.setGoods_id("gem60");
        pay.setGoods_name("60 gems");
        // The text "null" is the case ManagerTest checks: the description sent to the SDK becomes
        // the goods name, as for an empty one.
        pay.setGoods_desc("null");
        pay.setExtrasParams("extra");
        manager.pay(role, pay);

        manager.switchAccount();
        manager.logout();

        manager.onActivityStart();
        manager.onActivityResume();
        manager.onNewIntent(new Intent(Intent.ACTION_VIEW));
        // A copy is passed, so a change the callee makes to it leaves the activity's own
        // configuration untouched.
        manager.onActivityConfigurationChanged(new Configuration(game.getResources().getConfiguration()));
        // 0 is PackageManager.PERMISSION_GRANTED.
        manager.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
        manager.onActivityResult(2, Activity.RESULT_OK, null);
        manager.onActivityPause();
        manager.onActivityStop();
        manager.onActivityRestart();
        // The exit dialog is shown and left open: confirming it would end the process.
        System.out.println("exit dialog shown: " + manager.exit());
        manager.onActivityDestroy();

        String dir = context.getFilesDir().getPath();
        SharedStore store = new ConfigStore(dir).getSharedPreferences("config", 0);
        // Registered before the commit so it hears it; ConfigStoreTest expects the keys of one
        // commit in reverse, here logintime, then uid.
        store.registerOnChangeListener((changed, key) -> System.out.println("config changed " + key));
        store.edit().putString("uid", "guest").putLong("logintime", 1700000000L).commit();
        // A new ConfigStore instance is used because one instance returns the same cached store
        // per name, so this reads the file back from disk.
        SharedStore reopened = new ConfigStore(dir).getSharedPreferences("config", 0);
        System.out.println("config reopened, file exists: " + reopened.fileExists() + ", " + reopened.getAll());
    }
}
