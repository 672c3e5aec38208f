package in.itas.haazriuser.prefs;

/**
 * Holds the API key and the secure token in memory only. clearSession resets them to null.
 */
public class ApiPrefs {

    public static String apiKey;
    public static String token;
}
