// Stand-in for the ycbase library's EditTextUtil: input filter for account/code/password fields and
// the show/hide switch of a password field.
package ycbase.runchinaup.util.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EditTextUtil {

    /** Adds (next to the field's own filters, e.g. maxLength) a filter that drops whitespace and emoji. */
    public static void setFilter(EditText argEditText) {
        InputFilter noBlankFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Emoji are surrogate pairs or symbol characters.
                    if (Character.isWhitespace(c) || Character.isSurrogate(c)
                            || Character.getType(c) == Character.OTHER_SYMBOL) {
                        changed = true;
                    } else {
                        kept.append(c);
                    }
                }
                // null keeps the source as typed.
                return changed ? kept.toString() : null;
            }
        };
        InputFilter[] old = argEditText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noBlankFilter;
        argEditText.setFilters(filters);
    }

    /** Shows the text in clear when argShow is true, masked otherwise; the cursor stays at the end. */
    public static void setShowPwd(EditText argEditText, boolean argShow) {
        if (argShow) {
            argEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            argEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        argEditText.setSelection(argEditText.length());
    }
}
