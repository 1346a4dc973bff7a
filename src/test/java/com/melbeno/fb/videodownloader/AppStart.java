/*
 * Resolves the launcher intent to an activity class, takes it through setup, advances the main
 * looper five seconds so the splash's delayed start fires, then launches the intent it sent. The
 * view tree of that screen is walked depth first and each button's label is printed in layout
 * order.
 */
package com.melbeno.fb.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: starts the app as the launcher does and prints the screen that the splash opens.
 * Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Throws NullPointerException in launch if no launcher activity is declared.
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Virtual time: the five-second splash delay passes without waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null if the splash started nothing in that time, which then fails inside launch.
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + screen.getClass().getName());
        printButtons(screen.findViewById(android.R.id.content));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible in order.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printButtons(View view) {
        // Tested before ViewGroup; a button ends the walk on its branch.
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
