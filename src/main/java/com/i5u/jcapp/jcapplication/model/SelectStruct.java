/*
 * Carries one flight search between Android components as a Parcelable: departure and arrival city
 * names and codes, a departure date string, two yes/no flags, a query-type code and a millisecond
 * timestamp. The flags and the query type are held as bytes but exposed through boolean and char
 * accessors. setSelectTime keeps DepartureTime in step with the timestamp. writeToParcel and the
 * Parcel constructor must list the nine fields in the same order and with the same types, or every
 * later field is read from the wrong place.
 */
package com.i5u.jcapp.jcapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.i5u.jcapp.jcapplication.util.TimeTo;

import java.util.Date;

public class SelectStruct implements Parcelable {
    /**
     * 起飞城市
     */
    String fromCity;

    /**
     * 起飞机场
     */
    String fromCityCode;

    /**
     * 到达城市
     */
    String ArriveCity;

    /**
     * 到达机场
     */
    String ArriveCityCode;

    /**
     * 起飞时间
     */
    String DepartureTime;


    /**
     * Stored as 0 or 1 by setIsGP, but getIsGP treats any nonzero byte as true, including one read
     * back from a Parcel.
     */
    byte IsGP;

    byte IsShare;

    byte QueryType;

    /**
     * Epoch milliseconds as passed to setSelectTime, and 0 on a new instance.
     */
    long SelectTime;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The byte reads restore the
     * raw codes without going through the setters.
     */
    protected SelectStruct(Parcel in) {
        fromCity = in.readString();
        fromCityCode = in.readString();
        ArriveCity = in.readString();
        ArriveCityCode = in.readString();
        DepartureTime = in.readString();
        IsGP = in.readByte();
        IsShare = in.readByte();
        QueryType = in.readByte();
        SelectTime = in.readLong();
    }

    public static final Creator<SelectStruct> CREATOR = new Creator<SelectStruct>() {
        @Override
        public SelectStruct createFromParcel(Parcel in) {
            return new SelectStruct(in);
        }

        @Override
        public SelectStruct[] newArray(int size) {
            return new SelectStruct[size];
        }
    };

    /**
     * Leaves all strings null, both flags false, the query code 0 and the timestamp 0.
     */
    public SelectStruct() {

    }

    public String getArriveCityCode() {
        return ArriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        ArriveCityCode = arriveCityCode;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public String getArriveCity() {
        return ArriveCity;
    }

    public void setArriveCity(String arriveCity) {
        ArriveCity = arriveCity;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public boolean getIsGP() {
        return IsGP != 0;
    }

    public void setIsGP(boolean isGP) {
        IsGP = (byte) (isGP ? 1 : 0);
    }

    public boolean getIsShare() {
        return IsShare != 0;
    }

    public void setIsShare(boolean isShare) {
        IsShare = (byte) (isShare ? 1 : 0);
    }

    /**
     * Maps the stored byte back to a char code: 0 gives 'A', 1 gives 'S', 2 gives 'D', and -1 or
     * any other value gives 'N'. A new instance holds 0, so it reports 'A' before any setter runs.
     */
    public char getQueryType() {
        switch (QueryType) {
            case 0:
                return 'A';
            case 1:
                return 'S';
            case 2:
                return 'D';
            default:
                return 'N';
        }
    }

    /**
     * Any char other than 'A', 'D' and 'S' is stored as -1 and read back as 'N', so the original
     * value is lost.
     */
    public void setQueryType(char queryType) {
        switch (queryType) {
            case 'A':
                QueryType = 0;
                break;
            case 'D':
                QueryType = 2;
                break;
            case 'S':
                QueryType = 1;
                break;
            default:
                QueryType = -1;
        }
    }

    public long getSelectTime() {
        return SelectTime;
    }

    /**
     * Also overwrites DepartureTime with this instant, formatted by TimeTo.convDate2Str using the
     * pattern yyyy-MM-dd. A later setDepartureTime call replaces that text without changing
     * SelectTime, while calling setDepartureTime first loses its text to this method.
     */
    public void setSelectTime(long selectTime) {
        SelectTime = selectTime;
        setDepartureTime(TimeTo.convDate2Str(new Date(selectTime), "yyyy-MM-dd"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, which also carries null. The flags and the query code are
     * written as raw bytes and the timestamp as a long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromCity);
        dest.writeString(fromCityCode);
        dest.writeString(ArriveCity);
        dest.writeString(ArriveCityCode);
        dest.writeString(DepartureTime);
        dest.writeByte(IsGP);
        dest.writeByte(IsShare);
        dest.writeByte(QueryType);
        dest.writeLong(SelectTime);
    }
}
