/*
 * A five-star rating widget. It inflates a layout of five star containers and five star images.
 * Tapping a container selects every star up to it, stores the index in rateIndex and reports it
 * through rateChange. animateStars pulses the star images without touching the selection.
 * Selection lives in the views' isSelected flags.
 */
package com.galbevel.app.rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.View

class RateStarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  private var rateChangeListener: ((Int) -> Unit)? = null

  /**
   * Receives the zero-based index of the tapped star: 0 for the first star through 4 for the
   * fifth.
   */
  var rateChange: ((Int) -> Unit)?
    get() = rateChangeListener
    set(value) {
      rateChangeListener = value
    }

  /**
   * Each getter runs findViewById on every access, so it only works after init has inflated the
   * layout.
   */
  private val layoutStar1: View get() = findViewById(ViewIds.layoutStar1)
  private val layoutStar2: View get() = findViewById(ViewIds.layoutStar2)
  private val layoutStar3: View get() = findViewById(ViewIds.layoutStar3)
  private val layoutStar4: View get() = findViewById(ViewIds.layoutStar4)
  private val layoutStar5: View get() = findViewById(ViewIds.layoutStar5)
  private val imageStar1: View get() = findViewById(ViewIds.imageStar1)
  private val imageStar2: View get() = findViewById(ViewIds.imageStar2)
  private val imageStar3: View get() = findViewById(ViewIds.imageStar3)
  private val imageStar4: View get() = findViewById(ViewIds.imageStar4)
  private val imageStar5: View get() = findViewById(ViewIds.imageStar5)

  /**
   * -1 until a star is tapped; after that, 0..4, matching the last index sent to rateChange.
   */
  var rateIndex: Int = -1
    private set

  init {
    // Inflating must come before setupClickListeners, because the star getters look up views
    // inside this layout.
    inflate(context, LayoutIds.layout_rate_star, this)
    setupClickListeners()
    // Lets children draw outside their bounds, so stars scaled to 115% by animateStars are not
    // clipped.
    clipChildren = false
  }

  private fun setupClickListeners() {
    val stars = listOf(
      layoutStar1,
      layoutStar2,
      layoutStar3,
      layoutStar4,
      layoutStar5,
    )

    stars.forEachIndexed { index, view ->
      view.setOnClickListener {
        // Clearing all stars first means a lower tap after a higher one shrinks the selection:
        // tapping index 2 after index 4 leaves stars 0..2 selected.
        stars.forEach { it.isSelected = false }
        stars.slice(0..index).forEach { it.isSelected = true }
        rateIndex = index
        rateChange?.invoke(index)
      }
    }
  }

  fun animateStars() {
    val stars = listOf(
      imageStar1,
      imageStar2,
      imageStar3,
      imageStar4,
      imageStar5,
    )

    // Keyframes grow to 115%, shrink to 85% and settle at 100%. With repeatCount 1 and RESTART,
    // this pulse plays twice, 300 ms each, after a 50 ms delay.
    val animator = ValueAnimator.ofFloat(1f, 1.15f, 0.85f, 1f).apply {
      repeatCount = 1
      repeatMode = ValueAnimator.RESTART
      duration = 300


      startDelay = 50
      addUpdateListener { animation ->
        val scale = animation.animatedValue as Float
        stars.forEach {
          it.scaleX = scale
          it.scaleY = scale
        }
      }
    }

    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Highlighting is applied to the image views, not to the containers the click handler
        // selects, so rateIndex is left unchanged.
        stars.forEach {
          it.isSelected = true
        }
      }

      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        // Resets selection and scale when the animation ends; onAnimationEnd also fires on cancel,
        // so stars are not left enlarged.
        stars.forEach {
          it.isSelected = false
          it.scaleX = 1.0f
          it.scaleY = 1.0f
        }
      }
    })

    animator.start()
  }
}
