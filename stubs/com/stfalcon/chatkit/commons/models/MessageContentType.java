// Stand-in for chatkit (not served here): the marker for messages with content beside their text.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    /** A message that shows a picture. */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
