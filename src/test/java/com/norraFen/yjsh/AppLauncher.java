/*
 * Drives the app's start path headlessly under Robolectric. The launcher activity is resolved from
 * the package manager, and each screen in turn is built and set up. nextScreen then idles the main
 * looper until that screen starts an activity with an explicit component, which becomes the next
 * screen. The loop ends when a screen starts nothing within the polling budget. That last
 * activity's view tree is then walked by collectTexts and drawn into a PNG. The optional system
 * property is written into NetCfg.domainUrl before the first screen is built.
 */
package com.norraFen.yjsh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraFen.yjsh.netModule.NetCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (see README): starts the manifest's launcher activity under
 * Robolectric, lets its handler run, follows each activity it starts, prints that chain and the
 * texts on the last screen, and saves a screenshot of it as target/launch-screen.png.
 * -Dapp.domainUrl points the app at a backend (the start command's server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String domainUrl = System.getProperty("app.domainUrl");
        // A missing or empty property leaves NetCfg.domainUrl at the value it already holds.
        if (domainUrl != null && !domainUrl.isEmpty()) {
            NetCfg.domainUrl = domainUrl;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, and throws IndexOutOfBoundsException if the package has no
        // launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        // The intent gets an explicit component so that the loop reads the class name from
        // getComponent() the same way on the first pass as on later ones.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

        List<String> chain = new ArrayList<>();
        Activity activity = null;
        while (intent != null) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create, start, resume and visible, so the layout exists before
            // nextScreen drains the screen's pending work.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Names are shortened, e.g. WelcomeActivity becomes Welcome, so the chain prints as
            // "Welcome -> Guide -> ...".
            chain.add(cls.getSimpleName().replace("Activity", ""));
            intent = nextScreen(activity);
        }
        System.out.println("Screens: " + String.join(" -> ", chain));
        // activity is not null here, because the loop body runs at least once for the launcher
        // intent.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Texts on " + activity.getClass().getSimpleName() + ": " + texts);

        // The bitmap takes the decor view's laid-out size under the 360x640 dp xhdpi qualifiers; a
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or FileOutputStream throws.
        File file = new File("target/launch-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Runs the screen's pending work (network answers too) and returns the next screen it starts. */
    private static Intent nextScreen(Activity argActivity) throws InterruptedException {
        // Each of up to 100 rounds idles the looper and then sleeps 20 ms, so a screen gets
        // roughly 2 seconds for background answers to post back before it counts as the last one.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Started intents without a component are drained and skipped; only an explicit target
            // is followed.
            while ((next = shadowOf(argActivity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void collectTexts(View argView, List<String> argTexts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (argView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (argView instanceof TextView) {
            TextView textView = (TextView) argView;
            // A TextView with empty text contributes its hint instead, so empty input fields still
            // report their prompt.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                argTexts.add(text.toString());
            }
        }
        if (argView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) argView;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), argTexts);
            }
        }
    }
}
