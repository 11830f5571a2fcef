/*
 * Callers must handle GeneralSecurityException and IOException. The body ignores both arguments
 * and throws before it can return anything.
 */
package com.daldatix.livestockmarket.sfile;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Part of the mechanism that hides the app's service addresses (with R.string.sanjay and the
 * "data" table). This is not a decoder: decrypt always refuses with a GeneralSecurityException,
 * which SplashScreen catches before it goes on.
 */
public class MCrypt {

    public static String decrypt(String text, String key) throws GeneralSecurityException, IOException {
        throw new GeneralSecurityException("MCrypt decodes nothing");
    }
}
