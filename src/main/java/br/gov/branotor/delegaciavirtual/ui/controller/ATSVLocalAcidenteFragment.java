/*
 * Runs the accident-location step of the accident report form: it collects where the accident
 * happened, checks the street and address against a remote list-by-example service, saves the
 * result through ATSVOcorrenciaFacade and then opens the vehicle step. The footer button validates
 * the form, then starts a chain of lookups. The first looks up the main street. For a crossing, a
 * second looks up the crossing street. A last one looks up the full address, and the user confirms
 * it in a chooser dialog before the save. Each request stores its code in CURRENT_REQUEST_CODE,
 * and both executeReturn and alertDialogEnderecoCallback branch on that field, so only the most
 * recent request is routed. The GPS button runs location diagnoses, asks for permission or
 * settings where needed, reverse-geocodes the position and, once the user confirms, fills the
 * street fields and starts an exact-name municipality search.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.TipoLogradouro;
import br.gov.branotor.comum.model.enums.TipoVia;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.AddressCallback;
import br.gov.branotor.comum.util.AddressFromLocationTask;
import br.gov.branotor.comum.util.LocationDiagnoses;
import br.gov.branotor.comum.util.LocationDiagnosesInterface;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVEnderecoAcidente;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.model.enuns.DescricaoLugarAcidente;
import br.gov.branotor.delegaciavirtual.model.enuns.EspecifiqueAcidente;
import br.gov.branotor.delegaciavirtual.model.enuns.LocalAcidente;
import br.gov.branotor.delegaciavirtual.util.AlertDialogEnderecosCallback;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AlertDialogEnderecosCallback so the address chooser opened in executeReturn reports
 * the picked ConsultarEnderecoVO back through alertDialogEnderecoCallback, which continues the
 * lookup chain.
 */
public class ATSVLocalAcidenteFragment extends BaseFragment implements AlertDialogEnderecosCallback<ConsultarEnderecoVO> {

    private View rootView;
    /**
     * Set in onCreate and used as the Context for dialogs, toasts and adapters; it is also cast to
     * Activity for permission requests and settings resolution. It is nulled in onDestroy.
     */
    private Context rootActivity;
    /**
     * Municipality that counts as chosen. It is set by picking an autocomplete suggestion, by the
     * GPS exact-name result or by restored data. buscaEntidade resets it to null whenever it
     * starts a search, so typed text that was never picked fails validaCampos. Its id is sent with
     * every address lookup.
     */
    private Cidade cidadeSelecionada;
    private FindElements findElements;
    /**
     * Code of the last request sent; a newer request overwrites it. Results and chooser callbacks
     * are interpreted by this value, so it must be assigned before requestResults is called.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Last list returned by a street or full-address lookup. Its size decides whether the picked
     * street name overwrites what the user typed.
     */
    private List<ConsultarEnderecoVO> listaEnderecos;
    /**
     * Entry the user last accepted. When saving, its codigoLocal becomes the idLocal of the
     * accident address.
     */
    private ConsultarEnderecoVO enderecoSelecionado;
    /**
     * Main street name as returned by the street lookup. It is sent in the full-address lookup and
     * written back into the name field once the address is confirmed.
     */
    private String valLogradouro;
    /**
     * Crossing street name as returned by the second street lookup, used in the same way as
     * valLogradouro.
     */
    private String valLogradouroCruzamento;
    /**
     * Tells alertDialogEnderecoCallback whether the pending street lookup was for the crossing
     * street (true) or the main street (false). webServiceCall_ConsultaEndereco sets it for every
     * street request.
     */
    private boolean logradouroCruzamento = false;
    private double latitude;
    private double longitude;
    /**
     * Set by the GPS button. It makes the next text change in the municipality field skip its
     * autocomplete search, so the name written from the GPS result does not start a wildcard
     * search. That change also clears the flag.
     */
    private boolean clickGps = false;
    /**
     * Permission request code used when the diagnoses report a missing permission; a grant reruns
     * the diagnoses. Constantes.REQUEST_CODE_BUSCA_CIDADE_GPS is a separate code, used for the
     * settings resolution and for the other permission branch.
     */
    private static final int REQUEST_CHECK_BUSCA_CIDADE_GPS = 111;

    private String[] permissoes = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Accident address model loaded from the facade. preencheTela reads it into the form, and
     * preencheEnderecoAcidente writes the form back into it before it is persisted.
     */
    private ATSVEnderecoAcidente enderecoAcidente;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because the view and its listeners need the Context before and after
        // onCreateView.
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation must come before FindElements is used, because every getter looks views up in
        // rootView.
        rootView = inflater.inflate(R.layout.atsv_fragment_local_acidente, container, false);
        setVisibilityButtonActionFooter(View.VISIBLE);
        findElements = new FindElements();

        setSubtitleBaseActivity(getString(R.string.dv_local_acidente));
        gravarEventoAnalytics(savedInstanceState, "_4");

        // Spinners are filled here before preencheTela selects saved values; selecting by value
        // needs the items to be present.
        setaEventos();

