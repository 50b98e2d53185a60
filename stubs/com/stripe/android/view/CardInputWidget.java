/* Stand-in for the Stripe Android SDK: a card entry row (number, MM/YY expiry, CVC) whose getters
   build params from what was typed, or give null while the entry is incomplete or invalid.
   Not the real SDK. */
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;

/**
 * Plain EditText fields stand in for the SDK's own number, expiry and CVC fields, so no card brand
 * icon appears and no spacing or slash is inserted as the user types, unlike the real widget.
 */
public class CardInputWidget extends LinearLayout {
    private final EditText numberEditText;
    private final EditText expiryEditText;
    private final EditText cvcEditText;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        numberEditText = addField(context, "Card number", InputType.TYPE_CLASS_NUMBER, 3f);
        expiryEditText = addField(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 1.5f);
        cvcEditText = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER, 1f);
    }

    private EditText addField(Context context, String hint, int inputType, float weight) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return editText;
    }

    public CardParams getCardParams() {
        Entry entry = readEntry();
        return entry == null ? null : new CardParams(entry.number, entry.expMonth, entry.expYear, entry.cvc);
    }

    public PaymentMethodCreateParams.Card getPaymentMethodCard() {
        Entry entry = readEntry();
        return entry == null ? null : new PaymentMethodCreateParams.Card(entry.number, entry.expMonth, entry.expYear, entry.cvc);
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        PaymentMethodCreateParams.Card card = getPaymentMethodCard();
        return card == null ? null : PaymentMethodCreateParams.create(card, null);
    }

    private static final class Entry {
        String number;
        int expMonth;
        int expYear;
        String cvc;
    }

    /** The typed card if the number passes the Luhn check, the expiry is this month or later and the CVC has 3-4 digits. */
    private Entry readEntry() {
        String number = numberEditText.getText().toString().replaceAll("[\\s-]", "");
        String expiry = expiryEditText.getText().toString().trim();
        String cvc = cvcEditText.getText().toString().trim();
        // Any 12 to 19 digit number that passes Luhn and any 3 or 4 digit CVC is accepted whatever
        // the card brand, whereas the real widget checks number and CVC length against the brand
        // it detects.
        if (!number.matches("\\d{12,19}") || !passesLuhn(number) || !cvc.matches("\\d{3,4}")) {
            return null;
        }
        String[] parts = expiry.split("/");
        if (parts.length != 2 || !parts[0].trim().matches("\\d{1,2}") || !parts[1].trim().matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(parts[0].trim());
        int year = Integer.parseInt(parts[1].trim());
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) {
            return null;
        }
        Entry entry = new Entry();
        entry.number = number;
        entry.expMonth = month;
        entry.expYear = year;
        entry.cvc = cvc;
        return entry;
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
