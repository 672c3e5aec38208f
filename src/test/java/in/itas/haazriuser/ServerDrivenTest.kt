/*
 * Robolectric tests for the server-driven screens News, Learn and Polls. Each test opens a tab
 * after sign-in and waits for text that the server's screen JSON puts on screen. The caching test
 * reads the one key-value row that the News screen stores, removes the network, then rewrites the
 * row with old timestamps to force a refetch, counting dyn/news requests at each stage. news is
 * the shared check that the News content is rendered anywhere in the window.
 */
package `in`.itas.haazriuser

import android.net.ConnectivityManager
import android.widget.Button
import br.com.lordatro.beagle.android.view.ServerDrivenActivity
import `in`.itas.haazriuser.activity.CalendarDetailActivity
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.database.entities.KeyValEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ServerDrivenTest : AppTest() {

    private fun news(main: MainActivity) = "News from the satsang" in texts(main.window.decorView)

    @Test
    fun screenIsCachedShownOfflineAndRefetchedOnceExpired() {
        tab("News", signIn()).let { main -> await { news(main) } }
        // single() holds because the News screen is the only cached entry at this point; its hard
        // TTL must lie in the future.
        val row = offMain { AppDatabase.instance!!.keyValDao().getAllKeys() }.single()
        assertTrue(row.hardTtl!! > System.currentTimeMillis())
        assertEquals(1, requests("dyn/news"))

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // With no active network the screen still shows and the count stays at one, so it was
        // built from the stored row.
        tab("News", launch(MainActivity::class.java).get()).let { main -> await { news(main) } }
        assertEquals(1, requests("dyn/news"))

        shadowOf(connectivity).setActiveNetworkInfo(online)
        offMain {
            AppDatabase.instance!!.keyValDao().delete(row)
            // Same key and value, but the two trailing values set to 1, far below
            // currentTimeMillis, so the stored screen counts as expired.
            AppDatabase.instance!!.keyValDao().insert(listOf(KeyValEntity(row.key, row.value, 1, 1)))
        }
        val main = tab("News", launch(MainActivity::class.java).get())
        await { news(main) && requests("dyn/news") == 2 }

        // Its calendar link opens the day's page with the day's tabs.
        click(main.window.decorView, "Today's calendar")
        val calendar = launch(CalendarDetailActivity::class.java, nextStarted()!!)
        await { texts(calendar.get().window.decorView).containsAll(listOf("Notes", "Trivia")) }
        // Turned, it shows the same day's tabs in its one page.
        val turned = calendar.recreate().get()
        await { texts(turned.window.decorView).containsAll(listOf("Notes", "Trivia")) }
        assertEquals(1, turned.supportFragmentManager.fragments.count { it.id == R.id.linCalendarDetail })
    }

    @Test
    fun aScreenThatIsNotJsonShowsTheErrorAndItsRetry() {
        val news = server.data().getAsJsonObject("features").getAsJsonObject("news")
        news.remove("rel_url")
        // Pointing the feature at an HTML page gives the screen a body that is not JSON, which
        // must lead to the error view and not a crash.
        news.addProperty("abs_url", "{base}/faq.html")
        val main = tab("News", signIn())
        await { main.findViewById<android.view.View>(R.id.linError)?.isShown == true }
        val before = requests("faq.html")
        // Retry must fetch the same page again, shown by the request count rising.
        main.findViewById<android.view.View>(R.id.btnRetry).performClick()
        await { requests("faq.html") > before }
    }

    @Test
    fun nativeTabBuildsItsPages() {
        val main = tab("Learn", signIn("1002"))
        await { texts(main.window.decorView).containsAll(listOf("Notes", "Book", "Notes of the day")) }
    }

    @Test
    fun pollsTabShowsThePollWhoseAnswerOpensTheNextScreen() {
        val main = tab("Polls", signIn("1002"))
        await { "Poll: which satsang do you attend most?" in texts(main.window.decorView) }
        assertEquals(1, requests("dyn/poll"))
        // Tapping the Morning answer starts a ServerDrivenActivity; launching its intent shows the
        // thank-you screen the server returns.
        views(main.window.decorView).first { it is Button && it.text == "Morning" }.performClick()
        val next = launch(ServerDrivenActivity::class.java, nextStarted()).get()
        await { "Thank you for voting." in texts(next.window.decorView) }
    }
}