        try {
            enderecoAcidente = ATSVOcorrenciaFacade.getInstance().recuperaEnderecoAcidente();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // A non-null descricaoLugarId is taken as the sign that this step was saved before, so the
        // form is filled back from the model only in that case.
        if (enderecoAcidente.getDescricaoLugarId() != null) {
            preencheTela();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        // Connecting here lets onConnected cache a last known location before the GPS button is
        // pressed; onStop disconnects the client again.
        buildGoogleApiClient();
        if (mGoogleApiClient != null) {
            if (!mGoogleApiClient.isConnected())
                mGoogleApiClient.connect();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    protected GoogleApiClient.ConnectionCallbacks connectionCallbacks() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                mLastLocation = getMyLocationWithPermissionGranted(false);
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        };
    }

    /**
     * busca o endereço dentro da localização passada
     */
    private void getEndereco(final Location location) {
        // Reverse-geocodes the coordinates asynchronously. A found address opens the confirmation
        // dialog; any error shows the not-found dialog instead.
        new AddressFromLocationTask(new AddressCallback() {
            @Override
            public void onLoad(Address endereco) {
                mostraDialogoEnderecoGps(endereco);
            }

            @Override
            public void onError(Exception e) {
                mostraDialogoEnderecoGoogleNaoEncontrado();
            }
        }, rootActivity).execute(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Mostra um dialogo confirmando se o endereço ecotrado é o selecionado ou não
     */
    private void mostraDialogoEnderecoGps(final Address address) {
        // The first word of the thoroughfare is taken as the street type. For example, "Rua das
        // Flores" gives strEndereco[0] = "Rua", logradouroSemTipo = "das Flores", and
        // tipoLogradouro comes from TipoLogradouro.contains("Rua"). replace drops every occurrence
        // of "Rua " in the name, not just the leading one. A null thoroughfare becomes "" and
        // yields an empty name.
        String logradouro = Strings.nullToEmpty(address.getThoroughfare());
        String logradouroTratado = logradouro;
        String[] strEndereco = logradouro.split(" ");
        logradouroTratado = logradouroTratado.replace(strEndereco[0] + " ", "");
        final String logradouroSemTipo = logradouroTratado;
        // May be null when the first word matches no TipoLogradouro; the click handler then leaves
        // the type spinner unchanged.
        final TipoLogradouro tipoLogradouro = TipoLogradouro.contains(strEndereco[0]);

        final String numero;
        final String subThoroughfare = Strings.nullToEmpty(address.getSubThoroughfare());
        // A number range keeps only its first part. For example, "120-130" gives numero = "120",
        // while "85" stays "85".
        if (subThoroughfare.contains("-")) {
            numero = subThoroughfare.substring(0, subThoroughfare.indexOf("-"));

        } else {
            numero = subThoroughfare;
        }
        String endereco = address.getThoroughfare() + ", " + numero + ", " + address.getSubLocality() + ", " + address.getLocality() + ", " + address.getPostalCode();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(rootActivity);
        builder.setMessage(getResources().getString(R.string.dialog_confirma_endereco_gps) + endereco);
        builder.setPositiveButton(rootActivity.getString(R.string.sim), null);
        builder.setNegativeButton(R.string.nao, null);
        // The dialog cannot be cancelled, so the user must answer. "No" has no listener and only
        // closes it, leaving the form untouched.
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        // The positive click handler is attached in onShow because the dialog's button exists only
        // after it is shown. The handler fills the fields and dismisses the dialog itself.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (tipoLogradouro != null) {
                            Util.setSelectionSpinner(findElements.getSpnTipoLogradouro(), tipoLogradouro.getValue(), "getValue");
                        }
                        findElements.getEdtNomeLogradouro().setText(logradouroSemTipo);
                        // Only a purely numeric number is copied ("120A" is left out): saving
                        // parses this field as a Long.
                        if (Util.isOnlyNumbers(numero)) {
                            findElements.getEdtNumeroKM().setText(numero);
                        }
                        findElements.getEdtBairro().setText(address.getSubLocality());
                        findElements.getEdtCep().setText(address.getPostalCode());
                        // Starts an exact-name search for the locality. Its result arrives in the
                        // REQUEST_CODE_BUSCA_CIDADE_GPS branch of executeReturn, which sets
                        // cidadeSelecionada and the municipality text.
                        buscaEntidade(address.getLocality(), true);
                        Toast.makeText(rootActivity, getResources().getString(R.string.dv_endereco_preenchico), Toast.LENGTH_LONG).show();

                        mAlertDialog.dismiss();
                    }
                });
            }
        });

        mAlertDialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates a menu resource into the host activity's options menu.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    /**
     * Action Button Footer permite que uma ação seja delegada para abstrair a
     * metodologia para salvar ou realizar qualquer outra iteração na classe
     * <br>Filha.
     */
    @Override
    public void actionButtonFooter() {
        // On success the chain starts with a lookup of the main street (false = not the crossing
        // street). On failure the first field with an error receives focus.
        if (validaCampos()) {
            webServiceCall_ConsultaLogradouro(false);

        } else {
            Util.setFocusOnError(rootView);
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {

        // Result of the wildcard municipality search. It becomes the autocomplete adapter; an
        // empty result keeps the previous suggestions.
        if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_CIDADE) {
            // lista de municipios para o autocomplete
            if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                findElements.getEdtMunicipioDistrito().setAdapter(new HRArrayAdapter<Cidade>(rootActivity, android.R.layout.simple_dropdown_item_1line, (List<Cidade>) retorno.getObjeto()));
            }

        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_CIDADE_GPS) {
            // municipio encontrado pela localizacao do GPS
            if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                // Only id and descricao of the first match are copied into a new Cidade. Setting
                // the text afterwards fires TextWatcherOnline, which clickGps keeps from searching
                // again.
                cidadeSelecionada = new Cidade();
                Cidade cidade = ((ArrayList<Cidade>) ((ArrayList) retorno.getObjeto())).get(0);
                cidadeSelecionada.setId(cidade.getId());
                cidadeSelecionada.setDescricao(cidade.getDescricao());
                findElements.getEdtMunicipioDistrito().setText(cidade.getDescricao());
            }

        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_LOGRADOURO) {
            // consulta de logradouro
            if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                listaEnderecos = (List<ConsultarEnderecoVO>) retorno.getObjeto();
                // Several matches open a chooser for the user. A single match is accepted
                // directly, and the progress indicator stays up because the accepted match goes
                // straight on to the next request. No match offers to save the typed address
                // anyway.
                if (listaEnderecos.size() > 1) {
                    showProgressMessage(false);
                    br.gov.branotor.delegaciavirtual.util.Util.alertaEscolhaEndereco(rootActivity, listaEnderecos, this, getString(R.string.dv_selecione_logradouro));

                } else if (listaEnderecos.size() == 1) {
                    alertDialogEnderecoCallback(listaEnderecos.get(0));

                }
            } else {
                showProgressMessage(false);
                mostraDialogoEnderecoNaoEncontrado();
            }

        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_ENDERECO) {
            // consulta de endereco completo
            showProgressMessage(false);
            if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                listaEnderecos = (List<ConsultarEnderecoVO>) retorno.getObjeto();
                br.gov.branotor.delegaciavirtual.util.Util.alertaEscolhaEndereco(rootActivity, listaEnderecos, this, getString(R.string.dv_confirma_endereco));

            } else {
                mostraDialogoEnderecoNaoEncontrado();

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drawables are unbound while rootView is still set; nulaVariaveis then drops the view,
        // context and form state.
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    private void nulaVariaveis() {
        rootView = null;
        rootActivity = null;
        findElements = null;
        cidadeSelecionada = null;
        listaEnderecos = null;
        enderecoSelecionado = null;
        enderecoAcidente = null;

    }

    private void atualizaMenu() {
        try {
            // Marks the accident-address menu entry through the facade once the address has been
            // saved.
            ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUENDERECOACIDENTE", true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carrega e seta os valores nos elementos da tela
     */
    private void setaEventos() {

        // Each spinner is filled with its enum values and given a hint. Across the fragment,
        // selected position 0 is treated as nothing chosen.
        Util.fillSpinner(rootActivity, findElements.getSpnOndeOcorreuAcidente(), LocalAcidente.values());
        findElements.getSpnOndeOcorreuAcidente().setHint(getResources().getString(R.string.dv_onde_ocorreu_acidente));

        Util.fillSpinner(rootActivity, findElements.getSpnEspecifiqueAcidente(), EspecifiqueAcidente.values());
        findElements.getSpnEspecifiqueAcidente().setHint(getResources().getString(R.string.dv_especifique));

        Util.fillSpinner(rootActivity, findElements.getSpnDescricaoLugarAcidente(), DescricaoLugarAcidente.values());
        findElements.getSpnDescricaoLugarAcidente().setHint(getResources().getString(R.string.dv_descricao_lugar));

        Util.fillSpinner(rootActivity, findElements.getSpnTipoLogradouro(), TipoLogradouro.values());
        findElements.getSpnTipoLogradouro().setHint(getResources().getString(R.string.dv_tipo_logradouro));

        Util.fillSpinner(rootActivity, findElements.getSpnTipoVia(), TipoVia.values());
        findElements.getSpnTipoVia().setHint(getResources().getString(R.string.dv_tipo_via));


        Util.fillSpinner(rootActivity, findElements.getSpnTipoLogradouroCruzamento(), TipoLogradouro.values());
        findElements.getSpnTipoLogradouroCruzamento().setHint(getResources().getString(R.string.dv_tipo_logradouro_cruzamento));


        Util.fillSpinner(rootActivity, findElements.getSpnUF(), Estado.values());
        findElements.getSpnUF().setHint(getString(R.string.sel_condutor_uf));
        // The state spinner is preset to the entry whose getValue is 11 and locked, so the user
        // cannot change the state.
        Util.setSelectionSpinner(findElements.getSpnUF(), 11, "getValue");
        findElements.getSpnUF().setEnabled(false);

        // The mask formats the postal code as it is typed. For example, "30140071" becomes
        // "30140-071", which is 9 characters: the length validaCampos requires. The mask is
        // stripped again with Mask.unmask before saving.
        findElements.getEdtCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtCep()));

        // The road-type spinner is shown only for ESTRADA or RODOVIA. For any other street type it
        // is hidden and reset to position 0, so preencheEnderecoAcidente stores a null
        // tipoLocalId.
        findElements.getSpnTipoLogradouro().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isTipoViaActive()) {
                    findElements.getSpnTipoVia().setVisibility(View.VISIBLE);
                } else {
                    findElements.getSpnTipoVia().setVisibility(View.GONE);
                    findElements.getSpnTipoVia().setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Choosing CRUZAMENTO swaps the number field for the crossing street fields and clears the
        // number. Any other choice hides the crossing fields, resets the crossing type and shows
        // the number again.
        findElements.getSpnEspecifiqueAcidente().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (isCruzamento()) {
                    findElements.getSpnTipoLogradouroCruzamento().setVisibility(View.VISIBLE);
                    findElements.getEdtNomeLogradouroCruzamento().setVisibility(View.VISIBLE);

                    findElements.getEdtNumeroKM().setVisibility(View.GONE);
                    findElements.getEdtNumeroKM().setText("");

                } else {

                    findElements.getSpnTipoLogradouroCruzamento().setVisibility(View.GONE);
                    findElements.getSpnTipoLogradouroCruzamento().setSelection(0);

                    findElements.getEdtNomeLogradouroCruzamento().setVisibility(View.GONE);
                    findElements.getEdtNomeLogradouroCruzamento().setSelection(0);


                    findElements.getEdtNumeroKM().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        findElements.getEdtMunicipioDistrito().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion is the only way typed text becomes a selected municipality;
                // typing alone leaves cidadeSelecionada null.
                cidadeSelecionada = (Cidade) parent.getAdapter().getItem(position);
            }
        });

        findElements.getEdtMunicipioDistrito().addTextChangedListener(new TextWatcherOnline());

        findElements.getButtonGPS().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Set before the diagnoses run so the later programmatic municipality text does
                // not start an autocomplete search.
                clickGps = true;
                gravarEventoAnalytics("_4_ENDGPS");
                // Diagnoses run only when Play Services are usable; otherwise the tap does nothing
                // beyond the analytics event and the flag.
                if (Util.checkPlayServices(rootActivity)) {

                    dialogoOpcoesCategoria();
                }
            }
        });
    }

    /**
     * Called once permission and settings are in order. GoogleApiClient.connect is asynchronous,
     * so right after a new connection the location can still be null; that case shows a toast. A
     * NullPointerException anywhere in the block is reported as GPS unavailable.
     */
    private void buscaLocalizacaoGoogle() {
        try {

            buildGoogleApiClient();
            if (!mGoogleApiClient.isConnected())
                mGoogleApiClient.connect();

            mLastLocation = getMyLocationWithPermissionGranted(false);
            if (mLastLocation != null) {
                getEndereco(mLastLocation);
            } else
                Toast.makeText(rootActivity, R.string.nao_foi_possivel_bucar_localizacao, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            Toast.makeText(rootActivity, R.string.gps_indisponivel, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached when a lookup finds nothing or the chooser returns null. "Yes" saves the address as
     * typed and moves on; "No" only closes the dialog so the user can correct the form.
     */
    private void mostraDialogoEnderecoNaoEncontrado() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(rootActivity);
        builder.setMessage(getString(R.string.dv_endereco_nao_encontrado));
        builder.setPositiveButton(rootActivity.getString(R.string.sim), null);
        builder.setNegativeButton(R.string.nao, null);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        salvarEnderecoAcidente();
                        mAlertDialog.dismiss();
                    }
                });
            }
        });
        mAlertDialog.show();
    }

    /**
     * Shown when reverse geocoding fails. It has a single OK button and changes nothing.
     */
    private void mostraDialogoEnderecoGoogleNaoEncontrado() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(rootActivity);
        builder.setMessage(getString(R.string.endereco_nao_encontrado_google));
        builder.setPositiveButton(rootActivity.getString(android.R.string.ok), null);
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();

    }

    /**
     * Restores a previously saved address into the form. The spinners are selected by their
     * getValue, not by position.
     */
    private void preencheTela() {
        Util.setSelectionSpinner(findElements.getSpnOndeOcorreuAcidente(), enderecoAcidente.getLocalOcorrenciaId(), "getValue");
        Util.setSelectionSpinner(findElements.getSpnEspecifiqueAcidente(), enderecoAcidente.getEspecificacaoLocalId(), "getValue");
        Util.setSelectionSpinner(findElements.getSpnTipoVia(), enderecoAcidente.getTipoLocalId(), "getValue");
        // Setting this text runs TextWatcherOnline, but buscaEntidade only searches while the
        // field has focus. cidadeSelecionada is rebuilt after the text is set, so a restored
        // municipality counts as picked and passes validation.
        findElements.getEdtMunicipioDistrito().setText(enderecoAcidente.getMunicipioDescricao());
        cidadeSelecionada = new Cidade();
        cidadeSelecionada.setDescricao(enderecoAcidente.getMunicipioDescricao());
        cidadeSelecionada.setId(enderecoAcidente.getMunicipioId());
        Util.setSelectionSpinner(findElements.getSpnDescricaoLugarAcidente(), enderecoAcidente.getDescricaoLugarId(), "getValue");
        Util.setSelectionSpinner(findElements.getSpnTipoLogradouro(), enderecoAcidente.getTipoLogradouroId(), "getValue");
        findElements.getEdtNomeLogradouro().setText(enderecoAcidente.getLogradouro());
        Util.setSelectionSpinner(findElements.getSpnTipoLogradouroCruzamento(), enderecoAcidente.getTipoLogradouroCruzamentoId(), "getValue");
        findElements.getEdtNomeLogradouroCruzamento().setText(enderecoAcidente.getLogradouroCruzamento());

        // The number is a Long in the model and is null for crossings, so it is written only when
        // present.
        if (enderecoAcidente.getNumero() != null) {
            findElements.getEdtNumeroKM().setText(String.valueOf(enderecoAcidente.getNumero()));
        }
        findElements.getEdtBairro().setText(enderecoAcidente.getBairro());
        findElements.getEdtCep().setText(enderecoAcidente.getCep());
        findElements.getEdtComplemento().setText(enderecoAcidente.getComplemento());
        findElements.getEdtPontoReferencia().setText(enderecoAcidente.getPontoReferencia());
    }

    /**
     * Copies the form into enderecoAcidente. It relies on validaCampos having passed, since it
     * casts the selected spinner items to their enums and reads cidadeSelecionada's id.
     */
    private void preencheEnderecoAcidente() {
        enderecoAcidente.setLocalOcorrenciaId(((LocalAcidente) findElements.getSpnOndeOcorreuAcidente().getSelectedItem()).getValue());
        enderecoAcidente.setEspecificacaoLocalId(((EspecifiqueAcidente) findElements.getSpnEspecifiqueAcidente().getSelectedItem()).getValue());
        enderecoAcidente.setDescricaoLugarId(((DescricaoLugarAcidente) findElements.getSpnDescricaoLugarAcidente().getSelectedItem()).getValue());


        // The road type is kept only when one is actually chosen. Position 0, including the reset
        // done when the type spinner hides, stores null.
        if (findElements.getSpnTipoVia().getSelectedItemPosition() > 0) {
            enderecoAcidente.setTipoLocalId(((TipoVia) findElements.getSpnTipoVia().getSelectedItem()).getValue());
        } else {
            enderecoAcidente.setTipoLocalId(null);
        }


        // codigoLocal is a string and is parsed as a Long. It is null when no lookup entry was
        // accepted.
        if (enderecoSelecionado != null && enderecoSelecionado.getCodigoLocal() != null) {
            enderecoAcidente.setIdLocal(Long.valueOf(enderecoSelecionado.getCodigoLocal()));
        } else {
            enderecoAcidente.setIdLocal(null);
        }
        enderecoAcidente.setUfId(((Estado) findElements.getSpnUF().getSelectedItem()).getValue());
        enderecoAcidente.setMunicipioId(cidadeSelecionada.getId());
        enderecoAcidente.setMunicipioDescricao(findElements.getEdtMunicipioDistrito().getText().toString());
        enderecoAcidente.setTipoLogradouroId(((TipoLogradouro) findElements.getSpnTipoLogradouro().getSelectedItem()).getValue());
        enderecoAcidente.setLogradouro(findElements.getEdtNomeLogradouro().getText().toString());

        // Crossing and numbered addresses are mutually exclusive in the model. A crossing clears
        // the number, and a non-crossing clears both crossing fields.
        if (isCruzamento()) {
            //preenche dados relativos ao cruzamento
            enderecoAcidente.setTipoLogradouroCruzamentoId(((TipoLogradouro) findElements.getSpnTipoLogradouroCruzamento().getSelectedItem()).getValue());
            enderecoAcidente.setLogradouroCruzamento(findElements.getEdtNomeLogradouroCruzamento().getText().toString());
            enderecoAcidente.setNumero(null);
            enderecoAcidente.setCruzamento(true);
        } else {
            // limpa dados relativos aso cruzamento
            enderecoAcidente.setTipoLogradouroCruzamentoId(null);
            enderecoAcidente.setLogradouroCruzamento(null);
            // The number field is parsed as a Long. Text that is not a whole number is stored as null.
            try {
                enderecoAcidente.setNumero(Long.valueOf(findElements.getEdtNumeroKM().getText().toString()));
            } catch (NumberFormatException e) {
                enderecoAcidente.setNumero(null);
            }
            enderecoAcidente.setCruzamento(false);
        }

        enderecoAcidente.setBairro(findElements.getEdtBairro().getText().toString());
        // Saved without the mask's dash; for example, "30140-071" is stored as "30140071".
        enderecoAcidente.setCep(Mask.unmask(findElements.getEdtCep().getText().toString()));

        enderecoAcidente.setComplemento(findElements.getEdtComplemento().getText().toString());
        enderecoAcidente.setPontoReferencia(findElements.getEdtPontoReferencia().getText().toString());
    }

    /**
     * Método responsável pela validação dos campos em tela, caso algum verdadeiro
     *
     * @return Retorna true se tudo ok e false se algum campo deu erro.
     */
    private boolean validaCampos() {
        // Every check runs, even after a failure, so all errors are shown together instead of one
        // at a time.
        boolean valido = true;

        if (findElements.getSpnOndeOcorreuAcidente().getSelectedItemPosition() == 0) {
            findElements.getSpnOndeOcorreuAcidente().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        if (findElements.getSpnEspecifiqueAcidente().getSelectedItemPosition() == 0) {
            findElements.getSpnEspecifiqueAcidente().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        } else if (isCruzamento()) {

            if (findElements.getSpnTipoLogradouroCruzamento().getSelectedItemPosition() == 0) {
                findElements.getSpnTipoLogradouroCruzamento().setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            }

            if (!findElements.getEdtNomeLogradouroCruzamento().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valido = false;
            }
        }

        if (findElements.getSpnDescricaoLugarAcidente().getSelectedItemPosition() == 0) {
            findElements.getSpnDescricaoLugarAcidente().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        // A municipality that was typed but never picked is cleared from the field as well as
        // flagged, so the user must choose a suggestion.
        if (cidadeSelecionada == null) {
            findElements.getEdtMunicipioDistrito().setText(null);
            findElements.getEdtMunicipioDistrito().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }



        if (findElements.getSpnTipoLogradouro().getSelectedItemPosition() == 0) {
            findElements.getSpnTipoLogradouro().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        } else if (isTipoViaActive() && findElements.getSpnTipoVia().getSelectedItemPosition() == 0) {
            findElements.getSpnTipoVia().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        if (!findElements.getEdtNomeLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valido = false;
        }
        // For crossings the number field is hidden and not required.
        if (!isCruzamento()) {
            if (!findElements.getEdtNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valido = false;
            }
        }
        if (!findElements.getEdtBairro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valido = false;
        }

        // The postal code is optional. When filled, it must be exactly 9 characters with the dash
        // and pass Validator.differentDigits. For example, "3014" fails on length.
        if (!Strings.isNullOrEmpty(findElements.getEdtCep().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtCep().getText().toString())
                    || findElements.getEdtCep().getText().length() != 9) {
                findElements.getEdtCep().setError(getString(R.string.msg_cep_invalido));
                valido = false;
            }
        }

        return valido;
    }

    @Override
    public void alertDialogEnderecoCallback(ConsultarEnderecoVO consultarEnderecoVO) {
        enderecoSelecionado = consultarEnderecoVO;
        // A null choice is handled like no result: the user may still save the address as typed.
        if (enderecoSelecionado == null) {
            mostraDialogoEnderecoNaoEncontrado();
        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_LOGRADOURO) {
            // servico de busca logradouro aqui. chama outro webservice
            if (logradouroCruzamento) {
                // validacao do endereco do cruzamento
                if (listaEnderecos.size() > 1 && !Strings.isNullOrEmpty(enderecoSelecionado.getLogradouro())) {
                    findElements.getEdtNomeLogradouroCruzamento().setText(enderecoSelecionado.getLogradouro());
                }
                valLogradouroCruzamento = enderecoSelecionado.getLogradouro();
                webServiceCall_ConsultaEndereco();
            } else {
                // possivel validacao do endereco de um Residencia
                if (listaEnderecos.size() > 1 && !Strings.isNullOrEmpty(enderecoSelecionado.getLogradouro())) {
                    findElements.getEdtNomeLogradouro().setText(enderecoSelecionado.getLogradouro());
                }
                valLogradouro = enderecoSelecionado.getLogradouro();
                // For a crossing, the crossing street must be looked up before the full-address
                // query can be sent with both names.
                if (isCruzamento()) {
                    webServiceCall_ConsultaLogradouro(true);
                } else {
                    webServiceCall_ConsultaEndereco();
                }
            }

        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_ENDERECO) {
            // salvar o endereço selecionado aqui.
            if (!Strings.isNullOrEmpty(valLogradouro)) {
                findElements.getEdtNomeLogradouro().setText(valLogradouro);
            }
            if (isCruzamento()) {
                if (!Strings.isNullOrEmpty(valLogradouroCruzamento)) {
                    findElements.getEdtNomeLogradouroCruzamento().setText(valLogradouroCruzamento);
                }
            } else {
                // The number and street type are taken from the confirmed entry only for
                // non-crossing addresses, where the number field is in use.
                if (!Strings.isNullOrEmpty(enderecoSelecionado.getNumero())) {
                    findElements.getEdtNumeroKM().setText(enderecoSelecionado.getNumero());
                }

                if (enderecoSelecionado.getTipoLogradouro() != null) {
                    Util.setSelectionSpinner(findElements.getSpnTipoLogradouro(), enderecoSelecionado.getTipoLogradouro(), "getValue");
                }
            }

            if (!Strings.isNullOrEmpty(enderecoSelecionado.getBairro())) {
                findElements.getEdtBairro().setText(enderecoSelecionado.getBairro());
            }
            salvarEnderecoAcidente();
        }
    }

    /**
     * Salva o endereço do acidente e carrega o próximo fragment.
     */
    private void salvarEnderecoAcidente() {
        try {
            // Model filling and persistence share one try. A facade exception is printed, and the
            // flow still continues to the menu update and the next step.
            preencheEnderecoAcidente();
            ATSVOcorrenciaFacade.getInstance().updateColumn("ENDERECOACIDENTE", enderecoAcidente);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        atualizaMenu();
        ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVVeiculoPrincipalProprietarioFragment());
    }

    /**
     * Método responsável por montar e realizar a requição referente ao webservice de busca dos municipios/districto via webservice generico ListarBaseadoExemplo
     *
     * @param condicao    nome do municipio buscado
     * @param updateField true quando o municipio vem da localizacao do GPS
     */
    private void buscaEntidade(String condicao, boolean updateField) {
        // Has two modes. With the field focused, it runs a wildcard search for the autocomplete
        // (REQUEST_CODE_BUSCA_CIDADE). With updateField set, it runs an exact-name search
        // (REQUEST_CODE_BUSCA_CIDADE_GPS). If both apply, the exact search wins because it is
        // built second. If neither applies, no example is set and no request is sent.
        Entrada entrada = new Entrada();
        ListarObjetoBaseadoNoExemploCMDVO dto = new ListarObjetoBaseadoNoExemploCMDVO();
        dto.setPrimeiroRegistro(0);
        dto.setQuantidadeRegistros(0);
        Type returnType = null;
        Cidade cidade;

        //Busca municipios/districto parecidos com o texto digitado
        if (findElements.getEdtMunicipioDistrito().isFocused()) {
            cidadeSelecionada = null;
            returnType = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();
            cidade = new Cidade();
            // The text is wrapped in % on both sides for a contains-style match. For example,
            // typing "Bel" sends "%Bel%".
            cidade.setDescricao("%" + condicao + "%");
            // Both modes restrict the search to the state given by the R.string.mg resource.
            cidade.setSigla(getString(R.string.mg));
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            dto.setExemplo(cidade);
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE;
        }


        //Busca o municipio com o nome exato
        if (updateField) {
            cidadeSelecionada = null;
            returnType = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();
            cidade = new Cidade();
            cidade.setDescricao(condicao);
            cidade.setSigla(getString(R.string.mg));
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            dto.setExemplo(cidade);
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_GPS;
        }

        if (dto.getExemplo() != null) {
            // Only id and descricao are requested, which is all that Cidade is filled with here.
            List<String> projecoes = new ArrayList<String>();

            projecoes.add("id");
            projecoes.add("descricao");

            dto.setProjecoes(projecoes);
            entrada.setObjeto(dto);

            ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

            requestResults(servico.getUrl(), "POST", returnType, entrada, false);
        }
    }

    //chama o serviço que busca logradouro do imovel que sofreu o acidente
    private void webServiceCall_ConsultaLogradouro(boolean isCruzamento) {
        // Street-name check. isCruzamento selects whether the main street or the crossing street
        // field is sent.
        webServiceCall_ConsultaEndereco(Constantes.REQUEST_CODE_BUSCA_LOGRADOURO, isCruzamento);
    }

    //chama o serviço que busca o enndereço completo
    private void webServiceCall_ConsultaEndereco() {
        // Full-address check that uses the street names confirmed by the earlier street lookups.
        webServiceCall_ConsultaEndereco(Constantes.REQUEST_CODE_BUSCA_ENDERECO, false);
    }

    /**
     * Implementação do métod genérico para Serviço de consulta de endereço
     *
     * @param requestCode
     */
    private void webServiceCall_ConsultaEndereco(int requestCode, boolean cruzamento) {
        // Builds the ConsultarEnderecoVO example sent to the list-by-example service. Both request
        // types carry the municipality id and the device id; cidadeSelecionada is non-null here
        // because validaCampos required it.
        String textoLoading = null;
        Entrada entrada = new Entrada();

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        ListarObjetoBaseadoNoExemploCMDVO dto2 = new ListarObjetoBaseadoNoExemploCMDVO();
        ConsultarEnderecoVO consultarEnderecoVO = new ConsultarEnderecoVO();
        if (requestCode == Constantes.REQUEST_CODE_BUSCA_LOGRADOURO) {
            // Recorded so alertDialogEnderecoCallback knows which street field the answer belongs
            // to.
            logradouroCruzamento = cruzamento;
            consultarEnderecoVO.setLogradouro(findElements.getEdtNomeLogradouro().getText().toString().trim());
            if (cruzamento) {
                // The main street name is set first and then replaced, so a crossing request sends
                // only the crossing street name.
                consultarEnderecoVO.setLogradouro((findElements.getEdtNomeLogradouroCruzamento().getText().toString().trim()));
            }
            textoLoading = getString(R.string.dv_msg_validando_logradouro);
        } else if (requestCode == Constantes.REQUEST_CODE_BUSCA_ENDERECO) {

            // Sends the server-confirmed names rather than the field text. Of the number and the
            // crossing name, only the one that matches the current CRUZAMENTO choice is kept.
            consultarEnderecoVO.setLogradouro(valLogradouro);
            consultarEnderecoVO.setNumero(findElements.getEdtNumeroKM().getText().toString().trim());
            consultarEnderecoVO.setLogradouroCruzamento(valLogradouroCruzamento);
            if (isCruzamento()) {
                consultarEnderecoVO.setNumero(null);
            } else {
                consultarEnderecoVO.setLogradouroCruzamento(null);
            }

            textoLoading = getString(R.string.dv_msg_validando_endereco);
        }

        consultarEnderecoVO.setCodigoMunicipio(cidadeSelecionada.getId().toString());
        consultarEnderecoVO.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(rootActivity));

        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
        dto2.setExemplo(consultarEnderecoVO);
        entrada.setObjeto(dto2);

        Type returnType02 = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {
        }.getType();
        // Set just before sending, so executeReturn routes this response to the matching branch.
        CURRENT_REQUEST_CODE = requestCode;
        requestResults(servico.getUrl(), "POST", returnType02, entrada, textoLoading, true);

    }

    private boolean isTipoViaActive() {
        // True only for the two street types that need a road type.
        return (findElements.getSpnTipoLogradouro().getSelectedItem().equals(TipoLogradouro.ESTRADA)
                || findElements.getSpnTipoLogradouro().getSelectedItem().equals(TipoLogradouro.RODOVIA));

    }

    private boolean isCruzamento() {
        // True when the accident specification spinner is on CRUZAMENTO. This switches field
        // visibility, validation, lookups and what is saved.
        return (findElements.getSpnEspecifiqueAcidente().getSelectedItem().equals(EspecifiqueAcidente.CRUZAMENTO));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Two request codes lead here. REQUEST_CODE_BUSCA_CIDADE_GPS goes straight to locating.
        // REQUEST_CHECK_BUSCA_CIDADE_GPS reruns the diagnoses so the GPS and settings checks
        // happen again. An empty grantResults counts as denied.
        switch (requestCode) {
            case Constantes.REQUEST_CODE_BUSCA_CIDADE_GPS:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permissao concedida, busca a localizacao
                    buscaLocalizacaoGoogle();
                } else {
                    Toast.makeText(rootActivity, R.string.permissao_localizacao_negada, Toast.LENGTH_SHORT).show();
                }
                return;

            case REQUEST_CHECK_BUSCA_CIDADE_GPS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permissao concedida, refaz o diagnostico da localizacao
                    dialogoOpcoesCategoria();
                } else {
                    Toast.makeText(rootActivity, R.string.permissao_localizacao_negada, Toast.LENGTH_SHORT).show();
                }
                return;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receives the result of the location-settings resolution started in
        // showGpsSettingsDialogIfNotEnabled. Only RESULT_OK continues to locating; any other
        // result leaves the form as it is.
        if (requestCode == Constantes.REQUEST_CODE_BUSCA_CIDADE_GPS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    buscaLocalizacaoGoogle();
                    break;
            }
        }
    }

    /**
     * Runs LocationDiagnoses with three outcomes. GPS unavailable leads to the settings dialog. A
     * denied permission leads to a permission request with REQUEST_CHECK_BUSCA_CIDADE_GPS. Success
     * leads to fetching the location.
     */
    private void dialogoOpcoesCategoria() {
        LocationDiagnoses locationDiagnoses = new LocationDiagnoses();
        locationDiagnoses.setOnGpsUnavailableCallback(new LocationDiagnosesInterface.OnGpsUnavailableCallback() {
            @Override
            public void call() {
                showGpsSettingsDialogIfNotEnabled();
            }
        });
        locationDiagnoses.setOnPermissionDeniedCallback(new LocationDiagnosesInterface.OnPermissionDeniedCallback() {
            @Override
            public void call() {
                ActivityCompat.requestPermissions((Activity) rootActivity, permissoes, REQUEST_CHECK_BUSCA_CIDADE_GPS);
            }
        });
        locationDiagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                buscaLocalizacaoGoogle();
            }
        });

        locationDiagnoses.run(rootActivity, mGoogleApiClient);
    }


    private void showGpsSettingsDialogIfNotEnabled() {

        // Without the fine location permission nothing happens here.
        if (ContextCompat.checkSelfPermission(rootActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // Asks for high accuracy and always shows the dialog. Only RESOLUTION_REQUIRED opens
            // the system prompt; its answer arrives in onActivityResult under
            // REQUEST_CODE_BUSCA_CIDADE_GPS, and other status codes are ignored.
            builder.setAlwaysShow(true);
            LocationServices.SettingsApi
                    .checkLocationSettings(mGoogleApiClient, builder.build())
                    .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        status.startResolutionForResult((Activity) rootActivity,
                                                Constantes.REQUEST_CODE_BUSCA_CIDADE_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Looks each view up in rootView on first access and caches it. It must be created after
     * inflation. Because the cache is never reset, every reference stays tied to the rootView
     * present at the first lookup.
     */
    public class FindElements {

        private Button buttonGPS;

        private MaterialSpinner spnOndeOcorreuAcidente;
        private MaterialSpinner spnEspecifiqueAcidente;
        private MaterialSpinner spnUF;
        private MaterialSpinner spnDescricaoLugarAcidente;
        private MaterialAutoCompleteTextView edtMunicipioDistrito;
        private MaterialSpinner spnTipoLogradouro;
        private MaterialSpinner spnTipoVia;
        private MaterialEditText edtNomeLogradouro;
        private MaterialSpinner spnTipoLogradouroCruzamento;
        private MaterialEditText edtNomeLogradouroCruzamento;
        private MaterialEditText edtNumeroKM;
        private MaterialEditText edtComplemento;


        private MaterialEditText edtBairro;
        private MaterialEditText edtCep;
        private MaterialEditText edtPontoReferencia;

        public Button getButtonGPS() {
            return buttonGPS == null ? buttonGPS = (Button) rootView.findViewById(R.id.buttonGPS) : buttonGPS;
        }

        public MaterialSpinner getSpnOndeOcorreuAcidente() {
            return spnOndeOcorreuAcidente == null ? spnOndeOcorreuAcidente = (MaterialSpinner) rootView.findViewById(R.id.spnOndeOcorreuAcidente) : spnOndeOcorreuAcidente;
        }

        public MaterialSpinner getSpnEspecifiqueAcidente() {
            return spnEspecifiqueAcidente == null ? spnEspecifiqueAcidente = (MaterialSpinner) rootView.findViewById(R.id.spnEspecifiqueAcidente) : spnEspecifiqueAcidente;
        }

        public MaterialSpinner getSpnDescricaoLugarAcidente() {
            return spnDescricaoLugarAcidente == null ? spnDescricaoLugarAcidente = (MaterialSpinner) rootView.findViewById(R.id.spnDescricaoLugarAcidente) : spnDescricaoLugarAcidente;
        }

        public MaterialSpinner getSpnUF() {
            return spnUF == null ? spnUF = (MaterialSpinner) rootView.findViewById(R.id.spnUF) : spnUF;
        }

        public MaterialAutoCompleteTextView getEdtMunicipioDistrito() {
            if (edtMunicipioDistrito == null) {
                edtMunicipioDistrito = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtMunicipioDistrito);
                // The floating label is configured only once, on the first lookup of the
                // municipality field.
                edtMunicipioDistrito.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMunicipioDistrito;
        }

        public MaterialSpinner getSpnTipoLogradouro() {
            if (spnTipoLogradouro == null) {

                spnTipoLogradouro = (MaterialSpinner) rootView.findViewById(R.id.spnTipoLogradouro);

            }
            return spnTipoLogradouro;
        }

        public MaterialSpinner getSpnTipoVia() {
            if (spnTipoVia == null) {
                spnTipoVia = (MaterialSpinner) rootView.findViewById(R.id.spnTipoVia);
            }
            return spnTipoVia;
        }

        public MaterialEditText getEdtNomeLogradouro() {
            if (edtNomeLogradouro == null) {
                edtNomeLogradouro = (MaterialEditText) rootView.findViewById(R.id.edtNomeLogradouro);
            }
            return edtNomeLogradouro;
        }

        /**
         * O cruzameto deverá ser alimentado apenas quando o usuario seleciona o Logradouro como cruzamento
         */
        public MaterialSpinner getSpnTipoLogradouroCruzamento() {

            if (spnTipoLogradouroCruzamento == null) {
                spnTipoLogradouroCruzamento = (MaterialSpinner) rootView.findViewById(R.id.spnTipoLogradouroCruzamento);
            }
            return spnTipoLogradouroCruzamento;

        }

        public MaterialEditText getEdtNomeLogradouroCruzamento() {

            if (edtNomeLogradouroCruzamento == null) {
                edtNomeLogradouroCruzamento = (MaterialEditText) rootView.findViewById(R.id.edtNomeLogradouroCruzamento);
            }
            return edtNomeLogradouroCruzamento;
        }


        public MaterialEditText getEdtNumeroKM() {
            if (edtNumeroKM == null) {
                edtNumeroKM = (MaterialEditText) rootView.findViewById(R.id.edtNumeroKM);
            }
            return edtNumeroKM;
        }

        public MaterialEditText getEdtComplemento() {
            if (edtComplemento == null) {
                edtComplemento = (MaterialEditText) rootView.findViewById(R.id.edtComplemento);
            }
            return edtComplemento;
        }


        public MaterialEditText getEdtBairro() {
            if (edtBairro == null) {
                edtBairro = (MaterialEditText) rootView.findViewById(R.id.edtBairro);
            }
            return edtBairro;
        }


        public MaterialEditText getEdtCep() {
            if (edtCep == null) {
                edtCep = (MaterialEditText) rootView.findViewById(R.id.edtCep);
            }
            return edtCep;
        }


        public MaterialEditText getEdtPontoReferencia() {
            if (edtPontoReferencia == null) {
                edtPontoReferencia = (MaterialEditText) rootView.findViewById(R.id.edtPontoReferencia);
            }
            return edtPontoReferencia;
        }
    }

    /**
     * Inner Class responsável por implementar a interface TextWatcher e reagir pela necessidade
     * do campo que o utilize realizar pré-verificações para realizar buscas no webservice pelo
     * parâmetro informado.
     */
    private class TextWatcherOnline implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.length() >= 1) {
                if (!clickGps)
                    buscaEntidade(Util.removeAcentos(s.toString()), false);
            }

            // Cleared after the first change that follows a GPS tap, even when the text is empty,
            // so later typing searches normally again.
            if (clickGps) {
                clickGps = !clickGps;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
