// Stand-in for chatkit (not served here): the user of a chat message, as the app's models implement it.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
