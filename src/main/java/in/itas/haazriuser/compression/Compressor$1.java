package in.itas.haazriuser.compression;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so callers receive its result as plain Object.
 */
class Compressor$1 implements Callable {

    // Always fails with a NullPointerException.
    @Override
    public final Object call() throws Exception {
        throw null;
    }

}
