/*
 * Collects name, RG, birth date and mother's name for an antecedents certificate lookup. The name
 * is prefilled from the logged-in user and the birth date from that user's extra citizen data. The
 * footer button validates all four fields and, when they pass, packs them into an
 * AtestadoAntecedenteVO that is sent as the dadosAntecedentes extra to
 * AntecedentesResultadoActivity. Views are reached through the inner FindElements, which looks
 * each one up in rootView on first use and keeps it.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.dto.AtestadoAntecedenteVO;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AntecedentesConsultaFragment extends BaseFragment {
    private FindElements findElements;
    private View rootView;
    private Context mContext;
    private AtestadoAntecedenteVO atestadoAntecedenteVO;
    private String dataNascimento;
    private String nomeMae;
    private String nome;
    private String rg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dv_fragment_antecedentes_consulta, container, false);
        mContext = getActivity();

        // findElements is created once per fragment instance and reused by later onCreateView
        // calls.
        if (findElements == null) {
            findElements = new FindElements();
        }

        setSubtitulo(findElements.gettxtVwSubtitulo());
        this.setClickFavorito(findElements.getBtnFavorito());

        try {
            // The mask shapes typed digits into the ##/##/#### form that validaCampos later checks
            // as dd/MM/yyyy.
            findElements.getEditTextDataNascimento().addTextChangedListener(Mask.insert("##/##/####", (findElements.getEditTextDataNascimento())));

            findElements.getEditTextNome().setText(getUsuarioLogado().getNome());

            DadosAdicionaisCidadao cidadao = null;

            // Extra citizen data already attached to the user is used directly; otherwise it is
            // looked up by the user's id. A failed lookup leaves cidadao null, so the birth date
            // is not filled in.
            if(getUsuarioLogado().getCidadaoExtra() == null){
                try {
                    cidadao = DadosAdicionaisCidadaoFacade.getInstance().findById(getUsuarioLogado().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cidadao = getUsuarioLogado().getCidadaoExtra();
            }

            if(cidadao != null && ! Strings.isNullOrEmpty(cidadao.getNascimento())){
                // The stored birth date is in yyyy-MM-dd form, e.g. 1990-05-21; Locale.US keeps
                // the parsing independent of the device language.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Date nascimento = null;
                try{
                    nascimento = formatter.parse(cidadao.getNascimento());
                } catch (ParseException e){
                    e.printStackTrace();
                }
                findElements.getEditTextDataNascimento().setText(Util.formatDateToString(nascimento));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // Fields are read only after every check in validaCampos has passed.
        if (validaCampos()) {
            nome = findElements.getEditTextNome().getText().toString();
            rg = findElements.getEditTextRg().getText().toString();
            nomeMae = findElements.getEditTextNomeMae().getText().toString();
            dataNascimento = findElements.getEditTextDataNascimento().getText().toString();

            atestadoAntecedenteVO = new AtestadoAntecedenteVO();
            atestadoAntecedenteVO.setNome(nome);
            atestadoAntecedenteVO.setRg(rg);
            atestadoAntecedenteVO.setDataNascimento(dataNascimento);
            atestadoAntecedenteVO.setNomeMae(nomeMae);

            Intent intent = new Intent(mContext, AntecedentesResultadoActivity.class);
            // The key dadosAntecedentes must match the one AntecedentesResultadoActivity reads
            // with getSerializable in its onCreate.
            intent.putExtra("dadosAntecedentes", atestadoAntecedenteVO);
            startActivity(intent);
        }
    }

    private boolean validaCampos() {
        // Each validator runs even after an earlier one failed, so every invalid field shows its
        // own error at once; e.g. an empty RG and an empty mother's name are both marked and the
        // method returns false.
        boolean status = findElements.getEditTextNome().validateWith(Validator.regexpValidatorCampoObrigatorio());

        if(!findElements.getEditTextRg().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            status = false;
        }

        // The date format is checked only when the field is filled, so an empty date shows just
        // the required-field error.
        if (!findElements.getEditTextDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            status = false;
        } else if(!Validator.isValidDate("dd/MM/yyyy", findElements.getEditTextDataNascimento().getText().toString())){
            // The error text is given DD/MM/AAAA as its format hint.
            findElements.getEditTextDataNascimento().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
            status = false;
        }

        if (!findElements.getEditTextNomeMae().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            status = false;
        }

        return status;
    }

    /**
     * Each getter finds its view in rootView on the first call and returns the cached reference
     * after that.
     */
    private class FindElements {
        private TextView txtVwSubitulo;
        private MaterialEditText editTextNome;
        private MaterialEditText editTextRg;
        private MaterialEditText editTextDataNascimento;
        private MaterialEditText editTextNomeMae;
        private ImageButton btnFavorito;

        public MaterialEditText getEditTextNome() {
            if (editTextNome == null) {
                editTextNome = (MaterialEditText) rootView.findViewById(R.id.antecedente_nome);
            }
            return editTextNome;
        }

        public TextView gettxtVwSubtitulo() {
            if (txtVwSubitulo == null) {
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        public ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                this.btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        public MaterialEditText getEditTextRg() {
            if (editTextRg == null) {
                editTextRg = (MaterialEditText) rootView.findViewById(R.id.antecedente_rg);
            }
            return editTextRg;
        }

        public MaterialEditText getEditTextDataNascimento() {
            if (editTextDataNascimento == null) {
                editTextDataNascimento = (MaterialEditText) rootView.findViewById(R.id.antecedente_data_nascimento);
            }
            return editTextDataNascimento;
        }

        public MaterialEditText getEditTextNomeMae() {
            if (editTextNomeMae == null) {
                editTextNomeMae = (MaterialEditText) rootView.findViewById(R.id.antecedente_nome_mae);
            }
            return editTextNomeMae;
        }
    }
}
