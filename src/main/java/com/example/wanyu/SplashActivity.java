/*
 * Once the splash ends, reads the class name stored under bst_main_activity in the
 * bst_channel.json asset, starts that activity and finishes the splash screen; any failure is only
 * printed, and the splash stays open.
 */
package com.example.wanyu;

import android.content.Intent;
import android.util.Log;

import com.norriria.usrcck.util.AssetsUtils;
import com.sum.wsdk.WanSplashActivity;

import org.json.JSONObject;

public class SplashActivity extends WanSplashActivity {
    @Override
    public void onSplashStop() {
        try {
            String json = AssetsUtils.readAssetsString(this, "bst_channel.json");
            String activityStr = new JSONObject(json).optString("bst_main_activity");
            Log.e("SDK 接口日志", "activity :" + activityStr);
            startActivity(new Intent(this, Class.forName(activityStr)));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
