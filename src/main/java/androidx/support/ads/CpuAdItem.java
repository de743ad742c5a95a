/*
 * Pairs one IBasicCPUData record with an int type code for a multi-item list adapter, and
 * getItemType reports that code through getType.
 */
package androidx.support.ads;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CpuAdItem implements MultiItemEntity {
    private IBasicCPUData data;
    private int type;

    /**
     * The no-argument form leaves data null and type 0 until the setters run.
     */
    public CpuAdItem() {
    }

    @Override
    public int getItemType() {
        return getType();
    }

    public int getType() {
        return type;
    }

    public IBasicCPUData getData() {
        return data;
    }

    public CpuAdItem(IBasicCPUData data, int type) {
        this.data = data;
        this.type = type;
    }

    public void setData(IBasicCPUData data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
