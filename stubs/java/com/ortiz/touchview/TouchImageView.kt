/*
 * Stand-in for MikeOrtiz's TouchImageView (served only by JitPack, not Maven Central): an ImageView
 * that the user pinches to zoom, between 1x and 4x, around the pinch. Written for this project from
 * its caller (fragment_covid_photo_full).
 */
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    private val zoomMatrix = Matrix()
    var currentZoom = 1f
        private set

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val zoom = (currentZoom * detector.scaleFactor).coerceIn(1f, 4f)
            val factor = zoom / currentZoom
            currentZoom = zoom
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = zoomMatrix
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }

    fun resetZoom() {
        currentZoom = 1f
        zoomMatrix.reset()
        imageMatrix = zoomMatrix
    }
}
