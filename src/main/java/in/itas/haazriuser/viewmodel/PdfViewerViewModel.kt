/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.lifecycle.ViewModel

class PdfViewerViewModel : ViewModel()
