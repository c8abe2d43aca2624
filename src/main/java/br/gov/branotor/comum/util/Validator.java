package br.gov.branotor.comum.util;

import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.InputMismatchException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;
import org.joda.time.Years;

/*
 * Esta classe tem validadores para os campos das janelas.
 */
public class Validator {

    private static RegexpValidator validadorCampoObrigatorio;

    public static boolean isCPFCNPJ(String cpfCnpj) {
        final int quantiadeDeDigitosDoCPF = 11;

        // A CPF has 11 characters once its mask is removed, so anything longer is checked as
        // a CNPJ.
        final String semMascara = cpfCnpj.trim().replace(".", "").replace("-", "");
        return (semMascara.length() <= quantiadeDeDigitosDoCPF) ? isCPF(cpfCnpj) : isCNPJ(cpfCnpj);
    }

    /**
     * Verifica se é um CPF valido.
     *
     * @param aStrCpf
     * @return
     */
    public static boolean isCPF(String aStrCpf) {
        char dig10;
        char dig11;
        int i, r, peso;

        boolean valido = false;

        // limpa o cpf

        final String cpf = aStrCpf.trim()//
                .replace(".", "")//
                .replace("-", "");

        // Verifica os casos de digitos repetidos
        if (cpf.equals("00000000000") || cpf.equals("11111111111")//
                || cpf.equals("22222222222") || cpf.equals("33333333333")//
                || cpf.equals("44444444444") || cpf.equals("55555555555")//
                || cpf.equals("66666666666") || cpf.equals("77777777777")//
                || cpf.equals("88888888888") || cpf.equals("99999999999")//
                || cpf.length() != 11) {
            return false;
        }

        try {
            // Calculo do primeiro digito verificador
            r = 0;
            peso = 10;
            for (i = 0; i < 9; i++) {
                // Converte o i-esimo caractere do CPF em um numero (O caractere
                // '0' corresponde ao 0 inteiro e por ai vai)
                r = r + (cpf.charAt(i) - 48) * peso;
                peso = peso - 1;
            }

            int resto = 11 - (r % 11);
            // Remainders 0 and 1 give resto 11 and 10, both mapped to '0'. For example, r % 11 ==
            // 3 gives resto 8 and digit '8'.
            dig10 = (resto == 10) || (resto == 11) ? '0' : (char) (resto + 48); // converte
            // no
            // respectivo
            // caractere
            // numerico

            // Calculo do segundo digito verificador
            r = 0;
            peso = 11;

            // The second digit weighs the first ten characters, including the computed tenth, with
            // weights 11 down to 2.
            for (int k = 0; k < 10; k++) {
                r = r + (cpf.charAt(k) - 48) * peso;
                peso = peso - 1;
            }

            resto = 11 - (r % 11);
            dig11 = (resto == 10) || (resto == 11) ? '0' : (char) (resto + 48);

            // Verifica se os digitos calculados conferem com os digitos
            // informados.
            if ((dig10 == cpf.charAt(9)) && (dig11 == cpf.charAt(10))) {
                valido = true;
            }

        } catch (InputMismatchException erro) {
            return false;
        }

        return valido;
    }

