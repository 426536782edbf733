/*
 * Sends the app's requests to backend web services over HTTP POST and turns each reply into a
 * string, a list or a session object. Most public methods fill a Hashtable of parameters and pass
 * it to buildEncryptedQuery, which makes one encrypted form-style query. They hand that query,
 * with a controller and action name, to postEncryptedRequest, then read the reply with readStream
 * and either return the raw text or pass it to a handler or a JSON lookup. A second path,
 * postRequestWithHeaders, posts the parameters as plain JSON and adds login headers stored in
 * shared preferences. The class keeps no state of its own, and failures inside both posting
 * helpers become an empty reply, while uploadImage throws IOException instead.
 */
package app.webservices;

import android.util.Log;

import com.solsavo.scm_mobile.Handler.ConnectMeTopicHandler;
import com.solsavo.scm_mobile.Handler.DashboardOrderHandler;
import com.solsavo.scm_mobile.Handler.OneTimePaymentHandler;
import com.solsavo.scm_mobile.Handler.SmartHomeHandler;
import app.network.AesEncryptor;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.utils.DebugLog;
import app.model.ApplicantInfo;
import app.model.RecordEntry;
import app.model.SessionData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Holds only static methods and is declared abstract, so its service calls are used without
 * creating an instance.
 */
public abstract class WebServices
{

