/*
 * One bar and list row for the report charts: a name, two numbers and a picture link.
 * BarChartMoneyView draws money and BarChartNumView draws number, so which figure each field holds
 * depends on the report that fills it.
 */
package com.qualerix.ydbao.ui.fragment.reportform.bean;

import java.io.Serializable;

/**
 * 柱状图及明细的一行：名称、金额(利润率)、数量(利润)、图片
 */
public class BarDataModel implements Serializable {
    private String name;
    private double money;
    private double number;
    private String pic_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