    /**
     * Verifica se é um CNPJ valido.
     *
     * @param aStrCNPJ
     * @return
     */
    public static boolean isCNPJ(String aStrCNPJ) {
        char dig13, dig14;
        int sm, i, r, num, peso;
        boolean valido = false;
        String CNPJ = aStrCNPJ.trim().replace(".", "").replace("-", "")//
                .replace("/", "");

        // Verifica os casos de digitos repetidos
        if (CNPJ.equals("00000000000000") || CNPJ.equals("11111111111111")//
                || CNPJ.equals("22222222222222") || CNPJ.equals("33333333333333")//
                || CNPJ.equals("44444444444444") || CNPJ.equals("55555555555555")//
                || CNPJ.equals("66666666666666") || CNPJ.equals("77777777777777")//
                || CNPJ.equals("88888888888888") || CNPJ.equals("99999999999999")//
                || CNPJ.length() != 14) {
            return false;
        }

        try {
            // Calculo do primeiro dito verificado
            sm = 0;
            peso = 2;
            // Walks right to left with weights 2..9 repeating: index 11 gets 2, index 4 gets 9,
            // index 3 wraps back to 2.
            for (i = 11; i >= 0; i--) {
                // converte o i-ésimo caractere do CNPJ em um numero:
                // por exemplo, transforma o caractere '0' no inteiro 0
                // (48 eh a posição de '0' na tabela ASCII)
                num = (CNPJ.charAt(i) - 48);
                sm = sm + (num * peso);
                peso = peso + 1;
                if (peso == 10) {
                    peso = 2;
                }
            }
            r = sm % 11;

            // r of 0 or 1 gives '0', otherwise 11 - r. For example, r = 4 gives '7'.
            dig13 = (r == 0) || (r == 1) ? '0' : (char) ((11 - r) + 48);

            // Calculo do segundo digito verificador
            sm = 0;
            peso = 2;
            // Same cycle, now starting at index 12 so the first check digit is included.
            for (i = 12; i >= 0; i--) {
                num = (CNPJ.charAt(i) - 48);
                sm = sm + (num * peso);
                peso = peso + 1;
                if (peso == 10) {
                    peso = 2;
                }
            }

            r = sm % 11;

            dig14 = (r == 0) || (r == 1) ? '0' : (char) ((11 - r) + 48);

            // Verifica se os dígitos calculados conferem com os dígitos
            // informados.
            if ((dig13 == CNPJ.charAt(12)) && (dig14 == CNPJ.charAt(13))) {
                valido = true;
            }
        } catch (InputMismatchException erro) {
            return false;
        }

        return valido;
    }


    public static boolean isPlaca(String aStrPlaca) {
        boolean valido = false;
        String Placa = aStrPlaca.trim().replace(".", "").replace("-", "");

        // Accepts three letters plus four digits, two letters plus four digits, or any seven
        // letters and digits with at least three digits and four letters. "ABC-1234" passes
        // because the hyphen is removed first.
        Pattern pattern = Pattern.compile(""//
                + "(^[a-zA-Z]{3}[0-9]{4}$)"//
                + "|(^[a-zA-Z]{2}[0-9]{4}$)"//
                + "|(^(?=(?:.*[0-9]){3})(?=(?:.*[a-zA-Z]){4})[a-zA-Z0-9]{7}$)");

        Matcher matcher = pattern.matcher(Placa);
        if (matcher.find()) {
            valido = true;
        }
        return valido;
    }

    public static boolean isCNH(String cnh) {
        // TODO implementar está validação.
        boolean valido = false;
        String trimmed = cnh.trim();
        // Any trimmed value of at most 11 characters passes, including an empty one.
        valido = trimmed.length() <= 11;

        return valido;
    }

    public static RegexpValidator regexpValidatorCampoObrigatorio() {
        if (validadorCampoObrigatorio == null) {
            // Created once and shared. It rejects empty or whitespace-only text.
            validadorCampoObrigatorio = new RegexpValidator("Campo obrigatório", "^(?!\\s*$).+");
        }
        return validadorCampoObrigatorio;
    }

    // TODO Criar a validacao de Chassi.
    public static boolean isChassi(String chassi) {
        boolean ret = false;
        String trimmed = chassi.trim();
        ret = trimmed.length() <= 23;

        return ret;
    }

    public static boolean isEmail(String email) {

        boolean valido = false;

        String trimmed = email.trim();

        Pattern pattern = Pattern.compile(""//
                + "^"//
                + "[_A-Za-z0-9-\\+]+"//
                + "(\\.[_A-Za-z0-9-]+)*"//
                + "@"//
                + "[A-Za-z0-9-]+"//
                + "(\\.[A-Za-z0-9]+)*"//
                + "(\\.[A-Za-z]{2,})"//
                + "$");

        Matcher matcher = pattern.matcher(trimmed);
        valido = matcher.matches();

        return valido;

    }

    public static boolean isRenavam(String renavam) {

        boolean valido = false;
        String trimmed = renavam.trim();
        // Length between 9 and 11 after trimming; characters are not checked.
        valido = trimmed.length() >= 9 && trimmed.length() <= 11;

        return valido;

    }

