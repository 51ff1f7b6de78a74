/*
 * Copies each Float animated value of taskGuideAnimator into taskGuideAlpha, then starts it.
 */
package com.baidu.student.main.viewmodel

suspend fun MainTabViewModel.showTaskGuideCoroutine() {
  taskGuideAnimator.addUpdateListener { valueAnimator ->
    val value = valueAnimator.animatedValue

    if (value is Float) {
      taskGuideAlpha.set(value)
    }
  }
  taskGuideAnimator.start()
}
