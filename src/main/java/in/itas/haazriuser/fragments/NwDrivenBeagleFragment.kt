/*
 * Shows a server-driven Beagle screen backed by a local key-value cache. When the view is created,
 * it first shows any cached copy, read on an I/O thread. Each resume then calls fetchScreen, which
 * shows progress and takes the first item from FragmentActionHandler. When that errors or
 * completes empty, it falls back to subscribeToKeyValue. The cache key is the screen URL, built
 * from "rel_url_args" with a fixed base prefixed, or else taken from "abs_url_args". All
 * subscriptions go into one CompositeDisposable that lives from onCreateView to onDestroyView.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.UiThread

import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.database.entities.KeyValEntity

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class NwDrivenBeagleFragment : BeagleFragment() {


    /**
     * A new instance replaces it in each onCreateView. Once it has been disposed, anything still
     * added to it is disposed at once.
     */
    private var disposables: CompositeDisposable? = null;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        disposables = CompositeDisposable()
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if(disposables != null && !disposables!!.isDisposed) {
            disposables?.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen refetches it instead of keeping only
        // the copy shown in onViewCreated.
        fetchScreen()
    }

    override fun onRetry() {
        // Posted to the UI thread because fetchScreen is @UiThread and shows progress first.
        activity?.runOnUiThread {
            fetchScreen()
        }
    }

    override fun loadScreen() = fetchScreen()

    /**
     * Fetches the screen and caches it (FragmentActionHandler.subscribe, which reads the cache
     * when offline); when that fails or emits nothing, the cached copy is shown, or the error segment.
     */
    @UiThread
    fun fetchScreen() {
        showProgressOnUiThread()
        // firstElement keeps only the first emission, whose cached value text is then loaded. An
        // error and an empty completion both fall back to the cache lookup.
        disposables?.add(Observable.create(FragmentActionHandler(this, 0)).firstElement()
            .subscribeOn(Schedulers.io())
            .subscribe({ loadContentOnUiThread((it as KeyValEntity).value) }, { subscribeToKeyValue() }, { subscribeToKeyValue() }))
    }

    @UiThread
    private fun subscribeToKeyValue() {
        showProgressOnUiThread()
        disposables?.run {
            // A missing row makes the !! throw inside create, and RxJava routes that to onError,
            // so the error segment is shown. The current time is passed to the lookup along with
            // the key.
            val observable = Observable.create<KeyValEntity> { emitter ->
                val params = requireArguments().getString("rel_url_args")
                val appDatabase = AppDatabase.instance!!.keyValDao()
                emitter.onNext(appDatabase.getKeyWithNameOffline(
                    params?.let { "https://api.service.example/dyn/" + it } ?: (requireArguments().getString("abs_url_args") ?: throw IllegalStateException("url is null")),
                    System.currentTimeMillis()
                )!!)
            }.subscribeOn(Schedulers.io())
            val disposable = observable.subscribeWith(object : DisposableObserver<KeyValEntity>() {
                override fun onComplete() {

                }

                override fun onNext(t: KeyValEntity) {
                    loadContentOnUiThread(t.value)
                }

                override fun onError(e: Throwable) {
                    showErrorSafely(this@NwDrivenBeagleFragment)
                }

            })
            add(disposable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables?.run {
            // Unlike subscribeToKeyValue, any exception here, including a missing URL, is turned
            // into Optional(null) and reported as success. In that case onSuccess loads nothing
            // and the screen is left to fetchScreen.
            val single = Single.create<Optional<KeyValEntity>>(object : SingleOnSubscribe<Optional<KeyValEntity>> {
                override fun subscribe(emitter: SingleEmitter<Optional<KeyValEntity>>) {
                    try {
                        val params = this@NwDrivenBeagleFragment.requireArguments().getString("rel_url_args")
                        val appDatabase = AppDatabase.instance!!.keyValDao()
                        val dbVal = appDatabase.getKeyWithNameOffline(
                            params?.let { "https://api.service.example/dyn/" + it } ?: (requireArguments().getString("abs_url_args") ?: throw IllegalStateException("url is null")),
                            System.currentTimeMillis()
                        )
                        emitter.onSuccess(Optional(dbVal))
                    } catch (ex: Exception) {
                        emitter.onSuccess(Optional(null))
                    }

                }

            }).subscribeOn(Schedulers.io())
            val disposable = single.subscribeWith(object : DisposableSingleObserver<Optional<KeyValEntity>>() {
                override fun onSuccess(opt: Optional<KeyValEntity>) {
                    if(!opt.isEmpty) {
                        val value = opt.value?.value
                        loadContentOnUiThread(value)
                    }
                }

                override fun onError(e: Throwable) {
                    // Records the failure without changing what the screen shows.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            });
            this.add(disposable)
        }
    }

    companion object
}
