/*
 * Shows a bottom sheet that lists country names and passes the tapped country to a listener. The
 * fragment keeps the list and listener from its constructor and builds its dialog content by hand
 * in onCreateDialog. It hands both to CountryAdapter, which binds each CountryInfo into a
 * CountryViewHolder. The left title text closes the sheet, and touches outside it do not.
 */
package com.didi.sdk.sidebar.history.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.autotracker.AutoTrackHelper
import com.didi.sdk.sidebar.history.model.HistoryTripCountry
import com.didiglobal.font.DIDIFontUtils
import com.didiglobal.font.DiDiTypeface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A copy that the system restores has lost its countries and listener, so it closes. */
class HistoryTripCountryBottomSheet(data: List<HistoryTripCountry.CountryInfo> = emptyList(),
        listener: ItemClickListener? = null) : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Both values exist only through the constructor and are never written to a Bundle.
     */
    private var itemClickListener = listener
    private var countries = data

    private var cancelView: TextView? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Sdk1FullScreenBottomSheet)
        // The test is on the listener alone, so a sheet built with the default null listener also
        // closes at once, even when countries were passed.
        if (itemClickListener == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This is inflated with no parent because the dialog supplies the container, so layout
        // params on the XML root are not applied.
        val contentView = LayoutInflater.from(context).inflate(R.layout.history_trip_country_bottom_sheet_layout, null)
        contentView.findViewById<TextView>(R.id.bottom_sheet_title)?.typeface = DIDIFontUtils.getDidiTypeface(context, DiDiTypeface.FONT_BOLD)

        cancelView = contentView.findViewById(R.id.bottom_sheet_left_tv)
        cancelView?.typeface = DIDIFontUtils.getDidiTypeface(context, DiDiTypeface.FONT_BOLD)
        cancelView?.setOnClickListener(this)

        recyclerView = contentView.findViewById(R.id.recycler_view)
        val adapter = CountryAdapter(countries, itemClickListener)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        dialog.setContentView(contentView)
        // Tapping outside no longer closes the sheet, so closing goes through the cancel text.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onClick(v: View?) {
        AutoTrackHelper.trackViewOnClick(v)
        val vId = v?.id
        // This skips a null view and View.NO_ID (-1) before matching ids.
        if (vId != null && vId > 0) {
            when (vId) {
                R.id.bottom_sheet_left_tv -> {
                    dismiss()
                }
            }
        }
    }

    class CountryAdapter(data: List<HistoryTripCountry.CountryInfo>,
            listener: ItemClickListener?) : RecyclerView.Adapter<CountryViewHolder>() {

        private var clickListener = listener
        private var countryList = data

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            return CountryViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.history_trip_country_bottom_sheet_item, parent, false))
        }

        override fun getItemCount() = countryList.size

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            holder.bindData(countryList[position])
            // With 3 countries, only position 2 hides its divider. The else branch sets the
            // divider back to VISIBLE because a recycled holder may still carry GONE from an
            // earlier last-row bind.
            if (position == itemCount - 1) {
                holder.hideDivider()
            } else {
                holder.itemView.findViewById<View>(R.id.divider_view)?.visibility = View.VISIBLE
            }

            // Each bind replaces the click listener, and the lambda uses the position from this
            // bind to look up the country.
            holder.itemView.setOnClickListener {
                clickListener?.onItemClick(countryList[position])
            }
        }
    }

    class CountryViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Both views are found once in init and reused on every bind.
         */
        private var titleView: TextView? = null
        private var divider: View? = null

        init {
            titleView = view.findViewById(R.id.title_view)
            titleView?.typeface = DIDIFontUtils.getDidiTypeface(view.context, DiDiTypeface.FONT_MEDIUM)
            divider = view.findViewById(R.id.divider_view)
        }

        fun bindData(info: HistoryTripCountry.CountryInfo) {
            titleView?.text = info.name
        }

        fun hideDivider() {
            divider?.visibility = View.GONE
        }
    }

    /**
     * Receives the CountryInfo of the tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(country: HistoryTripCountry.CountryInfo)
    }
}
