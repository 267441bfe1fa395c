/*
 * Parcelable holder of one ticket price's details: flags, codes, whole-number amounts, two double
 * amounts and text fields. Its only constructor is protected and takes a Parcel, so code outside
 * this package and its subclasses gets new objects through CREATOR. writeToParcel writes the
 * fields in the order that constructor reads them. The getters and setters plainly read and
 * replace fields.
 */
package com.i5u.jcapp.jcapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机票价格详情
 */

public class FlightDetail implements Parcelable {

    /**
     * Each boolean flag is stored in the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean IsReturn;
    private boolean isTransfer;
    private String Type;
    private String TRID;
    private String BerthCode;
    private boolean IsSpecial;
    private String BerthNumber;
    /**
     * Int amounts cannot hold a fractional part, unlike BaseCommision and RewardMoney, which are
     * doubles.
     */
    private int BerthPrice;
    private int TaxTotal;
    private int TicketTotal;
    private int Discount;
    private double BaseCommision;
    private int Commision;
    private int ZValue;
    private String PriceSource;
    /**
     * Held as a String despite the Is prefix, so it is parcelled with writeString and not as a
     * byte.
     */
    private String IsApplicationBerth;
    private int FuelTax;
    private int AirportTax;
    private String CHD;
    private String BerthCodeExplain;
    private String Refund;
    private String Endorsement;
    private double RewardMoney;

    /**
     * Must mirror writeToParcel field for field: three booleans as bytes, and strings, ints and
     * doubles at the same positions. A read of the wrong type or a skipped field throws off
     * everything after it. For example, reading Discount before TicketTotal would swap those two
     * values.
     */
    protected FlightDetail(Parcel in) {
        // Any nonzero byte counts as true; writeToParcel writes only 0 or 1.
        IsReturn = in.readByte() != 0;
        isTransfer = in.readByte() != 0;
        Type = in.readString();
        TRID = in.readString();
        BerthCode = in.readString();
        IsSpecial = in.readByte() != 0;
        BerthNumber = in.readString();
        BerthPrice = in.readInt();
        TaxTotal = in.readInt();
        TicketTotal = in.readInt();
        Discount = in.readInt();
        BaseCommision = in.readDouble();
        Commision = in.readInt();
        ZValue = in.readInt();
        PriceSource = in.readString();
        IsApplicationBerth = in.readString();
        FuelTax = in.readInt();
        AirportTax = in.readInt();
        CHD = in.readString();
        BerthCodeExplain = in.readString();
        Refund = in.readString();
        Endorsement = in.readString();
        RewardMoney = in.readDouble();
    }

    /**
     * Accessor names keep the field names as they are, which gives isIsReturn, isIsTransfer and
     * isIsSpecial for the flags.
     */
    public boolean isIsReturn() {
        return IsReturn;
    }

    public void setIsReturn(boolean IsReturn) {
        this.IsReturn = IsReturn;
    }

    public boolean isIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getTRID() {
        return TRID;
    }

    public void setTRID(String TRID) {
        this.TRID = TRID;
    }

    public String getBerthCode() {
        return BerthCode;
    }

    public void setBerthCode(String BerthCode) {
        this.BerthCode = BerthCode;
    }

    public boolean isIsSpecial() {
        return IsSpecial;
    }

    public void setIsSpecial(boolean IsSpecial) {
        this.IsSpecial = IsSpecial;
    }

    public String getBerthNumber() {
        return BerthNumber;
    }

    public void setBerthNumber(String BerthNumber) {
        this.BerthNumber = BerthNumber;
    }

    public int getBerthPrice() {
        return BerthPrice;
    }

    public void setBerthPrice(int BerthPrice) {
        this.BerthPrice = BerthPrice;
    }

    public int getTaxTotal() {
        return TaxTotal;
    }

    public void setTaxTotal(int TaxTotal) {
        this.TaxTotal = TaxTotal;
    }

