/*
 * Shows the chosen images behind a leading add-image cell. Position 0 is always the add cell (view
 * type 2), and each later position p shows images[p - 1], so three images give four items. Remote
 * images load by URL with a spinning placeholder, and the others load from a file path. Both are
 * fitted, center-cropped and fall back to an error icon. Taps on an image or its remove icon go to
 * ImageSelectClickListener, and taps on the add cell go to AddImageClickListener.
 */
package `in`.itas.haazriuser.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.ImageType
import listeners.ImageSelectClickListener
import java.io.File
import java.util.Collections

class ImageSelectAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Synchronized so single get, add and remove calls from different threads do not interleave.
     * Changes do not refresh the cells by themselves.
     */
    val images = Collections.synchronizedList(ArrayList<ImageInformation>())

    var selectionListener: SelectionListener? = null

    override fun getItemCount() = images.size + 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (holder is AddImageViewHolder) {
            // A fresh listener is attached on each bind, replacing whatever a recycled cell held.
            val listener = AddImageClickListener(this, 2)
            holder.addTextView.setOnClickListener(listener)
        } else if (holder is ImageSelectViewHolder) {
            val image = images[position - 1]
            val imageType = image.type
            val path: String = image.text
            // Only REMOTE images treat text as a URL; every other type reads it as a file path.
            if (imageType == ImageType.REMOTE) {
                val progressDrawable = CircularProgressDrawable(holder.itemView.context)
                progressDrawable.setStrokeWidth(5f)
                progressDrawable.setCenterRadius(30f)
                progressDrawable.setColorSchemeColors(UserApplication.app.resources.getColor(R.color.accent))
                // Started so the spinner animates while Picasso waits for the download.
                progressDrawable.start()
                val picasso = Picasso.get()
                val requestCreator: RequestCreator = picasso.load(path)
                requestCreator.fit()
                    .centerCrop()
                    .error(android.R.drawable.stat_notify_error)
                    .placeholder(progressDrawable)
                    .into(holder.imageView)
            } else {
                // Local files use noPlaceholder, so the cell stays blank until the file is
                // decoded.
                val picasso = Picasso.get()
                val requestCreator = picasso.load(File(path))
                requestCreator.fit()
                    .centerCrop()
                    .error(android.R.drawable.stat_notify_error)
                    .noPlaceholder()
                    .into(holder.imageView)
            }
            // The two listeners differ only in argument order, which picks a different
            // constructor: (this, holder) goes on the image and (holder, this) on the remove icon.
            val listener = ImageSelectClickListener(this, holder)
            holder.imageView.setOnClickListener(listener)
            val cancelClickListener = ImageSelectClickListener(holder, this)
            holder.removeImageView.setOnClickListener(cancelClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // the first position holds the add button
        return if (position == 0) 2 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any type other than 1 builds the add cell, so the 2 returned for position 0 lands in the
        // else branch.
        return if (viewType == 1) {
            val imgView = LayoutInflater.from(parent.context).inflate(
                R.layout.attendance_images,
                parent, false
            )
            ImageSelectViewHolder(imgView)
        } else {
            val addImgView = LayoutInflater.from(parent.context).inflate(
                R.layout.attendance_image_add,
                parent, false
            )
            AddImageViewHolder(addImgView)
        }
    }

    class ImageSelectViewHolder(itemView: View) : ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imgAttendance)
        val removeImageView: ImageView = itemView.findViewById(R.id.imgRemove)
    }

    class AddImageViewHolder(itemView: View) : ViewHolder(itemView) {
        val addTextView: TextView = itemView.findViewById(R.id.txtAdd)
    }

    enum class ViewType { ADD, IMAGE }

    interface SelectionListener {
        fun onImageSelected(image: ImageInformation)
        fun onImageRemoved(image: ImageInformation)
        fun onAddImageClicked()
    }
}
