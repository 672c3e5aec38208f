package `in`.itas.haazriuser.fragments

import androidx.fragment.app.DialogFragment

/**
 * The dialog that DialogClickListener answers for before a video: it opens the event's MPG
 * attendance for result 4562.
 */
class PreVideoDialogFragment : DialogFragment()
