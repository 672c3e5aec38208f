/*
 * Click handler for ImageSelectAdapter rows. The constructor's argument order sets the mode:
 * holder first means removal and adapter first means selection. Both modes subtract one from the
 * holder's adapter position to index adapter.images, so position 1 reads images[0]. The image
 * found is passed to the selection listener when one is set. The holder must be an
 * ImageSelectViewHolder, and position 0 would index -1.
 */
package listeners

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import `in`.itas.haazriuser.adapter.ImageSelectAdapter

internal class ImageSelectClickListener : View.OnClickListener {
    private val mode: Int
    private val holder: RecyclerView.ViewHolder
    private val adapter: ImageSelectAdapter

    constructor(holder: RecyclerView.ViewHolder, adapter: ImageSelectAdapter) {
        mode = 1
        this.holder = holder
        this.adapter = adapter
    }

    constructor(adapter: ImageSelectAdapter, holder: RecyclerView.ViewHolder) {
        mode = 0
        this.adapter = adapter
        this.holder = holder
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val listener: ImageSelectAdapter.SelectionListener? = adapter.selectionListener
                if (listener != null) {
                    listener.onImageSelected(
                        adapter.images[(holder as ImageSelectAdapter.ImageSelectViewHolder).adapterPosition - 1]
                    )
                }
                return
            }
            1 -> {
                val position: Int = (holder as ImageSelectAdapter.ImageSelectViewHolder).adapterPosition - 1
                val listener2: ImageSelectAdapter.SelectionListener? = adapter.selectionListener
                if (listener2 != null) {
                    listener2.onImageRemoved(adapter.images[position])
                }
            }
        }
    }
}
