/*
 * An ItemMenu that Android can pass through a Parcel, carrying an id, a checked flag and a list of
 * ChildItemMenu children.
 */
package br.gov.branotor.delegaciavirtual.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.gov.branotor.comum.model.ItemMenu;

import java.util.ArrayList;
import java.util.List;

public class GroupItemMenu extends ItemMenu implements Parcelable {

	public long id;
	public final List<ChildItemMenu> childrens;
	public boolean checked;

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them (id, titulo, nomeClasse,
	 * checked, children); changing one side without the other corrupts every later field.
	 */
	private GroupItemMenu(Parcel in) {
		id = in.readLong();
		setTitulo(in.readString());
		setNomeClasse(in.readString());
		// checked travels as an int: writeToParcel writes 1 for true and 0 for false, and any
		// nonzero value reads back as true.
		checked = in.readInt() != 0;
		childrens = in.createTypedArrayList(ChildItemMenu.CREATOR);
	}

	public GroupItemMenu(long id, String titulo, String nomeClasse) {
		this.id = id;
		this.setTitulo(titulo);
		this.setNomeClasse(nomeClasse);
		this.checked = false;

		childrens = new ArrayList<>();
	}

	public static final Creator<GroupItemMenu> CREATOR = new Creator<GroupItemMenu>() {
		@Override
		public GroupItemMenu createFromParcel(Parcel in) {
			return new GroupItemMenu(in);
		}

		@Override
		public GroupItemMenu[] newArray(int size) {
			return new GroupItemMenu[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(id);
		parcel.writeString(getTitulo());
		parcel.writeString(getNomeClasse());
		parcel.writeInt(checked ? 1 : 0);
		parcel.writeTypedList(childrens);
	}
}
