/* Stand-in for Firebase Auth: e-mail/password accounts kept in memory, the signed-in user, and opaque ID
 * tokens that the API replacement (same process) maps back to a uid. Tasks are real play-services Tasks,
 * so listeners run on the main thread. Not the real SDK. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Accounts, tokens and recorded reset e-mails live only in this process's memory, so they are lost
 * when it ends, unlike the real service, which keeps accounts on its servers.
 */
public class FirebaseAuth {
    /** An account as the sign-in service holds it. */
    static class Account {
        final String uid;
        final String email;
        final String password;
        boolean emailVerified;

        Account(String uid, String email, String password) {
            this.uid = uid;
            this.email = email;
            this.password = password;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    private static FirebaseAuth instance;
    private static final Map<String, Account> accountsByEmail = new HashMap<>();
    private static final Map<String, String> uidsByToken = new HashMap<>();
    private static final List<String> passwordResetEmails = new ArrayList<>();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        synchronized (FirebaseAuth.class) {
            return currentUser;
        }
    }

    /**
     * Every check runs at once and the returned task is already complete, whereas the real SDK
     * asks the server and completes the task later.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        synchronized (FirebaseAuth.class) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
            }
            Account account = accountsByEmail.get(key(email));
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!account.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password."));
            }
            currentUser = new FirebaseUser(account);
            return Tasks.forResult(new AuthResult(currentUser));
        }
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        synchronized (FirebaseAuth.class) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The given password is invalid. [ Password should be at least 6 characters ]"));
            }
            if (accountsByEmail.containsKey(key(email))) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
            }
            Account account = new Account(randomString(28), key(email), password);
            accountsByEmail.put(account.email, account);
            currentUser = new FirebaseUser(account);
            return Tasks.forResult(new AuthResult(currentUser));
        }
    }

    public void signOut() {
        synchronized (FirebaseAuth.class) {
            currentUser = null;
        }
    }

    /** Records the reset e-mail for an existing account. */
    public Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        synchronized (FirebaseAuth.class) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
            }
            if (!accountsByEmail.containsKey(key(email))) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            // No e-mail is sent here, unlike the real SDK; the lowercased address is only appended
            // for getPasswordResetEmails to return.
            passwordResetEmails.add(key(email));
            return Tasks.forResult(null);
        }
    }

    /** The uid an ID token was issued to, or null for a token this service never issued. */
    public static String uidForToken(String token) {
        synchronized (FirebaseAuth.class) {
            return uidsByToken.get(token);
        }
    }

    /** The account's owner followed the link of the verification e-mail; the user sees it after reload(). */
    public static void verifyEmail(String uid) {
        synchronized (FirebaseAuth.class) {
            Account account = accountForUid(uid);
            if (account != null) {
                account.emailVerified = true;
            }
        }
    }

    /** The account is deleted, as the backend does with the admin SDK when a user deletes their account. */
    public static void deleteAccount(String uid) {
        synchronized (FirebaseAuth.class) {
            Account account = accountForUid(uid);
            if (account != null) {
                accountsByEmail.remove(account.email);
            }
        }
    }

    /** The addresses password-reset e-mails were sent to, in order. */
    public static List<String> getPasswordResetEmails() {
        synchronized (FirebaseAuth.class) {
            return new ArrayList<>(passwordResetEmails);
        }
    }

    /** Forgets all accounts, tokens, sent e-mails and the signed-in user. */
    public static void reset() {
        synchronized (FirebaseAuth.class) {
            accountsByEmail.clear();
            uidsByToken.clear();
            passwordResetEmails.clear();
            if (instance != null) {
                instance.currentUser = null;
            }
        }
    }

    /**
     * Tokens are 40 random alphanumerics that never expire, unlike real ID tokens, which are
     * signed JWTs valid for about an hour; only uidForToken maps them back to a uid.
     */
    static String issueToken(String uid) {
        synchronized (FirebaseAuth.class) {
            String token = randomString(40);
            uidsByToken.put(token, uid);
            return token;
        }
    }

    static Account accountForUid(String uid) {
        synchronized (FirebaseAuth.class) {
            for (Account account : accountsByEmail.values()) {
                if (account.uid.equals(uid)) {
                    return account;
                }
            }
            return null;
        }
    }

    private static String key(String email) {
        return email.toLowerCase(Locale.ROOT);
    }

    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    private static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
