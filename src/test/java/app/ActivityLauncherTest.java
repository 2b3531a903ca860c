/*
 * Checks that an ActivityLauncher registered on a ComponentActivity routes each activity result to
 * the callback given with the launch that started it. Two launches run in turn, and each is
 * answered through the Robolectric shadow before the next one begins.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    public static class PickerActivity extends ComponentActivity {
        /**
         * The launcher is registered in a field initializer, so registration runs during
         * construction, before setup() moves the activity through its lifecycle.
         */
        final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);
    }

    @Test
    public void eachResultGoesToTheCallbackOfItsOwnLaunch() {
        PickerActivity activity = Robolectric.buildActivity(PickerActivity.class).setup().get();
        List<String> delivered = new ArrayList<>();

        activity.activityLauncher.launch(new Intent("pick.first"), result -> delivered.add("first " + result.getResultCode()));
        Intent first = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first launch gets a cancelled result with no data, which is fine because its
        // callback reads only the result code.
        shadowOf(activity).receiveResult(first, Activity.RESULT_CANCELED, null);

        activity.activityLauncher.launch(new Intent("pick.second"), result -> delivered.add("second " + result.getData().getStringExtra("sticker")));
        Intent second = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(second, Activity.RESULT_OK, new Intent().putExtra("sticker", "/a.png"));

        assertEquals("pick.second", second.getAction());
        // The list must hold exactly two entries in launch order, so a result sent to the wrong
        // callback, or to both, fails the test.
        assertEquals(List.of("first " + Activity.RESULT_CANCELED, "second /a.png"), delivered);
    }
}
