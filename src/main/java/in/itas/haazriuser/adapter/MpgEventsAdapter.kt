/*
 * Shows MPG events as a list, one row per event with its eventName in txtTitle, and passes row
 * taps to a listener. Callers assign events and listener directly, and each bind reads the current
 * list.
 */
package `in`.itas.haazriuser.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.networking.pojos.MpgEventsResponse

class MpgEventsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface MpgEventListener {
        fun onEventClick(event: MpgEventsResponse.MpgEvent)
    }

    /**
     * Null counts as an empty list. Assigning a new list does not redraw the rows, so callers must
     * notify the adapter afterwards.
     */
    var events: List<MpgEventsResponse.MpgEvent>? = null
    var listener: MpgEventListener? = null

    override fun getItemCount(): Int {
        return if (events == null) 0 else events!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MpgViewHolder
        // Binding reads adapterPosition rather than the position argument. When that is
        // NO_POSITION, the row is skipped and keeps its old text and click handler.
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            val event = events?.get(holder.adapterPosition)
            holder.titleText.text = event?.eventName
            // The handler captures the event bound now, so a tap reports that item even if events
            // is replaced before the next bind. A null listener ignores taps.
            holder.itemView.setOnClickListener { event?.let { listener?.onEventClick(it) } }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.mpg_event_list_item, parent, false)
        return MpgViewHolder(view)
    }

    class MpgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText = view.findViewById<TextView>(R.id.txtTitle)
    }
}
