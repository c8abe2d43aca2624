/*
 * Vehicle types as an enum whose constants each carry a numeric value, an image-type string, a
 * code, a display name and three flags. Two of the flags drive the static filters valuesATSV and
 * valuesFUR, which build lists of the enabled constants in declaration order; the third is exposed
 * through isValidaReds. Setters write into the enum constants themselves, so any change is seen by
 * every caller that uses that constant.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

import java.util.ArrayList;
import java.util.List;

public enum TipoVeiculo {
	/**
	 * Arguments follow the constructor order: value, tipoImagem, codigo, nome, then the ATSV, FUR
	 * and Reds flags, so AUTOMOVEL has value 1, tipoImagem "1" and codigo "0200".
	 */
	AUTOMOVEL(1,"1","0200","AUTOMÓVEL", true, true,true), BICICLETA(2,"2","0400","BICICLETA", false, true, false), BONDE(3,"1","0500","BONDE", false, true, false),
	CAMIONETA(4,"1","0600","CAMIONETA", true, true, true), CAMINHONETE(5,"1","0700","CAMINHONETE", true, true, true), 
	CAMINHAO(6,"1","0800","CAMINHÃO", true, true, true), 
	CARROCA(8,"1","1000","CARROÇA", false, true, false), CHARRETE(10,"1","1200","CHARRETE", false, true, false), CICLOMOTOR(11,"2","1300","CICLOMOTOR", true, false, false),
	COMPOSICAO_FERREA(12,"1","1400","COMPOSIÇÃO FERREA (TREM, METRÔ)", false, true, false),
	MICROONIBUS(15,"1","1700","MICRO-ÔNIBUS", true, true, true), MOTOCICLETA(16,"2","1800","MOTOCICLETA", true, true, true), MOTONETA(17,"2","1900","MOTONETA", true, true, true),
	ONIBUS(18,"1","2000","ÔNIBUS", true, true, true), QUADRICICLO(19,"2","2100","QUADRICICLO", true, true, true), REBOQUE(20,"1","2200","REBOQUE", true, true, true),
	SEMI_REBOQUE(21,"1","2300","SEMI-REBOQUE", true, true, false), SIDE_CAR(22,"2","2400","SIDE-CAR", true, true, false), TRATOR_DE_ESTEIRAS(23,"1","2600","TRATOR DE ESTEIRAS", true, false, true), TRATOR_MISTO(24,"1","0800","TRATOR MISTO", true, false, true), 
	TRATOR_DE_RODAS(25,"1","2700","TRATOR DE RODAS", true, false, true), TRICICLO(26,"2","2800","TRICICLO", true, false, false),	UTILITARIO(27,"1","2900","UTILITÁRIO", true, false, false), 
	OUTROS(28,"1","9900","OUTROS – TIPOS DE VEICULO (DISCRIMINAR NO HISTORICO)", false, true, false),
	CAMINHAO_TRATOR(29,"1","1101","CAMINHÃO/TRATOR", true, true, true),;
	private String tipoImagem;
	private String codigo;
	private Integer value;
	private String nome;
	/**
	 * This flag and the next are read only by valuesATSV and valuesFUR respectively, and neither
	 * has an accessor.
	 */
	private boolean isHabilitadoATSV;
	private boolean isHabilitadoFUR;
	private boolean isValidaReds;
	
	private TipoVeiculo(Integer value, String tipoImagem, String codigo, String nome, boolean isHabilitadoATSV, boolean isHabilitadoFUR, boolean isValidaReds) {
		this.tipoImagem = tipoImagem;
		this.codigo = codigo;
		this.value = value;
		this.nome = nome;
		this.isHabilitadoATSV = isHabilitadoATSV;
		this.isHabilitadoFUR = isHabilitadoFUR;
		this.isValidaReds = isValidaReds;
	}
	
	public String getTipoImagem() {
		return tipoImagem;
	}


	public String getCodigo() {
		return codigo;
	}


	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}


	public Integer getValue() {
		return value;
	}
	
	
	
	public void setValue(Integer value) {
		this.value = value;
	}

	
	
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isValidaReds() {
		return isValidaReds;
	}

	public void setValidaReds(boolean isValidaReds) {
		this.isValidaReds = isValidaReds;
	}

	/**
	 * Scans values() on each call and returns a new list, so AUTOMOVEL is included while
	 * BICICLETA, whose ATSV flag is false, is not.
	 */
	public static List<TipoVeiculo> valuesATSV() {
		List<TipoVeiculo> list = new ArrayList<TipoVeiculo>();
		for (TipoVeiculo tipoVeiculo : TipoVeiculo.values()) {
			if(tipoVeiculo.isHabilitadoATSV){
				list.add(tipoVeiculo);
			}
		}
		return list;
	}
	
	/**
	 * Runs the same scan as valuesATSV but tests the FUR flag, so BICICLETA is included and
	 * CICLOMOTOR is left out.
	 */
	public static List<TipoVeiculo> valuesFUR() {
		List<TipoVeiculo> list = new ArrayList<TipoVeiculo>();
		for (TipoVeiculo tipoVeiculo : TipoVeiculo.values()) {
			if(tipoVeiculo.isHabilitadoFUR){
				list.add(tipoVeiculo);
			}
		}
		return list;
	}

	/**
	 * Returns nome, so a displayed or concatenated constant shows text such as "AUTOMÓVEL"; name()
	 * still gives the constant's identifier.
	 */
	@Override
	public String toString(){
		return this.nome;
	}
	
}
