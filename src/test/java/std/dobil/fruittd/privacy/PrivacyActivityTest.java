/*
 * Robolectric tests that drive the app's launcher activity through the privacy consent flow:
 * showing the policy text with its single link, agreeing, rejecting, and a returning player. Each
 * test starts the activity with launch(). It then checks the intents that were started, whether
 * the activity is finishing, whether the process was killed, and the "base" preferences, where
 * consent is stored as "DobliSMPV" = 1.
 */
package std.dobil.fruittd.privacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences base = app.getSharedPreferences("base", Context.MODE_PRIVATE);

    /**
     * Resolves whichever activity the manifest marks as the launcher, so the tests exercise the
     * real entry point without naming its class; setup() takes it through create, start and
     * resume.
     */
    private Activity launch() throws Exception {
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /**
     * Passes only if the next started activity is UnityPlayerActivity and the activity has also
     * called finish.
     */
    private void assertInGame(Activity a) {
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstLaunchShowsPolicyWhoseLinkOpensThePage() throws Exception {
        Activity a = launch();
        TextView text = a.findViewById(R.id.texPrivacy);
        assertTrue(text.getText().toString().startsWith("隐私政策"));
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals(a.getString(R.string.privacyUrl), links[0].getURL());
        // Clicking the span should fire an ACTION_VIEW intent for the policy URL while the consent
        // screen stays open.
        links[0].onClick(text);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(a.getString(R.string.privacyUrl), view.getDataString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void agreeStoresAcceptanceAndStartsTheGame() throws Exception {
        Activity a = launch();
        a.findViewById(R.id.agreeBtn).performClick();
        // With a default of 0, a missing key fails the check; only a stored 1 passes.
        assertEquals(1, base.getInt("DobliSMPV", 0));
        assertInGame(a);
    }

    @Test
    public void rejectKillsTheAppAndStoresNothing() throws Exception {
        launch().findViewById(R.id.rejectBtn).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // An empty map means rejecting wrote no key at all, not even a 0.
        assertTrue(base.getAll().isEmpty());
    }

    @Test
    public void returningPlayerGoesStraightToTheGame() throws Exception {
        // commit() writes synchronously, so the flag is already stored when the launched activity
        // reads it.
        base.edit().putInt("DobliSMPV", 1).commit();
        assertInGame(launch());
    }
}
