/*
 * Maps each row of the ORMLite table tb_order_model to one object. Each @DatabaseField becomes a
 * column, the database fills id, and the other fields move in and out through plain getters and
 * setters. Its field names mirror OrderMsgModel plus id and ProductTypeGroup, but
 * AccountReceivable is held as a double instead of a String.
 */
package com.i5u.jcapp.jcapplication.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_order_model")
public class MyOrderModel {

    public static final String TABLE_NAME = "tb_order_model";

    /**
     * ORMLite reads the database-generated value back into this field after a row is created;
     * before that it is 0.
     */
    @DatabaseField(generatedId = true) // id设置为自增长类型
    private int id;

    /**
     * With no columnName given, ORMLite names each column after its Java field, so renaming a
     * field changes the column it maps to.
     */
    @DatabaseField
    private String OrderNo;

    @DatabaseField
    private String OrderType;

    @DatabaseField
    private String Departure;

    @DatabaseField
    private String Arrival;

    /**
     * Stored as a double, while OrderMsgModel keeps the same name as a String. Moving the value
     * between them needs parsing: Double.parseDouble("12.50") gives 12.5, and non-numeric text
     * throws NumberFormatException.
     */
    @DatabaseField
    private double AccountReceivable;

    @DatabaseField
    private String Carrier;

    @DatabaseField
    private String FlightNo;

    @DatabaseField
    private String PayStatus;

    @DatabaseField
    private String FlowStatus;

    @DatabaseField
    private String BoardPoint;

    @DatabaseField
    private String OffPoint;

    @DatabaseField
    private String ProductTypeGroup;

    /**
     * ORMLite needs this no-argument constructor to create objects when it reads rows back.
     */
    public MyOrderModel() {
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getDeparture() {
        return Departure;
    }

    public void setDeparture(String departure) {
        Departure = departure;
    }

    public String getArrival() {
        return Arrival;
    }

    public void setArrival(String arrival) {
        Arrival = arrival;
    }

    public double getAccountReceivable() {
        return AccountReceivable;
    }

    public void setAccountReceivable(double accountReceivable) {
        AccountReceivable = accountReceivable;
    }

    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String carrier) {
        Carrier = carrier;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getFlowStatus() {
        return FlowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        FlowStatus = flowStatus;
    }

    public String getBoardPoint() {
        return BoardPoint;
    }

    public void setBoardPoint(String boardPoint) {
        BoardPoint = boardPoint;
    }

    public String getOffPoint() {
        return OffPoint;
    }

    public void setOffPoint(String offPoint) {
        OffPoint = offPoint;
    }

    public String getProductTypeGroup() {
        return ProductTypeGroup;
    }

    public void setProductTypeGroup(String productTypeGroup) {
        ProductTypeGroup = productTypeGroup;
    }
}
