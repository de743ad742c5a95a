/*
 * greenDAO entity for one withdrawal record. Every value, the amount included, is kept as text, so
 * sorting or summing needs a parse first.
 */
package com.pelvolix.aq.redpag.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 提现记录：时间、提现方式、审核结果和金额
 */
@Entity
public class WithdrawDetailEntity {

    /**
     * The id is null before insert so that SQLite assigns the next autoincrement id.
     */
    @Id(autoincrement = true)
    private Long id;

    private String time;

    private String withdrawCash;

    private String result;

    private String amount;

    /**
     * Takes the values in field order: id, time, withdrawCash, result, amount. The compiler would
     * not catch a mix-up among the four strings.
     */
    public WithdrawDetailEntity(Long id, String time, String withdrawCash, String result, String amount) {
        this.id = id;
        this.time = time;
        this.withdrawCash = withdrawCash;
        this.result = result;
        this.amount = amount;
    }

    public WithdrawDetailEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWithdrawCash() {
        return withdrawCash;
    }

    public void setWithdrawCash(String withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
