package `in`.itas.haazriuser

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.data.IdCardData
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.viewmodel.IdCardViewModel
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.concurrent.Callable

// Serves one of the app's screens, chosen by kind, on the given target.
class ScreenDispatcher(val target: Any?, val kind: Int) : Callable<Boolean>,
    BottomNavigationView.OnNavigationItemSelectedListener, SingleOnSubscribe<Optional<IdCardData>> {

    // Kind 0: whether the features stored since the tabs were built differ from them
    override fun call(): Boolean {
        val activity = target as MainActivity
        return BottomViewHelper().items != activity.bottomViewHelper.items
    }

    // Kind 17: shows the page of the tapped bottom item
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as MainActivity
        val page = activity.bottomViewHelper.items.indexOfFirst { it.second.hashCode() == item.itemId }
        if (page < 0) return false
        activity.binding.viewPager.currentItem = page
        return true
    }

    // Kind 3: the member's ID card, fetched once with the member's details and kept in the session prefs
    override fun subscribe(emitter: SingleEmitter<Optional<IdCardData>>) {
        val app = (target as IdCardViewModel).getApplication<android.app.Application>()
        if (SessionPrefs.getIdCardStr(app).isNullOrEmpty()) {
            val response = Networking.getInstance().userService.fetchUserDetail().execute()
            val details = response.body()
            if (response.isSuccessful && details != null) {
                SessionPrefs.getPrefs(app).edit().putString("name", details.name).putString("branch", details.branch)
                    .putString("idcard_str", details.idcard).commit()
            }
        }
        val card = SessionPrefs.getIdCardStr(app)
        emitter.onSuccess(Optional(if (card.isNullOrEmpty()) null else IdCardData(SessionPrefs.getName(app), SessionPrefs.getBranch(app), card)))
    }
}
