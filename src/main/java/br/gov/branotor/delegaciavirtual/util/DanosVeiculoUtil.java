/*
 * Builds and tracks the damage-picking image grid of a vehicle damage control. carregaListaDanos
 * fills the control's car and motorcycle damage lists and creates one toggle button per damage
 * item in each layout. It links every item to its button and wires the vehicle-type spinner, which
 * shows one layout and clears the other layout's selections. Each method that changes a damage
 * keeps the item's selecionado flag and its button's selected state in step, and
 * getDanosVeiculosSelecionado later reads the flags back as damage names. setDanoVisual and
 * reiniciarListaDano use the buttons attached during carregaListaDanos, so they must run after it.
 */
package br.gov.branotor.delegaciavirtual.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.gov.branotor.delegaciavirtual.model.dto.ATSVDanoVeiculo;
import br.gov.branotor.delegaciavirtual.model.enuns.TipoVeiculo;
import br.gov.branotor.delegaciavirtual.ui.component.ATSVControleDanosVeiculo;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class DanosVeiculoUtil {

    /**
     * Order matters. The lists must be stored on the control before the grids are built, because
     * the grids read them back through the getters. The spinner listener then relies on the
     * buttons attached to the items.
     */
    public static void carregaListaDanos(final ATSVControleDanosVeiculo danosVeiculo) {

        danosVeiculo.setListDanoVeiculosCarro(ATSVDanoVeiculo.getListaDanoVeiculoCarro());

        danosVeiculo.setListDanoVeiculosMoto(ATSVDanoVeiculo.getListaDanoVeiculoMoto());

        // Both grids are built up front with the same previously chosen damage names, so either
        // layout is ready when the spinner reveals it.
        imagensDinamicaVeiculo(danosVeiculo.getContext(), danosVeiculo.getTxtViewDanoVeiculo(),
                danosVeiculo.getLinearImagensCarro(), danosVeiculo.getListDanoVeiculosCarro(),
                danosVeiculo.getDanoVeiculo());

        imagensDinamicaVeiculo(danosVeiculo.getContext(), danosVeiculo.getTxtViewDanoVeiculo(),
                danosVeiculo.getLinearImagensMoto(), danosVeiculo.getListDanoVeiculosMoto(),
                danosVeiculo.getDanoVeiculo());

        setSpinnerTipoImagem(danosVeiculo.getSpnVeiculoTipo(), danosVeiculo.getLinearImagensCarro(),
                danosVeiculo.getLinearImagensMoto(),
                danosVeiculo.getListDanoVeiculosCarro(), danosVeiculo.getListDanoVeiculosMoto(),
                danosVeiculo.getTxtViewDanoVeiculo());
    }

    private static void setSpinnerTipoImagem(final MaterialSpinner spnVeiculoTipo, final LinearLayout layoutCarro,
                                             final LinearLayout linerMotos,
                                             final List<ATSVDanoVeiculo> listDanoVeiculosCarro, final List<ATSVDanoVeiculo> listDanoVeiculosMoto,
                                             final TextView txtDanoVeiculo) {

        spnVeiculoTipo.setHint("Tipo de veículo");
        spnVeiculoTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnVeiculoTipo.requestFocusFromTouch();

                // A non-negative position picks a layout by the selected TipoVeiculo's image type.
                // A car hides the motorcycle grid and clears its selections, and a motorcycle does
                // the reverse. Any other type hides everything and clears both lists. A negative
                // position only hides the views and leaves the selections as they are.
                if (position > -1) {
                    String tipoImagem = ((TipoVeiculo) parent.getSelectedItem()).getTipoImagem();
                    switch (tipoImagem) {
                        case Constantes.TIPO_IMAGEM_VEICULO_CARRO:
                            layoutCarro.setVisibility(View.VISIBLE);
                            linerMotos.setVisibility(View.GONE);
                            txtDanoVeiculo.setVisibility(View.VISIBLE);
                            reiniciarListaDano(listDanoVeiculosMoto);

                            break;
                        case Constantes.TIPO_IMAGEM_VEICULO_MOTO:
                            layoutCarro.setVisibility(View.GONE);
                            linerMotos.setVisibility(View.VISIBLE);
                            txtDanoVeiculo.setVisibility(View.VISIBLE);
                            reiniciarListaDano(listDanoVeiculosCarro);
                            break;
                        default:
                            layoutCarro.setVisibility(View.GONE);
                            linerMotos.setVisibility(View.GONE);
                            txtDanoVeiculo.setVisibility(View.GONE);
                            reiniciarListaDano(listDanoVeiculosMoto);
                            reiniciarListaDano(listDanoVeiculosCarro);
                            break;
                    }
                } else {
                    linerMotos.setVisibility(View.GONE);
                    layoutCarro.setVisibility(View.GONE);
                    txtDanoVeiculo.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Returns the names of the selected damages in the list that matches the chosen vehicle type.
     * Position 0, or a type other than car or motorcycle, gives an empty list. Example: with a car
     * chosen and the first and third car items toggled on, the result holds those two names in
     * list order.
     */
    public static List<String> getDanosVeiculosSelecionado(final ATSVControleDanosVeiculo danosVeiculo) {

        List<String> listDanoVeiculos = new ArrayList<>();
        if (danosVeiculo.getSpnVeiculoTipo().getSelectedItemPosition() > 0) {
            String tipoImagem = ((TipoVeiculo) danosVeiculo.getSpnVeiculoTipo().getSelectedItem()).getTipoImagem();
            switch (tipoImagem) {
                case Constantes.TIPO_IMAGEM_VEICULO_CARRO:

                    for (ATSVDanoVeiculo danoVeiculo : danosVeiculo.getListDanoVeiculosCarro()) {
                        if (danoVeiculo.getSelecionado()) {
                            listDanoVeiculos.add(danoVeiculo.getName());
                        }
                    }
                    break;
                case Constantes.TIPO_IMAGEM_VEICULO_MOTO:
                    for (ATSVDanoVeiculo danoVeiculo : danosVeiculo.getListDanoVeiculosMoto()) {
                        if (danoVeiculo.getSelecionado()) {
                            listDanoVeiculos.add(danoVeiculo.getName());
                        }
                    }

                    break;
            }
        }
        return listDanoVeiculos;
    }

    /**
     * Marks as selected each item whose name appears in the given names, setting both the flag and
     * the button. It never unmarks anything, and a null or empty name list leaves everything
     * unchanged. The items must already have buttons from carregaListaDanos.
     */
    public static void setDanoVisual(List<ATSVDanoVeiculo> listDanoVeiculo,
                                     List<String> listDanoVeiculoSelecionado) {

        //Verifica danos marcados
        if (listDanoVeiculoSelecionado != null && listDanoVeiculoSelecionado.size() > 0) {

            //percorre as listas
            for (ATSVDanoVeiculo danoVeiculo : listDanoVeiculo) {
                if (br.gov.branotor.comum.util.Util.contains(listDanoVeiculoSelecionado, danoVeiculo.getName())) {
                    danoVeiculo.setSelecionado(true);
                    danoVeiculo.getImageButton().setSelected(true);
                }
            }
        }
    }

    /**
     * Clears the validation error on the damage label whenever a damage button is clicked.
     */
    private static void desmarcarErroTextViewDanoVeiculo(final TextView danoVeiculo) {
        if (danoVeiculo.getError() != null) {
            danoVeiculo.setError(null);
        }
    }


    //cria dinamicamente os botoes de imagem dos danos
    private static void imagensDinamicaVeiculo(Context context, final TextView txtDano, final LinearLayout linearImagens, final List<ATSVDanoVeiculo> listaDanoVeiculo, final List<String> listDanosVeiculos) {
        //LayoutParams para a linha inicial
        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                99);
        // Ajustar este valor de acordo com a necessidade de quantas células por linha
        TableRow.LayoutParams imagem = new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                33);

        //Cria a linha
        LinearLayout linea_vertical = new LinearLayout(context);
        linea_vertical.setLayoutParams(tableParams);

        // número de células (muda, dependendo do tamanho de sua lista )
        ImageButton[] imagensBtn = new ImageButton[listaDanoVeiculo.size()];

        // Lays out one image button per damage item, three to a row; a weight of 33 per cell gives
        // each cell about a third of the row width. Example: for seven items, indices 0, 3 and 6
        // each start a new row, giving rows of 3, 3 and 1.
        for (int i = 0; i < listaDanoVeiculo.size(); i++) { //3 registros por linha
            //cria uma nova linha
            if ((i % 3) == 0) {
                // A new row starts at each index divisible by 3 and is added to linearImagens at
                // that same index. The next two buttons are added to the row after it is already
                // attached.
                linea_vertical = new LinearLayout(context);
                linea_vertical.setLayoutParams(imagem);
            }

            //configuro os botoes
            imagensBtn[i] = new ImageButton(context);
            // The drawable is looked up by name, using the item's id string;
            // Resources.getIdentifier returns 0 when no drawable of that name exists.
            imagensBtn[i].setImageResource(context.getResources().getIdentifier(listaDanoVeiculo.get(i).getId(), "drawable", context.getPackageName()));
            //setar layouate parans
            imagensBtn[i].setLayoutParams(imagem);

            // Pre-selects items whose name is among the previously chosen damages, so earlier
            // choices show as marked when the grid appears.
            if (listDanosVeiculos != null && listDanosVeiculos.size() > 0) {
                if (br.gov.branotor.comum.util.Util.contains(listDanosVeiculos, listaDanoVeiculo.get(i).getName())) {
                    listaDanoVeiculo.get(i).setSelecionado(true);
                    imagensBtn[i].setSelected(true);
                }
            }

            // The index is copied into a final local so the click listener can capture it.
            final int position = i;
            imagensBtn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    imagensBtn[position].requestFocusFromTouch();

                    desmarcarErroTextViewDanoVeiculo(txtDano);

                    // Each click flips the item's flag and the button's selected state together,
                    // so the two stay equal.
                    if (!listaDanoVeiculo.get(position).getSelecionado()) {
                        listaDanoVeiculo.get(position).setSelecionado(true);
                        imagensBtn[position].setSelected(true);
                    } else {
                        listaDanoVeiculo.get(position).setSelecionado(false);
                        imagensBtn[position].setSelected(false);
                    }
                }
            });
            imagensBtn[i].setBackgroundColor(Color.TRANSPARENT);
            imagensBtn[i].setTag(i);
            imagensBtn[i].setId(i);
            imagensBtn[i].setPadding(0, 0, 0, 0);

            linea_vertical.addView(imagensBtn[i]);

            //ao iniciar uma nova linha, ela é adicionada ao layout principal
            if (i == 0 || (i % 3) == 0) {
                linearImagens.addView(linea_vertical);
            }
            // Linking the item to its button lets setDanoVisual and reiniciarListaDano change the
            // button through the item alone.
            listaDanoVeiculo.get(position).setImageButton(imagensBtn[position]);
        }
    }

    /**
     * Unselects items that are marked both in the flag and on the button; an item whose flag is
     * set but whose button is not selected is left as it is. Every item must already have a button
     * attached.
     */
    private static void reiniciarListaDano(List<ATSVDanoVeiculo> listDanoVeiculo) {
        for (int i = 0; i < listDanoVeiculo.size(); i++) {
            if (listDanoVeiculo.get(i).getSelecionado()) {
                if (listDanoVeiculo.get(i).getImageButton().isSelected()) {
                    listDanoVeiculo.get(i).getImageButton().setSelected(false);
                    listDanoVeiculo.get(i).setSelecionado(false);
                }
            }
        }
    }

}
