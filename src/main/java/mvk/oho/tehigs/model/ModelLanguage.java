/*
 * Carries one language entry as plain fields and passes it through a Parcel. writeToParcel and the
 * protected constructor form a pair that must keep one order, and CREATOR is what Android calls to
 * rebuild the object.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A language the server offers: title, code (keys), flag image url and file; check marks the one in use.
 */
public class ModelLanguage implements Parcelable {

    private int typecontent;
    private String title;
    private String keys;
    private String url;
    private String file;
    private boolean check;

    public ModelLanguage() {
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Reads the int, then four strings, then the check byte, matching writeToParcel step by step;
     * for example, title is written second and must be read second, or keys would receive its
     * value.
     */
    protected ModelLanguage(Parcel in) {
        typecontent = in.readInt();
        title = in.readString();
        keys = in.readString();
        url = in.readString();
        file = in.readString();
        // The check flag travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typecontent);
        dest.writeString(title);
        dest.writeString(keys);
        dest.writeString(url);
        dest.writeString(file);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0, since none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<ModelLanguage> CREATOR = new Creator<ModelLanguage>() {
        @Override
        public ModelLanguage createFromParcel(Parcel in) {
            return new ModelLanguage(in);
        }

        @Override
        public ModelLanguage[] newArray(int size) {
            return new ModelLanguage[size];
        }
    };
}
