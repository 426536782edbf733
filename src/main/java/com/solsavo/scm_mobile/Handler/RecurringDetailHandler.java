/*
 * Turns a recurring-payment card list into ParcelRecord objects appended to a shared list.
 * parseRecurringCards logs the response and parses it as a JSON array. It copies named keys of
 * each element into a new ParcelRecord, then adds that record to the list returned by getCards.
 * The list is static and re-created by each constructor, so all instances share it and building a
 * new handler empties it.
 */
package com.solsavo.scm_mobile.Handler;

import app.model.ParcelRecord;
import app.utils.DebugLog;
import app.network.AesEncryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecurringDetailHandler {
	
	
	JSONObject response = null;
	ParcelRecord card = null;
	/**
	 * Shared by every instance; a new handler replaces it, so read it before constructing another.
	 */
	private static ArrayList cards;
	AesEncryptor helper;
	
	public RecurringDetailHandler(){
		cards = new ArrayList();
		helper = new AesEncryptor();
	}
	
	public ArrayList getCards(){
		return cards;
	}
	
	
	/**
	 * A JSONException, for example from an element that is not an object, stops the loop; cards
	 * appended before it stay in the list.
	 */
	public void parseRecurringCards(String responseText){
		
		 
		
			try {
				
				try {
					
					DebugLog.logDebug("Recurring_detail_Handler","wholeresult : " + responseText);
				} catch (Throwable ex) {

					ex.printStackTrace();

				}
				
				// responseText must be a JSON array; anything else throws and leaves the list as it was.
				JSONArray cardInfo = new JSONArray(responseText);
				if (cardInfo.length()>0){
					for(int i= 0;i < cardInfo.length(); i++){
						card = new ParcelRecord();
						// A missing key reaches the setter as the empty string that optString
						// returns; the same holds for each key below.
						if(!cardInfo.getJSONObject(i).optString("PaymentTypeID").toString().equals(null))
							card.setTitle(cardInfo.getJSONObject(i).optString("PaymentTypeID"));

						if(!cardInfo.getJSONObject(i).optString("CardType").toString().equals(null))
							card.setKind(cardInfo.getJSONObject(i).optString("CardType"));
						
						if(!cardInfo.getJSONObject(i).optString("NameOnCard").toString().equals(null))
							card.setNote(cardInfo.getJSONObject(i).optString("NameOnCard"));

						if(!cardInfo.getJSONObject(i).optString("CardId").toString().equals(null))
							card.setLabel(cardInfo.getJSONObject(i).optString("CardId"));
						
						if(!cardInfo.getJSONObject(i).optString("CardNumber").toString().equals(null))
							card.setCode(cardInfo.getJSONObject(i).optString("CardNumber"));
						
						if(!cardInfo.getJSONObject(i).optString("RecurringId").toString().equals(null))
							card.setDetail(cardInfo.getJSONObject(i).optString("RecurringId"));

						if(!cardInfo.getJSONObject(i).optString("RecPaymentDateRecPaymentDate").toString().equals(null))
							card.setExtra(cardInfo.getJSONObject(i).optString("RecPaymentDate"));

						if(!cardInfo.getJSONObject(i).optString("ExpirationDate").toString().equals(null))
							card.setSummary(cardInfo.getJSONObject(i).optString("ExpirationDate"));	

						if(!cardInfo.getJSONObject(i).optString("BankRoutingNumber").toString().equals(null))
							card.setAlias(cardInfo.getJSONObject(i).optString("BankRoutingNumber"));
							
							// Appends to the static list shared by all instances.
							getCards().add(card);							
							
						}
							
						
					}
								
				
			}catch (JSONException e) {
			e.printStackTrace();
			
		}
	}
	

}
