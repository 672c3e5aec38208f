package in.itas.haazriuser.viewmodel;

import retrofit2.Response;

public final class ResponseTask implements Runnable {
    public final MemberDetailCallback callback;

    /**
     * Only the callback is kept; the response argument is not stored.
     */
    public ResponseTask(MemberDetailCallback callback, Response response) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        throw null;
    }
}