    /**
     * Verifica se a String é uma data valida.
     *
     * @param format Formato
     * @param value  String a ser convertida para data.
     * @return
     */
    public static boolean isValidDate(String format, String value) {

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            date = sdf.parse(value);
            // The round trip rejects values the lenient parser rolls over or pads differently.
            // With dd/MM/yyyy, "31/02/2020" and "1/2/2020" both format to something else and fail.
            if (!value.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return date != null;
    }

    public static boolean isDateBeforeCurrent(Date date) {
        if (date == null) {
            return false;
        }

        Date current = new Date();
        return date.compareTo(current) <= 0;
    }


    public static boolean isDateMaiorQue(Date dataAux, Date dataHoraUltimoContato) {
        if (dataAux == null || dataHoraUltimoContato == null)
            return false;
        return (dataAux.compareTo(dataHoraUltimoContato) > 0);
    }

    public static boolean isDateInThePeriod30(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return isDateInThePeriod30(c);
    }

    public static boolean isDateInThePeriod30(Calendar date) {
        final Calendar trintaDiasAtras = Calendar.getInstance();
        // periodo de um mes
        trintaDiasAtras.add(Calendar.DATE, -30);
        // inicio do periodo
        final Calendar inicioPeriodo = determinarPrimeiroInstanteDoDia(trintaDiasAtras);
        // data atual
        final Calendar agora = zerarSegundosMilissegundos(Calendar.getInstance());
        // Start is midnight 30 days ago and end is now, both inclusive at minute precision. The
        // caller's Calendar has its seconds zeroed in place.
        return isDateInThePeriod(zerarSegundosMilissegundos(date), inicioPeriodo, agora);
    }

    public static boolean isDateHourInThePeriod30(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 30);
        Calendar last30 = zerarSegundosMilissegundos(c);
        Calendar now = zerarSegundosMilissegundos(Calendar.getInstance());
        // True while now, at minute precision, is still before the given moment plus 30 days.
        return now.compareTo(last30) < 0;
    }

    public static boolean isDataDemissaoBetween7and120days(Date dtInicioAfast, Date dtDemissao) {
        Calendar dtDemissaoMAIS7DIAS = Calendar.getInstance();
        Calendar dtDemissaoMAIS120Dias = Calendar.getInstance();
        Calendar dtDemissaoCalendar = Calendar.getInstance();
        dtDemissaoMAIS7DIAS.setTime(dtInicioAfast);
        dtDemissaoMAIS120Dias.setTime(dtInicioAfast);
        dtDemissaoCalendar.setTime(dtDemissao);

        dtDemissaoMAIS7DIAS.add(Calendar.DATE, 7);
        dtDemissaoMAIS120Dias.add(Calendar.DATE, 120);

        // Both bounds are inclusive and compared to the millisecond, so the time of day of each
        // Date counts.
        return (dtDemissaoCalendar.compareTo(dtDemissaoMAIS7DIAS) >= 0 &&
                dtDemissaoCalendar.compareTo(dtDemissaoMAIS120Dias) <= 0);

    }

    /**
     * Valida se a idade é maior ou igual a 14 anos.
     *
     * @param nascimento
     * @param referenceDate
     */
    public static boolean isMaiorQue14Anos(Date nascimento, Date referenceDate) {
        return getAge(nascimento, referenceDate) >= 14;
    }

    /**
     * Verifica se a data passada é maior ou igual a idade informada.
     *
     * @param nascimento
     * @param referenceDate
     * @param idade
     * @return
     */
    public static boolean validaIdadeMaiorIgualQue(Date nascimento, Date referenceDate, int idade) {
        return getAge(nascimento, referenceDate) >= idade;
    }

    /**
     * Valida se a data proposta para validação está no período especificado.
     *
     * @param date
     * @param start
     * @param end
     */
    public static boolean isDateInThePeriod(Calendar date, Calendar start, Calendar end) {
        // Non-short-circuit &, so both comparisons always run. Both ends are inclusive.
        Boolean between = ((date.compareTo(start) >= 0)//
                & (date.compareTo(end) <= 0));
        return between;
    }

    public static int getAge(Date nascimento, Date referenceDate) {
        LocalDate nas = new LocalDate(nascimento);
        final LocalDate hoje = new LocalDate();
        if (referenceDate != null) {
            LocalDate refDate = new LocalDate(referenceDate);
            // Counts completed years only, so the day before a birthday yields one year less. A
            // null reference means today.
            return Years.yearsBetween(nas, refDate).getYears();
        }
        return Years.yearsBetween(nas, hoje).getYears();
    }

