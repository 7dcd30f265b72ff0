package com.ralsato.account;

/** Results a LoginProvider hands back from sign-in. */
public final class LoginResults {

    private LoginResults() {
    }

    public static class LoginResult {
    }
}
