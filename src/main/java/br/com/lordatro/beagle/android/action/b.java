package br.com.lordatro.beagle.android.action;

import android.content.DialogInterface;
import android.view.View;

import br.com.lordatro.beagle.android.widget.RootView;

public final class b implements DialogInterface.OnClickListener {

    public final Confirm o;
    public final RootView p;
    public final View q;

    public final int n;

    /**
     * kind picks the Confirm callback on click, and all three references are passed along
     * unchanged.
     */
    public b(Confirm confirm, RootView rootView, View view, int kind) {
        this.n = kind;
        this.o = confirm;
        this.p = rootView;
        this.q = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only 0 routes to Confirm.a; every other value, including unexpected ones, routes to
        // Confirm.b.
        switch (n) {
            case 0: {
                Confirm.a(this.o, this.p, this.q, dialogInterface, i);
                break;
            }
            default: {
                Confirm.b(this.o, this.p, this.q, dialogInterface, i);
                break;
            }
        }
    }
}
