/*
 * Test promise that keeps the outcome in fields instead of sending it across the bridge, so tests
 * read it directly.
 */
package com.renvenia.study;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.WritableMap;

/** A promise as JavaScript holds it: what it was resolved with, or the message it was rejected with. */
public class Answer extends PromiseImpl {
    public Object resolved;
    public String rejected;

    public Answer() {
        // Both callbacks are null. resolve and the four-argument reject are overridden, and the
        // other reject overloads all end in that one.
        super(null, null);
    }

    @Override
    public void resolve(Object value) {
        resolved = value;
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        // A null message falls back to the throwable's, as for reject(throwable) from
        // ThirdPartyLoginModule.
        rejected = message != null ? message : throwable.getMessage();
    }

    @Override
    public String toString() {
        // A rejection wins in the printout, for example "rejected sign-in cancelled".
        return rejected == null ? "resolved " + resolved : "rejected " + rejected;
    }
}
