// Stand-in for Firebase Realtime Database (not served here): an error handed to onCancelled.
// The in-memory stand-in never cancels a listener, so nothing creates one outside this package.
package com.google.firebase.database;

/**
 * Has only toString; Firebase's DatabaseError also offers getMessage, getCode and toException.
 */
public final class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
