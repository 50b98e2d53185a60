/*
 * Tests the payout screens under Robolectric against the ApiServer and PayoutRoutes stubs. The
 * seller adds a bank account or debit card, each confirmed with the code the stub records as sent,
 * and moves money from the balance screen. Each test logs the seller in, seeds sales and payout
 * methods straight into the stub maps, and walks the screens as a user would. Each child screen's
 * result is handed back to its parent with AppHost.answer. Checks cover on-screen texts and
 * dialogs as well as the stub's stored payout methods, payouts and request log.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.view.activity.AddBankActivity;
import com.elrania.android.view.activity.AddDebitCardActivity;
import com.elrania.android.view.activity.BalancesActivity;
import com.elrania.android.view.activity.DepositSelectActivity;
import com.elrania.android.view.activity.TransferMoneyActivity;
import com.elrania.android.view.activity.VerifyCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apistub.ApiServer;
import apistub.PayoutRoutes;

/** Add a payout bank account or debit card; see the balance and cash out. */
@RunWith(RobolectricTestRunner.class)
public class PayoutJobsTest {
    /**
     * Bob's account id: seller_uid in sale() and the key into the PayoutRoutes maps.
     */
    private String seller;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        seller = AppHost.account("bob@example.com", "secret1", "Bob", "Ray");
        AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
    }

    /** A sale of the seller as checkout and the order jobs leave it: status 1 completed, 2 pending. */
    private void sale(int cents, int status) throws JSONException {
        // The balance checks below count price plus the 800 shipping, so 12000 + 800 shows as
        // $128.00 and 5000 + 800 as $58.00.
        String id = ApiServer.newId("txn");
        ApiServer.transactions.put(id, new JSONObject().put("id", id).put("seller_uid", seller)
                .put("purchaser_uid", "buyer").put("price", cents).put("shipping_cost", 800).put("status", status));
    }

    /**
     * Opens the balances screen and waits until its list has rows, because each caller reads or
     * clicks those rows next.
     */
    private static BalancesActivity balances() {
        BalancesActivity balances = Robolectric.buildActivity(BalancesActivity.class,
                BalancesActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.idle(() -> !AppHost.listed(balances.findViewById(R.id.rv_balances)).isEmpty());
        return balances;
    }

    /**
     * Unlike OrderJobsTest's helper, the id here names a plain EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the code the server sent into the verify screen the form opened, and hands it back. */
    private void verify(Activity form, String code) {
        // If code is null, the helper types the code PayoutRoutes recorded as sent to the seller.
        // answer then passes the verify screen's result back to the form that opened it.
        VerifyCodeActivity verify = AppHost.next(form, VerifyCodeActivity.class);
        type(verify, R.id.et_code, code == null ? PayoutRoutes.codesSent.get(seller).optString("code") : code);
        verify.findViewById(R.id.btn_verify).performClick();
        AppHost.answer(form, verify);
    }

    @Test
    public void aSellerAddsABankAccountForPayouts() throws Exception {
        AppHost.logIn("bob@example.com", "secret1");
        BalancesActivity balances = balances();
        RecyclerView list = balances.findViewById(R.id.rv_balances);
        // With no payout method stored, the deposit row asks for one.
        assertTrue(AppHost.listed(list).contains("Payout method required to get paid."));

        // The deposit-info row opens the select screen, whose bank entry opens the bank form.
        AppHost.inRow(list, R.id.ll_deposit_info).performClick();
        DepositSelectActivity select = AppHost.next(balances, DepositSelectActivity.class);
        select.findViewById(R.id.ll_bank_container).performClick();
        Activity bank = AppHost.next(select, AddBankActivity.class);
        type(bank, R.id.et_account_holder, "Bob Ray");
        type(bank, R.id.et_routing, "110000000");
        // The account number is typed twice, matching, because the form compares the two fields.
        type(bank, R.id.et_checking_1, "000123456789");
        type(bank, R.id.et_checking_2, "000123456789");
        bank.findViewById(R.id.b_save).performClick();
        // Save leads to the verify screen, where the code the stub recorded is entered.
        verify(bank, null);

        AppHost.idle(() -> AppHost.dialogTexts().contains("Updated!"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        // On "Updated!" the bank form finishes. The stored method keeps last4 6789, and the
        // seller's entry is removed from codesSent.
        assertTrue(bank.isFinishing());
        JSONObject method = PayoutRoutes.payoutMethods.get(seller);
        assertEquals("bank_account", method.getString("object"));
        assertEquals("6789", method.getString("last4"));
        assertFalse(PayoutRoutes.codesSent.containsKey(seller));
        // Results pass back one level at a time, bank form to select screen and select screen to
        // balances, which then shows the new bank.
        AppHost.answer(select, bank);
        assertTrue(select.isFinishing());
        AppHost.answer(balances, select);
        AppHost.idle(() -> AppHost.listed(list).contains("Current: STRIPE TEST BANK ...6789"));
    }

    @Test
    public void aSellerAddsADebitCardForPayouts() throws Exception {
        AppHost.logIn("bob@example.com", "secret1");
        BalancesActivity balances = balances();
        RecyclerView list = balances.findViewById(R.id.rv_balances);
        AppHost.inRow(list, R.id.ll_deposit_info).performClick();
        DepositSelectActivity select = AppHost.next(balances, DepositSelectActivity.class);
        select.findViewById(R.id.ll_debit_container).performClick();
        Activity card = AppHost.next(select, AddDebitCardActivity.class);
        type(card, R.id.et_name, "Bob Ray");
        // The card widget's first three children are taken as the number, expiry and CVC fields,
        // in that order.
        ViewGroup cardInput = card.findViewById(R.id.cw_card);
        ((EditText) cardInput.getChildAt(0)).setText("4000056655665556");
        ((EditText) cardInput.getChildAt(1)).setText("12/40");
        ((EditText) cardInput.getChildAt(2)).setText("123");
        card.findViewById(R.id.b_save).performClick();
        verify(card, null);

        AppHost.idle(() -> AppHost.dialogTexts().contains("Updated!"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        JSONObject method = PayoutRoutes.payoutMethods.get(seller);
        assertEquals("card", method.getString("object"));
        // The stored card has instant payouts available, and the seller's user is marked
        // has_connect_account.
        assertTrue(method.getBoolean("instant_payout_available"));
        assertTrue(ApiServer.users.get(seller).getBoolean("has_connect_account"));
        AppHost.answer(select, card);
        AppHost.answer(balances, select);
        AppHost.idle(() -> AppHost.listed(list).contains("Current: Visa ...5556"));
    }

    @Test
    public void theBankFormChecksItsFields() throws Exception {
        AppHost.logIn("bob@example.com", "secret1");
        Activity bank = Robolectric.buildActivity(AddBankActivity.class,
                AddBankActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Only routing is filled, so "Missing Fields" comes first.
        type(bank, R.id.et_routing, "110000000");
        bank.findViewById(R.id.b_save).performClick();
        assertTrue(AppHost.dialogTexts().contains("Missing Fields"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        type(bank, R.id.et_account_holder, "Bob Ray");
        type(bank, R.id.et_checking_1, "000123456789");
        // The two account numbers differ in the last digit. The mismatch dialog shows, and no POST
        // /v1/mfa_verifications reaches the stub.
        type(bank, R.id.et_checking_2, "000123456780");
        bank.findViewById(R.id.b_save).performClick();
        assertTrue(AppHost.dialogTexts().contains("Account numbers do not match"));
        AppHost.idle(() -> true);
        assertFalse(ApiServer.log.contains("POST /v1/mfa_verifications"));
    }

    @Test
    public void aBlankCodeIsRefusedAndAWrongCodeKeepsNoPayoutMethod() throws Exception {
        AppHost.logIn("bob@example.com", "secret1");
        Activity bank = Robolectric.buildActivity(AddBankActivity.class,
                AddBankActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        type(bank, R.id.et_account_holder, "Bob Ray");
        type(bank, R.id.et_routing, "110000000");
        type(bank, R.id.et_checking_1, "000123456789");
        type(bank, R.id.et_checking_2, "000123456789");
        bank.findViewById(R.id.b_save).performClick();
        VerifyCodeActivity verify = AppHost.next(bank, VerifyCodeActivity.class);
        // Verifying with nothing typed shows the inline blank-code text and keeps the screen open.
        verify.findViewById(R.id.btn_verify).performClick();
        AppHost.idle(() -> true);
        assertFalse(verify.isFinishing());
        List<String> texts = AppHost.texts(verify.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Verification code cannot be blank"));

        String sent = PayoutRoutes.codesSent.get(seller).getString("code");
        // The wrong code is picked to differ from the sent one: 000000, or 111111 if 000000 was
        // sent.
        type(verify, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_verify).performClick();
        // The failed result returns to the bank form, which shows "Incorrect Code" and stores no
        // payout method.
        AppHost.answer(bank, verify);
        AppHost.idle(() -> AppHost.dialogTexts().contains("Incorrect Code"));
        assertFalse(PayoutRoutes.payoutMethods.containsKey(seller));
    }

    @Test
    public void aSellerCashesOutInstantlyToTheirDebitCard() throws Exception {
        // One completed and one pending sale: 12000 + 800 = $128.00 available and 5000 + 800 =
        // $58.00 pending.
        sale(12000, 1);
        sale(5000, 2);
        PayoutRoutes.payoutMethods.put(seller, new JSONObject().put("object", "card").put("brand", "Visa")
                .put("last4", "5556").put("instant_payout_available", true));
        AppHost.logIn("bob@example.com", "secret1");
        BalancesActivity balances = balances();
        RecyclerView list = balances.findViewById(R.id.rv_balances);
        assertTrue(AppHost.listed(list).contains("$128.00"));
        assertTrue(AppHost.listed(list).contains("Pending Balance: $58.00"));

        ((CompoundButton) AppHost.inRow(list, R.id.balance_toggle)).setChecked(true);
        AppHost.idle(() -> true);
        // The balance toggle is switched on before transfer is tapped. The transfer screen then
        // opens with the full $128.00 in its amount field.
        AppHost.inRow(list, R.id.b_transfer).performClick();
        TransferMoneyActivity transfer = AppHost.next(balances, TransferMoneyActivity.class);
        assertEquals("128.00", ((EditText) transfer.findViewById(R.id.et_amount)).getText().toString());
        // $0.40 with instant chosen is below the $0.50 instant fee and is refused.
        type(transfer, R.id.et_amount, "0.40");
        transfer.findViewById(R.id.b_instant).performClick();
        transfer.findViewById(R.id.b_submit).performClick();
        assertTrue(AppHost.dialogTexts().contains("Amount must be greater than the instant payout fee of $0.50"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        // For $100.00 by instant, the screen shows $98.50 going to the card, $1.50 less. The
        // payout is stored as 9850 cents with method "instant".
        type(transfer, R.id.et_amount, "100.00");
        List<String> texts = AppHost.texts(transfer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Transfer $98.50 to Visa ...5556"));
        transfer.findViewById(R.id.b_submit).performClick();
        assertTrue(AppHost.dialogTexts().contains("Confirm transfer of $98.50"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        AppHost.idle(() -> AppHost.dialogTexts().contains("Earnings inbound!"));
        JSONObject payout = PayoutRoutes.payouts.get(seller).get(0);
        assertEquals(9850, payout.getInt("amount"));
        assertEquals("instant", payout.getString("method"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(transfer.isFinishing());
        AppHost.answer(balances, transfer);
        // Back on balances, 12800 - 10000 = 2800 cents shows as $28.00, and the $98.50 payout is
        // listed as in transit.
        AppHost.idle(() -> AppHost.listed(list).contains("$28.00"));
        assertTrue(AppHost.listed(list).contains("In transit"));
        assertTrue(AppHost.listed(list).contains("$98.50"));
    }

    @Test
    public void aTransferMustBeWithinTheBalanceAndInstantNeedsADebitCard() throws Exception {
        sale(12000, 1);
        // A bank method with instant_payout_available false makes the instant button refuse.
        PayoutRoutes.payoutMethods.put(seller, new JSONObject().put("object", "bank_account")
                .put("bank_name", "STRIPE TEST BANK").put("last4", "6789").put("instant_payout_available", false));
        AppHost.logIn("bob@example.com", "secret1");
        BalancesActivity balances = balances();
        RecyclerView list = balances.findViewById(R.id.rv_balances);
        ((CompoundButton) AppHost.inRow(list, R.id.balance_toggle)).setChecked(true);
        AppHost.idle(() -> true);
        AppHost.inRow(list, R.id.b_transfer).performClick();
        TransferMoneyActivity transfer = AppHost.next(balances, TransferMoneyActivity.class);

        transfer.findViewById(R.id.b_instant).performClick();
        assertTrue(AppHost.dialogTexts().contains("Instant Payouts Not Supported"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        // 128.01 is one cent over the $128.00 available.
        type(transfer, R.id.et_amount, "128.01");
        transfer.findViewById(R.id.b_submit).performClick();
        assertTrue(AppHost.dialogTexts().contains("Amount cannot be greater than $128.00"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        // Zero is refused too, and across the whole test no POST /v1/payouts reaches the stub.
        type(transfer, R.id.et_amount, "0");
        transfer.findViewById(R.id.b_submit).performClick();
        assertTrue(AppHost.dialogTexts().contains("Amount must be greater than $0.00"));
        AppHost.idle(() -> true);
        assertFalse(ApiServer.log.contains("POST /v1/payouts"));
    }
}
