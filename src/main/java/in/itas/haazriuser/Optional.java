/*
 * Holds a possibly null value. getValue throws NoSuchElementException when the value is null, so
 * check isEmpty first.
 */
package in.itas.haazriuser;

import androidx.annotation.Nullable;

import java.util.NoSuchElementException;

public class Optional<M> {

    public final M value;

    public Optional(@Nullable M value) {
        this.value = value;
    }

    public final M getValue() {
        if(value == null)
            throw new NoSuchElementException("No value present");
        return value;
    }

    public final boolean isEmpty() {
        return value == null;
    }

}
