/*
 * Shows photo compress or resize results in a RecyclerView, one row per BaseResizeResult.
 * getItemViewType maps each result code to one of three view types, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder passes the item to that holder's bind. Each holder
 * inflates its own layout through the shared ResultViewHolder base, and each bind calls super.bind
 * first so the base can uppercase the tag label. The holder classes are internal, so
 * SingleResultActivity can also build them directly to show a single result outside any list.
 */
package com.miretix.shrinker.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.miretix.app.com.utils.loadImage
import com.miretix.app.photo.compress.CompressResult
import com.miretix.app.photo.model.BaseResizeResult
import com.miretix.app.photo.resize.ResizeResult
import com.miretix.app.photo.util.FileInfoFormatter
import com.miretix.shrinker.R
import com.miretix.shrinker.settings.PhotoSettings.INSTANCE as PhotoSettings

/**
 * The context is used both to inflate each holder's layout and to resolve the string resources the
 * holders show.
 */
class ResultAdapter(private val context: Context) : RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {
    /**
     * Only their distinctness matters: onCreateViewHolder matches the first two and sends every
     * other value, including TYPE_ERROR, to the error holder.
     */
    companion object {
        private const val TYPE_COMPLETE = 0
        private const val TYPE_SKIP = 1
        private const val TYPE_ERROR = 3
    }

