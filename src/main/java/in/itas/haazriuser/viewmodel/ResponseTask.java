/*
 * Runs off the main thread. It turns the first member of a member detail response into a Person
 * and saves it as JSON under "member_json" in the session prefs, where the PersonDetailViewModel
 * listener picks it up.
 */
package in.itas.haazriuser.viewmodel;

import in.itas.haazriuser.UserApplication;
import in.itas.haazriuser.networking.gson.GsonHelper;
import in.itas.haazriuser.networking.pojos.MemberDetailResponse;
import in.itas.haazriuser.nonproguard.Person;
import in.itas.haazriuser.prefs.SessionPrefs;

import retrofit2.Response;

public final class ResponseTask implements Runnable {
    public final MemberDetailCallback callback;
    /**
     * Must already have passed MemberDetailCallback's checks, since run dereferences the body and
     * list without null checks.
     */
    public final Response<MemberDetailResponse> response;

    public ResponseTask(MemberDetailCallback callback, Response<MemberDetailResponse> response) {
        this.callback = callback;
        this.response = response;
    }

    /**
     * Keeps the fetched member as "member_json", the profile the member detail screen shows.
     */
    @Override
    public final void run() {
        Person person = Person.initWith(response.body().getMemberDetails().get(0));
        // commit writes synchronously, which is acceptable here because run executes on a pool
        // thread.
        SessionPrefs.getPrefs(UserApplication.app).edit()
                .putString("member_json", GsonHelper.getInstance().getGson().toJson(person))
                .commit();
    }
}
