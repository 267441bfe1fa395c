/*
 * Response holder for a flight search: the status fields Code, Messge, Success and Secrecy, plus a
 * list of FlightListBean entries, each with one flight's times, airports, carrier, prices and seat
 * data. Every member is a field with a plain getter and setter, and nothing is derived or checked.
 * Unlike FlightDetail it implements neither Parcelable nor Serializable, so it cannot be put into
 * an Intent extra directly. Detail2Order carries several fields with the same names, such as
 * FlightNo, CarrierName and BerthCode.
 */
package com.i5u.jcapp.jcapplication.model;

import java.util.List;

/**
 * 航线的航班
 */

public class JFlight {

    /**
     * Typed Object, so it holds whatever value was assigned; callers must check its runtime type
     * before casting.
     */
    private Object Code;    //错误码
    /**
     * The field and its accessors keep the spelling Messge, so getMessge and setMessge are the
     * names to call.
     */
    private String Messge;  //错误信息
    /**
     * A String, not a boolean, so success checks have to compare text.
     */
    private String Success; //状态
    /**
     * Also typed Object; nothing in this class reads or interprets it.
     */
    private Object Secrecy; //加密

    /**
     * Null until it is set, so callers must handle both a null list and an empty one.
     */
    private List<FlightListBean> FlightList;

    /**
     * Returns the raw Object with no conversion.
     */
    public Object getCode() {
        return Code;
    }

    public void setCode(Object Code) {
        this.Code = Code;
    }

    public String getMessge() {
        return Messge;
    }

    public void setMessge(String Messge) {
        this.Messge = Messge;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }

    public Object getSecrecy() {
        return Secrecy;
    }

