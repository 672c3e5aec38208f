/*
 * Turns a server feature list into pairs of a Features constant and its raw Feature, published
 * through features. FetchUiCallback feeds the feature list from a fetched NativeDynResponse into
 * parseFeatures.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.itas.haazriuser.networking.gson.GsonHelper
import `in`.itas.haazriuser.networking.pojos.NativeDynResponse
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse.Feature
import `in`.itas.haazriuser.nonproguard.Features

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NativeDynScreenViewModel : ViewModel() {

    val features = MutableLiveData<List<Pair<Features?, Feature?>>>()

    /**
     * Output order follows the input, and entries that map to nothing are skipped; a null list
     * posts an empty list. Example: types app, dyn and video give at most two pairs, and the app
     * entry appears only if its name parses.
     */
    fun parseFeatures(list: List<Feature>?) {
        val extractedList = ArrayList<Pair<Features?, Feature?>>()
        list?.forEach {
            val data: Pair<Features?, Feature?>? = when {
                it.type == "app" -> {
                    var name: Features? = null
                    try {
                        // The app name is read as JSON into the Features enum. A parse failure is
                        // recorded with Crashlytics and an AssertionError is swallowed; either way
                        // the entry is dropped.
                        name = GsonHelper.getInstance().gson.fromJson(it.name, Features::class.java)
                    } catch (exception: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    } catch (error: AssertionError) {
                    }
                    if (name != null) {
                        Pair(name, it)
                    } else {
                        null
                    }
                }
                it.type == "dyn" -> Pair(Features.DYN, it)
                it.type == "native_dyn" -> Pair(Features.NATIVE_DYN, it)
                else -> null
            }
            if (data != null) {
                extractedList.add(data)
            }
        }
        features.value = extractedList
    }

    class FetchUiCallback constructor(val viewModel: NativeDynScreenViewModel) : Callback<NativeDynResponse> {
        override fun onFailure(call: Call<NativeDynResponse>, t: Throwable) {
            t.printStackTrace()
        }

        /**
         * Failed calls, error codes, empty bodies and null feature lists leave features unchanged.
         * Retrofit runs this callback on the main thread on Android, which setting a LiveData
         * value requires.
         */
        override fun onResponse(call: Call<NativeDynResponse>, response: Response<NativeDynResponse>) {
            if (response.isSuccessful) {
                val uiResponse = response.body()
                if (uiResponse != null) {
                    uiResponse.features?.let {
                        viewModel.parseFeatures(it)
                    }
                }
            }
        }

    }

}
