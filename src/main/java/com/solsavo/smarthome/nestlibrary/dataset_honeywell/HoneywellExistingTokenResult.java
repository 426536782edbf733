/*
 * Plain holder of two token strings, filled from a reply and read directly.
 */
package com.solsavo.smarthome.nestlibrary.dataset_honeywell;

/** The Honeywell tokens the utility's server keeps for the account. */
public class HoneywellExistingTokenResult {
    public String accessToken;
    public String refreshToken;
}
