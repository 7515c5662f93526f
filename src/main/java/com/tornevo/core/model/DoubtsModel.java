/*
 * Represents one posted doubt, or question. It carries the author, the course and exam, an image
 * link, a quality score, a timestamp and approval state, plus the comments attached to it. The
 * comments are held as DoubtCommentModel objects together with a separate count. It has no Gson
 * annotations. The empty constructor and setters let the object be filled field by field, while
 * the twelve-argument constructor builds it whole. There are two text forms: toString gives a
 * short author-and-text line, and allString dumps every field.
 */
package com.tornevo.core.model;

import java.util.ArrayList;

public class DoubtsModel  {

    /**
     * The teacher fields are not set by the constructor. They are filled only through their
     * setters.
     */
    private String teacherId;
    private String teacherName;
    private int approvalFlag;
    private String doubt;
    private String examName;
    private String imageLink;
    private int quesQuality;
    private long timestamp;
    private String userName;
    private String userId;
    private String doubtId;
    private String courseId;
    /**
     * Each entry is a DoubtCommentModel. Nothing here links these entries back to this doubt's
     * doubtId.
     */
    private ArrayList<DoubtCommentModel> allComments;
    /**
     * Kept apart from allComments and never derived from it. For example, it may read 12 while the
     * list holds only the 5 comments loaded so far, so keep both up to date when adding comments.
     */
    private int totalComments;

    /**
     * Arguments follow field order except teacherId and teacherName, which this constructor does
     * not take.
     */
    public DoubtsModel(int approvalFlag, String doubt, String examName,
                       String imageLink, int quesQuality, long timestamp, String userName, String userId, String doubtId, String courseId, ArrayList<DoubtCommentModel> allComments,int totalComments) {
        this.approvalFlag = approvalFlag;
        this.doubt = doubt;
        this.examName = examName;
        this.imageLink = imageLink;
        this.quesQuality = quesQuality;
        this.timestamp = timestamp;
        this.userName = userName;
        this.userId = userId;
        this.doubtId = doubtId;
        this.courseId = courseId;
        this.allComments = allComments;
        this.totalComments = totalComments;
    }

    /**
     * Leaves every field at its default: null for objects, 0 for numbers. This allows filling
     * through setters.
     */
    public DoubtsModel() {
    }

    public String getCourseId() { return courseId; }

    public void setCourseId(String courseId) { this.courseId = courseId; }

    public int getApprovalFlag() {
        return approvalFlag;
    }

    public void setApprovalFlag(int approvalFlag) {
        this.approvalFlag = approvalFlag;
    }

    public String getDoubt() {
        return doubt;
    }

    public void setDoubt(String doubt) {
        this.doubt = doubt;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getQuesQuality() {
        return quesQuality;
    }

    public void setQuesQuality(int quesQuality) {
        this.quesQuality = quesQuality;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<DoubtCommentModel> getAllComments() {
        return allComments;
    }

    public void setAllComments(ArrayList<DoubtCommentModel> allComments) {
        this.allComments = allComments;
    }

    public String getDoubtId() {
        return doubtId;
    }

    public void setDoubtId(String doubtId) {
        this.doubtId = doubtId;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Returns only the author name and doubt text, for example "Ravi What is inertia?". Null parts
     * print as the word null.
     */
    @Override
    public String toString() {
        return getUserName() + " " + getDoubt();
    }

    /**
     * Full field dump for debugging. Comments print through DoubtCommentModel.toString inside the
     * list.
     */
    public String allString() {
        return "DoubtsModel{" +
                "approvalFlag=" + approvalFlag +
                ", doubt='" + doubt + '\'' +
                ", examName='" + examName + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", quesQuality=" + quesQuality +
                ", timestamp=" + timestamp +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", doubtId='" + doubtId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", allComments=" + allComments +
                ", totalComments=" + totalComments +
                ", teacherId='" + teacherId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                '}';
    }
}
