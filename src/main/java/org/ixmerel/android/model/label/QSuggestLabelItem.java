/*
 * Represents a suggested label with a name, tag, icon, id and category, an optional list of
 * TopicLabel entries, a level number and two child lists for second- and third-level items,
 * forming a tree of labels. addLevel appends a child to one of the two lists according to a level
 * number. writeToParcel writes the strings, then each list behind a presence byte, then the level.
 * The Parcel constructor reads them in that exact order and rebuilds child items through readList.
 */
package org.ixmerel.android.model.label;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class QSuggestLabelItem implements Parcelable{

    private String suggest_name;
    private String suggest_nametag;
    private String suggest_icon;
    private String suggest_id;

    private String category;

    private List<TopicLabel> topicLabels;

    private int level;
    /**
     * Both child lists start empty on a new instance, so addLevel can append at once. After
     * unparcelling they are null whenever the writer's list was null.
     */
    private List<QSuggestLabelItem> level_2 = new ArrayList<>();
    private List<QSuggestLabelItem> level_3 = new ArrayList<>();

    public QSuggestLabelItem(){}

    protected QSuggestLabelItem(Parcel in) {
        suggest_name = in.readString();
        suggest_nametag = in.readString();
        suggest_icon = in.readString();
        suggest_id = in.readString();
        category = in.readString();
        // A leading byte of 0x01 means a list follows; any other value leaves the field null,
        // mirroring the 0x00 written for a null list.
        if (in.readByte() == 0x01) {
            topicLabels = new ArrayList<TopicLabel>();
            in.readList(topicLabels, TopicLabel.class.getClassLoader());
        } else {
            topicLabels = null;
        }
        if (in.readByte() == 0x01) {
            level_2 = new ArrayList<QSuggestLabelItem>();
            in.readList(level_2, QSuggestLabelItem.class.getClassLoader());
        } else {
            level_2 = null;
        }
        if (in.readByte() == 0x01) {
            level_3 = new ArrayList<QSuggestLabelItem>();
            in.readList(level_3, QSuggestLabelItem.class.getClassLoader());
        } else {
            level_3 = null;
        }
        // level is read last because writeToParcel writes it after the three list sections.
        level = in.readInt();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSuggest_name() {
        return suggest_name;
    }

    public String getSuggest_nameTag() {
        return suggest_nametag;
    }

    public void setSuggest_name(String suggest_name) {
        this.suggest_name = suggest_name;
    }

    public void setSuggest_nameTag(String suggest_nametag) {
        this.suggest_nametag = suggest_nametag;
    }

    public String getSuggest_icon() {
        return suggest_icon;
    }

    public void setSuggest_icon(String suggest_icon) {
        this.suggest_icon = suggest_icon;
    }

    public String getSuggest_id() {
        return suggest_id;
    }

    public void setSuggest_id(String suggest_id) {
        this.suggest_id = suggest_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFormattedIcon() {
        // Removes every ".png" occurrence from the icon name, so "bus.png" becomes "bus"; a null
        // or empty icon yields null.
        return TextUtils.isEmpty(suggest_icon) ? null : suggest_icon.replace(".png", "");
    }

    /**
     * Only levels 2 and 3 are stored, and any other value, such as 1, is ignored without error;
     * addLevel(child, 2) appends child to level_2.
     */
    public void addLevel(QSuggestLabelItem label, int level){
        if (level == 2){
            this.level_2.add(label);
        } else if (level == 3){
            this.level_3.add(label);
        }
    }

    public List<TopicLabel> getSuggestLabelTopics() {
        return topicLabels;
    }

    public void setSuggestLabelTopics(List<TopicLabel> topicLabels) {
        this.topicLabels = topicLabels;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(suggest_name);
        dest.writeString(suggest_nametag);
        dest.writeString(suggest_icon);
        dest.writeString(suggest_id);
        dest.writeString(category);
        if (topicLabels == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList stores each element with a type tag, which readList needs, together with
            // the class loader, to rebuild the elements.
            dest.writeList(topicLabels);
        }
        if (level_2 == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(level_2);
        }
        if (level_3 == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(level_3);
        }
        dest.writeInt(level);
    }

    public static final Parcelable.Creator<QSuggestLabelItem> CREATOR = new Parcelable.Creator<QSuggestLabelItem>() {
        @Override
        public QSuggestLabelItem createFromParcel(Parcel in) {
            return new QSuggestLabelItem(in);
        }

        @Override
        public QSuggestLabelItem[] newArray(int size) {
            return new QSuggestLabelItem[size];
        }
    };

}
