// Stand-in for the cocos2d-x engine's Java activity: a plain Activity, no engine or renderer.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
