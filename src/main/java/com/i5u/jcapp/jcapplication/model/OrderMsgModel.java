/*
 * Holds eleven String values about one order, each with a getter and setter that store and return
 * it unchanged. The same names appear in MyOrderModel, where AccountReceivable is a double.
 */
package com.i5u.jcapp.jcapplication.model;

public class OrderMsgModel {
    /**
     * The fields have no access modifier, so any class in this package can read and write them
     * directly without going through the setters.
     */
    String AccountReceivable;
    String Arrival;
    String BoardPoint;
    String Carrier;
    String Departure;
    String FlightNo;
    String FlowStatus;
    String OffPoint;
    String OrderNo;
    String OrderType;
    String PayStatus;

    /**
     * Returns text, so an amount such as "12.50" keeps its exact form, but it must be parsed
     * before any arithmetic or comparison by value.
     */
    public String getAccountReceivable() {
        return AccountReceivable;
    }

    public void setAccountReceivable(String accountReceivable) {
        AccountReceivable = accountReceivable;
    }

    public String getArrival() {
        return Arrival;
    }

    public void setArrival(String arrival) {
        Arrival = arrival;
    }

    public String getBoardPoint() {
        return BoardPoint;
    }

    public void setBoardPoint(String boardPoint) {
        BoardPoint = boardPoint;
    }

    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String carrier) {
        Carrier = carrier;
    }

    public String getDeparture() {
        return Departure;
    }

    public void setDeparture(String departure) {
        Departure = departure;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public String getFlowStatus() {
        return FlowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        FlowStatus = flowStatus;
    }

    public String getOffPoint() {
        return OffPoint;
    }

    public void setOffPoint(String offPoint) {
        OffPoint = offPoint;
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

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }
}
