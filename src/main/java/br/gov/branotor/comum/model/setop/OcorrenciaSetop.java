/*
 * Holds one occurrence record as an ORMLite entity in table TBOCORRENCIASETOP, with road,
 * municipality, RMBH, metropolitan taxi and intercity-line details kept in separate column groups.
 * Only fields carrying @DatabaseField become columns; the requester, year, number, status, type
 * id, intercity vehicle id, attachments, municipality object and routing list live only in memory
 * and come back null from a database read. Its demand types are child TipoDemandas rows that point
 * back here through their OCORRENCIA_ID foreign field and are loaded eagerly with each query.
 * Every accessor is a plain get or set with no checks, and every field is a reference type, so any
 * of them may be null until set.
 */
package br.gov.branotor.comum.model.setop;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;

/**
 * The table name comes from the constant below, but the foreign-key definition in TipoDemandas
 * spells TBOCORRENCIASETOP out as a literal, so renaming the table means changing that string as
 * well.
 */
@DatabaseTable(tableName = OcorrenciaSetop.TBOCORRENCIASETOP)
public class OcorrenciaSetop extends BaseModel {

    public static final String TBOCORRENCIASETOP = "TBOCORRENCIASETOP";

    /**
     * A fully qualified class name kept as a string; being static, it never becomes a column or
     * part of a stored row.
     */
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.OcorrenciaVO";

    private Solicitante solicitante;

    /**
     * Column names are public constants so the annotation and any query code refer to the same
     * string; ORMLite query conditions take these column names, not the Java field names.
     */
    public static final String IDASSUNTO = "IDASSUNTO";
    @DatabaseField(columnName = IDASSUNTO, width = 19)
    private Long idAssunto;

    private String anoOcorrencia;

    private String numOcorrencia;


    private Integer statusOcorrencia;

    /**
     * Used by the ForeignCollectionField annotation further down, not by idTipoOcorrencia on the
     * next line.
     */
    public static final String OCORRENCIATIPODEMANDAS = "OCORRENCIATIPODEMANDAS";
    private Long idTipoOcorrencia;

    /**
     * ORMLite fills this from TBOCORRENCIATIPODEMANDA rows whose OCORRENCIA_ID refers to this
     * occurrence; eager = true runs that child query every time an occurrence is read, so listing
     * many occurrences costs one extra query for each of them.
     */
    @ForeignCollectionField(eager = true, columnName = OCORRENCIATIPODEMANDAS)
    private Collection<TipoDemandas> tipoDemandas;

    public static final String DATAHORAOCORRENCIA = "DATAHORAOCORRENCIA";
    /**
     * Date and time are stored as text in whatever format the caller supplies; nothing here parses
     * or validates it, so ordering by this column compares strings, not instants.
     */
    @DatabaseField(columnName = DATAHORAOCORRENCIA)
    private String dataHoraOcorrencia;

    // Rodovia
    public static final String IDRODOVIA = "IDRODOVIA";
    /**
     * Road identifiers are strings of up to 20 characters, unlike the numeric municipality id
     * below, so query conditions on them must use text values.
     */
    @DatabaseField(columnName = IDRODOVIA, width = 20)
    private String idRodovia;

    public static final String NOMERODOVIA = "NOMERODOVIA";
    @DatabaseField(columnName = NOMERODOVIA, width = 50)
    private String nomeRodovia;

    public static final String IDTRECHOSGPRERODOVIA = "IDTRECHOSGPRERODOVIA";
    @DatabaseField(columnName = IDTRECHOSGPRERODOVIA, width = 20)
    private String idTrechoSgPreRodovia;

    public static final String NOMETRECHORODOVIA = "NOMETRECHORODOVIA";
    @DatabaseField(columnName = NOMETRECHORODOVIA, width = 50)
    private String nomeTrechoRodovia;

    public static final String NOMERESPONSAVELIDRODOVIA = "NOMERESPONSAVELIDRODOVIA";
    /**
     * The Java name differs from its column NOMERESPONSAVELIDRODOVIA, so queries must use the
     * constant rather than the field name.
     */
    @DatabaseField(columnName = NOMERESPONSAVELIDRODOVIA, width = 150)
    private String nomeOrgaoResponsavelRodovia;

    // Municipio
    public static final String IDMUNICIPIO = "IDMUNICIPIO";
    @DatabaseField(columnName = IDMUNICIPIO, width = 19)
    private Long idMunicipioOcor;

    public static final String NOMEMUNICIPIO = "NOMEMUNICIPIO";
    @DatabaseField(columnName = NOMEMUNICIPIO, width = 80)
    private String nomeMunicipio;

