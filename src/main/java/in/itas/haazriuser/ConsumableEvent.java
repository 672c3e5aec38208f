package in.itas.haazriuser;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public class ConsumableEvent<T> {

    @Nullable
    public final T content;
    public boolean consumed;

    public ConsumableEvent(@Nullable T content) {
        this.content = content;
    }

    /**
     * Hands the content out once. Later calls return null, the same as when the content itself is
     * null.
     */
    @Nullable
    public final T consume() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return content;
        }
    }

    /**
     * Hands a value to a LiveData as a one-time event.
     */
    public static <T> void send(@Nullable T value, MutableLiveData<ConsumableEvent<T>> liveData) {
        liveData.setValue(new ConsumableEvent<>(value));
    }

}
