package com.ralsato.account;

/** Callbacks a LoginProvider reports sign-in through. */
public final class LoginCallbacks {

    private LoginCallbacks() {
    }

    public interface LoginListener {
    }
}
