/*
 * Plain holder for one feedback entry: the message, picture string and time, the reply and its
 * time, and a read marker, all kept as strings apart from the two ids.
 */
package com.zaldanor.umrge01.Bean;

public class ContactUs {
    private Long ID;
    private Integer OssID;
    private String pictures;
    private String CommentContnt;
    private String commentTime;
    private String replyContent;
    private String replyTime;
    private String IsRead;

    public ContactUs() {
    }

    /**
     * Parameters follow the field order; comment and reply times and IsRead are stored as given,
     * with no parsing or checking, so any may be null.
     */
    public ContactUs(Long ID, Integer ossID, String pictures, String commentContnt, String commentTime, String replyContent, String replyTime, String isRead) {
        this.ID = ID;
        OssID = ossID;
        this.pictures = pictures;
        CommentContnt = commentContnt;
        this.commentTime = commentTime;
        this.replyContent = replyContent;
        this.replyTime = replyTime;
        IsRead = isRead;
    }

    /**
     * Long rather than long, so a record that has not yet been given an id can hold null here.
     */
    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public Integer getOssID() {
        return OssID;
    }

    public void setOssID(Integer ossID) {
        OssID = ossID;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getCommentContnt() {
        return CommentContnt;
    }

    public void setCommentContnt(String commentContnt) {
        CommentContnt = commentContnt;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }
}
