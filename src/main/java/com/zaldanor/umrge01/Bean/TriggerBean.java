/*
 * Holds a trigger's name, its detail text and an int image value, with only the default
 * constructor.
 */
package com.zaldanor.umrge01.Bean;

/**
 * 发作诱因类
 */

public class TriggerBean {


    /**
     * 诱因名称
     */
    private String TriggerName;
    /**
     * 详情
     */
    private String Detail;
    /**
     * 图标
     */
    private int ImageView;


    public String getTriggerName() {
        return TriggerName;
    }

    public void setTriggerName(String triggerName) {
        this.TriggerName = triggerName;
    }


    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    /**
     * Returns 0 until setImageView is called, since an int field cannot be null.
     */
    public int getImageView() {
        return ImageView;
    }

    public void setImageView(int ImageView) {
        this.ImageView = ImageView;
    }
}
