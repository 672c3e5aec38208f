package br.com.lordatro.beagle.android.components;

import android.view.View;

import br.com.lordatro.beagle.android.view.ServerDrivenState;
import br.com.lordatro.beagle.android.view.custom.BeagleView;
import br.com.lordatro.beagle.android.widget.RootView;

public final class b implements View.OnClickListener {

    public final Object q;
    public final Object p;
    public final Object o;

    public final int n;

    /**
     * The meaning of the three objects depends on kind, and their types are checked only by the
     * casts at click time.
     */
    public b(int kind, Object target, Object owner, Object extra) {
        this.n = kind;
        this.o = target;
        this.p = owner;
        this.q = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects BeagleView, LazyComponent and Error; any other kind expects Touchable,
        // RootView and View. A mismatch throws ClassCastException.
        switch (n) {
            case 0: {
                LazyComponent.a((BeagleView) this.o, (LazyComponent) this.p, (ServerDrivenState.Error) this.q, view);
                break;
            }
            default: {
                Touchable.a((Touchable) this.o, (RootView) this.p, (View) this.q, view);
                break;
            }
        }
    }
}
