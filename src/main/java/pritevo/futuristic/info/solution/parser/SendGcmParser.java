/*
 * Registers one push registration id and device id for every given login id in a single form post,
 * without waiting for or checking the reply.
 */
package pritevo.futuristic.info.solution.parser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import pritevo.futuristic.info.solution.helper.AsyncLoader;

public class SendGcmParser {

    public SendGcmParser(Context context) {
    }

    public void sendGCMDetails(ArrayList<String> loginIds, String registrationId, String deviceId) {
        // Ids are joined with commas before encoding, so [S1, S2] is sent as S1%2CS2 and decodes
        // back to S1,S2; the null listener means failures go unreported.
        new AsyncLoader(null).execute("http://school-portal.example/mw/user/gcmdetails", "LoginIds="
                + Uri.encode(TextUtils.join(",", loginIds)) + "&RegistrationId=" + Uri.encode(registrationId)
                + "&DeviceId=" + Uri.encode(deviceId));
    }
}
