/*
 * Untyped callback; the receiver must cast the Object it is given.
 */
package com.example.onlinestudy.callback;

public interface ObjectListener {
    void onObject(Object object);
}
