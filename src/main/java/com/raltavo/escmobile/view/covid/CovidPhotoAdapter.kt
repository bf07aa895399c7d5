/*
 * Shows a fixed list of COVID documents as pages of an image pager. Every page is an
 * ImageItemViewHolder. onBindViewHolder chooses by document kind: remote URLs and local files load
 * through the injected Picasso, with a loading flag raised until the load succeeds or fails, and a
 * PDF gets its first-page bitmap drawn directly.
 */
package com.raltavo.escmobile.view.covid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltavo.escmobile.databinding.ItemViewpagerImageBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.io.File

class CovidPhotoAdapter(private val picasso: Picasso, private val items: List<CovidDocument>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reads the same list the pages are bound from, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): CovidDocument = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemViewpagerImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageItemViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ImageItemViewHolder.
        holder as ImageItemViewHolder
        // Cleared first because holders are reused, so a page that last showed a pending image
        // would otherwise keep its loading state.
        holder.binding.isLoading = false
        when (val item = items[position]) {
            is CovidDocument.RemoteImage, is CovidDocument.LocalImage -> {
                holder.binding.isLoading = true
                val requestCreator =
                    if (item is CovidDocument.RemoteImage) picasso.load(item.url)
                    else picasso.load(File((item as CovidDocument.LocalImage).path))
                requestCreator
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.binding.covidFile, object : Callback {
                        override fun onSuccess() {
                            holder.binding.isLoading = false
                        }

                        override fun onError(e: Exception?) {
                            holder.binding.isLoading = false
                        }
                    })
            }
            is CovidDocument.Pdf -> {
                // Stops any Picasso load still aimed at this reused view, so that load cannot
                // later overwrite the PDF bitmap.
                picasso.cancelRequest(holder.binding.covidFile)
                holder.binding.covidFile.setImageBitmap(item.getFirstPageBitmap())
            }
        }
    }

    override fun getItemCount() = items.size
}

/** A page of the document pager, holding its image binding. */
class ImageItemViewHolder(val binding: ItemViewpagerImageBinding) : RecyclerView.ViewHolder(binding.root)
