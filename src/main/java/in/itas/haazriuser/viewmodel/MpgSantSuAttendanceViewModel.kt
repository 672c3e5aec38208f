/*
 * Drives a form of four phase counts plus photos for one MPG event. setup binds the ids and loads
 * MpgData off the main thread. fetchAttendanceDetails then asks for a stored record; when none
 * exists (empty result or HTTP 400), autofillFromHaazri may prefill the count LiveData if the
 * haazri_autofill session pref is set. validateInputs turns the counts, a Remote Config maximum
 * and the confirm flag into per-phase errors and submitEnabled. submitPhase2 checks submitEnabled
 * before submitAttendance runs on an io thread under lock, the same lock removeImage holds while
 * editing imageList.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonSyntaxException

import `in`.itas.haazriuser.AttendanceUtils
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.ImageType
import `in`.itas.haazriuser.data.MpgData
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.AttendanceBreakupResponse
import `in`.itas.haazriuser.networking.pojos.MpgAttendanceSupermanResponse
import `in`.itas.haazriuser.prefs.SessionPrefs

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MpgSantSuAttendanceViewModel(state: SavedStateHandle) : ViewModel() {

    /**
     * Set by setup; reading either before setup throws UninitializedPropertyAccessException, so
     * fetchAttendanceDetails needs setup to have run first.
     */
    lateinit var mpgId: String
    lateinit var eventId: String
    var eventName: String? = null

    /**
     * Filled by setup and sent with both the record fetch and the autofill call;
     * autofillFromHaazri force-unwraps it, so it also needs setup first.
     */
    var attendanceDate: String? = null

    /**
     * Becomes true only when the fetch finds a stored record; nothing here sets it back to false.
     */
    var hasAttendanceRecord = false

    /**
     * Raw counts checked by validateInputs; null means not entered yet and keeps submit disabled.
     * Autofill writes only the LiveData below, not these fields.
     */
    var phase1Count: Int? = null
    var phase2Count: Int? = null
    var phase3Count: Int? = null
    var phase4Count: Int? = null

    /**
     * Created lazily by setup and set to null in onCleared; submitAttendance only subscribes while
     * it is non-null.
     */
    var disposables: CompositeDisposable? = null

    var firstLoad = true

    lateinit var remarks: String

    var validationStarted = false
    /**
     * Serialises edits to imageList in removeImage with the background submission in
     * submitAttendance, so a photo cannot be dropped in the middle of a submit.
     */
    val lock = Any()

    val phase1CountData = MutableLiveData<Int>()
    val phase2CountData = MutableLiveData<Int>()
    val phase3CountData = MutableLiveData<Int>()
    val phase4CountData = MutableLiveData<Int>()

    val autofilled = MutableLiveData(false)

    val loadingState = MutableLiveData<ConsumableEvent<Boolean>>()
    val submitSuccess = MutableLiveData<ConsumableEvent<Boolean>>()
    val attendanceLoaded = MutableLiveData<ConsumableEvent<Boolean>>()

    val phase1Error = MutableLiveData<ConsumableEvent<String>>()
    val phase2Error = MutableLiveData<ConsumableEvent<String>>()
    val phase3Error = MutableLiveData<ConsumableEvent<String>>()
    val phase4Error = MutableLiveData<ConsumableEvent<String>>()

    val messageEvent = MutableLiveData<ConsumableEvent<String>>()

    val mpgData = MutableLiveData<MpgData?>()

    val submitEnabled = MutableLiveData(false)

    /**
     * Starts empty; entries rebuilt from a stored record are REMOTE, and removeImage also handles
     * LOCAL_FILE entries.
     */
    val imageList = MutableLiveData<MutableList<ImageInformation?>?>(ArrayList())

    val dismissEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    /**
     * Handles the stored-record fetch through Retrofit's callback, which on Android runs on the
     * main thread, so it sets LiveData values directly.
     */
    class FetchAttendanceDetailsCallback constructor(val viewModel: MpgSantSuAttendanceViewModel)
        : Callback<MpgAttendanceSupermanResponse> {
        override fun onFailure(call: Call<MpgAttendanceSupermanResponse>, t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            // A JsonSyntaxException means the body could not be parsed into
            // MpgAttendanceSupermanResponse, so a record-format message is shown instead of the
            // generic one.
            if (t is JsonSyntaxException) {
                viewModel.messageEvent.value = ConsumableEvent(
                    "It will not be possible to show the attendance record as it was submitted from a previous version of the app")
            } else {
                viewModel.messageEvent.value = ConsumableEvent(
                    "Some error occurred. Please try again later. If this error continues please try from another device.")
            }
            viewModel.loadingState.value = ConsumableEvent(false)
        }

        override fun onResponse(call: Call<MpgAttendanceSupermanResponse>, response: Response<MpgAttendanceSupermanResponse>) {
            // Loading ends before any branching; autofillFromHaazri may turn it back on for its
            // own call. Error codes other than 400 end here with no message.
            viewModel.loadingState.value = ConsumableEvent(false)
            if (response.isSuccessful) {
                val resultCount = response.body()?.result?.size ?: 0
                if (resultCount > 0) {
                    // A stored record means this tab has been submitted.
                    viewModel.submitSuccess.value = ConsumableEvent(true)
                    viewModel.hasAttendanceRecord = true
                    val mpgAttendanceSupermanResponse = response.body()
                    // Safe to force-unwrap, because a resultCount above 0 already proves that body
                    // and result are non-null. Only the first record is used, and a missing phase
                    // count becomes 0.
                    val result = mpgAttendanceSupermanResponse?.result!![0]
                    viewModel.phase1Count = result.numPhOneSupermen ?: 0
                    viewModel.phase2Count = result.numPhTwoSupermen ?: 0
                    viewModel.phase3Count = result.numPhThreeSupermen ?: 0
                    viewModel.phase4Count = result.numPhFourSupermen ?: 0
                    viewModel.phase1CountData.value = viewModel.phase1Count
                    viewModel.phase2CountData.value = viewModel.phase2Count
                    viewModel.phase3CountData.value = viewModel.phase3Count
                    viewModel.phase4CountData.value = viewModel.phase4Count
                    // Stored image strings are wrapped as REMOTE entries, so removeImage will not
                    // try to delete them from disk.
                    viewModel.imageList.value =
                        if (result.images == null) {
                            ArrayList()
                        } else {
                            result.images?.map<String, ImageInformation?> { ImageInformation(it, ImageType.REMOTE) }?.toMutableList()
                        }
                    // Revalidates with the loaded counts; submit still stays off until the confirm
                    // box sets validationStarted.
                    viewModel.validateInputs()
                } else {
                    if (SessionPrefs.getPrefs(UserApplication.app).getBoolean("haazri_autofill", false)) {
                        viewModel.autofillFromHaazri()
                    }
                }
            } else if (response.code() == 400) {
                if (SessionPrefs.getPrefs(UserApplication.app).getBoolean("haazri_autofill", false)) {
                    viewModel.autofillFromHaazri()
                }
            }
        }

    }

    fun validateInputs() {
        // Remote Config returns 0 for a missing long key, and in that case any count above 0
        // fails.
        val max = FirebaseRemoteConfig.getInstance().getLong("attendance_max_num")
        FirebaseRemoteConfig.getInstance().getBoolean("sant_su_zero_image_enabled")
        // Each non-null count posts an error when it is above max, or an empty message to clear
        // the error; null counts post nothing. Only the upper bound is checked. Example with max
        // 500: counts 10, 20, 600 and 0 post an error for phase 3 only.
        phase1Count?.let {
            if (it > max) {
                phase1Error.value = ConsumableEvent("Please enter a valid value")
                submitEnabled.value = false
            } else {
                phase1Error.value = ConsumableEvent("")
            }
        }
        phase2Count?.let {
            if (it > max) {
                phase2Error.value = ConsumableEvent("Please enter a valid value")
                submitEnabled.value = false
            } else {
                phase2Error.value = ConsumableEvent("")
            }
        }
        phase3Count?.let {
            if (it > max) {
                phase3Error.value = ConsumableEvent("Please enter a valid value")
                submitEnabled.value = false
            } else {
                phase3Error.value = ConsumableEvent("")
            }
        }
        phase4Count?.let {
            if (it > max) {
                phase4Error.value = ConsumableEvent("Please enter a valid value")
                submitEnabled.value = false
            } else {
                phase4Error.value = ConsumableEvent("")
            }
        }
        // All four counts must be present and the confirm box ticked. This overwrites the false
        // set above, with the same outcome whenever a count exceeds max. With max 500, counts 10,
        // 20, 30 and 0, and the box ticked, submit is enabled; unticking the box disables it
        // again.
        val isValid = ((validationStarted) && phase1Count != null && phase2Count != null && phase3Count != null && phase4Count != null
                && ((phase1Count ?: 0) <= max)
                && ((phase2Count ?: 0) <= max)
                && ((phase3Count ?: 0) <= max)
                && ((phase4Count ?: 0) <= max))
        submitEnabled.value = isValid
    }


    /**
     * Delivers the MpgData loaded in setup on the main thread; on error, loading just ends and
     * mpgData keeps its last value.
     */
    class SetupObserver constructor(val viewModel: MpgSantSuAttendanceViewModel)
        : DisposableSingleObserver<MpgData>() {
        override fun onSuccess(t: MpgData) {
            viewModel.mpgData.value = t
            viewModel.loadingState.value = ConsumableEvent(false)
        }

        override fun onError(e: Throwable) {
            viewModel.loadingState.value = ConsumableEvent(false)
        }
    }

    /**
     * Reports the submission outcome: a true value marks submitSuccess, while false or an
     * exception shows a generic message.
     */
    class FireAttendanceObserver constructor(val viewModel: MpgSantSuAttendanceViewModel)
        : DisposableSingleObserver<Optional<Boolean>>() {
        override fun onError(e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.messageEvent.value = ConsumableEvent("Some error occurred")
            viewModel.loadingState.value = ConsumableEvent(false)
        }

        override fun onSuccess(t: Optional<Boolean>) {
            viewModel.loadingState.value = ConsumableEvent(false)
            val result: Boolean = t.getValue()
            if (result) {
                viewModel.submitSuccess.value = ConsumableEvent(true)
                viewModel.messageEvent.value = ConsumableEvent("Attendance submitted")
            } else {
                viewModel.messageEvent.value = ConsumableEvent("Some error occurred")
            }
        }
    }

    /**
     * Fills the four count LiveData from an attendance breakup call for attendanceDate and
     * eventName, sending an empty name when eventName is null. Phases 1 and 2 must both be present
     * for anything to be filled, while a missing phase 3 or 4 becomes 0. The phase count fields
     * are not written here, and validateInputs is not called.
     */
    fun autofillFromHaazri() {
        if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
            messageEvent.value = ConsumableEvent("No internet detected !")
            return
        }
        loadingState.value = ConsumableEvent(true)
        Networking.getInstance().userService.getAttendanceBreakup(attendanceDate!!, eventName.orEmpty())
            .enqueue(object : Callback<AttendanceBreakupResponse> {
                override fun onFailure(call: Call<AttendanceBreakupResponse>, t: Throwable) {
                    messageEvent.value = ConsumableEvent("No Network")
                    FirebaseCrashlytics.getInstance().recordException(t)
                    loadingState.value = ConsumableEvent(false)
                }

                override fun onResponse(call: Call<AttendanceBreakupResponse>, response: Response<AttendanceBreakupResponse>) {
                    if (response.isSuccessful) {
                        val results = response.body()
                        val data = results?.santsuCount
                        if (data != null && data.totalSantsuPh1 != null && data.totalSantsuPh2 != null) {
                            phase1CountData.value = data.totalSantsuPh1
                            phase2CountData.value = data.totalSantsuPh2
                            phase3CountData.value = data.totalSantsuPh3 ?: 0
                            phase4CountData.value = data.totalSantsuPh4 ?: 0
                            autofilled.value = true
                            messageEvent.value = ConsumableEvent("Values are autofilled from Haazri. Please review and submit.")
                        } else {
                            messageEvent.value = ConsumableEvent("No data found in Haazri.\n\nEither mark the attendances in Haazri or fill the fields below manually.")
                        }
                    } else {
                        messageEvent.value = ConsumableEvent("Some error occurred")
                    }
                    loadingState.value = ConsumableEvent(false)
                }
            })
    }

    /**
     * Binds the form to its event; the MPG details stored at sync are shown through SetupObserver.
     */
    fun setup(mpgId: String, eventId: String, eventName: String?, generateEventId: Boolean) {
        this.mpgId = mpgId
        this.eventId = eventId
        this.eventName = eventName
        attendanceDate = AttendanceUtils.formatTodayIso()
        // Reuses an existing CompositeDisposable, so repeated setup calls keep earlier
        // subscriptions tracked. The MpgData read runs on an io thread and reaches SetupObserver
        // on the main thread.
        if (disposables == null) disposables = CompositeDisposable()
        disposables!!.add(Single.fromCallable { AttendanceUtils.mpgData(UserApplication.app) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(SetupObserver(this)))
    }

    /**
     * Loads the event's stored record (GET mpg/v5/getSupermanAttendance).
     */
    fun fetchAttendanceDetails() {
        // Without a network, no request is made and loading is never turned on.
        if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
            messageEvent.value = ConsumableEvent("No internet detected !")
            return
        }
        loadingState.value = ConsumableEvent(true)
        Networking.getInstance().userService.fetchSupermanAttendance(mpgId, eventId, attendanceDate)
            .enqueue(FetchAttendanceDetailsCallback(this))
    }

    /**
     * Submit: sends the form once the network is there and the fields are filled.
     */
    fun submitPhase2() {
        // The network is checked first, so an offline user sees that message even when the fields
        // are incomplete.
        if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
            messageEvent.value = ConsumableEvent("No network connection")
        } else if (submitEnabled.value != true) {
            messageEvent.value = ConsumableEvent("Please fill all the fields")
        } else {
            submitAttendance()
        }
    }

    /**
     * The confirm box: once ticked, the counts are checked and submit can be enabled.
     */
    fun handleSelectAllChange(isChecked: Boolean) {
        // Unticking sets validationStarted to false, which makes validateInputs disable submit
        // whatever the counts are.
        validationStarted = isChecked
        validateInputs()
    }

    /**
     * Drops a photo from the form; a photo taken on this device is deleted too.
     */
    fun removeImage(imageInformation: ImageInformation) {
        // Holding lock makes the removal wait until any running submission releases it.
        synchronized(lock) {
            val images = imageList.value ?: return
            images.remove(imageInformation)
            // Reassigning the same list object is what notifies observers of the change.
            imageList.value = images
            validateInputs()
            if (imageInformation.type == ImageType.LOCAL_FILE) {
                // Only LOCAL_FILE images are deleted, on the app executor so the file work stays
                // off the main thread; REMOTE entries are just dropped from the list.
                UserApplication.executor.execute(DeleteImageTask(1, imageInformation))
            }
        }
    }

    fun submitAttendance() {
        loadingState.value = ConsumableEvent(true)
        // Submission is only subscribed while disposables exists, that is, after setup and before
        // onCleared.
        if (disposables != null) {
            val observer = FireAttendanceObserver(this)
            Single
                .fromCallable<Optional<Boolean>> {
                    // Runs under lock on an io thread, so removeImage cannot change imageList
                    // during the submission.
                    synchronized(lock) {
                        AttendanceUtils.submitSantSuAttendance(this)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            // Tracking the observer lets onCleared dispose it, so a result that arrives after the
            // view model is cleared is dropped.
            disposables!!.add(observer)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Setting it to null after dispose means a later submitAttendance call will not subscribe.
        if (disposables != null && !disposables!!.isDisposed) {
            disposables!!.dispose()
            disposables = null
        }
    }
}
