package com.special.common.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.special.common.util.ViewAnimators

/**
 * Runs a repeating animator while attached to a window and restores the starting transform on
 * detach.
 */
class TadaButton @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(mContext, attrs, defStyleAttr) {

    /**
     * Every use goes through a safe call, so a null animator just skips starting and cancelling.
     */
    var animator: ObjectAnimator? = null

    /**
     * Captured once in init, before the animator can start, so restoreTransform returns to the
     * transform the view had when built.
     */
    private var initialScaleX: Float = 0f
    private var initialScaleY: Float = 0f
    private var initialRotation: Float = 0f

    init {
        animator = ViewAnimators.tada(this)
        // Repeats without end, so only restoreTransform stops it.
        animator?.repeatCount = ObjectAnimator.INFINITE
        initialScaleX = scaleX
        initialScaleY = scaleY
        initialRotation = rotation
    }

    /**
     * Starts again on each attach after a detach cancelled it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        beginAnimator()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        restoreTransform()
    }

    fun restoreTransform() {
        animator?.cancel()
        // Reset on the next frame so the cancelled animation cannot overwrite the values
        postOnAnimation {
            rotation = initialRotation
            scaleX = initialScaleX
            scaleY = initialScaleY
        }
    }

    fun beginAnimator() {
        animator?.start()
    }

}
