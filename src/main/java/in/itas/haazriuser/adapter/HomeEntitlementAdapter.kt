/*
 * Lists entitlements as rows, each with a styled title and a remote image loaded by Picasso.
 * Tapping a row hands that entitlement to entitlementChosenListener. The list and listener are
 * public fields set from outside, and replacing the list does not refresh the rows by itself.
 */
package `in`.itas.haazriuser.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.database.entities.Entitlement

class HomeEntitlementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var entitlements: List<Entitlement>? = null
    var entitlementChosenListener: EntitlementChosen? = null

    /**
     * A null list counts as zero rows, so onBindViewHolder, with its !!, only runs while a list is
     * set.
     */
    override fun getItemCount() = entitlements?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val realHolder = holder as HomeEntitlementViewHolder
        // The holder's current binding position is used instead of the position argument. When it
        // is NO_POSITION, the row keeps its old content and click listener.
        if (realHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        val index = realHolder.bindingAdapterPosition
        val entitlement = entitlements!![index]
        val title = entitlement.getStyledName()
        holder.titleView.text = title
        val imageUrl = entitlement.imageUrl
        Picasso.get().load(imageUrl).run {
            // movie_image is shown until the download completes.
            placeholder(R.drawable.movie_image)
            into(realHolder.imageView)
        }

        // The listener is read at tap time, so one set after binding still receives taps.
        realHolder.itemView.setOnClickListener {
            entitlementChosenListener?.onEntitlementChosen(entitlement)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_list_item, parent, false)
        return HomeEntitlementViewHolder(view)
    }

    class HomeEntitlementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txtStreamName)
        val imageView: ImageView = itemView.findViewById(R.id.imgWatchContent)
    }

    interface EntitlementChosen {
        fun onEntitlementChosen(entitlement: Entitlement)
    }
}
