/*
 * Stand-in for Google Play services (plus.model.people): the signed-in person, written from the
 * app's calls. It carries an id and a display name; the other profile fields are not known and
 * are null (the cover photo and image exist but have no URL).
 */
package com.google.android.gms.plus.model.people;

public final class Person {

    private final String mId;
    private final String mDisplayName;

    public Person(String id, String displayName) {
        mId = id;
        mDisplayName = displayName;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getBirthday() {
        return null;
    }

    public int getGender() {
        return Gender.OTHER;
    }

    public String getCurrentLocation() {
        return null;
    }

    public String getAboutMe() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public Cover getCover() {
        return new Cover();
    }

    public Image getImage() {
        return new Image();
    }

    public static final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;

        private Gender() {
        }
    }

    public static final class Cover {
        public CoverPhoto getCoverPhoto() {
            return new CoverPhoto();
        }

        public static final class CoverPhoto {
            public String getUrl() {
                return null;
            }
        }
    }

    public static final class Image {
        public String getUrl() {
            return null;
        }
    }
}
