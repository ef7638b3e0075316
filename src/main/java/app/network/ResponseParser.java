/*
 * Base class of the response parsers. parseResponse fills a ServiceResult's flags and message from
 * raw response text and keeps the parsed JSON and its "result" object in fields. Subclasses
 * implement convert to map the text to their result type.
 */
package app.network;

import com.iseazy.capcalm.R;

import java.io.InvalidObjectException;

import org.json.JSONObject;

import app.welretia.TranslatedStrings;
import app.security.CryptoUtils;

public abstract class ResponseParser<E> {

    public JSONObject json;
    public JSONObject result;

    public final void parseResponse(ServiceResult response, String responseString) {
        try {
            if (responseString == null) {
                throw new InvalidObjectException(TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }else if(responseString.equals("503")){
                response.serviceUnavailable = true;
            }else {
                json = new JSONObject(responseString);
                String encriptado = json.optString("encrypt");

                // A non-empty "encrypt" field means the real payload is that field decrypted; the
                // decrypted text replaces the whole JSON.
                if( ! encriptado.isEmpty()) {
                    responseString =  CryptoUtils.decrypt(encriptado);
                    json = new JSONObject(responseString);
                }

                response.expiredPassword = json.optBoolean("expired_password", false);
                response.logout = json.optBoolean("logout", false);
                response.versionError = json.optBoolean("version_error", false);

                response.success = json.optBoolean("success");
                response.message = json.optString("message", "");
                result = json.optJSONObject("result");

            }
        } catch (Exception e) {
            // Null input, invalid JSON or failed decryption all end here with success false; the
            // other response fields keep whatever they held.
            e.printStackTrace();
            response.success = false;
        }
    }

    public abstract E convert(String src);
}
