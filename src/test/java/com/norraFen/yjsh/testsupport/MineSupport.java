package com.norraFen.yjsh.testsupport;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of the Mine-area tests (mine, settings, rent): tabs, dialogs and views found by text. */
public final class MineSupport {

    private MineSupport() {
    }

    /** The main screen opened from the intent the login started, with its pages settled. */
    public static MainActivity openMain(Intent argMain) {
        MainActivity activity = AppTest.open(MainActivity.class, argMain);
        AppTest.settle();
        return activity;
    }

    /** The fragment of a main-screen tab (0 home ... 3 mine). */
    public static Fragment tab(MainActivity argActivity, int argIndex) {
        ViewPager pager = argActivity.findViewById(R.id.main_viewPage);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(argIndex);
    }

    /** The content of the dialog shown last. */
    public static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The text of the tip (message, success, fail) dialog shown last, or null when it is closed. */
    public static String tipText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.base_tip_message_tv);
        return message == null ? null : message.getText().toString();
    }

    /** The visible view showing exactly this text. */
    public static TextView byText(View argRoot, String argText) {
        TextView found = find(argRoot, argText);
        assertNotNull("no view shows " + argText, found);
        return found;
    }

    public static void clickText(View argRoot, String argText) {
        assertTrue(byText(argRoot, argText).performClick());
    }

    private static TextView find(View argView, String argText) {
        if (argView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (argView instanceof TextView && argText.equals(((TextView) argView).getText().toString())) {
            return (TextView) argView;
        }
        if (argView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) argView;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), argText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
