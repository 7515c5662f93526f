// Stand-in for Firebase Authentication (not served here): the signed-in user type. This stand-in
// signs no one in, so no instance ever exists; callers only see null.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getEmail();

    public abstract String getUid();

    public abstract String getDisplayName();
}
