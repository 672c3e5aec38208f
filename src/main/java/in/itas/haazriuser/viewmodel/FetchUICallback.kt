/*
 * A Retrofit callback that turns the feature list of a DateResponse into pairs of a Features value
 * and its entitlement entry. It publishes the pairs to CalendarDynScreenViewModel.features.
 * Entries of type "app" are parsed from their name with Gson. Entries of type "dyn" map to
 * Features.DYN, and every other type is dropped.
 */
package `in`.itas.haazriuser.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.networking.gson.GsonHelper
import `in`.itas.haazriuser.networking.pojos.DateResponse
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchUICallback(private val model: CalendarDynScreenViewModel) : Callback<DateResponse> {
    override fun onFailure(call: Call<DateResponse>, t: Throwable) {
        t.printStackTrace()
    }

    override fun onResponse(call: Call<DateResponse>, response: Response<DateResponse>) {
        // A failed call, a non-2xx response, a null body or a null feature list posts nothing, so
        // the previous value stays.
        if (response.isSuccessful) {
            val dateResponse = response.body()
            val features = dateResponse?.features
            if (features != null) {
                val result = mutableListOf<kotlin.Pair<Features, UserEntitlementResponse.Feature>>()
                for (feature in features) {
                    val pair = if (feature.type == "app") {
                        var f: Features? = null
                        try {
                            // If parsing throws, the exception goes to Crashlytics and the entry
                            // is skipped. An AssertionError is swallowed the same way, and a null
                            // result is skipped as well.
                            f = GsonHelper.getInstance().gson.fromJson(feature.name, Features::class.java)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (e: AssertionError) {
                        }
                        f?.let { kotlin.Pair<Features, UserEntitlementResponse.Feature>(it, feature) }
                    } else if (feature.type == "dyn") {
                        kotlin.Pair<Features, UserEntitlementResponse.Feature>(Features.DYN, feature)
                    } else {
                        null
                    }
                    if (pair != null) result.add(pair)
                }
                // Replaces the whole list in one update; it may be empty when no entry qualifies.
                model.features.setValue(result)
            }
        }
    }

}
