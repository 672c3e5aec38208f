package br.com.lordatro.beagle.android.view;

import androidx.lifecycle.Observer;

import br.com.lordatro.beagle.android.view.viewmodel.ViewState;

/**
 * One class serves two observed streams; type picks which BeagleActivity handler gets each value.
 */
public final class BeagleActivityObserver implements Observer {
    public final int type;
    public final BeagleActivity activity;

    public BeagleActivityObserver(BeagleActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            // Type 0 expects Boolean values. Any other type casts to ViewState, so a value of the
            // wrong kind throws ClassCastException.
            case 0:
                BeagleActivity.onBooleanChanged(activity, (Boolean) value);
                return;
            default:
                BeagleActivity.onViewStateChanged(activity, (ViewState) value);
        }
    }
}
