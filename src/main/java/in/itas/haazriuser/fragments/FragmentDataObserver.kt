/*
 * Receives observed values for three fragments, with kind choosing both the fragment type and how
 * the value is cast. Kind 0 and the default build a pager adapter from a list of feature pairs,
 * store it on the fragment, set it on the pager and attach a TabLayoutMediator that takes tab
 * titles from FragmentActionHandler. Kind 1 takes a one-shot ID card event, fills the name and
 * branch views and renders the card string as a QR image asynchronously, with the outcome
 * delivered to QrResultSuccess or QrResultError.
 */
package `in`.itas.haazriuser.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.github.prirodor.awesomeqr.AwesomeQrRenderer
import com.github.prirodor.awesomeqr.option.RenderOption
import com.github.prirodor.awesomeqr.option.color.Color
import com.google.android.material.tabs.TabLayoutMediator

import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.adapter.HomePagerAdapterForActivity
import `in`.itas.haazriuser.adapter.HomePagerAdapterForFragment
import `in`.itas.haazriuser.data.IdCardData
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features

class FragmentDataObserver(
    val fragment: Fragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val f = this.fragment as CalendarDynScreenFragment
                val pairs = data as List<Pair<Features, UserEntitlementResponse.Feature>>?

                f.binding?.pager?.adapter =
                    f.activity?.run {
                        HomePagerAdapterForActivity(
                            this,
                            pairs!!
                        ).apply {
                            // apply stores the adapter on the fragment before the pager gets it,
                            // so onConfigureTab can read its features.
                            f.pagerAdapter = this
                        }
                    }
                f.pagerAdapter?.notifyDataSetChanged()
                // Each new value attaches another mediator to the same tab layout and pager.
                TabLayoutMediator(
                    f.binding!!.tabLayout,
                    f.binding!!.pager,
                    FragmentActionHandler(f, 2)
                ).attach()
            }
            1 -> {
                val f = this.fragment as IdCardFragment
                val event = data as ConsumableEvent<IdCardData>

                // Events already marked consumed are skipped, so a value delivered again to a new
                // observer does not redraw the card.
                if (!event.consumed) {
                    event.consume()?.run {
                        f.binding?.txtPersonName?.text = this.name
                        f.binding?.txtBranch?.text = this.branch

                        this.idCardStr?.let { idCardStr ->
                            val renderOption = RenderOption()
                            // Rendering needs an attached context; without one the text fields are
                            // set but no QR is drawn.
                            f.context?.run {
                                renderOption.color =
                                    Color(
                                        android.graphics.Color.LTGRAY,
                                        android.graphics.Color.WHITE,
                                        android.graphics.Color.BLACK
                                    )
                                renderOption.content = idCardStr
                                renderOption.size = 400
                                renderOption.borderWidth = 20
                                renderOption.clearBorder = true

                                AwesomeQrRenderer.renderAsync(renderOption, QrResultSuccess(f), QrResultError(f))
                            }
                        }
                    }
                }
            }
            else -> {
                val f = this.fragment as NativeDynScreenFragment
                val pairs = data as List<Pair<Features, UserEntitlementResponse.Feature>>

                f.pagerAdapter = HomePagerAdapterForFragment(f, pairs)
                f.binding?.pager?.adapter = f.pagerAdapter
                f.pagerAdapter?.notifyDataSetChanged()
                TabLayoutMediator(
                    f.binding!!.tabLayout,
                    f.binding!!.pager,
                    FragmentActionHandler(f, 4)
                ).attach()

                // param3 picks the starting tab; an index at or past itemCount is ignored, e.g. 3
                // with three tabs leaves the pager where it is.
                if (f.arguments?.containsKey("param3") == true) {
                    f.arguments?.getInt("param3")?.run {
                        if (this < (f.pagerAdapter?.itemCount ?: 0))
                            f.binding?.pager?.currentItem = this
                    }
                }
            }
        }
    }
}
