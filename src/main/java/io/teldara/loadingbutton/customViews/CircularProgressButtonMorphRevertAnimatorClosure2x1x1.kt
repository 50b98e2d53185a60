package io.teldara.loadingbutton.customViews

import io.teldara.loadingbutton.presentation.ProgressButtonPresenter

internal class CircularProgressButtonMorphRevertAnimatorClosure2x1x1(
    private val presenter: ProgressButtonPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.morphRevertStart()
    }
}
