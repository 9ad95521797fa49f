/*
 * Plain holder for one training item's display values: title, date, play count, list, content,
 * image and type are all kept as strings, plus a charge flag. Unlike the other models here it has
 * no Parcel support, so it offers no CREATOR or writeToParcel.
 */
package com.example.onlinestudy.model;

public class Train {

    private String trainTitle;
    private String trainDate;
    /**
     * The play count is a String, not a number, so it is shown as given and must be parsed before
     * any arithmetic.
     */
    private String trainPlayCount;
    private String trainList;
    private String trainContent;
    private String trainImage;
    private String trainType;
    /**
     * Defaults to false until setCharge is called.
     */
    private boolean charge ;

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setTrainTitle(String trainTitle) {
        this.trainTitle = trainTitle;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainPlayCount(String trainPlayCount) {
        this.trainPlayCount = trainPlayCount;
    }

    public void setTrainList(String trainList) {
        this.trainList = trainList;
    }

    public void setTrainContent(String trainContent) {
        this.trainContent = trainContent;
    }

    public void setTrainImage(String trainImage) {
        this.trainImage = trainImage;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getTrainTitle() {
        return trainTitle;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public String getTrainPlayCount() {
        return trainPlayCount;
    }

    public String getTrainList() {
        return trainList;
    }

    public String getTrainContent() {
        return trainContent;
    }

    public String getTrainImage() {
        return trainImage;
    }

    public String getTrainType() {
        return trainType;
    }
}
