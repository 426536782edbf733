/*
 * Turns a one-time-payment verification response into ServiceDetails objects and appends them to a
 * shared list. parseOneTimePayments reads one field of the outer JSON object as the text of a JSON
 * array. It builds one ServiceDetails per element by copying named keys into its setters, then
 * adds each to the list returned by getResults. The list is static, so every instance appends to
 * the same one, and each constructor call replaces it with an empty list.
 */
package com.solsavo.scm_mobile.Handler;

import app.model.ServiceDetails;
import app.utils.DebugLog;
import com.solsavo.scm_mobile.utilities.AppConfig;
import app.network.AesEncryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneTimePaymentHandler {
	
	
	JSONObject response = null;
	ServiceDetails account = null;
	/**
	 * Static and re-created in the constructor, so building a new handler empties the list seen
	 * through every existing instance; read the results before another handler is built.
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
	
	
	/**
	 * Expects an object such as
	 * {"objOneTimePaymentVerificationResponse":"[{\"AccountNumber\":\"1001\"},{\"AccountNumber\":\"1002\"}]"},
	 * which appends two accounts labelled 1001 and 1002. An empty value or the text null adds
	 * nothing. Any JSONException ends the whole parse after printing the stack trace, including
	 * one from a getString or getInt below, and accounts from earlier elements stay appended.
	 */
	public void parseOneTimePayments(String responseText){
		 
			try {
				response = new JSONObject(responseText);
				String wholeresult = response.optString("objOneTimePaymentVerificationResponse");
				if (wholeresult != null && wholeresult.length() > 0 && !wholeresult.equalsIgnoreCase("null")) {
					try {
						// The response carries login tokens, so only its size is logged
						DebugLog.logDebug("PreLoginPayBillhandler", "wholeresult length : " + wholeresult.length());
					} catch (Throwable ex) {

						ex.printStackTrace();	
					}
					JSONArray verifyResult = new JSONArray(wholeresult);	
					if (verifyResult.length()>0){
						for(int i= 0;i < verifyResult.length(); i++){
							account = new ServiceDetails();
							
							JSONObject accountJson = verifyResult.getJSONObject(i);
  																								
							// optString yields the empty string rather than null for an absent
							// key, so a missing field reaches the setter as an empty string; the
							// same holds for each key below.
							if(!accountJson.optString("AccountNumber").toString().equals(null))
								account.setLabel(accountJson.optString("AccountNumber"));
							
							if(!accountJson.optString("Address").toString().equals(null))
								account.setName(accountJson.optString("Address"));
							
							if(!accountJson.optString("Addressid").toString().equals(null))
								account.setPhone(accountJson.optString("Addressid"));
																														
							if(!accountJson.optString("CustomerType").toString().equals(null))
								account.setQuality(accountJson.optString("CustomerType"));	
																																								
							if(!accountJson.optString("CustomerTypeDesc").toString().equals(null))
								account.setRegion(accountJson.optString("CustomerTypeDesc"));
							
							if(!accountJson.optString("UserID").toString().equals(null))							
								account.setSummary(accountJson.optString("UserID"));							
												
							if(!accountJson.optString("Name").toString().equals(null))
								account.setUnit(accountJson.optString("Name"));
							
							if(!accountJson.optString("CityName").toString().equals(null))
								account.setWeight(accountJson.optString("CityName"));
							
							if(!accountJson.optString("StateName").toString().equals(null))
								account.setExtra(accountJson.optString("StateName"));
							
							if(!accountJson.optString("ZipCode").toString().equals(null))
								account.setZone(accountJson.optString("ZipCode"));	
							
							// isNull is true both for a missing key and for a JSON null, so either
							// case stores an empty description.
							if(!accountJson.isNull("EmailID"))
								account.setDescription(accountJson.optString("EmailID"));	
							else
								account.setDescription("");	
							
							if(!accountJson.optString("MobilePhone").toString().equals(null))
								account.setAddress(accountJson.optString("MobilePhone"));

							if(!accountJson.optString("AccountID").toString().equals(null))
								account.setCode(accountJson.optString("AccountID"));
							
							if(!accountJson.optString("LoginToken").toString().equals(null))
								account.setType(accountJson.optString("LoginToken"));
							
							if(!accountJson.optString("TokenValue").toString().equals(null))
								account.setVersion(accountJson.optString("TokenValue")); 
							
							if(!accountJson.optString("DueDate").toString().equals(null))
								account.setMode(accountJson.optString("DueDate"));
							
							// Written to global state rather than to the account, so after a parse
							// it holds the value from the last element that had one.
							if (accountJson.has("PaymentMode"))
							{
							    AppConfig.utils.setPaymentMode(accountJson.optString("PaymentMode"));
							}							
							
							if (accountJson.has("TotalAmountDue"))
							{
								account.setKey(accountJson.optString("TotalAmountDue"));
							}
							
							if (accountJson.has("OverDueStatus"))
							{
								// optBoolean gives false when the value cannot be read as a
								// boolean.
								account.setEnabled(accountJson.optBoolean("OverDueStatus"));
							}
							
							// The overdue message is kept only for accounts marked overdue;
							// otherwise this method leaves the group name unset.
							if (account.isEnabled())
							{
								if (accountJson.has("OverDueStatusMessage"))
								{
									account.setGroupName(accountJson.getString("OverDueStatusMessage"));
								}		
							}							
							
							
							if (accountJson.has("BalanceUpdateDateStr"))
							{
								account.setOwner(accountJson.getString("BalanceUpdateDateStr"));
							}		
							
								if (accountJson.has("PremiseAttribute1"))
								{
									account.setHint(accountJson.getString("PremiseAttribute1"));
								}								
								
								if (accountJson.has("BillingId"))
								{
									// getInt throws JSONException when the value cannot be read as
									// a number, which skips every remaining element through the
									// outer catch.
									account.setLevel(accountJson.getInt("BillingId"));
								}								
																
								if (accountJson.has("IsPrepaidAccount"))
								{
									account.setCount(accountJson.getInt("IsPrepaidAccount"));
								}								
								
								if (accountJson.has("TotalBillThisPeriod"))
								{
									account.setInfo(accountJson.getString("TotalBillThisPeriod"));
								}																											
										
							getResults().add(account);
						}
					}
				}	
				
			} catch (JSONException e) {
			e.printStackTrace();
			
		}
		}
}
