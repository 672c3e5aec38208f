/*
 * Displays an ID card screen whose visible section is driven by IdCardViewModel. onCreate gives
 * the view model a fresh CompositeDisposable, and onCreateView inflates the binding. onViewCreated
 * then shows a spinning placeholder image, wires the button, starts the load and subscribes to
 * three LiveData streams. Content-state events are each handled once and switch between the
 * progress bar, the card container and the error block, while card data goes to
 * FragmentDataObserver.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.github.prirodor.awesomeqr.AwesomeQrRenderer
import com.github.prirodor.awesomeqr.RenderResult
import com.github.prirodor.awesomeqr.option.RenderOption
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.databinding.FragmentIdCardBinding
import `in`.itas.haazriuser.viewmodel.IdCardViewModel
import io.reactivex.disposables.CompositeDisposable

class IdCardFragment : Fragment() {

    var binding: FragmentIdCardBinding? = null
    val viewModel: IdCardViewModel by viewModels()

    companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every fragment creation, including recreation after a configuration change, so
        // the view model's earlier container reference is replaced.
        viewModel.compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIdCardBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animated placeholder for the image view; without start() the drawable would stay still.
        val spinner = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }

        binding!!.imageView.setImageDrawable(spinner)

        binding!!.button.setOnClickListener(FragmentClickListener(this, 2))

        // Loading starts before the observers attach; LiveData passes its latest value to a newly
        // active observer, so a state set in between is still delivered.
        viewModel.loadIdCard()

        // Bound to the view lifecycle, so the observer goes away with the view and is not added
        // twice when the view is recreated; an event already consumed is skipped.
        viewModel.contentState.observe(viewLifecycleOwner) { event ->
            if (!event.consumed) {
                val content = event.consume()
                if (content != null)
                {
                    when(content)
                    {
                        IdCardViewModel.Content.PROGRESS ->
                        {
                            binding?.progressBar?.visibility = View.VISIBLE
                            // INVISIBLE keeps the container's space in the layout, while GONE
                            // removes the error block entirely.
                            binding?.relContainer?.visibility = View.INVISIBLE
                            binding?.linError?.visibility = View.GONE

                        }
                        IdCardViewModel.Content.CONTENT ->
                        {
                            binding?.progressBar?.visibility = View.GONE
                            binding?.relContainer?.visibility = View.VISIBLE
                            binding?.linError?.visibility = View.GONE

                        }
                        IdCardViewModel.Content.ERROR ->
                        {
                            binding?.progressBar?.visibility = View.GONE
                            binding?.relContainer?.visibility = View.INVISIBLE
                            binding?.linError?.visibility = View.VISIBLE

                        }
                    }
                }
            }
        }

        viewModel.progressEvent.observe(viewLifecycleOwner)
        { event ->
            // progress events change nothing on this screen
            event.consumed
        }

        viewModel.idCardData.observe(viewLifecycleOwner, FragmentDataObserver(this, 1))
    }
}
