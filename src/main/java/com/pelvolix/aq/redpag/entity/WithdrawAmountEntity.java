package com.pelvolix.aq.redpag.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 提现档位。itemType 1 is a section title row, 2 a tier row; it is stored so that rows read back
 * from the table keep their type. type 1 tiers need today's levels (withdrawLevel), type 2 tiers
 * the grade (withdrawGrade).
 */
@Entity
public class WithdrawAmountEntity implements MultiItemEntity {

    @Id(autoincrement = true)
    private Long id;

    private int itemType;

    public String title;

    public int type;

    public int withdrawLevel;

    public int withdrawGrade;

    public String amount;

    public boolean isWithdraw;

    public WithdrawAmountEntity(int itemType) {
        this.itemType = itemType;
    }

    public WithdrawAmountEntity(Long id, int itemType, String title, int type, int withdrawLevel,
                                int withdrawGrade, String amount, boolean isWithdraw) {
        this.id = id;
        this.itemType = itemType;
        this.title = title;
        this.type = type;
        this.withdrawLevel = withdrawLevel;
        this.withdrawGrade = withdrawGrade;
        this.amount = amount;
        this.isWithdraw = isWithdraw;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAmount() {
        return amount;
    }
}
