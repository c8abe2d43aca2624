package br.gov.branotor.socialminas.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A role (papel) that an app or site unit holds over the citizen's account. It travels between
 * screens as a Parcelable extra ("papeis") and inside AutorizarSscVO, which is Serializable.
 * codigoPapel is a primitive because callers compare it with ==.
 */
@SuppressWarnings("serial")
public class PapelVO implements Parcelable, Serializable {

	private String nome;
	private long codigoPapel;

	public PapelVO() {
	}

	protected PapelVO(Parcel in) {
		nome = in.readString();
		codigoPapel = in.readLong();
	}

	public static final Creator<PapelVO> CREATOR = new Creator<PapelVO>() {
		@Override
		public PapelVO createFromParcel(Parcel in) {
			return new PapelVO(in);
		}

		@Override
		public PapelVO[] newArray(int size) {
			return new PapelVO[size];
		}
	};

	public String getNome() {
		return nome;
	}

	public long getCodigoPapel() {
		return codigoPapel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nome);
		dest.writeLong(codigoPapel);
	}
}
