package io.teldara.loadingbutton.customViews

import io.teldara.loadingbutton.presentation.ProgressButtonPresenter

internal class CircularProgressButtonMorphAnimatorClosure2x1x2(
    private val presenter: ProgressButtonPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.morphEnd()
    }
}
