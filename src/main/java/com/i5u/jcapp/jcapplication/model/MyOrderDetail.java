/*
 * Holds a nested record made of a top-level object, an optional DetailBean summary, and two typed
 * lists: one of FlightsListBean entries and one of PsgListBean entries. Every member is a private
 * field reached through a matching getter and setter. The accessors do no validation, conversion
 * or copying, so values come out exactly as they went in. The three nested classes are static, so
 * each can be built and filled on its own and attached later through the outer setters. Several
 * fields are typed Object, so whoever reads one must check its runtime type before using it.
 */
package com.i5u.jcapp.jcapplication.model;

import java.util.List;

public class MyOrderDetail {

    /**
     * Typed Object, so it can hold a value of any type. It is null until set, and a caller must
     * test it with instanceof before casting.
     */
    private Object Code;
    private String Messge;
    /**
     * Success is kept as a String, not a boolean. Tests on it must compare text with equals, with
     * the constant first to tolerate null, rather than treat it as a flag.
     */
    private String Success;
    private Object Secrecy;
    /**
     * FlightList, typed Object, is a separate field from the typed FlightsList below. The two
     * share no storage, so setting one leaves the other unchanged.
     */
    private Object FlightList;
    private Object GJFlightList;
    /**
     * SumMoney is typed Object, so no arithmetic can run on it directly. A caller must first test
     * and cast or convert its runtime value.
     */
    private Object SumMoney;
    /**
     * ADT and CHD are untyped like the fields above and stay null until their setters run.
     */
    private Object ADT;
    private Object CHD;
    /**
     * The only lowercase field name here, holding the nested DetailBean. It stays null unless
     * setDetail is called, so getDetail().getTotalPrice() throws NullPointerException on an
     * unfilled object.
     */
    private DetailBean detail;
    /**
     * Both lists start null, not empty, so a loop over getFlightsList() or getPsgList() needs a
     * null check first.
     */
    private List<FlightsListBean> FlightsList;
    private List<PsgListBean> PsgList;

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
     * Returns the Object-typed FlightList, not the typed FlightsList. Use getFlightsList to get
     * FlightsListBean entries.
     */
    public Object getFlightList() {
        return FlightList;
    }

    public void setFlightList(Object FlightList) {
        this.FlightList = FlightList;
    }

    public Object getGJFlightList() {
        return GJFlightList;
    }

    public void setGJFlightList(Object GJFlightList) {
        this.GJFlightList = GJFlightList;
    }

    public Object getSumMoney() {
        return SumMoney;
    }

    public void setSumMoney(Object SumMoney) {
        this.SumMoney = SumMoney;
    }

    public Object getADT() {
        return ADT;
    }

    public void setADT(Object ADT) {
        this.ADT = ADT;
    }

    public Object getCHD() {
        return CHD;
    }

