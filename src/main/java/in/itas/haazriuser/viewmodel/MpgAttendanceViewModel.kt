/*
 * Holds the state of one MPG attendance form and drives its loading, autofill, validation and
 * submission. setup must run first: it fills the lateinit ids and name, sets attendanceDate to
 * today, creates the disposable container and loads MPG data through SetupObserver.
 * fetchAttendanceDetails then fills the form from the stored record or falls back to Haazri
 * autofill. The plain count fields are what validateInputs and formRequest read, while the
 * LiveData fields carry values and one-shot ConsumableEvent messages to observers.
 * submitAttendance saves the form through AttendanceQueries, and fireAttendanceApi sends it on an
 * IO thread and reports through FireAttendanceObserver.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import `in`.itas.haazriuser.AttendanceUtils
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.MpgData
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.AttendanceBreakupResponse
import `in`.itas.haazriuser.networking.pojos.MpgAttendanceRequest

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MpgAttendanceViewModel(state: SavedStateHandle) : ViewModel() {

    /**
     * Created in setup; disposed and set to null in onCleared.
     */
    var disposables: CompositeDisposable? = null
    val initGentsLiveData = MutableLiveData<Int?>()
    val initLadiesLiveData = MutableLiveData<Int?>()
    val totalGentsLiveData = MutableLiveData<Int?>()
    val totalLadiesLiveData = MutableLiveData<Int?>()
    val totalChildLiveData = MutableLiveData<Int?>()
    val sewaLiveData = MutableLiveData<String?>()
    val submittedLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    val loadingLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    val navigateLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    val totalGentsError = MutableLiveData<ConsumableEvent<String>>()
    val totalLadiesError = MutableLiveData<ConsumableEvent<String>>()
    val initGentsError = MutableLiveData<ConsumableEvent<String>>()
    val initLadiesError = MutableLiveData<ConsumableEvent<String>>()
    val totalChildError = MutableLiveData<ConsumableEvent<String>>()
    /**
     * Starts as an empty list, so validateInputs has a list to check before any images are set.
     */
    val imagesLiveData = MutableLiveData<List<ImageInformation>>(ArrayList())
    val messageLiveData = MutableLiveData<ConsumableEvent<String>>()
    var firstLoad = true
    /**
     * The plain count fields, not the LiveData above, are what validateInputs and formRequest
     * read; null means no value and blocks submission.
     */
    var initiatedGents: Int? = null
    var totalGents: Int? = null
    var initiatedLadies: Int? = null
    var totalLadies: Int? = null
    var totalChildren: Int? = null
    /**
     * Set to true by FetchAttendanceDetailsCallback when a stored record is found.
     */
    var hasAttendance = false
    lateinit var mpgId: String
    lateinit var eventId: String
    var sewa: String? = null
    lateinit var eventName: String
    /**
     * Set to true by HaazriAttendanceBreakupCallback after a full autofill.
     */
    val autofilledLiveData = MutableLiveData(false)
    val progressLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    val dataLiveData = MutableLiveData<MpgData>()
    /**
     * Starts false and is recomputed only by validateInputs.
     */
    val canSubmitLiveData = MutableLiveData(false)
    val lock = Any()
    /**
     * Today's date from AttendanceUtils.formatTodayIso, set in setup; it is the date sent in the
     * fetch, breakup and submit requests.
     */
    var attendanceDate: String? = null


    /**
     * Reads the stored record for eventId on an IO thread and, only when its successful flag is
     * false, uploads its images and submits it; a missing record or any other flag yields true
     * without a request. Example: a record saved with successful false makes
     * AttendanceQueries.submitAttendance's Boolean the result, while no record at all reports
     * "Attendance submitted".
     */
    fun fireAttendanceApi() {
        loadingLiveData.value = ConsumableEvent(true)
        // With disposables null, before setup or after onCleared, nothing is subscribed and only
        // the loading event above is posted.
        disposables?.let {

            val single = Single.fromCallable(Callable {
                val eventAttendance = AttendanceQueries.getEventAttendance(eventId)

                val submitted: Boolean = if (eventAttendance?.successful == false) {
                    val request = generateAttendanceRequestObject(eventAttendance)
                    AttendanceQueries.submitAttendance(request, eventId)
                } else {
                    true
                }
                Optional(submitted)
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            val observer = FireAttendanceObserver(this)
            single.subscribe(observer)

            // Tracking the observer lets onCleared cancel a submission still running when the view
            // model goes away.
            it.add(observer)
        }
    }

    /**
     * Saves the form as it stands as the event's attendance, then sends it.
     */
    fun submitAttendance() {
        // The save must come first because fireAttendanceApi reads the event's record back from
        // AttendanceQueries rather than taking this form directly; null images are saved as an
        // empty list.
        AttendanceQueries.saveEventAttendance(eventId, AttendanceQueries.EventAttendance(formRequest(), imagesLiveData.value.orEmpty()))
        fireAttendanceApi()
    }

    /**
     * Binds the form to its event; the MPG details stored at sync are shown through SetupObserver.
     */
    fun setup(mpgId: String, eventId: String, eventName: String?) {
        this.mpgId = mpgId
        this.eventId = eventId
        // A null event name is stored as an empty string, which the breakup requests then receive.
        this.eventName = eventName.orEmpty()
        attendanceDate = AttendanceUtils.formatTodayIso()
        // Calling setup again reuses the existing container, so earlier subscriptions stay
        // tracked.
        if (disposables == null) disposables = CompositeDisposable()
        disposables!!.add(Single.fromCallable { AttendanceUtils.mpgData(UserApplication.app) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SetupObserver(this)))
    }

    /**
     * Loads the event's stored record (GET mpg/v3/getMPGAttendance).
     */
    fun fetchAttendanceDetails() {
        // FetchAttendanceDetailsCallback switches loading off on both failure and response; setup
        // must have set mpgId and eventId first.
        loadingLiveData.value = ConsumableEvent(true)
        Networking.getInstance().userService.fetchMpgAttendance(mpgId, eventId, attendanceDate, "MPG")
                .enqueue(FetchAttendanceDetailsCallback(this))
    }

    /**
     * Snapshots the current plain fields into a new request, with null counts passed through as
     * null; photos are added later by generateAttendanceRequestObject.
     */
    private fun formRequest() = MpgAttendanceRequest().also {
        it.mpgId = mpgId
        it.eventId = eventId
        it.eventName = eventName
        it.eventDate = attendanceDate
        it.numInitiatedGents = initiatedGents
        it.numInitiatedLadies = initiatedLadies
        it.numTotalGents = totalGents
        it.numTotalLadies = totalLadies
        it.numChildren = totalChildren
        it.sewa = sewa
    }

    /**
     * The request of a saved form, with its photos uploaded and sent as their URLs.
     */
    fun generateAttendanceRequestObject(attendance: AttendanceQueries.EventAttendance): MpgAttendanceRequest {
        // Called on the IO thread inside fireAttendanceApi; the upload result is assigned before
        // returning, and the stored request is changed in place and returned as the same object.
        attendance.request.mpgImages = AttendanceUtils.uploadImages(attendance.images, mpgId, eventId, "MPG")
        return attendance.request
    }

    /**
     * Cancels any running setup load or submission; disposables becomes null only when it was not
     * already disposed.
     */
    override fun onCleared() {
        super.onCleared()
        disposables?.let {
            if (!it.isDisposed) {
                it.dispose()
                disposables = null
            }
        }
    }

    /**
     * Reads the plain count fields, posts an error event for each checked field (an empty string
     * clears it) and sets canSubmitLiveData. Every upper bound is the remote config value
     * attendance_max_num. Each check runs only for a non-null field, so an empty field shows no
     * error but still blocks submission.
     */
    fun validateInputs() {

        val maxCount = FirebaseRemoteConfig.getInstance().getLong("attendance_max_num")

        // One flag for both gents fields: an invalid initiated count also counts against the total
        var isGentsCorrect = true
        if (totalGents != null) {
            val totalGent = totalGents!!
            if (totalGent < 0) {
                isGentsCorrect = false
                totalGentsError.value = ConsumableEvent("Value can't be negative")
            } else if (totalGent <= maxCount) {
                isGentsCorrect = true
                totalGentsError.value = ConsumableEvent("")
            } else {
                isGentsCorrect = false
                totalGentsError.value = ConsumableEvent("Please enter a valid value")
            }
        }

        // An initiated count in range does not set the flag back to true, so a failed total check
        // above stays failed.
        if (initiatedGents != null) {
            val initGent = initiatedGents!!.toInt()
            if (initGent < 0) {
                isGentsCorrect = false
                initGentsError.value = ConsumableEvent("Value can't be negative")
            } else if (initGent <= maxCount) {
                initGentsError.value = ConsumableEvent("")
            } else {
                isGentsCorrect = false
                initGentsError.value = ConsumableEvent("Please enter a valid value")
            }
        }

        // The cross-check clears the total's error only when every earlier gents check passed.
        // With a maximum of 500, a total of 600 and 5 initiated keeps "Please enter a valid
        // value"; a total of 10 and 12 initiated are each in range, yet the total gets the "less
        // than initiated" error.
        if (totalGents != null && initiatedGents != null) {
            if (totalGents!! < initiatedGents!!) {
                isGentsCorrect = false
                totalGentsError.value = ConsumableEvent("Total gents count can't be less than initiated gents")
            }
            else if (isGentsCorrect) totalGentsError.value = ConsumableEvent("")
        }


        val maxLadies = FirebaseRemoteConfig.getInstance().getLong("attendance_max_num")

        // Ladies follow the same scheme as gents, with isTotalLadies as the one flag for both
        // ladies fields.
        var isTotalLadies = true
        if (totalLadies != null) {
            val totalLadiesNum = totalLadies!!
            if (totalLadiesNum < 0) {
                isTotalLadies = false
                totalLadiesError.value = ConsumableEvent("Value can't be negative")
            } else if (totalLadiesNum <= maxLadies) {
                isTotalLadies = true
                totalLadiesError.value = ConsumableEvent("")
            } else {
                isTotalLadies = false
                totalLadiesError.value = ConsumableEvent("Please enter a valid value")
            }
        }

        if (initiatedLadies != null) {
            val initLadies = initiatedLadies!!
            if (initLadies < 0) {
                isTotalLadies = false
                initLadiesError.value = ConsumableEvent("Value can't be negative")
            } else if (initLadies <= maxLadies) {
                initLadiesError.value = ConsumableEvent("")
            } else {
                isTotalLadies = false
                initLadiesError.value = ConsumableEvent("Please enter a valid value")
            }
        }

        if (totalLadies != null && initiatedLadies != null) {
            if (totalLadies!! < initiatedLadies!!) {
                isTotalLadies = false
                totalLadiesError.value = ConsumableEvent("Total ladies count can't be less than initiated ladies.")
            }
            else if (isTotalLadies) totalLadiesError.value = ConsumableEvent("")
        }

        // Starts false, so a null child count blocks submission; a non-null count passes when it
        // is at most maxInput.
        var isTotalChildLt15 = false
        val maxInput = FirebaseRemoteConfig.getInstance().getLong("attendance_max_num")
        if (totalChildren != null) {
            if (totalChildren!! > maxInput) {
                totalChildError.value = ConsumableEvent("Please enter a valid value")
            } else {
                totalChildError.value = ConsumableEvent("")
                isTotalChildLt15 = true
            }
        }

        var checkInitCount = true

        // When the remote flag is on, initiated gents plus ladies must reach 5; for example 2 + 2
        // = 4 fails. The message goes to initGentsError, replacing any message set for that field
        // above, and with either count null the check is skipped.
        if (FirebaseRemoteConfig.getInstance().getBoolean("init_count_validation_enabled")) {
            if (initiatedGents != null && initiatedLadies != null) {
                val totalCount = initiatedLadies!! + initiatedGents!!
                if (totalCount < 5) {
                    initGentsError.value = ConsumableEvent("Total Initiated Gents & Ladies count less than 5")
                    checkInitCount = false
                } else {
                    checkInitCount = true
                }
            }
        }

        // Submission needs all four gents and ladies counts, a valid child count, every flag true
        // and at least one image.
        val canSubmit = initiatedGents != null
                && totalGents != null
                && totalLadies != null
                && initiatedLadies != null
                && isTotalChildLt15
                && isGentsCorrect
                && isTotalLadies
                && checkInitCount
                && imagesLiveData.value!!.isEmpty().not()

        canSubmitLiveData.value = canSubmit
    }

    /**
     * attendanceDate must be non-null, or the !! throws. This fills only
     * the LiveData fields: the count fields and autofilledLiveData stay unchanged. Loading is
     * switched off on every path that switched it on.
     */
    fun autofillFromHaazri() {

        val app = UserApplication.app

        // Without a network nothing is requested and loading is never switched on.
        if (BaseUtils.isNetworkAvailable(app).not()) {
            messageLiveData.value = ConsumableEvent("No internet detected !")
            return
        }

        loadingLiveData.value = ConsumableEvent(true)

        Networking.getInstance().userService.getAttendanceBreakup(attendanceDate!!, eventName)
                .enqueue(object : Callback<AttendanceBreakupResponse> {
                    override fun onFailure(call: Call<AttendanceBreakupResponse>, t: Throwable) {
                        messageLiveData.value = ConsumableEvent("No Network")
                        FirebaseCrashlytics.getInstance().recordException(t)
                        loadingLiveData.value = ConsumableEvent(false)
                    }

                    override fun onResponse(call: Call<AttendanceBreakupResponse>, response: Response<AttendanceBreakupResponse>) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            val generalCount = body?.generalCount

                            // All five counts must be present; a partial breakup fills nothing and
                            // shows the no-data message.
                            if (generalCount?.initGents != null
                                    && generalCount.totalGents != null
                                    && generalCount.initLadies != null
                                    && generalCount.totalLadies != null
                                    && generalCount.totalChildLt15 != null) {
                                initGentsLiveData.value = generalCount.initGents
                                totalGentsLiveData.value = generalCount.totalGents
                                initLadiesLiveData.value = generalCount.initLadies
                                totalLadiesLiveData.value = generalCount.totalLadies
                                totalChildLiveData.value = generalCount.totalChildLt15
                                messageLiveData.value = ConsumableEvent("Values are autofilled from Haazri. Please review and submit.")

                            } else {
                                messageLiveData.value = ConsumableEvent("No data found in Haazri.\n\nEither mark the attendances in Haazri or fill the fields below manually.")
                            }

                        } else {
                            messageLiveData.value = ConsumableEvent("Some error occurred")
                        }

                        // Switched off after every response branch; onFailure does the same on its
                        // own.
                        loadingLiveData.value = ConsumableEvent(false)
                    }

                })
    }
}