    public int getTicketTotal() {
        return TicketTotal;
    }

    public void setTicketTotal(int TicketTotal) {
        this.TicketTotal = TicketTotal;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int Discount) {
        this.Discount = Discount;
    }

    public double getBaseCommision() {
        return BaseCommision;
    }

    public void setBaseCommision(double BaseCommision) {
        this.BaseCommision = BaseCommision;
    }

    public int getCommision() {
        return Commision;
    }

    public void setCommision(int Commision) {
        this.Commision = Commision;
    }

    public int getZValue() {
        return ZValue;
    }

    public void setZValue(int ZValue) {
        this.ZValue = ZValue;
    }

    public String getPriceSource() {
        return PriceSource;
    }

    public void setPriceSource(String PriceSource) {
        this.PriceSource = PriceSource;
    }

    public String getIsApplicationBerth() {
        return IsApplicationBerth;
    }

    public void setIsApplicationBerth(String IsApplicationBerth) {
        this.IsApplicationBerth = IsApplicationBerth;
    }

    public int getFuelTax() {
        return FuelTax;
    }

    public void setFuelTax(int FuelTax) {
        this.FuelTax = FuelTax;
    }

    public int getAirportTax() {
        return AirportTax;
    }

    public void setAirportTax(int AirportTax) {
        this.AirportTax = AirportTax;
    }

    public String getCHD() {
        return CHD;
    }

    public void setCHD(String CHD) {
        this.CHD = CHD;
    }

    public String getBerthCodeExplain() {
        return BerthCodeExplain;
    }

    public void setBerthCodeExplain(String BerthCodeExplain) {
        this.BerthCodeExplain = BerthCodeExplain;
    }

    public String getRefund() {
        return Refund;
    }

    public void setRefund(String Refund) {
        this.Refund = Refund;
    }

    public String getEndorsement() {
        return Endorsement;
    }

    public void setEndorsement(String Endorsement) {
        this.Endorsement = Endorsement;
    }

    public double getRewardMoney() {
        return RewardMoney;
    }

    public void setRewardMoney(double RewardMoney) {
        this.RewardMoney = RewardMoney;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For IsReturn true, isTransfer false and IsSpecial true, the bytes written are 1, 0 and
        // 1, with Type, TRID and BerthCode written between the second and the third.
        dest.writeByte((byte) (IsReturn ? 1 : 0));
        dest.writeByte((byte) (isTransfer ? 1 : 0));
        dest.writeString(Type);
        dest.writeString(TRID);
        dest.writeString(BerthCode);
        dest.writeByte((byte) (IsSpecial ? 1 : 0));
        dest.writeString(BerthNumber);
        dest.writeInt(BerthPrice);
        dest.writeInt(TaxTotal);
        dest.writeInt(TicketTotal);
        dest.writeInt(Discount);
        // Doubles are written at full precision, so BaseCommision and RewardMoney come back
        // unchanged.
        dest.writeDouble(BaseCommision);
        dest.writeInt(Commision);
        dest.writeInt(ZValue);
        dest.writeString(PriceSource);
        dest.writeString(IsApplicationBerth);
        dest.writeInt(FuelTax);
        dest.writeInt(AirportTax);
        dest.writeString(CHD);
        dest.writeString(BerthCodeExplain);
        dest.writeString(Refund);
        dest.writeString(Endorsement);
        // This is the last field; any field added to the class needs both a write here and a read
        // at the same position in the Parcel constructor.
        dest.writeDouble(RewardMoney);
    }

    /**
     * Android looks this up when unparcelling. createFromParcel uses the protected constructor,
     * and newArray returns a null-filled array of the given size.
     */
    public static final Creator<FlightDetail> CREATOR = new Creator<FlightDetail>() {
        @Override
        public FlightDetail createFromParcel(Parcel in) {
            return new FlightDetail(in);
        }

        @Override
        public FlightDetail[] newArray(int size) {
            return new FlightDetail[size];
        }
    };
}
