// Stand-in for com.sromku.simple.fb.entities.Profile (Simple Facebook library, not served by any
// registry). Only what the app calls: the person's fields, read from the graph JSON, and the
// Properties list of fields a profile request names.
package com.sromku.simple.fb.entities;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Profile {

    private final GraphObject mGraphObject;

    public Profile(JSONObject json) {
        mGraphObject = new GraphObject(json);
    }

    public String getId() {
        return getString(Properties.ID);
    }

    public String getEmail() {
        return getString(Properties.EMAIL);
    }

    public String getUsername() {
        return getString("username");
    }

    public String getFirstName() {
        return getString(Properties.FIRST_NAME);
    }

    public String getLastName() {
        return getString("last_name");
    }

    public GraphObject getGraphObject() {
        return mGraphObject;
    }

    /** Null for a field the person does not have. */
    private String getString(String key) {
        return mGraphObject.getInnerJSONObject().optString(key, null);
    }

    /** The person as the graph returned it. */
    public static class GraphObject {
        private final JSONObject mJSONObject;

        GraphObject(JSONObject jsonObject) {
            mJSONObject = jsonObject;
        }

        public JSONObject getInnerJSONObject() {
            return mJSONObject;
        }
    }

    /** Names of the fields a profile request asks for. */
    public static class Properties {
        public static final String ID = "id";
        public static final String FIRST_NAME = "first_name";
        public static final String EMAIL = "email";
        public static final String GENDER = "gender";
        public static final String BIRTHDAY = "birthday";
        public static final String PICTURE = "picture";
        public static final String COVER = "cover";
        public static final String LOCATION = "location";

        private final List<String> mProperties;

        private Properties(List<String> properties) {
            mProperties = properties;
        }

        public static class Builder {
            private final List<String> mProperties = new ArrayList<>();

            public Builder add(String property) {
                mProperties.add(property);
                return this;
            }

            public Properties build() {
                return new Properties(mProperties);
            }
        }
    }
}
