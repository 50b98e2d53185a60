/*
 * Stand-in for Material Dialogs (com.afollestad.materialdialogs): the Builder makes an
 * androidx.appcompat AlertDialog with the title, content, buttons, button callbacks and an optional
 * text input. Not the real library.
 */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an AppCompat AlertDialog from the Builder's settings, so AlertDialog lays out the title,
 * message, input field and buttons, not the library's own dialog layout. A click on either button
 * always dismisses the dialog after its callbacks run. That matches the library only with its
 * default autoDismiss, because this stub offers no option to keep the dialog open. Builder options
 * beyond those shown here do not exist in this stub.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final Builder builder;
    private EditText inputEditText;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setMessage(builder.content);
        // Touch-outside first: setting it to true would make the dialog cancelable again.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);

        if (builder.inputCallback != null) {
            inputEditText = new EditText(builder.context);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                inputEditText.setInputType(builder.inputType);
            }
            setView(inputEditText);
        }

        // As in the library, a dialog with an input gets an OK button when none was given.
        CharSequence positiveText = builder.positiveText;
        if (positiveText == null && builder.inputCallback != null) {
            positiveText = builder.context.getText(android.R.string.ok);
        }
        if (positiveText != null) {
            setButton(BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MaterialDialog.this.builder.onPositiveCallback != null) {
                        MaterialDialog.this.builder.onPositiveCallback.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                    if (MaterialDialog.this.builder.inputCallback != null) {
                        MaterialDialog.this.builder.inputCallback.onInput(MaterialDialog.this, inputEditText.getText());
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MaterialDialog.this.builder.onNegativeCallback != null) {
                        MaterialDialog.this.builder.onNegativeCallback.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without allowEmptyInput the positive button stays disabled while the input is empty.
        if (inputEditText != null && !builder.inputAllowEmpty) {
            final Button positive = getButton(BUTTON_POSITIVE);
            positive.setEnabled(inputEditText.length() > 0);
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    positive.setEnabled(s.length() > 0);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositiveCallback;
        private SingleButtonCallback onNegativeCallback;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int inputType = -1;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean inputAllowEmpty;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
