/*
 * Gives TextWatcher final, no-op before and after callbacks, so subclasses implement only
 * onTextChanged.
 */
package in.itas.haazriuser;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class DefaultTextWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}

}
