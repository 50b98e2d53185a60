/*
 * Wraps a presenter as a zero-argument function, so each invocation forwards exactly one call to
 * morphRevertEnd.
 */
package br.com.simplepass.loadingbutton.customViews

import br.com.simplepass.loadingbutton.presentation.ProgressButtonPresenter

internal class CircularProgressButtonMorphRevertAnimatorClosure2x1x2(
    private val presenter: ProgressButtonPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.morphRevertEnd()
    }
}
