package in.itas.haazriuser.prefs;

/**
 * Holds the API key in memory only. clearSession resets it to null.
 */
public class ApiPrefs {

    public static String apiKey;
}
