/*
 * Shows the fixed notes-detail layout. newInstance stores the given string under "param1" in the
 * arguments bundle, and onCreate reads that key back without using it.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import `in`.itas.haazriuser.R

/**
 * A simple [Fragment] subclass.
 */
class NotesDetailFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is read but not kept
        arguments?.let {
            it.getString("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notes_detail, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) = NotesDetailFragment().apply {
            arguments = Bundle().apply { putString("param1", param1) }
        }
    }
}