    public static final String INFORMACAOESCOMPLEMENTARES = "INFORMACAOESCOMPLEMENTARES";
    /**
     * Width 300 is the declared size for this free text; the setter neither trims nor checks
     * length, so longer input reaches the database unchanged.
     */
    @DatabaseField(columnName = INFORMACAOESCOMPLEMENTARES, width = 300)
    private String informacoesComplementaresAux;

    // RMBH
    public static final String NUMEROLINHARMBH = "NUMEROLINHARMBH";
    /**
     * RMBH group: line, history, delegate company, leader company, plate and external vehicle
     * number, with ids as Long and the rest as strings.
     */
    @DatabaseField(columnName = NUMEROLINHARMBH, width = 10)
    private String numeroLinhaRmbh;

    public static final String IDHISTORICOATENDRMBH = "IDHISTORICOATENDRMBH";
    @DatabaseField(columnName = IDHISTORICOATENDRMBH, width = 10)
    private Long idHistoricoAtendimentoRmbh;

    public static final String NOMELINHAHISTATENDRMBH = "NOMELINHAHISTATENDRMBH";
    @DatabaseField(columnName = NOMELINHAHISTATENDRMBH, width = 80)
    private String nomeLinhaHistAtendRmbh;

    public static final String IDDELEGATARIARMBH = "IDDELEGATARIARMBH";
    @DatabaseField(columnName = IDDELEGATARIARMBH, width = 19)
    private Long idDelegatariaRmbh;

    public static final String NOMEDELEGATARIARMBH = "NOMEDELEGATARIARMBH";
    @DatabaseField(columnName = NOMEDELEGATARIARMBH, width = 80)
    private String nomeDelegatariaRmbh;

    public static final String NOMEEMPRESALIDERRMBH = "NOMEEMPRESALIDERRMBH";
    @DatabaseField(columnName = NOMEEMPRESALIDERRMBH, width = 80)
    private String nomeEmpresaLiderRmbh;

    public static final String PLACAVEICULORMBH = "PLACAVEICULORMBH";
    @DatabaseField(columnName = PLACAVEICULORMBH, width = 10)
    private String placaVeiculoRmbh;

    public static final String NROEXTERNOVEICULORMBH = "NROEXTERNOVEICULORMBH";
    /**
     * Stored as text of width 5 rather than a number, so leading zeros in the external vehicle
     * number survive storage.
     */
    @DatabaseField(columnName = NROEXTERNOVEICULORMBH, width = 5)
    private String nroExternoVeiculoRmbh;

    // TAXI METROPOLITANO
    public static final String PLACATAXIMETROPOLITANO = "PLACATAXIMETROPOLITANO";
    @DatabaseField(columnName = PLACATAXIMETROPOLITANO, width = 10)
    private String placaTaxiMetropolitano;

    public static final String LOCAL = "LOCAL";
    @DatabaseField(columnName = LOCAL, width = 100)
    private String local;

    public static final String LATITUDE = "LATITUDE";
    /**
     * The transient modifier keeps latitude out of any Java serialization of this object while the
     * annotation still maps it to LATITUDE, so a serialized copy arrives with null coordinates.
     */
    @DatabaseField(columnName = LATITUDE)
    private transient Double latitude;

    public static final String LONGITUDE = "LONGITUDE";
    /**
     * Set and read separately from latitude, so one can be null while the other is not; callers
     * needing a position must check both.
     */
    @DatabaseField(columnName = LONGITUDE)
    private transient Double longitude;

    // INTERMUNICIPAL
    public static final String IDSERVICOLINHAINTER = "IDSERVICOLINHAINTER";
    /**
     * Intercity group mirrors the RMBH one: service line id, line number, service name, delegate
     * id and name, and vehicle plate.
     */
    @DatabaseField(columnName = IDSERVICOLINHAINTER, width = 19)
    private Long idServicoLinhaInter;

    public static final String NUMEROLINHAINTER = "NUMEROLINHAINTER";
    @DatabaseField(columnName = NUMEROLINHAINTER, width = 10)
    private String numeroLinhaInter;

    public static final String NOMESERVICOLINHAINTER = "NOMESERVICOLINHAINTER";
    @DatabaseField(columnName = NOMESERVICOLINHAINTER, width = 80)
    private String nomeServicoLinhaInter;

    public static final String IDDELEGATARIAINTER = "IDDELEGATARIAINTER";
    @DatabaseField(columnName = IDDELEGATARIAINTER, width = 10)
    private Long idDelegatarioInter;

    public static final String NOMEDELEGATARIAINTER = "NOMEDELEGATARIAINTER";
    @DatabaseField(columnName = NOMEDELEGATARIAINTER, width = 80)
    private String nomeDelegatarioInter;

    public static final String PLACAVEICULOINTER = "PLACAVEICULOINTER";
    @DatabaseField(columnName = PLACAVEICULOINTER, width = 10)
    private String placaVeiculoInter;

