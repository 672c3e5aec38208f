/*
 * Wraps a value that consume hands out once. Later calls return null, as does a first call on null
 * content.
 */
package in.itas.haazriuser;

import androidx.annotation.Nullable;

public class ConsumableEvent<T> {

    @Nullable
    public final T content;
    public boolean consumed;

    public ConsumableEvent(@Nullable T content) {
        this.content = content;
    }

    @Nullable
    public final T consume() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return content;
        }
    }

}
