/*
 * Menu entry that extends ItemMenu with a numeric id and a checked flag, and is Parcelable so
 * Android can pass it in a Parcel. Title and class name live in ItemMenu and go through its
 * accessors. The public constructor always starts the entry unchecked.
 */
package br.gov.branotor.delegaciavirtual.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.gov.branotor.comum.model.ItemMenu;

public class ChildItemMenu extends ItemMenu implements Parcelable {
    public long id;
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ChildItemMenu(long id, String titulo, String nomeClasse){
        this.id = id;
        setTitulo(titulo);
        setNomeClasse(nomeClasse);
        this.checked = false;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long id, title, class name,
     * then an int for checked. Changing one order without the other misreads every field after the
     * change.
     */
    private ChildItemMenu(Parcel in) {
        id = in.readLong();
        setTitulo(in.readString());
        setNomeClasse(in.readString());
        checked = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(getTitulo());
        dest.writeString(getNomeClasse());
        // Encodes checked as 1 or 0. The reader treats any nonzero value as true.
        dest.writeInt(checked ? 1 : 0);
    }

    public static final Creator<ChildItemMenu> CREATOR = new Creator<ChildItemMenu>() {
        @Override
        public ChildItemMenu createFromParcel(Parcel in) {
            return new ChildItemMenu(in);
        }

        @Override
        public ChildItemMenu[] newArray(int size) {
            return new ChildItemMenu[size];
        }
    };
}
