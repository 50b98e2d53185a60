/*
 * Stand-in for the loading button (br.com.simplepass.loadingbutton), which the registry here does not serve: a plain
 * AppCompatButton with the three states the app drives, without the morph animations. Loading:
 * disabled, text "…". Done: disabled, the given bitmap as its text, background tinted with fillColor.
 * Reverting restores the text, tint and enabled state it had before loading. Not the real library.
 */
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

public class CircularProgressButton extends AppCompatButton {

    // What the button showed before loading; null while idle.
    private CharSequence idleText;
    private ColorStateList idleBackgroundTint;
    private boolean idleEnabled;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        saveIdleState();
        setEnabled(false);
        setText("…");
    }

    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        saveIdleState();
        setEnabled(false);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(fillColor));
        SpannableString done = new SpannableString(" ");
        done.setSpan(new ImageSpan(getContext(), bitmap), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(done);
    }

    public void revertAnimation() {
        if (idleText == null) {
            return;
        }
        setText(idleText);
        ViewCompat.setBackgroundTintList(this, idleBackgroundTint);
        setEnabled(idleEnabled);
        idleText = null;
        idleBackgroundTint = null;
    }

    private void saveIdleState() {
        if (idleText == null) {
            idleText = getText();
            idleBackgroundTint = ViewCompat.getBackgroundTintList(this);
            idleEnabled = isEnabled();
        }
    }
}
