/*
 * Holds one billing configuration pair, a type and its value, both as text. Both start as "", so
 * an unset entry reads as empty rather than null.
 */
package billingdata;

import java.io.Serializable;

/**
 * One billing configuration entry (NetConfigureBilling): its ConfigType and ConfigValue.
 */
public class BillingConfigSetting implements Serializable {
    private String configType = "";
    private String configValue = "";

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
