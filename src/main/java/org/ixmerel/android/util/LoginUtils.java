/*
 * Turns social-login profile data into app values. isEmpty treats blank text and the literal
 * string form of JSONObject.NULL as missing, and the other two methods use it to skip absent
 * fields when building a username or a JSON summary.
 */
package org.ixmerel.android.util;

import android.text.TextUtils;

import com.google.android.gms.plus.model.people.Person;
import com.sromku.simple.fb.entities.Profile;

import org.json.JSONObject;

public class LoginUtils {
    public static boolean isEmpty(String string) {
        // String.valueOf(JSONObject.NULL) is "null", so a field holding that text in any case
        // counts as empty, as do null and "".
        return TextUtils.isEmpty(string) || string.equalsIgnoreCase(String.valueOf(JSONObject.NULL));
    }

    /**
     * A non-empty username is returned as is. Otherwise first and last name are joined with no
     * separator, or a fixed placeholder is used when both are missing, and the first four
     * characters of the id are appended. For example, "Ana", "Lee" and id "98765" give
     * "AnaLee9876".
     */
    public static String createUsername(Profile profile) {
        StringBuilder builder = new StringBuilder();
        if (!LoginUtils.isEmpty(profile.getUsername())) {
            builder.append(profile.getUsername());
        } else {
            if (!LoginUtils.isEmpty(profile.getFirstName())) {
                builder.append(profile.getFirstName());
            }
            if (!LoginUtils.isEmpty(profile.getLastName())) {
                builder.append(profile.getLastName());
            }
            if (builder.length() == 0) {
                builder.append("QlueUser");
            }
            // Expects an id of at least four characters; a shorter one makes substring throw
            // StringIndexOutOfBoundsException.
            builder.append(profile.getId().substring(0, 4));
        }
        return builder.toString();
    }

    public static String getPlusSocialData(Person currentPerson) {
        String socialData = null;
        if (currentPerson != null) {
            try {
                JSONObject json = new JSONObject();
                if (!LoginUtils.isEmpty(currentPerson.getCurrentLocation())) {
                    json.put("currentLocation", currentPerson.getCurrentLocation());
                }
                if (!LoginUtils.isEmpty(currentPerson.getAboutMe())) {
                    json.put("aboutMe", currentPerson.getAboutMe());
                }
                if (!LoginUtils.isEmpty(currentPerson.getLanguage())) {
                    json.put("language", currentPerson.getLanguage());
                }
                // If getCover or getImage yields null, the exception is caught below and the
                // method returns null, not a partial JSON string; a null currentPerson also
                // returns null.
                if (!LoginUtils.isEmpty(currentPerson.getCover().getCoverPhoto().getUrl())) {
                    json.put("coverUrl", currentPerson.getCover().getCoverPhoto().getUrl());
                }
                if (!LoginUtils.isEmpty(currentPerson.getImage().getUrl())) {
                    json.put("imageUrl", currentPerson.getImage().getUrl());
                }
                if (!LoginUtils.isEmpty(currentPerson.getDisplayName())) {
                    json.put("name", currentPerson.getDisplayName());
                }
                if (!LoginUtils.isEmpty(currentPerson.getUrl())) {
                    json.put("url", currentPerson.getUrl());
                }
                socialData = json.toString();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return socialData;
    }
}
