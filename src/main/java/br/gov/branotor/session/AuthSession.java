/*
 * Keeps a single app-wide session as the time of its last use under one fixed key; each successful
 * check renews it.
 */
package br.gov.branotor.session;

import java.util.Date;
import java.util.HashMap;

public class AuthSession {
    private static String MAIN_TOKEN = "48dacb76-7f5e-4011-ac24-e09623bdc70f";

    private static double MAX_SESSION_TIMEOUT = 1.0D;
    private static HashMap<String,Date> SESSION = new HashMap();
    private static boolean loginChamado = false;
    private static boolean timeOut = false;

    public static Date registerSession(){
        Date date = new Date();
        SESSION.put(MAIN_TOKEN, date);
        setLoginChamado(false);
        return date;
    }

    public static boolean isSessionOpen(){
        Date d1 = SESSION.get(MAIN_TOKEN);
        Date d2 = new Date();
        long diff = d2.getTime() - d1.getTime();
        // Idle time in minutes against a one-minute limit: 45000 ms gives 0.75 and renews the
        // session, while 90000 ms gives 1.5 and marks a timeout and a pending login.
        // registerSession must have run first so that a date is stored.
        if ((Double.parseDouble("" + diff) / 60000) <= MAX_SESSION_TIMEOUT) {
            registerSession();
            setTimeOut(false);
            return true;
        }
        setLoginChamado(true);
        setTimeOut(true);
        return false;
    }

    public static boolean isLoginChamado() {
        return loginChamado;
    }

    public static void setLoginChamado(boolean jaFezLogar) {
        loginChamado = jaFezLogar;
    }

    public static boolean isTimeOut() {
        return timeOut;
    }

    public static void setTimeOut(boolean t) {
        timeOut = t;
    }

}