    /**
     * This vehicle id and every field down to tramitacoes have no column mapping, so attachments,
     * the municipality object and the routing list travel only with the in-memory object.
     */
    private Long idVeiculoInter;

    private Collection<AnexoOcorrencia> anexos;

    /**
     * Separate from the persisted idMunicipioOcor and nomeMunicipio; setting this object does not
     * update those columns, nor the reverse.
     */
    private MunicipioVO municipioOcor;

    private List<TramitacaoVO> tramitacoes;

    public Solicitante getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(Solicitante solicitante) {
        this.solicitante = solicitante;
    }

    public Long getIdAssunto() {
        return idAssunto;
    }

    public void setIdAssunto(Long idAssunto) {
        this.idAssunto = idAssunto;
    }

    /**
     * Null until set or loaded; after a query it holds the collection ORMLite built from the child
     * rows, which need not be a List, so callers should not cast it.
     */
    public Collection<TipoDemandas> getTipoDemandas() {
        return tipoDemandas;
    }

    /**
     * Takes a List though the field and getter use Collection. Assigning it does not insert child
     * rows: each TipoDemandas has to be created through its own DAO with setOcorrencia pointing to
     * this occurrence.
     */
    public void setTipoDemandas(List<TipoDemandas> tipoDemandas) {
        this.tipoDemandas = tipoDemandas;
    }

    public String getDataHoraOcorrencia() {
        return dataHoraOcorrencia;
    }

    public void setDataHoraOcorrencia(String dataHoraOcorrencia) {
        this.dataHoraOcorrencia = dataHoraOcorrencia;
    }

    public String getIdRodovia() {
        return idRodovia;
    }

    public void setIdRodovia(String idRodovia) {
        this.idRodovia = idRodovia;
    }

    public String getNomeRodovia() {
        return nomeRodovia;
    }

    public void setNomeRodovia(String nomeRodovia) {
        this.nomeRodovia = nomeRodovia;
    }

    public String getIdTrechoSgPreRodovia() {
        return idTrechoSgPreRodovia;
    }

    public void setIdTrechoSgPreRodovia(String idTrechoSgPreRodovia) {
        this.idTrechoSgPreRodovia = idTrechoSgPreRodovia;
    }

    public String getNomeTrechoRodovia() {
        return nomeTrechoRodovia;
    }

    public void setNomeTrechoRodovia(String nomeTrechoRodovia) {
        this.nomeTrechoRodovia = nomeTrechoRodovia;
    }

    /**
     * Numeric municipality id stored in IDMUNICIPIO; it is independent of municipioOcor, so both
     * must be set when both are needed.
     */
    public Long getIdMunicipioOcor() {
        return idMunicipioOcor;
    }

