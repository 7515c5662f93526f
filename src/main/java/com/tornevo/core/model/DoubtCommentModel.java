/*
 * Holds one comment on a doubt: approval flag, comment text, timestamp, author id and name, plus
 * the parent doubt id and an optional image link. It has no Gson annotations. Objects are built
 * through the five-argument constructor or the empty one followed by setters. toString lists every
 * field.
 */
package com.tornevo.core.model;

public class DoubtCommentModel {

    /**
     * These two are not set by either constructor. They stay null until setDoubtId or setImageLink
     * is called.
     */
    private String doubtId, imageLink;
    /**
     * Stored as a long, while DoubtsModel keeps its approval flag as an int.
     */
    private long approvalFlag;
    private String comment;
    private long commentTimeStamp;
    private String userId;
    private String userName;

    /**
     * doubtId and imageLink are left out here, so a comment made this way is not yet tied to its
     * doubt.
     */
    public DoubtCommentModel(long approvalFlag, String comment, long commentTimeStamp, String userId, String userName) {
        this.approvalFlag = approvalFlag;
        this.comment = comment;
        this.commentTimeStamp = commentTimeStamp;
        this.userId = userId;
        this.userName = userName;

    }


    public DoubtCommentModel() {
    }

    public long getApprovalFlag() {
        return approvalFlag;
    }

    /**
     * Takes an int, which Java widens to the long field, so values above the int range cannot be
     * set through this method.
     */
    public void setApprovalFlag(int approvalFlag) {
        this.approvalFlag = approvalFlag;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCommentTimeStamp() {
        return commentTimeStamp;
    }

    public void setCommentTimeStamp(long commentTimeStamp) {
        this.commentTimeStamp = commentTimeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDoubtId() {
        return doubtId;
    }

    public void setDoubtId(String doubtId) {
        this.doubtId = doubtId;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    @Override
    public String toString() {
        return "DoubtCommentModel{" +
                "approvalFlag=" + approvalFlag +
                ", comment='" + comment + '\'' +
                ", commentTimeStamp=" + commentTimeStamp +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", doubtId='" + doubtId + '\'' +
                ", imageLink='" + imageLink + '\'' +
                '}';
    }
}
