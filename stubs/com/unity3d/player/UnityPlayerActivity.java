// Stand-in for the Unity engine's player activity, which the game build supplies. Unity is not
// rebuilt here: this plain activity only lets PrivacyActivity hand on to "the game".
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
