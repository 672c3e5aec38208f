package in.itas.haazriuser.prefs;

/**
 * Declares no members.
 */
public class SyncPrefs {
}
