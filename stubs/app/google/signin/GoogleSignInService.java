package google.signin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

/**
 * Stand-in for Google's sign-in service (the Google Play services screen that a sign-in intent of
 * play-services-auth opens), which is not to be had here. It answers the app's sign-in intent as
 * that screen does for the account the user picks: a result intent with the signed-in account and
 * a success status, the way GoogleSignIn reads them. The account's ID token is the Base64 of its
 * claims {iss, aud, sub, email, exp}, aud being the server client id the app asked for; it is not
 * signed. The backend stand-in accepts such a token for the world whose client id it names.
 */
public final class GoogleSignInService {

    private GoogleSignInService() {
    }

    /** The result of the sign-in intent when the user picks the Google account email (name shown). */
    public static Intent signIn(Intent signInIntent, String email, String name) throws JSONException {
        Bundle config = signInIntent.getBundleExtra("config");
        config.setClassLoader(SignInConfiguration.class.getClassLoader());
        GoogleSignInOptions options = ((SignInConfiguration) config.getParcelable("config")).zba();
        String id = Integer.toString(Math.abs(email.toLowerCase().hashCode()));
        long expires = System.currentTimeMillis() / 1000 + 3600;
        JSONObject claims = new JSONObject();
        claims.put("iss", "https://accounts.google.com");
        claims.put("aud", options.getServerClientId());
        claims.put("sub", id);
        claims.put("email", email);
        claims.put("exp", expires);
        String idToken = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, name, name, null, null, expires, id,
                new HashSet<>(options.getScopes()));
        Intent result = new Intent();
        result.putExtra("googleSignInAccount", account);
        result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return result;
    }
}
