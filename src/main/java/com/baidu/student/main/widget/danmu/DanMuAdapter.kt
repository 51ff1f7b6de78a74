/*
 * A RecyclerView adapter that owns its danmu list. setData appends a shuffled copy of each batch,
 * removeItems drops repeats of an entity from a position onward, and clearData empties the list.
 * Each row is a new DanMuItemView, bound with its position, which picks its styling.
 */
package com.baidu.student.main.widget.danmu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.student.main.entity.DanMuItemEntity

class DanMuAdapter : RecyclerView.Adapter<DanMuAdapter.DanMuViewHolder>() {

    private val items = mutableListOf<DanMuItemEntity>()

    fun setData(items: List<DanMuItemEntity>) {
        val lastCount = itemCount
        this.items.addAll(items.shuffled())
        // An empty list gets a full refresh. Later batches are announced as an insert at the old
        // end, so 10 existing items plus 5 new ones insert positions 10 through 14.
        if (lastCount == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(lastCount, itemCount - lastCount)
        }
    }

    fun removeItems(rmItem: DanMuItemEntity, startPosition: Int) {
        // Removes one equal entity per pass, always the last one, until none remains at or after
        // startPosition. The range refresh then rebinds the shifted rows so their position-based
        // styling updates.
        while (removeLastMatch(rmItem, startPosition)) {
            // do nothing
        }
        notifyItemRangeChanged(startPosition, itemCount - startPosition)
    }

    private fun removeLastMatch(entity: DanMuItemEntity, i: Int): Boolean {
        val lastIndexOf = items.lastIndexOf(entity)
        if (lastIndexOf in i until itemCount) {
            items.removeAt(lastIndexOf)
            notifyItemRemoved(lastIndexOf)
            return true
        }
        return false
    }

    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DanMuViewHolder {
        return DanMuViewHolder(DanMuItemView(parent.context))
    }

    override fun onBindViewHolder(holder: DanMuViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class DanMuViewHolder(itemView: DanMuItemView) : RecyclerView.ViewHolder(itemView) {

        fun bind(entity: DanMuItemEntity, position: Int) {
            (itemView as? DanMuItemView)?.apply {
                bind(entity, position)
                alpha = 1f
            }
        }
    }
}
