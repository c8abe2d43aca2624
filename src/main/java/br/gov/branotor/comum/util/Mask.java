package br.gov.branotor.comum.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Input masks. In a mask '#' takes one character of the value and every other character is
 * written as it is, e.g. "###.###.###-##" turns 12345678909 into 123.456.789-09. The watchers
 * rewrite the field as the user types, leaving the cursor at the end.
 */
public class Mask {

    public static final String MASCARA_CPF = "###.###.###-##";
    public static final String MASCARA_CNPJ = "##.###.###/####-##";
    public static final String MASCARA_TELEFONE = "(##)####-####";
    public static final String MASCARA_CELULAR = "(##)#####-####";

    private Mask() {
    }

    /**
     * Removes the characters masks add: . - / ( ) : and spaces.
     */
    public static String unmask(String s) {
        return s.replaceAll("[.\\-/():\\s]", "");
    }

    /**
     * Keeps only the digits of a document number.
     */
    public static String unmaskDocument(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /**
     * Writes value (masked or not) with the mask. A value shorter than the mask stops at its last
     * character; null gives null.
     */
    public static String mask(String mask, String value) {
        if (value == null) {
            return null;
        }
        return aplica(mask, unmask(value));
    }

    /**
     * Watcher that keeps the field written with the given mask.
     */
    public static TextWatcher insert(final String mask, final EditText editText) {
        return new MaskWatcher(editText) {
            @Override
            String mascara(String semMascara) {
                return mask;
            }
        };
    }

    /**
     * Watcher for a CPF or CNPJ field: the CPF mask up to 11 digits, the CNPJ mask beyond.
     */
    public static TextWatcher insert(final EditText editText) {
        return new MaskWatcher(editText) {
            @Override
            String mascara(String semMascara) {
                return semMascara.length() <= 11 ? MASCARA_CPF : MASCARA_CNPJ;
            }
        };
    }

    /**
     * Watcher for a phone field: (##)####-#### up to 10 digits, (##)#####-#### for 11.
     */
    public static TextWatcher insertTelephone(final EditText editText) {
        return new MaskWatcher(editText) {
            @Override
            String mascara(String semMascara) {
                return semMascara.length() <= 10 ? MASCARA_TELEFONE : MASCARA_CELULAR;
            }
        };
    }

    /**
     * Watcher that keeps the field in upper case.
     */
    public static TextWatcher upperCase(final EditText editText) {
        return new TextWatcher() {
            private boolean atualizando;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (atualizando) {
                    return;
                }
                String texto = s.toString();
                String maiusculo = texto.toUpperCase(Locale.getDefault());
                if (!texto.equals(maiusculo)) {
                    atualizando = true;
                    // Editable.replace keeps the cursor where the user is typing.
                    s.replace(0, s.length(), maiusculo);
                    atualizando = false;
                }
            }
        };
    }

    private static String aplica(String mask, String semMascara) {
        StringBuilder resultado = new StringBuilder();
        int i = 0;
        for (char m : mask.toCharArray()) {
            if (i >= semMascara.length()) {
                break;
            }
            if (m == '#') {
                resultado.append(semMascara.charAt(i));
                i++;
            } else {
                resultado.append(m);
            }
        }
        return resultado.toString();
    }

    private abstract static class MaskWatcher implements TextWatcher {

        private final EditText editText;
        private boolean atualizando;

        MaskWatcher(EditText editText) {
            this.editText = editText;
        }

        abstract String mascara(String semMascara);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (atualizando) {
                return;
            }
            String semMascara = unmask(s.toString());
            String mascarado = aplica(mascara(semMascara), semMascara);
            if (!mascarado.equals(s.toString())) {
                atualizando = true;
                editText.setText(mascarado);
                editText.setSelection(editText.getText().length());
                atualizando = false;
            }
        }
    }
}
