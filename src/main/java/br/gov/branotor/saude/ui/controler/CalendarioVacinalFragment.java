/*
 * Shows one vaccination-calendar entry from a CalendarioVO passed in through the fragment
 * arguments. newInstance stores the object under the key "TESTE" and onCreate reads it back, along
 * with the host activity as context. onCreateView inflates the layout, and onViewCreated tints the
 * header, picks the icon and fills in the description and age-range texts. The inner FindElements
 * looks views up in rootView only when asked, so it is created only after onCreateView has
 * assigned rootView.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CalendarioVO;

public class CalendarioVacinalFragment extends BaseFragment implements FragmentInterface {
    private View rootView;
    private CalendarioVO calendarioVO;
    private Context mContexto;
    private FindElements findElements;

    /**
     * The CalendarioVO goes into a Bundle as a Serializable so it survives fragment recreation.
     * The "TESTE" key must match the one read in onCreate.
     */
    public static CalendarioVacinalFragment newInstance(CalendarioVO calendarioVO) {
        CalendarioVacinalFragment fragment = new CalendarioVacinalFragment();
        Bundle args = new Bundle();
        args.putSerializable("TESTE", calendarioVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContexto = getActivity();
        // getArguments() is null if the fragment was built without newInstance, and then this line
        // throws. The cast expects the object stored under "TESTE".
        calendarioVO = (CalendarioVO) getArguments().getSerializable("TESTE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.saude_fragment_calendario_vacinal, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Encontra elementos
        findElements = new FindElements();
        //Muda Cores e Imagem do campo
        if (calendarioVO.getCodigo().equals("1")) {
            // Codes "1" to "4" each pick a color and an icon; any other code leaves the header and
            // image as the layout defines them. getCodigo() must not be null, since equals is
            // called on it. mutate() gives this view its own drawable state, so the color filter
            // does not spread to other views that share the same background resource. SRC_IN keeps
            // the shape's alpha and replaces its color.
            final Drawable background = findElements.getLinearLayoutCabecalho().getBackground().mutate();
            background.setColorFilter(ContextCompat.getColor(mContexto, R.color.saude_color_crianca), PorterDuff.Mode.SRC_IN);
            // invalidateSelf asks for a redraw so the new filter shows at once.
            background.invalidateSelf();
            findElements.getImgCalendario().setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_crianca));
        } else if (calendarioVO.getCodigo().equals("2")) {
            final Drawable background = findElements.getLinearLayoutCabecalho().getBackground().mutate();
            background.setColorFilter(ContextCompat.getColor(mContexto, R.color.saude_color_adolescente), PorterDuff.Mode.SRC_IN);
            background.invalidateSelf();
            findElements.getImgCalendario().setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_adolescente));
        } else if (calendarioVO.getCodigo().equals("3")) {
            final Drawable background = findElements.getLinearLayoutCabecalho().getBackground().mutate();
            background.setColorFilter(ContextCompat.getColor(mContexto, R.color.saude_color_adulto), PorterDuff.Mode.SRC_IN);
            background.invalidateSelf();
            findElements.getImgCalendario().setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_adulto));
        } else if (calendarioVO.getCodigo().equals("4")) {
            final Drawable background = findElements.getLinearLayoutCabecalho().getBackground().mutate();
            background.setColorFilter(ContextCompat.getColor(mContexto, R.color.saude_color_idoso), PorterDuff.Mode.SRC_IN);
            background.invalidateSelf();
            findElements.getImgCalendario().setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_idoso));
        }

        //Preencher tela.
        findElements.getTxtDescricao().setText(calendarioVO.getDescricao());

        // Code "4" has no upper age: with idadeMinima 60 the text reads "60 ou + anos". Every
        // other code shows a range, so 0 and 9 give "0 a 9 anos " with a trailing space.
        if (calendarioVO.getCodigo().equals("4")) {
            findElements.getTxtPeriodo().setText(calendarioVO.getIdadeMinima() + " ou" + " + anos");
        } else {
            findElements.getTxtPeriodo().setText(calendarioVO.getIdadeMinima() + " a " + calendarioVO.getIdadeMaxima() + " anos ");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_vazio through the activity's inflater rather than the inflater passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public String getTitleFragment() {
        return "Calendário vacinal";
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //                                            <<<<<
    //			                                    <<<<<<
    //				                                <<<<<<<
    //					 CONFIGURACAO DE ELEMENTOS  <<<<<<<
    //				                                <<<<<<<
    //			                                    <<<<<<
    //                                              <<<<<
    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private class FindElements {
        private TextView txtDescricao;
        private LinearLayout linearLayoutCabecalho;
        private ImageView imgCalendario;
        private TextView txtPeriodo;


        /**
         * Each getter runs findViewById once and then returns the cached view. onViewCreated
         * builds a new FindElements for every new view, so a view from an earlier rootView is not
         * reused.
         */
        private LinearLayout getLinearLayoutCabecalho() {
            if (linearLayoutCabecalho == null) {
                linearLayoutCabecalho = (LinearLayout) rootView.findViewById(R.id.linearLayout_cabecalho);
            }
            return linearLayoutCabecalho;
        }

        private ImageView getImgCalendario() {
            if (imgCalendario == null) {
                imgCalendario = (ImageView) rootView.findViewById(R.id.img_calendario);
            }
            return imgCalendario;
        }

        private TextView getTxtDescricao() {
            if (txtDescricao == null) {
                // The description goes to the view with id campo1, and the period below goes to
                // campo2.
                txtDescricao = (TextView) rootView.findViewById(R.id.campo1);
            }
            return txtDescricao;
        }


        private TextView getTxtPeriodo() {
            if (txtPeriodo == null) {
                txtPeriodo = (TextView) rootView.findViewById(R.id.campo2);
            }
            return txtPeriodo;
        }


    }//FIM CLASSE FINDELEMENTS


}
