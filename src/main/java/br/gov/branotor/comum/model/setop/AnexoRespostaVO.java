package br.gov.branotor.comum.model.setop;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A file attached to an answer of an occurrence. The list of an answer carries the id and the
 * name; the Base64 content is asked for one file at a time.
 */
public class AnexoRespostaVO implements Serializable, Parcelable {

	private Long id;

	private String nomeArquivo;

	private String conteudo;

	public AnexoRespostaVO() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected AnexoRespostaVO(Parcel in) {
		id = (Long) in.readValue(Long.class.getClassLoader());
		nomeArquivo = in.readString();
		conteudo = in.readString();
	}

	public static final Creator<AnexoRespostaVO> CREATOR = new Creator<AnexoRespostaVO>() {
		@Override
		public AnexoRespostaVO createFromParcel(Parcel in) {
			return new AnexoRespostaVO(in);
		}

		@Override
		public AnexoRespostaVO[] newArray(int size) {
			return new AnexoRespostaVO[size];
		}
	};

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public String getConteudo() {
		return conteudo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeString(nomeArquivo);
		dest.writeString(conteudo);
	}

}
