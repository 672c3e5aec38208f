/*
 * Builds the bottom view's items once, at construction, from FeatureUtils' features, keeping their
 * order. An "app" feature is kept only when its name parses as JSON into a Features value. A "dyn"
 * feature maps to Features.DYN and a "native_dyn" feature to Features.NATIVE_DYN, and a feature of
 * any other type is dropped.
 */
package `in`.itas.haazriuser

import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.itas.haazriuser.networking.gson.GsonHelper
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features
import `in`.itas.haazriuser.utils.FeatureUtils

class BottomViewHelper {
    val items: ArrayList<Pair<Features, UserEntitlementResponse.Feature>> = run {
        val data = FeatureUtils.getFeatures();
        val dataSet: ArrayList<Pair<Features, UserEntitlementResponse.Feature>> = ArrayList();
        data.forEach {
            // A null type equals none of the three strings, so that feature is skipped.
            when (it.type.equals("app")) {
                true -> {
                    val features: Features? = try {
                        GsonHelper.getInstance().gson.fromJson(
                            it.name,
                            Features::class.java
                        )
                    } catch (ex: Exception) {
                        // A parse failure is reported and drops only that feature. An
                        // AssertionError from Gson drops it without a report.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        null
                    } catch (ex: AssertionError) {
                        null
                    }
                    if (features != null) {
                        dataSet.add(
                            Pair(features, it)
                        )
                    }
                }
                else -> {
                    when (it.type.equals("dyn")) {
                        true -> {
                            dataSet.add(Pair(Features.DYN, it))
                        }
                        else -> {
                            when (it.type.equals("native_dyn")) {
                                true -> {
                                    dataSet.add(Pair(Features.NATIVE_DYN, it))
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
        dataSet
    }
}
