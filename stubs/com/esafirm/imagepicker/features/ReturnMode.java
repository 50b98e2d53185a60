/* Stand-in for ImagePicker (com.esafirm.imagepicker): when the library's own picker screen returns. Not the real library. */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE
}
