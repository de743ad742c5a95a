/*
 * Plain holder with public fields; it is not a greenDAO entity, so no table backs it.
 */
package com.pelvolix.aq.redpag.entity;

/**
 * 签到列表的一天：奖励金额、天数文字和是否已签到
 */
public class DaySinginEntity {

    public boolean isSingin;

    public String checkInReward;

    public String checkInDays;
}