    /**
     * The adapter keeps its own copy of the rows; setData replaces the contents rather than
     * keeping the caller's list, so later changes to that list do not reach the adapter.
     */
    private val items: MutableList<BaseResizeResult> = ArrayList()
    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Compares by list contents, so a list equal element by element to the current rows leaves
     * them untouched; any other list replaces all rows.
     */
    fun setData(results: List<BaseResizeResult>) {
        if (items != results) {
            items.clear()
            items.addAll(results)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, a result code of 201 gives TYPE_SKIP, and a code of 4 gives TYPE_ERROR.
     */
    override fun getItemViewType(position: Int): Int {
        val result = items[position].result
        // 0 is a completed result, 2, 101 and 201 are skipped ones, any other code is a failure
        return if (result == 0) {
            TYPE_COMPLETE
        } else if (result == 2 ||
            result == 101 ||
            result == 201
        ) {
            TYPE_SKIP
        } else {
            TYPE_ERROR
        }
    }

    /**
     * The view type decides which layout is inflated; each holder constructor inflates it itself
     * through ResultViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        return when(viewType) {
            TYPE_COMPLETE -> {
                ResultAdapter.CompleteViewHolder(context, parent)
            }
            TYPE_SKIP -> {
                SkipViewHolder(context, parent)
            }
            else -> {
                ErrorViewHolder(context, parent)
            }
        }
    }
    /**
     * Row for a finished result: shows the output photo, its path, whether the original was
     * deleted, and either file sizes or resolutions before and after.
     */
    internal class CompleteViewHolder(context: Context, parent: ViewGroup) :
        ResultViewHolder(context, parent, R.layout.layout_result_detail_complete) {
        private val _resultPath = itemView.findViewById<TextView>(R.id.resultPath)
        private val _originSize = itemView.findViewById<TextView>(R.id.originSize)
        private val _resultSize = itemView.findViewById<TextView>(R.id.resultSize)
        private val _originDelete = itemView.findViewById<TextView>(R.id.originDelete)
        override fun bind(data: BaseResizeResult) {
            super.bind(data)
            loadPhoto(data.resultPhoto)
            _resultPath.text = data.resultPhoto

            // The deletion line appears only when deleting the original was requested, and then
            // reports success or failure from originDelete.
            if (data.needOriginDelete) {
                _originDelete.isVisible = true
                _originDelete.text =
                    if (data.originDelete) context.getString(R.string.result_origin_deleted) else context.getString(
                        R.string.result_origin_delete_fail
                    )
            } else {
                _originDelete.isVisible = false
            }
            //显示图片大小信息
            if (data is CompressResult) {
                // Compress results show byte sizes formatted by FileInfoFormatter; if data is
                // neither result type, both fields keep whatever text they already had.
                _originSize.text = FileInfoFormatter.formatSize(data.originSize)
                _resultSize.text = FileInfoFormatter.formatSize(data.compressSize)
            }
            //显示图片分辨率信息
            if (data is ResizeResult) {
                // Resize results show width and height before and after; because this check runs
                // after the compress one, it would overwrite those texts for an object of both
                // types.
                _originSize.text = FileInfoFormatter.formatResolution(
                    data.originWidth,
                    data.originHeight
                )
                _resultSize.text = FileInfoFormatter.formatResolution(
                    data.resultWidth,
                    data.resultHeight
                )
            }
        }
    }

    /**
     * Row for a skipped photo: it shows the original file's size, resolution, path and preview,
     * plus a reason chosen from the result code.
     */
    internal class SkipViewHolder(context: Context, parent: ViewGroup) :
        ResultViewHolder(context, parent, R.layout.layout_result_detail_skip) {
        private val _originSize = itemView.findViewById<TextView>(R.id.imageSize)
        private val _originResolution = itemView.findViewById<TextView>(R.id.imageResolution)
        private val _originPath = itemView.findViewById<TextView>(R.id.originPath)
        private val _skipTips = itemView.findViewById<TextView>(R.id.skipTips)
        override fun bind(data: BaseResizeResult) {
            super.bind(data)
            _originSize.text = FileInfoFormatter.formatSize(data.originSize)
            _originResolution.text = FileInfoFormatter.formatResolution(
                data.originWidth,
                data.originHeight
            )
            _originPath.text = data.originPhoto
            loadPhoto(data.originPhoto)
            // For example, a CompressResult with code 2 fills result_size_limit with
            // compressLimitSize, while a ResizeResult uses resizeLimitSize. Code 201 on a resize
            // result formats the result resolution into its message. Code 101 and any other code
            // get fixed texts.
            val skipText = when (data.result) {
                101 -> {
                    context.getString(R.string.result_skip_target_size)
                }

                2 -> {
                    val limit = if (data is CompressResult) {
                        PhotoSettings.compressLimitSize
                    } else {
                        PhotoSettings.resizeLimitSize
                    }
                    context.getString(R.string.result_size_limit, limit)
                }

                201 -> {
                    if (data is ResizeResult) {
                        val resolution = FileInfoFormatter.formatResolution(
                            data.resultWidth,
                            data.resultHeight
                        )
                        context.getString(R.string.result_out_resolution, resolution)
                    } else {
                        context.getString(R.string.result_skipped)
                    }
                }

                else -> {
                    context.getString(R.string.result_skipped)
                }
            }
            _skipTips.text = skipText
        }
    }

    /**
     * Row for a failed photo; like the skip row, it shows the original file's size, resolution,
     * path and preview.
     */
    internal class ErrorViewHolder(context: Context, parent: ViewGroup) :
        ResultViewHolder(context, parent, R.layout.layout_result_detail_error) {
        private val _originSize = itemView.findViewById<TextView>(R.id.imageSize)
        private val _originResolution = itemView.findViewById<TextView>(R.id.imageResolution)
        private val _originPath = itemView.findViewById<TextView>(R.id.originPath)
        private val _errorTips = itemView.findViewById<TextView>(R.id.errorTips)
        override fun bind(data: BaseResizeResult) {
            super.bind(data)
            _originSize.text = FileInfoFormatter.formatSize(data.originSize)
            _originResolution.text = FileInfoFormatter.formatResolution(
                data.originWidth,
                data.originHeight
            )
            _originPath.text = data.originPhoto
            loadPhoto(data.originPhoto)
            // Code 3 puts the original resolution into the out-of-memory message, 4 adds
            // resultDetail to the creation-failure message, and 102 has its own text. Every other
            // code falls back to the unknown-error text.
            _errorTips.text = when (data.result) {
                3 -> {
                    val resolution = FileInfoFormatter.formatResolution(
                        data.originWidth,
                        data.originHeight
                    )
                    context.getString(R.string.result_out_of_memory, resolution)
                }
                4 -> {
                    context.getString(R.string.result_create_fail, data.resultDetail)
                }
                102 -> {
                    context.getString(R.string.result_error_target_size)
                }
                else -> {
                    context.getString(R.string.result_unknown_error)
                }
            }
        }
    }

    /**
     * Base for all three rows: inflates the given layout without attaching it to parent, leaving
     * that to the RecyclerView or, in SingleResultActivity, to an explicit addView.
     */
    abstract class ResultViewHolder(
        val context: Context,
        parent: ViewGroup,
        layoutRes: Int
    ) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false)) {
        /**
         * These views are looked up as nullable, so a layout without these ids still works;
         * loadPhoto and bind then simply skip the missing view.
         */
        private val imageView: ImageView? = itemView.findViewById(R.id.imageView)
        private val tagView: TextView? = itemView.findViewById(R.id.textTag)
        /**
         * Public so a caller showing a single row can hide the divider.
         */
        val dividerView: View? = itemView.findViewById(R.id.dividerView)
        protected fun loadPhoto(photo: String) {
            imageView?.loadImage(context, photo)
        }

        /**
         * Uppercases whatever text the layout gives the tag; running it again on the same view
         * leaves the text unchanged, so rebinding a reused holder changes nothing.
         */
        open fun bind(data: BaseResizeResult) {
            val text = tagView?.text ?: ""
            if (text.isNotEmpty()) {
                tagView?.text = text.toString().uppercase()
            }
        }
    }


}
