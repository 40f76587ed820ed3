/*
 * Checked exception that wraps any other exception as its cause.
 */
package com.pelnono.android.error;

public class AuthError extends Exception {
    public AuthError(Exception ex){
        super(ex);
    }
}
