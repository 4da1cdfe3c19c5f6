package com.facebook.login;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): no sign-in succeeds.
 */
public class LoginResult {
}
