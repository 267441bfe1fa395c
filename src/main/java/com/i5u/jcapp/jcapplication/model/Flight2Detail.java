/*
 * Carries one flight's data between screens as a Parcelable. A sender fills it through the
 * setters, writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds a copy from that
 * Parcel through the protected constructor. The 18 String fields go first and the two ints last.
 * The constructor must read them in that same sequence, because a Parcel holds no field names and
 * a shift of one slot puts every later value in the wrong field.
 */
package com.i5u.jcapp.jcapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The flight picked in FlightsActivity, passed to FlightDetailActivity as "model" and nested in
 * Detail2Order. Fields are written and read in one fixed order.
 */
public class Flight2Detail implements Parcelable {

    /**
     * Package-private, so classes in this package can read and write these directly, bypassing the
     * setters.
     */
    String FlightDate;
    String FlightNum;
    String FlightNo;
    String Carrier;
    String StartTime;
    String ArriveTime;
    String StartDate;
    String ArriveDate;
    String OffPointName;
    String BoardPointName;
    String GoCityCode;
    String ToCityCode;
    String IsMeal;
    String FlightType;
    String CityFr2Go;
    String CarrierName;
    String BoardPointAT;
    String OffPointAT;

    /**
     * Plain ints, so an unset value reads as 0.
     */
    int CarrierIconId;
    int YPrice;

    /**
     * Leaves every String null and both ints 0 until the setters fill them.
     */
    public Flight2Detail() {
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected Flight2Detail(Parcel in) {
        // A String written as null reads back as null, so unset fields stay null after the trip.
        FlightDate = in.readString();
        FlightNum = in.readString();
        FlightNo = in.readString();
        Carrier = in.readString();
        StartTime = in.readString();
        ArriveTime = in.readString();
        StartDate = in.readString();
        ArriveDate = in.readString();
        OffPointName = in.readString();
        BoardPointName = in.readString();
        GoCityCode = in.readString();
        ToCityCode = in.readString();
        IsMeal = in.readString();
        FlightType = in.readString();
        CityFr2Go = in.readString();
        CarrierName = in.readString();
        BoardPointAT = in.readString();
        OffPointAT = in.readString();
        // The ints come after every String; reading them earlier would take bytes from a String
        // slot and shift all later values.
        CarrierIconId = in.readInt();
        YPrice = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding a write here and a read in the Parcel constructor at the
        // same position.
        dest.writeString(FlightDate);
        dest.writeString(FlightNum);
        dest.writeString(FlightNo);
        dest.writeString(Carrier);
        dest.writeString(StartTime);
        dest.writeString(ArriveTime);
        dest.writeString(StartDate);
        dest.writeString(ArriveDate);
        dest.writeString(OffPointName);
        dest.writeString(BoardPointName);
        dest.writeString(GoCityCode);
        dest.writeString(ToCityCode);
        dest.writeString(IsMeal);
        dest.writeString(FlightType);
        dest.writeString(CityFr2Go);
        dest.writeString(CarrierName);
        dest.writeString(BoardPointAT);
        dest.writeString(OffPointAT);
        dest.writeInt(CarrierIconId);
        dest.writeInt(YPrice);
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a Flight2Detail,
     * for example from an Intent extra; without it unparceling fails.
     */
    public static final Creator<Flight2Detail> CREATOR = new Creator<Flight2Detail>() {
        @Override
        public Flight2Detail createFromParcel(Parcel in) {
            return new Flight2Detail(in);
        }

        @Override
        public Flight2Detail[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new Flight2Detail[size];
        }
    };

    public String getFlightDate() {
        return FlightDate;
    }

    /**
     * Setters store the value as given, with no trimming or checks.
     */
    public void setFlightDate(String flightDate) {
        FlightDate = flightDate;
    }

    public String getFlightNum() {
        return FlightNum;
    }

    public void setFlightNum(String flightNum) {
        FlightNum = flightNum;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String carrier) {
        Carrier = carrier;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getArriveDate() {
        return ArriveDate;
    }

    public void setArriveDate(String arriveDate) {
        ArriveDate = arriveDate;
    }

    public String getOffPointName() {
        return OffPointName;
    }

    public void setOffPointName(String offPointName) {
        OffPointName = offPointName;
    }

    public String getBoardPointName() {
        return BoardPointName;
    }

    public void setBoardPointName(String boardPointName) {
        BoardPointName = boardPointName;
    }

    public String getGoCityCode() {
        return GoCityCode;
    }

    public void setGoCityCode(String goCityCode) {
        GoCityCode = goCityCode;
    }

    public String getToCityCode() {
        return ToCityCode;
    }

    public void setToCityCode(String toCityCode) {
        ToCityCode = toCityCode;
    }

    public String getIsMeal() {
        return IsMeal;
    }

    public void setIsMeal(String isMeal) {
        IsMeal = isMeal;
    }

    public String getFlightType() {
        return FlightType;
    }

    public void setFlightType(String flightType) {
        FlightType = flightType;
    }

    public String getCityFr2Go() {
        return CityFr2Go;
    }

    public void setCityFr2Go(String cityFr2Go) {
        CityFr2Go = cityFr2Go;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String carrierName) {
        CarrierName = carrierName;
    }

    public String getBoardPointAT() {
        return BoardPointAT;
    }

    public void setBoardPointAT(String boardPointAT) {
        BoardPointAT = boardPointAT;
    }

    public String getOffPointAT() {
        return OffPointAT;
    }

    public void setOffPointAT(String offPointAT) {
        OffPointAT = offPointAT;
    }

    /**
     * Returns whatever id was set; nothing here checks that it names a drawable.
     */
    public int getCarrierIconId() {
        return CarrierIconId;
    }

    public void setCarrierIconId(int carrierIconId) {
        CarrierIconId = carrierIconId;
    }

    public int getYPrice() {
        return YPrice;
    }

    public void setYPrice(int yPrice) {
        YPrice = yPrice;
    }
}
