/*
 * greenDAO entity whose four fields map to columns of AMOUNT_DETAIL_ENTITY through
 * AmountDetailEntityDao. The DAO calls the full constructor when it reads a row, and the empty
 * constructor lets callers fill the fields through setters.
 */
package com.pelvolix.aq.redpag.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 账户明细：金额、来源标题和时间（DateUtils.getDateTime）
 */
@Entity
public class AmountDetailEntity {

    /**
     * The id is null until insert; the DAO then writes the SQLite row id back through setId.
     */
    @Id(autoincrement = true)
    private Long id;

    private String amount;

    private String title;

    private String time;

    public AmountDetailEntity(Long id, String amount, String title, String time) {
        this.id = id;
        this.amount = amount;
        this.title = title;
        this.time = time;
    }

    public AmountDetailEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
