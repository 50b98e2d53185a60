/* Stand-in for Material Dialogs (com.afollestad.materialdialogs): the button a callback is called for. Not the real library. */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
