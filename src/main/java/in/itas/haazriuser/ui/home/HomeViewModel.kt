/*
 * Holds the home screen's state as LiveData and drives it from network calls, a local broadcast
 * receiver and the callbacks in this package, which write their results back into its fields.
 * fetchStreamStatus checks the active-session meta value and, the first time a transmission is
 * seen, triggers checkEntitlements. Events meant to be handled once are wrapped in
 * ConsumableEvent, while statusMessage and maxAttendance hold plain values. onCleared disposes the
 * shared CompositeDisposable and unregisters the receiver.
 */
package `in`.itas.haazriuser.ui.home

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.database.entities.Entitlement
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.MetaResponse
import `in`.itas.haazriuser.utils.EntitlementUtils
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel(application: Application) : AndroidViewModel(application){

    val statusMessage = MutableLiveData<String>()
    val maxAttendance = MutableLiveData<String>()
    /**
     * Shared with the callbacks, which add their subscriptions only once this has been set;
     * nothing here assigns it.
     */
    var disposables : CompositeDisposable? = null
    /**
     * Makes checkEntitlements run at most once per ViewModel, on the first poll that sees a
     * transmission.
     */
    var hasFetchedActiveSession = false
    val entitlementsLoading = MutableLiveData<ConsumableEvent<Boolean>>()
    val entitlementsLoadingDone = MutableLiveData<ConsumableEvent<Boolean>>()


    /**
     * Both outcomes clear the loading flags in the same way, so observers cannot tell success from
     * failure through these events.
     */
    fun checkEntitlements(){

        entitlementsLoading.value = ConsumableEvent(true)
        EntitlementUtils.fetchEntitlements(getApplication(), object: EntitlementUtils.EntitlementCallback{
            override fun onSuccess() {
                entitlementsLoadingDone.value = ConsumableEvent(false)
                entitlementsLoading.value = ConsumableEvent(false)
            }

            override fun onFailure() {
                entitlementsLoadingDone.value = ConsumableEvent(false)
                entitlementsLoading.value = ConsumableEvent(false)

            }
        })

    }


    /**
     * Reads the esatsang_extras bundle of a local broadcast and updates statusMessage from it.
     */
    val receiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null  || !intent.hasExtra("esatsang_extras")) return
            val extras = intent.getBundleExtra("esatsang_extras")
            extras?.getString("esatsang_notif_text")?.let {
                statusMessage.postValue(it)
            }
            // This is posted after the notification text, so when both arrive before the main
            // thread runs, postValue keeps only this later value and observers see "Transmission
            // Started".
            if(!TextUtils.isEmpty(extras?.getString("ACTIVE_SESSION"))){
                statusMessage.postValue("Transmission Started")
            }
            val eot = extras?.getString("EOT").orEmpty()
            val isEot = eot == "TRUE"

            val gh = extras?.getString("GH_IN_SATSANG").orEmpty()
            val isGh = gh == "TRUE"

            val streamStatus =  extras?.getString("STREAM_STATUS").orEmpty()
            val stream = streamStatus == "START"
        }
    }

    //Holds a pair of title and error message
    val errorEvent = MutableLiveData<ConsumableEvent<Pair<String, String>>>()

    val selectedEntitlement = MutableLiveData<ConsumableEvent<Entitlement>>()

    val entitlementChosen = MutableLiveData<ConsumableEvent<Entitlement>>()

    /**
     * Holds null when the database update gave an empty result, as set by
     * UpdatedEntitlementObserver.
     */
    val updatedEntitlement = MutableLiveData<ConsumableEvent<Entitlement?>>()

    val attendanceDialog = MutableLiveData<ConsumableEvent<AttendanceDialogData>>()

    val isFetchingStatus = MutableLiveData<ConsumableEvent<Boolean>>()



    fun fetchStreamStatus() {

        // postValue can be called from any thread, unlike the value setter used by the callbacks
        // in this package.
        isFetchingStatus.postValue(ConsumableEvent(true))
        Networking.getInstance()
            .userService
            .fetchStreamStatus(
                "ACTIVE_SESSION"
            )
            .enqueue(object : Callback<MetaResponse> {

                override fun onResponse(
                    call: Call<MetaResponse>,
                    response: Response<MetaResponse>
                ) {

                    isFetchingStatus.postValue(ConsumableEvent(false))

                    if (response.isSuccessful) {

                        // A session counts as started when metaValue is non-empty: "abc" gives 3 >
                        // 0, while a null body or metaValue gives 0.
                        val hasStartedTransmission = (response.body()?.status?.metaValue?.length
                            ?: 0) > 0
                        if(hasStartedTransmission) {
                            statusMessage.postValue("Transmission Started")
                        }else{

                            statusMessage.postValue("")

                        }
                        // Only the first poll that sees a transmission loads entitlements; later
                        // polls just refresh statusMessage.
                        if (!hasFetchedActiveSession && hasStartedTransmission) {

                            hasFetchedActiveSession = true
                            checkEntitlements()
                        }
                    }

                }

                // On failure the status is cleared, just as when no transmission is running.
                override fun onFailure(call: Call<MetaResponse>, t: Throwable) {

                    isFetchingStatus.postValue(ConsumableEvent(false))
                    statusMessage.postValue("")


                }

            })
    }

    val showDialog = MutableLiveData<ConsumableEvent<Boolean>>()

    /**
     * The result is handled by MaxAttendanceCallback, which is given this ViewModel.
     */
    fun fetchMaxAttendance() {
        Networking.getInstance().userService.fetchMaxBranchAttendance().enqueue(MaxAttendanceCallback(this))
    }


    override fun onCleared() {
        super.onCleared()
        disposables?.dispose()
        LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(receiver)

    }


    companion object{
        const val ZERO_CODE = 0

        @Retention(AnnotationRetention.SOURCE)
        annotation class StreamType
    }

    /**
     * AttendanceScreenObserver fills this with the attendance message and the two parts of its
     * string pair, used as title and subtitle.
     */
    class AttendanceDialogData(val msg:String,val title:String,val subtitle:String)
    interface EventIdCallback



}
