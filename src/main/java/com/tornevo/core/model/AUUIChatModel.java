/*
 * Adapts a help-chat message to chatkit's IMessage and image-content contracts, so one object
 * serves both as a Gson-mapped record and as a list item. The id, text, author, time and picture
 * that chatkit asks for are computed from the stored fields. The email, phone, flag and read
 * status are carried along, but no method here reads them.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

/**
 * A help chat message as the chatkit message list shows it, built from an AdminUserChatModel.
 * postedAt is in epoch milliseconds; a message with a non-empty image is shown as a picture.
 */
public class AUUIChatModel implements IMessage, MessageContentType.Image {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userComment")
    private String userComment;

    @Expose
    @SerializedName("userFlag")
    private String userFlag;

    @Expose
    @SerializedName("postedAt")
    private Long postedAt;

    /**
     * The only value returned as the message's author; getUser never consults userId or userName.
     */
    @Expose
    @SerializedName("user")
    private ChatUser user;

    @Expose
    @SerializedName("userEmail")
    private String userEmail;

    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    @Expose
    @SerializedName("readStatus")
    private String readStatus;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Stores every argument as given, with no null checks; a null postedAt or image is handled
     * later by the getters.
     */
    public AUUIChatModel(String userId, String userName, String userComment, String userFlag, Long postedAt,
                         ChatUser user, String userEmail, String userPhone, String readStatus, String image) {
        this.userId = userId;
        this.userName = userName;
        this.userComment = userComment;
        this.userFlag = userFlag;
        this.postedAt = postedAt;
        this.user = user;
        this.userEmail = userEmail;
        this.userPhone = userPhone;
        this.readStatus = readStatus;
        this.image = image;
    }

    /**
     * The sender's id and the posting time, which together tell messages apart.
     */
    @Override
    public String getId() {
        // With userId "u1" and postedAt 42 this gives "u1_42"; a null part is joined as the text
        // "null".
        return userId + "_" + postedAt;
    }

    @Override
    public String getText() {
        return userComment;
    }

    @Override
    public IUser getUser() {
        return user;
    }

    /**
     * The posting time, or the epoch when it is unknown.
     */
    @Override
    public Date getCreatedAt() {
        // Unboxing a null Long would throw, hence the check.
        return new Date(postedAt == null ? 0L : postedAt);
    }

    /**
     * Null for a text message (no image or an empty one).
     */
    @Override
    public String getImageUrl() {
        // An empty string becomes null, so chatkit treats the message as text.
        return image == null || image.isEmpty() ? null : image;
    }
}
