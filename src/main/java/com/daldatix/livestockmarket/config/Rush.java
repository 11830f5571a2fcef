/*
 * Fetches a URL with the Apache HTTP client and returns the response body as text, read line by
 * line.
 */
package com.daldatix.livestockmarket.config;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class Rush {
    public StringBuilder SNRush(String... param) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // param[0] is the URL and further arguments are ignored; the entity is buffered before
            // reading.
            BufferedReader r = new BufferedReader(new InputStreamReader(new BufferedHttpEntity(new DefaultHttpClient().execute(new HttpGet(param[0])).getEntity()).getContent()));
            while (true) {
                String line = r.readLine();
                if (line == null) {
                    break;
                }
                // Each line gets a newline, so the result ends with one even if the body did not,
                // and CRLF endings become a single newline.
                stringBuilder.append(line).append("\n");
            }
        } catch (Exception e) {
            // On any failure the error is logged and whatever was read so far, possibly nothing,
            // is returned.
            Log.i("rushlog", e.toString());
        }
        return stringBuilder;
    }
}
