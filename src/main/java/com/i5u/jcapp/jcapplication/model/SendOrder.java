/*
 * Holds an order result with messages, totals, fare breakdowns for two passenger groups and many
 * loosely typed lists, and lets it pass between Android components as a Parcelable. Only ten of
 * its fields cross a Parcel: the strings Messge, Success, SumMoney, ProductTypeGroup, IsDomestic
 * and TicketOffice, the ints PiccCount and IsDirectSales, and the nested ADTBean and CHDBean,
 * which parcel themselves. Every Object-typed field is skipped, so a copy rebuilt through CREATOR
 * has them all null. The only constructor reads a Parcel, and writeToParcel must keep the same
 * order and types as that constructor.
 */
package com.i5u.jcapp.jcapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SendOrder implements Parcelable {

    /**
     * Declared as Object with no element type, so callers must cast whatever is stored. This field
     * and every other Object field are left out of both writeToParcel and the Parcel constructor.
     */
    private Object Code;
    private String Messge;
    private String Success;
    private Object Secrecy;
    private Object FlightList;
    private Object GJFlightList;
    private String SumMoney;
    /**
     * Fare breakdown for one passenger group. It is written with writeParcelable, which records
     * the class name so readParcelable can rebuild it with ADTBean's class loader, and a null
     * value comes back as null.
     */
    private ADTBean ADT;
    private CHDBean CHD;
    private Object FlightsList;
    private Object TicketsList;
    private Object PsgList;
    /**
     * Parcelled as an int between CHD and ProductTypeGroup, and 0 unless it is set or read.
     */
    private int PiccCount;
    private Object PassengerList;
    private Object GroupList;
    private Object detail;
    private Object PiccList;
    private Object BankList;
    private Object OffLineFillMoneyList;
    private Object PayerNameList;
    private String ProductTypeGroup;
    /**
     * Parcelled with writeInt, whereas the neighbouring IsDomestic is a String parcelled with
     * writeString. Changing either type means changing both the read side and the write side.
     */
    private int IsDirectSales;
    private String IsDomestic;
    private String TicketOffice;
    private Object TicketsInfo;

    /**
     * Reads in the order written by writeToParcel. All other fields keep their Java defaults,
     * which is null for the Object fields.
     */
    protected SendOrder(Parcel in) {
        Messge = in.readString();
        Success = in.readString();
        SumMoney = in.readString();
        ADT = in.readParcelable(ADTBean.class.getClassLoader());
        CHD = in.readParcelable(CHDBean.class.getClassLoader());
        PiccCount = in.readInt();
        ProductTypeGroup = in.readString();
        IsDirectSales = in.readInt();
        IsDomestic = in.readString();
        TicketOffice = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<SendOrder> CREATOR = new Creator<SendOrder>() {
        @Override
        public SendOrder createFromParcel(Parcel in) {
            return new SendOrder(in);
        }

        @Override
        public SendOrder[] newArray(int size) {
            return new SendOrder[size];
        }
    };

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

    public String getSumMoney() {
        return SumMoney;
    }

    public void setSumMoney(String SumMoney) {
        this.SumMoney = SumMoney;
    }

    /**
     * May be null after unparcelling if null was written, so callers should check it before
     * reading fares.
     */
    public ADTBean getADT() {
        return ADT;
    }

    public void setADT(ADTBean ADT) {
        this.ADT = ADT;
    }

    public CHDBean getCHD() {
        return CHD;
    }

    public void setCHD(CHDBean CHD) {
        this.CHD = CHD;
    }

    public Object getFlightsList() {
        return FlightsList;
    }

    public void setFlightsList(Object FlightsList) {
        this.FlightsList = FlightsList;
    }

    public Object getTicketsList() {
        return TicketsList;
    }

    public void setTicketsList(Object TicketsList) {
        this.TicketsList = TicketsList;
    }

    public Object getPsgList() {
        return PsgList;
    }

    public void setPsgList(Object PsgList) {
        this.PsgList = PsgList;
    }

    public int getPiccCount() {
        return PiccCount;
    }

    public void setPiccCount(int PiccCount) {
        this.PiccCount = PiccCount;
    }

    public Object getPassengerList() {
        return PassengerList;
    }

    public void setPassengerList(Object PassengerList) {
        this.PassengerList = PassengerList;
    }

    public Object getGroupList() {
        return GroupList;
    }

    public void setGroupList(Object GroupList) {
        this.GroupList = GroupList;
    }

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public Object getPiccList() {
        return PiccList;
    }

    public void setPiccList(Object PiccList) {
        this.PiccList = PiccList;
    }

    public Object getBankList() {
        return BankList;
    }

    public void setBankList(Object BankList) {
        this.BankList = BankList;
    }

    public Object getOffLineFillMoneyList() {
        return OffLineFillMoneyList;
    }

    public void setOffLineFillMoneyList(Object OffLineFillMoneyList) {
        this.OffLineFillMoneyList = OffLineFillMoneyList;
    }

    public Object getPayerNameList() {
        return PayerNameList;
    }

    public void setPayerNameList(Object PayerNameList) {
        this.PayerNameList = PayerNameList;
    }

    public String getProductTypeGroup() {
        return ProductTypeGroup;
    }

    public void setProductTypeGroup(String ProductTypeGroup) {
        this.ProductTypeGroup = ProductTypeGroup;
    }

    public int getIsDirectSales() {
        return IsDirectSales;
    }

    public void setIsDirectSales(int IsDirectSales) {
        this.IsDirectSales = IsDirectSales;
    }

    public String getIsDomestic() {
        return IsDomestic;
    }

    public void setIsDomestic(String IsDomestic) {
        this.IsDomestic = IsDomestic;
    }

    public String getTicketOffice() {
        return TicketOffice;
    }

    public void setTicketOffice(String TicketOffice) {
        this.TicketOffice = TicketOffice;
    }

    public Object getTicketsInfo() {
        return TicketsInfo;
    }

    public void setTicketsInfo(Object TicketsInfo) {
        this.TicketsInfo = TicketsInfo;
    }

    /**
     * The order here defines the wire layout: three strings, the two nested beans, PiccCount, then
     * the remaining string, int and two strings. Inserting a field in one place and not the other
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Messge);
        dest.writeString(Success);
        dest.writeString(SumMoney);
        // flags are passed through unchanged to the nested beans, whose writeToParcel does not use
        // them.
        dest.writeParcelable(ADT, flags);
        dest.writeParcelable(CHD, flags);
        dest.writeInt(PiccCount);
        dest.writeString(ProductTypeGroup);
        dest.writeInt(IsDirectSales);
        dest.writeString(IsDomestic);
        dest.writeString(TicketOffice);
    }

    /**
     * Returns 0 because no field carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Per-group price line with a person count and three money amounts kept as strings, so no
     * arithmetic or rounding happens in this class. It parcels its four fields in declaration
     * order.
     */
    public static class ADTBean implements Parcelable {

        private int PersonCount;
        private String Price;
        private String AirFee;
        private String FuelFee;

        /**
         * Must read an int, then three strings, matching writeToParcel below.
         */
        protected ADTBean(Parcel in) {
            PersonCount = in.readInt();
            Price = in.readString();
            AirFee = in.readString();
            FuelFee = in.readString();
        }

        public static final Creator<ADTBean> CREATOR = new Creator<ADTBean>() {
            @Override
            public ADTBean createFromParcel(Parcel in) {
                return new ADTBean(in);
            }

            @Override
            public ADTBean[] newArray(int size) {
                return new ADTBean[size];
            }
        };

        public int getPersonCount() {
            return PersonCount;
        }

        public void setPersonCount(int PersonCount) {
            this.PersonCount = PersonCount;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getAirFee() {
            return AirFee;
        }

        public void setAirFee(String AirFee) {
            this.AirFee = AirFee;
        }

        public String getFuelFee() {
            return FuelFee;
        }

        public void setFuelFee(String FuelFee) {
            this.FuelFee = FuelFee;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same layout as the constructor above: PersonCount as an int, then Price, AirFee and
         * FuelFee.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(PersonCount);
            dest.writeString(Price);
            dest.writeString(AirFee);
            dest.writeString(FuelFee);
        }
    }

    /**
     * Has the same four fields and parcel layout as ADTBean but is a separate type with its own
     * CREATOR, so changes made to one are not picked up by the other.
     */
    public static class CHDBean implements Parcelable {

        private int PersonCount;
        private String Price;
        private String AirFee;
        private String FuelFee;

        /**
         * Reads an int, then three strings, in the order writeToParcel writes them.
         */
        protected CHDBean(Parcel in) {
            PersonCount = in.readInt();
            Price = in.readString();
            AirFee = in.readString();
            FuelFee = in.readString();
        }

        public static final Creator<CHDBean> CREATOR = new Creator<CHDBean>() {
            @Override
            public CHDBean createFromParcel(Parcel in) {
                return new CHDBean(in);
            }

            @Override
            public CHDBean[] newArray(int size) {
                return new CHDBean[size];
            }
        };

        public int getPersonCount() {
            return PersonCount;
        }

        public void setPersonCount(int PersonCount) {
            this.PersonCount = PersonCount;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getAirFee() {
            return AirFee;
        }

        public void setAirFee(String AirFee) {
            this.AirFee = AirFee;
        }

        public String getFuelFee() {
            return FuelFee;
        }

        public void setFuelFee(String FuelFee) {
            this.FuelFee = FuelFee;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added to CHDBean must be appended here and in the Parcel constructor at the
         * same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(PersonCount);
            dest.writeString(Price);
            dest.writeString(AirFee);
            dest.writeString(FuelFee);
        }
    }
}