    /**
     * Requests the customer's dashboard order details through the encrypted path and returns the
     * list built by DashboardOrderHandler.parseDashboardOrders. All six arguments must be
     * non-null, because Hashtable.put throws NullPointerException on a null value and nothing here
     * catches it.
     */
    public static ArrayList getCustomerDashboardOrderDetails(String userId, String isUpdated,
                                                             String moduleCode, String token, String accNum, String zipcode)
    {

        String response = "";
        ArrayList arrTotalResult = null;

        InputStream data = null;
        Hashtable<String, String> hashParam = new Hashtable<String, String>();
        DashboardOrderHandler dashBoard = new DashboardOrderHandler();

        hashParam.put("UserID", userId);
        // The dashboard option is always "4" for this call, whatever the caller passes.
        hashParam.put("DashBoradOption", "4");
        hashParam.put("IsUpdated", isUpdated);
        hashParam.put("Token", token);
        hashParam.put("ModuleCode", moduleCode);
        hashParam.put("AccountNumber", accNum);
        hashParam.put("zipcode", zipcode);
        try
        {
            // When getBaseUrl differs from getBaseUrlApi, postEncryptedRequest builds base +
            // "UserLogin.svc/" + "CustomerDashBoardorderDetailMob" and sends the encrypted query
            // inside a JSON body.
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "CustomerDashBoardorderDetailMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        response = readStream(data);

        DebugLog.logDebug("WebServicesPost", "result from server :" + response);
        // The handler runs before the empty check, so it also receives "" when the request failed,
        // and the list returned is whatever the handler makes of that.
        arrTotalResult = dashBoard.parseDashboardOrders(response);

        if (!response.equalsIgnoreCase(""))
        {
            try
            {

            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        logWebServiceResult("-------WebServices-------", "Apply NestFanDurationResult ::CustomerDashBoardorderDetail " + response);

        return arrTotalResult;
    }

    /**
     * Looks up a bank name for a routing number through the plain-JSON path with login headers.
     * Returns "" when the request fails, when the reply is not the expected nested JSON, or when
     * the name is the text "null".
     */
    public static String getBillingBankName(String routingNo)
    {

        String output = "", response = "";
        InputStream data = null;
        Hashtable<String, String> hashParam = new Hashtable<String, String>();
        AesEncryptor crypt = new AesEncryptor();

        hashParam.put("RoutingNumber", routingNo);
        try
        {
            // Posts {"RoutingNumber": routingNo} without encryption to the API base URL +
            // "Billing/" + "GetBankRouting".
            data = postRequestWithHeaders(AppConfig.utils.getBaseUrlApi(), "Billing", "GetBankRouting", hashParam);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        output = readStream(data);
        DebugLog.logDebug("WebServicesPost", "return string : " + output);
        try
        {
            // The reply nests JSON inside a string, so the text under "result" is parsed a second
            // time. For {"result":"{\"listBillingRoutingBankName\":\"X\"}"} the name is X. If
            // "result" is missing, optString gives "", parsing "" throws JSONException, and the
            // method returns "".
            String result = new JSONObject(output).optString("result");
            String bankName = new JSONObject(result).getString("listBillingRoutingBankName");
            // The service can send the word null as a string, and comparing the text keeps it from
            // being returned as a bank name.
            if (!bankName.equalsIgnoreCase("null"))
            { // Only use it if there
                // are results
                try
                {
                    DebugLog.logDebug("WebServicesPost", "wholeresult : " + bankName);
                    response = bankName;
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        logSaveResult(response);
        return (response);
    }

    /**
     * Posts an empty JSON object to a full URL given by the caller and reads a geocoding-style
     * reply. Returns the postal codes found in the first result's address components, followed by
     * that result's formatted address as the last element. The list is empty when the reply is
     * empty or its status is not OK.
     */
    public static ArrayList getPostalCodeFromAddress(String Url)
    {
        InputStream data = null;
        ArrayList<String> list = new ArrayList<>();
        JSONObject object = new JSONObject();
        String response = null;
        try
        {
            // The body is always the two characters "{}", so Content-Length is 2.
            byte[] postData = object.toString().getBytes("UTF-8");
            int c = postData.length;
            URL url = new URL(Url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            // Redirects are not followed. A 3xx reply is below 400, so its body is read from the
            // normal input stream.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");

            conn.setRequestProperty("Content-Length", Integer.toString(c));
            conn.setUseCaches(false);

            DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
            writer.write(postData);

            int responseCode = conn.getResponseCode();
            String responseMessage = conn.getResponseMessage();
            // Replies of 400 and above are read from the error stream, because
            // HttpURLConnection.getInputStream throws for those codes and the error body would be
            // lost.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
            {
                data = conn.getErrorStream();
            }
            else
            {
                data = conn.getInputStream();
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        response = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server123 :" + response);

        if (!response.equalsIgnoreCase(""))
        {
            try
            {
                JSONObject geocodeResponse = new JSONObject(response);
                if (geocodeResponse.optString("status").equalsIgnoreCase("OK"))
                {
                    JSONArray results = geocodeResponse.optJSONArray("results");
                    // Only the first entry of "results" is searched for components.
                    JSONArray jsonArray = results.optJSONObject(0).optJSONArray("address_components");

                    if (jsonArray.length() > 0)
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // Each component's "types" array is scanned, and the component is
                            // collected when any type equals "postal_code", ignoring case. For
                            // example, components [{long_name:"12345", types:["postal_code"]},
                            // {long_name:"Main St", types:["route"]}] add only "12345".
                            if (jsonArray.optJSONObject(i).has("types"))
                            {
                                JSONArray jsonObject = jsonArray.optJSONObject(i).optJSONArray("types");
                                for (int j = 0; j < jsonObject.length(); j++)
                                {
                                    if (jsonObject.get(j).toString().equalsIgnoreCase("postal_code"))
                                    {
                                        list.add(jsonArray.optJSONObject(i).getString("long_name").toString());
                                        DebugLog.logDebug("WebServicesPost", "postal code value from service :" + jsonArray.optJSONObject(i).getString("long_name").toString());
                                    }
                                }
                            }
                        }

                    }
                    // The formatted address is added after the loop. With one postal code the list
                    // is ["12345", address], so callers find the address at the last index and not
                    // at a fixed position. It is also added when no postal code was found, which
                    // gives a one-element list.
                    list.add(results.optJSONObject(0).optString("formatted_address"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        logWebServiceResult("-------WebServices-------", "Apply NestFanDurationResult :: " + list);

        return list;
    }

    /**
     * Writes the same message at Android error level and through DebugLog, and the DebugLog copy's
     * tag gets "SCM ::" in front of the prefix.
     */
    private static void logWebServiceResult(String prefix, String result)
    {
        Log.e(prefix, result);
        DebugLog.logDebug("SCM ::" + prefix, " " + result);
    }

    /**
     * Sends a ConnectMe topic message through the encrypted path as a pre-login request. Returns
     * the text under GetSetConnectMeTopicMobResult, or "" if the reply is empty, is not JSON,
     * lacks that key or holds the word null. Every argument except fileNameScr must be non-null,
     * since Hashtable rejects null values.
     */
    public static String setConnectMeTopic(String reason, String topicId, String subject, String messageBody, String sessionCode, String reportWaterStreet, String latitude, String longitude, String fileNameScr)
    {

        InputStream data = null;
        String response = "";
        String result = "";

        Hashtable<String, String> hashParam = new Hashtable<String, String>();
        AesEncryptor crypt = new AesEncryptor();

        hashParam.put("Reason", reason);
        // Fields this call does not collect are still sent, as empty strings.
        hashParam.put("IsShow", "0");
        hashParam.put("TopicId", topicId);
        hashParam.put("FirstName", "");
        hashParam.put("PhoneNumber", "");
        hashParam.put("OutageType", "");
        hashParam.put("StreetNumber", "");
        hashParam.put("StreetName", "");
        hashParam.put("AptUnit", "");
        hashParam.put("zipcode", "");
        hashParam.put("CrossStreet", "");
        hashParam.put("Description", "");
        hashParam.put("Subject", subject);
        // Values encoded here are encoded again in buildEncryptedQuery, so they reach the query
        // twice encoded. Trace for "a&b": urlEncode gives "a%26b". buildEncryptedQuery then turns
        // "%" into "%25" to give "a%2526b", decodes that to "a%26b" and encodes it back to
        // "a%2526b".
        hashParam.put("MessageBody", urlEncode(messageBody));
        hashParam.put("SessionCode", sessionCode);
        hashParam.put("AccountNumber", "");
        hashParam.put("ReporterAddressT", urlEncode(reportWaterStreet));
        hashParam.put("Latitude", latitude);
        hashParam.put("Longitude", longitude);
        hashParam.put("isPreLogin", "1");
        hashParam.put("UtilityAccountNumber", "");
        hashParam.put("LastName", "");
        hashParam.put("City", "");
        hashParam.put("MailTo", "");
        // The attachment name is added only when one is given, so null and "" both leave the key
        // out of the query.
        if (fileNameScr != null && !fileNameScr.equalsIgnoreCase(""))
        {
            hashParam.put("AttachmentName", fileNameScr);
        }
        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "Connectme", "GetSetConnectMeTopicMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        response = readStream(data);

        DebugLog.logDebug("WebServicesPost", "result from server :" + response);

        if (!response.equalsIgnoreCase(""))
        {
            try
            {
                // getString throws when the key is missing, and the catch below leaves the result
                // as "".
                String topicResult = new JSONObject(response).getString("GetSetConnectMeTopicMobResult");
                if (!topicResult.equalsIgnoreCase("null"))
                { // Only use it if there
                    // are results
                    try
                    {
                        DebugLog.logDebug("WebServicesPost", "wholeresult : " + topicResult);
                        result = topicResult;
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Reads a stream to its end and decodes it as UTF-8. Returns "" when the stream is null or
     * reading fails, because a null stream throws NullPointerException inside the try and the
     * general handler catches it. The stream is not closed here.
     */
    public static String readStream(InputStream data)
    {
        String response = "";

        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Bytes are gathered first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 1024-byte reads is still decoded whole.
            byte buffer[] = new byte[1024];
            int read;
            while ((read = data.read(buffer)) != -1)
            {
                baos.write(buffer, 0, read);
            }
            response = baos.toString("UTF-8");

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Form-encodes a value as UTF-8: a space becomes "+", "&" becomes "%26" and "%" becomes "%25".
     * On any exception, including a null argument, the input is returned unchanged.
     */
    public static String urlEncode(String url)
    {
        String encodedStr = "";
        try
        {
            encodedStr = URLEncoder.encode(url, "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            encodedStr = url;
        }
        return encodedStr;
    }

    /**
     * Uploads one file as multipart form data to the given URL and returns the reply body as one
     * string. Errors while setting up or writing the request are rethrown as IOException. Replies
     * other than 200 are read from the error stream and returned the same way, so the caller must
     * inspect the text to tell success from failure.
     */
    public static String uploadImage(String sURL, String fileName) throws IOException
    {

        DebugLog.logError("WebServicesPost", "ImageUpload url" + sURL);

        DebugLog.logError("WebServicesPost", "ImagePath  url" + fileName);
        String responseFromServer = null;
        InputStream in = null;
        URL url = new URL(sURL);
        HttpURLConnection httpUrlConnection = null;
        if (url.openConnection() instanceof HttpURLConnection)
        {
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // The entity holds the multipart body, and it chooses its own boundary, which it
            // reports through getContentType.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            File doc = new File(fileName);
            // The file is sent with the generic binary content type, whatever its real format.
            FileBody fileBody = new FileBody(doc, "application/octet-stream");
            entity.addPart("file", fileBody);

            try
            {
                // Reads time out after 15 seconds and connecting after 10, which is shorter than
                // the 120-second read limit the posting helpers use.
                httpUrlConnection.setReadTimeout(15000);
                httpUrlConnection.setConnectTimeout(10000);
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
                // The Content-Type header must come from the entity, because it carries the
                // boundary string the server needs to split the body into parts.
                httpUrlConnection.setRequestProperty("Content-Type", entity.getContentType().getValue());

                // The file goes out as one multipart part named "file".
                java.io.OutputStream out = httpUrlConnection.getOutputStream();
                entity.writeTo(out);
                out.close();
                // getOutputStream has already connected, so this call has no further effect.
                httpUrlConnection.connect();

                // Only exactly 200 counts as success here, while the posting helpers below treat
                // every code under 400 as success.
                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    in = httpUrlConnection.getInputStream();

                }
                else
                {
                    in = httpUrlConnection.getErrorStream();

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new IOException(e);
            }

        }

        // readLine drops line breaks and the pieces are joined with nothing between them, so a
        // multi-line reply comes back as one line.
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String sResponse;
        StringBuilder s = new StringBuilder();
        while ((sResponse = br.readLine()) != null)
        {
            s = s.append(sResponse);
        }

        DebugLog.logDebug("WebServicesPost", "Response frm server: " + s);
        try
        {
            responseFromServer = s.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseFromServer = "";
        }

        return responseFromServer;
    }

    /**
     * Posts one encrypted query and returns the reply stream, or an empty stream if anything
     * throws. For a non-API base the body is {"encType":"A","EncQuery":dataToPost}. For the API
     * base the body stays "{}", and the stored UserID and Token go in headers instead.
     */
    public static InputStream postEncryptedRequest(String baseUrl, String controller, String action, String dataToPost)
    {
        InputStream data = null;

        try
        {
            StringBuffer sb = new StringBuffer(baseUrl);

            // Builds one of two URL shapes. For the API base it is base + controller + "/" +
            // action, for example B + "Billing/GetBankRouting". For any other base it is base +
            // controller + ".svc/" + action, for example B +
            // "UserLogin.svc/GetCityStateAndCountryMob". An empty controller or action is left
            // out.
            if (baseUrl.equalsIgnoreCase(AppConfig.utils.getBaseUrlApi()))
            {
                if (!controller.equalsIgnoreCase(""))
                {
                    sb.append(controller + "/");
                }
            }
            else
            {
                if (controller.equalsIgnoreCase(""))
                {
                    // Nothing to do
                }
                else
                {
                    sb.append(controller + getServiceSuffix());
                }
            }
            if (action.equalsIgnoreCase(""))
            {
                // Nothing to do
            }
            else
            {
                sb.append(action);
            }
            DebugLog.logDebug("WebServicesPost", "URL TO POST DATA :  " + sb.toString());
            DebugLog.logDebug("WebServicesPost", "<<<<<<ENCRYPTED VALUE>>>>>>" + dataToPost);
            JSONObject parms = new JSONObject();
            // The encrypted query goes into the body only for a non-API base, so posting to the
            // API base sends "{}" whatever dataToPost holds.
            if (!baseUrl.equalsIgnoreCase(AppConfig.utils.getBaseUrlApi()))
            {
                parms.put("encType", "A");
                parms.put("EncQuery", dataToPost);
            }
            DebugLog.logDebug("WebServicesPost", "json onject : " + parms.toString());
            // Content-Length is the byte count of the UTF-8 body, not its character count, so
            // non-ASCII text still gets the right length.
            byte[] postData = parms.toString().getBytes("UTF-8");
            int c = postData.length;
            URL url = new URL(sb.toString());

            // Create connection
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");

            conn.setRequestProperty("Content-Length", Integer.toString(c));
            conn.setUseCaches(false);
            // Connecting may take 10 seconds and each read up to 120 seconds. A timeout throws,
            // and the outer catch turns it into an empty reply.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(120000);

            if (baseUrl.equalsIgnoreCase(AppConfig.utils.getBaseUrlApi()))
            {
                try
                {

                    // Headers are added only when a login token is stored, so a request made
                    // before login goes out without them. A failure while reading preferences is
                    // caught here, so the request is still sent.
                    if (!SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(
                            AppConfig.utils.getLoginTokenKey()).isEmpty())
                    {
                        conn.setRequestProperty("UserID", SharedprefStorage.getInstance(
                                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getUserIdKey()));
                        conn.setRequestProperty("Token", SharedprefStorage.getInstance(
                                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getLoginTokenKey()));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
            writer.write(postData);

            int responseCode = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream so the caller still gets the
            // service's error body.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
            {
                data = conn.getErrorStream();
            }
            else
            {
                data = conn.getInputStream();
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a bad URL, a JSON error or a timeout, is logged and replaced by
            // an empty stream, so a failed request reads as "" downstream.
            logWebServiceResult(e.getClass().getName(), e.getMessage());

            data = new ByteArrayInputStream("".getBytes());
        }
        return data;

    }   // End of Post request with body parameters

    /**
     * Gives the text placed between controller and action when the base URL is not the API base.
     */
    public static String getServiceSuffix()
    {
        return ".svc/";
    }

    /**
     * Posts the parameters as a plain JSON object, one string member per Hashtable entry, and
     * returns the reply stream, or an empty stream on failure. The controller is used only with
     * the API base URL, and with any other base the URL is just base + action.
     */
    public static InputStream postRequestWithHeaders(String baseUrl, String controller, String action, Hashtable<String, String> hashTableParms)
    {
        InputStream data = null;
        try
        {
            StringBuffer sb = new StringBuffer(baseUrl);
            if (baseUrl.equalsIgnoreCase(AppConfig.utils.getBaseUrlApi()) && !controller.equalsIgnoreCase(""))
            {
                sb.append(controller + "/");
            }
            if (action.equalsIgnoreCase(""))
            {
                // Nothing to do
            }
            else
            {
                sb.append(action);
            }
            DebugLog.logDebug("WebServicesPost", "URL TO POST DATA :  " + sb.toString());
            DebugLog.logDebug("WebServicesPost", "<<<<<<ENCRYPTED VALUE>>>>>>" + hashTableParms);
            JSONObject parms = new JSONObject();
            // Hashtable keys come out in no fixed order, so members may appear in any order in the
            // body, and JSON object readers do not depend on that order.
            for (String s : hashTableParms.keySet())
            {
                parms.put(s, hashTableParms.get(s));
            }
            DebugLog.logDebug("WebServicesPost", "json onject : " + parms.toString());
            byte[] postData = parms.toString().getBytes("UTF-8");
            int c = postData.length;
            URL url = new URL(sb.toString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");

            conn.setRequestProperty("Content-Length", Integer.toString(c));
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);

            conn.setReadTimeout(120000);
            if (baseUrl.equalsIgnoreCase(AppConfig.utils.getBaseUrlApi()))
            {
                try
                {
                    // Chooses headers for the API base. With no stored login token, a Token header
                    // is sent, without UserID, only if a value is stored under the key from
                    // getEmptyValue. With a stored login token, both UserID and Token come from
                    // preferences.
                    if (SharedprefStorage
                            .getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .loadPreferences(AppConfig.utils.getLoginTokenKey()).isEmpty())
                    {
                        if (!SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getEmptyValue()).isEmpty())
                        {
                            conn.setRequestProperty("Token", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getEmptyValue()));
                        }
                    }
                    else
                    {
                        conn.setRequestProperty("UserID", SharedprefStorage.getInstance(
                                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getUserIdKey()));
                        conn.setRequestProperty("Token", SharedprefStorage.getInstance(
                                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getLoginTokenKey()));

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
            writer.write(postData);
            int responseCode = conn.getResponseCode();
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
            {
                data = conn.getErrorStream();
            }
            else
            {
                data = conn.getInputStream();
            }
        }
        catch (Exception e)
        {
            logWebServiceResult(e.getClass().getName(), e.getMessage());
            data = new ByteArrayInputStream("".getBytes());
        }
        return data;
    }

    /**
     * Joins the parameters as key=value pairs separated by "&", form-encodes each value, and
     * encrypts the result with AesEncryptor under AppConfig's secret key. A null or empty table
     * encrypts the empty string instead. Pair order follows Hashtable enumeration, not the order
     * of the put calls.
     */
    public static String buildEncryptedQuery(Hashtable<String, String> parms)
    {

        AesEncryptor crypt = new AesEncryptor();
        StringBuffer sb = new StringBuffer();
        String hashData = "";
        if (parms == null || parms.isEmpty())
        {
            try
            {
                hashData = crypt.encrypt(hashData, AppConfig.utils.getSecretKey());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            for (Enumeration<String> iterator = parms.keys(); iterator.hasMoreElements(); )
            {
                String key = iterator.nextElement();
                sb.append(key + "=");
                String value = "";
                // Values under the key "xml" skip the percent doubling, so escapes already in them
                // are decoded by the next step and then encoded again.
                if (key.equalsIgnoreCase("xml"))
                {
                    value = parms.get(key);
                }
                else
                {

                    // Doubling each "%" to "%25" makes the decode below give back the original
                    // text, so literal percent signs survive. For example, "50%off" becomes
                    // "50%25off", decodes to "50%off" and encodes to "50%25off". A value with no
                    // "%", such as "a b", decodes unchanged and encodes to "a+b".
                    value = parms.get(key).replaceAll("%", "%" + "2" + "5");
                }
                String valueEncoded = null;
                try
                {
                    valueEncoded = urlEncode(URLDecoder.decode(value, "UTF-8"));
                }
                catch (UnsupportedEncodingException e1)
                {
                    e1.printStackTrace();
                }
                sb.append(valueEncoded + "&");
            }
            // Removes the "&" after the last pair. The table is non-empty in this branch, so there
            // is always one to remove. For example, {ZipCode=12345} gives "ZipCode=12345" before
            // encryption.
            sb.deleteCharAt(sb.length() - 1);
            hashData = sb.toString();

            try
            {
                hashData = crypt.encrypt(hashData, AppConfig.utils.getSecretKey());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            DebugLog.logDebug("Encrpted Data : ", "= " + hashData);
        }

        return hashData;
    }   // End of query constructor

    /**
     * Fetches city, state and country for a zip code through the encrypted path and returns the
     * raw reply text, or "" on failure. Parsing is left to the caller.
     */
    public static String getCityStateByZip(String zipCode)
    {
        InputStream data = null;
        String strCityState = "";

        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        hashParam.put("ZipCode", zipCode);

        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "GetCityStateAndCountryMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        strCityState = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server :" + strCityState);

        logWebServiceResult("--WebServices--", "Apply NestFanDurationResult :: " + strCityState);
        return strCityState;
    }

    /**
     * Fetches the dwelling type list as raw reply text. Token and UserID are sent only when token
     * is non-empty. token must not be null, and userId must not be null when token is non-empty.
     */
    public static String getDwellingTypes(String token, String userId)
    {

        InputStream data = null;
        String strDwellingTypes = "";

        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        if (!token.isEmpty())
        {
            hashParam.put("Token", token);
            hashParam.put("UserID", userId);
        }

        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "GetDwellingTypeMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        strDwellingTypes = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server :" + strDwellingTypes);

        logWebServiceResult("--WebServices--", "Apply NestFanDurationResult :: " + strDwellingTypes);
        return strDwellingTypes;
    }

    /**
     * Fetches household information for an account and session as raw reply text. accountNumber
     * and sessionCode must be non-null, and the token rule is the same as in getDwellingTypes.
     */
    public static String getApplicantHouseholdInfo(String accountNumber, String sessionCode, String token, String userId)
    {

        InputStream data = null;
        String strApplicantHouseholdInfo = "";

        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        hashParam.put("AccountNumber", accountNumber);
        hashParam.put("SessionCode", sessionCode);
        if (!token.isEmpty())
        {
            hashParam.put("Token", token);
            hashParam.put("UserID", userId);
        }

        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "GetApplicantHouseholdInformationMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        strApplicantHouseholdInfo = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server :" + strApplicantHouseholdInfo);

        logWebServiceResult("--WebServices--", "Apply NestFanDurationResult :: " + strApplicantHouseholdInfo);
        return strApplicantHouseholdInfo;
    }

    /**
     * Fetches how-often-paid options as raw reply text, with the same token rule as
     * getDwellingTypes.
     */
    public static String getApplicantOftenPaid(String token, String userId)
    {

        InputStream data = null;
        String strApplicantOftenPaid = "";

        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        if (!token.isEmpty())
        {
            hashParam.put("Token", token);
            hashParam.put("UserID", userId);
        }

        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "GetApplicantOftenPaidMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        strApplicantOftenPaid = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server :" + strApplicantOftenPaid);

        logWebServiceResult("--WebServices--", "Apply NestFanDurationResult :: " + strApplicantOftenPaid);
        return strApplicantOftenPaid;
    }

    /**
     * Fetches primary fuel types as raw reply text, with the same token rule as getDwellingTypes.
     */
    public static String getPrimaryFuelTypes(String token, String userId)
    {

        InputStream data = null;
        String strPrimaryFuelTypes = "";

        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        if (!token.isEmpty())
        {
            hashParam.put("Token", token);
            hashParam.put("UserID", userId);
        }

        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "GetPrimaryFuelTypeMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        strPrimaryFuelTypes = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server :" + strPrimaryFuelTypes);
        logWebServiceResult("--WebServices--", "Apply NestFanDurationResult :: " + strPrimaryFuelTypes);
        return strPrimaryFuelTypes;
    }

    /**
     * Fetches secondary fuel types as raw reply text, with the same token rule as
     * getDwellingTypes.
     */
    public static String getSecondaryFuelTypes(String token, String userId)
    {

        InputStream data = null;
        String strSecondaryFuelTypes = "";

        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        if (!token.isEmpty())
        {

            hashParam.put("Token", token);
            hashParam.put("UserID", userId);
        }

        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "GetSecondryFuelTypeMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        strSecondaryFuelTypes = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server :" + strSecondaryFuelTypes);
        logWebServiceResult("--WebServices--", "Apply NestFanDurationResult :: " + strSecondaryFuelTypes);
        return strSecondaryFuelTypes;
    }

    /**
     * Fetches ConnectMe topics for a language from the same action that setConnectMeTopic posts
     * to, told apart only by the parameters sent. ConnectMeTopicHandler parses the reply, and its
     * getTopics result is returned.
     */
    public static ArrayList getConnectMeTopics(String langCode)
    {
        String return_string = "";

        InputStream data = null;
        Hashtable<String, String> hashParam = new Hashtable<String, String>();
        ArrayList getConnectMeTopicData = new ArrayList();
        ConnectMeTopicHandler getConnectMeTopicHandler = new ConnectMeTopicHandler();
        hashParam.put("isMobile", "1");
        hashParam.put("IsReportWaterWaste", "1");
        hashParam.put("LanguageCode", langCode);
        hashParam.put("Isprelogin", "1");
        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "Connectme", "GetSetConnectMeTopicMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        return_string = readStream(data);
        DebugLog.logDebug("WebServicesPost", "return string : " + return_string);
        getConnectMeTopicHandler.parseTopicsResponse(return_string);
        getConnectMeTopicData = getConnectMeTopicHandler.getTopics();
        logWebServiceResult("-------WebServices-------", "Apply NestFanDurationResult :: " + getConnectMeTopicData);
        return getConnectMeTopicData;
    }

    /**
     * Fetches smart-home data for one account and appliance id. The id is sent as text and is also
     * given to SmartHomeHandler, which parses the reply. token must be non-null.
     */
    public static ArrayList getSmartHomeAppliances(String accountNumber, int applianceId, String token, String userId)
    {
        String return_string = "";
        InputStream data = null;
        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        hashParam.put("ApplianceId", applianceId + "");
        // accountNumber + "" turns a null account number into the text "null", so Hashtable.put
        // does not fail here.
        hashParam.put("AccountNumber", accountNumber + "");
        if (!token.isEmpty())
        {
            hashParam.put("Token", token);
            hashParam.put("UserID", userId);
        }
        ArrayList getSmartHomeHandlerData = new ArrayList();
        SmartHomeHandler getSmartHomeHandler = new SmartHomeHandler(applianceId);
        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "Smart", "GetSmartHomeMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        return_string = readStream(data);
        getSmartHomeHandler.parseResponse(return_string);
        getSmartHomeHandlerData = getSmartHomeHandler.getAppliances();
        logWebServiceResult("-------WebServices-------", "Apply NestFanDurationResult :: " + getSmartHomeHandlerData);
        return getSmartHomeHandlerData;
    }

    /**
     * Validates a one-time payment login through the plain-JSON path and builds a new SessionData
     * from the reply. The handler's parsed results are always stored. After that, the first
     * element of the ValidateOnetimepaymentMobResult array decides what else is set.
     */
    public static SessionData validateOneTimePayment(SessionData user, String lang)
    {

        InputStream input = null;
        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        String resultObjString = "";
        String output = "";
        // The "" prefix turns null values into the text "null", so these puts do not fail on a
        // null getter result.
        hashParam.put("UtilityAccountNumber", "" + user.getSessionName());
        hashParam.put("MobilePhone", "" + user.getDeviceName());
        hashParam.put("LanguageCode", "" + lang);
        hashParam.put("Mode", "0");
        OneTimePaymentHandler oneTimePayment = new OneTimePaymentHandler();
        AesEncryptor crypt = new AesEncryptor();
        try
        {
            // Goes to the API base URL, so the controller is used and any stored login headers are
            // attached.
            input = postRequestWithHeaders(AppConfig.utils.getBaseUrlApi(), "UserLogin", "ValidateOnetimepaymentMob", hashParam);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        SessionData sessionData = new SessionData();
        // convert input stream to string
        output = readStream(input);
        DebugLog.logDebug("WebServicesPost", "return string : " + output);
        // The handler reads the whole reply, separately from the result parsing below.
        oneTimePayment.parseOneTimePayments(output);
        sessionData.setItems(oneTimePayment.getResults());

        try
        {
            resultObjString = (new JSONObject(output).getString("ValidateOnetimepaymentMobResult"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // A missing result key leaves resultObjString as "", which passes this check. Parsing ""
        // then throws, is caught, and leaves sessionData inactive.
        if (!resultObjString.equalsIgnoreCase("null"))
        { // Only parse if there
            // are results
            try
            {
                // The result string holds a JSON array, and only its first object is read. An
                // object with STATUS carries a status and a message, which go to region and title.
                // An object without it carries LoginToken and userId. Both cases mark the session
                // active, while an empty array throws and leaves it inactive.
                JSONArray resultArray = new JSONArray(resultObjString);
                JSONObject resultObject = resultArray.getJSONObject(0);
                if (resultObject.has("STATUS"))
                {
                    String status = resultObject.optString("STATUS");
                    String message = resultObject.optString("Message");
                    sessionData.setRegion(status);
                    sessionData.setTitle(message);
                }
                else
                {

                    sessionData.setTokenValue(resultArray.optJSONObject(0).optString("LoginToken"));
                    sessionData.setUserId(resultArray.optJSONObject(0).optString("userId"));
                }

                sessionData.setActive(true);
                DebugLog.logDebug("WebServicesPost", "decrypted result : " + input);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        logSaveResult(resultObjString);
        return sessionData;

    }

    /**
     * Writes a final value to the debug log under a fixed tag.
     */
    private static void logSaveResult(String result)
    {
        DebugLog.logDebug("SCM :: WebServices NestFanDurationResult = ", " " + result);
    }

    /**
     * Saves the applicant's household form through the encrypted path and returns the raw reply
     * text. Every argument and every ApplicantInfo getter used here must be non-null, since
     * Hashtable.put rejects nulls and this method does not catch that. userId fills both the
     * Userid and AccountNumber keys.
     */
    public static String setApplicantHouseholdInfo(String userId, String sessionId, ApplicantInfo applicantInfo,
                                                   String myXML, String earnedXML, String unearnedXML)
    {
        String result = "";
        InputStream data = null;
        Hashtable<String, String> hashParam = new Hashtable<String, String>();
        hashParam.put("Userid", userId);
        hashParam.put("AccountNumber", userId);
        hashParam.put("SessionCode", sessionId);
        hashParam.put("ApplicantId", applicantInfo.getApplicantId());
        hashParam.put("HomeAddressLine1", applicantInfo.getHomeAddressLine1());
        hashParam.put("HomeAddressLine2", applicantInfo.getHomeAddressLine2());
        hashParam.put("HomeZipCode", applicantInfo.getHomeZipCode());
        hashParam.put("HomeCity", applicantInfo.getHomeCity());
        hashParam.put("HomeState", applicantInfo.getHomeState());
        hashParam.put("HomeCountry", applicantInfo.getHomeCountry());
        hashParam.put("MailingAddressLine1", applicantInfo.getMailingAddressLine1());
        hashParam.put("MailingAddressLine2", applicantInfo.getMailingAddressLine2());
        hashParam.put("MailingZipCode", applicantInfo.getMailingZipCode());
        hashParam.put("MailingCity", applicantInfo.getMailingCity());
        hashParam.put("MailingState", applicantInfo.getMailingState());
        hashParam.put("MailingCountry", applicantInfo.getMailingCountry());
        hashParam.put("PhoneNumber", applicantInfo.getPhoneNumber());
        hashParam.put("AlternateNumber", applicantInfo.getAlternateNumber());
        hashParam.put("EmailID", applicantInfo.getEmailId());
        hashParam.put("DwellingType", applicantInfo.getDwellingType());
        hashParam.put("DwellOwnership", applicantInfo.getDwellOwnership());
        hashParam.put("LandlordsMobileNo", applicantInfo.getLandlordMobileNo());
        hashParam.put("LandlordAddress", applicantInfo.getLandlordAddress());
        hashParam.put("IsIncludeElec", applicantInfo.getIncludeElec());
        hashParam.put("IsLowincomeAssist", applicantInfo.getLowIncomeAssist());
        hashParam.put("IsResidentHCare", applicantInfo.getResidentHealthCare());
        hashParam.put("PrimaryFuelSupplierName", applicantInfo.getPrimaryFuelSupplierName());
        hashParam.put("PrimaryFuelTypeID", applicantInfo.getPrimaryFuelType());
        hashParam.put("PrimaryFuelAccount", applicantInfo.getPrimaryFuelAccount());
        hashParam.put("SecondaryFuelSupplierName", applicantInfo.getSecondaryFuelSupplierName());
        hashParam.put("SecondaryFuelAccount", applicantInfo.getSecondaryFuelAccount());
        hashParam.put("SecondaryFuelTypeID", applicantInfo.getSecondaryFuelType());
        // These three values are sent under keys other than "xml", so buildEncryptedQuery doubles
        // their percent signs and keeps them like any other value.
        hashParam.put("MyXML", myXML);
        hashParam.put("EarnedXML", earnedXML);
        hashParam.put("UnEarnedXML", unearnedXML);
        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "UserLogin", "GetSetApplicantHouseholdInformationMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // convert input stream to string
        result = readStream(data);
        DebugLog.logDebug("WebServicesPost", "result from server :" + result);

        logWebServiceResult("--WebServices--", "Apply NestFanDurationResult :: " + result);
        return result;
    }

    /**
     * Reads the string stored under key + "NestFanDurationResult" in a JSON reply; for example,
     * the key "SetSmartHomeMob" looks up "SetSmartHomeMobNestFanDurationResult". Returns "" for
     * null or empty input. Throws JSONException when the text is not a JSON object or the key is
     * missing, and the caller decides what to do.
     */
    public static String extractNestFanResult(String in, String key) throws JSONException
    {
        String finalResponse = "";
        if (in != null && in.length() > 0)
        {
            finalResponse = new JSONObject(in).getString(key + "NestFanDurationResult");
            try
            {
                DebugLog.logDebug("WebServicesPost", "wholeresult : " + finalResponse);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        return finalResponse;
    }

    /**
     * Saves one smart-home schedule or setting. applianceId selects which RecordEntry getters fill
     * which service fields, and ids outside 1 to 9 send only Token and UserID, and only when token
     * is non-empty. The reply goes through extractNestFanResult with "SetSmartHomeMob", and "" is
     * returned when that throws.
     */
    public static String setSmartHomeAppliance(String accNum, int applianceId, String userApplianceId, RecordEntry entry, String strModelNumber, String token, String userId)
    {

        String response = "";

        InputStream data = null;
        Hashtable<String, String> hashParam = new Hashtable<String, String>();

        // Id 1 sends a wash type and a start time, with no off time.
        if (applianceId == 1)
        {
            hashParam.put("AccountNumber", "" + accNum);

            hashParam.put("UserApplianceId", userApplianceId);
            // Prefixing "" turns null getter results into the text "null". userApplianceId,
            // strModelNumber and, for id 1, entry.getName() are put directly and so must be
            // non-null.
            hashParam.put("TypeOfWash", "" + entry.getId());
            hashParam.put("DayId", entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "1");
        }
        else if (applianceId == 2)
        {
            // Id 2 adds Brightness from getType and an OffTime taken from the entry's description.
            hashParam.put("AccountNumber", "" + accNum);
            hashParam.put("Brightness", "" + entry.getType());
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("DayId", "" + entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("OffTime", "" + entry.getDescription());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "2");
        }
        else if (applianceId == 3)
        {
            // Id 3 sends the temperature mode, target temperature and room temperature from
            // category, tag and notes.
            hashParam.put("AccountNumber", "" + accNum);
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("TemperatureMode", "" + entry.getCategory());
            hashParam.put("Temperature", "" + entry.getTag());
            hashParam.put("RoomTemperature", "" + entry.getNotes());
            hashParam.put("DayId", "" + entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("OffTime", "" + entry.getDescription());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "3");
        }
        else if (applianceId == 4)
        {
            // Id 4 takes its Mode from getUrl.
            hashParam.put("AccountNumber", "" + accNum);
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("DayId", "" + entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("OffTime", "" + entry.getDescription());
            hashParam.put("Mode", "" + entry.getUrl());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "4");

        }
        else if (applianceId == 5)
        {
            // Id 5 sends no day or time fields. Fridge and freezer temperatures come from
            // getUpdatedAt and getCreatedAt, and the light and filter status from getSource and
            // getTarget.
            hashParam.put("AccountNumber", "" + accNum);
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("Mode", "" + entry.getParentId());
            hashParam.put("FridgeTemp", "" + entry.getUpdatedAt());
            hashParam.put("FreezerTemp", "" + entry.getCreatedAt());
            hashParam.put("RefrigeratorLight", "" + entry.getSource());
            hashParam.put("WaterFilterStatus", "" + entry.getTarget());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "5");
        }
        else if (applianceId == 6)
        {
            // Ids 6 and 8 send the same fields, and id 9 sends them in another order, which a
            // Hashtable does not keep anyway.
            hashParam.put("AccountNumber", "" + accNum);
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("TemperatureMode", "" + entry.getCategory());
            hashParam.put("LoadType", "" + entry.getStatus());
            hashParam.put("DayId", "" + entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "6");

        }
        else if (applianceId == 7)
        {
            hashParam.put("AccountNumber", "" + accNum);
            // ApplianceId is put twice for id 7, and the later put replaces the first with the
            // same value "7".
            hashParam.put("ApplianceId", "" + applianceId);
            hashParam.put("Temperature", "" + entry.getTag());
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("JacuzziAuto", "" + entry.getOwner());
            hashParam.put("JacuzziLight", "" + entry.getPriority());
            hashParam.put("DayId", "" + entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("OffTime", "" + entry.getDescription());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "7");

        }
        else if (applianceId == 8)
        {
            hashParam.put("AccountNumber", "" + accNum);
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("TemperatureMode", "" + entry.getCategory());
            hashParam.put("LoadType", "" + entry.getStatus());
            hashParam.put("DayId", "" + entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "8");

        }
        else if (applianceId == 9)
        {
            hashParam.put("AccountNumber", "" + accNum);
            hashParam.put("UserApplianceId", userApplianceId);
            hashParam.put("DayId", "" + entry.getName());
            hashParam.put("OnTime", "" + entry.getCode());
            hashParam.put("TemperatureMode", "" + entry.getCategory());
            hashParam.put("LoadType", "" + entry.getStatus());
            hashParam.put("IsActive", "" + entry.getExternalRef());
            hashParam.put("ModelNumber", strModelNumber);
            hashParam.put("ApplianceId", "9");

        }
        // token must be non-null. Token and UserID are added after the appliance fields, and only
        // when token is non-empty.
        if (!token.isEmpty())
        {
            hashParam.put("Token", token);
            hashParam.put("UserID", userId);
        }
        try
        {
            data = postEncryptedRequest(AppConfig.utils.getBaseUrl(), "Smart", "SetSmartHomeMob", buildEncryptedQuery(hashParam));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        // convert input stream to string
        String returnString = readStream(data);
        DebugLog.logDebug("WebServicesPost", "return string : " + returnString);

        try
        {
            // If the reply is not JSON or lacks the result key, the exception leaves response as
            // "".
            response = "" + extractNestFanResult(returnString, "SetSmartHomeMob");

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        logSaveResult(response);
        return response;
    }

}   // End of WebServices class