    public void setSecrecy(Object Secrecy) {
        this.Secrecy = Secrecy;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object's list.
     */
    public List<FlightListBean> getFlightList() {
        return FlightList;
    }

    /**
     * Keeps the given reference without copying it.
     */
    public void setFlightList(List<FlightListBean> FlightList) {
        this.FlightList = FlightList;
    }

    /**
     * Static nested class, so entries can be created and used without a JFlight instance.
     */
    public static class FlightListBean {
        private int FlightID;       //航班ID
        private String FromCity;    //起飞机场
        private String ArriveCity;  //降落机场
        private String BoardPointAT;  //起飞城市
        private String OffPointAT;  //降落城市
        private String Carrier;     //公司
        private String CarrierName;  //公司名字
        private String FlightNo;    //航班
        private String ShareCarrier;
        private String ShareCarrierName;
        private String ShareFlight;
        private String DepartureTime;   //预计起飞时间
        private String ArrivalTime;     //预计落地时间
        private String Aircraft;
        private String Meal;    //是否有餐
        /**
         * The boolean flags ViaPort and IsSell default to false when never set.
         */
        private boolean ViaPort;
        /**
         * LowPrice, ValuePrice and YPrice are ints, so they hold whole units only, and each
         * defaults to 0 when never set.
         */
        private int LowPrice;
        private int ValuePrice;
        private String CreateTime;  //创建时间，发布时间
        private String BoardPointName;  //起飞机场
        private String OffPointName;    //降落机场
        /**
         * Typed Object like Code, so its contents must be checked by runtime type before use.
         */
        private Object FlightSeatList;  //机票信息
        private boolean IsSell;
        private String BerthCode;       //仓位
        /**
         * An int, so a discount with a fractional part cannot be held.
         */
        private int Discount;           //折扣
        private int YPrice;

        /**
         * Dates are kept as text, separate from DepartureTime and ArrivalTime; nothing here parses
         * or combines them.
         */
        private String ArriveDate;
        private String DepartureDate;
        private String BerthCodeExplain;
        /**
         * Duration is kept as text; nothing here computes it from the departure and arrival
         * fields.
         */
        private String TimeSpan;    //飞行时间

        /**
         * FlightID defaults to 0 when never set.
         */
        public int getFlightID() {
            return FlightID;
        }

        public void setFlightID(int FlightID) {
            this.FlightID = FlightID;
        }

        public String getFromCity() {
            return FromCity;
        }

        public void setFromCity(String FromCity) {
            this.FromCity = FromCity;
        }

        public String getArriveCity() {
            return ArriveCity;
        }

        public void setArriveCity(String ArriveCity) {
            this.ArriveCity = ArriveCity;
        }

        public String getBoardPointAT() {
            return BoardPointAT;
        }

        public void setBoardPointAT(String BoardPointAT) {
            this.BoardPointAT = BoardPointAT;
        }

        public String getOffPointAT() {
            return OffPointAT;
        }

        public void setOffPointAT(String OffPointAT) {
            this.OffPointAT = OffPointAT;
        }

        public String getCarrier() {
            return Carrier;
        }

        public void setCarrier(String Carrier) {
            this.Carrier = Carrier;
        }

        public String getCarrierName() {
            return CarrierName;
        }

        public void setCarrierName(String CarrierName) {
            this.CarrierName = CarrierName;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public void setFlightNo(String FlightNo) {
            this.FlightNo = FlightNo;
        }

        public String getShareCarrier() {
            return ShareCarrier;
        }

        public void setShareCarrier(String ShareCarrier) {
            this.ShareCarrier = ShareCarrier;
        }

        public String getShareCarrierName() {
            return ShareCarrierName;
        }

        public void setShareCarrierName(String ShareCarrierName) {
            this.ShareCarrierName = ShareCarrierName;
        }

        public String getShareFlight() {
            return ShareFlight;
        }

        public void setShareFlight(String ShareFlight) {
            this.ShareFlight = ShareFlight;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public void setDepartureTime(String DepartureTime) {
            this.DepartureTime = DepartureTime;
        }

        public String getArrivalTime() {
            return ArrivalTime;
        }

        public void setArrivalTime(String ArrivalTime) {
            this.ArrivalTime = ArrivalTime;
        }

        public String getAircraft() {
            return Aircraft;
        }

        public void setAircraft(String Aircraft) {
            this.Aircraft = Aircraft;
        }

        public String getMeal() {
            return Meal;
        }

        public void setMeal(String Meal) {
            this.Meal = Meal;
        }

        /**
         * The ViaPort getter uses the plain is prefix, unlike isIsSell.
         */
        public boolean isViaPort() {
            return ViaPort;
        }

        public void setViaPort(boolean ViaPort) {
            this.ViaPort = ViaPort;
        }

        public int getLowPrice() {
            return LowPrice;
        }

        public void setLowPrice(int LowPrice) {
            this.LowPrice = LowPrice;
        }

        public int getValuePrice() {
            return ValuePrice;
        }

        public void setValuePrice(int ValuePrice) {
            this.ValuePrice = ValuePrice;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getBoardPointName() {
            return BoardPointName;
        }

        public void setBoardPointName(String BoardPointName) {
            this.BoardPointName = BoardPointName;
        }

        public String getOffPointName() {
            return OffPointName;
        }

        public void setOffPointName(String OffPointName) {
            this.OffPointName = OffPointName;
        }

        /**
         * The accessor name keeps the field name, hence isIsSell.
         */
        public boolean isIsSell() {
            return IsSell;
        }

        public void setIsSell(boolean IsSell) {
            this.IsSell = IsSell;
        }

        /**
         * Returns the raw Object; no seat type is applied here.
         */
        public Object getFlightSeatList() {
            return FlightSeatList;
        }

        public void setFlightSeatList(Object FlightSeatList) {
            this.FlightSeatList = FlightSeatList;
        }

        public String getBerthCode() {
            return BerthCode;
        }

        public void setBerthCode(String BerthCode) {
            this.BerthCode = BerthCode;
        }

        public int getDiscount() {
            return Discount;
        }

        public void setDiscount(int Discount) {
            this.Discount = Discount;
        }

        /**
         * YPrice is independent of LowPrice and ValuePrice; no method relates them.
         */
        public int getYPrice() {
            return YPrice;
        }

        public void setYPrice(int YPrice) {
            this.YPrice = YPrice;
        }

        public String getArriveDate() {
            return ArriveDate;
        }

        public void setArriveDate(String ArriveDate) {
            this.ArriveDate = ArriveDate;
        }

        public String getDepartureDate() {
            return DepartureDate;
        }

        public void setDepartureDate(String DepartureDate) {
            this.DepartureDate = DepartureDate;
        }

        public String getBerthCodeExplain() {
            return BerthCodeExplain;
        }

        public void setBerthCodeExplain(String BerthCodeExplain) {
            this.BerthCodeExplain = BerthCodeExplain;
        }

        public String getTimeSpan() {
            return TimeSpan;
        }

        public void setTimeSpan(String TimeSpan) {
            this.TimeSpan = TimeSpan;
        }
    }
}
