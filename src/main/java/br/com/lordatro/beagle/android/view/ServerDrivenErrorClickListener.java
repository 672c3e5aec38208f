package br.com.lordatro.beagle.android.view;

import android.view.View;

public final class ServerDrivenErrorClickListener implements View.OnClickListener {
    public final int type;
    public final ServerDrivenState.Error error;

    public ServerDrivenErrorClickListener(ServerDrivenState.Error error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onErrorClick. Every other type goes to onErrorRetryClick, with the same
        // error.
        switch (type) {
            case 0:
                ServerDrivenActivity.onErrorClick(error, view);
                return;
            default:
                ServerDrivenActivity.onErrorRetryClick(error, view);
        }
    }
}
