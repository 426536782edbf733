/*
 * Converts the text of an efficiency reply into the object a ServiceResponse carries, with the
 * request tag, matched ignoring case, picking the shape. Array replies become a list of
 * SerializableRecord, with each key copied into a numbered value slot. The like reply fills the
 * LikeResponse result in place, and the two status replies are handed on as a JSONObject. A
 * JSONException from malformed text propagates out of parse to the caller.
 */
package model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.response.ServiceResponse;
import app.model3.SerializableRecord;
import response.LikeResponse;
import service.BaseCompareService;

/**
 * Parser of the efficiency requests, chosen by request tag:
 * GetEnergyEfficiency gives the list of programs, rebates or tips
 * ([{"PromotionId","Type","Title","Description","ImageUrl","AddedCount","SavingAmount","LikeCount",
 * "IsLiked","ViewCount","AddedOn","IsSaved","SeeMoreUrl","ShowSeeMore","IsDREnrolled"}]) as
 * SerializableRecords; LikeSavingTip gives a LikeResponse ({"SavingTipId","LikeCount","IsLiked"});
 * AddDeleteSavingTips and ViewSavingTipMob give the reply object ({"Status","Message"} and
 * {"Status","UpdatedCount","LikeCount"}); every other tag gets the data text unchanged.
 */
public class EfficiencyModel extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse serviceResponse = new ServiceResponse();
        // A null tag matches none of the names and falls through to the last branch, which returns
        // the raw data.
        if ("GetEnergyEfficiency".equalsIgnoreCase(tag)) {
            serviceResponse.setData(parseItems(data));
        } else if ("LikeSavingTip".equalsIgnoreCase(tag)) {
            JSONObject jsonObject = new JSONObject(data);
            LikeResponse likeResponse = new LikeResponse();
            likeResponse.getResult().setSavingTipId(jsonObject.optString("SavingTipId"));
            likeResponse.getResult().setLikeCount(jsonObject.optString("LikeCount"));
            // optBoolean reads a missing IsLiked as false; the list rows below keep IsLiked as
            // text instead.
            likeResponse.getResult().setLiked(jsonObject.optBoolean("IsLiked"));
            serviceResponse.setData(likeResponse);
        } else if ("AddDeleteSavingTips".equalsIgnoreCase(tag) || "ViewSavingTipMob".equalsIgnoreCase(tag)) {
            // Data for these tags must be a JSON object, or the JSONObject constructor throws.
            serviceResponse.setData(new JSONObject(data));
        } else {
            serviceResponse.setData(data);
        }
        return serviceResponse;
    }

    private ArrayList<SerializableRecord> parseItems(String data) throws JSONException {
        ArrayList<SerializableRecord> items = new ArrayList<>();
        JSONArray rows = new JSONArray(data);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            SerializableRecord item = new SerializableRecord();
            // Slot numbers are fixed by this mapping, e.g. Title goes to value8 and ShowSeeMore to
            // value1, so code reading a row must use the same numbers; slots not listed stay
            // unset.
            item.setValue6(row.optString("PromotionId"));
            item.setValue5(row.optString("Type"));
            item.setValue8(row.optString("Title"));
            item.setValue9(row.optString("Description"));
            item.setValue10(row.optString("ImageUrl"));
            item.setValue11(row.optString("AddedCount"));
            item.setValue12(row.optString("SavingAmount"));
            item.setValue18(row.optString("LikeCount"));
            item.setValue19(row.optString("IsLiked"));
            item.setValue20(row.optString("ViewCount"));
            item.setValue21(row.optString("AddedOn"));
            item.setValue22(row.optString("IsSaved"));
            item.setValue23(row.optString("SeeMoreUrl"));
            item.setValue1(row.optString("ShowSeeMore"));
            // Only IsDREnrolled is read as a boolean; a missing key gives false.
            item.setValue25(row.optBoolean("IsDREnrolled"));
            items.add(item);
        }
        return items;
    }
}
