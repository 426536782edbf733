/*
 * Wraps the meter list together with an AMI flag and a color code string. The list is stored and
 * returned as the same reference, with no copy.
 */
package app.usage.data;

import java.util.List;

/**
 * Multi-meter reply: the meter list and the high-usage color.
 */
public class MultiMeterDetails {
    private List<MeterInfo> meterList;
    private boolean hasAmiMeter;
    /**
     * Kept as text exactly as received; nothing here checks its format.
     */
    private String highUsageColorCode;

    public List<MeterInfo> getMeterList() {
        return meterList;
    }

    public void setMeterList(List<MeterInfo> meterList) {
        this.meterList = meterList;
    }

    public void setHasAmiMeter(boolean hasAmiMeter) {
        this.hasAmiMeter = hasAmiMeter;
    }

    public String getHighUsageColorCode() {
        return highUsageColorCode;
    }

    public void setHighUsageColorCode(String highUsageColorCode) {
        this.highUsageColorCode = highUsageColorCode;
    }

}
