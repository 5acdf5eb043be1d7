/*
 * Shows one required document as a titled four-column grid of file cells, with a drawer that shows
 * an example picture. setFileData must run first: it takes the document's file list, adds an empty
 * trailing slot while there is room, and binds the adapter. refresh and deleteFile then edit that
 * same list in place and send matching adapter notifications, so that the grid keeps at most
 * maxFileCount cells and at most one empty upload slot at the end. Tapping the description loads
 * the example picture with Glide into the drawer and logs a tracking event.
 */
package com.didi.payment.wallet.global.wallet.penalty

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.R
import com.didi.payment.wallet.global.wallet.penalty.resp.DocumentInfo
import com.didi.payment.wallet.global.wallet.penalty.resp.File
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.getString
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils

/***
 * 材料列表
 *
 */
class DocumentListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        var recyclerPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool(),
        var callback: TakeFileCallback? = null
) : FrameLayout(context, attrs) {
    /**
     * Same list object as docData.fileList once setFileData has run, so every insert or remove
     * here also changes the DocumentInfo passed in.
     */
    private var fileList: MutableList<File?>? = null
    private var adapter: DocAdapter? = null
    private var docData: DocumentInfo? = null
    private var rvDoc: RecyclerView

    private var tvTitle: TextView
    private var tvDesc: TextView
    /**
     * Position of this document, sent only as the "index" value of the see-example tracking event.
     */
    private var index: Int = 0

    /**
     * Inflates the layout into this FrameLayout before the lookups, so the non-null view fields
     * are set before any method can run.
     */
    init {
        View.inflate(context, R.layout.fdl_global_penalty_document_list_view, this)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        rvDoc = findViewById(R.id.rv_doc)
    }

    /**
     * Must be called before refresh or deleteFile, because it creates the adapter those methods
     * notify.
     */
    fun setFileData(docData: DocumentInfo?, index: Int) {
        this.docData = docData
        this.index = index
        docData?.run {
            if (this.fileList == null) {
                this.fileList = ArrayList()
            }
            // The elvis operator binds tighter than <, so this reads as (size or 0) <
            // (maxFileCount or 0). With a max of 3 and 2 files, one empty File becomes the upload
            // slot.
            if (this.fileList?.size ?: 0 < maxFileCount ?: 0) {
                this.fileList?.add(File())
            }
        }

        fileList = docData?.fileList
        adapter = DocAdapter(fileList, this.docData?.documentSize, callback)
        rvDoc.adapter = adapter
        // Four columns, which matches the divide-by-4 item width in DocAdapter.
        rvDoc.layoutManager = GridLayoutManager(context, 4)
        rvDoc.addItemDecoration(DocDecoration())
        // The pool comes from the constructor, so several DocumentListViews can share recycled
        // DocumentView cells.
        rvDoc.setRecycledViewPool(recyclerPool)
        showUI()
    }

    /**
     * 刷新
     */
    fun refresh(newFile: File?, oldFile: File? = null) {
        if (oldFile == null) {
            // With no oldFile, the new file goes in just before the last item, which is the empty
            // slot: [A, empty] becomes [A, new, empty].
            val idx = fileList?.size ?: 1
            fileList?.add(idx - 1, newFile)
            adapter?.notifyItemInserted(idx - 1)
        } else {
            val idx = fileList?.indexOf(oldFile) ?: -1
            // The existing File object is updated in place, not replaced, so indexOf finds it and
            // the cell at its position is rebound.
            oldFile.status = newFile?.status
            oldFile.fileKey = newFile?.fileKey
            oldFile.format = newFile?.format
            if (idx != -1) {
                adapter?.notifyItemChanged(idx)
            }

        }
        // Removes the empty slot once the list grows past the max. With a max of 3, [A, B, C,
        // empty] has size 4, so the slot goes, and the notified position is 3, the new size, which
        // is the removed index.
        if (fileList?.size ?: 0 > docData?.maxFileCount ?: 0 && fileList?.lastOrNull()?.fileKey.isNullOrEmpty()) {
            fileList?.removeLastOrNull()
            adapter?.notifyItemRemoved(fileList?.size ?: 0)
        }
    }

    /**
     * A null file skips the removal but still runs the empty-slot check below.
     */
    fun deleteFile(file: File?) {
        file?.let {
            fileList?.remove(it)
            adapter?.notifyDataSetChanged()
        }
        // a trailing empty slot is only added when the list is empty or the last item already holds a file
        if (fileList?.size ?: 0 < docData?.maxFileCount ?: 0 &&
                (fileList?.size == 0 || !fileList?.lastOrNull()?.fileKey.isNullOrEmpty())) {
            // With a max of 3, deleting B from [A, B, C] gives [A, C]. That is below the max and C
            // has a key, so [A, C, empty] is the result and position 2 is notified as inserted.
            fileList?.add(File())
            adapter?.notifyItemInserted((fileList?.size ?: 1) - 1)
        }
    }

    private fun showUI() {
        tvTitle.text = docData?.title
        tvDesc.text = getString(R.string.global_penalty_example)

        tvDesc.click {
            // 例图content
            val dialog = WalletDialog.createDrawer(context, canceledOnTouchOutside = false)
            val content = WalletDrawerContent.Builder()
                    .setShowClose(true)
                    .setTitle(docData?.example?.title)
                    .setContent(docData?.example?.subtitle)

            // The 20dp side margins match the 40dp subtracted from the screen width when the
            // bitmap arrives.
            val contentIv = ImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ).also { params ->
                    params.leftMargin = UIUtil.dp2px(20f)
                    params.rightMargin = UIUtil.dp2px(20f)
                    params.topMargin = UIUtil.dp2px(24f)
                }
            }

            content.setInsertView(contentIv)
            val option = RequestOptions().error(R.drawable.fdl_global_penalty_def_example_icon)
                    .placeholder(R.drawable.fdl_global_penalty_def_place_holder_icon)
            // Without a valid top activity the click ends here, so the dialog is not shown and no
            // event is tracked.
            val activity = UiUtils.getValidTopActivity() ?: return@click
            Glide.with(activity)
                    .asBitmap()
                    .load(docData?.example?.pic)
                    .apply(option)
                    .into(object : CustomTarget<Bitmap?>() {

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            val w = UiUtils.getScreenWidth() - UIUtil.dp2px(40F)
                            // Keeps the bitmap's aspect ratio. A 1080px screen at 3x density gives
                            // w = 1080 - 120 = 960, and an 800x600 bitmap gives h = 960 * 0.75 =
                            // 720.
                            val h = (w * (resource.height / resource.width.toDouble())).toInt()
                            contentIv.layoutParams.width = w
                            contentIv.layoutParams.height = h
                            contentIv.setImageBitmap(resource)
                        }

                        override fun onLoadStarted(placeholder: Drawable?) {
                            // Glide passes the RequestOptions placeholder here, and passes the
                            // error icon to onLoadFailed.
                            contentIv.setImageDrawable(placeholder);
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            contentIv.setImageDrawable(errorDrawable)
                        }
                    })

            content.setFirstBtnText(getString(R.string.global_penalty_ok))
            content.setFirstClickListener { dialog.dismiss() }
            content.setCloseClickListener { dialog.dismiss() }

            dialog.setContentView(content.build(context))
            SystemUtils.showDialog(dialog)

            FinOmegaSDK.trackEvent("fin_document_uploading_ck", listOf<Pair<String, Any>>(
                    "button_name" to "see_example",
                    "index" to index).toMap()
            )
        }
    }

    private class DocAdapter(var fileList: MutableList<File?>?, var maxFileSize: Int?, var callback: TakeFileCallback?) : RecyclerView.Adapter<DocViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocViewHolder {
            // Splits the screen width less 71dp of padding and spacing into four equal cells, one
            // for each grid column.
            val width = (UiUtils.getScreenWidth() - UIUtil.dp2px(71f)) / 4
            val v = DocumentView(parent.context, maxFileSize = maxFileSize, itemWidth = width, callback = callback)

            return DocViewHolder(v)
        }

        override fun getItemCount(): Int {
            return fileList?.size ?: 0
        }

        override fun onBindViewHolder(holder: DocViewHolder, position: Int) {

            // Guards against a position that is stale after the list has been changed in place
            // before a rebind.
            if (position >= fileList?.size ?: 0) return
            (holder.itemView as? DocumentView)?.setData(fileList?.get(position), position)
        }
    }

    private class DocViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class DocDecoration(var fileList: List<File?>? = null) : RecyclerView.ItemDecoration() {
        val gap: Int = UIUtil.dp2px(3f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only a bottom gap of 3dp is added between grid rows; there is no horizontal spacing.
            outRect.bottom = gap
        }
    }
}
