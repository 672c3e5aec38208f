/*
 * Keeps the displayed person in step with the session prefs. The constructor registers a listener
 * that parses each new "member_json" value into the person LiveData, and ResponseTask's write is
 * what triggers it. onCleared unregisters that listener and disposes pending Rx work.
 */
package in.itas.haazriuser.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import in.itas.haazriuser.networking.gson.GsonHelper;
import in.itas.haazriuser.nonproguard.Person;
import in.itas.haazriuser.prefs.SessionPrefs;

import io.reactivex.disposables.CompositeDisposable;

/*
 * ViewModel holding the details of a person.
 */
public class PersonDetailViewModel extends AndroidViewModel {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Person> person = new MutableLiveData<>();

    public MediatorLiveData<Person> mergedPerson;

    /**
     * A newly stored "member_json" (SessionPrefs.load) becomes the person shown.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener memberListener = (prefs, key) -> {
        // Every other key in the session prefs is ignored.
        if ("member_json".equals(key)) {
            String json = prefs.getString(key, null);
            // postValue is safe from any thread. An absent or empty value publishes null instead
            // of being parsed.
            person.postValue(TextUtils.isEmpty(json) ? null : GsonHelper.getInstance().getGson().fromJson(json, Person.class));
        }
    };

    public PersonDetailViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        // Uses the same prefs as ResponseTask writes to, so its commit reaches this listener. The
        // listener is held in a field because SharedPreferences keeps only weak references to
        // listeners.
        SessionPrefs.getPrefs(application).registerOnSharedPreferenceChangeListener(memberListener);
    }

    @Override
    public final void onCleared() {
        // Pairs with the registration in the constructor; without it, later writes would keep
        // posting into a cleared model.
        SessionPrefs.getPrefs(getApplication()).unregisterOnSharedPreferenceChangeListener(memberListener);
        if ((disposables != null) && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onCleared();
    }
}
