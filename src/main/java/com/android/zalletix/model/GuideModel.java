/*
 * Carries a guider's own profile, the guider's shop, and the related business and store
 * identifiers. It is a Parcelable so it can be packed into Android Intents and Bundles.
 * writeToParcel flattens the one int and the string fields, and CREATOR rebuilds an instance
 * through the private Parcel constructor. That constructor reads them back field by field, so the
 * two stay paired. describeContents reports no special contents.
 */
package com.android.zalletix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel read order in the private constructor must match write order in writeToParcel one for
 * one: guiderId first, then the fifteen strings in the same sequence. Adding, removing or
 * reordering a field on one side only shifts every later value.
 */
public class GuideModel implements android.os.Parcelable {
    /**
     * The string fields start as "", so a model built with the public constructor writes empty
     * strings into the parcel rather than nulls unless a setter passes null.
     */
    private String guiderShopLogo = "";
    private String guiderShopID = "";
    private String guiderShopName = "";
    private String guiderCode = "";
    private String guiderShopNotice = "";
    private String guiderShopBack = "";
    /**
     * storeId is written to and read from the parcel last, after businessCode.
     */
    private String storeId = "";
    /**
     * The only non-string field: it is written with writeInt and read with readInt, and it stays 0
     * until setGuiderId is called.
     */
    private int guiderId;
    private String guiderNotice = "";
    private String guiderLogo = "";
    private String guiderNick = "";
    private String guiderBack = "";
    private String businessId = "";
    private String businessName = "";
    private String businessLogo = "";
    private String businessCode = "";

    /**
     * Leaves every string as "" and guiderId as 0, and is the constructor for building a model
     * directly rather than from a parcel.
     */
    public GuideModel() {

    }

    /**
     * Private, so outside code can only reach it through CREATOR.createFromParcel. Each read
     * consumes the next value from the parcel's current position, which is why the sequence must
     * mirror writeToParcel.
     */
    private GuideModel(Parcel parcel) {
        guiderId = parcel.readInt();
        guiderShopLogo = parcel.readString();
        guiderShopID = parcel.readString();
        guiderShopName = parcel.readString();
        guiderCode = parcel.readString();
        guiderShopNotice = parcel.readString();
        guiderShopBack = parcel.readString();
        guiderNotice = parcel.readString();
        guiderLogo = parcel.readString();
        guiderNick = parcel.readString();
        guiderBack = parcel.readString();
        businessId = parcel.readString();
        businessName = parcel.readString();
        businessLogo = parcel.readString();
        businessCode = parcel.readString();
        storeId = parcel.readString();
    }

    public String getGuiderNotice() {
        return guiderNotice;
    }

    public void setGuiderNotice(String guiderNotice) {
        this.guiderNotice = guiderNotice;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }


    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getGuiderShopID() {
        return guiderShopID;
    }

    public void setGuiderShopID(String guiderShopID) {
        this.guiderShopID = guiderShopID;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    /**
     * Returning 0 means no bit such as Parcelable.CONTENTS_FILE_DESCRIPTOR is set, which fits a
     * model holding only an int and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(guiderId);
        parcel.writeString(guiderShopLogo);
        parcel.writeString(guiderShopID);
        parcel.writeString(guiderShopName);
        parcel.writeString(guiderCode);
        parcel.writeString(guiderShopNotice);
        parcel.writeString(guiderShopBack);
        parcel.writeString(guiderNotice);
        parcel.writeString(guiderLogo);
        parcel.writeString(guiderNick);
        parcel.writeString(guiderBack);
        parcel.writeString(businessId);
        parcel.writeString(businessName);
        parcel.writeString(businessLogo);
        parcel.writeString(businessCode);
        parcel.writeString(storeId);
    }

    /**
     * Android finds this by its exact public static final name CREATOR when it unpacks a
     * GuideModel from a Parcel, Intent or Bundle.
     */
    public static final Parcelable.Creator<GuideModel> CREATOR = new Parcelable.Creator<GuideModel>() {
        @Override
        public GuideModel[] newArray(int size) {
            return new GuideModel[size];
        }

        @Override
        public GuideModel createFromParcel(Parcel parcel) {
            return new GuideModel(parcel);
        }
    };

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
