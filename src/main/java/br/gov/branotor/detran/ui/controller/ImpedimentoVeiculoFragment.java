/*
 * Shows a vehicle's impediment and restriction messages in a fragment, hiding every header, line
 * or notice that has nothing to show. newInstance packs an ImpedimentoVeiculo, plate and chassis
 * into the argument bundle, and onCreate reads back the ImpedimentoVeiculo. onCreateView inflates
 * the layout, creates a FindElements helper and then calls preencheTela. preencheTela checks seven
 * impediment fields and six restriction fields for null or empty text and sets each view's
 * visibility or text from them. FindElements looks each TextView up in rootView on first use and
 * caches it, so it only works after rootView has been inflated.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.ImpedimentoVeiculo;

import com.google.common.base.Strings;

public class ImpedimentoVeiculoFragment extends Fragment implements FragmentInterface {

    /**
     * Bundle key under which newInstance stores the serialized ImpedimentoVeiculo and onCreate
     * reads it back; both sides must use the same constant.
     */
    private static final String IMPEDIMENTOS_VEICULO_KEY = "IMPEDIMENTOS_VEICULO";
    private static final String SITUACAO_VEICULO_PLACA_KEY = "SITUACAO_VEICULO_PLACA";
    private static final String SITUACAO_VEICULO_CHASSI_KEY = "SITUACAO_VEICULO_CHASSI";
    /**
     * Set in onCreate from the arguments; it is null when newInstance was given null, and
     * preencheTela then takes its "nothing to show" branch.
     */
    private ImpedimentoVeiculo impedimentoVeiculo;
    /**
     * Root of the inflated layout, assigned in onCreateView; every FindElements getter resolves
     * its view against this field.
     */
    private View rootView;
    private FindElements findElements;


    /**
     * Factory that stores all inputs in the argument Bundle rather than in fields, because the
     * framework rebuilds fragments through the no-argument constructor and only the arguments
     * survive that.
     */
    public static ImpedimentoVeiculoFragment newInstance(ImpedimentoVeiculo impedimentoVeiculo, String placa, String chassi) {
        ImpedimentoVeiculoFragment fragment = new ImpedimentoVeiculoFragment();

        Bundle args = new Bundle();
        args.putSerializable(IMPEDIMENTOS_VEICULO_KEY, impedimentoVeiculo);
        args.putString(SITUACAO_VEICULO_PLACA_KEY, placa);
        args.putString(SITUACAO_VEICULO_CHASSI_KEY, chassi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitleFragment() {
        return "Impedimentos";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance;
        // building the fragment with the plain constructor makes this line throw
        // NullPointerException.
        this.impedimentoVeiculo = (ImpedimentoVeiculo) getArguments().getSerializable(IMPEDIMENTOS_VEICULO_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.detran_fragment_impedimento_veiculo, container, false);
        // Created anew for each inflated view. Its getters look views up in rootView on first use,
        // so rootView must be inflated before preencheTela runs.
        findElements = new FindElements();
        preencheTela();
        return this.rootView;
    }


    /**
     * Decides among three outcomes: null data shows only the notice; all thirteen messages empty
     * hides both headers and returns; otherwise it hides the notice and fills or hides each line.
     * Example: only msg_restricao2 has text, so semImpedimento is true and the impediment header
     * is hidden, the restriction group is not empty so its header stays, and then all seven
     * impediment lines and five of the six restriction lines are hidden while txtMsgRestricao2
     * gets the text.
     */
    private void preencheTela() {
        if (impedimentoVeiculo != null) {

            // True only when all seven impediment fields are null or ""; Guava's isNullOrEmpty
            // treats a string of only spaces as text, so such a field keeps its line visible.
            boolean semImpedimento = Strings.isNullOrEmpty(this.impedimentoVeiculo.getMsg_impedimento1())
                && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMsg_impedimento2())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMsg_impedimento3())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMsg_impedimento4())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMensagem511())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMensagem512())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMensagem513());
            // Hides only the group header here; the seven impediment lines are hidden one by one
            // further down.
            if (semImpedimento) findElements.getTxtImpedimento().setVisibility(View.GONE);
            // Same test for the six restriction fields; the group is empty only if every one of
            // them is null or "".
            if (Strings.isNullOrEmpty(this.impedimentoVeiculo.getMsg_restricao1())
            && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMensagem_restricao_venda())
            && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMsg_restricao2())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMensagem())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMensagem_status())
                    && Strings.isNullOrEmpty(this.impedimentoVeiculo.getMensagem_status1())) {
                findElements.getTxtRestricao().setVisibility(View.GONE);
                // When both groups are empty, returning here skips every line below, so both
                // headers are gone and txtSemImpedimentoRestricao keeps the visibility the layout
                // gives it.
                if (semImpedimento) return;
            }

            // Reached only when at least one impediment or restriction message has text, so the
            // "no impediment or restriction" notice is removed.
            findElements.getTxtSemImpedimentoRestricao().setVisibility(View.GONE);
            // impedimento
            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMsg_impedimento1())){
                findElements.getTxtImpedimento1().setText(impedimentoVeiculo.getMsg_impedimento1());
            }else  findElements.getTxtImpedimento1().setVisibility(View.GONE);

            // Every message line follows one rule: set its text when present, otherwise make it
            // GONE so the empty line takes no space in the layout.
            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMsg_impedimento2())){
                findElements.getTxtImpedimento2().setText(impedimentoVeiculo.getMsg_impedimento2());
            }else  findElements.getTxtImpedimento2().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMsg_impedimento3())){
                findElements.getTxtImpedimento3().setText(impedimentoVeiculo.getMsg_impedimento3());
            }else  findElements.getTxtImpedimento3().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMsg_impedimento4())){
                findElements.getTxtImpedimento4().setText(impedimentoVeiculo.getMsg_impedimento4());
            }else  findElements.getTxtImpedimento4().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMensagem511())){
                findElements.getTxtMensagem511().setText(impedimentoVeiculo.getMensagem511());
            }else  findElements.getTxtMensagem511().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMensagem512())){
                findElements.getTxtMensagem512().setText(impedimentoVeiculo.getMensagem512());
            }else  findElements.getTxtMensagem512().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMensagem513())){
                findElements.getTxtMensagem513().setText(impedimentoVeiculo.getMensagem513());
            }else  findElements.getTxtMensagem513().setVisibility(View.GONE);

            // restrição
            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMensagem_restricao_venda())){
                // Restriction lines use the same rule as the impediment lines above, each getter
                // paired with one field of ImpedimentoVeiculo.
                findElements.getTxtRestricaoVenda().setText(impedimentoVeiculo.getMensagem_restricao_venda());
            }else  findElements.getTxtRestricaoVenda().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMsg_restricao1())){
                // msg_restricao1 is written to txtMsgRestricao, the view with no number in its id,
                // while msg_restricao2 goes to txtMsgRestricao2.
                findElements.getTxtMsgRestricao().setText(impedimentoVeiculo.getMsg_restricao1());
            }else  findElements.getTxtMsgRestricao().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMsg_restricao2())){
                findElements.getTxtMsgRestricao2().setText(impedimentoVeiculo.getMsg_restricao2());
            }else  findElements.getTxtMsgRestricao2().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMensagem())){
                findElements.getTxtMensagem().setText(impedimentoVeiculo.getMensagem());
            }else  findElements.getTxtMensagem().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMensagem_status())){
                findElements.getTxtMensagemStatus().setText(impedimentoVeiculo.getMensagem_status());
            }else  findElements.getTxtMensagemStatus().setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(impedimentoVeiculo.getMensagem_status1())){
                findElements.getTxtMensagemStatus1().setText(impedimentoVeiculo.getMensagem_status1());
            }else  findElements.getTxtMensagemStatus1().setVisibility(View.GONE);
        }else {
            // With no data, both headers are hidden and the notice is made VISIBLE explicitly; the
            // individual message lines are not touched and keep their layout state.
            findElements.getTxtImpedimento().setVisibility(View.GONE);
            findElements.getTxtRestricao().setVisibility(View.GONE);
            findElements.getTxtSemImpedimentoRestricao().setVisibility(View.VISIBLE);
        }
    }


    /**
     * Lazy, per-view cache of the layout's TextViews. As an inner class it reads the enclosing
     * fragment's rootView, and each getter calls findViewById only while its field is still null
     * and returns the cached view afterwards. An id missing from the layout yields null, which is
     * not cached, so the lookup runs again on the next call and the caller's setText or
     * setVisibility throws NullPointerException. A new instance is made for each inflated view, so
     * cached views never belong to an earlier hierarchy.
     */
    public class FindElements {
        private TextView txtImpedimento;
        private TextView txtMsgImpedimento1;
        private TextView txtMsgImpedimento2;
        private TextView txtMsgImpedimento3;
        private TextView txtMsgImpedimento4;
        private TextView txtMensagem511;
        private TextView txtMensagem512;
        private TextView txtMensagem513;
        private TextView txtRestricao;
        private TextView txtMsgRestricaoVenda;
        private TextView txtMsgRestricao;
        private TextView txtMsgRestricao2;
        private TextView txtMensagem;
        private TextView txtMensagemStatus;
        private TextView txtMensagemStatus1;
        private TextView txtSemImpedimentoRestricao;

        private TextView getTxtImpedimento() {
            if (txtImpedimento == null) {
                txtImpedimento = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtImpedimento);
            }
            return txtImpedimento;
        }
        /**
         * The getter name drops the "Msg" part, but the field and view id are txtMsgImpedimento1;
         * the same holds for getters 2 to 4.
         */
        private TextView getTxtImpedimento1() {
            if (txtMsgImpedimento1 == null) {
                txtMsgImpedimento1 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMsgImpedimento1);
            }
            return txtMsgImpedimento1;
        }
        private TextView getTxtImpedimento2() {
            if (txtMsgImpedimento2 == null) {
                txtMsgImpedimento2 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMsgImpedimento2);
            }
            return txtMsgImpedimento2;
        }
        private TextView getTxtImpedimento3() {
            if (txtMsgImpedimento3 == null) {
                txtMsgImpedimento3 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMsgImpedimento3);
            }
            return txtMsgImpedimento3;
        }
        private TextView getTxtImpedimento4() {
            if (txtMsgImpedimento4 == null) {
                txtMsgImpedimento4 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMsgImpedimento4);
            }
            return txtMsgImpedimento4;
        }
        private TextView getTxtMensagem511() {
            if (txtMensagem511 == null) {
                txtMensagem511 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMensagem511);
            }
            return txtMensagem511;
        }
        private TextView getTxtMensagem512() {
            if (txtMensagem512 == null) {
                txtMensagem512 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMensagem512);
            }
            return txtMensagem512;
        }
        private TextView getTxtMensagem513() {
            if (txtMensagem513 == null) {
                txtMensagem513 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMensagem513);
            }
            return txtMensagem513;
        }
        private TextView getTxtRestricao() {
            if (txtRestricao == null) {
                txtRestricao = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtRestricao);
            }
            return txtRestricao;
        }
        /**
         * getTxtRestricaoVenda is backed by the field and id txtMsgRestricaoVenda.
         */
        private TextView getTxtRestricaoVenda() {
            if (txtMsgRestricaoVenda == null) {
                txtMsgRestricaoVenda = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMsgRestricaoVenda);
            }
            return txtMsgRestricaoVenda;
        }
        private TextView getTxtMsgRestricao() {
            if (txtMsgRestricao == null) {
                txtMsgRestricao = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMsgRestricao);
            }
            return txtMsgRestricao;
        }
        private TextView getTxtMsgRestricao2() {
            if (txtMsgRestricao2 == null) {
                txtMsgRestricao2 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMsgRestricao2);
            }
            return txtMsgRestricao2;
        }
        private TextView getTxtMensagem() {
            if (txtMensagem == null) {
                txtMensagem = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMensagem);
            }
            return txtMensagem;
        }
        private TextView getTxtMensagemStatus() {
            if (txtMensagemStatus == null) {
                txtMensagemStatus = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMensagemStatus);
            }
            return txtMensagemStatus;
        }
        private TextView getTxtMensagemStatus1() {
            if (txtMensagemStatus1 == null) {
                txtMensagemStatus1 = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtMensagemStatus1);
            }
            return txtMensagemStatus1;
        }
        /**
         * The "no impediment or restriction" notice is hidden when any message exists and made
         * visible when the data is null.
         */
        private TextView getTxtSemImpedimentoRestricao() {
            if (txtSemImpedimentoRestricao== null) {
                txtSemImpedimentoRestricao = ImpedimentoVeiculoFragment.this.rootView.findViewById(R.id.txtSemImpedimentoRestricao);
            }
            return txtSemImpedimentoRestricao;
        }
    }
}
