package com.norraFen.yjsh.testsupport;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TipDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: taps on debounced views, the dialogs the screens open, time passing. */
public final class AccountSupport {

    private AccountSupport() {
    }

    /** Clicks the view and lets the main looper run, so a debounced view takes the next tap. */
    public static void tap(View argRoot, int argId) {
        AppTest.click(argRoot, argId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given seconds pass on the main looper (counters, auto-closing tips). */
    public static void passSeconds(int argSeconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(argSeconds));
    }

    /** The content of the dialog shown last (tip, picker, action sheet or QMUI dialog). */
    public static View latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Whether the dialog shown last is a showing tip (not the loading dialog). */
    public static boolean tipShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof TipDialog && dialog.isShowing() && ((TipDialog) dialog).getType() != TipDialog.TYPE_LOADING;
    }

    /** Whether a loading dialog is showing (any screen's). */
    public static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipDialog && ((TipDialog) dialog).getType() == TipDialog.TYPE_LOADING
                    && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A refused or failed request leaves no loading dialog over the screen. */
    public static void noLoadingLeft() {
        assertFalse(loadingShown());
    }

    /** The message of the tip dialog shown last (fail, success or message tip). */
    public static String tipText() {
        return AppTest.text(latestDialog(), R.id.base_tip_message_tv);
    }

    /** Clicks the text view showing exactly this text inside the root. */
    public static void clickText(View argRoot, String argText) {
        for (TextView view : all(argRoot, TextView.class)) {
            if (argText.equals(view.getText().toString())) {
                assertTrue(view.performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no view showing " + argText);
    }

    /** The views of the class inside the root in layout order (a wheel's own parts left out). */
    public static <T extends View> List<T> all(View argRoot, Class<T> argClass) {
        List<T> found = new ArrayList<>();
        if (argClass.isInstance(argRoot)) {
            found.add(argClass.cast(argRoot));
        }
        if (argRoot instanceof ViewGroup && !(argRoot instanceof NumberPicker)) {
            ViewGroup group = (ViewGroup) argRoot;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(all(group.getChildAt(i), argClass));
            }
        }
        return found;
    }
}
