/*
 * Fills a RecyclerView with one cell per BeatProgram and lets the user pick at most one beat. Each
 * cell shows the beat's drawable, its title and a lock overlay. The choice lives in selectedBeat:
 * every BeatViewHolder reads it when binding and writes it when its cell is tapped, because the
 * holders are inner classes of this adapter. A tap on an unlocked, unselected beat starts its
 * sound through BeatPlayer's companion, and a second tap or a tap on a locked beat stops playback.
 * Each tap then reports the beat and its position to onSelectedBeat.
 */
package com.jalvovik.binauralbeatsmachine.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvovik.binauralbeatsmachine.R
import com.jalvovik.binauralbeatsmachine.billing.BeatPlayer
import com.jalvovik.binauralbeatsmachine.program.BeatProgram

class BeatAdapter(private val context: Context, cellSize : Int, private val beats: List<BeatProgram>, val onSelectedBeat: (BeatProgram, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by all cells, and null means nothing is selected; binding compares each beat to it
     * with equals, so only the matching cell is drawn enlarged.
     */
    var selectedBeat: BeatProgram? = null
    /**
     * A size in dp, since every use goes through SizeUtil.dpToPx.
     */
    val cellSize: Int = cellSize

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createBeatViewHolder(viewGroup, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BeatViewHolder; viewType is
        // ignored.
        bind(holder as BeatViewHolder, position)
    }

    fun bind(holder: BeatViewHolder, position: Int) {
        holder.bind(context, beats[position], position)
    }

    fun createBeatViewHolder(parent: ViewGroup, viewType: Int): BeatViewHolder {
        //do inflation
        return BeatViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_binaural_beat_cell, parent, false))
    }

    inner class BeatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val timeLabel = itemView.findViewById<TextView>(R.id.timeLabel)
        private val hzLabel = itemView.findViewById<TextView>(R.id.hzLabel)
        private val imageView = itemView.findViewById<ImageView>(R.id.focusImageView)
        private val focusText = itemView.findViewById<TextView>(R.id.focusTextView)
        private val lockImage = itemView.findViewById<ImageView>(R.id.lockImageView)

        /**
         * Recycled holders keep the state of the beat they showed before, so the steps below set
         * image height, selection, alpha and labels again on every bind.
         */
        fun bind(context: Context, beat: BeatProgram, position: Int) {

            //bright image
            val imageID = context.resources.getIdentifier(beat.imageName, "drawable", context.packageName)
            imageView?.setImageResource(imageID)
            //label for the bright image
            focusText?.text = beat.title
            //frequencies
            hzLabel?.text = beat.frequency
            val imageLayoutParams = imageView.layoutParams

            // Lock visibility
            lockImage.alpha = when (beat.isAvailable) {
                true -> 0f
                false -> 1f
            }

            // Selection
            if (beat != selectedBeat) {
                imageLayoutParams.height = SizeUtil.dpToPx(cellSize)
                itemView.isSelected = false
                hzLabel?.alpha = 0f
                timeLabel.text = ""
            } else {
                // Selected cells get a taller image: with cellSize 100 the height is dpToPx(150)
                // instead of dpToPx(100).
                imageLayoutParams.height = SizeUtil.dpToPx((cellSize * 1.5).toInt())
                itemView.isSelected = true
                hzLabel?.alpha = 1f
            }
            imageView.layoutParams = imageLayoutParams

            // The position captured at bind time is passed unchanged to onSelectedBeat, even for a
            // locked beat or a deselection.
            itemView.setOnClickListener{
                //if beat locked
                if (! beat.isAvailable){
                    BeatPlayer.companion.reset()
                    selectedBeat = null
                }
                //if beat already selected
                else if(selectedBeat == beat){
                    selectedBeat = null
                    //stop music
                    BeatPlayer.companion.reset()
                }
                //unselected, unlocked beat:
                else {
                    //set selectedBeat to current beat
                    selectedBeat = beat
                    //play music
                    val resourceName = "beat_" + beat.frequency.toLowerCase().replace(".", "_")
                    // The raw resource name comes from the frequency, so "10.5" becomes beat_10_5;
                    // getIdentifier returns 0 when no resource has that name.
                    val resId = context.resources.getIdentifier(resourceName, "raw", context.packageName)
                    BeatPlayer.companion.createPlayer(context, resId)
                }
                //notify change
                onSelectedBeat(beat, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return beats.size
    }


}
