/* Stand-in for Firebase Auth: the signed-in user. isEmailVerified() shows the state as of sign-in or the
 * last reload(); getIdToken issues opaque tokens through the FirebaseAuth stand-in. Not the real SDK. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private boolean emailVerified;
    private String token;

    FirebaseUser(FirebaseAuth.Account account) {
        this.uid = account.uid;
        this.email = account.email;
        this.emailVerified = account.emailVerified;
        this.token = FirebaseAuth.issueToken(uid);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /** Reads the account again from the sign-in service. */
    public Task<Void> reload() {
        FirebaseAuth.Account account = FirebaseAuth.accountForUid(uid);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        emailVerified = account.emailVerified;
        return Tasks.forResult(null);
    }

    /** The current ID token, or a new one when forced. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (FirebaseAuth.accountForUid(uid) == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (forceRefresh) {
            token = FirebaseAuth.issueToken(uid);
        }
        return Tasks.forResult(new GetTokenResult(token));
    }
}