    public void setIdMunicipioOcor(Long idMunicipioOcor) {
        this.idMunicipioOcor = idMunicipioOcor;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public String getInformacoesComplementaresAux() {
        return informacoesComplementaresAux;
    }

    public void setInformacoesComplementaresAux(String informacoesComplementaresAux) {
        this.informacoesComplementaresAux = informacoesComplementaresAux;
    }

    public String getNumeroLinhaRmbh() {
        return numeroLinhaRmbh;
    }

    public void setNumeroLinhaRmbh(String numeroLinhaRmbh) {
        this.numeroLinhaRmbh = numeroLinhaRmbh;
    }

    public Long getIdHistoricoAtendimentoRmbh() {
        return idHistoricoAtendimentoRmbh;
    }

    public void setIdHistoricoAtendimentoRmbh(Long idHistoricoAtendimentoRmbh) {
        this.idHistoricoAtendimentoRmbh = idHistoricoAtendimentoRmbh;
    }

    public String getNomeLinhaHistAtendRmbh() {
        return nomeLinhaHistAtendRmbh;
    }

    public void setNomeLinhaHistAtendRmbh(String nomeLinhaHistAtendRmbh) {
        this.nomeLinhaHistAtendRmbh = nomeLinhaHistAtendRmbh;
    }

    public Long getIdDelegatariaRmbh() {
        return idDelegatariaRmbh;
    }

    public void setIdDelegatariaRmbh(Long idDelegatariaRmbh) {
        this.idDelegatariaRmbh = idDelegatariaRmbh;
    }

    public String getNomeDelegatariaRmbh() {
        return nomeDelegatariaRmbh;
    }

    public void setNomeDelegatariaRmbh(String nomeDelegatariaRmbh) {
        this.nomeDelegatariaRmbh = nomeDelegatariaRmbh;
    }

    public String getNomeEmpresaLiderRmbh() {
        return nomeEmpresaLiderRmbh;
    }

    public void setNomeEmpresaLiderRmbh(String nomeEmpresaLiderRmbh) {
        this.nomeEmpresaLiderRmbh = nomeEmpresaLiderRmbh;
    }

    public String getPlacaVeiculoRmbh() {
        return placaVeiculoRmbh;
    }

    public void setPlacaVeiculoRmbh(String placaVeiculoRmbh) {
        this.placaVeiculoRmbh = placaVeiculoRmbh;
    }

    public String getNroExternoVeiculoRmbh() {
        return nroExternoVeiculoRmbh;
    }

    public void setNroExternoVeiculoRmbh(String nroExternoVeiculoRmbh) {
        this.nroExternoVeiculoRmbh = nroExternoVeiculoRmbh;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    /**
     * Boxed Double, so null means no position was recorded; callers unboxing it must check for
     * null first.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getIdServicoLinhaInter() {
        return idServicoLinhaInter;
    }

    public void setIdServicoLinhaInter(Long idServicoLinhaInter) {
        this.idServicoLinhaInter = idServicoLinhaInter;
    }

    public String getNumeroLinhaInter() {
        return numeroLinhaInter;
    }

    public void setNumeroLinhaInter(String numeroLinhaInter) {
        this.numeroLinhaInter = numeroLinhaInter;
    }

    public String getNomeServicoLinhaInter() {
        return nomeServicoLinhaInter;
    }

    public void setNomeServicoLinhaInter(String nomeServicoLinhaInter) {
        this.nomeServicoLinhaInter = nomeServicoLinhaInter;
    }

    public Long getIdDelegatarioInter() {
        return idDelegatarioInter;
    }

    public void setIdDelegatarioInter(Long idDelegatarioInter) {
        this.idDelegatarioInter = idDelegatarioInter;
    }

    public String getNomeDelegatarioInter() {
        return nomeDelegatarioInter;
    }

    public void setNomeDelegatarioInter(String nomeDelegatarioInter) {
        this.nomeDelegatarioInter = nomeDelegatarioInter;
    }

    public String getPlacaVeiculoInter() {
        return placaVeiculoInter;
    }

    public void setPlacaVeiculoInter(String placaVeiculoInter) {
        this.placaVeiculoInter = placaVeiculoInter;
    }

    public Long getIdVeiculoInter() {
        return idVeiculoInter;
    }

    public void setIdVeiculoInter(Long idVeiculoInter) {
        this.idVeiculoInter = idVeiculoInter;
    }

    /**
     * Attachments are not persisted with the occurrence and are null on any instance read from the
     * database.
     */
    public Collection<AnexoOcorrencia> getAnexos() {
        return anexos;
    }

    public void setAnexos(Collection<AnexoOcorrencia> anexos) {
        this.anexos = anexos;
    }

    public String getNumOcorrencia() {
        return numOcorrencia;
    }

    public void setNumOcorrencia(String numOcorrencia) {
        this.numOcorrencia = numOcorrencia;
    }

    public String getAnoOcorrencia() {
        return anoOcorrencia;
    }

    public void setAnoOcorrencia(String anoOcorrencia) {
        this.anoOcorrencia = anoOcorrencia;
    }

    public String getPlacaTaxiMetropolitano() {
        return placaTaxiMetropolitano;
    }

    public void setPlacaTaxiMetropolitano(String placaTaxiMetropolitano) {
        this.placaTaxiMetropolitano = placaTaxiMetropolitano;
    }

    /**
     * Boxed Integer with no column, so it is null on any occurrence read from the database until
     * set again.
     */
    public Integer getStatusOcorrencia() {
        return statusOcorrencia;
    }

    public void setStatusOcorrencia(Integer statusOcorrencia) {
        this.statusOcorrencia = statusOcorrencia;
    }

    public MunicipioVO getMunicipioOcor() {
        return municipioOcor;
    }

    public void setMunicipioOcor(MunicipioVO municipioOcor) {
        this.municipioOcor = municipioOcor;
    }

    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through this getter.
     */
    public List<TramitacaoVO> getTramitacoes() {
        return tramitacoes;
    }

    public void setTramitacoes(List<TramitacaoVO> tramitacoes) {
        this.tramitacoes = tramitacoes;
    }

    public Long getIdTipoOcorrencia() {
        return idTipoOcorrencia;
    }

    public void setIdTipoOcorrencia(Long idTipoOcorrencia) {
        this.idTipoOcorrencia = idTipoOcorrencia;
    }

    /**
     * Reads the field mapped to NOMERESPONSAVELIDRODOVIA.
     */
    public String getNomeOrgaoResponsavelRodovia() {
        return nomeOrgaoResponsavelRodovia;
    }

    public void setNomeOrgaoResponsavelRodovia(String nomeOrgaoResponsavelRodovia) {
        this.nomeOrgaoResponsavelRodovia = nomeOrgaoResponsavelRodovia;
    }
}
