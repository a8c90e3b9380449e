/*
 * Holds three strings (count, note and date) and an int content type, and can be flattened into a
 * Parcel and rebuilt from it, with count, note, date and typecontent always in that order.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelNews implements Parcelable {

    /**
     * count is kept as a String rather than a number, so nothing is parsed here; these fields are
     * package-private.
     */
    String count,note,date;
    int typecontent;

    public ModelNews() {

    }

    protected ModelNews(Parcel in) {
        count = in.readString();
        note = in.readString();
        date = in.readString();
        typecontent = in.readInt();

    }

    public static final Creator<ModelNews> CREATOR = new Creator<ModelNews>() {
        @Override
        public ModelNews createFromParcel(Parcel in) {
            return new ModelNews(in);
        }

        @Override
        public ModelNews[] newArray(int size) {
            return new ModelNews[size];
        }
    };

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    /**
     * Writes in the same order the Parcel constructor reads, and ignores the flags argument.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(note);
        dest.writeString(date);
        dest.writeInt(typecontent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