    /**
     * Valida se a pessoa tem EXATAMENTE processo de 18 até 120 anos.
     *
     * @param nascimento
     */
    public static boolean isBetween18_120years(Date nascimento) {
        final int MIN_18 = 18;
        final int MAX_120 = 120;
        final int anos = getAge(nascimento, null);
        // Inclusive: exactly 18 and exactly 120 both pass.
        return (anos >= MIN_18) && (anos <= MAX_120);

    }

    /**
     * Verifica se a data tem mais de 120.
     *
     * @param nascimento
     */
    public static boolean isIdadeMaior120years(Date nascimento) {
        final int MAX_120 = 120;
        return getAge(nascimento, null) > MAX_120;

    }

    /**
     * Valida se a pessoa tem EXATAMENTE processo de 18 até 120 anos.
     *
     * @param date
     */
    public static boolean isBetween18_120years(Calendar date) {
        return isBetween18_120years(date.getTime());
    }

    /**
     * Determina o primeiro instante do dia para o calendar passado como parâmetro. Se data passa a ser 01/11/2015, turno matutino, informa
     * dia 01/11/2015 00:00 horas
     *
     * @param c
     * @return
     */
    public static Calendar determinarPrimeiroInstanteDoDia(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Garanti que a data não possua segundos e milisegundos
     *
     * @param c
     * @return
     */
    public static Calendar zerarSegundosMilissegundos(Calendar c) {
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c;
    }


    /**
     * verifica se a String digitada tem o padrão de Horas e minutos
     *
     * @param hour
     * @return
     */
    public static boolean isHour(String hour) {
        boolean valido = false;
        String trimmed = hour.trim();
        // Accepts H:mm or HH:mm from 0:00 to 23:59.
        Pattern pattern = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]");
        Matcher matcher = pattern.matcher(trimmed);
        valido = matcher.matches();
        return valido;
    }


    public static boolean differentDigits(String cpf) {
        boolean valido = false;
        String trimmed = cpf.trim();
        // True when some digit is followed by a different digit: "11111111111" fails,
        // "11211111111" passes.
        Pattern pattern = Pattern.compile("(\\d)((?!\\1)\\d)+");
        Matcher matcher = pattern.matcher(trimmed);
        valido = matcher.find();
        return valido;
    }

    /**
     * Verifica se as Strings sao iguais
     * usado na atualizacao de senha
     */
    public static boolean checkPasswordsMatch(String pass1, String pass2) {
        boolean iguais = false;
        // Two nulls count as not matching.
        if (pass2 != null && pass1 != null) {
            if (pass1.equals(pass2))
                iguais = true;
        }

        return iguais;
    }

    public static boolean isTelefone(String inputTelefone) {
        // Requires "(DD)" plus eight or nine digits with a hyphen before the last four, and no
        // spaces. The area code digits are 1-9 and the number starts 20-89 or 91-99.
        String patternTelefone = "^\\([1-9]{2}\\)(?:[2-8][0-9]|9[1-9])[0-9]{2,3}\\-[0-9]{4}$";
        Pattern pattern = Pattern.compile(patternTelefone);
        Matcher matcher = pattern.matcher(inputTelefone);
        return matcher.find();
    }

    /**
     * SE tiver 15 caracteres testar se Sptring existe em algum padrão)
     */
    public static boolean isCNS(String inputCNS) {
        // Only two 15-digit shapes are checked: a leading 1 or 2 with "00" and then 0 or 1 at
        // positions 12-14, or a leading 7, 8 or 9. Separators make it fail.
        if (inputCNS.matches("[1-2]\\d{10}00[0-1]\\d") || inputCNS.matches("[7-9]\\d{14}")) {
            // CNS - Correntes de validação
            return somaPonderada(inputCNS) % 11 == 0;
        }
        return false;
    }

    /**
     * Soma ponderada.
     *
     * @param numero string para ser calculada
     * @return resultado da soma ponderada
     */
    private static int somaPonderada(final String numero) {
        final char[] caracteres = numero.toCharArray();
        int soma = 0;
        for (int i = 0; i < caracteres.length; i++) {
            // Weights run 15 for the first digit down to 1 for the last. The regex already
            // guarantees digits, so Character.digit never returns -1 here.
            soma += Character.digit(caracteres[i], 10) * (15 - i);
        }
        return soma;
    }

    public static boolean verificaUltimoDiaMes(Calendar date) {
        // Uses the actual month length, so the 29th of February in a leap year is true and the
        // 28th is false.
        return date.get(Calendar.DAY_OF_MONTH) == date.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
