// Stand-in for the game's own main activity, which can't be had here: a plain, empty Activity
// that the splash starts.
package com.example.wanyu;

import android.app.Activity;

public class MainActivity extends Activity {
}
