package in.itas.haazriuser.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import in.itas.haazriuser.nonproguard.Person;

import io.reactivex.disposables.CompositeDisposable;

/*
 * ViewModel holding the details of a person.
 */
public class PersonDetailViewModel extends AndroidViewModel {

    /**
     * Disposed in onCleared, so any subscription added here ends when the ViewModel is cleared.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Person> person = new MutableLiveData<>();

    public MediatorLiveData<Person> mergedPerson;

    public PersonDetailViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        if ((disposables != null) && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onCleared();
    }
}
