/*
 * Receives a string result tagged with the request code that produced it.
 */
package com.draterel.keybook.english10.util;

public interface ResultCallback {
    void onResult(int requestCode, String result);
}
