package com.ellarel.android.ui.activities;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens MainActivity in Robolectric, its host here, types the eight values of -Dform
 * (separated by |) into its fields in screen order, taps Register, waits for the answer and prints
 * what the screen then shows. The README says how to run it; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRun {

    @Test
    public void register() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The -1 limit keeps trailing empty values: "a|b||" gives four values. Fewer than eight
        // leave the later fields empty.
        register(activity, System.getProperty("form").split("\\|", -1));
        answer(activity);
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast means the server answered. Without one, the screen shows an alert instead.
        System.out.println(toast != null ? "Toast: " + toast : "Alert: " + alert());
        for (AppCompatEditText field : fields(activity)) {
            System.out.println(field.getHint() + ": " + field.getText());
        }
    }

    static AppCompatEditText[] fields(MainActivity activity) {
        return new AppCompatEditText[]{activity.nameETID, activity.numberETID, activity.emailETID, activity.companyETID,
                activity.educationETID, activity.experienceETID, activity.domainETID, activity.locationETID};
    }

    /** Fills the fields with the values in screen order and taps Register. */
    static void register(MainActivity activity, String... values) {
        for (int i = 0; i < values.length; i++) {
            // More than eight values throw, since fields() has eight entries.
            fields(activity)[i].setText(values[i]);
        }
        activity.registerBtn.performClick();
    }

    /** Runs the main looper until the answer has dismissed the HUD, for at most 70 seconds. */
    static void answer(MainActivity activity) throws InterruptedException {
        // 1400 rounds of 50 ms make 70 s. A null HUD means a check failed and nothing was sent, so
        // the loop ends at once. idle() runs what was posted to the main looper, including the
        // handler that dismisses the HUD.
        for (int i = 0; i < 1400 && activity.hud != null && activity.hud.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the latest alert; a later call sees only alerts shown after this one. */
    static String alert() {
        // android.R.id.message is the view holding an AlertDialog's message.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        ShadowDialog.reset();
        return message.getText().toString();
    }
}
