package `in`.itas.haazriuser

import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.utils.AccountUtils

// Runs one of the app's background tasks, chosen by kind, on a pool thread.
class BackgroundRunnable(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Splash: drops the cached screens whose hard TTL has passed
            2 -> AppDatabase.instance!!.keyValDao().clearOldEntries(System.currentTimeMillis())
            // Forced logout: the session is cleared before the login screen opens
            3 -> AccountUtils.clearSession()
        }
    }
}
