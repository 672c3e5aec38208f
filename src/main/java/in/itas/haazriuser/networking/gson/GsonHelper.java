/*
 * Lazily creates one GsonHelper through double-checked locking on the class, so callers share a
 * single Gson with default settings; such a Gson ignores @Expose.
 */
package in.itas.haazriuser.networking.gson;

import com.google.gson.Gson;

/**
 * A Singleton holding a shared Gson instance
 */
public class GsonHelper {

    public static GsonHelper instance;
    public final Gson gson;

    public GsonHelper() {
        gson = new Gson();
    }

    public static GsonHelper getInstance() {
        if (null == instance) {
            synchronized (GsonHelper.class) {
                if (null == instance) {
                    instance = new GsonHelper();
                }
            }
        }

        return instance;
    }

    public final Gson getGson() {
        // Throws unless getInstance has already set the static instance, even when this object
        // came from the public constructor.
        if (instance == null)
            throw new RuntimeException("fetch through GsonHelper.getInstance().getGson()");
        return gson;
    }
}
