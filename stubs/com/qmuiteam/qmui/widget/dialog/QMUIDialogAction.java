// Stand-in for the QMUI 1.x library's QMUIDialogAction: one text button in a QMUIDialog's action row.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class QMUIDialogAction {
    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final Context context;
    private final CharSequence text;
    private final int iconRes;
    private final int actionProp;
    private final ActionListener listener;

    public QMUIDialogAction(Context context, int iconRes, CharSequence text, int actionProp, ActionListener listener) {
        this.context = context;
        this.iconRes = iconRes;
        this.text = text;
        this.actionProp = actionProp;
        this.listener = listener;
    }

    public CharSequence getText() {
        return text;
    }

    /** Builds the button; a click reports the dialog and this action's index to the listener. */
    TextView buildActionView(final QMUIDialog dialog, final int index) {
        TextView button = new TextView(context);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setText(text);
        if (iconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        // The text colours are fixed here, and the positive one comes from the platform
        // colorPrimary. The library takes each action's colour from its dialog theme attributes.
        if (actionProp == ACTION_PROP_NEGATIVE) {
            button.setTextColor(Color.parseColor("#FA3A3A"));
        } else if (actionProp == ACTION_PROP_NEUTRAL) {
            button.setTextColor(Color.DKGRAY);
        } else {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
            button.setTextColor(a.getColor(0, Color.parseColor("#1E88E5")));
            a.recycle();
        }
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, index);
                }
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
