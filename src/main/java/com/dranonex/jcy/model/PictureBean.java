/*
 * Holds one picture result: a status code, a local path, a base64 string of the image and a
 * Bitmap, set either through the full constructor or through the individual setters.
 */
package com.dranonex.jcy.model;

import android.graphics.Bitmap;

/**
 * 拍照bean
 */

public class PictureBean {
    private int status;
    private String localUrl;    //本地地址
    private String imagedata;    //图片base64
    private Bitmap pictureBmp;


    /**
     * The no-argument constructor leaves status at 0 and all three references null until the
     * setters run.
     */
    public PictureBean() {

    }

    /**
     * Assigns all four values exactly as passed, with no checks and no copying.
     */
    public PictureBean(int status, String localUrl, String imagedata, Bitmap pictureBmp) {
        this.status = status;
        this.localUrl = localUrl;
        this.imagedata = imagedata;
        this.pictureBmp = pictureBmp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getImagedata() {
        return imagedata;
    }

    public void setImagedata(String imagedata) {
        this.imagedata = imagedata;
    }

    public Bitmap getPictureBmp() {
        return pictureBmp;
    }

    public void setPictureBmp(Bitmap pictureBmp) {
        this.pictureBmp = pictureBmp;
    }
}
