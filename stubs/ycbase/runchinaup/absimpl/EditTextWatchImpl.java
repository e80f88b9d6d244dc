// Stand-in for the ycbase library's EditTextWatchImpl: a TextWatcher whose three callbacks do nothing,
// so callers override only the one they need.
package ycbase.runchinaup.absimpl;

import android.text.Editable;
import android.text.TextWatcher;

public class EditTextWatchImpl implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
