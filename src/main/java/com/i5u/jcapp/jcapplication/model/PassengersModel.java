/*
 * Holds one passenger's details, plus two nested types: a response wrapper holding group and
 * passenger lists, and the group entries themselves. Two sets of fields cover similar data,
 * PassengerName, CardType, CardNumber and PassengerPhone beside Name, CertiType, CertiNum and
 * CellNo. They are stored separately, so writing one never updates its counterpart.
 * JcPassengerList is static with public fields, while Group is an inner class tied to an enclosing
 * PassengersModel instance.
 */
package com.i5u.jcapp.jcapplication.model;

import java.util.ArrayList;

public class PassengersModel {

    /**
     * PassengerID and PassengerGroupID are int and read 0 until set. Nothing in this class links
     * PassengerGroupID to a Group's field of the same name.
     */
    private int PassengerID;
    private int PassengerGroupID;
    private String PassengerName;


    private String Gender;
    private String PassengerType;
    private String PassengerPhone;
    private String CardType;
    private String CreateName;
    private String CreateTime;
    private String CardNumber;



    /**
     * Returns Name, a separate field from PassengerName; the two can hold different values.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Reads CertiType, not CardType, so code that fills one of these must read back the same one.
     */
    public String getCertiType() {
        return CertiType;
    }

    public void setCertiType(String certiType) {
        CertiType = certiType;
    }

    public String getCertiNum() {
        return CertiNum;
    }

    public void setCertiNum(String certiNum) {
        CertiNum = certiNum;
    }

    public String getCellNo() {
        return CellNo;
    }

    public void setCellNo(String cellNo) {
        CellNo = cellNo;
    }

    /**
     * Declared after the methods that use them, which Java allows because a field's visibility
     * inside its class does not depend on declaration order.
     */
    private String Name;
    private String CertiType;       // 证件类型
    private String CertiNum;        // 证件号码
    private String CellNo;          // 手机号码
    /**
     * Birthday and Remark have their accessors further down, after the nested JcPassengerList.
     */
    private String Birthday;
    private String Remark;

    /**
     * Static nested class, so it can be created on its own. Its fields are public and its lists
     * start null rather than empty, so iterate only after a null check.
     */
    public static class JcPassengerList {
        /**
         * Text, not boolean, so test it with equals.
         */
        public String Success;

        /**
         * Group is an inner class, so each element needs an enclosing PassengersModel and is
         * created as outer.new Group().
         */
        public ArrayList<Group> GroupList;
        public ArrayList<PassengersModel> PassengerList;
    }

    public int getPassengerID() {
        return PassengerID;
    }

    public void setPassengerID(int PassengerID) {
        this.PassengerID = PassengerID;
    }

    public int getPassengerGroupID() {
        return PassengerGroupID;
    }

    public void setPassengerGroupID(int PassengerGroupID) {
        this.PassengerGroupID = PassengerGroupID;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String PassengerName) {
        this.PassengerName = PassengerName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getPassengerType() {
        return PassengerType;
    }

    public void setPassengerType(String PassengerType) {
        this.PassengerType = PassengerType;
    }

    public String getPassengerPhone() {
        return PassengerPhone;
    }

    public void setPassengerPhone(String PassengerPhone) {
        this.PassengerPhone = PassengerPhone;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String CreateName) {
        this.CreateName = CreateName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * 常用旅客里面的分组
     **/
    public class Group {

        /**
         * These fields start at 0 or null. CreateName and CreateTime hide the outer class's fields
         * of the same names inside Group, where the outer ones are still reachable through
         * PassengersModel.this.
         */
        private int PassengerGroupID;
        private int CustomerInfoID;
        private String GroupName;
        private String CreateName;
        private String CreateTime;

        public int getPassengerGroupID() {
            return PassengerGroupID;
        }

        public void setPassengerGroupID(int PassengerGroupID) {
            this.PassengerGroupID = PassengerGroupID;
        }

        public int getCustomerInfoID() {
            return CustomerInfoID;
        }

        public void setCustomerInfoID(int CustomerInfoID) {
            this.CustomerInfoID = CustomerInfoID;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
