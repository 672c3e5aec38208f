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

    private var binding: FragmentIdCardBinding? = null
    private val viewModel: IdCardViewModel by viewModels()

    companion object


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new container is assigned every time the fragment is created, replacing any earlier
        // one on the shared view model.
        viewModel.compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIdCardBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spinner = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }

        // The spinner fills the QR image until a rendered bitmap replaces it.
        binding!!.imgQrcode.setImageDrawable(spinner)

        binding!!.btnRetry.setOnClickListener { viewModel.loadIdCard()}

        // This runs before the observers are attached, but LiveData still delivers its latest
        // value once they observe.
        viewModel.loadIdCard()

        // Each event is consumed once, so a recreated view does not replay a state that was
        // already applied.
        viewModel.contentState.observe(viewLifecycleOwner) { event ->
            if (!event.consumed) {
                val content = event.consume()
                if (content != null)
                {
                    when(content)
                    {
                        IdCardViewModel.Content.LOADING ->
                        {
                            binding?.progressIdCard?.visibility = View.VISIBLE
                            binding?.relContainer?.visibility = View.INVISIBLE
                            binding?.linError?.visibility = View.GONE

                        }
                        IdCardViewModel.Content.FAILED ->
                        {
                            binding?.progressIdCard?.visibility = View.GONE
                            binding?.relContainer?.visibility = View.VISIBLE
                            binding?.linError?.visibility = View.GONE

                        }
                        IdCardViewModel.Content.DISPLAY ->
                        {
                            binding?.progressIdCard?.visibility = View.GONE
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

            viewModel.idCardData.observe(viewLifecycleOwner, FragmentDataObserver(this))
    }


    internal class FragmentDataObserver(private val fragment: IdCardFragment) : Observer<IdCardViewModel.User?>
    {

        override fun onChanged(user: IdCardViewModel.User?)
        {
            if (user != null)
            {
                val userName = user.userName
                val userId = user.userId
                fragment.binding?.txtBranch?.text = "$userName"
                fragment.binding?.txtPersonName?.text = "$userId"
                val renderOption = RenderOption()
                // The QR code encodes user.toString(), so any change to User's string form changes
                // what the code contains.
                renderOption.content = user.toString()
                // The renderer's callbacks may arrive off the main thread, which is why both
                // handlers post their view changes through runOnUiThread.
                AwesomeQrRenderer.renderAsync(renderOption,
                    RenderResultHandler(fragment),
                    GeneratedErrorHandler(fragment)
                    )
            }
        }
    }

    internal class RenderResultHandler(private val fragment: IdCardFragment) : Function1<RenderResult, Unit>
    {
        override fun invoke(renderResult: RenderResult)
        {
            // With a null bitmap nothing changes, so the spinner stays in the QR image.
            if (renderResult.bitmap != null)
            {
                // If the fragment is no longer attached, activity is null and the rendered code is
                // dropped.
                fragment.activity?.runOnUiThread(DeferredFragmentTask(fragment, renderResult))
            }
        }
    }

    /**
     * Updates the UI thread to display the newly generated QR code.
     */
    private class DeferredFragmentTask internal constructor(
        private val fragment: IdCardFragment,
        private val renderResult: RenderResult
    ) : Runnable
    {
        override fun run()
        {
            // binding is set in onCreateView and never reset to null in this class, so !! holds
            // once the view has been created.
            fragment.binding!!.linError.visibility = View.GONE
            fragment.binding!!.imgQrcode.visibility = View.VISIBLE
            fragment.binding!!.imgQrcode.setImageBitmap(renderResult.bitmap)
            fragment.binding!!.progressIdCard.visibility = View.GONE
        }
    }

    /**
     * The error handler to be registered to the AwesomeQRRenderer.
     */
    private class GeneratedErrorHandler internal constructor(private val fragment: IdCardFragment) :
        Function1<Exception, Unit> {

        override fun invoke(exception: Exception) {
            // The exception is recorded before the UI update, so it is logged even when no
            // activity is attached.
            FirebaseCrashlytics.getInstance().recordException(exception)

            // show the error layout if rendering failed
            fragment.activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    fragment.binding!!.linError.visibility = View.VISIBLE
                    fragment.binding!!.imgQrcode.visibility = View.GONE
                    fragment.binding!!.progressIdCard.visibility = View.GONE
                }
            })
        }
    }

}
