package br.gov.branotor.projetosocialminas.util;

import android.content.Context;

/**
 * Order matters: the database and its default data exist before the Social Minas sample rows are
 * added.
 */
public class Banco {


    /**
     * Cria o banco com tabelas padrão e insere dados fictícios.
     */
    public static void CriaBanco(Context context) throws Exception {

        //cria o banco e já cria os dados padrão
        br.gov.branotor.comum.util.Banco.initBanco(context);

        //dados fictícios para Social Minas
        br.gov.branotor.socialminas.util.Banco.criaDadosFicticios();
    }

}
