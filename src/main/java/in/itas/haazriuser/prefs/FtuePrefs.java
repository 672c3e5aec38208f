/*
 * Holds one shared static map of flags, which clearSession empties.
 */
package in.itas.haazriuser.prefs;

import java.util.HashMap;

public class FtuePrefs {

    public static final HashMap<String, Boolean> ftueFlags = new HashMap<>();
}
