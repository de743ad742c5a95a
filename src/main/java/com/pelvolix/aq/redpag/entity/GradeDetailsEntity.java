/*
 * greenDAO entity registered in DaoMaster and DaoSession. The full constructor takes the column
 * values in field order, and the empty one lets callers fill the fields through setters.
 */
package com.pelvolix.aq.redpag.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 等级详情：当前等级、下一等级和升级所需关卡数（数字文本）
 */
@Entity
public class GradeDetailsEntity {

    @Id(autoincrement = true)
    private Long id;

    /**
     * This is stored as an int while nextGrade is text, so comparing the two needs a parse of
     * nextGrade.
     */
    private int currentGrade;

    private String nextGrade;

    /**
     * This is text as well, so parse it before doing any arithmetic with it.
     */
    private String requiredLevel;

    public GradeDetailsEntity(Long id, int currentGrade, String nextGrade, String requiredLevel) {
        this.id = id;
        this.currentGrade = currentGrade;
        this.nextGrade = nextGrade;
        this.requiredLevel = requiredLevel;
    }

    public GradeDetailsEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(int currentGrade) {
        this.currentGrade = currentGrade;
    }

    public String getNextGrade() {
        return nextGrade;
    }

    public void setNextGrade(String nextGrade) {
        this.nextGrade = nextGrade;
    }

    public String getRequiredLevel() {
        return requiredLevel;
    }

    public void setRequiredLevel(String requiredLevel) {
        this.requiredLevel = requiredLevel;
    }
}