    public void setCHD(Object CHD) {
        this.CHD = CHD;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object's list.
     */
    public List<FlightsListBean> getFlightsList() {
        return FlightsList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here too.
     */
    public void setFlightsList(List<FlightsListBean> FlightsList) {
        this.FlightsList = FlightsList;
    }

    /**
     * Same sharing as getFlightsList: the returned list is this object's own list.
     */
    public List<PsgListBean> getPsgList() {
        return PsgList;
    }

    public void setPsgList(List<PsgListBean> PsgList) {
        this.PsgList = PsgList;
    }


    /**
     * Static nested class, so it can be created with new MyOrderDetail.DetailBean() without an
     * outer instance. Attach it with setDetail.
     */
    public static class DetailBean {

        /**
         * A float keeps about seven significant digits, so larger amounts are not exact:
         * 123456.78f is stored as 123456.78125. An unset price reads as 0.0f.
         */
        private float TotalPrice;
        private String DepartureCity; // 出发城市
        private String ArriveCity; // 到达城市

        public float getTotalPrice() {
            return TotalPrice;
        }

        /**
         * Needs no this qualifier because the parameter totalPrice differs in case from the field
         * TotalPrice; the same holds for the two city setters below.
         */
        public void setTotalPrice(float totalPrice) {
            TotalPrice = totalPrice;
        }

        public String getDepartureCity() {
            return DepartureCity;
        }

        public void setDepartureCity(String departureCity) {
            DepartureCity = departureCity;
        }

        public String getArriveCity() {
            return ArriveCity;
        }

        public void setArriveCity(String arriveCity) {
            ArriveCity = arriveCity;
        }
    }

    /**
     * Static nested element type of FlightsList. Like DetailBean it needs no outer instance and
     * keeps every value in its own private field.
     */
    public static class FlightsListBean {

        /**
         * OrderFlightsID, Stop, Type and ParentID are primitive int. An unset value reads as 0 and
         * cannot be told apart from a real 0.
         */
        private int OrderFlightsID;
        private String OrderNo;
        /**
         * PNR, ICSPNR and OriginalPnr are three independent strings; nothing here links or derives
         * one from another.
         */
        private String PNR;
        private String ICSPNR;
        private String OriginalPnr;
        private String Carrier;
        /**
         * CarrierCN, BoardPointCN and OffPointCN are typed Object while their base fields are
         * String, so they need a type check before being used as text.
         */
        private Object CarrierCN;
        private String FlightNo;
        private String BoardPoint;
        private Object BoardPointCN;
        private String OffPoint;
        private Object OffPointCN;
        /**
         * Dates and times are kept as unparsed Strings in whatever format the setter received.
         * Sorting them as text matches time order only with one fixed-width format:
         * "9:05".compareTo("10:00") is positive although 9:05 comes first.
         */
        private String DepartureDate;
        private String DepartureDateCn;
        private String DepartureTime;
        private String ClassCode;
        private String ClassExplain;
        private Object ActionCode;
        private String ArrivalDate;
        private String ArrivalDateCn;
        private String ArrivalTime;
        private String TicketOffice;
        private String BoardPointAT;
        private String OffPointAT;
        private int Stop;
        private int Type;
        private String PassengerType;
        private String AirCraft;
        private String BookingOffice;
        private Object Endorsement;
        private int ParentID;
        /**
         * Primitive boolean, false until set.
         */
        private boolean IsNewChange;
        /**
         * AllFlightNo is typed Object and is stored apart from the String FlightNo above.
         */
        private Object AllFlightNo;

        public int getOrderFlightsID() {
            return OrderFlightsID;
        }

        public void setOrderFlightsID(int OrderFlightsID) {
            this.OrderFlightsID = OrderFlightsID;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getPNR() {
            return PNR;
        }

        public void setPNR(String PNR) {
            this.PNR = PNR;
        }

        public String getICSPNR() {
            return ICSPNR;
        }

        public void setICSPNR(String ICSPNR) {
            this.ICSPNR = ICSPNR;
        }

        public String getOriginalPnr() {
            return OriginalPnr;
        }

        public void setOriginalPnr(String OriginalPnr) {
            this.OriginalPnr = OriginalPnr;
        }

        public String getCarrier() {
            return Carrier;
        }

        public void setCarrier(String Carrier) {
            this.Carrier = Carrier;
        }

        public Object getCarrierCN() {
            return CarrierCN;
        }

        public void setCarrierCN(Object CarrierCN) {
            this.CarrierCN = CarrierCN;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public void setFlightNo(String FlightNo) {
            this.FlightNo = FlightNo;
        }

        public String getBoardPoint() {
            return BoardPoint;
        }

        public void setBoardPoint(String BoardPoint) {
            this.BoardPoint = BoardPoint;
        }

        public Object getBoardPointCN() {
            return BoardPointCN;
        }

        public void setBoardPointCN(Object BoardPointCN) {
            this.BoardPointCN = BoardPointCN;
        }

        public String getOffPoint() {
            return OffPoint;
        }

        public void setOffPoint(String OffPoint) {
            this.OffPoint = OffPoint;
        }

        public Object getOffPointCN() {
            return OffPointCN;
        }

        public void setOffPointCN(Object OffPointCN) {
            this.OffPointCN = OffPointCN;
        }

        public String getDepartureDate() {
            return DepartureDate;
        }

        public void setDepartureDate(String DepartureDate) {
            this.DepartureDate = DepartureDate;
        }

        public String getDepartureDateCn() {
            return DepartureDateCn;
        }

        public void setDepartureDateCn(String DepartureDateCn) {
            this.DepartureDateCn = DepartureDateCn;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public void setDepartureTime(String DepartureTime) {
            this.DepartureTime = DepartureTime;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public String getClassExplain() {
            return ClassExplain;
        }

        public void setClassExplain(String ClassExplain) {
            this.ClassExplain = ClassExplain;
        }

        public Object getActionCode() {
            return ActionCode;
        }

        public void setActionCode(Object ActionCode) {
            this.ActionCode = ActionCode;
        }

        public String getArrivalDate() {
            return ArrivalDate;
        }

        public void setArrivalDate(String ArrivalDate) {
            this.ArrivalDate = ArrivalDate;
        }

        public String getArrivalDateCn() {
            return ArrivalDateCn;
        }

        public void setArrivalDateCn(String ArrivalDateCn) {
            this.ArrivalDateCn = ArrivalDateCn;
        }

        public String getArrivalTime() {
            return ArrivalTime;
        }

        public void setArrivalTime(String ArrivalTime) {
            this.ArrivalTime = ArrivalTime;
        }

        public String getTicketOffice() {
            return TicketOffice;
        }

        public void setTicketOffice(String TicketOffice) {
            this.TicketOffice = TicketOffice;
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

        public int getStop() {
            return Stop;
        }

        public void setStop(int Stop) {
            this.Stop = Stop;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getPassengerType() {
            return PassengerType;
        }

        public void setPassengerType(String PassengerType) {
            this.PassengerType = PassengerType;
        }

        public String getAirCraft() {
            return AirCraft;
        }

        public void setAirCraft(String AirCraft) {
            this.AirCraft = AirCraft;
        }

        public String getBookingOffice() {
            return BookingOffice;
        }

        public void setBookingOffice(String BookingOffice) {
            this.BookingOffice = BookingOffice;
        }

        public Object getEndorsement() {
            return Endorsement;
        }

        public void setEndorsement(Object Endorsement) {
            this.Endorsement = Endorsement;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int ParentID) {
            this.ParentID = ParentID;
        }

        /**
         * Named isIsNewChange, so the JavaBeans introspector reports the property as isNewChange.
         * setIsNewChange maps to that same name, so the getter and setter pair stays matched.
         */
        public boolean isIsNewChange() {
            return IsNewChange;
        }

        public void setIsNewChange(boolean IsNewChange) {
            this.IsNewChange = IsNewChange;
        }

        public Object getAllFlightNo() {
            return AllFlightNo;
        }

        public void setAllFlightNo(Object AllFlightNo) {
            this.AllFlightNo = AllFlightNo;
        }
    }

    /**
     * Static nested element type of PsgList. It repeats names such as OrderNo, ParentID, PNR and
     * FlightNo from FlightsListBean, but several of those differ in type here.
     */
    public static class PsgListBean {

        /**
         * PassengersID, PassengersDesc, ParentID and Number are primitive int and read 0 until
         * set.
         */
        private int PassengersID;
        private String OrderNo;
        private int PassengersDesc;
        private String Name;
        private String PassengerType;
        private String CardType;
        private String CardNo;
        private String BirthDay;
        private String MobilePhone;
        private String Gender;
        private String CarrierCard;
        private int ParentID;
        /**
         * TicketNo through CheckCode, and FlightNo, DepartureDate, DepartureTime and Carrier
         * further down, are typed Object here, while FlightsListBean holds PNR, FlightNo,
         * DepartureDate, DepartureTime and Carrier as String. Copying between the two needs a
         * conversion such as String.valueOf, which turns null into the text "null".
         */
        private Object TicketNo;
        private Object TravelCode;
        private Object TicketTime;
        private Object PNR;
        private Object CheckCode;
        private int Number;
        private Object ProductName;
        /**
         * SalesPrice and BasePrice are int, so they hold only whole numbers between -2147483648
         * and 2147483647. DetailBean.TotalPrice, by contrast, is a float.
         */
        private int SalesPrice;
        private Object PiccCode;
        private int BasePrice;
        private Object OrderType;
        private Object ParentNo;
        private Object FlightNo;
        private Object DepartureDate;
        private Object DepartureTime;
        private Object Carrier;
        /**
         * IsRefund is a String while IsPrint is a boolean. The first is tested by comparing text,
         * the second used directly as a condition.
         */
        private String IsRefund;
        private boolean IsPrint;
        private String CreateTravelCodeDate;
        /**
         * TPPassengerID and CDPassengerID are two separate int ids, each 0 until set.
         */
        private int TPPassengerID;
        private int CDPassengerID;

        public int getPassengersID() {
            return PassengersID;
        }

        public void setPassengersID(int PassengersID) {
            this.PassengersID = PassengersID;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public int getPassengersDesc() {
            return PassengersDesc;
        }

        public void setPassengersDesc(int PassengersDesc) {
            this.PassengersDesc = PassengersDesc;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPassengerType() {
            return PassengerType;
        }

        public void setPassengerType(String PassengerType) {
            this.PassengerType = PassengerType;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String CardType) {
            this.CardType = CardType;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getBirthDay() {
            return BirthDay;
        }

        public void setBirthDay(String BirthDay) {
            this.BirthDay = BirthDay;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public String getCarrierCard() {
            return CarrierCard;
        }

        public void setCarrierCard(String CarrierCard) {
            this.CarrierCard = CarrierCard;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int ParentID) {
            this.ParentID = ParentID;
        }

        public Object getTicketNo() {
            return TicketNo;
        }

        public void setTicketNo(Object TicketNo) {
            this.TicketNo = TicketNo;
        }

        public Object getTravelCode() {
            return TravelCode;
        }

        public void setTravelCode(Object TravelCode) {
            this.TravelCode = TravelCode;
        }

        public Object getTicketTime() {
            return TicketTime;
        }

        public void setTicketTime(Object TicketTime) {
            this.TicketTime = TicketTime;
        }

        public Object getPNR() {
            return PNR;
        }

        public void setPNR(Object PNR) {
            this.PNR = PNR;
        }

        public Object getCheckCode() {
            return CheckCode;
        }

        public void setCheckCode(Object CheckCode) {
            this.CheckCode = CheckCode;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public Object getProductName() {
            return ProductName;
        }

        public void setProductName(Object ProductName) {
            this.ProductName = ProductName;
        }

        public int getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(int SalesPrice) {
            this.SalesPrice = SalesPrice;
        }

        public Object getPiccCode() {
            return PiccCode;
        }

        public void setPiccCode(Object PiccCode) {
            this.PiccCode = PiccCode;
        }

        public int getBasePrice() {
            return BasePrice;
        }

        public void setBasePrice(int BasePrice) {
            this.BasePrice = BasePrice;
        }

        public Object getOrderType() {
            return OrderType;
        }

        public void setOrderType(Object OrderType) {
            this.OrderType = OrderType;
        }

        public Object getParentNo() {
            return ParentNo;
        }

        public void setParentNo(Object ParentNo) {
            this.ParentNo = ParentNo;
        }

        public Object getFlightNo() {
            return FlightNo;
        }

        public void setFlightNo(Object FlightNo) {
            this.FlightNo = FlightNo;
        }

        public Object getDepartureDate() {
            return DepartureDate;
        }

        public void setDepartureDate(Object DepartureDate) {
            this.DepartureDate = DepartureDate;
        }

        public Object getDepartureTime() {
            return DepartureTime;
        }

        public void setDepartureTime(Object DepartureTime) {
            this.DepartureTime = DepartureTime;
        }

        public Object getCarrier() {
            return Carrier;
        }

        public void setCarrier(Object Carrier) {
            this.Carrier = Carrier;
        }

        public String getIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(String IsRefund) {
            this.IsRefund = IsRefund;
        }

        /**
         * Same is-prefix pattern as isIsNewChange, so bean tools report this property as isPrint,
         * paired with setIsPrint.
         */
        public boolean isIsPrint() {
            return IsPrint;
        }

        public void setIsPrint(boolean IsPrint) {
            this.IsPrint = IsPrint;
        }

        public String getCreateTravelCodeDate() {
            return CreateTravelCodeDate;
        }

        public void setCreateTravelCodeDate(String CreateTravelCodeDate) {
            this.CreateTravelCodeDate = CreateTravelCodeDate;
        }

        public int getTPPassengerID() {
            return TPPassengerID;
        }

        public void setTPPassengerID(int TPPassengerID) {
            this.TPPassengerID = TPPassengerID;
        }

        public int getCDPassengerID() {
            return CDPassengerID;
        }

        public void setCDPassengerID(int CDPassengerID) {
            this.CDPassengerID = CDPassengerID;
        }
    }
}
