/*
 * Turns an account-list response into MeterReading objects and copies part of each account onto
 * the stored FormRecord for that account number. parseProperties walks the JSON array and fills a
 * new MeterReading per element. When the element has an account number, it loads a record through
 * ScmDBHelper and copies selected values onto it. Changed records are collected and written back
 * in one saveRecords call after the loop. The element whose DefaultAccountNumber equals its own
 * AccountNumber is also saved through AppUtils, together with the record found by its utility
 * account number.
 */
package com.solsavo.scm_mobile.Handler;

import app.model.MeterReading;
import app.model3.FormRecord;
import app.utils.AppUtils;
import app.utils.DebugLog;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import app.network.AesEncryptor;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDetailHandler {

	JSONObject response = null;
	/**
	 * Holds the zip code of the last element that had one; later elements overwrite it.
	 */
	String zipCode="";
	MeterReading property = null;
	/**
	 * Never cleared, so a second parseProperties call on the same handler appends its accounts
	 * after the first call's.
	 */
	private ArrayList properties = null;

	AesEncryptor helper;

	public PropertyDetailHandler() {
		super();
		properties = new ArrayList();
		helper = new AesEncryptor();
	}

	public ArrayList getProperties() {
		return properties;
	}

	/**
	 * A JSONException at any element ends the parse. Readings built so far stay in the list, and
	 * AppUtils saves already made stand. No FormRecord is written, because saveRecords runs only
	 * after the loop.
	 */
	public void parseProperties(String responseText) {

		try {
			// responseText must not be null; the text null means no data and leaves properties empty.
			if (!responseText.equalsIgnoreCase("null")) {
				JSONArray accounts = new JSONArray(responseText);
				List formRecords=new ArrayList();
				if (accounts.length() > 0) {
					for (int i = 0; i < accounts.length(); i++) {
						property = new MeterReading();							

						// Stays null unless the element has an account number, so every record
						// update below is skipped for elements without one.
						FormRecord record = null;

						
						// A missing key gives optString's empty string, which passes this test, so
						// only values reading null in any case are skipped; the same test repeats
						// for each key below.
						if(accounts.getJSONObject(i).optString("AccountNumber")!=null 
								&& !accounts.getJSONObject(i).optString("AccountNumber").equalsIgnoreCase("null")){
							
							property.setNextReading(accounts.getJSONObject(i).optString("AccountNumber"));
							
							// Changes made to this record below stay in memory until the batch
							// save after the loop.
							record=ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getRecordOrDefault(property.getNextReading());
							if (record != null) {
								String serialAuth = record.getDecodedValue45();
								// The stored value is replaced only when it is non-empty and
								// differs, ignoring case, from the incoming account number; an
								// empty or null stored value is left as it is.
								if (serialAuth!=null && !serialAuth.isEmpty() && property.getNextReading()!=null && !serialAuth.equalsIgnoreCase(property.getNextReading())) {
									record.setEncodedValue45(property.getNextReading());
								}

							}
						}
						
						
						if(accounts.getJSONObject(i).optString("UserID")!=null
								&& !accounts.getJSONObject(i).optString("UserID").equalsIgnoreCase("null")){	
							
							property.setReadingDate(accounts.getJSONObject(i).optString("UserID"));							
							if (record != null) {
								record.setEncodedValue36(property.getReadingDate());
							}
						}												
						
						if(accounts.getJSONObject(i).optString("AddressId")!=null 
								&& !accounts.getJSONObject(i).optString("AddressId").equalsIgnoreCase("null")){
							
							property.setReadingValue(accounts.getJSONObject(i).optString("AddressId"));							
							if (record != null) {
								record.setEncodedValue13(property.getReadingValue());
							}
						}							
				
						
						if(accounts.getJSONObject(i).optString("AddressDetails")!=null 
								&& !accounts.getJSONObject(i).optString("AddressDetails").equalsIgnoreCase("null")){
							
							property.setUnit(accounts.getJSONObject(i).optString("AddressDetails"));
						}		
						
						if(accounts.getJSONObject(i).optString("DefaultAddressId")!=null 
								&& !accounts.getJSONObject(i).optString("DefaultAddressId").equalsIgnoreCase("null")){
							
							property.setPreviousValue(accounts.getJSONObject(i).optString("DefaultAddressId"));
						}	
					
					    if(accounts.getJSONObject(i).optString("DefaultAccountNumber")!=null 
								&& !accounts.getJSONObject(i).optString("DefaultAccountNumber").equalsIgnoreCase("null")){
							
							property.setConsumption(accounts.getJSONObject(i).optString("DefaultAccountNumber"));
						}	
						
	
					    if(accounts.getJSONObject(i).optString("MeterType")!=null 
								&& !accounts.getJSONObject(i).optString("MeterType").equalsIgnoreCase("null")){
							
							property.setNotes(accounts.getJSONObject(i).optString("MeterType"));
							if(record!=null){
								record.setValue47(property.getNotes());
							}
						}
					    
					    
					    
					    if(accounts.getJSONObject(i).optString("ZipCode")!=null
								&& !accounts.getJSONObject(i).optString("ZipCode").equalsIgnoreCase("null")){
							
							zipCode = accounts.getJSONObject(i).optString("ZipCode");	
							property.setRatePlan(accounts.getJSONObject(i).optString("ZipCode"));							
						}
						
					    // Maps the customer type ignoring case: "Commercial" becomes "2" and
					    // "Residential" becomes "1", on both the reading's cost and the record.
					    // Any other text, e.g. "Industrial", sets neither.
					    if(accounts.getJSONObject(i).optString("CustomerType")!=null
								&& !accounts.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("null")){								
					        
					        if(accounts.getJSONObject(i).optString("CustomerType")!=null){
					        	
					        	if(accounts.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("Commercial"))
						        	property.setCost("2");
						        
						        else if(accounts.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("Residential"))
						        	property.setCost("1");
					        }
					         
							if(record!=null){

								if(accounts.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("Commercial"))
                                    record.setValue53("2");
                                else if(accounts.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("Residential"))
									record.setValue53("1");
							}
						}	
					    
					    if(accounts.getJSONObject(i).optString("Longitude")!=null 
								&& !accounts.getJSONObject(i).optString("Longitude").equalsIgnoreCase("null")){
							
							// optDouble returns NaN when the value cannot be read as a number,
							// e.g. "abc".
							property.setCostAmount(accounts.getJSONObject(i).optDouble("Longitude"));
						}						

					    if(accounts.getJSONObject(i).optString("Latitude")!=null 
								&& !accounts.getJSONObject(i).optString("Latitude").equalsIgnoreCase("null")){
							
							property.setUsageAmount(accounts.getJSONObject(i).optDouble("Latitude"));
						}

                        if(accounts.getJSONObject(i).optString("ElectricVehiclePlan")!=null
                                && !accounts.getJSONObject(i).optString("ElectricVehiclePlan").equalsIgnoreCase("null")){

                            property.setComment(accounts.getJSONObject(i).optString("ElectricVehiclePlan"));
                        }
						
						
					    if(accounts.getJSONObject(i).optString("CountryName")!=null
								&& !accounts.getJSONObject(i).optString("CountryName").equalsIgnoreCase("null")){
							
							property.setServiceCode(accounts.getJSONObject(i).optString("CountryName"));						
							
							if(record!=null){
								record.setValue62(property.getServiceCode());
							}
							
						}	
					    
					    if(accounts.getJSONObject(i).optString("CityName")!=null 
								&& !accounts.getJSONObject(i).optString("CityName").equalsIgnoreCase("null")){
							
							property.setServiceName(accounts.getJSONObject(i).optString("CityName"));						
							
							if(record!=null){
								record.setValue58(property.getServiceName());
							}
						}	
					   
					    if(accounts.getJSONObject(i).optString("RoleID")!=null 
								&& !accounts.getJSONObject(i).optString("RoleID").equalsIgnoreCase("null")){
							
							property.setMeterType(accounts.getJSONObject(i).optString("RoleID"));
							
							if(record!=null){
								record.setValue24(property.getMeterType());
							}
						}	
						
					 
						
					    if(accounts.getJSONObject(i).optString("UtilityAccountNumber")!=null 
								&& !accounts.getJSONObject(i).optString("UtilityAccountNumber").equalsIgnoreCase("null")){
					    	
							property.setMeterId(accounts.getJSONObject(i).optString("UtilityAccountNumber"));		
				        	
				        	if (record != null) {
								record.setEncodedValue3(property.getMeterId());							
							}
						}	

					    // Address, IsConnected and CustomerTypeDesc are copied only onto the
					    // record; the reading does not keep them.
					    if(accounts.getJSONObject(i).has("Address")){
						    if(accounts.getJSONObject(i).optString("Address")!=null
									&& !accounts.getJSONObject(i).optString("Address").equalsIgnoreCase("null")){
								
								if(record!=null){
									record.setEncodedValue42(accounts.getJSONObject(i).optString("Address"));
								}
							}
					       
					    }
					    

					    if(accounts.getJSONObject(i).has("IsConnected")){
						    if(accounts.getJSONObject(i).optString("IsConnected")!=null 
									&& !accounts.getJSONObject(i).optString("IsConnected").equalsIgnoreCase("null")){
								
								if(record!=null){
									record.setValue30(accounts.getJSONObject(i).optString("IsConnected"));
								}
							}
					       
					    }
					    if(accounts.getJSONObject(i).has("CustomerTypeDesc")){
						    if(accounts.getJSONObject(i).optString("CustomerTypeDesc")!=null 
									&& !accounts.getJSONObject(i).optString("CustomerTypeDesc").equalsIgnoreCase("null")){
								
								if(record!=null){
									record.setValue11(accounts.getJSONObject(i).optString("CustomerTypeDesc"));
								}
							}

					    }

					    // Stored on the reading only; the record gets no payment type.
					    if(accounts.getJSONObject(i).has("DefaultPaymentType")){
						    if(accounts.getJSONObject(i).optString("DefaultPaymentType")!=null
									&& !accounts.getJSONObject(i).optString("DefaultPaymentType").equalsIgnoreCase("null")){
						    	
						    	property.setRate(accounts.getJSONObject(i).optString("DefaultPaymentType"));
						    	
							}
					       
					    }					    
					    
					    // Store the account data of the default account (the row whose account number is the default one)
					    if(property.getConsumption()!=null && !property.getConsumption().isEmpty()
	                            && !property.getConsumption().equalsIgnoreCase("0") && property.getConsumption().equals(property.getNextReading())) {

                            // For example, AccountNumber "1001" with DefaultAccountNumber "1001"
                            // is saved here, while "0" or a different number skips this block. The
                            // record saved next is looked up by the utility account number, not by
                            // the account number used earlier, and is saved only if found.
                            AppUtils.saveAccountData(property);
                            FormRecord result = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getEntityByName(property.getMeterId());
                            if (result != null) {
                                AppUtils.saveAccountRecord(result);
                                DebugLog.logDebug("PropertyDetailhandler", " preference data " + (result.value60) + " utility number "+property.getMeterId() );
								DebugLog.logDebug("PropertyDetailhandler", "preference data " + (SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getPreferenceKey())));
                            }
                        }

						// Only elements that loaded a record join the batch; readings are added
						// whether or not a record exists.
						if(record!=null){
							formRecords.add(record);
						}
						
						properties.add(property);
					}
				}
				// An empty batch skips the database call.
				if(formRecords.size()>0) {
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).saveRecords(formRecords);
                }
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

	}

}
