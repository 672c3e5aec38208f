/*
 * Builds the fragment for one entitled feature, picked by the Features value, and fills its
 * argument Bundle from the feature's URLs and key/value data. The when is an expression with no
 * else, so the compiler requires a branch for every Features value. Only the PDF branch reads
 * settingsList; the other branches read feature.data or no data at all.
 */
package `in`.itas.haazriuser.helper

import android.os.Bundle
import androidx.fragment.app.Fragment
import `in`.itas.haazriuser.fragments.AttendanceFragment
import `in`.itas.haazriuser.fragments.IdCardFragment
import `in`.itas.haazriuser.fragments.NativeDynScreenFragment
import `in`.itas.haazriuser.fragments.NwDrivenBeagleFragment
import `in`.itas.haazriuser.fragments.PdfViewerFragment
import `in`.itas.haazriuser.fragments.PollFragment
import `in`.itas.haazriuser.fragments.SettingsFragment
import `in`.itas.haazriuser.fragments.VideoFragment
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features
import `in`.itas.haazriuser.nonproguard.Features.*
import `in`.itas.haazriuser.ui.home.HomeFragment

class FragmentFactory {

    companion object {

        /**
         * featyre picks the branch, feature supplies the URLs and data, and settingsList may be
         * null.
         */
        fun createFragment(
            featyre: Features,
            feature: UserEntitlementResponse.Feature,
            settingsList: List<UserEntitlementResponse.DataPair>?
        ): Fragment =
            when (featyre) {
                HOME -> HomeFragment()
                ATTENDANCE -> {
                    // Attendance gets an empty Bundle rather than null arguments.
                    AttendanceFragment().apply {
                        arguments = Bundle()
                    }
                }
                SETTINGS -> SettingsFragment()
                PROFILE -> IdCardFragment()
                POLLS -> PollFragment()
                MULT -> {
                    // A MULT feature with no absolute URL throws NullPointerException here.
                    feature.absUrl!!.let {
                        // Strict parsing accepts only "true" or "false", so "TRUE", a missing key
                        // or null data all fall back to true.
                        val autoPlay = feature.data?.find {
                            it.key == "auto_play"
                        }?.value?.toBooleanStrictOrNull() ?: true
                        // Cache follows the same rules but defaults to false.
                        val cache = feature.data?.find {
                            it.key == "cache"
                        }?.value?.toBooleanStrictOrNull() ?: false
                        VideoFragment().apply {
                            arguments = Bundle().apply {
                                putString("PARAM_URI", it)
                                putBoolean("param2", autoPlay)
                                putBoolean("param3", cache)
                            }
                        }
                    }
                }
                // Either URL may be null and is stored as a null string.
                NATIVE_DYN -> {
                    val relUrl = feature.relUrl
                    val absUrl = feature.absUrl
                    // A def_index of "2" puts 2 under param3; "abc" or a missing key leaves param3
                    // out.
                    val defIndex = feature.data?.find { it.key == "def_index" }?.value?.toIntOrNull()
                    NativeDynScreenFragment().apply {
                        arguments = Bundle().apply {
                            putString("param1", relUrl)
                            putString("param2", absUrl)
                            defIndex?.let { putInt("param3", it) }
                        }
                    }
                }
                Features.DYN -> {
                    // The relative URL wins; the absolute one is used only when relUrl is null,
                    // and then it must be non-null.
                    feature.relUrl?.let {
                        NwDrivenBeagleFragment().apply {
                            arguments = Bundle().apply { putString("rel_url_args", it) }
                        }
                    } ?: run {
                        val absUrl = feature.absUrl!!
                        NwDrivenBeagleFragment().apply {
                            arguments = Bundle().apply { putString("abs_url_args", absUrl) }
                        }
                    }
                }
                PDF -> {
                    val absUrl = feature.absUrl!!
                    // A missing settingsList or key gives null here.
                    val defaultPage =
                        settingsList?.firstOrNull { it.key == "default_page" }?.value?.toIntOrNull()
                    val horizontal =
                        settingsList?.firstOrNull { it.key == "horizontal" }?.value?.toBooleanStrictOrNull()
                    PdfViewerFragment().apply {
                        arguments = Bundle().apply {
                            putString("PDF_URL", absUrl)
                            defaultPage?.let { putInt("ACTIVE_PAGE", it) }
                            // HORIZONTAL is set only for an exact "true" or "false".
                            horizontal?.let { putBoolean("HORIZONTAL", it) }
                        }
                    }

                }
            }

    }
}
