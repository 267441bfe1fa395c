/*
 * Parcelable bundle of one flight's display fields, its price and two nested detail objects, so it
 * can travel between Android components. writeToParcel writes the fields in a fixed order, the
 * Parcel constructor reads them back in exactly that order, and CREATOR calls that constructor.
 * The getters and setters only read and replace fields.
 */
package com.i5u.jcapp.jcapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Detail2Order implements Parcelable {

    /**
     * Fields are package-private, so classes in the model package can set them directly as well as
     * through the setters.
     */
    String city;
    String date;
    int iconId;


    String CarrierName;
    String Carrier;

    String FlightNo;

    String BerthCodeExplain;
    String BerthCode;

    String Aircraft;

    String DepartureTime;
    String springTime;
    String ArrivalTime;

    String BoardPointName;
    String OffPointName;

    /**
     * Whole number; fractional amounts cannot be held.
     */
    int price;


    /**
     * Nested Parcelable, written with writeParcelable and read with its own class loader; a null
     * value round-trips as null.
     */
    FlightDetail flightDetail;


    /**
     * Written last, after flightDetail, and read back in that same order.
     */
    Flight2Detail flight2Detail;


    /**
     * Empty constructor for building an instance field by field with the setters.
     */
    public Detail2Order() {
    }

    /**
     * Reads in the exact order writeToParcel writes: strings, iconId, more strings, price, then
     * both nested objects. Adding, removing or reordering a field in one method but not the other
     * shifts every later read, so values land in the wrong fields.
     */
    protected Detail2Order(Parcel in) {
        city = in.readString();
        date = in.readString();
        iconId = in.readInt();
        CarrierName = in.readString();
        Carrier = in.readString();
        FlightNo = in.readString();
        BerthCodeExplain = in.readString();
        BerthCode = in.readString();
        Aircraft = in.readString();
        DepartureTime = in.readString();
        springTime = in.readString();
        ArrivalTime = in.readString();
        BoardPointName = in.readString();
        OffPointName = in.readString();
        price = in.readInt();
        // Passing the class loader lets the Parcel find FlightDetail's CREATOR.
        flightDetail = in.readParcelable(FlightDetail.class.getClassLoader());
        flight2Detail = in.readParcelable(Flight2Detail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and are read back as null.
        dest.writeString(city);
        dest.writeString(date);
        dest.writeInt(iconId);
        dest.writeString(CarrierName);
        dest.writeString(Carrier);
        dest.writeString(FlightNo);
        dest.writeString(BerthCodeExplain);
        dest.writeString(BerthCode);
        dest.writeString(Aircraft);
        dest.writeString(DepartureTime);
        dest.writeString(springTime);
        dest.writeString(ArrivalTime);
        dest.writeString(BoardPointName);
        dest.writeString(OffPointName);
        dest.writeInt(price);
        // flags are passed unchanged to the nested objects.
        dest.writeParcelable(flightDetail, flags);
        dest.writeParcelable(flight2Detail, flags);
    }

    /**
     * Android looks up this public static field to rebuild instances. createFromParcel defers to
     * the protected Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<Detail2Order> CREATOR = new Creator<Detail2Order>() {
        @Override
        public Detail2Order createFromParcel(Parcel in) {
            return new Detail2Order(in);
        }

        @Override
        public Detail2Order[] newArray(int size) {
            return new Detail2Order[size];
        }
    };

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String carrierName) {
        CarrierName = carrierName;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public String getBerthCodeExplain() {
        return BerthCodeExplain;
    }

    public void setBerthCodeExplain(String berthCodeExplain) {
        BerthCodeExplain = berthCodeExplain;
    }

    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String carrier) {
        Carrier = carrier;
    }

    public String getBerthCode() {
        return BerthCode;
    }

    public void setBerthCode(String berthCode) {
        BerthCode = berthCode;
    }

    public String getAircraft() {
        return Aircraft;
    }

    public void setAircraft(String aircraft) {
        Aircraft = aircraft;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public String getSpringTime() {
        return springTime;
    }

    public void setSpringTime(String springTime) {
        this.springTime = springTime;
    }

    public String getBoardPointName() {
        return BoardPointName;
    }

    public void setBoardPointName(String boardPointName) {
        BoardPointName = boardPointName;
    }

    public String getOffPointName() {
        return OffPointName;
    }

    public void setOffPointName(String offPointName) {
        OffPointName = offPointName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public FlightDetail getFlightDetail() {
        return flightDetail;
    }

    public void setFlightDetail(FlightDetail flightDetail) {
        this.flightDetail = flightDetail;
    }

    public Flight2Detail getFlight2Detail() {
        return flight2Detail;
    }

    public void setFlight2Detail(Flight2Detail flight2Detail) {
        this.flight2Detail = flight2Detail;
    }

}
