/*
 * Turns a regional office record into a one-line address, and wires three layouts so that tapping
 * them opens the dialer, a maps route or the mail app for that office. The address click handler
 * calls getEndereco to build its destination, so the shown address and the route share one format.
 */
package br.gov.branotor.saude.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import br.gov.branotor.comum.util.Util;
import br.gov.branotor.saude.model.dto.RegionalVO;

import com.google.common.base.Strings;

public class UtilSaude {

    /**
     * Joins the non-empty parts in the order street, number, complement, district, postal code and
     * city, with ", " between them. A null record, or one with no parts set, gives "". For
     * example, street "Rua A" with no number and district "Centro" gives "Rua A, Centro".
     */
    public static String getEndereco(RegionalVO regionalVO) {
        String endereco = "";

        if(regionalVO != null) {
            if (!Strings.isNullOrEmpty(regionalVO.getLogradouro())) {
                endereco = endereco + regionalVO.getLogradouro();
            }
            if (!Strings.isNullOrEmpty(regionalVO.getNumero())) {
                endereco = (endereco.isEmpty() ? "" : endereco + ", ") + regionalVO.getNumero();
            }
            if (!Strings.isNullOrEmpty(regionalVO.getComplemento())) {
                endereco = (endereco.isEmpty() ? "" : endereco + ", ") + regionalVO.getComplemento();
            }
            if (!Strings.isNullOrEmpty(regionalVO.getBairro())) {
                endereco = (endereco.isEmpty() ? "" : endereco + ", ") + regionalVO.getBairro();
            }
            if (!Strings.isNullOrEmpty(regionalVO.getCep())) {
                endereco = (endereco.isEmpty() ? "" : endereco + ", ") + regionalVO.getCep();
            }
            if (!Strings.isNullOrEmpty(regionalVO.getDescricaoCidade())) {
                endereco = (endereco.isEmpty() ? "" : endereco + ", ") + regionalVO.getDescricaoCidade();
            }
        }
        return endereco;
    }


    /**
     * Each field is read when its layout is tapped, not when the listener is set, so later changes
     * to regionalVO are seen. An empty phone, address or email makes that tap do nothing.
     */
    public static void setaEventosRegional(LinearLayout llTelefone, LinearLayout llEndereco, LinearLayout llEmail,
                                           final RegionalVO regionalVO, final Context mContext){

        llTelefone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Strings.isNullOrEmpty(regionalVO.getTelefone())) {
                    Util.abrirDiscador(mContext, regionalVO.getTelefone());
                }
            }
        });

        llEndereco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode escapes the spaces and commas of the address so that it fits in the
                // query string.
                String url = "http://maps.google.com/maps?daddr=" + Uri.encode(UtilSaude.getEndereco(regionalVO));
                if (!Strings.isNullOrEmpty(UtilSaude.getEndereco(regionalVO))) {
                    Util.goToUrl(mContext, url);
                }
            }
        });

        llEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Strings.isNullOrEmpty(regionalVO.getEmail())) {
                    Util.goToMailApp(mContext, regionalVO.getEmail());
                }
            }
        });
    }
}
