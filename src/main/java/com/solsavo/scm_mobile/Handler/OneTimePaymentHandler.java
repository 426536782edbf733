package com.solsavo.scm_mobile.Handler;

import app.model.ServiceDetails;
import app.utils.DebugLog;
import com.solsavo.scm_mobile.utilities.AppConfig;
import app.network.AesEncryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the one-time payment verification response into ServiceDetails entries, one per element
 * of the embedded array.
 */
public class OneTimePaymentHandler {
	
	
	JSONObject response = null;
	ServiceDetails account = null;
	/**
	 * Static, so every instance shares one list, and each new handler empties it for all of them.
	 */
	private static ArrayList results;
	AesEncryptor helper;
	
	public OneTimePaymentHandler(){
		results = new ArrayList();
		helper=new AesEncryptor();
		
	}
	
	public ArrayList getResults(){
		return results;
	}
	
	
	public void parseOneTimePayments(String responseText){
		 
			try {
				response = new JSONObject(responseText);
				String wholeresult = response.optString("objOneTimePaymentVerificationResponse");
				// A missing key gives an empty string and a JSON null gives the text null, so both
				// mean no accounts and leave results unchanged.
				if (wholeresult != null && wholeresult.length() > 0 && !wholeresult.equalsIgnoreCase("null")) {
					try {
						// The response carries login tokens, so only its size is logged
						DebugLog.logDebug("PreLoginPayBillhandler", "wholeresult length : " + wholeresult.length());
					} catch (Throwable ex) {

						// A logging failure is caught here so it never stops the parse.
						ex.printStackTrace();	
					}
					// The field is a JSON array sent as a string, so it is parsed a second time.
					JSONArray verifyResult = new JSONArray(wholeresult);	
					if (verifyResult.length()>0){
						for(int i= 0;i < verifyResult.length(); i++){
							account = new ServiceDetails();
							
							JSONObject temp = verifyResult.getJSONObject(i);
  																								
							if(!temp.optString("AccountNumber").toString().equals(null))
								account.setLabel(temp.optString("AccountNumber"));
							
							if(!temp.optString("Address").toString().equals(null))
								account.setName(temp.optString("Address"));
							
							if(!temp.optString("Addressid").toString().equals(null))
								account.setPhone(temp.optString("Addressid"));
																														
							if(!temp.optString("CustomerType").toString().equals(null))
								account.setQuality(temp.optString("CustomerType"));	
																																								
							if(!temp.optString("CustomerTypeDesc").toString().equals(null))
								account.setRegion(temp.optString("CustomerTypeDesc"));
							
							if(!temp.optString("UserID").toString().equals(null))							
								account.setSummary(temp.optString("UserID"));							
												
							if(!temp.optString("Name").toString().equals(null))
								account.setUnit(temp.optString("Name"));
							
							if(!temp.optString("CityName").toString().equals(null))
								account.setWeight(temp.optString("CityName"));
							
							if(!temp.optString("StateName").toString().equals(null))
								account.setExtra(temp.optString("StateName"));
							
							if(!temp.optString("ZipCode").toString().equals(null))
								account.setZone(temp.optString("ZipCode"));	
							
							// Missing or JSON-null email becomes an empty string rather than the
							// text null.
							if(!temp.isNull("EmailID"))
								account.setDescription(temp.optString("EmailID"));	
							else
								account.setDescription("");	
							
							if(!temp.optString("MobilePhone").toString().equals(null))
								account.setAddress(temp.optString("MobilePhone"));

							if(!temp.optString("AccountID").toString().equals(null))
								account.setCode(temp.optString("AccountID"));
							
							if(!temp.optString("LoginToken").toString().equals(null))
								account.setType(temp.optString("LoginToken"));
							
							if(!temp.optString("TokenValue").toString().equals(null))
								account.setVersion(temp.optString("TokenValue")); 
							
							if(!temp.optString("DueDate").toString().equals(null))
								account.setMode(temp.optString("DueDate"));
							
							if (temp.has("PaymentMode"))
							{
							    // Stored in shared config, not on the account, so with several
							    // elements the last one that has the key wins.
							    AppConfig.utils.setPaymentMode(temp.optString("PaymentMode"));
							}							
							
							if (temp.has("TotalAmountDue"))
							{
								account.setKey(temp.optString("TotalAmountDue"));
							}
							
							if (temp.has("OverDueStatus"))
							{
								account.setEnabled(temp.optBoolean("OverDueStatus"));
							}
							
							// Relies on the overdue flag being set just above; the message is kept
							// only for overdue accounts.
							if (account.isEnabled())
							{
								if (temp.has("OverDueStatusMessage"))
								{
									account.setGroupName(temp.getString("OverDueStatusMessage"));
								}		
							}							
							
							
							if (temp.has("BalanceUpdateDateStr"))
							{
								account.setOwner(temp.getString("BalanceUpdateDateStr"));
							}		
							
								if (temp.has("PremiseAttribute1"))
								{
									account.setHint(temp.getString("PremiseAttribute1"));
								}								
								
								if (temp.has("BillingId"))
								{
									// getInt throws when the value is not a number, which ends the
									// loop; accounts added before it stay in results.
									account.setLevel(temp.getInt("BillingId"));
								}								
																
								if (temp.has("IsPrepaidAccount"))
								{
									account.setCount(temp.getInt("IsPrepaidAccount"));
								}								
								
								if (temp.has("TotalBillThisPeriod"))
								{
									account.setInfo(temp.getString("TotalBillThisPeriod"));
								}																											
										
							getResults().add(account);
						}
					}
				}	
				
			} catch (JSONException e) {
			// Parse errors are only printed; results keeps whatever was added before the failure.
			e.printStackTrace();
			
		}
		}
}
