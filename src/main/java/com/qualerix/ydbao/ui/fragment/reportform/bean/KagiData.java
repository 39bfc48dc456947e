/*
 * One day of the line chart: a date string, two values and a total revenue.
 */
package com.qualerix.ydbao.ui.fragment.reportform.bean;

import java.io.Serializable;

/**
 * 折线图一天的数据：金额(利润)、数量(利润率)、总收入
 */
public class KagiData implements Serializable {
    private String date;
    /**
     * money and number are boxed and start null, so their getters return null until set, and
     * unboxing that null throws. total_revenue starts at 0.
     */
    private Double money;
    private Double number;
    private double total_revenue;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public double getTotal_revenue() {
        return total_revenue;
    }

    public void setTotal_revenue(double total_revenue) {
        this.total_revenue = total_revenue;
    }
}
