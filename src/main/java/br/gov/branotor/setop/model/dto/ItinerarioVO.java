/*
 * Itinerary data holder that travels by Java serialization or as an Android Parcel. The parcel
 * form carries only the id and the five text fields, in an order that writeToParcel and the Parcel
 * constructor must share. tipoViagem and itinerarioQcos are not written, so they come back null
 * after unparcelling. getNumeroPc also rewrites the codes P and S when read.
 */
package br.gov.branotor.setop.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ItinerarioVO implements Serializable, Parcelable {

    public static final String CLASSE = "br.gov.branotor.egov.deer.entidades.grgx.sgtm.ItinerarioVO";

    private Long id;
    private String numeroPc;
    private String localPc;
    private TipoViagemVO tipoViagem;
    private String nmItinerario;
    private String descItinerario;
    private String descPontoParada;
    private List<ItinerarioQcoVO> itinerarioQcos;


	protected ItinerarioVO(Parcel in) {
		// Flag byte 0 means the id was null; any other value means a long follows.
		if (in.readByte() == 0) {
			id = null;
		} else {
			id = in.readLong();
		}
		// Strings are read in exactly the order writeToParcel writes them; reordering either side
		// shifts every field.
		numeroPc = in.readString();
		localPc = in.readString();
		nmItinerario = in.readString();
		descItinerario = in.readString();
		descPontoParada = in.readString();
	}

	public static final Creator<ItinerarioVO> CREATOR = new Creator<ItinerarioVO>() {
		@Override
		public ItinerarioVO createFromParcel(Parcel in) {
			return new ItinerarioVO(in);
		}

		@Override
		public ItinerarioVO[] newArray(int size) {
			return new ItinerarioVO[size];
		}
	};

	public String getNumeroPc() {
        if(numeroPc != null) {
			// Converts on read and stores the result: "P" becomes "PC1" and "S" becomes "PC2";
			// other values pass unchanged, so repeated calls are stable.
			if (numeroPc.equals("P"))
				this.numeroPc = "PC1";
			else if (numeroPc.equals("S")) {
				this.numeroPc = "PC2";
			}
		}
        return numeroPc;
    }

    public void setNumeroPc(String numeroPc) {
        this.numeroPc = numeroPc;
    }

    public String getLocalPc() {
        return localPc;
    }

    public void setLocalPc(String localPc) {
        this.localPc = localPc;
    }

    public TipoViagemVO getTipoViagem() {
        return tipoViagem;
    }

    public void setTipoViagem(TipoViagemVO tipoViagem) {
        this.tipoViagem = tipoViagem;
    }

    public String getNmItinerario() {
        return nmItinerario;
    }

    public void setNmItinerario(String nmItinerario) {
        this.nmItinerario = nmItinerario;
    }

    public String getDescItinerario() {
        return descItinerario;
    }

    public void setDescItinerario(String descItinerario) {
        this.descItinerario = descItinerario;
    }

	public String getDescPontoParada() {
        return descPontoParada;
    }

    public void setDescPontoParada(String descPontoParada) {
        this.descPontoParada = descPontoParada;
    }

    public List<ItinerarioQcoVO> getItinerarioQcos() {
        return itinerarioQcos;
    }

    public void setItinerarioQcos(List<ItinerarioQcoVO> itinerarioQcos) {
        this.itinerarioQcos = itinerarioQcos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		// writeLong takes a primitive, so a null id is sent as flag 0 with no long after it.
		if (id == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeLong(id);
		}
		// The raw field is written, not getNumeroPc(), so an unconverted "P" or "S" stays
		// unconverted in the parcel.
		dest.writeString(numeroPc);
		dest.writeString(localPc);
		dest.writeString(nmItinerario);
		dest.writeString(descItinerario);
		dest.writeString(descPontoParada);
    }
}
