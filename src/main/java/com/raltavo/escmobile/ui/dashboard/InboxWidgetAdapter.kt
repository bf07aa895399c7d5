/*
 * Shows inbox items followed by two extra positions. With two or more items those positions repeat
 * the first two items, and with one item a blank filler follows it. getItem, getItemId and
 * getItemViewType map the extra positions back onto the list, and updateItems replaces the list
 * only when the ids change.
 */
package com.raltavo.escmobile.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.raltavo.escmobile.databinding.ItemWidgetInboxItemBinding
import com.raltavo.escmobile.model.inbox.InboxItem

class InboxWidgetAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onItemClicked: (inboxItem: InboxItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inboxItems: MutableList<InboxItem> = mutableListOf()

    init {
        // Stable ids work here because the extra positions get ids worked out apart from the real
        // items.
        setHasStableIds(true)
    }

    /**
     * Returns true and rebinds everything only when the ids differ in count or order, so changed
     * fields under the same ids are not shown.
     */
    fun updateItems(items: List<InboxItem>): Boolean {
        val didListChange = didListChange(inboxItems, items)
        if (didListChange) {
            inboxItems.clear()
            inboxItems.addAll(items)
            notifyDataSetChanged()
        }
        return didListChange
    }

    private fun didListChange(currentList: List<InboxItem>, newList: List<InboxItem>): Boolean {
        if (currentList.size != newList.size) {
            return true
        }

        for ((index, item) in currentList.withIndex()) {
            if (item.id != newList[index].id) {
                return true
            }
        }

        return false
    }

    /**
     * Removes whatever getItem maps to, so position size removes the first item; no notify call is
     * made.
     */
    fun removeItem(position: Int): InboxItem {
        val inboxItem = getItem(position)
        inboxItems.remove(inboxItem)

        return inboxItem
    }

    /**
     * For [A, B, C], positions 3 and 4 give A and B; with one item, position 1 gives that item
     * again.
     */
    fun getItem(position: Int) = when (position) {
        inboxItems.size -> inboxItems[0]
        inboxItems.size +1 -> inboxItems[1]
        else -> inboxItems[position]
    }

    override fun getItemId(position: Int) =  when (position) {
        // For id 5 at a repeated position this gives -4, apart from the real id 5.
        inboxItems.size -> 1L - inboxItems[0].id
        inboxItems.size + 1 -> 1L - inboxItems[1].id
        else -> inboxItems[position].id.toLong()
    }

    override fun getItemViewType(position: Int) =  when {
        // Only the one-item case, at position 1, gives a filler.
        itemCount == 2 && position == inboxItems.size -> VIEW_TYPE_FILLER
        else -> VIEW_TYPE_ITEM
    }

    /**
     * One item gives 2 positions, an item and a filler; n items give n + 2.
     */
    override fun getItemCount() =  when (inboxItems.size) {
        0 -> 0
        1 -> 2
        else -> inboxItems.size + 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FILLER) {
            InboxFillerViewHolder(parent.context)
        } else {
            val binding = ItemWidgetInboxItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            InboxItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            with(holder as InboxItemViewHolder) {
                binding.inboxItem = getItem(position)
                binding.lifecycleOwner = lifecycleOwner
                binding.root.setOnClickListener {
                    // Reads the position at click time, so the item is still right after the list
                    // shifts.
                    onItemClicked(getItem(bindingAdapterPosition))
                }
                binding.executePendingBindings()
            }
        }
    }

    inner class InboxItemViewHolder(val binding: ItemWidgetInboxItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class InboxFillerViewHolder(context: Context) :
        RecyclerView.ViewHolder(View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })

    companion object {
        const val VIEW_TYPE_ITEM = 2
        const val VIEW_TYPE_FILLER = 1
    }
}
